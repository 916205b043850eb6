/*
 * Drives checkout for one bundle purchase. Construction takes a pending launch (bundle path and
 * quantity), seeds one shared RegularBundleCheckoutPaymentData with a default payment method, then
 * loads bundle information and, only after that succeeds, the member profile. The many setter
 * overrides edit that shared object in place and re-post it. submitOrder only checks the entered
 * fields and reports the missing ones. placeOrder builds the create-order request with a chained
 * discount breakdown; createOrder sends it and then startPayment hands the order to the payment
 * manager, or finishes at once when the amount is zero. Loading is tracked by
 * pushLoading/popLoading pairs keyed by class names.
 */
package regular.checkout;

import tw.com.beyondplaza.vip.R;

import router.RouterBuilder;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import api.ApiService;
import app.regular.launch.RegularLaunchEvents;
import app.regularorder.RegularOrderColumnIndex;
import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.KeyValueCallback;
import com.ixvovo.mmrmbase.LoginChecker;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.AreaHelper;
import com.ixvovo.mmrmbase.helper.BaseMemberReflectHelper;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.helper.MemberReflectHelper;
import com.ixvovo.mmrmbase.helper.PaymentManagerMetaParser;
import com.ixvovo.mmrmbase.helper.PaymentManagerReflectHelper;
import com.ixvovo.mmrmbase.helper.RegularReflectHelper;
import com.ixvovo.mmrmbase.model.local.CityBean;
import com.ixvovo.mmrmbase.model.local.PaymentData;
import com.ixvovo.mmrmbase.model.local.PaymentMethodBean;
import com.ixvovo.mmrmbase.model.local.RequestErrorMessage;
import com.ixvovo.mmrmbase.model.local.SingleEvent;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;
import com.ixvovo.mmrmregular.helper.PaymentMetaParser;
import com.ixvovo.mmrmregular.model.local.RegularBundleCheckoutDiscountData;
import com.ixvovo.mmrmregular.model.local.RegularBundleCheckoutMemberData;
import com.ixvovo.mmrmregular.model.local.RegularBundleCheckoutPaymentData;
import com.ixvovo.mmrmregular.model.local.RegularBundleCheckoutPriceData;
import com.ixvovo.mmrmregular.model.local.RegularCheckoutLaunchData;
import com.ixvovo.mmrmregularapi.model.backend.RegularBundleInformationBody;
import com.ixvovo.mmrmregularapi.model.backend.RegularBundleInformationResponse;
import com.ixvovo.mmrmregularapi.model.backend.RegularCompanyAddress;
import com.ixvovo.mmrmregularapi.model.backend.RegularCreateOrderBody;
import com.ixvovo.mmrmregularapi.model.backend.RegularCreateOrderInvoiceBean;
import com.ixvovo.mmrmregularapi.model.backend.RegularCreateOrderResponse;
import com.ixvovo.mmrmregularapi.model.backend.RegularOrderBean;
import com.ixvovo.mmrmregularapi.model.backend.RegularPointDiscountsBean;
import com.ixvovo.mmrmregularapi.model.backend.RegularProductDeliveryBean;
import com.ixvovo.mmrmregularapi.model.backend.RegularTicketDiscountsBean;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;

import java.util.ArrayList;
import java.util.List;

public class RegularBundleCheckoutViewModel2 extends RegularBundleCheckoutViewModel {

    /**
     * Success path for the bundle-information request. It fills the shared payment data from the
     * response, publishes a fresh price snapshot built from that data, and only then starts the
     * member-profile load. Nothing happens if the payment data was never seeded, so the profile is
     * not loaded either.
     */
    private RequestCallback<RegularBundleInformationResponse> informationCallback = new RequestCallback<RegularBundleInformationResponse>() {
        @Override
        public void onRequestSuccess(RegularBundleInformationResponse responsebean) {
            RegularBundleCheckoutPaymentData bundleData = getPaymentDataMutable().getValue();
            if (bundleData != null) {
                // setInformation runs before getBundlePrice is read below, so the price snapshot
                // reflects the loaded bundle and not the empty initial data.
                bundleData.setInformation(getApplication(), responsebean.getData());
                getPaymentDataMutable().postValue(bundleData);
                // A new price object is built on each success rather than editing the previous
                // one, so observers always receive a new instance.
                RegularBundleCheckoutPriceData priceData = new RegularBundleCheckoutPriceData();
                priceData.setPrice(bundleData.getBundlePrice());
                priceData.setBrandCode(responsebean.getData().getBrand_code());
                priceData.setStoreCode(responsebean.getData().getStore_code());
                getPriceDataMutable().setValue(priceData);
                // Chaining here means the profile request never runs when bundle information
                // fails, because the failure handler does not call it.
                loadMemberProfile();
            }
        }

        @Override
        public void onRequestDone(String callbackID) {
            popLoading(callbackID);
        }

        @Override
        public void onRequestFailure(boolean isNetworkError, String errorCode, String errorMessage) {
            RequestErrorMessage requestErrorMessage = new RequestErrorMessage(isNetworkError, errorCode, errorMessage);
            postAlertMessage(requestErrorMessage);
            // Failure sets view status 2, the same value used by the payment-failure and
            // profile-failure handlers.
            setViewStatus(2);
        }
    };

    /**
     * Java runs field initializers after super(application) returns, so getApplication() already
     * holds the application here, just as informationCallback is already assigned before the
     * constructor body calls loadBundleInformation.
     */
    private AreaHelper areaHelper = new AreaHelper(getApplication());

    public RegularBundleCheckoutViewModel2(@NonNull Application application) {
        super(application);

        // The launch data is taken from the shared launch-events singleton; when it is null no
        // payment data is seeded and no request is made, so every setter below becomes a no-op.
        RegularCheckoutLaunchData bundleCheckout = RegularLaunchEvents.getInstance().consumeCheckoutLaunch();
        if (bundleCheckout != null) {
            // The launch path is passed on unchanged as the bundle id for the information request.
            String productID = bundleCheckout.getPath();
            int qty = bundleCheckout.getQty();
            // The payment data must be stored before the request is sent, because the success
            // callback edits the stored value and skips everything when it is null.
            RegularBundleCheckoutPaymentData paymentData = createInitialPaymentData();
            paymentData.setBundleAmount(qty);
            getPaymentDataMutable().setValue(paymentData);
            loadBundleInformation(productID);
        }
    }

    /**
     * Sends the bundle-information request for one bundle id. The loading key is the callback's
     * class name; popping is left to the callback's onRequestDone, which pops whatever callbackID
     * the observer supplies.
     */
    private void loadBundleInformation(@NonNull String bundleId) {
        RegularBundleInformationBody.Params params = new RegularBundleInformationBody.Params(bundleId);
        pushLoading(informationCallback.getClass().getName());
        RegularBundleInformationBody regularBundleInformationBody = new RegularBundleInformationBody(params);
        ApiService.getInstance().requestBundleInformation(regularBundleInformationBody, new ApiObserver<>(getApplication(), informationCallback));
    }

    /**
     * Sends the create-order request with the member's access token, then continues to
     * startPayment with the returned order info. The loading key is the class name of the
     * RegularReflectHelper instance, pushed here and popped in onRequestDone. A failure only posts
     * an alert and never reaches the payment step.
     */
    private void createOrder(@NonNull Context context, @NonNull RegularCreateOrderBody.Params params, CheckoutCallback callback) {
        pushLoading(RegularReflectHelper.getInstance().getClass().getName());
        RegularCreateOrderBody body = new RegularCreateOrderBody(params, MemberHelper.getMemberAccessToken(context));
        ApiService.getInstance().requestCreateOrder(body, new ApiObserver<RegularCreateOrderResponse>(context, new RequestCallback<RegularCreateOrderResponse>() {
            @Override
            public void onRequestSuccess(RegularCreateOrderResponse responsebean) {
                // Only the order_info part of the response is used; it carries the order number,
                // amount, store, brand and bundle name that startPayment reads.
                RegularOrderBean orderBean = responsebean.getData().getOrder_info();
                startPayment(context, orderBean, callback);
            }

            @Override
            public void onRequestDone(String callbackID) {
                popLoading(RegularReflectHelper.getInstance().getClass().getName());
            }

            @Override
            public void onRequestFailure(boolean isNetworkError, String errorCode, String errorMessage) {
                RequestErrorMessage requestErrorMessage = new RequestErrorMessage(isNetworkError, errorCode, errorMessage);
                postAlertMessage(requestErrorMessage);
            }
        }));
    }

    /**
     * Appends one city so the name and the districts value sit at the same index in their two
     * lists. The codes list is raw, so it holds whatever getDistricts returns.
     */
    private static void addCityToLists(List<String> cityNames, List cityCodes, CityBean city) {
        cityNames.add(city.getName());
        cityCodes.add(city.getDistricts());
    }

    /**
     * Appends one message and a newline after every message except the one at the last index of
     * errorList. For two messages "A" and "B", index 0 appends "A\n" and index 1 appends "B",
     * giving "A\nB".
     */
    private static void buildErrorMessage(StringBuilder sb, List<String> errorList, int index, String value) {
        sb.append(value);
        if (index != errorList.size() - 1) {
            sb.append("\n");
        }
    }

    /**
     * Keeps each payment method's display name and id at the same index in the two lists.
     */
    private static void addPaymentToLists(List<String> paymentNames, List<String> paymentCodes, PaymentMethodBean payment) {
        paymentNames.add(payment.getDisplayName());
        paymentCodes.add(payment.getId());
    }

    /**
     * Maps a pickup method id to its display label. Only "store" and "delivery" have labels; any
     * other id adds nothing to the list.
     */
    private void addPickupMethodName(List<String> list, String id) {
        int labelRes;
        switch (id) {
            case "store":
                labelRes = RegularOrderColumnIndex.getInstance().getRegularBundleCheckoutStore();
                break;
            case "delivery":
                labelRes = RegularOrderColumnIndex.getInstance().getRegularBundleCheckoutDelivery();
                break;
            default:
                return;
        }
        list.add(getApplication().getString(labelRes));
    }

    /**
     * Turns a created order into a payment request. Order number, amount, store and brand come
     * from the server's order, while the payment method id and name come from the current checkout
     * data when it exists. The merchandise list holds exactly one entry, the bundle name. A
     * non-zero amount goes to the payment manager; a zero amount reports success directly.
     */
    private void startPayment(Context context, RegularOrderBean orderBean, CheckoutCallback callback) {
        PaymentData paymentData = new PaymentData();
        // The payment item is fixed to "regular_customer" for every order built here.
        paymentData.setPaymentItem("regular_customer");
        paymentData.setOrderNo(orderBean.getOrder().getNo());
        paymentData.setPaymentAmount(orderBean.getOrder().getAmount());
        paymentData.setStoreId(orderBean.getOrder().getStore().getId());
        paymentData.setStoreName(orderBean.getOrder().getStore().getName());
        paymentData.setBrandId(orderBean.getOrder().getStore().getBrand().getId());
        paymentData.setBrandName(orderBean.getOrder().getStore().getBrand().getName());
        // If the checkout data is gone, the payment method id and name stay unset on the payment
        // request.
        RegularBundleCheckoutPaymentData bundleData = getPaymentDataMutable().getValue();
        if (bundleData != null) {
            paymentData.setPaymentMethodId(bundleData.getSelectPaymentMothod());
            paymentData.setPaymentMethodName(bundleData.getSelectPaymentMothodName());
        }
        PaymentMetaParser metaParser = new PaymentMetaParser();
        PaymentManagerMetaParser paymentManagerMetaParser = new PaymentManagerMetaParser();
        // The meta parser is filled from both sources before it is attached, so the payment
        // manager receives context meta and external meta together.
        paymentManagerMetaParser.setMeta(metaParser.getMeta(context));
        paymentManagerMetaParser.setExternalMeta(metaParser.getExternalMeta());
        paymentData.setMetaParser(paymentManagerMetaParser);
        List<String> items = new ArrayList<>();
        items.add(orderBean.getOrder().getBundle_info().getBundle_name());
        paymentData.setMerchandise(items);
        // Orders with nothing left to pay are completed without the payment flow
        if (orderBean.getOrder().getAmount() != 0) {
            // The same loading key as createOrder is pushed again for the time the payment manager
            // is running.
            pushLoading(RegularReflectHelper.getInstance().getClass().getName());
            PaymentManagerReflectHelper.getInstance().startPayment(context, paymentData, new KeyValueCallback() {
                @Override
                public void onSuccess(List<KeyValueBean> list) {
                    // The key is popped and the loading state refreshed before the caller's
                    // callback runs, so the caller sees loading already cleared.
                    popLoading(RegularReflectHelper.getInstance().getClass().getName());
                    refreshLoadingState();
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }

                @Override
                public void onFailure(boolean isNetworkError, String errorCode, String errorMessage) {
                    popLoading(RegularReflectHelper.getInstance().getClass().getName());
                    refreshLoadingState();
                    RequestErrorMessage requestErrorMessage = new RequestErrorMessage(isNetworkError, errorCode, errorMessage);
                    postAlertMessage(requestErrorMessage);
                    setViewStatus(2);
                }

                @Override
                public void onCancel() {
                    // A cancelled payment only notifies the caller; no alert is posted and no view
                    // status is set.
                    if (callback != null) {
                        callback.onCancel();
                    }
                }
            });
        } else {
            // With a zero amount no payment manager call is made; the key pushed by createOrder is
            // popped here and the caller is told the order succeeded.
            popLoading(RegularReflectHelper.getInstance().getClass().getName());
            refreshLoadingState();
            if (callback != null) {
                callback.onSuccess();
            }
        }
    }

    // Preselects the first available payment method
    private RegularBundleCheckoutPaymentData createInitialPaymentData() {
        RegularBundleCheckoutPaymentData checkoutPaymentData = new RegularBundleCheckoutPaymentData();
        List<PaymentMethodBean> paymentMethodBeans = PaymentManagerReflectHelper.getInstance().getPaymentMethod(BaseMyApplication.getContext());
        // With no payment methods available the selected method id and name stay unset.
        if (!paymentMethodBeans.isEmpty()) {
            checkoutPaymentData.setSelectPaymentMothod(paymentMethodBeans.get(0).getId());
            checkoutPaymentData.setSelectPaymentMothodName(paymentMethodBeans.get(0).getDisplayName());
        }
        return checkoutPaymentData;
    }

    /**
     * Stores the given text as the purchaser name. placeOrder sends this value both as
     * receiver_name and as the invoice purchaser_name, and submitOrder rejects it when empty. Like
     * every setter below, it edits the current payment data in place and re-posts the same object,
     * and does nothing when no data is held.
     */
    @Override
    public void selectBundleDiscount(@NonNull final String purchaserName) {
        RegularBundleCheckoutPaymentData bundleData = getPaymentDataMutable().getValue();
        if (bundleData != null) {
            bundleData.setPurchaserNameText(purchaserName);
            getPaymentDataMutable().postValue(bundleData);
        }
    }

    /**
     * Stores the given text as the purchaser mobile, which placeOrder sends as receiver_mobile and
     * as the invoice purchaser_mobile; submitOrder requires it.
     */
    @Override
    public void selectStore(@NonNull final String purchaserMobile) {
        RegularBundleCheckoutPaymentData bundleData = getPaymentDataMutable().getValue();
        if (bundleData != null) {
            bundleData.setPurchaserMobileText(purchaserMobile);
            getPaymentDataMutable().postValue(bundleData);
        }
    }

    /**
     * Stores the given text as the pickup address text.
     */
    @Override
    public void selectDeliveryDate(@NonNull final String deliveryAddress) {
        RegularBundleCheckoutPaymentData bundleData = getPaymentDataMutable().getValue();
        if (bundleData != null) {
            bundleData.setPickupAddressText(deliveryAddress);
            getPaymentDataMutable().postValue(bundleData);
        }
    }

    /**
     * Stores the given text as the company name. It is required by submitOrder and sent by
     * placeOrder only for the "business" invoice type.
     */
    @Override
    public void selectPaymentMethod(@NonNull final String companyName) {
        RegularBundleCheckoutPaymentData bundleData = getPaymentDataMutable().getValue();
        if (bundleData != null) {
            bundleData.setCompanyNameText(companyName);
            getPaymentDataMutable().postValue(bundleData);
        }
    }

    /**
     * Stores the pickup county and district. placeOrder copies them into the delivery only when
     * the pickup method is "delivery", and submitOrder checks only the county.
     */
    @Override
    public void updateAddress(@NonNull final String county, @NonNull final String district) {
        RegularBundleCheckoutPaymentData bundleData = getPaymentDataMutable().getValue();
        if (bundleData != null) {
            bundleData.setPickupCounty(county);
            bundleData.setPickupDistrict(district);
            getPaymentDataMutable().postValue(bundleData);
        }
    }

    /**
     * Stores the selected payment method id and display name, which startPayment copies onto the
     * payment request.
     */
    @Override
    public void updateInvoice(@NonNull final String paymentMethod, @NonNull final String paymentMethodName) {
        RegularBundleCheckoutPaymentData bundleData = getPaymentDataMutable().getValue();
        if (bundleData != null) {
            bundleData.setSelectPaymentMothod(paymentMethod);
            bundleData.setSelectPaymentMothodName(paymentMethodName);
            getPaymentDataMutable().postValue(bundleData);
        }
    }

    /**
     * Stores the selected pickup method id and name. placeOrder maps the id "store" to
     * in_store_pickup and "delivery" to shipping; these ids come from the bundle's pickup method
     * list offered by fetchShippingOptions.
     */
    @Override
    public void updateContact(@NonNull final String deliveryMethod, @NonNull final String deliveryMethodName) {
        RegularBundleCheckoutPaymentData bundleData = getPaymentDataMutable().getValue();
        if (bundleData != null) {
            bundleData.setSelectPickupMothod(deliveryMethod);
            bundleData.setSelectPickupMothodName(deliveryMethodName);
            getPaymentDataMutable().postValue(bundleData);
        }
    }

    /**
     * Stores the selected invoice method id and name. The ids offered by loadShippingOptions are
     * "personal" and "business", the two values submitOrder and placeOrder branch on.
     */
    @Override
    public void updateRecipient(@NonNull final String invoiceMethod, @NonNull final String invoiceMethodName) {
        RegularBundleCheckoutPaymentData bundleData = getPaymentDataMutable().getValue();
        if (bundleData != null) {
            bundleData.setSelectInvoiceMothod(invoiceMethod);
            bundleData.setSelectInvoiceMothodName(invoiceMethodName);
            getPaymentDataMutable().postValue(bundleData);
        }
    }

    /**
     * Stores the invoice email, which submitOrder requires for both the "personal" and "business"
     * invoice types; selectShippingOption also routes here.
     */
    @Override
    public void setInvoiceEmail(final String invoiceEmail) {
        RegularBundleCheckoutPaymentData bundleData = getPaymentDataMutable().getValue();
        if (bundleData != null) {
            bundleData.setInvoiceEmailText(invoiceEmail);
            getPaymentDataMutable().postValue(bundleData);
        }
    }

    /**
     * Stores the invoice county and district, which placeOrder puts in the company address for the
     * "business" invoice type.
     */
    @Override
    public void setDeliveryInfo(@NonNull String invoiceCounty, @NonNull String invoiceDistrict) {
        RegularBundleCheckoutPaymentData bundleData = getPaymentDataMutable().getValue();
        if (bundleData != null) {
            bundleData.setInvoiceCounty(invoiceCounty);
            bundleData.setInvoiceDistrict(invoiceDistrict);
            getPaymentDataMutable().postValue(bundleData);
        }
    }

/**
 * Validates the entered checkout fields without sending anything. Every missing field adds its own
 * message, so the caller receives all problems at once joined by newlines, not only the first.
 * "personal" needs an email; "business" needs email, tax id, company name, and one message covers
 * a missing invoice county or company address. "delivery" pickup needs county and delivery
 * address, while "store" needs nothing more. When no payment data is held nothing is checked and
 * onSuccess is reported.
 */
@Override
public void submitOrder(CheckoutResultCallback callback) {
    ArrayList<String> messageList = new ArrayList<>();
    RegularBundleCheckoutPaymentData paymentData = getPaymentDataMutable().getValue();

    if (paymentData != null) {
        if (TextUtils.isEmpty(paymentData.getSelectInvoiceMothod())) {
            String errorText = Utility.getItemEmptyErrorText(getApplication(),
                    getApplication().getString(RegularOrderColumnIndex.getInstance().getRegularBundleCheckoutInvoiceMethod()));
            messageList.add(errorText);
        }
        // An invoice method other than "personal" or "business" adds no further checks beyond the
        // empty check above.
        switch (paymentData.getSelectInvoiceMothod()) {
            case "personal":
                if (TextUtils.isEmpty(paymentData.getInvoiceEmailText())) {
                    String errorText = Utility.getItemEmptyErrorText(getApplication(),
                            getApplication().getString(RegularOrderColumnIndex.getInstance().getRegularBundleCheckoutEmail()));
                    messageList.add(errorText);
                }
                break;
            case "business":
                if (TextUtils.isEmpty(paymentData.getInvoiceEmailText())) {
                    String errorText = Utility.getItemEmptyErrorText(getApplication(),
                            getApplication().getString(RegularOrderColumnIndex.getInstance().getRegularBundleCheckoutEmail()));
                    messageList.add(errorText);
                }
                if (TextUtils.isEmpty(paymentData.getCompanyTaxIdText())) {
                    String errorText = Utility.getItemEmptyErrorText(getApplication(),
                            getApplication().getString(RegularOrderColumnIndex.getInstance().getRegularBundleCheckoutCompanyTaxId()));
                    messageList.add(errorText);
                }
                if (TextUtils.isEmpty(paymentData.getCompanyNameText())) {
                    String errorText = Utility.getItemEmptyErrorText(getApplication(),
                            getApplication().getString(RegularOrderColumnIndex.getInstance().getRegularBundleCheckoutCompanyName()));
                    messageList.add(errorText);
                }
                if (TextUtils.isEmpty(paymentData.getInvoiceCounty()) ||
                        TextUtils.isEmpty(paymentData.getCompanyAddressText())) {
                    String errorText = Utility.getItemEmptyErrorText(getApplication(),
                            getApplication().getString(RegularOrderColumnIndex.getInstance().getRegularBundleCheckoutCompanyCity()));
                    messageList.add(errorText);
                }
                break;
        }
        if (TextUtils.isEmpty(paymentData.getSelectPickupMothod())) {
            String errorText = Utility.getItemEmptyErrorText(getApplication(),
                    getApplication().getString(RegularOrderColumnIndex.getInstance().getRegularBundleCheckoutPickupMethod()));
            messageList.add(errorText);
        }
        // Only "delivery" adds address checks; "store" and any other id pass with just the method
        // itself.
        switch (paymentData.getSelectPickupMothod()) {
            case "delivery":
                if (TextUtils.isEmpty(paymentData.getPickupCounty()) ||
                        TextUtils.isEmpty(paymentData.getDeliveryAddressText())) {
                    String errorText = Utility.getItemEmptyErrorText(getApplication(),
                            getApplication().getString(RegularOrderColumnIndex.getInstance().getRegularBundleCheckoutCity()));
                    messageList.add(errorText);
                }
                break;
        }
        if (TextUtils.isEmpty(paymentData.getPurchaserNameText())) {
            String errorText = Utility.getItemEmptyErrorText(getApplication(),
                    getApplication().getString(RegularOrderColumnIndex.getInstance().getRegularBundleCheckoutName()));
            messageList.add(errorText);
        }
        if (TextUtils.isEmpty(paymentData.getPurchaserMobileText())) {
            String errorText = Utility.getItemEmptyErrorText(getApplication(),
                    getApplication().getString(RegularOrderColumnIndex.getInstance().getRegularBundleCheckoutMobile()));
            messageList.add(errorText);
        }
    }
    StringBuilder errorText = new StringBuilder();
    if (!messageList.isEmpty()) {
        // The index is needed so buildErrorMessage can leave the newline off the last message.
        com.annimon.stream.Stream.of(messageList).forEachIndexed((index, value) -> buildErrorMessage(errorText, messageList, index, value));
        if (callback != null) {
            callback.onFailure(errorText.toString());
        }
    } else {
        if (callback != null) {
            callback.onSuccess();
        }
    }
}

    /**
     * Navigates to the route in R.string.routePath with no context, then posts a one-shot checkout
     * event.
     */
    @Override
    public void refreshCheckout() {
        String path = getApplication().getString(R.string.routePath);
        RouterBuilder.getInstance().build(path).navigation();
        getCheckoutEventMutable().postValue(new SingleEvent<>(true));
    }

    /**
     * Forwards every activity result to the payment manager without filtering on the request code.
     */
    @Override
    public void handleActivityResult(Context context, int requestCode, int resultCode, Intent intent) {
        PaymentManagerReflectHelper.getInstance().activityResult(context, requestCode, resultCode, intent);
    }

    /**
     * Opens the login route with the given context, then posts the same one-shot checkout event as
     * refreshCheckout and submitCheckout.
     */
    @Override
    public void navigateToLoginRoute(Context context) {
        RouterBuilder.getInstance().build(context.getString(R.string.loginRoutePath)).navigation(context);
        getCheckoutEventMutable().postValue(new SingleEvent<>(true));
    }

    /**
     * Delivers all cities from the area helper as two index-aligned lists, names and districts
     * values. A null callback is skipped.
     */
    @Override
    public void fetchBundleChoices(GroupedListCallback callback) {
        List<String> cityNames = new ArrayList<>();
        List cityCodes = new ArrayList<>();
        com.annimon.stream.Stream.of(areaHelper.getCityBeanList()).forEach(value -> addCityToLists(cityNames, cityCodes, value));
        if (callback != null) callback.onGroupsLoaded(cityNames, cityCodes);
    }

    /**
     * Offers the two invoice types. Codes and display names are added in the same order, so index
     * 0 is personal and index 1 is business; the codes are the values submitOrder and placeOrder
     * branch on.
     */
    @Override
    public void loadShippingOptions(ListPairCallback callback) {
        List<String> invoiceCodes = new ArrayList<>();
        invoiceCodes.add("personal");
        invoiceCodes.add("business");
        List<String> invoiceNames = new ArrayList<>();
        invoiceNames.add(getApplication().getString(RegularOrderColumnIndex.getInstance().getRegularBundleCheckoutPersonal()));
        invoiceNames.add(getApplication().getString(RegularOrderColumnIndex.getInstance().getRegularBundleCheckoutCompany()));
        callback.onListsLoaded(invoiceNames, invoiceCodes);
    }

    /**
     * Offers the bundle's pickup methods as display labels together with the raw ids. Nothing is
     * delivered when no payment data is held.
     */
    @Override
    public void fetchShippingOptions(ListPairCallback callback) {
        RegularBundleCheckoutPaymentData bundleData = getPaymentDataMutable().getValue();
        if (bundleData != null) {
            List<String> items = bundleData.getPickupMethodList();
            List<String> items2 = new ArrayList<>();
            com.annimon.stream.Stream.of(items).forEach(value -> addPickupMethodName(items2, value));
            callback.onListsLoaded(items2, items);
        }
    }

    /**
     * Offers the available payment methods as names and ids. The callback is called only when at
     * least two methods exist; with zero or one method it is never called, leaving the
     * preselection from createInitialPaymentData in place.
     */
    @Override
    public void fetchOrderOptions(ListPairCallback callback) {
        List<PaymentMethodBean> items = PaymentManagerReflectHelper.getInstance().getPaymentMethod(BaseMyApplication.getContext());
        List<String> items2 = new ArrayList<>();
        List<String> items3 = new ArrayList<>();
        if (!items.isEmpty() && items.size() > 1) {
            com.annimon.stream.Stream.of(items).forEach(value -> addPaymentToLists(items2, items3, value));
            callback.onListsLoaded(items2, items3);
        }
    }

    /**
     * Stores the given text as the company address text, which placeOrder sends as the business
     * company address and submitOrder requires together with the invoice county.
     */
    @Override
    public void selectMemberId(@NonNull String memberId) {
        RegularBundleCheckoutPaymentData bundleData = getPaymentDataMutable().getValue();
        if (bundleData != null) {
            bundleData.setCompanyAddressText(memberId);
            getPaymentDataMutable().postValue(bundleData);
        }
    }

    /**
     * Stores the given text as the company tax id, required for the "business" invoice type.
     */
    @Override
    public void applyCoupon(final String companyTaxId) {
        RegularBundleCheckoutPaymentData bundleData = getPaymentDataMutable().getValue();
        if (bundleData != null) {
            bundleData.setCompanyTaxIdText(companyTaxId);
            getPaymentDataMutable().postValue(bundleData);
        }
    }

    /**
     * Loads the member profile and publishes it wrapped as checkout member data. The loading key
     * is pushed in onStart and popped in onRequestDone; a failure posts an alert and sets view
     * status 2.
     */
    protected void loadMemberProfile() {
        MemberReflectHelper.getInstance().getMemberProfile(getApplication(), new BaseMemberReflectHelper.GetMemberProfileListener() {
            @Override
            public void onStart() {
                pushLoading(MemberReflectHelper.getInstance().getClass().getName());
            }

            @Override
            public void onSuccess(MemberProfileDataBean dataBean) {
                getMemberDataMutable().postValue(new RegularBundleCheckoutMemberData(dataBean));
            }

            @Override
            public void onFailure(boolean isNetworkError, String errorCode, String errorMessage) {
                RequestErrorMessage requestErrorMessage = new RequestErrorMessage(isNetworkError, errorCode, errorMessage);
                postAlertMessage(requestErrorMessage);
                setViewStatus(2);
            }

            @Override
            public void onRequestDone() {
                popLoading(MemberReflectHelper.getInstance().getClass().getName());
                refreshLoadingState();
            }
        });
    }

    /**
     * Calls LoginChecker.loginCheck with the login route path, then posts a one-shot checkout
     * event.
     */
    @Override
    public void submitCheckout() {
        LoginChecker.loginCheck(getApplication(), getApplication().getString(R.string.loginRoutePath));
        getCheckoutEventMutable().postValue(new SingleEvent<>(true));
    }

    /**
     * Builds the create-order parameters from the current payment data and sends them through
     * createOrder. It does not run the submitOrder checks itself, and does nothing when no data is
     * held. The invoice tool is always "e-invoice"; company fields are added only for "business".
     * A pickup method other than "store" or "delivery" leaves the delivery type unset.
     */
    @Override
    public void placeOrder(@NonNull Context context, CheckoutCallback callback) {
        RegularBundleCheckoutPaymentData bundleData = getPaymentDataMutable().getValue();
        if (bundleData != null) {
            RegularCreateOrderBody.Params params = new RegularCreateOrderBody.Params();
            params.setBundle_id(bundleData.getBundleId());
            params.setQuantity(bundleData.getBundleAmount());
            params.setReceiver_name(bundleData.getPurchaserNameText());
            params.setReceiver_mobile(bundleData.getPurchaserMobileText());
            RegularCreateOrderInvoiceBean invoice = new RegularCreateOrderInvoiceBean();
            invoice.setInvoice_tool("e-invoice");
            invoice.setType(bundleData.getSelectInvoiceMothod());
            invoice.setPurchaser_name(bundleData.getPurchaserNameText());
            invoice.setPurchaser_mobile(bundleData.getPurchaserMobileText());
            invoice.setInvoice_email(bundleData.getInvoiceEmailText());
            switch (bundleData.getSelectInvoiceMothod()) {
                case "business":
                    invoice.setTax_id_number(bundleData.getCompanyTaxIdText());
                    invoice.setCompany_name(bundleData.getCompanyNameText());
                    RegularCompanyAddress companyAddress = new RegularCompanyAddress();
                    companyAddress.setCounty(bundleData.getInvoiceCounty());
                    companyAddress.setDistrict(bundleData.getInvoiceDistrict());
                    companyAddress.setAddress(bundleData.getCompanyAddressText());
                    invoice.setCompany_address(companyAddress);
                    break;
            }
            params.setInvoice(invoice);
            RegularProductDeliveryBean delivery = new RegularProductDeliveryBean();
            switch (bundleData.getSelectPickupMothod()) {
                case "store":
                    delivery.setType("in_store_pickup");
                    break;
                case "delivery":
                    delivery.setType("shipping");
                    delivery.setCounty(bundleData.getPickupCounty());
                    delivery.setDistrict(bundleData.getPickupDistrict());
                    delivery.setAddress(bundleData.getDeliveryAddressText());
                    break;
            }
            params.setProduct_delivery(delivery);
            // The order amount is the payment price from the checkout data, while the discount
            // loop below starts from the bundle price.
            params.setAmount(bundleData.getPaymentPrice());
            List<RegularPointDiscountsBean> pointDiscountBeans = new ArrayList<>();
            List<RegularTicketDiscountsBean> ticketDiscountBeans = new ArrayList<>();
            // Discounts are applied in order, each on the price left by the previous one
            int price = bundleData.getBundlePrice();
            for (RegularBundleCheckoutDiscountData discountData : bundleData.getSortDiscountList()) {
                if (discountData.getQty() > 0) {
                    int discountPrice = discountData.getDiscountPrice(price);
                    switch (discountData.getDiscountType()) {
                        case "point":
                            RegularPointDiscountsBean pointDiscount = new RegularPointDiscountsBean();
                            pointDiscount.setPoint_identify(discountData.getId());
                            pointDiscount.setType(discountData.getType());
                            pointDiscount.setQuantity(discountData.getQty());
                            pointDiscount.setAmount(discountPrice);
                            pointDiscount.setMapping_code(discountData.getMappingCode());
                            pointDiscount.setInfo(discountData.getInfo());
                            pointDiscountBeans.add(pointDiscount);
                            break;
                        case "ticket":
                            RegularTicketDiscountsBean ticketDiscount = new RegularTicketDiscountsBean();
                            ticketDiscount.setTicket_identify(discountData.getId());
                            ticketDiscount.setType(discountData.getType());
                            ticketDiscount.setQuantity(discountData.getQty());
                            ticketDiscount.setDenomination(discountData.getDenomination());
                            ticketDiscount.setAmount(discountPrice);
                            ticketDiscount.setMapping_code(discountData.getMappingCode());
                            ticketDiscount.setInfo(discountData.getInfo());
                            ticketDiscountBeans.add(ticketDiscount);
                            break;
                    }
                    price = discountData.getPaymentPrice(price);
                }
            }
            params.setPoint_discounts(pointDiscountBeans);
            params.setTicket_discounts(ticketDiscountBeans);

            // The built discount lists are attached before sending; an order with no discounts
            // sends two empty lists.
            createOrder(context, params, callback);
        }
    }

    /**
     * Starts order creation and payment by delegating to placeOrder.
     */
    @Override
    public void startPayment3(Context context, CheckoutCallback callback) {
        placeOrder(context, callback);
    }

    /**
     * Opens the login route through navigateToLoginRoute, which also posts the checkout event.
     */
    @Override
    public void initCheckout(Context context) {
        navigateToLoginRoute(context);
    }

    /**
     * Treats the given text as the invoice email and stores it through setInvoiceEmail.
     */
    @Override
    public void selectShippingOption(String invoiceEmail) {
        setInvoiceEmail(invoiceEmail);
    }
}
