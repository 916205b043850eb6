/*
 * Drives the paged regular-order list and order cancellation through payment. requestOrderList
 * sends the current type and offset. The success callback advances the offset and holds the page
 * in orders, and onLoadingEnded then appends that page to the LiveData list. updateSuccess acts as
 * a reset-pending flag and showProgress as an end-of-pages flag, and loadOrders checks both, plus
 * isLoading, before it fetches. Filter changes and payment outcomes go through resetOrderList,
 * which starts again from offset 0. Cancelling builds PaymentData from the order and hands it to
 * the payment manager, which either modifies an existing payment or starts a new one.
 */
package regular.checkout;

import tw.com.beyondplaza.vip.R;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import api.ApiService;
import app.regularorder.RegularOrderColumnIndex;
import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.KeyValueCallback;
import com.ixvovo.mmrmbase.LoginChecker;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.helper.PaymentManagerMetaParser;
import com.ixvovo.mmrmbase.helper.PaymentManagerReflectHelper;
import com.ixvovo.mmrmbase.helper.RegularReflectHelper;
import com.ixvovo.mmrmbase.model.local.PaymentData;
import com.ixvovo.mmrmbase.model.local.PaymentMethodBean;
import com.ixvovo.mmrmbase.model.local.RequestErrorMessage;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;
import com.ixvovo.mmrmregular.helper.PaymentMetaParser;
import com.ixvovo.mmrmregular.model.local.RegularOrderListData;
import com.ixvovo.mmrmregular.model.local.RegularOrderRecordLaunchData;
import com.ixvovo.mmrmregularapi.model.backend.RegularOrderBean;
import com.ixvovo.mmrmregularapi.model.backend.RegularOrderListBody;
import com.ixvovo.mmrmregularapi.model.backend.RegularOrderListResponse;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;
import app.regular.launch.RegularLaunchEvents;
import stream.ListStream;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Paged order list with two status filters. Pages arrive in orders and are moved into the visible
 * list only once loading ends.
 */
public class RegularOrderListPresenter extends RegularOrderListViewModel {

    /**
     * Offset sent with the next page request. It is 0 after a reset, and otherwise the last next
     * value that was larger than it.
     */
    private int pageOffset;

    /**
     * Type value sent to the server; it is null until a known label is chosen through
     * searchOrders.
     */
    private String orderType;

    /**
     * Maps each filter label shown to the user to the type value sent to the server. A label that
     * is not in the map leaves the current filter unchanged.
     */
    private Map<String, String> typeByLabel = new HashMap<>();

    /**
     * The page received last and not yet appended; appendLoadedOrders empties it after merging.
     */
    private List<RegularOrderListData> orders = new ArrayList<>();

    public RegularOrderListPresenter(Application application) {
        super(application);

        // Runs after the field initializers, so typeByLabel already exists when the filters are
        // put into it.
        this.initStatusFilters();
    }

    private void initStatusFilters() {
        final RegularOrderColumnIndex columnIndex = RegularOrderColumnIndex.getInstance();

        // Keys are the resolved label strings, so searchOrders must be given the exact displayed
        // text to match.
        this.typeByLabel.put(
                this.getApplication().getString(columnIndex.getRegularOrderHistoryUndone()),
                "in_progressing"
        );

        this.typeByLabel.put(
                this.getApplication().getString(columnIndex.getRegularOrderHistoryHistory()),
                "history"
        );

        List<String> displayTexts = new ArrayList<>();
        displayTexts.add(this.getApplication().getString(columnIndex.getRegularOrderHistoryUndone()));
        displayTexts.add(this.getApplication().getString(columnIndex.getRegularOrderHistoryHistory()));

        // The display order, undone then history, must match the labels used as keys above.
        this.getOrderIdsMutable().setValue(displayTexts);
    }

    @Override
    public void clearState() {
        // Clearing state means a fresh reload from offset 0, subject to the same in-flight check
        // as refreshOrderList.
        this.refreshOrderList();
    }

    @Override
    public void handleActivityResult(Context context, int requestCode, int resultCode, Intent requestData) {
        // Forwards every activity result to the payment manager helper without filtering by
        // request code.
        PaymentManagerReflectHelper.getInstance().activityResult(context, requestCode, resultCode, requestData);
    }

    @Override
    public void loadOrders() {
        // Loads the next page only when nothing is in flight, no reset is pending, and the end has
        // not been reached. In this class the progress flag means "no more pages".
        boolean updateSuccess = this.getUpdateSuccessMutable().getValue() != null
                ? this.getUpdateSuccessMutable().getValue()
                : false;
        boolean showProgress = this.getShowProgressMutable().getValue() != null
                ? this.getShowProgressMutable().getValue()
                : false;

        // Example: after a first page with next 20, updateSuccess is false, showProgress is false
        // and nothing is loading, so offset 20 is requested.
        if (!updateSuccess && !this.isLoading() && !showProgress) {
            this.requestOrderList();
        }
    }

    /**
     * The two strings are the payment method id and name chosen in confirmCancel; they are copied
     * into PaymentData along with the order's store, brand, number and amount.
     */
    @Override
    public void cancelOrder(Context context, RegularOrderListData orderData, String paymentMethodId, String paymentMethodName) {
        final PaymentData paymentData = new PaymentData();

        // Uses the same fixed payment item as RegularOrderRecordPresenter.
        paymentData.setPaymentItem("regular_customer");
        paymentData.setStoreId(orderData.getStoreId());
        paymentData.setStoreName(orderData.getStoreName());
        paymentData.setBrandId(orderData.getBrandId());
        paymentData.setBrandName(orderData.getBrandName());
        paymentData.setOrderNo(orderData.getOrderNo());
        paymentData.setPaymentAmount(orderData.getPaymentPrice());
        paymentData.setPaymentMethodId(paymentMethodId);
        paymentData.setPaymentMethodName(paymentMethodName);

        // The store and brand ids were already set above, so this sets the same values again.
        paymentData.setStoreId(orderData.getStoreId());
        paymentData.setBrandId(orderData.getBrandId());

        PaymentManagerMetaParser paymentManagerMetaParser = new PaymentManagerMetaParser();
        PaymentMetaParser metaParser = new PaymentMetaParser();
        // Meta is read through the given context and external meta from the parser alone; both
        // travel inside PaymentData to the payment manager.
        paymentManagerMetaParser.setMeta(metaParser.getMeta(context));
        paymentManagerMetaParser.setExternalMeta(metaParser.getExternalMeta());
        paymentData.setMetaParser(paymentManagerMetaParser);

        final String paymentNumber = orderData.getPaymentNumber();

        // The merchandise list always holds exactly one entry, the bundle name text.
        final List<String> merchandise = new ArrayList<>();
        merchandise.add(orderData.getBundleNameText());

        paymentData.setMerchandise(merchandise);

        // Every outcome pops the tag pushed below. Both onCancel and onSuccess reload the list
        // from the first page.
        KeyValueCallback paymentCallback = new KeyValueCallback() {
            @Override
            public void onCancel() {
                RegularOrderListPresenter.this.popLoading(RegularReflectHelper.getInstance().getClass().getName());
                RegularOrderListPresenter.this.onPaymentFinished();

                RegularOrderListPresenter.this.resetOrderList();
            }

            @Override
            public void onFailure(boolean isNetworkError, String statusCode, String message) {
                RegularOrderListPresenter.this.popLoading(RegularReflectHelper.getInstance().getClass().getName());
                RegularOrderListPresenter.this.onPaymentFinished();

                // Failure reports the error and sets status 2 without reloading, so the list keeps
                // its current rows.
                RequestErrorMessage errorMessage = new RequestErrorMessage(isNetworkError, statusCode, message);

                RegularOrderListPresenter.this.setErrorMessage(errorMessage);

                RegularOrderListPresenter.this.setViewStatus(2);
            }

            @Override
            public void onSuccess(List<KeyValueBean> result) {
                RegularOrderListPresenter.this.popLoading(RegularReflectHelper.getInstance().getClass().getName());
                RegularOrderListPresenter.this.onPaymentFinished();

                RegularOrderListPresenter.this.resetOrderList();
            }
        };

        // An existing payment number means the payment is modified rather than started anew
        if (!TextUtils.isEmpty(paymentNumber)) {
            // Both branches push the same tag that the callbacks pop.
            final String tag = RegularReflectHelper.getInstance().getClass().getName();

            this.pushLoading(tag);

            PaymentManagerReflectHelper.getInstance().modifyPayment(context, paymentNumber, paymentData, paymentCallback);
        } else {
            final String tag = RegularReflectHelper.getInstance().getClass().getName();

            this.pushLoading(tag);

            PaymentManagerReflectHelper.getInstance().startPayment(context, paymentData, paymentCallback);
        }
    }

    @Override
    public void refreshOrderList() {
        // This is ignored while a request is in flight, so a filter change made during loading is
        // only used by the next request.
        if (!this.isLoading()) {
            this.resetOrderList();
        }
    }

    @Override
    protected void onLoadingEnded() {
        // Clears the reset flag so that loadOrders can fetch further pages.
        this.getUpdateSuccessMutable().postValue(Boolean.FALSE);

        // The status set during the request decides the merge. A failure sets 2, which is not 3,
        // so appendLoadedOrders still runs and finds orders empty.
        Integer status = this.getViewStatus().getValue();

        // Status 3 skips the merge. A null status skips it too.
        if (status != null && status != 3) {
            this.appendLoadedOrders();
        }
    }

    @Override
    public void selectOrder(RegularOrderListData orderData) {
        final RegularOrderRecordLaunchData launchData = new RegularOrderRecordLaunchData();

        launchData.setOrderNo(orderData.getOrderNo());

        // The launch data is stored before the login check, so it is already there when the record
        // presenter's constructor consumes it.
        RegularLaunchEvents.getInstance().setOrderRecordLaunch(launchData);

        // The login check goes through to the record route. The launch data set above is consumed
        // by RegularOrderRecordPresenter.
        LoginChecker.loginCheck(this.getApplication(), this.getApplication().getString(R.string.brireDexRecordRoute));
    }

    @Override
    public void confirmCancel(Context context, RegularOrderListData orderData, final OrderListCallback callback) {
        final PaymentManagerReflectHelper reflectHelper = PaymentManagerReflectHelper.getInstance();
        // Methods come from the application context, not the context passed in, which is used only
        // for the payment itself.
        final List<PaymentMethodBean> paymentMethodList = reflectHelper.getPaymentMethod(BaseMyApplication.getContext());

        final List<String> paymentMethodIds = new ArrayList<>();
        final List<String> paymentMethodNames = new ArrayList<>();

        // An empty method list does nothing, with no callback and no payment.
        if (!paymentMethodList.isEmpty()) {
            // Names and ids are filled in the same order, so index i in both lists refers to the
            // same method.
            ListStream.of(paymentMethodList).forEach(item -> {
                paymentMethodNames.add(item.getDisplayName());
                paymentMethodIds.add(item.getId());
            });

            // With a single payment method there is nothing to choose
            if (paymentMethodList.size() > 1) {
                // Names are passed as the first argument and ids as the second.
                callback.onLoaded(paymentMethodNames, paymentMethodIds);
            } else {
                // Example: with exactly one method, its id and name go straight to cancelOrder and
                // the callback is never called.
                this.cancelOrder(context, orderData, paymentMethodIds.get(0), paymentMethodNames.get(0));
            }
        }
    }

    @Override
    public void searchOrders(String text) {
        // A label not in typeByLabel stores null here and skips the refresh, so later page loads
        // send a null type.
        this.orderType = this.typeByLabel.get(text);

        if (this.orderType != null) {
            this.refreshOrderList();
        }
    }

    @Override
    public void resetSelection() {
        // Same as clearState: both go through refreshOrderList.
        this.refreshOrderList();
    }

    private void requestOrderList() {
        // Each request reads orderType and pageOffset at send time, so a reset must set them
        // before calling this.
        final RegularOrderListBody.Params params = new RegularOrderListBody.Params();

        params.setType(this.orderType);
        params.setOffset(this.pageOffset);

        // Pushes the callback's class name as the loading tag; onRequestDone later pops the id it
        // receives.
        this.pushLoading(this.orderListCallback.getClass().getName());

        // The member access token is read for every request, not cached.
        RegularOrderListBody requestBody = new RegularOrderListBody(params, MemberHelper.getMemberAccessToken(this.getApplication()));
        ApiService.getInstance().getOrderList(requestBody, new ApiObserver<>(this.getApplication(), this.orderListCallback));
    }

    private RequestCallback<RegularOrderListResponse> orderListCallback =
            new RequestCallback<RegularOrderListResponse>() {
                @Override
                public void onRequestSuccess(RegularOrderListResponse data) {
                    // This must run before the orders are stored, because it compares next against
                    // the offset that was just used.
                    RegularOrderListPresenter.this.updateHasMore(data.getNext());

                    // The page is only held here. appendLoadedOrders moves it into the visible
                    // list when loading ends.
                    RegularOrderListPresenter.this.orders = ListStream.of(data.getData())
                            .map(this::toListData)
                            .toList();
                }

                private RegularOrderListData toListData(RegularOrderBean m) {
                    return new RegularOrderListData(RegularOrderListPresenter.this.getApplication(), m);
                }

                @Override
                public void onRequestDone(String activityId) {
                    RegularOrderListPresenter.this.popLoading(activityId);
                }

                @Override
                public void onRequestFailure(boolean isNetworkError, String statusCode, String message) {
                    RequestErrorMessage errorMessage = new RequestErrorMessage(isNetworkError, statusCode, message);

                    RegularOrderListPresenter.this.setErrorMessage(errorMessage);

                    RegularOrderListPresenter.this.setViewStatus(2);
                }
            };

    /**
     * next is unboxed, so a null value throws. For example, with offset 0 and next 20 the offset
     * becomes 20. With offset 20 and next 20 the end is reached.
     */
    private void updateHasMore(Integer next) {
        // The offset only advances when the server reports a further one
        if (next <= this.pageOffset) {
            // setValue, unlike the postValue calls elsewhere in this class, must run on the main
            // thread.
            this.getShowProgressMutable().setValue(Boolean.TRUE);
        } else {
            this.getShowProgressMutable().setValue(Boolean.FALSE);

            this.pageOffset = next;
        }
    }

    /**
     * Starts again from offset 0 with an empty list. updateSuccess stays true until loading ends,
     * which stops loadOrders from fetching the same page twice.
     */
    private void resetOrderList() {
        // orders is cleared here, so a page held from an earlier request is dropped rather than
        // merged into the new list.
        this.pageOffset = 0;

        this.orders.clear();

        this.getShowProgressMutable().postValue(Boolean.FALSE);
        this.getUpdateSuccessMutable().postValue(Boolean.TRUE);

        // The visible list is replaced by an empty one; the new first page is appended to it when
        // loading ends.
        this.getOrderListMutable().postValue(new ArrayList<>());

        this.requestOrderList();
    }

    private void appendLoadedOrders() {
        // This is the list instance already held by the LiveData, so addAll changes it before the
        // post.
        List<RegularOrderListData> loadedOrders = this.getOrderListMutable().getValue();

        if (loadedOrders == null) {
            // A missing value is treated as an empty list.
            loadedOrders = new ArrayList<>();
        }

        // An empty page leaves the list as it is. Status 1 is set only when nothing was ever
        // loaded and no more pages exist.
        if (!this.orders.isEmpty()) {
            // Status 0 is set whenever a non-empty page is merged.
            this.setViewStatus(0);

            loadedOrders.addAll(this.orders);
            this.getOrderListMutable().postValue(loadedOrders);

            // Clearing orders after the merge stops the same page from being appended twice if
            // loading ends again.
            this.orders.clear();
        } else {
            boolean showProgress = this.getShowProgressMutable().getValue() != null
                    ? this.getShowProgressMutable().getValue()
                    : false;

            // Example: a reset whose first page is empty with next 0 sets showProgress true and
            // leaves loadedOrders empty, so status 1 is set.
            if (loadedOrders.isEmpty() && showProgress) {
                this.setViewStatus(1);
            }
        }
    }
}
