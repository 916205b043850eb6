/*
 * Backs an order rating screen. initFromIntent reads an order number and loads the order detail,
 * and on success the store and brand lookups start and fill in the same history object. Each
 * request pushes a loading key and pops it when it finishes; the overridden onLoadingEnded
 * publishes the history and its rating and comment data to the three LiveData fields. The screen
 * sets the rating and comment through setters, and submitExtraColumns checks them against the
 * features enabled in local config before sending them as extra order columns. Results and
 * validation errors reach the caller through the two callback interfaces.
 */
package app.orderrating;

import tw.com.beyondplaza.vip.R;

import router.RouterBuilder;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.model.local.AlertMessage;
import com.ixvovo.mmrmbase.model.local.RequestErrorMessage;
import com.ixvovo.mmrmbase.provider.BaseBrandInfoProvider;
import com.ixvovo.mmrmnetwork.model.base.EmptyResultResponse;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;
import com.ixvovo.mmrmnetwork.model.store.StoreInformationBean;
import com.ixvovo.mmrmshop.helper.ShopLocalConfigHelper;
import com.ixvovo.mmrmshop.model.local.MyShopOrderCommentData;
import com.ixvovo.mmrmshop.model.local.MyShopOrderHistoryData;
import com.ixvovo.mmrmshop.model.local.MyShopOrderRatingData;
import com.ixvovo.mmrmshopapi.model.myorder.GetShopMyOrderDetailBody;
import com.ixvovo.mmrmshopapi.model.myorder.GetShopOrderDetailResponse;
import com.ixvovo.mmrmshopapi.model.myorder.UpdateOrderExtraColumnsBody;
import com.ixvovo.mmrmshopapi.model.myorder.UpdateOrderExtraColumnsOrderExtraColumnBean;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;

import app.columns.GeneralStringIds;
import app.shop.strings.ShopTextKeys;
import app.store.cache.StoreInfoCache;
import app.viewmodel.BaseViewModel;

import shop.api.ShopApi;

import java.util.ArrayList;
import java.util.List;

import com.annimon.stream.Stream;

public class OrderRatingViewModel extends BaseViewModel {

    /**
     * Latest text from setComment; a null or empty value means the comment is neither allowed nor
     * sent.
     */
    private String comment;

    /**
     * Built from the order detail response; the store and brand callbacks write names and the
     * image URL into this object.
     */
    private MyShopOrderHistoryData orderHistory;

    /**
     * Taken from the launching Intent and used by both the detail request and the submit request.
     */
    private String orderNo;

    /**
     * Value from setRating; 0 counts as unrated and blocks submission when rating is enabled.
     */
    private int rating;

    /**
     * These three are only written in onLoadingEnded, from orderHistory.
     */
    private MutableLiveData<MyShopOrderHistoryData> historyLiveData = new MutableLiveData<>();

    private MutableLiveData<MyShopOrderRatingData> ratingLiveData = new MutableLiveData<>();

    private MutableLiveData<MyShopOrderCommentData> commentLiveData = new MutableLiveData<>();

    /**
     * Both flags are fixed in the constructor from the configured order rating features.
     */
    private boolean ratingEnabled;

    private boolean commentEnabled;

    public interface CommentAllowedCallback {

        void onResult(boolean state);
    }

    public interface SubmitCallback {

        void onValidationError(AlertMessage message);

        void onSuccess();
    }

    /**
     * Reads the feature list once. Each flag is true if any entry equals its feature name exactly,
     * so a list with neither name turns both features off.
     */
    public OrderRatingViewModel(Application activity) {
        super(activity);
        List<String> featureList = ShopLocalConfigHelper.getInstance().getOrderRatingFeatures();

        ratingEnabled = Stream.of(featureList)
                .anyMatch(OrderRatingViewModel::isRatingFeature);

        commentEnabled = Stream.of(featureList)
                .anyMatch(OrderRatingViewModel::isCommentFeature);
    }

    /**
     * Looks up a brand info provider through the router using a path from string resources. If
     * none is found, no loading key is pushed and the brand name and image stay unset.
     */
    private void loadBrandInformation(int brandId) {
        BaseBrandInfoProvider provider = (BaseBrandInfoProvider) RouterBuilder.getInstance()
                .build(getApplication().getString(R.string.brandInfoProviderPath))
                .navigation();

        if (provider != null) {
            // Uses the same loading key as loadStoreInformation.
            pushLoading("store_information");
            provider.getBrandInformation(brandId,
                    data -> applyBrandInformation("store_information", data));
        }
    }

    /**
     * The success and failure callbacks each pop the key pushed here, so the store lookup ends
     * loading on either outcome.
     */
    private void loadStoreInformation(int storeId) {
        pushLoading("store_information");
        StoreInfoCache.getInstance().fetchStoreWithFailure(
                getApplication(),
                storeId,
                "summary",
                data -> OrderRatingViewModel.this.applyStoreInformation("store_information", data),
                (isNetworkError, eCode, eMessage) -> OrderRatingViewModel.this.onStoreInformationError("store_information", isNetworkError, eCode, eMessage)
        );
    }

    /* ============================================================
            Private Methods
       ============================================================ */
    private void applyBrandInformation(String key, BrandInformationBean data) {
        orderHistory.setBrandName(data.getTitle());
        orderHistory.setBrandImageUrl(data.getFeature_image_small().getUrl());

        // Popped only after the fields are written.
        popLoading(key);
    }

    private void applyStoreInformation(String key, StoreInformationBean data) {
        orderHistory.setStoreName(data.getTitle());
        popLoading(key);
    }

    /**
     * Errors are only popped: the store name stays unset and no alert is posted.
     */
    private void onStoreInformationError(String key, boolean isNetworkError, String eCode, String eMessage) {
        popLoading(key);
    }

    private static boolean isCommentFeature(String v) {
        // Exact, case-sensitive comparison; null entries never match.
        return TextUtils.equals(v, "comment");
    }

    private static boolean isRatingFeature(String v) {
        return TextUtils.equals(v, "rating");
    }

    /**
     * Requests the detail for orderNo with the member access token. A success builds orderHistory
     * and starts the store and brand lookups, which push their own loading keys.
     */
    private void loadOrderDetail() {
        pushLoading("order_detail");
        GetShopMyOrderDetailBody.Params params = new GetShopMyOrderDetailBody.Params();
        params.setOrder_no(orderNo);
        GetShopMyOrderDetailBody body = new GetShopMyOrderDetailBody(params, MemberHelper.getMemberAccessToken(getApplication()));
        ShopApi
                .getInstance()
                .getMyOrderDetail(
                        body,
                        new ApiObserver<>(getApplication(), new RequestCallback<GetShopOrderDetailResponse>() {

                            @Override
                            public void onRequestSuccess(GetShopOrderDetailResponse result) {
                                // Replaces any earlier history. It must be assigned before the two
                                // lookups below, because their callbacks write into it.
                                orderHistory = new MyShopOrderHistoryData(getApplication(), result.getData());
                                loadStoreInformation(orderHistory.getStoreId());
                                loadBrandInformation(orderHistory.getBrandId());
                            }

                            @Override
                            public void onRequestDone(String token) {
                                popLoading("order_detail");
                            }

                            @Override
                            public void onRequestFailure(boolean isNetworkError, String eCode, String eMessage) {
                                postAlertMessage(new RequestErrorMessage(isNetworkError, eCode, eMessage));
                                // No history is built on failure, so onLoadingEnded publishes
                                // nothing unless a history was loaded earlier.
                                setViewStatus(2);
                            }
                        })
                );
    }

    /* ============================================================
            Public Methods
       ============================================================ */

    public void checkCommentAllowed(final CommentAllowedCallback cb) {
        // True only when comments are enabled and the current text is non-empty; the callback runs
        // synchronously.
        boolean state = commentEnabled && !TextUtils.isEmpty(comment);
        cb.onResult(state);
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public LiveData<MyShopOrderCommentData> getCommentData() {
        return commentLiveData;
    }

    public LiveData<MyShopOrderHistoryData> getOrderHistoryData() {
        return historyLiveData;
    }

    public LiveData<MyShopOrderRatingData> getRatingData() {
        return ratingLiveData;
    }

    public void initFromIntent(Intent data) {
        // Returns quietly without the Intent or its extras; a missing order-number extra still
        // triggers a detail request with a null number.
        if (data == null || data.getExtras() == null)
            return;

        orderNo = data.getExtras().getString("my_shop_order_record_order_no");
        loadOrderDetail();
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    /**
     * Validation failures return through onValidationError before any loading key is pushed or any
     * request is sent.
     */
    public void submitExtraColumns(final SubmitCallback cb) {
        // A rating of 0 is rejected only when rating is enabled; with rating off, the rating is
        // never sent.
        if (ratingEnabled && rating == 0) {
            AlertMessage m = new AlertMessage();
            m.setTitle(getApplication().getString(GeneralStringIds.getInstance().getHintStringId()));
            m.setMessage(getApplication().getString(ShopTextKeys.getInstance().getOrderRatingEmptyMessage()));
            cb.onValidationError(m);
            return;
        }

        if (commentEnabled && !TextUtils.isEmpty(comment)) {
            int length = comment.length();
            // The limit counts UTF-16 characters: a 512-character comment passes 12 to the message
            // as the excess.
            if (length > 500) {
                timber.log.Timber.d("comment length %d, comment %s", length, comment);
                AlertMessage m = new AlertMessage();
                m.setTitle(getApplication().getString(ShopTextKeys.getInstance().getOrderRatingWordLimitTitle()));
                m.setMessage(getApplication().getString(ShopTextKeys.getInstance().getOrderRatingWordLimitMessage(), String.valueOf(length - 500)));
                cb.onValidationError(m);
                return;
            }
        }

        // Pushed only after validation passes, and popped in onRequestDone.
        pushLoading("update_extra_columns");

        List<UpdateOrderExtraColumnsOrderExtraColumnBean> orderExtraColumns = new ArrayList<>();

        // Columns are added with rating first and comment second; with both features off the list
        // is empty, but the request is still sent.
        if (ratingEnabled) {
            UpdateOrderExtraColumnsOrderExtraColumnBean n = new UpdateOrderExtraColumnsOrderExtraColumnBean();
            n.setCode("rating");
            n.setValue(String.valueOf(rating));
            orderExtraColumns.add(n);
        }

        // An empty comment is left out rather than sent blank.
        if (commentEnabled && !TextUtils.isEmpty(comment)) {
            UpdateOrderExtraColumnsOrderExtraColumnBean n = new UpdateOrderExtraColumnsOrderExtraColumnBean();
            n.setCode("comment");
            n.setValue(comment);
            orderExtraColumns.add(n);
        }

        UpdateOrderExtraColumnsBody.Params params = new UpdateOrderExtraColumnsBody.Params(this.orderNo, orderExtraColumns);

        UpdateOrderExtraColumnsBody body = new UpdateOrderExtraColumnsBody(params, MemberHelper.getMemberAccessToken(getApplication()));

        ShopApi
                .getInstance()
                .updateOrderExtraColumns(
                        body,
                        new ApiObserver<>(getApplication(), new RequestCallback<EmptyResultResponse>() {

                            @Override
                            public void onRequestSuccess(EmptyResultResponse result) {
                                cb.onSuccess();
                            }

                            @Override
                            public void onRequestDone(String token) {
                                popLoading("update_extra_columns");
                            }

                            @Override
                            public void onRequestFailure(boolean isNetworkError, String eCode, String eMessage) {
                                // On failure the caller's callback gets no call; only an alert is
                                // posted.
                                RequestErrorMessage m = new RequestErrorMessage(isNetworkError, eCode, eMessage);
                                postAlertMessage(m);
                            }
                        })
                );
    }

    @Override
    protected void onLoadingEnded() {
        // Publishes only when a history exists; all three values come from the same object, and
        // LiveData.setValue must run on the main thread.
        if (orderHistory != null) {
            historyLiveData.setValue(orderHistory);
            ratingLiveData.setValue(orderHistory.getRatingData());
            commentLiveData.setValue(orderHistory.getCommentData());
        }
    }
}
