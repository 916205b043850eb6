/*
 * Wraps the dialog_form layout so callers get its child views as typed fields. inflate builds the
 * view tree and passes it to bind. bind looks up five children by ID and keeps the root as a
 * RelativeLayout. A missing child ends the binding with a NullPointerException naming that ID, so
 * a returned binding always has every field non-null.
 */
package app.binding;

import tw.com.beyondplaza.vip.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvovo.wmaformview.FormView;

public final class DialogFormBinding {
    private final RelativeLayout rootView;
    public final LinearLayout bottomBar;
    public final Button confirmButton;
    public final FormView dialogForm;
    public final TextView dialogTitle;
    public final View divider;
    /** The same bottom button and form under the names some callers use. */
    public final Button cancelButton;
    public final FormView formList;
    public final FormView optionList;

    private DialogFormBinding(RelativeLayout rootView, LinearLayout bottomBar, Button confirmButton, FormView dialogForm, TextView dialogTitle, View divider) {
        this.rootView = rootView;
        this.bottomBar = bottomBar;
        this.confirmButton = confirmButton;
        this.dialogForm = dialogForm;
        this.dialogTitle = dialogTitle;
        this.divider = divider;
        // Because these are the same objects, a click listener set through cancelButton replaces
        // the one set through confirmButton, and the reverse.
        this.cancelButton = confirmButton;
        this.formList = dialogForm;
        this.optionList = dialogForm;
    }

    public RelativeLayout getRootView() {
        return rootView;
    }

    /**
     * Lookups run in a fixed order, so only the first missing ID is reported. The cast below
     * throws ClassCastException if the given view's root is not a RelativeLayout.
     */
    public static DialogFormBinding bind(View view) {
        LinearLayout bottomBar = view.findViewById(R.id.bottom);
        // fail always throws, so this return never yields a value; the return form only lets the
        // compiler accept the expression.
        if (bottomBar == null) return fail("bottom");
        Button confirmButton = view.findViewById(R.id.dialogBtnConfirm);
        if (confirmButton == null) return fail("dialogBtnConfirm");
        FormView dialogForm = view.findViewById(R.id.dialogForm);
        if (dialogForm == null) return fail("dialogForm");
        TextView dialogTitle = view.findViewById(R.id.dialogTitle);
        if (dialogTitle == null) return fail("dialogTitle");
        View divider = view.findViewById(R.id.divider);
        if (divider == null) return fail("divider");
        return new DialogFormBinding((RelativeLayout) view, bottomBar, confirmButton, dialogForm, dialogTitle, divider);
    }

    public static DialogFormBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but without attaching gives the root layout params generated
        // from that parent. A null parent with attachToParent true fails with a
        // NullPointerException on the next line.
        View view = inflater.inflate(R.layout.dialog_form, parent, false);
        if (attachToParent) parent.addView(view);
        return bind(view);
    }

    private static DialogFormBinding fail(String missing) {
        throw new NullPointerException("Missing required view with ID: " + missing);
    }
}
