package textstyle;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import app.theme.ColorStateLists;
import appconfig.AppConfig;

/**
 * Applies the theme colors to text views: the main bottom button, state-view texts, and the
 * two halves of a segmented toolbar.
 */
public final class TextStyler {

    private static final float SEGMENT_CORNER_DP = 4f;

    private TextStyler() {
    }

    /**
     * The main bottom button look: theme background and text colors.
     */
    public static void applyStyle(TextView button) {
        button.setBackgroundColor(AppConfig.getInstance().getColor("common_btn_background_bottom_main_background"));
        button.setTextColor(AppConfig.getInstance().getColor("common_btn_background_bottom_main_text"));
    }

    /**
     * The secondary text color, as on the empty and error views.
     */
    public static void applyTextStyle(TextView textView) {
        textView.setTextColor(AppConfig.getInstance().getColor("background_text_second"));
    }

    public static void applySegmentTextColor(TextView tab) {
        tab.setTextColor(new ColorStateLists().getSelectedTabStates());
    }

    public static void applyLeftSegmentStyle(TextView tab) {
        float r = cornerRadius(tab);
        tab.setBackground(segmentBackground(new float[]{r, r, 0, 0, 0, 0, r, r}));
    }

    public static void applyRightSegmentStyle(TextView tab) {
        float r = cornerRadius(tab);
        tab.setBackground(segmentBackground(new float[]{0, 0, r, r, r, r, 0, 0}));
    }

    public static void applyTo(TabLayout tabLayout) {
        tabLayout.setTabTextColors(new ColorStateLists().getSelectedTabStates());
        tabLayout.setSelectedTabIndicatorColor(AppConfig.getInstance().getColor("common_toolbar_segmentation_bar_selected_background"));
    }

    private static float cornerRadius(TextView view) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, SEGMENT_CORNER_DP, view.getResources().getDisplayMetrics());
    }

    private static StateListDrawable segmentBackground(float[] radii) {
        GradientDrawable selected = new GradientDrawable();
        selected.setCornerRadii(radii);
        selected.setColor(AppConfig.getInstance().getColor("common_toolbar_segmentation_bar_selected_background"));
        GradientDrawable normal = new GradientDrawable();
        normal.setCornerRadii(radii);
        normal.setColor(AppConfig.getInstance().getColor("common_toolbar_segmentation_bar_block_background"));
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_selected}, selected);
        states.addState(new int[]{}, normal);
        return states;
    }
}
