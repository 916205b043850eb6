/*
 * Password input field that switches between masked and plain text from its right-hand icon, and
 * can require its text to match another field. Validation returns the base field's error first,
 * then a mismatch message when the paired field has text that differs from this one.
 */
package com.ixvovo.mmrmbase.formitem;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;

import app.adapter.EditTextField;

public class PasswordItem extends EditTextField {

    private EditTextField mValidateEqualItem;

    private String mPasswordNotEqualMessage;
    private int mInvisibleIconRes;
    private int mVisibleIconRes;
    private boolean mIsShowPassword = false;

    public PasswordItem(Context context) {
        this(context, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    /**
     * Shows the right icon, and each click flips mIsShowPassword through setPasswordVisibility, so
     * the icon and the masking stay in step.
     */
    public PasswordItem(Context context, int inputType) {
        super(context);
        setInputType(inputType);
        setRightIconVisibility(true);
        setOnRightIconClickListener(() -> setPasswordVisibility(!mIsShowPassword));
    }

    /**
     * For example, a paired field holding "abc1" and this field holding "abc2" give the not-equal
     * message. If the paired field is empty, the match check is skipped and the base result is
     * returned.
     */
    @Override
    public String getErrorMsg() {
        String textErrorMsg = super.getErrorMsg();
        if (!TextUtils.isEmpty(textErrorMsg)) {
            return textErrorMsg;
        }

        if (mValidateEqualItem != null) {
            if (!TextUtils.isEmpty(mValidateEqualItem.getInputString())) {
                String equalString = mValidateEqualItem.getInputString();
                if (!TextUtils.equals(getInputString(), equalString)) {
                    return getPasswordNotEqualMessage();
                }
            }
        }

        return textErrorMsg;
    }

    public boolean getIsShowPassword() {
        return mIsShowPassword;
    }

    /**
     * A mismatch with no message set returns an empty string rather than null.
     */
    public String getPasswordNotEqualMessage() {
        return mPasswordNotEqualMessage == null ? "" : mPasswordNotEqualMessage;
    }

    /**
     * Shown means plain text with the first icon passed to setPasswordVisibilityButtonImage.
     * Hidden means masked text with the second icon. An icon left at 0 keeps the current one.
     */
    public void setPasswordVisibility(boolean isShowPassword) {
        mIsShowPassword = isShowPassword;

        if (mIsShowPassword) {
            if (mInvisibleIconRes != 0) {
                setRightIcon(mInvisibleIconRes);
            }
            // The cursor position is saved before the transformation changes and restored
            // afterwards, so toggling leaves the cursor where it was.
            int cursorIndex = getEditText().getSelectionEnd();
            getEditText().setTransformationMethod(
                    HideReturnsTransformationMethod.getInstance());
            getEditText().setSelection(cursorIndex);
        } else {
            if (mVisibleIconRes != 0) {
                setRightIcon(mVisibleIconRes);
            }
            int cursorIndex = getEditText().getSelectionEnd();
            getEditText().setTransformationMethod(
                    PasswordTransformationMethod.getInstance());
            getEditText().setSelection(cursorIndex);
        }
    }

    /**
     * Stores both icons and at once shows the one that matches the current state. The first icon
     * is used while the password is shown, the second while it is hidden.
     */
    public void setPasswordVisibilityButtonImage(int invisibileIconRes, int visibileIconRes) {
        mVisibleIconRes = visibileIconRes;
        mInvisibleIconRes = invisibileIconRes;

        if (mIsShowPassword) {
            if (invisibileIconRes != 0) {
                setRightIcon(invisibileIconRes);
            }
        } else {
            if (visibileIconRes != 0) {
                setRightIcon(visibileIconRes);
            }
        }
    }

    /**
     * The other field's text is read only when getErrorMsg runs, so the comparison uses its value
     * at validation time.
     */
    public void setValidateEqualItem(EditTextField equalItem) {
        mValidateEqualItem = equalItem;
    }

    public void setValidateNotEqualMessage(String errorMessage) {
        mPasswordNotEqualMessage = errorMessage;
    }

}
