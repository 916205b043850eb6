/*
 * Loads one order record and lets the user pay for it. The constructor takes the order number from
 * the one-time launch data and requests the record. The success callback then posts both the
 * record data and its checkout discount data. checkoutOrderRecord gathers payment methods and
 * either asks the chooser or pays with the only one. submitRecordPayment builds PaymentData and
 * starts or modifies the payment, and after a payment is cancelled or succeeds the record is
 * fetched again.
 */
package regular.checkout;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import api.ApiService;
import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.KeyValueCallback;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.helper.PaymentManagerMetaParser;
import com.ixvovo.mmrmbase.helper.PaymentManagerReflectHelper;
import com.ixvovo.mmrmbase.helper.RegularReflectHelper;
import com.ixvovo.mmrmbase.model.local.PaymentData;
import com.ixvovo.mmrmbase.model.local.PaymentMethodBean;
import com.ixvovo.mmrmbase.model.local.RequestErrorMessage;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;
import com.ixvovo.mmrmregular.helper.PaymentMetaParser;
import com.ixvovo.mmrmregular.model.local.RegularOrderRecordCheckoutDiscountData;
import com.ixvovo.mmrmregular.model.local.RegularOrderRecordData;
import com.ixvovo.mmrmregular.model.local.RegularOrderRecordLaunchData;
import com.ixvovo.mmrmregular.model.local.RegularOrderRecordOrderData;
import com.ixvovo.mmrmregularapi.model.backend.RegularOrderRecordBody;
import com.ixvovo.mmrmregularapi.model.backend.RegularOrderRecordResponse;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;
import app.regular.launch.RegularLaunchEvents;
import stream.ListStream;

import java.util.ArrayList;
import java.util.List;

/**
 * Detail screen for one order. It can also start or modify payment for that order.
 */
public class RegularOrderRecordPresenter extends RegularOrderRecordViewModel {

    /**
     * Set once from the launch data and reused by every later record request, including those
     * after payment.
     */
    private String orderNo;

    public RegularOrderRecordPresenter(Application application) {
        // Field initializers, including recordCallback, run after super returns and before the
        // rest of this body, so requestOrderRecord below already has its callback.
        super(application);

        // The launch data is consumed once. Without it, orderNo stays null and no request is made.
        RegularOrderRecordLaunchData launchData = RegularLaunchEvents.getInstance().consumeOrderRecordLaunch();

        if (launchData != null) {
            this.orderNo = launchData.getOrderNo();

            this.requestOrderRecord();
        }
    }

    @Override
    public void handleActivityResult(Context context, int requestCode, int resultCode, Intent requestData) {
        // Forwards every activity result to the payment manager helper without filtering by
        // request code.
        PaymentManagerReflectHelper.getInstance().activityResult(context, requestCode, resultCode, requestData);
    }

    private void requestOrderRecord() {
        // Each call builds fresh params from orderNo, so refetches after payment ask for the same
        // order.
        final RegularOrderRecordBody.Params params = new RegularOrderRecordBody.Params(this.orderNo);
        // The callback's class name is the loading tag, and onRequestDone pops that same id.
        this.pushLoading(this.recordCallback.getClass().getName());

        RegularOrderRecordBody requestBody = new RegularOrderRecordBody(params, MemberHelper.getMemberAccessToken(this.getApplication()));
        // Results reach recordCallback through the ApiObserver.
        ApiService.getInstance().getOrderRecord(requestBody, new ApiObserver<>(this.getApplication(), this.recordCallback));
    }

    private RequestCallback<RegularOrderRecordResponse> recordCallback =
            new RequestCallback<RegularOrderRecordResponse>() {
                @Override
                public void onRequestSuccess(RegularOrderRecordResponse data) {
                    // Both the record data and the discount data are built from the same order
                    // info.
                    RegularOrderRecordPresenter.this.getRecordDataMutable().postValue(
                            new RegularOrderRecordData(RegularOrderRecordPresenter.this.getApplication(), data.getData().getOrder_info())
                    );

                    RegularOrderRecordPresenter.this.getCheckoutDiscountMutable().postValue(
                            new RegularOrderRecordCheckoutDiscountData(
                                    data.getData().getOrder_info()
                            )
                    );
                }

                @Override
                public void onRequestDone(String activityId) {
                    RegularOrderRecordPresenter.this.popLoading(activityId);
                }

                @Override
                public void onRequestFailure(boolean isNetworkError, String statusCode, String message) {
                    // A failed request posts no record data; it leaves both LiveData values
                    // unchanged and sets status 2.
                    RequestErrorMessage errorMessage = new RequestErrorMessage(isNetworkError, statusCode, message);

                    RegularOrderRecordPresenter.this.setErrorMessage(errorMessage);

                    RegularOrderRecordPresenter.this.setViewStatus(2);
                }
            };

    /**
     * Adds the name and the id at the same position in their lists, which keeps the two lists
     * parallel.
     */
    private static void collectPaymentMethod(List<String> paymentMethodNames, List<String> paymentMethodIds, PaymentMethodBean item) {
        paymentMethodNames.add(item.getDisplayName());
        paymentMethodIds.add(item.getId());
    }

    @Override
    public void checkoutOrderRecord(Context context, RegularOrderRecordOrderData recordOrderData, RecordPaymentMethodChooser callback) {
        final PaymentManagerReflectHelper reflectHelper = PaymentManagerReflectHelper.getInstance();
        // The method list is read with the application context; the context argument is only used
        // for the payment itself.
        final List<PaymentMethodBean> paymentMethodList = reflectHelper.getPaymentMethod(BaseMyApplication.getContext());

        final List<String> paymentMethodIds = new ArrayList<>();
        final List<String> paymentMethodNames = new ArrayList<>();

        // With an empty method list nothing happens and the chooser is never called.
        if (!paymentMethodList.isEmpty()) {
            ListStream.of(paymentMethodList).forEach(item -> collectPaymentMethod(paymentMethodNames, paymentMethodIds, item));

            // With a single payment method there is nothing to choose
            if (paymentMethodList.size() > 1) {
                // Names go in the first argument and ids in the second.
                callback.onResult(paymentMethodNames, paymentMethodIds);
            } else {
                // A single method is paid with directly, without asking the user.
                this.submitRecordPayment(context, recordOrderData, paymentMethodIds.get(0), paymentMethodNames.get(0));
            }
        }
    }

    /**
     * The two strings are the payment method id and name, copied into PaymentData with the order's
     * store, brand, number and amount.
     */
    @Override
    public void submitRecordPayment(Context context, RegularOrderRecordOrderData recordOrderData, String paymentMethodId, String paymentMethodName) {
        final PaymentData paymentData = new PaymentData();

        // Uses the same fixed payment item as cancelOrder in RegularOrderListPresenter.
        paymentData.setPaymentItem("regular_customer");
        paymentData.setStoreId(recordOrderData.getStoreId());
        paymentData.setStoreName(recordOrderData.getStoreName());
        paymentData.setBrandId(recordOrderData.getBrandId());
        paymentData.setBrandName(recordOrderData.getBrandName());
        paymentData.setOrderNo(recordOrderData.getOrderNo());
        paymentData.setPaymentAmount(recordOrderData.getPaymentPrice());
        paymentData.setPaymentMethodId(paymentMethodId);
        paymentData.setPaymentMethodName(paymentMethodName);

        PaymentManagerMetaParser paymentManagerMetaParser = new PaymentManagerMetaParser();
        PaymentMetaParser metaParser = new PaymentMetaParser();
        // Meta is read through the given context and external meta from the parser; both go to the
        // payment manager inside PaymentData.
        paymentManagerMetaParser.setMeta(metaParser.getMeta(context));
        paymentManagerMetaParser.setExternalMeta(metaParser.getExternalMeta());
        paymentData.setMetaParser(paymentManagerMetaParser);

        // Read before the callback is built; it only decides between modifying and starting below.
        final String paymentNumber = recordOrderData.getPaymentNumber();

        final List<String> merchandise = new ArrayList<>();
        // Merchandise always holds one entry, the bundle name text.
        merchandise.add(recordOrderData.getBundleNameText());

        paymentData.setMerchandise(merchandise);

        // Every outcome pops the tag pushed below. Both cancel and success fetch the record again,
        // so the shown payment state is updated.
        KeyValueCallback paymentCallback = new KeyValueCallback() {
            @Override
            public void onCancel() {
                // The tag is rebuilt from the helper's class name, so it equals the one pushed
                // below.
                RegularOrderRecordPresenter.this.popLoading(RegularReflectHelper.getInstance().getClass().getName());
                RegularOrderRecordPresenter.this.onPaymentFinished();

                RegularOrderRecordPresenter.this.requestOrderRecord();
            }

            @Override
            public void onFailure(boolean isNetworkError, String statusCode, String message) {
                RegularOrderRecordPresenter.this.popLoading(RegularReflectHelper.getInstance().getClass().getName());
                RegularOrderRecordPresenter.this.onPaymentFinished();

                // Failure does not refetch; it reports the error and sets status 2, leaving the
                // record data as it was.
                RequestErrorMessage errorMessage = new RequestErrorMessage(isNetworkError, statusCode, message);

                RegularOrderRecordPresenter.this.setErrorMessage(errorMessage);

                RegularOrderRecordPresenter.this.setViewStatus(2);
            }

            @Override
            public void onSuccess(List<KeyValueBean> result) {
                RegularOrderRecordPresenter.this.popLoading(RegularReflectHelper.getInstance().getClass().getName());
                RegularOrderRecordPresenter.this.onPaymentFinished();

                RegularOrderRecordPresenter.this.requestOrderRecord();
            }
        };

        // An existing payment number means the payment is modified rather than started anew
        if (!TextUtils.isEmpty(paymentNumber)) {
            // Both branches push the same tag that the callbacks pop.
            final String tag = RegularReflectHelper.getInstance().getClass().getName();

            this.pushLoading(tag);

            // modifyPayment gets the existing payment number as well as the full PaymentData.
            PaymentManagerReflectHelper.getInstance().modifyPayment(context, paymentNumber, paymentData, paymentCallback);
        } else {
            final String tag = RegularReflectHelper.getInstance().getClass().getName();

            this.pushLoading(tag);

            // startPayment gets only the PaymentData and the callback.
            PaymentManagerReflectHelper.getInstance().startPayment(context, paymentData, paymentCallback);
        }
    }
}
