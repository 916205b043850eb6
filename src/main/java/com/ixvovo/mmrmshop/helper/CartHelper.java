/*
 * Holds one shared shopping cart session: the current cart bean, the selected time, and checkout
 * data such as packaging, order discount, brand list, menu id and distance. Each perform method
 * stores the caller's listener in a shared field, calls onStart, builds a body with the member
 * access token, and sends it through ShopApi. The matching RequestCallback then replaces the
 * stored cart and forwards success, failure and done to that listener. Add, get, delete and edit
 * all read the cart id, so an init request must succeed (or setShopCartBean be called) first. Get,
 * delete and edit responses also compare the server's estimated time with the selected one.
 */
package com.ixvovo.mmrmshop.helper;

import android.content.Context;
import android.text.TextUtils;

import shop.api.ShopApi;

import app.format.FormatUtils;

import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmshop.model.local.ShopCheckoutOrderDiscountData;
import com.ixvovo.mmrmshop.model.local.ShopCheckoutPackagingData;
import com.ixvovo.mmrmshopapi.model.cart.ShopAddToCartBody;
import com.ixvovo.mmrmshopapi.model.cart.ShopAddToCartResponse;
import com.ixvovo.mmrmshopapi.model.cart.ShopCartBean;
import com.ixvovo.mmrmshopapi.model.cart.ShopCartMerchandiseBean;
import com.ixvovo.mmrmshopapi.model.cart.ShopDeleteFromCartBody;
import com.ixvovo.mmrmshopapi.model.cart.ShopDeleteFromCartResponse;
import com.ixvovo.mmrmshopapi.model.cart.ShopDeliverySettingBean;
import com.ixvovo.mmrmshopapi.model.cart.ShopEditCartBody;
import com.ixvovo.mmrmshopapi.model.cart.ShopEditCartResponse;
import com.ixvovo.mmrmshopapi.model.cart.ShopGetCartBody;
import com.ixvovo.mmrmshopapi.model.cart.ShopGetCartResponse;
import com.ixvovo.mmrmshopapi.model.cart.ShopInitCartBody;
import com.ixvovo.mmrmshopapi.model.cart.ShopInitCartResponse;
import com.ixvovo.mmrmshopapi.model.setting.ShopBrandServiceBean;
import com.ixvovo.mmrmshopapi.model.setting.ShopBrandServiceSettingBean;
import com.ixvovo.mmrmshopapi.model.setting.ShopBrandSettingBean;
import com.ixvovo.wmaapikit.network.RequestCallback;
import com.ixvovo.wmaapikit.network.ApiObserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import timber.log.Timber;

import stream.ListStream;

public class CartHelper {

    private static volatile CartHelper instance = null;

    /**
     * The field is volatile so the unlocked check sees a fully built instance, and the second null
     * check inside the lock stops two threads from each creating one.
     */
    public static CartHelper getInstance() {
        if (instance == null) {
            synchronized (CartHelper.class) {
                if (instance == null) {
                    instance = new CartHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Set by callers through setAvailableBrands; getShopBrandSettingBean matches the cart's brand
     * id against this list.
     */
    private List<ShopBrandSettingBean> mAvailableBrands = new ArrayList<>();
    /**
     * Null until an init request succeeds or setShopCartBean is called, and null again after
     * resetCart; isCartExist reports this state, while getShopCartBean hides it behind an empty
     * bean.
     */
    private ShopCartBean mShopCartBean;
    /**
     * Formatted with the context's date format; set from the chosen date and time at each init,
     * and replaced by the server's estimated time when checkTime first sees a difference.
     */
    private String mSelectDateTime;
    private List<Integer> merchandiseIdList;
    private int menuId;
    private int distance;
    private ShopCheckoutOrderDiscountData orderDiscountData;
    private ShopCheckoutPackagingData packagingData;

    public interface CartLoadingListener {
        void onStart();

        void onRequestDone();

        void onFailure(boolean isFeedback, String errorMessage, String errorCode);

        void onSuccess();
    }

    public interface GetCartLoadingListener {
        void onStart();

        void onRequestDone();

        void onFailure(boolean isFeedback, String errorMessage, String errorCode);

        void onSuccess(ShopGetCartResponse shopGetCartResponse);
    }

    /**
     * There is one slot for each listener type and each perform call overwrites it, so callbacks
     * from any request still pending go to the listener passed most recently.
     */
    private CartLoadingListener mCartLoadingListener;
    private GetCartLoadingListener mGetCartLoadingListener;
    /**
     * Once checkTime sets this it stays true, and mSelectDateTime stops following the server,
     * until setTimeChange(false) clears it.
     */
    private boolean isTimeChange;

    /**
     * Compares only while no change is pending. For example, with selected "A", a server time "B"
     * sets the flag and stores "B", and a later "C" is ignored until the flag is cleared.
     */
    private void checkTime(String estimatedDateTime) {
        if (!isTimeChange) {
            isTimeChange = !TextUtils.equals(mSelectDateTime, estimatedDateTime);
            if (isTimeChange) {
                mSelectDateTime = estimatedDateTime;
            }
        }
    }

    /**
     * Init success stores the returned cart directly and skips checkTime, so the time chosen at
     * init stands as the selected time.
     */
    private RequestCallback mInitCartListener = new RequestCallback<ShopInitCartResponse>() {
        @Override
        public void onRequestSuccess(ShopInitCartResponse result) {
            mShopCartBean = result.getData();
            mCartLoadingListener.onSuccess();
        }

        @Override
        public void onRequestFailure(boolean isFeedback, String errorMessage, String errorCode) {
            mCartLoadingListener.onFailure(isFeedback, errorMessage, errorCode);
        }

        @Override
        public void onRequestDone(String errorCode) {
            // The errorCode is not passed on; the listener gets only the done signal.
            mCartLoadingListener.onRequestDone();
        }
    };

    /**
     * Joins date and time with a space, parses them as yyyy/MM/dd HH:mm, and reformats them with
     * FormatUtils' date format for the context. If parsing fails, the Calendar keeps the current
     * time, so the result is the present moment rather than the chosen one.
     */
    private String concatSelectedDatetime(Context context, String date, String time) {
        String selectedDateTime = String.format("%s %s", date, time);
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat("yyyy/MM/dd HH:mm").parse(selectedDateTime));
        } catch (ParseException e) {
            Timber.d(e);
        }
        return FormatUtils.createDateFormat(context).format(calendar.getTime());
    }

    /**
     * The delivery init also sends the area, delivery settings and favourite address id. The
     * selected time is recorded before the request, so it is set even if the request fails.
     */
    public void performDeliveryInitCartRequest(Context context, int brandId, String type, int deliveryAreaId, String selectedDate, String selectedTime,
                                               ShopDeliverySettingBean deliverySettingBean, int favoriteAddressId, CartLoadingListener cartLoadingListener) {
        mCartLoadingListener = cartLoadingListener;
        mCartLoadingListener.onStart();
        mSelectDateTime = concatSelectedDatetime(context, selectedDate, selectedTime);
        ShopInitCartBody.Params params = new ShopInitCartBody.Params(brandId, type, deliveryAreaId, selectedDate, selectedTime, deliverySettingBean, favoriteAddressId);
        ShopInitCartBody body = new ShopInitCartBody(params, MemberHelper.getMemberAccessToken(context));
        ShopApi.getInstance().initCart(body, new ApiObserver<>(context, mInitCartListener));
    }

    /**
     * The takeaway variant of init, with the same listener handling, time recording and success
     * callback as delivery.
     */
    public void performTakeAwayInitCartRequest(Context context, int brandId, String takeawayType, int takeawayAreaId, String selectedDate,
                                               String selectedTime, CartLoadingListener cartLoadingListener) {
        mCartLoadingListener = cartLoadingListener;
        mCartLoadingListener.onStart();
        mSelectDateTime = concatSelectedDatetime(context, selectedDate, selectedTime);
        ShopInitCartBody.Params params = new ShopInitCartBody.Params(brandId, takeawayType, takeawayAreaId, selectedDate, selectedTime);
        ShopInitCartBody body = new ShopInitCartBody(params, MemberHelper.getMemberAccessToken(context));
        ShopApi.getInstance().initCart(body, new ApiObserver<>(context, mInitCartListener));
    }

    private RequestCallback mAddToCartListener = new RequestCallback<ShopAddToCartResponse>() {
        @Override
        public void onRequestSuccess(ShopAddToCartResponse result) {
            // The add response nests the cart under shop_cart, and unlike get, delete and edit, it
            // is stored without a time check.
            mShopCartBean = result.getData().getShop_cart();
            mCartLoadingListener.onSuccess();
        }

        @Override
        public void onRequestFailure(boolean isFeedback, String errorMessage, String errorCode) {
            mCartLoadingListener.onFailure(isFeedback, errorMessage, errorCode);
        }

        @Override
        public void onRequestDone(String errorCode) {
            mCartLoadingListener.onRequestDone();
        }
    };

    /**
     * Precondition: a cart must exist. The cart id is read from mShopCartBean directly, not
     * through getShopCartBean, so there is no empty-bean fallback here.
     */
    public void performAddToCartRequest(Context context, int amount, ShopCartMerchandiseBean merchandiseBean, CartLoadingListener cartLoadingListener) {
        mCartLoadingListener = cartLoadingListener;
        mCartLoadingListener.onStart();
        ShopAddToCartBody.Params params = new ShopAddToCartBody.Params();
        params.setCart_id(mShopCartBean.getCart_id());
        params.setAmount(amount);
        params.setMerchandise(merchandiseBean);
        ShopAddToCartBody body = new ShopAddToCartBody(params, MemberHelper.getMemberAccessToken(context));
        ShopApi.getInstance().addToCart(body, new ApiObserver<>(context, mAddToCartListener));
    }

    private RequestCallback mGetCartListener = new RequestCallback<ShopGetCartResponse>() {
        @Override
        public void onRequestSuccess(ShopGetCartResponse result) {
            ShopCartBean shopCartBean = result.getData().getShop_cart();
            // checkTime runs here and again inside setShopCartBean. The second call finds either
            // the flag already set or the same time, so it changes nothing.
            checkTime(result.getData().getShop_cart().getEstimated_datetime());
            setShopCartBean(shopCartBean);
            // Only the get listener receives the whole response instead of a bare success signal.
            mGetCartLoadingListener.onSuccess(result);
        }

        @Override
        public void onRequestFailure(boolean isFeedback, String errorMessage, String errorCode) {
            mGetCartLoadingListener.onFailure(isFeedback, errorMessage, errorCode);
        }

        @Override
        public void onRequestDone(String errorCode) {
            mGetCartLoadingListener.onRequestDone();
        }
    };

    /**
     * It uses its own listener slot, so a get request doesn't replace the listener of an add,
     * delete or edit request still pending.
     */
    public void performGetCartRequest(Context context, GetCartLoadingListener cartLoadingListener) {
        mGetCartLoadingListener = cartLoadingListener;
        mGetCartLoadingListener.onStart();
        ShopGetCartBody.Params params = new ShopGetCartBody.Params();
        params.setCart_id(mShopCartBean.getCart_id());
        ShopGetCartBody body = new ShopGetCartBody(params, MemberHelper.getMemberAccessToken(context));
        ShopApi.getInstance().getCart(body, new ApiObserver<>(context, mGetCartListener));
    }

    private RequestCallback mDelCartListener = new RequestCallback<ShopDeleteFromCartResponse>() {
        @Override
        public void onRequestSuccess(ShopDeleteFromCartResponse result) {
            ShopCartBean shopCartBean = result.getData().getShop_cart();
            checkTime(result.getData().getShop_cart().getEstimated_datetime());
            setShopCartBean(shopCartBean);
            mCartLoadingListener.onSuccess();
        }

        @Override
        public void onRequestFailure(boolean isFeedback, String errorMessage, String errorCode) {
            mCartLoadingListener.onFailure(isFeedback, errorMessage, errorCode);
        }

        @Override
        public void onRequestDone(String errorCode) {
            mCartLoadingListener.onRequestDone();
        }
    };

    /**
     * Only the cart id and entry id are sent. On success the cart comes from the response, not
     * from a local removal.
     */
    public void performDelCartRequest(Context context, int entryId, CartLoadingListener cartLoadingListener) {
        mCartLoadingListener = cartLoadingListener;
        mCartLoadingListener.onStart();
        ShopDeleteFromCartBody.Params params = new ShopDeleteFromCartBody.Params();
        params.setCart_id(mShopCartBean.getCart_id());
        params.setEntry_id(entryId);
        ShopDeleteFromCartBody body = new ShopDeleteFromCartBody(params, MemberHelper.getMemberAccessToken(context));
        ShopApi.getInstance().deleteFromCart(body, new ApiObserver<>(context, mDelCartListener));
    }

    private RequestCallback mEditCartListener = new RequestCallback<ShopEditCartResponse>() {
        @Override
        public void onRequestSuccess(ShopEditCartResponse result) {
            ShopCartBean shopCartBean = result.getData().getShop_cart();
            checkTime(result.getData().getShop_cart().getEstimated_datetime());
            setShopCartBean(shopCartBean);
            mCartLoadingListener.onSuccess();
        }

        @Override
        public void onRequestFailure(boolean isFeedback, String errorMessage, String errorCode) {
            mCartLoadingListener.onFailure(isFeedback, errorMessage, errorCode);
        }

        @Override
        public void onRequestDone(String errorCode) {
            mCartLoadingListener.onRequestDone();
        }
    };

    public void performEditCartRequest(Context context, int entryId, int amount, ShopCartMerchandiseBean merchandiseBean,
                                       CartLoadingListener cartLoadingListener) {
        mCartLoadingListener = cartLoadingListener;
        mCartLoadingListener.onStart();
        ShopEditCartBody.Params params = new ShopEditCartBody.Params();
        params.setCart_id(mShopCartBean.getCart_id());
        params.setAmount(amount);
        params.setEntry_id(entryId);
        params.setMerchandise(merchandiseBean);
        ShopEditCartBody body = new ShopEditCartBody(params, MemberHelper.getMemberAccessToken(context));
        ShopApi.getInstance().editCart(body, new ApiObserver<>(context, mEditCartListener));
    }

    public ShopCartBean getShopCartBean() {
        // Never returns null. With no cart it returns a new empty bean each time without storing
        // it, so changes made to that bean are lost; use isCartExist to tell the two cases apart.
        return mShopCartBean == null ? new ShopCartBean() : mShopCartBean;
    }

    public void setShopCartBean(ShopCartBean shopCartBean) {
        mShopCartBean = shopCartBean;
        // Setting a cart whose estimated time differs from the selected one raises the
        // time-changed flag; shopCartBean must not be null.
        checkTime(shopCartBean.getEstimated_datetime());
    }

    public String getSelectDateTime() {
        return mSelectDateTime;
    }

    public boolean isCartExist() {
        return mShopCartBean != null;
    }

    public boolean isTimeChange() {
        return isTimeChange;
    }

    public void setTimeChange(boolean timeChange) {
        isTimeChange = timeChange;
    }

    public void setAdditionalMerchandiseIdList(List<Integer> idList) {
        merchandiseIdList = idList;
    }

    public List<Integer> getMerchandiseIdList() {
        // When nothing is set, it returns a fresh empty list without storing it, so items added to
        // that list don't show up in later calls.
        return merchandiseIdList == null ? new ArrayList<>() : merchandiseIdList;
    }

    public void setAvailableBrands(List<ShopBrandSettingBean> availableBrands) {
        mAvailableBrands = availableBrands;
    }

    public List<ShopBrandSettingBean> getAvailableBrands() {
        // The field starts as an empty list, but the setter can store null, which this guard turns
        // into a new empty list.
        return mAvailableBrands == null ? new ArrayList<>() : mAvailableBrands;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getDistance() {
        return distance;
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

    public int getMenuId() {
        return menuId;
    }

    public void setPackagingData(ShopCheckoutPackagingData shopCheckoutPackagingData) {
        packagingData = shopCheckoutPackagingData;
    }

    public ShopCheckoutPackagingData getPackagingData() {
        // Creates and keeps an empty packaging object on first use, so callers can fill it in
        // place and get the same object later.
        if (packagingData == null) {
            packagingData = new ShopCheckoutPackagingData();
        }
        return packagingData;
    }

    public ShopCheckoutOrderDiscountData getOrderDiscountData() {
        if (orderDiscountData == null) {
            orderDiscountData = new ShopCheckoutOrderDiscountData();
        }
        return orderDiscountData;
    }

    public void resetOrderDiscountData() {
        // Replaces the discount data rather than clearing it, so references obtained earlier keep
        // the old values.
        orderDiscountData = new ShopCheckoutOrderDiscountData();
    }

    public void resetCart() {
        // Drops only the cart bean; the selected time, time flag, brands, packaging and discount
        // data are all kept.
        mShopCartBean = null;
    }

    public ShopBrandSettingBean getShopBrandSettingBean() {
        // Returns a new empty setting bean when no brand matches. The cart's brand id is read from
        // mShopCartBean directly, so a cart must exist.
        return ListStream.of(mAvailableBrands)
                .filter(shopBrand -> shopBrand.getBrand_id() == mShopCartBean.getSetting().getBrand_id())
                .findFirst()
                .orElse(new ShopBrandSettingBean());
    }

    public ShopBrandServiceSettingBean getShopBrandServiceSetting() {
        ShopBrandSettingBean shopBrandSettingBean = getShopBrandSettingBean();
        // Any type other than "delivery", including null since TextUtils.equals accepts it,
        // selects the takeaway service.
        boolean isDelivery = TextUtils.equals("delivery",
                getShopCartBean().getSetting().getType());
        ShopBrandServiceBean service = shopBrandSettingBean.getService();
        if (isDelivery) {
            return service.getDelivery();
        } else {
            return service.getTakeaway();
        }
    }
}
