/*
 * Bottom-sheet fragment that lists device details, version name and build type, followed by
 * caller-supplied lines, with confirm and cancel buttons that report to a Listener. newInstance
 * packs the inputs into arguments, with the line list stored as a Gson JSON string. onCreate
 * unpacks them, onAttach keeps the context, and setupDialog builds the rows from both sets. The
 * shown flag, set in show and cleared in onDismiss, keeps a second show from running while the
 * sheet is up.
 */
package debug.dialog;

import tw.com.beyondplaza.vip.R;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;


public class VersionInfoDialog extends BottomSheetDialogFragment {

    private String versionName;
    private String buildType;
    private List<String> contentLines;
    private Listener listener;
    protected Context context;
    private boolean shown;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnimation;
        // Zero dim leaves the screen behind the sheet undimmed.
        dialog.getWindow().setDimAmount(0.0f);
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Cleared before the superclass handles dismissal, so the next show call goes through.
        shown = false;
        super.onDismiss(dialog);
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        View view = View.inflate(getContext(), R.layout.dialog_version_info, null);
        dialog.setContentView(view);

        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) view.getParent());
        // The sheet cannot be dragged away or closed by an outside touch. The parent is the
        // Material container, whose background is then made transparent.
        behavior.setHideable(false);
        dialog.setCanceledOnTouchOutside(false);
        ((View) view.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));

        LinearLayout contentLayout = view.findViewById(R.id.contentLayout);
        TextView cancelButton = view.findViewById(R.id.cancelButton);
        TextView confirmButton = view.findViewById(R.id.confirmButton);

        cancelButton.setOnClickListener(this::onCancelClick);
        confirmButton.setOnClickListener(this::onConfirmClick);

        List<String> infoLines = buildInfoLines();

        for (int i = 0; i < infoLines.size(); i++) {
            contentLayout.addView(createLineView(infoLines.get(i)));
        }

        // contentLines is set only in onCreate from arguments, so the dialog must be made through
        // newInstance. Without arguments it stays null here.
        for (int i = 0; i < contentLines.size(); i++) {
            contentLayout.addView(createLineView(contentLines.get(i)));
        }
    }

    public List<String> buildInfoLines() {
        List<String> infoLines = new ArrayList<>();
        // The middle value is the name of the VERSION_CODES field whose position in getFields()
        // equals SDK_INT. With release "10" and SDK_INT 29, the value reads "10 <name of field 29>
        // ( 29 )". Both this line and the next use the device label.
        infoLines.add(context.getString(R.string.infoLineFormat, getString(R.string.deviceLabel), String.format("%s %s ( %d )", Build.VERSION.RELEASE, Build.VERSION_CODES.class.getFields()[Build.VERSION.SDK_INT].getName(), Build.VERSION.SDK_INT)));
        infoLines.add(context.getString(R.string.infoLineFormat, getString(R.string.deviceLabel), String.format("%s %s", Build.MANUFACTURER, Build.MODEL)));
        // versionName and buildType come from the arguments read in onCreate.
        infoLines.add(getString(R.string.infoLineFormat, getString(R.string.versionNameLabel), versionName));
        infoLines.add(getString(R.string.infoLineFormat, getString(R.string.buildTypeLabel), buildType));
        return infoLines;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Ignores a repeat call until onDismiss resets shown, so this method does not add the same
        // instance twice.
        if (shown) {
            return;
        }
        super.show(manager, tag);
        shown = true;
    }

    private void onConfirmClick(View v) {
        // Neither button dismisses the sheet; the listener decides what happens. With no listener
        // set, taps do nothing.
        if (listener != null) {
            listener.onConfirm();
        }
    }

    private void onCancelClick(View v) {
        if (listener != null) {
            listener.onCancel();
        }
    }

    /**
     * The listener is held only in this field and not in the arguments, so an instance the system
     * recreates has no listener.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public static VersionInfoDialog newInstance(String versionName, String buildType, List<String> versionContent) {
        VersionInfoDialog dialog = new VersionInfoDialog();
        Bundle args = new Bundle();
        args.putString("version_name", versionName);
        args.putString("build_type", buildType);
        // A Bundle holds the list as one JSON string, and onCreate turns it back into a list with
        // AppUtils.fromJsonList.
        args.putString("content", new Gson().toJson(versionContent));
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            versionName = getArguments().getString("version_name");
            buildType = getArguments().getString("build_type");
            contentLines = AppUtils.fromJsonList(getArguments().getString("content"), String.class);
        }
    }

    protected TextView createLineView(String line) {
        int padding = getResources().getDimensionPixelSize(R.dimen.linePadding);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView itemTextView = new TextView(context);
        itemTextView.setText(line);
        itemTextView.setTypeface(null, Typeface.BOLD);
        itemTextView.setGravity(Gravity.CENTER_VERTICAL);
        itemTextView.setPadding(padding, padding, padding, padding);
        // Text size is read in pixels from a dimension resource, which matches COMPLEX_UNIT_PX.
        itemTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.lineTextSize));
        itemTextView.setTextColor(ContextCompat.getColor(context, R.color.lineText));
        itemTextView.setLayoutParams(param);
        return itemTextView;
    }

    public interface Listener {
        void onConfirm();

        void onCancel();
    }
}
