/*
 * Runs checkout as two requests. onCreate reads the ids and checkout type from extras and loads
 * the program detail; programCallback then picks the chosen tier and builds the form. Pay checks
 * the form and creates an order whose body depends on the type. createOrderCallback hands the
 * returned pack to payOrder, which fills a PaymentData with payment metadata and passes it to the
 * payment manager. After a successful payment, a message is shown and the app routes to the
 * member's programs. Activity results go to the payment manager.
 */
package com.ixvovo.mmrmsubscription;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.adapter.EditTextField;
import app.adapter.PickerFormItem;
import app.backdrop.DrawableFactory;
import app.form.FormAdapter;
import app.format.FormatUtils;
import app.subscription.ui.ProgramTierView;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.KeyValueCallback;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.BaseFormKitHelper;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.helper.PaymentManagerMetaParser;
import com.ixvovo.mmrmbase.helper.PaymentManagerReflectHelper;
import com.ixvovo.mmrmbase.model.local.PaymentData;
import com.ixvovo.mmrmbase.model.local.PaymentMethodBean;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;
import com.ixvovo.mmrmsubscription.helper.PaymentMetaParser;
import com.ixvovo.mmrmsubscription.model.order.PaymentItemEnum;
import com.ixvovo.mmrmsubscriptionapi.model.order.SubscriptionCreateOrderBody;
import com.ixvovo.mmrmsubscriptionapi.model.order.SubscriptionCreateOrderResponse;
import com.ixvovo.mmrmsubscriptionapi.model.order.SubscriptionOrderPackBean;
import com.ixvovo.mmrmsubscriptionapi.model.subscription.SubscriptionCheckoutTypeEnum;
import com.ixvovo.mmrmsubscriptionapi.model.subscription.SubscriptionGetProgramDetailBody;
import com.ixvovo.mmrmsubscriptionapi.model.subscription.SubscriptionGetProgramDetailResponse;
import com.ixvovo.mmrmsubscriptionapi.model.subscription.SubscriptionProgramBean;
import com.ixvovo.mmrmsubscriptionapi.model.subscription.SubscriptionProgramTierBean;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;
import com.ixvovo.wmaformview.FormView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import router.RouterBuilder;
import subscription.api.SubscriptionApi;

/**
 * Checkout of a program's tier (route routerSubscriptionCheckout; type "init" for a new
 * subscription, "renew" for the member's subscription): the program and tier as ProgramTierView,
 * the purchaser's name, mobile and email, the payment method. Pay creates the order
 * (subscription/create_order) and pays the order's payment through the payment manager; paid, it
 * opens the member's programs.
 */
public class SubscriptionCheckoutActivity extends BaseActivity {

    private int programId;
    private int tierId;
    private int subscriptionId;
    /**
     * Defaults to TYPE_INIT when the extra is absent, and stays null if there are no extras at
     * all; null is handled like init, since only TYPE_RENEW selects the renewal params and label.
     */
    private String type;
    /**
     * Null until programCallback sets it. onPayClick returns early while adapter is null, and
     * adapter is created only in bindForm after this is set, so payOrder always runs after it is
     * set.
     */
    private SubscriptionProgramBean program;
    /**
     * Starts as an empty tier, so the form can still be built if no tier in the program matches
     * tierId.
     */
    private SubscriptionProgramTierBean tier = new SubscriptionProgramTierBean();

    private FormView formView;
    private FormAdapter adapter;
    private EditTextField nameItem;
    private EditTextField mobileItem;
    private EditTextField emailItem;
    private PickerFormItem paymentMethodItem;

    @Override
    protected int getContentView() {
        return R.layout.activity_subscription_checkout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without extras, the three ids stay 0 and type stays null.
        if (getIntent() != null && getIntent().getExtras() != null) {
            programId = getIntent().getExtras().getInt("subscription_checkout_program_id");
            tierId = getIntent().getExtras().getInt("subscription_checkout_tier_id");
            subscriptionId = getIntent().getExtras().getInt("subscription_checkout_subscription_id");
            type = getIntent().getExtras().getString("subscription_checkout_type", SubscriptionCheckoutTypeEnum.TYPE_INIT);
        }
        setNavTitleText(getString(AppConfig.getInstance().getStringResId("subscriptioncheckout_title")));
        formView = findViewById(R.id.formView);
        findViewById(R.id.payButton).setOnClickListener(this::onPayClick);

        showProgressDialog();
        SubscriptionGetProgramDetailBody body = new SubscriptionGetProgramDetailBody();
        // The detail request takes a single program_id parameter, built as an immutable map.
        body.setRequestParameter(Collections.singletonMap("program_id", programId));
        SubscriptionApi.getInstance().getProgramDetail(body, new ApiObserver<>(this, programCallback));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result goes to the payment manager unfiltered, along with its request
        // code.
        PaymentManagerReflectHelper.getInstance().activityResult(mContext, requestCode, resultCode, data);
    }

    private void bindForm() {
        // The form kit helper is used only to make preset form items; its data and click hooks are
        // left empty.
        BaseFormKitHelper<Object> formKitHelper = new BaseFormKitHelper<Object>(mContext, new ArrayList<>()) {
            @Override
            public void setData(Object o) {
            }

            @Override
            public Object getData() {
                return null;
            }

            @Override
            public void checkItemEditType(app.adapter.FormField formField, com.ixvovo.mmrmbase.model.local.FormSettingDataItem dataItem) {
            }

            @Override
            public void itemClick(app.adapter.FormField formField, com.ixvovo.mmrmbase.model.local.FormSettingDataItem dataItem, boolean isCheckEditType) {
            }
        };
        adapter = new FormAdapter();
        // Tier price and month period fill the placeholders of the tier-duration string, in that
        // order.
        adapter.addItem(new ProgramTierView(mContext)
                .setProgramValue(program.getTitle())
                .setTierValue(getString(AppConfig.getInstance().getStringResId("subscriptioncheckoutresult_tierduration"), tier.getPrice(), tier.getMonth_period())));

        adapter.addItem(formKitHelper.getHeaderOrFooter(getString(AppConfig.getInstance().getStringResId("subscriptioncheckout_purchasertitle"))));
        // Top, middle and bottom backgrounds make the three purchaser fields look like one grouped
        // block.
        nameItem = formKitHelper.getDefaultSettingNameItem(DrawableFactory.getInstance().getTopItemBackground())
                .setTitleText(AppConfig.getInstance().getStringResId("subscriptioncheckout_purchasername"))
                .setHint(AppConfig.getInstance().getStringResId("subscriptioncheckout_purchasername"))
                .setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext, AppConfig.getInstance().getStringResId("subscriptioncheckout_purchasername")));
        mobileItem = formKitHelper.getDefaultSettingMobileItem(DrawableFactory.getInstance().getMiddleItemBackground())
                .setTitleText(AppConfig.getInstance().getStringResId("subscriptioncheckout_mobile"))
                .setHint(AppConfig.getInstance().getStringResId("subscriptioncheckout_mobile"))
                .setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext, AppConfig.getInstance().getStringResId("subscriptioncheckout_mobile")));
        emailItem = formKitHelper.getDefaultSettingEmailItem(DrawableFactory.getInstance().getBottomItemBackground())
                .setTitleText(AppConfig.getInstance().getStringResId("subscriptioncheckout_email"))
                .setHint(AppConfig.getInstance().getStringResId("subscriptioncheckout_email"))
                .setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext, AppConfig.getInstance().getStringResId("subscriptioncheckout_email")));
        adapter.addItem(nameItem);
        adapter.addItem(mobileItem);
        adapter.addItem(emailItem);

        // The one payment method the app offers is preselected, as the shop's checkout does.
        paymentMethodItem = formKitHelper.getDefaultSettingPickerItem(DrawableFactory.getInstance().getSingleItemBackground())
                .setTitle(getString(AppConfig.getInstance().getStringResId("subscriptioncheckoutresult_paymenttool")));
        List<PaymentMethodBean> methods = PaymentManagerReflectHelper.getInstance().getPaymentMethod(mContext);
        // With no payment method, the picker keeps its default state and nothing is preselected.
        if (!methods.isEmpty()) {
            paymentMethodItem.setInputText(methods.get(0).getDisplayName()).setSelectedId(methods.get(0).getId()).setEditable(false);
        }
        adapter.addItem(paymentMethodItem);
        formView.setAdapter(adapter);
    }

    /** The code lists every field left empty (or not matching its format) and creates no order. */
    private void onPayClick(View view) {
        // Before the program detail arrives there is no form, so a tap does nothing.
        if (adapter == null) {
            return;
        }
        String error = Utility.getFormEmptyErrorMessage(adapter);
        if (!TextUtils.isEmpty(error)) {
            Utility.showCommonDialog(mContext, error, null);
            return;
        }
        // Renewal sends the subscription id without program or tier ids, while a new subscription
        // sends the program and tier ids. Both pass false, an empty string and null in the same
        // trailing positions.
        SubscriptionCreateOrderBody.Params params = TextUtils.equals(type, SubscriptionCheckoutTypeEnum.TYPE_RENEW)
                ? new SubscriptionCreateOrderBody.Params(type, subscriptionId, false, nameItem.getInputString(),
                mobileItem.getInputString(), emailItem.getInputString(), "", null)
                : new SubscriptionCreateOrderBody.Params(type, programId, tierId, false, nameItem.getInputString(),
                mobileItem.getInputString(), emailItem.getInputString(), "", null);
        showProgressDialog();
        // The progress dialog is closed in createOrderCallback's onRequestDone, not after the
        // payment.
        SubscriptionApi.getInstance().createOrder(new SubscriptionCreateOrderBody(params, MemberHelper.getMemberAccessToken(mContext)),
                new ApiObserver<>(this, createOrderCallback));
    }

    /** The order's payment, created with the order, is paid with the chosen method. */
    private void payOrder(SubscriptionOrderPackBean pack) {
        // The transaction type label is chosen by checkout type; a null or init type gets the init
        // label.
        String txnType = getString(AppConfig.getInstance().getStringResId(TextUtils.equals(type, SubscriptionCheckoutTypeEnum.TYPE_RENEW)
                ? "subscriptioncheckout_txntype_renew" : "subscriptioncheckout_txntype_init"));
        // The payment metadata builder gets the current time along with the amount, method name,
        // program title, tier and program.
        PaymentMetaParser parser = new PaymentMetaParser(txnType, pack.getOrder().getOrder_no(), Calendar.getInstance(),
                pack.getOrder().getPayment_amount(), paymentMethodItem.getInputString(), "", "", program.getTitle(), tier, program);
        PaymentManagerMetaParser metaParser = new PaymentManagerMetaParser();
        metaParser.setMeta(parser.getMeta(mContext));
        metaParser.setExternalMeta(parser.getExternalMeta());

        PaymentData data = new PaymentData();
        data.setOrderNo(pack.getOrder().getOrder_no());
        // The payment amount comes from the created order, not from the tier price shown in the
        // form.
        data.setPaymentAmount(FormatUtils.parseNumber(pack.getOrder().getPayment_amount()));
        data.setPaymentItem(PaymentItemEnum.PAYMENT_ITEM_SUBSCRIPTION);
        data.setMerchandise(Collections.singletonList(program.getTitle()));
        // The method id and name come from the picker, as preselected in bindForm.
        data.setPaymentMethodId(paymentMethodItem.getSelectedId());
        data.setPaymentMethodName(paymentMethodItem.getInputString());
        data.setMetaParser(metaParser);
        // The payment changed here is the one created with the order, found by its payment number.
        PaymentManagerReflectHelper.getInstance().modifyPayment(mContext, pack.getPayment().getPayment_no(), data, new KeyValueCallback() {
            @Override
            public void onSuccess(List<KeyValueBean> list) {
                onPaid();
            }

            // Cancelling does nothing here; a later Pay tap runs the whole flow again, starting
            // with a new order.
            @Override
            public void onCancel() {
            }

            @Override
            public void onFailure(boolean isNetworkError, String errorCode, String errorMessage) {
                Utility.showRequestFailureDialog(mContext, isNetworkError, errorMessage);
            }
        });
    }

    private void onPaid() {
        Utility.showCommonDialog(mContext, getString(AppConfig.getInstance().getStringResId("subscriptioncheckout_a_paid_msg")), v -> {
            // CLEAR_TOP with SINGLE_TOP reuses an existing my-programs screen in the task and
            // closes the screens above it; this checkout then finishes.
            RouterBuilder.getInstance().path(getString(R.string.routerSubscriptionMyProgram))
                    .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .navigate(mContext);
            finish();
        });
    }

    private RequestCallback<SubscriptionGetProgramDetailResponse> programCallback = new RequestCallback<SubscriptionGetProgramDetailResponse>() {
        @Override
        public void onRequestSuccess(SubscriptionGetProgramDetailResponse response) {
            setErrorStatus(false);
            program = response.getData().getProgram();
            // The last tier whose id equals tierId replaces the empty default; if none matches,
            // the form shows the empty tier's values.
            for (SubscriptionProgramTierBean programTier : program.getTier()) {
                if (programTier.getId() == tierId) {
                    tier = programTier;
                }
            }
            // The form is built only after both program and tier are settled, because bindForm
            // reads them.
            bindForm();
        }

        @Override
        public void onRequestFailure(boolean isApiFailure, String code, String message) {
            Utility.showRequestFailureDialog(mContext, isApiFailure, message);
            // On failure no form is built, so adapter stays null and Pay does nothing.
            setErrorStatus(true);
        }

        @Override
        public void onRequestDone(String requestTag) {
            dismissProgressDialog();
        }
    };

    private RequestCallback<SubscriptionCreateOrderResponse> createOrderCallback = new RequestCallback<SubscriptionCreateOrderResponse>() {
        @Override
        public void onRequestSuccess(SubscriptionCreateOrderResponse response) {
            // Payment starts at once with the returned pack of order and payment.
            payOrder(response.getData());
        }

        @Override
        public void onRequestFailure(boolean isApiFailure, String code, String message) {
            // A failed order leaves the form as filled, so the user can tap Pay again.
            Utility.showRequestFailureDialog(mContext, isApiFailure, message);
        }

        @Override
        public void onRequestDone(String requestTag) {
            dismissProgressDialog();
        }
    };
}
