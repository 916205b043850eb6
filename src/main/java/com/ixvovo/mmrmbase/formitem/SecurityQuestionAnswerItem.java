/*
 * Validates a security-question answer field. The base EditTextField checks run first, and input
 * containing emoji is rejected with a configurable message.
 */
package com.ixvovo.mmrmbase.formitem;

import android.content.Context;
import android.text.TextUtils;

import com.ixvovo.mmrmbase.common.Utility;

import app.adapter.EditTextField;

public class SecurityQuestionAnswerItem extends EditTextField {

    private String mContainsEmojiMessage;

    public SecurityQuestionAnswerItem(Context context) {
        super(context);
    }

    /**
     * A base error takes priority. Otherwise, input with emoji gets the emoji message, and any
     * other input keeps the base result.
     */
    @Override
    public String getErrorMsg() {
        String errorMsg = super.getErrorMsg();
        if (!TextUtils.isEmpty(errorMsg)) {
            return errorMsg;
        }
        return Utility.containsEmoji(this.getInputString()) ? getContainsEmojiMessage() : errorMsg;
    }

    /**
     * Returns an empty string, never null, when no message has been set.
     */
    public String getContainsEmojiMessage() {
        if (mContainsEmojiMessage == null) {
            return "";
        } else {
            return mContainsEmojiMessage;
        }
    }

    public SecurityQuestionAnswerItem setContainsEmojiMessage(String containsEmojiMessage) {
        mContainsEmojiMessage = containsEmojiMessage;
        return this;
    }
}
