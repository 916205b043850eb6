/*
 * Drives a reset-payment-password screen: three text watchers copy the verification code, new
 * password and confirmation into fields, and handleIntent reads the "function" extra that picks
 * the navigation icon and later decides which event fires. submitForm checks the form, then either
 * posts an alert or hands the code and new password to the member helper, whose callbacks manage
 * the loading indicator and emit a result event. The bind methods and handleIntent must run before
 * submitForm, or the fields it sends are still null and functionType is still 0.
 */
package paymentpassword.reset;

import appconfig.AppConfig;

import android.app.Application;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.viewmodel.BaseViewModel;

import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.formitem.PasswordItem;
import com.ixvovo.mmrmbase.helper.BaseMemberReflectHelper;
import com.ixvovo.mmrmbase.helper.MemberReflectHelper;
import com.ixvovo.mmrmbase.model.local.AlertMessage;
import com.ixvovo.mmrmbase.model.local.SingleEvent;
import com.ixvovo.mmrmtswallet.helper.WalletHelper;

import app.form.FormAdapter;

/**
 * 重設支付密碼的 ViewModel。
 */
public class ResetPaymentPasswordViewModel extends BaseViewModel {

    /**
     * Drawable resource id for the navigation button; it is set only for function types 1, 2 and
     * 3, so other types leave it without a value.
     */
    private MutableLiveData<Integer> titleResId = new MutableLiveData<>();

    /**
     * One-shot result events for the screen: success sends 1, 3, 2 or 4 depending on the function
     * type, and cancel sends 5.
     */
    private MutableLiveData<SingleEvent<Integer>> eventLiveData = new MutableLiveData<>();

    // 驗證碼
    private String verificationCode;
    // 新密碼
    private String newPassword;
    // 確認密碼
    private String confirmPassword;
    // 功能類型，由 Intent 的 "function" 參數取得
    private int functionType;

    public ResetPaymentPasswordViewModel(Application application) {
        super(application);
    }

    /**
     * 重設密碼
     */
    private void resetPaymentPassword2() {
        // Only the verification code and new password are sent; the confirmation is used solely in
        // the check inside submitForm.
        MemberReflectHelper.getInstance()
                .resetPaymentPassword(getContext(), verificationCode, newPassword, new BaseMemberReflectHelper.ResetPaymentPasswordCallback() {
                    @Override
                    public void onStartLoad() {
                        // The same key is pushed here and popped in onFinishLoad, so each load
                        // start is matched by its own end.
                        pushLoading("reset_payment_password");
                    }

                    @Override
                    public void onFinishLoad() {
                        popLoading("reset_payment_password");
                    }

                    @Override
                    public void onSuccess() {
                        // 依功能類型發出對應事件，類型 2 不發出事件
                        switch (functionType) {
                            // The event value does not always equal the function type: type 4
                            // sends 2 and type 6 sends 4, while types 2, 5 or 0 send nothing.
                            case 1:
                                eventLiveData.setValue(new SingleEvent<>(1));
                                break;
                            case 3:
                                eventLiveData.setValue(new SingleEvent<>(3));
                                break;
                            case 4:
                                eventLiveData.setValue(new SingleEvent<>(2));
                                break;
                            case 6:
                                eventLiveData.setValue(new SingleEvent<>(4));
                                break;
                        }
                    }
                });
    }

    /**
     * 提交表單，驗證輸入資訊並重設密碼。
     *
     * @param formAdapter 表單轉接器
     */
    public void submitForm(FormAdapter formAdapter) {
        //簡單檢核
        String message = "";

        // When fields are empty only the empty-field message is built, and the password-format and
        // match check is skipped.
        if (!formAdapter.isComplete()) {
            //欄位未填寫
            message += Utility.getFormEmptyErrorMessage(formAdapter);
        } else {

            // The localized mismatch text is passed in so the validator can return it when the two
            // passwords differ; an empty result lets the reset go ahead.
            message += WalletHelper.paymentPasswordValidation(getContext(), newPassword, confirmPassword,
                    getContext().getString(AppConfig.getInstance().getStringResId("tswalletresetpwd_e_inconsistpwd")));

        }

        // Any non-empty message shows an alert and stops the submit, so the reset request is sent
        // only after every check passes.
        if (!TextUtils.isEmpty(message)) {
            AlertMessage alertMessage = new AlertMessage();
            alertMessage.setMessage(message);
            postAlertMessage(alertMessage);
        } else {
            resetPaymentPassword2();
        }
    }

    /**
     * 返回導覽按鈕圖示的 LiveData 物件。
     *
     * @return 導覽按鈕圖示的 LiveData 物件
     */
    public LiveData<Integer> getTitleResId() {
        return titleResId;
    }

    /**
     * 返回事件狀態的 LiveData 物件。
     *
     * @return 事件狀態的 LiveData 物件
     */
    public LiveData<SingleEvent<Integer>> getEventLiveData() {
        return eventLiveData;
    }

    /**
     * 取消。
     */
    public void onCancel() {
        // Only types 2 and 3, which also show the close icon, report a cancel event; other types
        // ignore cancel.
        if (functionType == 2 || functionType == 3) {
            eventLiveData.setValue(new SingleEvent<>(5));
        }
    }

    /**
     * 綁定確認密碼欄位物件
     */
    public void bindConfirmPasswordItem(PasswordItem item) {
        item.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The field is updated after every edit, so submitForm always reads the current
                // text; it stays null until the user first types.
                confirmPassword = s.toString();
            }
        });
    }

    /**
     * 綁定驗證碼欄位物件
     */
    public void bindVerificationItem(PasswordItem item) {
        item.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                verificationCode = s.toString();
            }
        });
    }

    /**
     * 綁定新密碼欄位物件
     */
    public void bindNewPasswordItem(PasswordItem item) {
        item.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                newPassword = s.toString();
            }
        });
    }

    /**
     * 處理傳遞進來的 Intent 物件。
     *
     * @param intent 傳遞進來的 Intent 物件
     */
    public void handleIntent(Intent intent) {
        // Without extras, functionType keeps its earlier value, which starts at 0, giving no icon
        // and no success event.
        if (intent == null || intent.getExtras() == null) {
            return;
        }

        //取得參數
        functionType = intent.getExtras().getInt("function");

        // Type 1 gets the back icon; types 2 and 3 share the close icon.
        switch (functionType) {
            case 1:
                titleResId.setValue(AppConfig.getInstance().getDrawableResId("btn_nav_back_std_n"));
                break;
            case 2:
            case 3:
                titleResId.setValue(AppConfig.getInstance().getDrawableResId("btn_nav_close_std_n"));
                break;
        }
    }
}
