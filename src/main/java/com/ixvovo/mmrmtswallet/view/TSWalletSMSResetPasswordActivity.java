/*
 * Lets the user reset the wallet payment password with an SMS code. On creation it reads a page
 * mode from the intent, builds a form with code, new password and confirmation fields, loads the
 * member profile to put the mobile number into a hint, and silently requests a code. Submitting
 * first checks the form locally, then sends the code and new password to the member helper, and on
 * success routes to a page chosen by the mode. The profile and code requests share funcList so
 * that one progress dialog covers both. The update request shows and hides the dialog on its own.
 */
package com.ixvovo.mmrmtswallet.view;

import tw.com.beyondplaza.vip.R;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.backdrop.DrawableFactory;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.formitem.PasswordItem;
import com.ixvovo.mmrmbase.helper.BaseFormKitHelper;
import com.ixvovo.mmrmbase.helper.BaseMemberReflectHelper;
import com.ixvovo.mmrmbase.helper.MemberReflectHelper;
import com.ixvovo.mmrmbase.helper.TSWalletReflectHelper;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;
import com.ixvovo.mmrmtswallet.helper.TSWalletFormKitHelper;
import com.ixvovo.mmrmtswallet.helper.WalletHelper;
import com.ixvovo.wmaformview.FormView;

import java.util.ArrayList;
import java.util.List;

import app.adapter.EditTextField;
import app.adapter.ImageCardField;
import app.adapter.LabelField;
import app.adapter.DividerField;
import app.form.FormAdapter;
import router.RouterBuilder;
import skin.SkinManager;

public class TSWalletSMSResetPasswordActivity extends BaseActivity {

    /**
     * These are values of the "function" intent extra, which is read into functionID. They choose
     * the left nav button, what back does and where a successful reset leads.
     */
    private static final int PAGE_MODE_FORCE = 1;
    private static final int PAGE_MODE_NAV_CLOSE_NO_CHECK = 2;
    private static final int PAGE_MODE_NAV_CLOSE_NO_CHECK_TS = 3;
    private static final int PAGE_MODE_LAST_VALIDATION_NO_CHECK = 4;
    private static final int PAGE_MODE_NAV_BACK_CHECK_KEYGUARD = 6;

    private ImageView imgLogo;
    private FormView formView;
    private PasswordItem pwdPassword;
    private PasswordItem pwdPasswordConfirm;
    private EditTextField editTextVerifyCode;
    private LabelField labelDescription;
    private ImageCardField btnActivateAccount;
    private ImageCardField btnResendPin;

    /**
     * Stays 0 when the intent has no extras. No mode matches 0, so the page then gets no left nav
     * button and a successful reset navigates nowhere.
     */
    private int functionID;

    // Requests still running; the progress dialog stays until this is empty.
    private List<String> funcList = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_tswallet_reset_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters. setPageContent reads functionID and imgLogo, so it runs after
        // initViews and initIntentArgs. loadDocument's success writes into labelDescription, which
        // loadForm creates.
        initViews();
        initIntentArgs();
        setPageContent();
        loadForm();
        loadDocument();

        // Sends the first code on open without a success dialog; only a tap on resend shows the
        // server's message.
        sendVerifyCode(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the screen name every time the page comes to the front, not only when it is
        // first created.
        setGACurrentScreen(getString(R.string.f_tswallet_reset_password_category_name));
    }

    @Override
    public void onBackPressed() {
        // super runs first and leaves the page. In the two close modes the exit page is then
        // opened as well, with CLEAR_TOP and SINGLE_TOP so that an existing exit page is reused
        // and the pages above it are dropped.
        super.onBackPressed();

        if (functionID == PAGE_MODE_NAV_CLOSE_NO_CHECK || functionID == PAGE_MODE_NAV_CLOSE_NO_CHECK_TS) {
            openExitPage();
        }
    }

    private void openExitPage() {
        RouterBuilder.getInstance().build(getString(R.string.f_tswallet_exit_category_name))
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .navigate(mContext);
    }

    /**
     * Goes back to the caller's route named by the "route_path" extra, passing mode 6 and the new
     * payment password. Only the mode 6 success path calls this.
     */
    private void openRouteWithPassword(String payPwd) {
        RouterBuilder.getInstance().build(getIntent().getStringExtra("route_path"))
                .withInt("function", PAGE_MODE_NAV_BACK_CHECK_KEYGUARD)
                .withString("payment_password", payPwd)
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .navigate(mContext);
    }

    private void openSettingPage() {
        RouterBuilder.getInstance().build(getString(R.string.f_tswallet_setting_category_name))
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .navigate(mContext);
    }

    private void initViews() {
        formView = findViewById(R.id.view_tswallet_reset_password_form_view);
        imgLogo = findViewById(R.id.view_tswallet_reset_password_form_logo);
    }

    /**
     * Fetches the member profile only to fill the SMS hint with the mobile number. Progress
     * bookkeeping lives in onStart and onRequestDone; onFailure only shows the error dialog.
     */
    private void loadDocument() {
        MemberReflectHelper.getInstance().getMemberProfile(mContext, new BaseMemberReflectHelper.GetMemberProfileListener() {
            @Override
            public void onStart() {
                showProgressDialog();
                // Both requests started by onCreate add the same class name, and ArrayList keeps
                // duplicates. With two requests in flight the list holds two equal entries: the
                // first to finish removes one, and the dialog stays until the second removes the
                // last.
                funcList.add(MemberReflectHelper.getInstance().getClass().getName());
            }

            @Override
            public void onFailure(boolean timeout, String errorCode, String errorMessage) {
                Utility.showRequestFailureDialog(mContext, timeout, errorMessage);
            }

            @Override
            public void onRequestDone() {
                // remove drops one matching entry, so each finished request cancels exactly one
                // start.
                funcList.remove(MemberReflectHelper.getInstance().getClass().getName());
                dismissIfIdle();
            }

            @Override
            public void onSuccess(MemberProfileDataBean data) {
                // The hint string is formatted with the profile's mobile number, telling the user
                // where the code was sent.
                labelDescription.setLabelText(getString(
                        SkinManager.getInstance().getStringId("tswalletresetpwd_f_smshint"),
                        data.getMobile())
                );
            }
        });
    }

    private void initIntentArgs() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            // getInt returns 0 when the extras lack "function", which leaves the page in no known
            // mode.
            functionID = getIntent().getExtras().getInt("function");
        }
    }

    /**
     * Builds the fields in display order: code, password, confirmation, hint label, verify button
     * and resend button, separated by divider rows. The items are kept in fields because the click
     * handlers and the profile callback read or write them later.
     */
    private void loadForm() {
        int horizontalMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.card_margin);
        int verticalMargin = getResources().getDimensionPixelSize(R.dimen.vertical_margin);
        final FormAdapter formAdapter = new FormAdapter();
        BaseFormKitHelper baseFormKitHelper = new TSWalletFormKitHelper(mContext);

        editTextVerifyCode = baseFormKitHelper.getDefaultSettingVerifyCodeItem(DrawableFactory.getInstance().roundedBoxX())
                .setTitleText(
                        SkinManager.getInstance().getStringId("tswalletresetpwd_verifycode")
                )
                .setEmptyErrorMessage(
                        Utility.getItemEmptyErrorText(mContext, SkinManager.getInstance().getStringId("tswalletresetpwd_verifycode"))
                )
                .setHint(SkinManager.getInstance().getStringId("tswalletresetpwd_p_verifycode"))
        ;

        pwdPassword = (PasswordItem) baseFormKitHelper.getDefaultSettingPaymentPasswordItem(DrawableFactory.getInstance().roundedBoxX())
                .setTitleText(
                        SkinManager.getInstance().getStringId("tswalletresetpwd_pwd")
                )
                .setEmptyErrorMessage(
                        Utility.getItemEmptyErrorText(mContext, SkinManager.getInstance().getStringId("tswalletresetpwd_pwd"))
                )
                .setHint(SkinManager.getInstance().getStringId("tswalletresetpwd_p_pwd"));

        pwdPasswordConfirm = (PasswordItem) baseFormKitHelper.getDefaultSettingPaymentPasswordItem(DrawableFactory.getInstance().roundedBoxX())
                .setTitleText(
                        SkinManager.getInstance().getStringId("tswalletresetpwd_pwdconfirm")
                )
                .setHint(SkinManager.getInstance().getStringId("tswalletresetpwd_p_pwdconfirm"))
                .setEmptyErrorMessage(
                        Utility.getItemEmptyErrorText(mContext, SkinManager.getInstance().getStringId("tswalletresetpwd_pwdconfirm"))
                )
        ;

        // Created without text; loadDocument's success sets the text once the mobile number is
        // known.
        labelDescription = new LabelField(mContext)
                .setLabelTextSize(R.dimen.font_small)
                .setLabelTextColor(androidx.core.content.ContextCompat.getColor(mContext, SkinManager.getInstance().getColorId("background_text_second")))
                .setPadding2(horizontalMargin, 0, horizontalMargin, 0)
        ;

        btnActivateAccount = new ImageCardField(mContext)
                .setTitleText(SkinManager.getInstance().getStringId("tswalletresetpwd_b_verify"))
                .setTitleTextColor(androidx.core.content.ContextCompat.getColor(mContext, SkinManager.getInstance().getColorId("common_btn_background_inside_main_text")))
                .setTitleTextSize(R.dimen.font_large)
                .setContentPadding(0, horizontalMargin, 0, horizontalMargin)
                .setContainerPadding(verticalMargin, 0, verticalMargin, 0)
                .setBackgroundColor(androidx.core.content.ContextCompat.getColor(mContext, SkinManager.getInstance().getColorId("common_btn_background_inside_main_background")))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An incomplete form reports its empty-field message. Only a complete form
                        // goes on to compare the password with the confirmation, supplying the
                        // inconsistent-password text for a mismatch. Any non-empty result blocks
                        // submission and is shown in a dialog.
                        String errorMessage = "" + (!formAdapter.isComplete()
                                ? Utility.getFormEmptyErrorMessage(formAdapter)
                                : WalletHelper.paymentPasswordValidation(
                                        mContext,
                                        pwdPassword.getInputString(),
                                        pwdPasswordConfirm.getInputString(),
                                        getString(SkinManager.getInstance().getStringId("tswalletresetpwd_e_inconsistpwd"))
                                ));

                        if (!TextUtils.isEmpty(errorMessage)) {
                            Utility.showCommonDialog(mContext, errorMessage, null);
                            return;
                        }

                        updatePaymentPassword();
                    }
                });

        btnResendPin = new ImageCardField(mContext)
                .setTitleText(SkinManager.getInstance().getStringId("tswalletresetpwd_b_resend"))
                .setTitleTextColor(SkinManager.getInstance().getColor("common_btn_background_inside_second_text"))
                .setTitleTextSize(R.dimen.font_large)
                .setContentPadding(0, horizontalMargin, 0, horizontalMargin)
                .setContainerPadding(verticalMargin, 0, verticalMargin, 0)
                .setBackgroundColor(SkinManager.getInstance().getColor("common_btn_background_inside_second_background"))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Resend shows the server's success message, unlike the silent send on
                        // open.
                        sendVerifyCode(true);
                    }
                });

        formAdapter.addItem(editTextVerifyCode);
        formAdapter.addItem(new DividerField(mContext).setHeight(getResources().getDimensionPixelOffset(R.dimen.vertical_margin)));
        formAdapter.addItem(pwdPassword);
        formAdapter.addItem(new DividerField(mContext).setHeight(getResources().getDimensionPixelOffset(R.dimen.vertical_margin)));
        formAdapter.addItem(pwdPasswordConfirm);
        formAdapter.addItem(new DividerField(mContext).setHeight(getResources().getDimensionPixelOffset(R.dimen.between_objects)));
        formAdapter.addItem(labelDescription);
        formAdapter.addItem(new DividerField(mContext).setHeight(getResources().getDimensionPixelOffset(R.dimen.between_objects)));
        formAdapter.addItem(btnActivateAccount);
        formAdapter.addItem(new DividerField(mContext).setHeight(getResources().getDimensionPixelOffset( R.dimen.vertical_margin)));
        formAdapter.addItem(btnResendPin);

        formView.setAdapter(formAdapter);
    }

    private void setPageContent() {
        setNavTitleText(SkinManager.getInstance().getStringId("tswalletresetpwd_title"));

        imgLogo.setImageResource(SkinManager.getInstance().getDrawableId("img_common_form_logo_n"));

        // Uses the literal values of modes 1, 2 and 3. Mode 1 gets a back icon, modes 2 and 3 get
        // a close icon, and any other mode gets no left button. Both icons go through
        // onBackPressed, so in modes 2 and 3 tapping the close icon also opens the exit page.
        switch (functionID) {
            case 1: {
                addNavLeftButtonImage(SkinManager.getInstance().getDrawableId("btn_nav_back_std_n"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
                break;
            }
            case 2:
            case 3: {
                addNavLeftButtonImage(SkinManager.getInstance().getDrawableId("btn_nav_close_std_n"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
                break;
            }
        }
    }

    /**
     * Asks the member helper to send a new SMS code for the payment password update. It shares the
     * funcList bookkeeping with loadDocument, so the dialog stays while either request runs.
     */
    private void sendVerifyCode(final boolean isShowSuccessDialog) {
        MemberReflectHelper.getInstance().sendPaymentPasswordUpdateVerify(mContext, new BaseMemberReflectHelper.SendPaymentPasswordUpdateVerifyListener() {
            @Override
            public void onStartLoad() {
                showProgressDialog();
                funcList.add(MemberReflectHelper.getInstance().getClass().getName());
            }

            @Override
            public void onFailure(boolean timeout, String errorCode, String errorMessage) {
                Utility.showRequestFailureDialog(mContext, timeout, errorMessage);
            }

            @Override
            public void onFinishLoad() {
                funcList.remove(MemberReflectHelper.getInstance().getClass().getName());
                dismissIfIdle();
            }

            @Override
            public void onSuccess(String message) {
                if (isShowSuccessDialog) {
                    Utility.showCommonDialog(mContext, message, null);
                }
            }
        });
    }

    /**
     * Sends the code and only the first password, since the confirmation was already matched
     * locally. This request does not touch funcList and hides the dialog directly in onFinishLoad.
     */
    private void updatePaymentPassword() {
        String verifyCode = editTextVerifyCode.getInputString();
        String payPwd = pwdPassword.getInputString();

        MemberReflectHelper.getInstance().updatePaymentPasswordVerify(mContext, verifyCode, payPwd, new BaseMemberReflectHelper.UpdatePaymentPasswordVerifyListener() {
            @Override
            public void onStartLoad() {
                showProgressDialog();
            }

            @Override
            public void onFailure(boolean timeout, String errorCode, String errorMessage) {
                Utility.showRequestFailureDialog(mContext, timeout, errorMessage);
            }

            @Override
            public void onFinishLoad() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(String message) {
                // Routes by mode on success: 1 to settings, 4 to wallet home, 3 to the card page
                // path from the wallet helper with action 2, and 6 back to the caller with the
                // password. Mode 2 and unknown modes match no case, so the page stays open.
                switch (functionID) {
                    case PAGE_MODE_FORCE: {
                        openSettingPage();
                        break;
                    }
                    case PAGE_MODE_LAST_VALIDATION_NO_CHECK: {
                        RouterBuilder.getInstance().build(getString(R.string.f_tswallet_home_category_name))
                                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                .navigate(mContext);
                        break;
                    }
                    case PAGE_MODE_NAV_CLOSE_NO_CHECK_TS: {
                        RouterBuilder.getInstance().build(TSWalletReflectHelper.getInstance().getWalletTSCardPagePath(mContext))
                                .withInt("action", 2)
                                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                .navigate(mContext);
                        break;
                    }
                    case PAGE_MODE_NAV_BACK_CHECK_KEYGUARD: {
                        openRouteWithPassword(pwdPassword.getInputString());
                        break;
                    }
                }
            }
        });
    }

    /**
     * Hides the progress dialog only once the last tracked request has finished. For example, if
     * the profile is done while the code request is still pending, one entry remains and the
     * dialog keeps showing.
     */
    private void dismissIfIdle() {
        if (funcList.isEmpty())
            dismissProgressDialog();
    }
}
