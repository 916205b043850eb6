/*
 * Base for bottom-sheet option menus. A subclass supplies item views through buildItems, and init
 * inflates the dialog_options layout, stacks those items and any custom views in its content area
 * with dividers between them, and wires the dismiss row. The constructor runs init, so the sheet
 * exists before show2 or dismiss is called. createItem and createDivider give subclasses matching
 * item and separator views.
 */
package debug.dialog;

import tw.com.beyondplaza.vip.R;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;


import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;


public abstract class OptionsDialog {

    protected Context context;
    /**
     * Created in init. It stays null if init fails, for example when context is not an Activity.
     */
    private BottomSheetDialog dialog;

    protected abstract List<View> buildItems();

    /**
     * context must be an Activity, because init casts it to obtain the layout inflater.
     */
    public OptionsDialog(Context context) {
        this.context = context;
        init(null);
    }

    //custom view onclick override, don't autoDismiss
    public void init(List<View> customViews) {
        List<View> customViewsNotNull = customViews == null ? new ArrayList<>() : customViews;
        try {
            View view = ((Activity) context).getLayoutInflater().inflate(R.layout.dialog_options, null);
            dialog = new BottomSheetDialog(context);
            LinearLayout contentLayout = view.findViewById(R.id.contentLayout);
            LinearLayout dismissButton = view.findViewById(R.id.dismissLayout);
            // buildItems() is called again for every check and index, so it must return the same
            // number of items each time, and each added view comes from a fresh call. Dividers go
            // only between items, so five items give four dividers.
            if (buildItems() != null && !buildItems().isEmpty()) {
                for (int i = 0; i < buildItems().size(); i++) {
                    contentLayout.addView(buildItems().get(i));
                    if (i != buildItems().size() - 1) {
                        contentLayout.addView(createDivider());
                    }
                }
            }
            if (!customViewsNotNull.isEmpty()) {
                // One divider joins the built items to the custom views. Five items plus two
                // custom views therefore give 5 + 4 + 1 + 2 + 1 = 13 children.
                if (buildItems() != null && !buildItems().isEmpty()) {
                    contentLayout.addView(createDivider());
                }
                for (int i = 0; i < customViewsNotNull.size(); i++) {
                    contentLayout.addView(customViewsNotNull.get(i));
                    if (i != customViewsNotNull.size() - 1) {
                        contentLayout.addView(createDivider());
                    }
                }
            }
            dismissButton.setOnClickListener(this::onDismissClick);
            dialog.setContentView(view);
            // design_bottom_sheet is the Material container that holds the content. Clearing its
            // background lets the inflated layout's own background show through. setBackground
            // needs API 16, hence the version check.
            FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && bottomSheet != null) {
                bottomSheet.setBackground(null);
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    public void show2() {
        // The isShowing checks mean repeated calls to show2 or dismiss have no extra effect.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void onDismissClick(View v) {
        dialog.dismiss();
    }

    public TextView createItem(String text, View.OnClickListener onClickListener) {
        int paddingVertical = context.getResources().getDimensionPixelSize(R.dimen.itemPaddingVertical);
        int paddingHorizontal = context.getResources().getDimensionPixelSize(R.dimen.itemPaddingHorizontal);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView itemTextView = new TextView(context);
        itemTextView.setText(text);
        itemTextView.setGravity(Gravity.CENTER);
        itemTextView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        // getDimensionPixelSize returns pixels, so the size is applied as COMPLEX_UNIT_PX rather
        // than sp.
        itemTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.itemTextSize));
        itemTextView.setTextColor(ContextCompat.getColor(context, R.color.itemText));
        itemTextView.setLayoutParams(param);
        // A null listener leaves the item as plain text with no click handling.
        if (onClickListener != null) {
            itemTextView.setOnClickListener(onClickListener);
        }
        return itemTextView;
    }

    public View createDivider() {
        int paddingVertical = context.getResources().getDimensionPixelSize(R.dimen.itemPaddingVertical);
        int paddingHorizontal = context.getResources().getDimensionPixelSize(R.dimen.itemPaddingHorizontal);
        // Full-width line one dp tall, converted to pixels by AppUtils.dpToPx.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(context, 1));
        View divider = new View(context);
        divider.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        divider.setBackgroundColor(ContextCompat.getColor(context, R.color.divider));
        divider.setLayoutParams(param);
        return divider;
    }
}
