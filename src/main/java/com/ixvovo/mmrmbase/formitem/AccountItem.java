/*
 * Adds an optional, swappable format check to the text-field form item; getErrorMsg reports the
 * parent's error first, then the validator's message, otherwise an empty string.
 */
package com.ixvovo.mmrmbase.formitem;

import android.content.Context;
import android.text.TextUtils;

import app.adapter.EditTextField;

public class AccountItem extends EditTextField {

    /**
     * Null means no format check; it is replaced by the setter and cleared by
     * clearFormatValidator.
     */
    private FormItemFormatValidator formatValidator;

    public AccountItem(Context context) {
        super(context);
    }

    public AccountItem(Context context, String jsonString) {
        super(context, jsonString);
    }

    /**
     * 清除格式驗證器
     */
    public void clearFormatValidator() {
        formatValidator = null;
    }

    /**
     * 必填 + 格式驗證
     *
     * @return 錯誤訊息
     */
    @Override
    public String getErrorMsg() {
        String errorMessage = super.getErrorMsg();
        // A parent error, such as a required-field message, wins, so the format check runs only on
        // input that already passed it.
        if (!TextUtils.isEmpty(errorMessage)) {
            return errorMessage;
        }
        if (formatValidator != null && !formatValidator.formatValidate(getInputString())) {
            return formatValidator.validationErrorMessage();
        }
        return "";
    }

    /**
     * 設定格式驗證器
     *
     * @param formatValidator 對應邏輯實作的驗證器
     */
    public void setFormatValidator(FormItemFormatValidator formatValidator) {
        this.formatValidator = formatValidator;
    }

}
