/*
 * Reads theme colors by key from the AppConfig singleton on every call and writes them onto the
 * given view, so a view styled after the config changes picks up the new colors. The applyStyle
 * overloads do the real work for buttons, containers and tab bars; most other public methods are
 * aliases that forward to one of them or to the segment and total helpers. The overload is chosen
 * by the argument's static type at compile time, so a TextView held in a View variable only gets
 * the background.
 */
package textstyle;

import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import app.theme.ColorStateLists;
import appconfig.AppConfig;

/**
 * Applies the theme colors to views: action buttons, state-view texts, tab bars, the two halves
 * of a segmented toolbar, and emphasized texts.
 */
public final class TextStyler {

    /**
     * Corner radius of the segmented toolbar halves in dp; cornerRadius turns it into pixels for
     * the view's screen density.
     */
    private static final float SEGMENT_CORNER_DP = 4f;

    private TextStyler() {
    }

    /**
     * The main action button look: theme background and text colors.
     */
    public static void applyStyle(TextView button) {
        // Background and text come from the same bottom-main key family, so a button and a
        // container styled by the View overload share one background color.
        button.setBackgroundColor(AppConfig.getInstance().getColor("common_btn_background_bottom_main_background"));
        button.setTextColor(AppConfig.getInstance().getColor("common_btn_background_bottom_main_text"));
    }

    /**
     * A container of an action button: the button background color.
     */
    public static void applyStyle(View view) {
        view.setBackgroundColor(AppConfig.getInstance().getColor("common_btn_background_bottom_main_background"));
    }

    /**
     * Tab texts in the segmentation colors, the indicator in the selected color.
     */
    public static void applyStyle(TabLayout tabLayout) {
        // The tab text colors come as a state list from a fresh ColorStateLists, while the
        // indicator gets the single selected-background color.
        tabLayout.setTabTextColors(new ColorStateLists().getSelectedTabStates());
        tabLayout.setSelectedTabIndicatorColor(AppConfig.getInstance().getColor("common_toolbar_segmentation_bar_selected_background"));
    }

    /**
     * The secondary text color, as on the empty and error views.
     */
    public static void applyTextStyle(TextView textView) {
        textView.setTextColor(AppConfig.getInstance().getColor("background_text_second"));
    }

    /**
     * The emphasized color: text color of a text view, background of any other view.
     */
    public static void styleHighlight(View view) {
        int color = AppConfig.getInstance().getColor("background_text_emphasize");
        // Decided at run time, unlike the overloads: any TextView subclass, such as a Button, gets
        // its text recolored and keeps its background.
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        } else {
            view.setBackgroundColor(color);
        }
    }

    /**
     * Totals are shown in the emphasized text color.
     */
    public static void applyTotalStyle(TextView textView) {
        textView.setTextColor(AppConfig.getInstance().getColor("background_text_emphasize"));
    }

    public static void underline(TextView textView) {
        // OR-ing the flag keeps whatever other paint flags the view already has.
        textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    public static void applyDeleteStyle(TextView button) {
        // Delete and edit buttons share one inner secondary look, so changing styleSecondButton
        // changes both.
        styleSecondButton(button);
    }

    public static void applyEditStyle(TextView button) {
        styleSecondButton(button);
    }

    public static void applyInfoStyle(TextView button) {
        button.setBackgroundColor(AppConfig.getInstance().getColor("common_btn_background_purchase_info_background"));
        button.setTextColor(AppConfig.getInstance().getColor("common_btn_background_purchase_info_text"));
    }

    public static void applySegmentTextColor(TextView tab) {
        tab.setTextColor(new ColorStateLists().getSelectedTabStates());
    }

    public static void applyLeftSegmentStyle(TextView tab) {
        float r = cornerRadius(tab);
        // GradientDrawable reads the eight radii as x,y pairs for top-left, top-right,
        // bottom-right and bottom-left, so only the left corners are rounded here and this half
        // meets its partner with a square edge.
        tab.setBackground(segmentBackground(new float[]{r, r, 0, 0, 0, 0, r, r}));
    }

    public static void applyRightSegmentStyle(TextView tab) {
        float r = cornerRadius(tab);
        // The mirror of the left half: only top-right and bottom-right are rounded.
        tab.setBackground(segmentBackground(new float[]{0, 0, r, r, r, r, 0, 0}));
    }

    private static void styleSecondButton(TextView button) {
        button.setBackgroundColor(AppConfig.getInstance().getColor("common_btn_background_inside_second_background"));
        button.setTextColor(AppConfig.getInstance().getColor("common_btn_background_inside_second_text"));
    }

    private static float cornerRadius(TextView view) {
        // Converts dp to pixels with the screen density; at a density of 2.0, 4dp gives 8px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, SEGMENT_CORNER_DP, view.getResources().getDisplayMetrics());
    }

    /**
     * Each call builds fresh drawables, so the two halves never share a drawable or its state.
     */
    private static StateListDrawable segmentBackground(float[] radii) {
        GradientDrawable selected = new GradientDrawable();
        selected.setCornerRadii(radii);
        selected.setColor(AppConfig.getInstance().getColor("common_toolbar_segmentation_bar_selected_background"));
        GradientDrawable normal = new GradientDrawable();
        normal.setCornerRadii(radii);
        normal.setColor(AppConfig.getInstance().getColor("common_toolbar_segmentation_bar_block_background"));
        StateListDrawable states = new StateListDrawable();
        // A StateListDrawable uses the first entry that matches the view's states; the empty state
        // set matches everything, so it must be added last or the selected color would never show.
        states.addState(new int[]{android.R.attr.state_selected}, selected);
        states.addState(new int[]{}, normal);
        return states;
    }

    /**
     * From here on the methods only forward; each group of three mirrors the three applyStyle
     * overloads.
     */
    public static void applyButtonStyle(TextView button) {
        applyStyle(button);
    }

    public static void applyButtonStyle(View view) {
        applyStyle(view);
    }

    public static void applyButtonStyle(TabLayout tabLayout) {
        applyStyle(tabLayout);
    }

    public static void styleButton(TextView button) {
        applyStyle(button);
    }

    public static void styleButton(View view) {
        applyStyle(view);
    }

    public static void styleButton(TabLayout tabLayout) {
        applyStyle(tabLayout);
    }

    public static void styleTabLayout(TextView button) {
        applyStyle(button);
    }

    public static void styleTabLayout(View view) {
        applyStyle(view);
    }

    public static void styleTabLayout(TabLayout tabLayout) {
        applyStyle(tabLayout);
    }

    public static void style(TextView button) {
        applyStyle(button);
    }

    public static void style(View view) {
        applyStyle(view);
    }

    public static void style(TabLayout tabLayout) {
        applyStyle(tabLayout);
    }

    public static void apply(TextView button) {
        applyStyle(button);
    }

    public static void apply(View view) {
        applyStyle(view);
    }

    public static void apply(TabLayout tabLayout) {
        applyStyle(tabLayout);
    }

    public static void styleSubmitButton(TextView button) {
        applyStyle(button);
    }

    public static void styleSubmitButton(View view) {
        applyStyle(view);
    }

    public static void styleSubmitButton(TabLayout tabLayout) {
        applyStyle(tabLayout);
    }

    public static void applyTo(TextView button) {
        applyStyle(button);
    }

    public static void applyTo(View view) {
        applyStyle(view);
    }

    public static void applyTo(TabLayout tabLayout) {
        applyStyle(tabLayout);
    }

    public static void styleView(TextView button) {
        applyStyle(button);
    }

    public static void styleView(View view) {
        applyStyle(view);
    }

    public static void styleView(TabLayout tabLayout) {
        applyStyle(tabLayout);
    }

    public static void applyTabStyle(TextView button) {
        applyStyle(button);
    }

    public static void applyTabStyle(View view) {
        applyStyle(view);
    }

    public static void applyTabStyle(TabLayout tabLayout) {
        applyStyle(tabLayout);
    }

    /**
     * These give the left and right segment shapes; the selected color itself comes from the
     * view's selected state through segmentBackground.
     */
    public static void styleSelectedTab(TextView tab) {
        applyLeftSegmentStyle(tab);
    }

    public static void finishTabStyle(TextView tab) {
        // Sets only the state-dependent text colors, leaving the background from the segment
        // methods in place.
        applySegmentTextColor(tab);
    }

    public static void styleUnselectedTab(TextView tab) {
        applyRightSegmentStyle(tab);
    }

    public static void styleActionButton(TextView button) {
        applyStyle(button);
    }

    public static void styleActionButton(View view) {
        applyStyle(view);
    }

    public static void styleActionButton(TabLayout tabLayout) {
        applyStyle(tabLayout);
    }

    public static void styleSubtotalText(TextView textView) {
        // Subtotals share the total's emphasized color.
        applyTotalStyle(textView);
    }
}
