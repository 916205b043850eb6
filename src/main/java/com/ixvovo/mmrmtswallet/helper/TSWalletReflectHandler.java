/*
 * Sends wallet entry points through login, terms and payment-password checks, fetches card pay
 * codes and bound-card lists from TSWalletAPI, and builds the wallet settings dialog. The two
 * page-opening flows nest callbacks: a third-party login check comes first, then a terms or
 * payment-password check, and only then a route to a page. Each nested load records its class name
 * in the shared workList and calls updateWorkStatus when it finishes. One progress dialog
 * therefore stays up until the last pending step ends. Several methods cast the given Context to
 * Activity or BaseActivity, so callers must pass an activity of that kind.
 */
package com.ixvovo.mmrmtswallet.helper;

import tw.com.beyondplaza.vip.R;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.core.content.ContextCompat;

import appconfig.AppConfig;

import app.adapter.DividerField;
import app.adapter.LabelField;

import com.google.gson.Gson;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.LoginChecker;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.BaseMemberReflectHelper;
import com.ixvovo.mmrmbase.helper.BaseTSWalletReflectHelper;
import com.ixvovo.mmrmbase.helper.KeyguardHelper;
import com.ixvovo.mmrmbase.helper.LoginCheckerReflectHelper;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.helper.MemberReflectHelper;
import com.ixvovo.mmrmbase.helper.TSWalletReflectHelper;
import com.ixvovo.mmrmbase.model.backend.tswallet.CardPayCode;
import com.ixvovo.mmrmbase.model.local.CardPayCodeData;
import com.ixvovo.mmrmbase.widget.FormDialog;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;
import com.ixvovo.mmrmtswallet.model.backend.TSWalletGetCardListBody;
import com.ixvovo.mmrmtswallet.model.backend.TSWalletGetCardListResponse;
import com.ixvovo.mmrmtswallet.model.backend.TSWalletGetCardPayCodeBody;
import com.ixvovo.mmrmtswallet.model.backend.TSWalletGetCardPayCodeResponse;
import com.ixvovo.mmrmtswallet.model.backend.local.CardPayCodeForm;
import com.ixvovo.mmrmtswallet.model.backend.local.SourceBean;
import com.ixvovo.mmrmtswallet.network.TSWalletAPI;
import com.ixvovo.mmrmtswallet.view.CardPayCodeDialog;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import router.RouterBuilder;

import timber.log.Timber;

import app.form.FormAdapter;

import wallet.WalletPrefs;


/**
 * Implements the wallet hooks of BaseTSWalletReflectHelper; one instance's workList is shared by
 * every flow it starts, so overlapping flows keep the progress dialog up for each other.
 */
public class TSWalletReflectHandler extends BaseTSWalletReflectHelper {

    /**
     * Holds the class names of steps still loading; ArrayList.remove drops only the first matching
     * entry, so a name added twice must be removed twice before the list empties.
     */
    private List<String> workList;

    public TSWalletReflectHandler() {
        this.workList = new ArrayList<>();
    }

    /**
     * Marks the card page as "manage_card", then checks login. A logged-in member must have read
     * the brief wallet terms before the payment-password check; one who has not is sent to the
     * terms start route with request code 130.
     */
    @Override
    public void openWalletManageCardPage(Context context) {
        TSWalletReflectHelper.getInstance().setWalletTSCardPage("manage_card");
        LoginCheckerReflectHelper.MMRMLoginRetryListener loginListener = new LoginCheckerReflectHelper.MMRMLoginRetryListener() {
            @Override
            public void onStart() {
                // Login start adds the LoginChecker name and terms start adds the terms helper's
                // name; if login finishes while terms are still loading, one entry remains, so the
                // dialog stays until terms loading also ends and the list reaches zero.
                workList.add(LoginChecker.class.getName());
                ((BaseActivity) context).showProgressDialog();
            }

            @Override
            public void onFinish() {
                workList.remove(LoginChecker.class.getName());
                updateWorkStatus(context);
            }

            @Override
            public void onStateLogin() {
                TSWalletTermsHelper.getInstance().performBriefTermRequest(context, new TSWalletTermsHelper.WalletTermCallback() {
                    @Override
                    public void onStartLoad() {
                        workList.add(TSWalletTermsHelper.getInstance().getClass().getName());
                        ((BaseActivity) context).showProgressDialog();
                    }

                    @Override
                    public void onFinishLoad() {
                        workList.remove(TSWalletTermsHelper.getInstance().getClass().getName());
                        updateWorkStatus(context);
                    }

                    @Override
                    public void onNotRead() {
                        RouterBuilder.getInstance().build(context.getString(R.string.walletRoutePage))
                                .withString("start_route", context.getString(R.string.startRouteTerms))
                                .navigateForResult((Activity) context, 130);
                    }

                    @Override
                    public void onRead() {
                        // With the terms read, the payment-password check runs next and registers
                        // its own workList entry.
                        checkPaymentPassword(context);
                    }
                });

            }

            @Override
            public void onStateNonLogin() {
                // A member who is not logged in is handed to LoginChecker with the card page
                // route, and the flow stops here.
                LoginChecker.loginCheck(context, context.getString(R.string.cardPage));
            }
        };
        // Everything above runs only from this listener's callbacks.
        LoginChecker.loginCheckWithThirdPartyCheck(context,loginListener);
    }

    /**
     * Marks the page as "card_list" and, once the member is logged in, checks the payment password
     * directly, without the terms step of the manage-card flow. Both outcomes use plain navigate,
     * so unlike the manage-card flow no request code is attached.
     */
    @Override
    public void openWalletCardListPage(Context context) {
        TSWalletReflectHelper.getInstance().setWalletTSCardPage("card_list");
        LoginCheckerReflectHelper.MMRMLoginRetryListener loginRetryListener = new LoginCheckerReflectHelper.MMRMLoginRetryListener() {
            @Override
            public void onStart() {
                ((BaseActivity) context).showProgressDialog();
                workList.add(LoginChecker.class.getName());
            }

            @Override
            public void onFinish() {
                workList.remove(LoginChecker.class.getName());
                updateWorkStatus(context);
            }

            @Override
            public void onStateLogin() {
                MemberReflectHelper.getInstance().checkPaymentPassword(context, new BaseMemberReflectHelper.CheckPaymentPasswordCallback() {
                    @Override
                    public void onStartLoad() {
                        ((BaseActivity) context).showProgressDialog();
                        workList.add(MemberReflectHelper.getInstance().getClass().getName());
                    }

                    @Override
                    public void onFinishLoad() {
                        workList.remove(MemberReflectHelper.getInstance().getClass().getName());
                        updateWorkStatus(context);
                    }

                    @Override
                    public void onSuccess() {
                        // After the payment-password check succeeds, this routes to the card page.
                        RouterBuilder.getInstance().build(context.getString(R.string.cardPage)).navigate(context);
                    }

                    @Override
                    public void onFailure() {
                        // A failed password check opens the wallet route at its check start route
                        // instead of the card page.
                        RouterBuilder.getInstance().build(context.getString(R.string.walletRoutePage))
                                .withString("start_route", context.getString(R.string.startRouteCheck))
                                .navigate(context);
                    }
                });
            }

            @Override
            public void onStateNonLogin() {
                // A member who is not logged in is handed to LoginChecker with the login page
                // route.
                LoginChecker.loginCheck(context, context.getString(R.string.loginPage));
            }
        };
        LoginChecker.loginCheckWithThirdPartyCheck(context,loginRetryListener);
    }

    /**
     * Callers remove their own entry before calling this, so with two pending entries only the
     * second finish dismisses the dialog.
     */
    private void updateWorkStatus(Context context) {
        if (workList.isEmpty()) {
            ((BaseActivity) context).dismissProgressDialog();
        }
    }

    /**
     * Its workList entry is added before the call rather than in onStartLoad, so the list is
     * already non-empty if another step finishes before this load starts. Success opens the
     * verify-password start route with function 4, and failure opens the check start route; both
     * use request code 130 and need an Activity.
     */
    private void checkPaymentPassword(Context context) {
        workList.add(MemberReflectHelper.getInstance().getClass().getName());
        MemberReflectHelper.getInstance().checkPaymentPassword(context, new BaseMemberReflectHelper.CheckPaymentPasswordCallback() {
            @Override
            public void onStartLoad() {
                ((BaseActivity) context).showProgressDialog();
            }

            @Override
            public void onFinishLoad() {
                workList.remove(MemberReflectHelper.getInstance().getClass().getName());
                updateWorkStatus(context);
            }

            @Override
            public void onSuccess() {
                RouterBuilder.getInstance().build(context.getString(R.string.walletRoutePage))
                        .withString("start_route", context.getString(R.string.verifyPasswordPage))
                        .withInt("function", 4)
                        .navigateForResult((Activity) context, 130);
            }

            @Override
            public void onFailure() {
                RouterBuilder.getInstance().build(context.getString(R.string.walletRoutePage))
                        .withString("start_route", context.getString(R.string.startRouteCheck))
                        .navigateForResult((Activity) context, 130);
            }
        });
    }

    /**
     * Without an available keyguard the dialog is skipped and the update-password page opens at
     * once. The dialog lists two options: update password and a fast-auth toggle.
     */
    @Override
    public void showWalletSettingDialog(Context context) {
        if(!KeyguardHelper.getInstance().checkKeyguardAvailable(context)){
            navigationToUpdatePaymentPasswordPage(context);
            return;
        }
        // This avoids attaching a dialog to an activity that is already going away.
        if (!((Activity) context).isFinishing()) {
            FormDialog dialog = new FormDialog(context);
            dialog.getBinding().cancelButton.setText(context.getString(
                    AppConfig.getInstance().getStringId("g_cancel")));
            // With cancelling disabled, only the cancel button or an option click closes the
            // dialog.
            dialog.setCancelable(false);
            dialog.getBinding().dialogTitle.setText(
                    AppConfig.getInstance().getStringId("tswalletsetting_a_title"));
            dialog.getBinding().cancelButton.setOnClickListener(v -> dialog.dismiss());
            FormAdapter adapter = new FormAdapter();
            LabelField updatePasswordItem = getBaseOptionItem(context).setLabelTextRes(
                    AppConfig.getInstance().getStringId("tswalletsetting_a_updatepwd"));
            updatePasswordItem.getLabel().setOnClickListener(v -> {
                dialog.dismiss();
                navigationToUpdatePaymentPasswordPage(context);
            });
            LabelField keyguardAuthItem = getBaseOptionItem(context);
            // With status 1 the option is labelled to disable fast auth and clears the flag here.
            // Any other value offers enabling, which goes through payment-password verification
            // with function 1 instead of setting the flag directly.
            if (MemberHelper.getMemberPaymentKeyguardStatus(context) == 1) {
                keyguardAuthItem.setLabelTextRes(
                        AppConfig.getInstance().getStringId("tswalletsetting_a_disablefastauth"));
                keyguardAuthItem.getLabel().setOnClickListener(v -> {
                    dialog.dismiss();
                    MemberHelper.setMemberPaymentKeyguardStatus(context, false);
                });
            } else {
                keyguardAuthItem.setLabelTextRes(
                        AppConfig.getInstance().getStringId("tswalletsetting_a_enablefastauth"));
                keyguardAuthItem.getLabel().setOnClickListener(v -> {
                    dialog.dismiss();
                    navigationToVerifyPaymentPasswordPage(context);
                });
            }
            // Rows go in as divider, update password, divider, fast-auth option, which puts a 1 dp
            // gray line above each option.
            adapter.addField(new DividerField(context).setHeight(AppUtils.dpToPx(context, 1))
                    .setBackgroundColor2(ContextCompat.getColor(context, AppConfig.getInstance().getColorId("fixed_light_gray"))));
            adapter.addField(updatePasswordItem);
            adapter.addField(new DividerField(context).setHeight(AppUtils.dpToPx(context, 1))
                    .setBackgroundColor2(ContextCompat.getColor(context, AppConfig.getInstance().getColorId("fixed_light_gray"))));
            adapter.addField(keyguardAuthItem);
            dialog.getBinding().optionList.setAdapter(adapter);
            dialog.show();
        }
    }

    private void navigationToUpdatePaymentPasswordPage(Context context) {
        RouterBuilder.getInstance().build(context.getString(R.string.updatePasswordPage))
                .navigate();
    }

    private void navigationToVerifyPaymentPasswordPage(Context context) {
        RouterBuilder.getInstance().build(context.getString(R.string.verifyPasswordPage))
                .withInt("function", 1)
                .navigate(context);
    }

    /**
     * Builds a blank option row with vertical padding from optionPadding and centered text;
     * callers set the label and the click handler.
     */
    private LabelField getBaseOptionItem(Context context) {
        int padding = context.getResources().getDimensionPixelSize(R.dimen.optionPadding);
        LabelField item = new LabelField(context).setPadding2(0, padding, 0, padding)
                .setLabelTextColor(ContextCompat.getColor(context, R.color.labelTextColor))
                .setLabelTextSize(R.dimen.labelTextSize);
        item.getLabel().setGravity(Gravity.CENTER);
        return item;
    }

    /**
     * Opens the card page with function 5 as a for-result navigation under request code 120.
     */
    @Override
    public void openWalletSelectCardPage(Context context) {
        RouterBuilder.getInstance().build(context.getString(R.string.cardPage))
                .withInt("function", 5)
                .navigateForResult((Activity) context, 120);
    }

    /**
     * Passes the caller's source as route_path with function 6; no request code is attached.
     */
    @Override
    public void openPaymentPasswordVerificationPage(Context context, String source) {
        RouterBuilder.getInstance().build(context.getString(R.string.verifyPasswordPage))
                .withString("route_path", source)
                .withInt("function", 6)
                .navigate(context);
    }

    /**
     * Loads the member's card info first and then requests the pay code with it. The callback gets
     * onStartLoad from the member-info load but onFinishLoad only when the pay-code request is
     * done, so the caller sees the two loads as one.
     */
    @Override
    public void getCardPayCode(Context context, String cardToken, String paymentPassword, CardPayCodeCallback callback) {
        MemberReflectHelper.getInstance()
                .getMemberCardCodeInfo(context, new BaseMemberReflectHelper.GetMemberCardCodeInfoListener() {

                    @Override
                    public void onStartLoad() {
                        if (callback != null) {
                            callback.onStartLoad();
                        }
                    }

                    @Override
                    public void onFinishLoad() {
                        // nothing to do
                    }

                    // This card list is carried into CardPayCodeData on success.
                    @Override
                    public void getMemberCardCode(List<KeyValueBean> cardList) {
                        performGetCardPayCodeRequest(context, cardList, cardToken, paymentPassword, callback);
                    }

                });

    }

    /**
     * Serializes the card info and barcode with the fixed source name into JSON through Gson; the
     * result depends only on data, not on any state of this handler.
     */
    @Override
    public String generateCardPayCode(CardPayCodeData data) {
        CardPayCodeForm codeForm = new CardPayCodeForm();
        codeForm.setSource(new SourceBean("TSBankWallet"));
        codeForm.setCard_info(data.getCard_info());
        codeForm.setBarcode(data.getBarcode());
        return new Gson().toJson(codeForm);
    }

    /**
     * Sends the card token and payment password, with the last two body arguments left null.
     * Success needs a non-empty payload and a non-empty barcode. Any other response and any
     * request failure call onFailure, and onRequestDone then reports onFinishLoad.
     */
    private void performGetCardPayCodeRequest(Context context, List<KeyValueBean> cardInfo, String cardToken, String paymentPassword, CardPayCodeCallback callback) {
        TSWalletGetCardPayCodeBody body = new TSWalletGetCardPayCodeBody(new TSWalletGetCardPayCodeBody.RequestBody(cardToken)
                , paymentPassword, null, null);
        TSWalletAPI.getInstance().getCardPayCode(body, new ApiObserver<>(context, new RequestCallback<TSWalletGetCardPayCodeResponse>() {
            @Override
            public void onRequestSuccess(TSWalletGetCardPayCodeResponse response) {
                if (!response.isPayloadEmpty()) {
                    CardPayCode payCode = response.getPayload().getCard_pay_code();
                    Timber.d("get_card_pay_code received");
                    if (!TextUtils.isEmpty(payCode.getBarcode())) {
                        if (callback != null) {
                            callback.onSuccess(new CardPayCodeData(cardInfo, payCode));
                        }
                        // Returning here keeps onFailure below from also firing after onSuccess.
                        return;
                    }
                    // 如果 response 没有回傳 barcode視為失敗
                }
                if (callback != null) {
                    callback.onFailure();
                }
            }

            @Override
            public void onRequestFailure(boolean shouldShowDialog, String resultCode, String resultCodeDesc) {
                if (callback != null) {
                    callback.onFailure();
                }
            }

            @Override
            public void onRequestDone(String reqCode) {
                if (callback != null) {
                    callback.onFinishLoad();
                }
            }

        }));
    }

    /**
     * Calls onStartLoad itself before the card-list request. It reports onNotBindCard for an empty
     * list and onBindCard otherwise. An empty payload or a failed request reaches neither and only
     * gets onFinishLoad; failures are also shown in a dialog.
     */
    @Override
    public void isBindCard(Context context, IsBindCardCallback callback) {
        if (callback != null) {
            callback.onStartLoad();
        }
        TSWalletGetCardListBody body = new TSWalletGetCardListBody(new TSWalletGetCardListBody.RequestBody(), null, null, null);
        TSWalletAPI.getInstance().getCardList(body, new ApiObserver<>(context, new RequestCallback<TSWalletGetCardListResponse>() {
            @Override
            public void onRequestSuccess(TSWalletGetCardListResponse response) {
                if (!response.isPayloadEmpty()) {
                    if (response.getPayload().getCard_data().size() < 1) {
                        if (callback != null) {
                            callback.onNotBindCard();
                        }
                        return;
                    }
                    // A default card token already saved is kept. Only when none is stored does
                    // the first listed card become the default; for example, cards A and B with no
                    // saved token store A.
                    if(TextUtils.isEmpty(WalletPrefs.getDefaultCardToken(context))){
                        String cardToken = response.getPayload().getCard_data().get(0).getCard_token();
                        WalletPrefs.saveDefaultCardToken(context, cardToken);
                    }
                    if (callback != null) {
                        callback.onBindCard();
                    }
                }
            }

            @Override
            public void onRequestFailure(boolean shouldShowDialog, String resultCode, String resultCodeDesc) {
                Utility.showRequestFailureDialog(context, shouldShowDialog, resultCodeDesc);
            }

            @Override
            public void onRequestDone(String reqCode) {
                if (callback != null) {
                    callback.onFinishLoad();
                }
            }

        }));
    }

    /**
     * Builds the pay-code dialog for this member and card; on failure it shows a common dialog
     * with the code title, message and OK text.
     */
    @Override
    public void showWalletBarcode(Activity activity, String memberId, String cardToken) {
        CardPayCodeDialog.create(activity, memberId, cardToken)
                .setFailureCallback(() -> {
                    Utility.showCommonDialog(activity, activity.getString(AppConfig.getInstance().getStringId("tswalletcardlist_a_code_title")),
                            activity.getString(AppConfig.getInstance().getStringId("tswalletcardlist_a_code_msg")),
                            activity.getString(AppConfig.getInstance().getStringId("tswalletcardlist_a_code_ok")),
                            null);
                });
    }

    @Override
    public void openCardPayPage(Activity activity, String page) {
        // The page must be stored first, because the route path on the next line is read back from
        // the same helper state.
        TSWalletReflectHelper.getInstance().setWalletTSCardPage(page);
        RouterBuilder.getInstance().build(TSWalletReflectHelper.getInstance().getWalletTSCardPagePath(activity))
                .withInt("function", 3)
                .navigateForResult(activity, 100);
    }

}
