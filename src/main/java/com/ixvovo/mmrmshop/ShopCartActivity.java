/*
 * Shows the shopping cart screen and keeps it in step with the cart held by CartHelper. loadCart
 * fetches the cart, and its success handler starts parallel requests for store and brand info,
 * merchandise details, related and recommended merchandise, applicable coupons and privileges.
 * Every request adds a tag to pendingRequests before it starts and removes it when done.
 * refreshViewsWhenIdle redraws the header, subtotal, checkout button, entry list and
 * recommendation strip only once no tags remain. Checkout goes through loadAdditionalMerchandise,
 * which routes either to an add-on page or straight to checkout, and onResume rereads the cart
 * after the editing screens return.
 */
package com.ixvovo.mmrmshop;

import appconfig.AppConfig;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.shop.adapter.ShopMerchandiseAdapter;
import app.shop.view.ShopCartPackItem;
import app.store.cache.StoreInfoCache;
import app.format.FormatUtils;
import com.google.gson.Gson;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;
import com.ixvovo.mmrmnetwork.model.store.StoreInformationBean;
import com.ixvovo.mmrmshop.helper.CartHelper;
import com.ixvovo.mmrmshop.helper.ShopEntrySellingTotalCalculateHelper;
import com.ixvovo.mmrmshop.helper.ShopLocalConfigHelper;
import com.ixvovo.mmrmshop.model.local.MerchandisePriceInfoData;
import com.ixvovo.mmrmshopapi.model.cart.ShopCartBean;
import com.ixvovo.mmrmshopapi.model.cart.ShopCartMerchandisePackBean;
import com.ixvovo.mmrmshopapi.model.cart.ShopGetCartResponse;
import com.ixvovo.mmrmshopapi.model.privilege.ApplicablePrivilegeBean;
import com.ixvovo.mmrmshopapi.model.privilege.PrivilegeAppliedBean;
import com.ixvovo.mmrmshopapi.model.privilege.SearchCartApplicablePrivilegeBody;
import com.ixvovo.mmrmshopapi.model.privilege.SearchCartApplicablePrivilegeResponse;
import com.ixvovo.mmrmshopapi.model.promotion.PromotionalActivityAppliedBean;
import com.ixvovo.mmrmshopapi.model.promotion.PromotionalCouponBean;
import com.ixvovo.mmrmshopapi.model.promotion.SearchCartEntryApplicableCouponBody;
import com.ixvovo.mmrmshopapi.model.promotion.SearchCartEntryApplicableCouponResponse;
import com.ixvovo.mmrmshopapi.model.related.RelatedMerchandiseBean;
import com.ixvovo.mmrmshopapi.model.related.SearchRelatedMerchandiseBody;
import com.ixvovo.mmrmshopapi.model.related.SearchRelatedMerchandiseResponse;
import com.ixvovo.mmrmshopapi.model.setting.ShopBrandSettingBean;
import com.ixvovo.mmrmshopapi.model.setting.ShopDeliveryDistanceOfShippingFeeBean;
import com.ixvovo.mmrmshopapi.model.shop.DeliverySettingBean;
import com.ixvovo.mmrmshopapi.model.shop.GetShopAdditionalMerchandiseListBody;
import com.ixvovo.mmrmshopapi.model.shop.GetShopAdditionalMerchandiseListResponse;
import com.ixvovo.mmrmshopapi.model.shop.GetShopMerchandiseInformationBody;
import com.ixvovo.mmrmshopapi.model.shop.GetShopMerchandiseInformationResponse;
import com.ixvovo.mmrmshopapi.model.shop.ShopMerchandiseBean;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;
import com.ixvovo.wmaformview.FormView;

import app.util.AppUtils;
import textstyle.TextStyler;
import router.RouterBuilder;
import shop.api.ShopApi;
import dialog.PriceInfoDialog;
import app.form.FormAdapter;
import stream.ListStream;
import app.adapter.DividerField;

import timber.log.Timber;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All page state lives in the fields below. Request callbacks overwrite them, and the redraw
 * methods read them only after pendingRequests has emptied.
 */
public class ShopCartActivity extends BaseActivity {

    private TextView settingText;
    private TextView addressText;
    private TextView estimatedTimeText;
    private FormView cartFormView;
    private TextView subtotalText;
    private TextView checkoutButton;
    private RecyclerView recyclerView;
    private RelativeLayout recommendLayout;
    private TextView recommendLabel;
    private TextView viewAllButton;

    /**
     * Created in setupViews, then cleared and refilled by updateRecommendSection on every redraw;
     * it feeds the horizontal recommendation strip.
     */
    private ShopMerchandiseAdapter recommendAdapter;
    /**
     * Stays null until the first successful get-cart call. Most load and update methods
     * dereference it without a check, so they run only from code paths reached after loadCart has
     * succeeded.
     */
    private ShopCartBean shopCart;
    /**
     * Read once in onCreate. updateSubtotal uses its minimum and maximum subtotal and its delivery
     * fee tiers.
     */
    private ShopBrandSettingBean brandSetting;
    /**
     * Replaced with a fresh adapter on each updateCartEntries call; bindCartEntry appends one row
     * and one divider per shown entry.
     */
    private FormAdapter cartAdapter;

    // Tags of requests still running; the page is redrawn once this is empty.
    private List<String> pendingRequests = new ArrayList<>();
    /**
     * Keyed by brand id. New results are merged in with putAll, so brands loaded earlier are kept.
     */
    private Map<Integer, BrandInformationBean> brandInfoMap = new HashMap<>();
    /**
     * Keyed by store id and replaced as a whole when data arrives. loadStoreInfo fetches only
     * while this map is empty, so store info is requested at most until the first success.
     */
    private Map<Integer, StoreInformationBean> storeInfoMap = new HashMap<>();
    /**
     * Details of the merchandise referenced by cart entries. An entry whose merchandise id has no
     * match here is not drawn.
     */
    private List<ShopMerchandiseBean> merchandises = new ArrayList<>();
    /**
     * Cleared at the start of every related-merchandise reload, so the strip hides unless new
     * recommendations arrive.
     */
    private List<ShopMerchandiseBean> recommendMerchandises = new ArrayList<>();
    /**
     * Each bean carries a list of related merchandise ids, which loadRecommendMerchandiseInfo
     * flattens into one request.
     */
    private List<RelatedMerchandiseBean> relatedMerchandises = new ArrayList<>();
    /**
     * Each coupon lists the cart entry ids it applies to; bindCartEntry uses this to flag entries.
     */
    private List<PromotionalCouponBean> coupons = new ArrayList<>();
    /**
     * Same entry-id matching as coupons, used for the privilege flag on each entry.
     */
    private List<ApplicablePrivilegeBean> privileges = new ArrayList<>();

    /**
     * The tag is this anonymous class's name, which is also what loadMerchandiseInfo adds. Each
     * callback class has its own name, so the tags stay distinct. List.remove drops only one copy,
     * so overlapping calls of the same request each need their own completion.
     */
    private RequestCallback merchandiseInfoCallback = new RequestCallback<GetShopMerchandiseInformationResponse>() {
        @Override
        public void onRequestSuccess(GetShopMerchandiseInformationResponse response) {
            setEmptyStatus(false);
            // Replaces the whole list rather than merging, so details from an earlier cart
            // contents are dropped.
            merchandises = response.getData();
        }

        @Override
        public void onRequestDone(String tag) {
            pendingRequests.remove(tag);
            refreshViewsWhenIdle();
        }

        @Override
        public void onRequestFailure(boolean isErrorLog, String rc, String rm) {
            // A failure whose code equals "API_ERROR" shows no dialog and leaves the error state
            // unchanged. The tag is still removed in onRequestDone.
            if (!TextUtils.equals(rc, "API_ERROR")) {
                Utility.showRequestFailureDialog(mContext, isErrorLog, rm);
                setErrorStatus(true);
            }
        }
    };

    /**
     * Drives checkout rather than page data: the response decides which screen opens next.
     */
    private RequestCallback additionalMerchandiseCallback = new RequestCallback<GetShopAdditionalMerchandiseListResponse>() {
        @Override
        public void onRequestSuccess(GetShopAdditionalMerchandiseListResponse response) {
            // A non-empty add-on list is handed to CartHelper for the add-on page to read. An
            // empty list skips that page and opens checkout directly.
            if (!response.getData().isEmpty()) {
                CartHelper.getInstance().setAdditionalMerchandiseIdList(response.getData());
                RouterBuilder.getInstance().build(getString(R.string.route_additional_merchandise)).navigateFrom(mContext);
            } else {
                RouterBuilder.getInstance().build(getString(R.string.route_checkout))
                        .navigateFrom(mContext);
            }
        }

        @Override
        public void onRequestDone(String tag) {
            pendingRequests.remove(tag);
            refreshViewsWhenIdle();
        }

        @Override
        public void onRequestFailure(boolean isErrorLog, String rc, String rm) {
            // Unlike the other callbacks, every failure here shows the dialog and switches to the
            // error state, whatever the code.
            Utility.showRequestFailureDialog(mContext, isErrorLog, rm);
            setErrorStatus(true);
        }
    };

    private RequestCallback relatedMerchandiseCallback = new RequestCallback<SearchRelatedMerchandiseResponse>() {
        @Override
        public void onRequestSuccess(SearchRelatedMerchandiseResponse response) {
            relatedMerchandises = response.getData();
            // Chains the recommendation-details request. Its tag is added inside this success
            // handler, so pendingRequests does not empty between the two requests as long as
            // success is delivered before onRequestDone; the redraw then waits for the
            // recommendation details.
            loadRecommendMerchandiseInfo();
        }

        @Override
        public void onRequestDone(String tag) {
            pendingRequests.remove(tag);
            refreshViewsWhenIdle();
        }

        @Override
        public void onRequestFailure(boolean isErrorLog, String rc, String rm) {
            if (!TextUtils.equals(rc, "API_ERROR")) {
                Utility.showRequestFailureDialog(mContext, isErrorLog, rm);
                setErrorStatus(true);
            }
        }
    };

    /**
     * Completes the chain started by relatedMerchandiseCallback. Its result is shown capped at ten
     * items in updateRecommendSection.
     */
    private RequestCallback recommendMerchandiseCallback = new RequestCallback<GetShopMerchandiseInformationResponse>() {
        @Override
        public void onRequestSuccess(GetShopMerchandiseInformationResponse response) {
            recommendMerchandises = response.getData();
        }

        @Override
        public void onRequestDone(String tag) {
            pendingRequests.remove(tag);
            refreshViewsWhenIdle();
        }

        @Override
        public void onRequestFailure(boolean isErrorLog, String rc, String rm) {
            if (!TextUtils.equals(rc, "API_ERROR")) {
                Utility.showRequestFailureDialog(mContext, isErrorLog, rm);
                setErrorStatus(true);
            }
        }
    };

    /**
     * Loaded from the cart id and the member access token. The result only changes flags on entry
     * rows.
     */
    private RequestCallback<SearchCartEntryApplicableCouponResponse> couponCallback = new RequestCallback<SearchCartEntryApplicableCouponResponse>() {
        @Override
        public void onRequestSuccess(SearchCartEntryApplicableCouponResponse response) {
            coupons = response.getData();
        }

        @Override
        public void onRequestDone(String tag) {
            pendingRequests.remove(tag);
            refreshViewsWhenIdle();
        }

        @Override
        public void onRequestFailure(boolean isErrorLog, String rc, String rm) {
            if (!TextUtils.equals(rc, "API_ERROR")) {
                Utility.showRequestFailureDialog(mContext, isErrorLog, rm);
                setErrorStatus(true);
            }
        }
    };

    /**
     * Mirrors couponCallback for privileges; the result marks entries as privilege-applicable.
     */
    private final RequestCallback<SearchCartApplicablePrivilegeResponse> privilegeCallback = new RequestCallback<SearchCartApplicablePrivilegeResponse>() {
        @Override
        public void onRequestSuccess(SearchCartApplicablePrivilegeResponse response) {
            privileges = response.getData();
        }

        @Override
        public void onRequestDone(String tag) {
            pendingRequests.remove(tag);
            refreshViewsWhenIdle();
        }

        @Override
        public void onRequestFailure(boolean isErrorLog, String rc, String rm) {
            if (!TextUtils.equals(rc, "API_ERROR")) {
                Utility.showRequestFailureDialog(mContext, isErrorLog, rm);
                setErrorStatus(true);
            }
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_shop_cart;
    }

    /**
     * bindViews must run before setupViews, which styles the bound views. loadBrandSetting must
     * run before loadCart so that brandSetting is set by the time the first redraw calls
     * updateSubtotal.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bindViews();
        loadBrandSetting();
        setupViews();
        loadCart();
    }

    /**
     * On the first resume shopCart is still null, because loadCart is still running, so nothing is
     * reloaded. Later resumes reread the cart that the edit screens may have changed.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (shopCart != null) {
            // Counts distinct merchandise ids before and after the reread; for example, 3 ids
            // becoming 4 triggers a new details request, while an unchanged count reuses the
            // current details.
            int oldSize = this.getEntryMerchandiseIds().size();
            shopCart = CartHelper.getInstance().getShopCartBean();
            int newSize = this.getEntryMerchandiseIds().size();
            if (oldSize != newSize) {
                loadMerchandiseInfo();
            }
            // Related items, coupons and privileges are always reloaded, because quantities and
            // options can change without changing the id count.
            loadRelatedMerchandises();
            loadApplicableCoupons();
            loadApplicablePrivileges();
        }
    }

    /**
     * Removes the same tag that loadBrandInfo added, which is the provider's class name, so both
     * sides must call getBrandInfoProvider on the same provider type.
     */
    private void onBrandInfoLoaded(Map<Integer, BrandInformationBean> brandInfoList) {
        brandInfoMap.putAll(brandInfoList);
        pendingRequests.remove(getBrandInfoProvider().getClass().getName());
        refreshViewsWhenIdle();
    }

    private static Integer getMerchandiseId(ShopCartMerchandisePackBean entry) {
        return entry.getMerchandise().getId();
    }

    /**
     * The parameter shadows the field, hence the explicit this; the incoming map replaces the
     * field entirely.
     */
    private void onStoreInfoLoaded(Map<Integer, StoreInformationBean> storeInfoMap) {
        this.storeInfoMap = storeInfoMap;
        pendingRequests.remove(StoreInfoCache.getInstance().getClass().getName());
        refreshViewsWhenIdle();
    }

    /**
     * Clears the tag without any dialog, so the page still draws. The header then shows an empty
     * store title, and the over-limit dialog offers no call button.
     */
    private void onStoreInfoFailure(boolean isErrorLog, String rc, String rm) {
        pendingRequests.remove(StoreInfoCache.getInstance().getClass().getName());
        refreshViewsWhenIdle();
    }

    private void callStore(StoreInformationBean store, View view) {
        AppUtils.dialPhone(mContext, store.getTel());
    }

    /**
     * Without store info or a phone number, only a one-button dialog with the title is shown.
     * Otherwise the message includes the maximum subtotal, and a second button dials the store.
     */
    private void showOverLimitDialog(int restrictedMaxSubtotal, View view) {
        StoreInformationBean storeInfo = storeInfoMap.get(shopCart.getSetting().getStore_id());
        if (storeInfo == null || TextUtils.isEmpty(storeInfo.getTel())) {
            Utility.showCommonDialog(mContext,
                    getString(AppConfig.getInstance().getStringId("shopcart_a_overlimit_title")),
                    getString(AppConfig.getInstance().getStringId("g_cancel")),
                    null);
            return;
        }

        Utility.showTwoButtonCommonDialog(mContext,
                getString(AppConfig.getInstance().getStringId("shopcart_a_overlimit_title")),
                getString(AppConfig.getInstance().getStringId("shopcart_a_overlimit_msg"), restrictedMaxSubtotal),
                getString(AppConfig.getInstance().getStringId("shopcart_a_overlimit_call")),
                v -> callStore(storeInfo, v),
                getString(AppConfig.getInstance().getStringId("g_cancel")),
                null);
    }

    /**
     * The lower bound is exclusive and the upper bound inclusive. With tiers (0,3] and (3,5], a
     * distance of 3 falls only in the first tier, a distance of 4 falls in the second, and a
     * distance of 0 matches neither.
     */
    private static boolean isWithinDistance(int distance, ShopDeliveryDistanceOfShippingFeeBean it) {
        return (distance > it.getDelivery_lower_limit() && it.getDelivery_upper_limit() >= distance);
    }

    /**
     * Each checkout branch of updateSubtotal attaches one of these three handlers, and all three
     * lead to the same add-on lookup.
     */
    private void onCheckoutWithFeeClick(View view) {
        loadAdditionalMerchandise();
    }

    private void onCheckoutFreeShippingClick(View view) {
        loadAdditionalMerchandise();
    }

    private void onCheckoutTakeawayClick(View view) {
        loadAdditionalMerchandise();
    }

    private static boolean isSameMerchandise(ShopCartMerchandisePackBean entry, ShopMerchandiseBean item) {
        return item.getId() == entry.getMerchandise().getId();
    }

    /**
     * An entry qualifies when its own cart entry id appears in the coupon's entry_ids; the
     * merchandise id plays no part.
     */
    private static boolean isCouponApplicable(ShopCartMerchandisePackBean entry, PromotionalCouponBean it) {
        return it.getEntry_ids().contains(entry.getId());
    }

    private static boolean isPrivilegeApplicable(ShopCartMerchandisePackBean entry, ApplicablePrivilegeBean it) {
        return it.getEntry_ids().contains(entry.getId());
    }

    /**
     * Formats one applied privilege as its title plus amount; bindCartEntry joins these with the
     * privilege separator.
     */
    private String formatPrivilegeAmount(PrivilegeAppliedBean it) {
        return getString(AppConfig.getInstance().getStringId("shopcart_privilegeamount"), it.getTitle(), String.valueOf(it.getAmount()));
    }

    /**
     * Used with anyMatch to decide whether coupon text is built at all; isCouponType below then
     * filters which activities supply that text.
     */
    private static boolean isCouponActivity(PromotionalActivityAppliedBean it) {
        return TextUtils.equals(it.getType(), "coupon");
    }

    private static boolean isCouponType(PromotionalActivityAppliedBean it) {
        return TextUtils.equals(it.getType(), "coupon");
    }

    /**
     * A separator is appended after every coupon, including the last. bindCartEntry trims the
     * surplus by deleting one character, which removes it fully only when the separator string is
     * one character long.
     */
    private void appendCouponText(StringBuilder builder, PromotionalActivityAppliedBean it) {
        builder.append(getString(AppConfig.getInstance().getStringId("shopcart_couponamount"), it.getTitle(), String.valueOf(it.getAmount())))
                .append(getString(AppConfig.getInstance().getStringId("shopcart_couponseparator")));
    }

    /**
     * Shows a progress dialog around the delete. On success it rereads the cart and reloads
     * related merchandise. That reload ends in refreshViewsWhenIdle, which redraws the rows, or
     * does so at once when the cart is now empty.
     */
    private void deleteCartEntry(int id, View view) {
        CartHelper.getInstance().performDelCartRequest(mContext, id, new CartHelper.CartLoadingListener() {
            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onRequestDone() {
                dismissProgressDialog();
            }

            @Override
            public void onFailure(boolean isErrorLog, String rc, String rm) {
                Utility.showRequestFailureDialog(mContext, isErrorLog, rm);
            }

            @Override
            public void onSuccess() {
                shopCart = CartHelper.getInstance().getShopCartBean();
                loadRelatedMerchandises();
            }
        });
    }

    /**
     * Only the OK button deletes; cancel has no action attached.
     */
    private void confirmDeleteEntry(int id) {
        Utility.showTwoButtonCommonDialog(mContext,
                getString(AppConfig.getInstance().getStringId("shopcart_a_del_msg")),
                getString(AppConfig.getInstance().getStringId("g_ok")),
                v -> deleteCartEntry(id, v),
                getString(AppConfig.getInstance().getStringId("g_cancel")));
    }

    /**
     * Passes the merchandise and the cart entry to the edit screen as Gson JSON strings. The
     * shopCart parameter here is the entry, not the field.
     */
    private void openEditEntry(int id, ShopMerchandiseBean shopMerchandise, ShopCartMerchandisePackBean shopCart) {
        RouterBuilder.getInstance().build(getString(R.string.route_edit_cart_entry))
                .withInt("cart_entry_id", id)
                .withString("shop_item_data", new Gson().toJson(shopMerchandise))
                .withString("shop_cart_item_data", new Gson().toJson(shopCart))
                .navigateFrom(mContext);
    }

    /**
     * MerchandisePriceInfoData builds the breakdown from the merchandise and the entry; the dialog
     * only displays it.
     */
    private void showPriceInfoDialog(int id, ShopMerchandiseBean shopMerchandise, ShopCartMerchandisePackBean shopCart) {
        MerchandisePriceInfoData info = new MerchandisePriceInfoData(mContext, shopMerchandise, shopCart);

        PriceInfoDialog priceInfoDialog = new PriceInfoDialog(mContext);
        priceInfoDialog.setData(info);
        priceInfoDialog.show();
    }

    /**
     * Passes only the entry id; the target screen looks up the entry itself.
     */
    private void openEntryOptions(int id) {
        RouterBuilder.getInstance().build(getString(R.string.route_entry_options))
                .withInt("cart_entry_id", id)
                .navigateFrom(mContext);
    }

    private void openEntryRemark(int id) {
        RouterBuilder.getInstance().build(getString(R.string.route_entry_remark))
                .withInt("cart_entry_id", id)
                .navigateFrom(mContext);
    }

    /**
     * Builds one cart row. Coupon and privilege flags come from the server lists matched by entry
     * id, while the applied texts come from the entry's own applied lists.
     */
    private void bindCartEntry(ShopCartMerchandisePackBean entry, ShopMerchandiseBean shopMerchandise) {
        ShopCartPackItem item = new ShopCartPackItem(mContext);
        StringBuilder couponStringBuilder = new StringBuilder();
        boolean isCouponApplicable = ListStream.of(coupons)
                .anyMatch(it -> isCouponApplicable(entry, it));
        boolean isPrivilegeApplicable = ListStream.of(privileges)
                .anyMatch(it -> isPrivilegeApplicable(entry, it));
        List<String> privilegesText = ListStream.of(entry.getPrivilege_applied()).map(this::formatPrivilegeAmount).toList();
        boolean isCouponActivityApplicable = ListStream.of(entry.getPromotional_activity_applied())
                .anyMatch(ShopCartActivity::isCouponActivity);
        // A row counts as discounted when a non-empty discounted price differs from the original,
        // or when the applied promotional amounts sum to anything but zero. For example, original
        // "100" with discounted "80" qualifies, and an empty discounted price with amounts [0, 0]
        // does not.
        boolean isSpecialActivityApplicable = (!TextUtils.isEmpty(entry.getDiscounted_price()) && !TextUtils.equals(entry.getOriginal_price(), entry.getDiscounted_price())) ||
                ListStream.of(entry.getPromotional_activity_applied()).mapToInt(PromotionalActivityAppliedBean::getAmount).sum() != 0;

        if (isCouponActivityApplicable) {
            ListStream.of(entry.getPromotional_activity_applied())
                    .filter(ShopCartActivity::isCouponType)
                    .forEach(it -> appendCouponText(couponStringBuilder, it));
            if (couponStringBuilder.length() > 0) {
                couponStringBuilder.deleteCharAt(couponStringBuilder.length() - 1);
            }
        }

        if (isSpecialActivityApplicable) {
            // Shows the original unit price times the quantity; for example, 120 with amount 2
            // gives 240, formatted by Utility.getThousandFormat. Any exception is logged, and the
            // row then has no original price.
            try {
                item.setOriginalPrice(getString(AppConfig.getInstance().getStringId("g_shop_price"),
                        Utility.getThousandFormat(entry.getOriginalPriceNumeric() * entry.getAmount())));
            } catch (Exception e) {
                Timber.d(e);
            }
        }

        // The selling total comes from a helper rather than from the entry's fields, so discount
        // logic stays in one place.
        String sellingTotal = ShopEntrySellingTotalCalculateHelper.getCartEntrySellingTotal(mContext, entry);

        // The listeners are method references on this activity; each receives the entry id and,
        // where needed, the merchandise and the entry.
        item.setSellingTotal(sellingTotal)
                .setAmount(entry.getAmount())
                .setMerchandise(shopMerchandise)
                .setCartEntry(entry)
                .setCouponText(couponStringBuilder.toString())
                .setCouponApplicable(isCouponApplicable)
                .setPrivilegeText(TextUtils.join(getString(AppConfig.getInstance().getStringId("shopcart_privilegeseparator")), privilegesText))
                .setPrivilegeApplicable(isPrivilegeApplicable)
                .setOnDeleteListener(this::confirmDeleteEntry)
                .setOnEditListener(this::openEditEntry)
                .setOnPriceInfoListener(this::showPriceInfoDialog)
                .setOnOptionsListener(this::openEntryOptions)
                .setOnRemarkListener(this::openEntryRemark)
                .build();

        // Every row is followed by a divider of fixed height, including the last row.
        cartAdapter.addField(item);
        cartAdapter.addField(new DividerField(mContext)
                .setHeight(getResources()
                        .getDimensionPixelOffset(R.dimen.cart_item_divider_height)));
    }

    /**
     * Only the first merchandise with a matching id is used. An entry with no match is silently
     * left out, so rows depend on the merchandise details having loaded.
     */
    private void addCartEntryView(ShopCartMerchandisePackBean entry) {
        ListStream.of(merchandises)
                .filter(it -> isSameMerchandise(entry, it))
                .findFirst()
                .ifPresent(it -> bindCartEntry(entry, it));
    }

    /**
     * Retry reloads the cart from scratch, which then triggers all dependent requests again.
     */
    private void onRetryClick(View view) {
        loadCart();
    }

    private void onAdditionalClick(View view) {
        loadAdditionalMerchandise();
    }

    /**
     * Only the type "single" opens the single-item page; any other type, including null, opens the
     * combo page.
     */
    private void openMerchandiseDetail(ShopMerchandiseBean shopMerchandise) {
        if (TextUtils.equals(shopMerchandise.getType(), "single")) {
            RouterBuilder.getInstance().build(getString(R.string.route_single_merchandise))
                    .withString("shop_item_data", new Gson().toJson(shopMerchandise))
                    .navigateFrom(mContext);
        } else {
            RouterBuilder.getInstance().build(getString(R.string.route_combo_merchandise))
                    .withString("shop_item_data", new Gson().toJson(shopMerchandise))
                    .navigateFrom(mContext);
        }
    }

    /**
     * Passes the full recommendation list, not just the ten shown in the strip. It navigates
     * without passing this activity's context.
     */
    private void openRecommendList(View view) {
        RouterBuilder.getInstance().build(getString(R.string.route_recommend_list))
                .withString("shop_recommend_merchandise_data", new Gson().toJson(recommendMerchandises))
                .navigate();
    }

    /**
     * Adds ids as they are; duplicates across related beans are removed afterwards in
     * loadRecommendMerchandiseInfo.
     */
    private static void collectRelatedIds(List<Integer> availableIdList, RelatedMerchandiseBean it) {
        availableIdList.addAll(it.getRelated_merchandise_ids());
    }

    /**
     * Requires a loaded cart for the store and type. The menu id and the chosen time come from
     * CartHelper. Its completion also runs refreshViewsWhenIdle, which dismisses the progress
     * dialog and redraws the page.
     */
    private void loadAdditionalMerchandise() {
        GetShopAdditionalMerchandiseListBody.Params getShopAdditionalMerchandiseListBodyParams = new GetShopAdditionalMerchandiseListBody.Params();
        getShopAdditionalMerchandiseListBodyParams.setMenu_id(CartHelper.getInstance().getMenuId());
        getShopAdditionalMerchandiseListBodyParams.setStore_id(shopCart.getSetting().getStore_id());
        getShopAdditionalMerchandiseListBodyParams.setType(shopCart.getSetting().getType());
        getShopAdditionalMerchandiseListBodyParams.setEstimated_datetime(CartHelper.getInstance().getSelectDateTime());
        GetShopAdditionalMerchandiseListBody getShopAdditionalMerchandiseListBody = new GetShopAdditionalMerchandiseListBody(getShopAdditionalMerchandiseListBodyParams);

        showProgressDialog();
        pendingRequests.add(additionalMerchandiseCallback.getClass().getName());
        ShopApi.getInstance().getAdditionalMerchandiseList(getShopAdditionalMerchandiseListBody, new ApiObserver<>(mContext, additionalMerchandiseCallback));
    }

    /**
     * An empty cart sends no request and only switches to the empty view. No tag is added in that
     * case.
     */
    private void loadMerchandiseInfo() {
        List<Integer> merchandiseIdList = this.getEntryMerchandiseIds();
        if (!merchandiseIdList.isEmpty()) {
            GetShopMerchandiseInformationBody.Params getShopMerchandiseInformationBodyParams = new GetShopMerchandiseInformationBody.Params();
            getShopMerchandiseInformationBodyParams.setStore_id(shopCart.getSetting().getStore_id());
            getShopMerchandiseInformationBodyParams.setMerchandise_ids(merchandiseIdList);
            GetShopMerchandiseInformationBody getShopMerchandiseInformationBody = new GetShopMerchandiseInformationBody(getShopMerchandiseInformationBodyParams);

            showProgressDialog();
            pendingRequests.add(merchandiseInfoCallback.getClass().getName());
            ShopApi.getInstance().getMerchandiseInformation(getShopMerchandiseInformationBody, new ApiObserver<>(mContext, merchandiseInfoCallback));
        } else {
            setEmptyStatus(true);
        }
    }

    /**
     * Flattens and deduplicates the related ids; for example, [[5,7],[7,9]] becomes [5,7,9]. When
     * the result is empty no request is made, so recommendMerchandises stays cleared.
     */
    private void loadRecommendMerchandiseInfo() {
        List<Integer> availableIdList = new ArrayList<>();
        ListStream.of(relatedMerchandises).forEach(it -> collectRelatedIds(availableIdList, it));
        List<Integer> merchandiseIdList = ListStream.of(availableIdList).distinct().toList();
        if (!merchandiseIdList.isEmpty()) {
            GetShopMerchandiseInformationBody.Params params = new GetShopMerchandiseInformationBody.Params();
            params.setStore_id(shopCart.getSetting().getStore_id());
            params.setMerchandise_ids(merchandiseIdList);
            GetShopMerchandiseInformationBody body = new GetShopMerchandiseInformationBody(params);

            showProgressDialog();
            pendingRequests.add(recommendMerchandiseCallback.getClass().getName());
            ShopApi.getInstance().getMerchandiseInformation(body, new ApiObserver<>(mContext, recommendMerchandiseCallback));
        }
    }

    /**
     * Clears the recommendations first, so that a cart with nothing related shows no stale strip.
     */
    private void loadRelatedMerchandises() {
        recommendMerchandises.clear();
        if (!this.getEntryMerchandiseIds().isEmpty()) {
            SearchRelatedMerchandiseBody.Params params = new SearchRelatedMerchandiseBody.Params(this.getEntryMerchandiseIds());
            params.setStore_id(shopCart.getSetting().getStore_id());
            params.setType(shopCart.getSetting().getType());
            params.setEstimated_datetime(CartHelper.getInstance().getSelectDateTime());
            SearchRelatedMerchandiseBody body = new SearchRelatedMerchandiseBody(params);

            showProgressDialog();
            pendingRequests.add(relatedMerchandiseCallback.getClass().getName());
            ShopApi.getInstance().searchRelatedMerchandise(body, new ApiObserver<>(mContext, relatedMerchandiseCallback));
        } else {
            // With no entries, no request will finish to trigger a redraw, so the redraw is called
            // directly.
            refreshViewsWhenIdle();
        }
    }

    /**
     * Skipped until the cart exists, because the request is keyed by the cart id and sent with the
     * member's access token.
     */
    private void loadApplicablePrivileges() {
        if (shopCart != null) {
            pendingRequests.add(privilegeCallback.getClass().getName());
            SearchCartApplicablePrivilegeBody.Params params = new SearchCartApplicablePrivilegeBody.Params(shopCart.getCart_id());
            ShopApi.getInstance().searchApplicablePrivilege(new SearchCartApplicablePrivilegeBody(params, MemberHelper.getMemberAccessToken(mContext)), new ApiObserver<>(mContext, privilegeCallback));
        }
    }

    private void loadApplicableCoupons() {
        if (shopCart != null) {
            pendingRequests.add(couponCallback.getClass().getName());
            SearchCartEntryApplicableCouponBody.Params params = new SearchCartEntryApplicableCouponBody.Params(shopCart.getCart_id());
            ShopApi.getInstance().searchEntryApplicableCoupon(new SearchCartEntryApplicableCouponBody(params, MemberHelper.getMemberAccessToken(mContext)), new ApiObserver<>(mContext, couponCallback));
        }
    }

    private void setSubtotalText(boolean isChecked, String subtotalTitle) {
        subtotalText.setEnabled(isChecked);
        subtotalText.setText(subtotalTitle);
    }

    /**
     * The disabled state also hides the button, so the disabled background applies only while the
     * button is hidden. Text and listener are set in both branches; callers pass an empty title
     * and a null listener when disabling.
     */
    private void setCheckoutButton(boolean isChecked, String buttonTitle, View.OnClickListener listener) {
        if (isChecked) {
            checkoutButton.setEnabled(true);
            checkoutButton.setTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorResId("common_btn_background_purchase_action_text")));
            checkoutButton.setBackgroundColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorResId("common_btn_background_purchase_action_background")));
            checkoutButton.setVisibility(View.VISIBLE);
        } else {
            checkoutButton.setEnabled(false);
            checkoutButton.setBackgroundColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorResId("common_btn_background_purchase_disabled_background")));
            checkoutButton.setVisibility(View.GONE);
        }
        checkoutButton.setText(buttonTitle);
        checkoutButton.setOnClickListener(listener);
    }

    /**
     * The tag is CartHelper's class name. The load calls in onSuccess add their own tags, so the
     * page waits for all of them as long as success runs before onRequestDone removes this tag.
     */
    private void loadCart() {
        pendingRequests.add(CartHelper.class.getName());
        CartHelper.getInstance().performGetCartRequest(this, new CartHelper.GetCartLoadingListener() {
            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onRequestDone() {
                pendingRequests.remove(CartHelper.class.getName());
                refreshViewsWhenIdle();
            }

            @Override
            public void onSuccess(ShopGetCartResponse response) {
                shopCart = CartHelper.getInstance().getShopCartBean();
                loadStoreInfo();
                loadBrandInfo();
                loadMerchandiseInfo();
                loadRelatedMerchandises();
                loadApplicableCoupons();
                loadApplicablePrivileges();
                // A response carrying this code still holds a usable cart. In addition, a dialog
                // lists the names of the merchandise in getRemove_merchandises.
                if (TextUtils.equals(response.getRc(), "0x0023003E")) {
                    StringBuilder nameBuilder = new StringBuilder();
                    // The separator goes only between names; for names A, B and C the text becomes
                    // A, separator, B, separator, C.
                    ListStream.of(response.getData().getRemove_merchandises()).forEachIndexed((index, it) -> {
                        nameBuilder.append(it.getName());
                        if (index != (response.getData().getRemove_merchandises().size() - 1)) {
                            nameBuilder.append(getString(AppConfig.getInstance().getStringId("shopcart_a_missingmerchandise_separator")));
                        }
                    });
                    Utility.showCommonDialog(mContext, getString(AppConfig.getInstance().getStringId("shopcart_a_missingmerchandise_msg"), nameBuilder.toString()),
                            null);
                }

                // For this code the server's message is shown as it is, and the cart still loads
                // normally.
                if (TextUtils.equals(response.getRc(), "0x00230052")) {
                    Utility.showCommonDialog(mContext, response.getRm(),
                            null);
                }
            }

            @Override
            public void onFailure(boolean isErrorLog, String rc, String rm) {
                // The error view replaces the page. shopCart keeps its previous value, which is
                // null on the first load, so the later redraw is skipped.
                Utility.showRequestFailureDialog(mContext, isErrorLog, rm);
                setErrorStatus(true);
            }
        });
    }

    /**
     * Acts as the join point of all requests. Every callback calls it, but it does nothing until
     * the last tag is gone. It then dismisses the shared progress dialog and redraws every section
     * from the current fields.
     */
    private void refreshViewsWhenIdle() {
        if (!pendingRequests.isEmpty()) {
            return;
        }
        dismissProgressDialog();
        // The dialog is dismissed even without a cart, so a failed first load does not leave the
        // spinner showing.
        if (shopCart == null) {
            return;
        }

        updateHeader();
        updateSubtotal();
        updateCartEntries();
        updateRecommendSection();
        // The time-change notice is shown once per flag. The flag is cleared right after the
        // toast, so later redraws stay silent until CartHelper sets it again.
        if (CartHelper.getInstance().isTimeChange()) {
            String toastMsg = TextUtils.equals(shopCart.getSetting().getType(),
                    "takeaway") ?
                    getString(AppConfig.getInstance().getStringId("shopcart_t_estimatedtimeupdate"), shopCart.getEstimated_datetime()) :
                    getString(AppConfig.getInstance().getStringId("shopcart_t_deliverytimeupdate"), shopCart.getEstimated_datetime());
            Toast.makeText(mContext, toastMsg, Toast.LENGTH_LONG).show();
            CartHelper.getInstance().setTimeChange(false);
        }
    }

    private void bindViews() {
        settingText = findViewById(R.id.setting_text);
        addressText = findViewById(R.id.address_text);
        estimatedTimeText = findViewById(R.id.estimated_time_text);
        cartFormView = findViewById(R.id.cart_form_view);
        subtotalText = findViewById(R.id.subtotal_text);
        checkoutButton = findViewById(R.id.checkout_button);
        recyclerView = findViewById(R.id.recommend_list);
        recommendLayout = findViewById(R.id.recommend_layout);
        recommendLabel = findViewById(R.id.recommend_label);
        viewAllButton = findViewById(R.id.view_all_button);
    }

    /**
     * With no provider, no tag is added and no request is sent, so the header shows an empty brand
     * title.
     */
    private void loadBrandInfo() {
        if (getBrandInfoProvider() != null) {
            pendingRequests.add(getBrandInfoProvider().getClass().getName());
            getBrandInfoProvider().getBrandInformation(Collections.singletonList(shopCart.getSetting().getBrand_id()), data -> this.onBrandInfoLoaded(data));
        }
    }

    /**
     * Distinct merchandise ids across entries; for example, entries for merchandise 4, 4 and 6
     * give [4, 6]. onResume compares the size of this list.
     */
    private List<Integer> getEntryMerchandiseIds() {
        return ListStream.of(shopCart.getEntries())
                .map(ShopCartActivity::getMerchandiseId)
                .distinct()
                .toList();
    }

    /**
     * When store info is already present it redraws directly. That redraw is a no-op while the
     * cart tag is still pending during loadCart.
     */
    private void loadStoreInfo() {
        if (storeInfoMap.isEmpty()) {
            pendingRequests.add(StoreInfoCache.getInstance().getClass().getName());
            StoreInfoCache.getInstance().fetchStoresWithFailure(
                    mContext,
                    Collections.singletonList(shopCart.getSetting().getStore_id()), "summary",
                    data -> this.onStoreInfoLoaded(data),
                    (isErrorLog, rc, rm) -> this.onStoreInfoFailure(isErrorLog, rc, rm));
        } else {
            refreshViewsWhenIdle();
        }
    }

    /**
     * Decision order: a zero subtotal hides checkout, a subtotal below the brand minimum blocks
     * it, and a subtotal above the maximum turns the button into an info button. In range,
     * takeaway checks out directly and delivery applies the distance tier. Example with min 100
     * and max 5000: a subtotal of 80 is blocked and 6000 is over the limit.
     */
    private void updateSubtotal() {
        int restrictedMaxSubtotal = brandSetting.getIntRestrictedMaxSubtotal();
        int restrictedMinSubtotal = brandSetting.getIntRestrictedMinSubtotal();

        String subtotalTitle = getString(AppConfig.getInstance().getStringId("shopcart_subtotal"),
                getString(AppConfig.getInstance().getStringId("g_shop_price"), Utility.getThousandFormat(shopCart.getIntSubtotal())));

        if (shopCart.getIntSubtotal() == 0) {
            setSubtotalText(false, subtotalTitle);
            setCheckoutButton(false, "", null);
        } else if (shopCart.getIntSubtotal() >= restrictedMinSubtotal) {
            if (shopCart.getIntSubtotal() <= restrictedMaxSubtotal) {
                // Any type other than "delivery" takes the direct checkout path without shipping
                // checks.
                if (!TextUtils.equals(shopCart.getSetting().getType(), "delivery")) {
                    setSubtotalText(true, subtotalTitle);
                    setCheckoutButton(true, getString(AppConfig.getInstance().getStringId("shopcart_b_checkout")), this::onCheckoutTakeawayClick);
                } else {
                    // shipping
                    int distance = CartHelper.getInstance().getDistance();
                    // The first tier whose range contains the CartHelper distance is used; with no
                    // match, an empty bean with its default values is used instead.
                    ShopDeliveryDistanceOfShippingFeeBean shippingFees = ListStream.of(brandSetting.getService().getDelivery().getDelivery_distance_of_shipping_fees())
                            .filter(it -> isWithinDistance(distance, it))
                            .findFirst()
                            .orElse(new ShopDeliveryDistanceOfShippingFeeBean());

                    int deliveryMinSubtotal = shippingFees.getIntDelivery_min_subtotal();
                    int shippingFreeMinSubtotal = shippingFees.getIntShipping_free_min_subtotal();

                    // Example tier with a delivery minimum of 300 and a free-shipping minimum of
                    // 800: a subtotal of 500 checks out with a fee and shows 300 to go for free
                    // shipping, 900 checks out free, and 200 falls through and shows 100 to go.
                    if (shopCart.getIntSubtotal() >= deliveryMinSubtotal) {
                        if (shopCart.getIntSubtotal() < shippingFreeMinSubtotal) {
                            int freeFeeCap = shippingFreeMinSubtotal - shopCart.getIntSubtotal();
                            setSubtotalText(true, String.format("%s %s", subtotalTitle, getString(AppConfig.getInstance().getStringId("shopcart_freefeecap"), freeFeeCap)));
                            setCheckoutButton(true, getString(AppConfig.getInstance().getStringId("shopcart_b_checkout")), this::onCheckoutWithFeeClick);
                        } else {
                            setSubtotalText(true, subtotalTitle);
                            setCheckoutButton(true, getString(AppConfig.getInstance().getStringId("shopcart_b_checkout")), this::onCheckoutFreeShippingClick);
                        }
                        return;
                    }

                    int deliveryCap = deliveryMinSubtotal - shopCart.getIntSubtotal();
                    setSubtotalText(false, String.format("%s %s", subtotalTitle, getString(AppConfig.getInstance().getStringId("shopcart_deliverycap"), deliveryCap)));
                    setCheckoutButton(false, "", null);
                }
            } else {
                // The over-limit case does not go through setCheckoutButton. It only restyles,
                // relabels and rewires the button, so enabled state and visibility stay as the
                // last call left them.
                setSubtotalText(true, String.format("%s %s", subtotalTitle, getString(AppConfig.getInstance().getStringId("shopcart_overlimit"))));
                checkoutButton.setTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorResId("common_btn_background_purchase_info_text")));
                checkoutButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, AppConfig.getInstance().getDrawableId("btn_listcore_indicatorright_white_n"), 0);
                checkoutButton.setBackgroundColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorResId("common_btn_background_purchase_info_background")));
                checkoutButton.setText(AppConfig.getInstance().getStringId("shopcart_b_info"));
                checkoutButton.setOnClickListener((View view) -> showOverLimitDialog(restrictedMaxSubtotal, view));
            }
        } else {
            // The message quotes the minimum subtotal itself, formatted as a price.
            int lessAmount = restrictedMinSubtotal;
            setSubtotalText(false, String.format("%s %s", subtotalTitle,
                    getString(AppConfig.getInstance().getStringId("shopcart_ordercap"), getString(AppConfig.getInstance().getStringId("g_shop_price"), Utility.getThousandFormat(lessAmount)))));
            setCheckoutButton(false, "", null);
        }
    }

    /**
     * Reads the setting from CartHelper once; later changes there are not picked up until the
     * activity is recreated.
     */
    private void loadBrandSetting() {
        brandSetting = CartHelper.getInstance().getShopBrandSettingBean();
    }

    /**
     * A new adapter per redraw means old rows are discarded rather than duplicated. The empty view
     * follows the entry list, independent of which rows actually bind.
     */
    private void updateCartEntries() {
        cartAdapter = new FormAdapter();
        setEmptyStatus(shopCart.getEntries().isEmpty());
        ListStream.of(shopCart.getEntries()).forEach(this::addCartEntryView);
        cartFormView.setAdapter(cartAdapter);
    }

    /**
     * Shows at most ten items; for example, 14 recommendations display the first 10, and the
     * view-all button passes all 14.
     */
    private void updateRecommendSection() {
        recommendAdapter.clear();

        List<ShopMerchandiseBean> subMerchandiseList = new ArrayList<>();
        if (!recommendMerchandises.isEmpty()) {
            recommendLayout.setVisibility(View.VISIBLE);

            subMerchandiseList.addAll(
                    (recommendMerchandises.size() > 10) ? recommendMerchandises.subList(0, 10) : recommendMerchandises
            );

            recommendAdapter.addAll(subMerchandiseList);
        } else {
            recommendLayout.setVisibility(View.GONE);
        }
    }

    private void updateHeader() {
        // Missing brand or store info falls back to an empty title rather than failing, because
        // both lookups can still be empty after a failed or skipped request.
        BrandInformationBean brandInfo = brandInfoMap.get(shopCart.getSetting().getBrand_id());
        StoreInformationBean storeInfo = storeInfoMap.get(shopCart.getSetting().getStore_id());

        String brandTitle = (brandInfo != null) ? brandInfo.getTitle() : "";
        String type = TextUtils.equals(shopCart.getSetting().getType(), "takeaway") ?
                getString(AppConfig.getInstance().getStringId("shopcart_takeaway")) :
                getString(AppConfig.getInstance().getStringId("shopcart_delivery"));
        String storeTitle = (storeInfo != null) ? storeInfo.getTitle() : "";
        String separator = getString(AppConfig.getInstance().getStringId("shopcart_settingseparator"));
        // When the local config hides the store, the setting line ends after the order type and
        // drops the second separator and the store title.
        if (ShopLocalConfigHelper.getInstance().getShopSettingDeliveryStoreHidden()) {
            settingText.setText(String.format("%s%s%s",
                    brandTitle,
                    separator,
                    type));
        } else {
            settingText.setText(String.format("%s%s%s%s%s",
                    brandTitle,
                    separator,
                    type,
                    separator,
                    storeTitle));
        }

        if (TextUtils.equals(shopCart.getSetting().getType(), "delivery")) {
            DeliverySettingBean setting = shopCart.getSetting().getDelivery_setting();
            // City, district and address are joined with no separator between them.
            String address = String.format("%s%s%s", setting.getCity(), setting.getDistrict(), setting.getAddress());
            addressText.setText(address);
            addressText.setVisibility(View.VISIBLE);
        } else {
            addressText.setText("");
            addressText.setVisibility(View.GONE);
        }

        // The display pattern comes from a localized string, while parsing uses FormatUtils'
        // format. If parsing fails, the stack trace is printed and the calendar keeps the current
        // time, so the current time is what gets displayed.
        SimpleDateFormat sdFormat = new SimpleDateFormat(getString(AppConfig.getInstance().getStringId("g_shop_estimatedtimeformat")));
        Calendar cal = Calendar.getInstance();
        try {
            Date date = FormatUtils.createDateFormat(mContext).parse(shopCart.getEstimated_datetime());
            cal.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (TextUtils.equals(shopCart.getSetting().getType(), "takeaway")) {
            estimatedTimeText.setText(getString(AppConfig.getInstance().getStringId("shopcart_estimatedtime"), sdFormat.format(cal.getTime())));
        } else {
            estimatedTimeText.setText(getString(AppConfig.getInstance().getStringId("shopcart_deliverytime"), sdFormat.format(cal.getTime())));
        }
    }

    /**
     * Sets up the empty and error views and the static labels and colors, and gives the
     * recommendation list a horizontal layout with the adapter's footer turned off.
     */
    private void setupViews() {
        setNavTitleText(AppConfig.getInstance().getStringId("shopcart_title"));
        setEmptyViewContent(AppConfig.getInstance().getDrawableId("img_shop_selfchoose_empty_n"), getString(AppConfig.getInstance().getStringId("shopcart_empty")));
        setOnErrorViewClickListener(this::onRetryClick);
        setOnEmptyViewClickListener(null, false);

        TextStyler.styleSubtotalText(subtotalText);
        TextStyler.styleActionButton(checkoutButton);

        settingText.setTextColor(AppConfig.getInstance().getColor("background_text_second"));
        addressText.setTextColor(AppConfig.getInstance().getColor("background_text_second"));
        estimatedTimeText.setTextColor(AppConfig.getInstance().getColor("background_text_second"));
        recommendLabel.setTextColor(AppConfig.getInstance().getColor("background_text_second"));
        recommendLabel.setText(AppConfig.getInstance().getStringId("shopcart_recommend"));
        viewAllButton.setTextColor(AppConfig.getInstance().getColor("background_text_emphasize"));
        viewAllButton.setText(AppConfig.getInstance().getStringId("shopcart_b_all"));

        // The initial checkout action. updateSubtotal replaces this listener on every redraw.
        checkoutButton.setOnClickListener(this::onAdditionalClick);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);

        recommendAdapter = new ShopMerchandiseAdapter(mContext);
        recommendAdapter.setFooterState(false);
        recommendAdapter.setOnItemClickListener(this::openMerchandiseDetail);

        viewAllButton.setOnClickListener(this::openRecommendList);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(recommendAdapter);
    }
}
