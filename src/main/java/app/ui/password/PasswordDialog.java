/*
 * Shows a non-cancelable dialog that asks for a password and reports the entered text or a cancel
 * to a Listener. The constructor calls buildView, which inflates the layout, wires and styles the
 * views, builds the Dialog and attaches the click handlers, so the instance is ready once create
 * returns. Confirm and cancel both dismiss the dialog and hide the keyboard. Confirm then checks
 * the text against an optional regular expression; on a mismatch it shows an error dialog whose
 * dismissal calls show again. The eye icon switches between masked and plain text.
 */
package app.ui.password;

import tw.com.beyondplaza.vip.R;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import appconfig.AppConfig;

import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmmember.MemberStringResourceIds2;

import app.util.AppUtils;

import java.util.regex.Pattern;

public class PasswordDialog {

    private Context context;
    private Dialog dialog;

    private TextView titleView;
    private EditText passwordField;
    private ImageView visibilityIcon;
    private Button confirmButton;
    private Button cancelButton;

    private Listener listener;
    private String pattern;

    private boolean passwordVisible;

    /**
     * Zero means no custom icon, so toggleVisibility falls back to the drawable looked up by name.
     */
    private int shownIconRes;
    private int hiddenIconRes;

    private PasswordDialog(Context context) {
        this.context = context;
        buildView();
    }

    public static PasswordDialog create(Context context, Listener listener) {
        PasswordDialog dialog = new PasswordDialog(context);
        dialog.setListener(listener);
        return dialog;
    }

    private void toggleVisibility() {
        passwordVisible = !passwordVisible;
        if (passwordVisible) {
            if (shownIconRes != 0) {
                visibilityIcon.setImageResource(shownIconRes);
            } else {
                visibilityIcon.setImageResource(AppConfig.getInstance().getDrawableId("btn_common_password_visible_n"));
            }
            // Changing the transformation method moves the cursor, so the selection end is saved
            // and restored to keep the caret where the user left it.
            int selectionEnd = passwordField.getSelectionEnd();
            passwordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            passwordField.setSelection(selectionEnd);
        } else {
            if (hiddenIconRes != 0) {
                visibilityIcon.setImageResource(hiddenIconRes);
            } else {
                visibilityIcon.setImageResource(AppConfig.getInstance().getDrawableId("btn_common_password_visible_h"));
            }
            int selectionEnd = passwordField.getSelectionEnd();
            passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
            passwordField.setSelection(selectionEnd);
        }
    }

    // de:region public method

    public String getPassword() {
        return passwordField.getText().toString();
    }

    // endregion

    // de:region overridable function

    // override this to custom view
    protected void buildView() {

        // Runs from the constructor, before create sets the listener; every view field assigned
        // here is later used without null checks, so a changed layout must keep these ids.
        View view = LayoutInflater.from(context).inflate(R.layout.password_dialog, null);
        view.setBackgroundColor(Color.TRANSPARENT);
        titleView = view.findViewById(R.id.title);
        passwordField = view.findViewById(R.id.passwordInput);
        visibilityIcon = view.findViewById(R.id.visibilityToggle);
        confirmButton = view.findViewById(R.id.confirmButton);
        cancelButton = view.findViewById(R.id.cancelButton);

        passwordField.setBackgroundColor(AppConfig.getInstance().getColor("fixed_white"));
        visibilityIcon.setBackgroundColor(AppConfig.getInstance().getColor("fixed_white"));
        visibilityIcon.setImageResource(AppConfig.getInstance().getDrawableId("btn_common_password_visible_h"));


        // build dialog
        dialog = new Dialog(context, MemberStringResourceIds2.firstStringResId);
        // Back presses and outside touches do not close the dialog, so only the two buttons end
        // it.
        dialog.setCancelable(false);
        dialog.setContentView(view);

        // text content
        titleView.setText(context.getText(AppConfig.getInstance().getStringId("memberverify_title")));
        confirmButton.setText(AppConfig.getInstance().getStringId("g_ok"));
        cancelButton.setText(AppConfig.getInstance().getStringId("g_cancel"));
        passwordField.setHint(context.getText(AppConfig.getInstance().getStringId("memberverify_p_password")));
        // Class text with the password variation starts the field masked, which matches
        // passwordVisible being false and the hidden-state icon.
        passwordField.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            passwordField.setAutofillHints(View.AUTOFILL_HINT_PASSWORD);
        }

        // set listener
        cancelButton.setOnClickListener(this::onCancelClicked);
        confirmButton.setOnClickListener(this::onConfirmClicked);
        visibilityIcon.setOnClickListener(this::onVisibilityClicked);
    }

    // endregion

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public void show() {
        // Does nothing when the context reports a finished activity; focus and the keyboard follow
        // only when the dialog is actually shown.
        if (dialog != null && !AppUtils.isActivityFinished(context)) {
            dialog.show();
            passwordField.requestFocus();
            AppUtils.showKeyboard(context);
        }
    }

    // de:region listener method

    private void onVisibilityClicked(View visibilityButton) {
        toggleVisibility();
    }

    private void onCancelClicked(View cancelButton) {
        dialog.dismiss();
        AppUtils.hideKeyboard(context);
        if (listener != null) {
            listener.onCancelClick();
        }
    }

    private void onConfirmClicked(View confirmButton) {
        // The dialog is dismissed before validation; on a mismatch onErrorDismissed reopens the
        // same dialog, and because the views are reused the typed text is still there.
        dialog.dismiss();
        AppUtils.hideKeyboard(context);
        // A null or empty pattern skips validation; otherwise the whole password must match, e.g.
        // the pattern \d{6} rejects 12345 and accepts 123456.
        if (!TextUtils.isEmpty(pattern) && !Pattern.matches(pattern, getPassword())) {
            String message = context.getString(AppConfig.getInstance().getStringId("g_e_formincorrectpwdformat"));
            Utility.showCommonDialog(context, message, this::onErrorDismissed);
            return;
        }
        if (listener != null) {
            listener.onConfirmClick(getPassword());
        }
    }

    /**
     * Reopens the password prompt after the user dismisses the format error.
     */
    private void onErrorDismissed(View errorConfirmButton) {
        show();
    }

    // endregion

    // de:region define callback or listener

    public interface Listener {
        /**
         * Receives the raw entered text, which has already passed the pattern check when a pattern
         * is set.
         */
        void onConfirmClick(String inputtedPassword);

        void onCancelClick();
    }
    // endregion
}
