/*
 * Describes one field of a settings form: its label, key, default and placeholder text, whether it
 * is required or hidden, how it may be edited, and which soft keyboard and capitalization to
 * request. Text shown to the user is resolved through ResourceHelper.getString with a Context.
 * Key-like strings come back as stored, with null turned into an empty string. The int codes in
 * keyboard_type and capitalization_type are turned into Android InputType values separately, by
 * getEditTextInputType and getCapitalizationType.
 */
package com.ixvovo.mmrmbase.model.local;

import android.content.Context;
import android.text.InputType;

import com.ixvovo.mmrmbase.helper.ResourceHelper;

public class FormSettingDataItem {

    /**
     * Edit modes held in edit_type; an item whose edit_type was never set keeps the int default 0,
     * which is EDIT_TYPE_UNEDITABLE.
     */
    public static final int EDIT_TYPE_UNEDITABLE = 0;
    public static final int EDIT_TYPE_EDITABLE = 1;
    public static final int EDIT_TYPE_NO_VALUE_EDITABLE = 2;
    // layout editable type: 0:can't edit / 1:editable / 2:no value and editable.

    public static final int KEYBOARD_TYPE_DEFAULT = 0;
    /**
     * Together with KEYBOARD_TYPE_DEFAULT above, these are codes 0 to 5 for keyboard_type; only
     * getEditTextInputType interprets them, and an unset field is 0, the default code.
     */
    public static final int KEYBOARD_TYPE_ALPHABET = 1;
    public static final int KEYBOARD_TYPE_URI = 2;
    public static final int KEYBOARD_TYPE_NUMBER = 3;
    public static final int KEYBOARD_TYPE_PHONE = 4;
    public static final int KEYBOARD_TYPE_EMAIL = 5;

    /**
     * Capitalization codes for capitalization_type, read only by getCapitalizationType; an unset
     * field is 0, the default code.
     */
    public static final int CAPITALIZATION_TYPE_DEFAULT = 0;
    public static final int CAPITALIZATION_TYPE_WORDS = 1;
    public static final int CAPITALIZATION_TYPE_SENTENCES = 2;
    public static final int CAPITALIZATION_TYPE_CHARACTERS = 3;

    /**
     * The string fields may stay null; each getter below either turns null into "" or hands the
     * raw field to ResourceHelper.
     */
    private int item_id;
    private String title;
    private boolean required;
    private String key;
    private String default_value;
    private String placeholder;
    private boolean hidden;
    private int edit_type;
    private int keyboard_type;
    private int capitalization_type;
    private String disable_message;

    /* helper */
    public int getItem_id() {
        return item_id;
    }
    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    /**
     * Passes the raw title field to ResourceHelper.getString, so it is null if setTitle was never
     * called.
     */
    public String getTitle(Context context) {
        return ResourceHelper.getString(context, title);
    }
    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isRequired() {
        return required;
    }
    public void setRequired(boolean required) {
        this.required = required;
    }

    public String getKey() {
        // A null key reads as an empty string, so callers can compare it without a null check.
        if (key == null) {
            return "";
        }
        return key;
    }
    public void setKey(String key) {
        this.key = key;
    }

    public String getDefault_value() {
        if (default_value == null) {
            return "";
        }
        return default_value;
    }
    public void setDefault_value(String default_value) {
        this.default_value = default_value;
    }
    /**
     * Resolving counterpart of getDefault_value: it hands the raw field, not the empty-string
     * fallback, to ResourceHelper.getString, so an unset default reaches the helper as null.
     */
    public String getDefaultValue(Context context) {
        return ResourceHelper.getString(context, default_value);
    }

    public String getPlaceholder(Context context) {
        return ResourceHelper.getString(context, placeholder);
    }
    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public boolean isHidden() {
        return hidden;
    }
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public int getEdit_type() {
        return edit_type;
    }
    public void setEdit_type(int edit_type) {
        this.edit_type = edit_type;
    }

    public int getKeyboard_type() {
        return keyboard_type;
    }
    public int getEditTextInputType() {
        // Maps keyboard_type to an InputType; for example code 5 gives TYPE_CLASS_TEXT (0x1) |
        // TYPE_TEXT_VARIATION_EMAIL_ADDRESS (0x20) = 0x21.
        switch (getKeyboard_type()) {
            // The default and alphabet codes share the plain text class.
            case KEYBOARD_TYPE_DEFAULT:
            case KEYBOARD_TYPE_ALPHABET:
                return InputType.TYPE_CLASS_TEXT;
            case KEYBOARD_TYPE_NUMBER:
                return InputType.TYPE_CLASS_NUMBER;
            case KEYBOARD_TYPE_PHONE:
                return InputType.TYPE_CLASS_PHONE;
            case KEYBOARD_TYPE_EMAIL:
                // Text class combined with the email variation.
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
            case KEYBOARD_TYPE_URI:
                // Text class combined with the URI variation, the same as the email case.
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI;
            // Codes outside 0 to 5 give 0, the value of InputType.TYPE_NULL.
            default:
                return 0;
        }
    }
    public void setKeyboard_type(int keyboard_type) {
        this.keyboard_type = keyboard_type;
    }

    public int getCapitalization_type() {
        return capitalization_type;
    }
    /**
     * Returns only a TYPE_TEXT_FLAG_CAP_* flag, not a full input type; Android applies these flags
     * only together with the text class, as in TYPE_CLASS_TEXT | TYPE_TEXT_FLAG_CAP_WORDS.
     */
    public int getCapitalizationType() {
        int inputType;
        switch (getCapitalization_type()) {
            // The default code and every unrecognised code share this branch, so both yield
            // Integer.MIN_VALUE rather than 0.
            case CAPITALIZATION_TYPE_DEFAULT:
            default:
                inputType = Integer.MIN_VALUE;
                break;
            case CAPITALIZATION_TYPE_WORDS:
                inputType = InputType.TYPE_TEXT_FLAG_CAP_WORDS;
                break;
            case CAPITALIZATION_TYPE_SENTENCES:
                inputType = InputType.TYPE_TEXT_FLAG_CAP_SENTENCES;
                break;
            case CAPITALIZATION_TYPE_CHARACTERS:
                inputType = InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS;
                break;
        }

        return inputType;
    }
    public void setCapitalization_type(int capitalization_type) {
        this.capitalization_type = capitalization_type;
    }

    public String getDisable_message() {
        if (disable_message == null) {
            return "";
        }
        return disable_message;
    }
    /**
     * Unlike the other resolving getters, this one passes the null-guarded value, so
     * ResourceHelper.getString always receives a non-null string here.
     */
    public String getDisableMessage(Context context) {
        return ResourceHelper.getString(context, getDisable_message());
    }
    public void setDisable_message(String disable_message) {
        this.disable_message = disable_message;
    }
}
