/*
 * Builds Android ColorStateList objects that switch a button's fill or label color between a
 * disabled value and a normal value, plus one list that switches tab text between selected and
 * normal. Every method follows the same recipe: a two-row state table, whose first row holds one
 * state attribute and whose second row is empty, and a parallel two-entry color array. The colors
 * are read at call time from AppConfig.getInstance().getThemeColors(). Nothing is cached, so each
 * call allocates a new list with the colors the theme resolves to at that moment.
 */
package app.theme;

import appconfig.AppConfig;

import android.content.res.ColorStateList;

/**
 * Has no fields, so instances are interchangeable; ThemeColors keeps one in a field and hands it
 * out through getColorStates.
 */
public class ColorStateLists {

    /**
     * ColorStateList uses the first row whose state spec matches, and the empty row matches any
     * state, so the disabled row must come first. If the two rows were swapped, the disabled color
     * would never show. For an enabled view the state set contains state_enabled, the negated spec
     * fails, and the second color is used.
     */
    public ColorStateList getBottomBtnFillStates() {

        // A negative attribute id means the state must be absent, so this row matches only a view
        // that is not enabled.
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_enabled}, // disabled
                new int[]{} // default
        };

        // Entry i of this array is the color for row i of states, so both arrays must keep the
        // same length and order. The Integer values from the getters are unboxed into the int
        // array here.
        int[] colors = new int[]{
                AppConfig.getInstance().getThemeColors().getCommonBtnBackgroundBottomDisabledBackground(),
                AppConfig.getInstance().getThemeColors().getCommonBtnBackgroundBottomMainBackground()
        };

        // The returned list is a new object holding the colors read above; a view given an earlier
        // list keeps those older colors until it is given a new one.
        return new ColorStateList(states, colors);
    }

    /**
     * Uses the same state table as getBottomBtnFillStates with text colors, so a button given both
     * lists swaps fill and label together when its enabled state changes.
     */
    public ColorStateList getBottomBtnLabelStates() {

        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_enabled}, // disabled
                new int[]{} // default
        };

        int[] colors = new int[]{
                AppConfig.getInstance().getThemeColors().getCommonBtnBackgroundBottomDisabledText(),
                AppConfig.getInstance().getThemeColors().getCommonBtnBackgroundBottomMainText()
        };

        return new ColorStateList(states, colors);
    }

    public ColorStateList getInsideBtnFillStates() {

        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_enabled}, // disabled
                new int[]{} // default
        };

        int[] colors = new int[]{
                AppConfig.getInstance().getThemeColors().getCommonBtnBackgroundInsideDisabledBackground(),
                AppConfig.getInstance().getThemeColors().getCommonBtnBackgroundInsideMainBackground()
        };

        return new ColorStateList(states, colors);
    }

    public ColorStateList getInsideBtnLabelStates() {

        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_enabled}, // disabled
                new int[]{} // default
        };

        int[] colors = new int[]{
                AppConfig.getInstance().getThemeColors().getCommonBtnBackgroundInsideDisabledText(),
                AppConfig.getInstance().getThemeColors().getCommonBtnBackgroundInsideMainText()
        };

        return new ColorStateList(states, colors);
    }

    /**
     * Reads the foreground bottom filled colors, not the background bottom colors that
     * getBottomBtnFillStates uses; these are separate theme entries and can differ.
     */
    public ColorStateList getFilledBtnFillStates() {
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_enabled}, // disabled
                new int[]{} // default
        };

        int[] colors = new int[]{
                AppConfig.getInstance().getThemeColors().getCommonBtnForegroundBottomFilledDisabledBackground(),
                AppConfig.getInstance().getThemeColors().getCommonBtnForegroundBottomFilledMainBackground()
        };

        return new ColorStateList(states, colors);
    }

    public ColorStateList getFilledBtnLabelStates() {
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_enabled}, // disabled
                new int[]{} // default
        };

        int[] colors = new int[]{
                AppConfig.getInstance().getThemeColors().getCommonBtnForegroundBottomFilledDisabledText(),
                AppConfig.getInstance().getThemeColors().getCommonBtnForegroundBottomFilledMainText()
        };

        return new ColorStateList(states, colors);
    }
    /**
     * Same disabled-then-default ordering as the filled variant, using the unfilled background
     * pair.
     */
    public ColorStateList getUnfilledBtnFillStates(){
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_enabled}, // disabled
                new int[]{} // default
        };

        int[] colors = new int[]{
                AppConfig.getInstance().getThemeColors().getCommonBtnForegroundBottomUnfilledDisabledBackground(),
                AppConfig.getInstance().getThemeColors().getCommonBtnForegroundBottomUnfilledMainBackground()
        };

        return new ColorStateList(states, colors);
    }

    public ColorStateList getUnfilledBtnLabelStates(){
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_enabled}, // disabled
                new int[]{} // default
        };

        int[] colors = new int[]{
                AppConfig.getInstance().getThemeColors().getCommonBtnForegroundBottomUnfilledDisabledText(),
                AppConfig.getInstance().getThemeColors().getCommonBtnForegroundBottomUnfilledMainText()
        };

        return new ColorStateList(states, colors);
    }

    public ColorStateList getInsideFilledFillStates(){
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_enabled}, // disabled
                new int[]{} // default
        };

        int[] colors = new int[]{
                AppConfig.getInstance().getThemeColors().getCommonBtnForegroundInsideFilledDisabledBackground(),
                AppConfig.getInstance().getThemeColors().getCommonBtnForegroundInsideFilledMainBackground()
        };

        return new ColorStateList(states, colors);
    }

    public ColorStateList getInsideFilledLabelStates(){
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_enabled}, // disabled
                new int[]{} // default
        };

        int[] colors = new int[]{
                AppConfig.getInstance().getThemeColors().getCommonBtnForegroundInsideFilledDisabledText(),
                AppConfig.getInstance().getThemeColors().getCommonBtnForegroundInsideFilledMainText()
        };

        return new ColorStateList(states, colors);
    }

    /**
     * Uses state_selected without negation, so the first row matches only a selected view. Every
     * unselected view falls through to the empty row and gets the normal text color. The enabled
     * state plays no part here, so a disabled tab still shows one of these two colors.
     */
    public ColorStateList getSelectedTabStates(){


        int[][] states = new int[][]{
                new int[]{android.R.attr.state_selected}, // selected
                new int[]{} // default
        };

        int[] colors = new int[]{
                AppConfig.getInstance().getThemeColors().getCommonToolbarSegmentationBarSelectedText(),
                AppConfig.getInstance().getThemeColors().getCommonToolbarSegmentationBarNormalText()
        };

        return new ColorStateList(states, colors);
    }

    /**
     * The blank line inside the initializer has no effect; the array still has exactly two
     * entries, aligned with the two state rows.
     */
    public ColorStateList getPurchaseActionFillStates(){
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_enabled}, // disabled
                new int[]{} // default
        };

        int[] colors = new int[]{

                AppConfig.getInstance().getThemeColors().getCommonBtnBackgroundPurchaseDisabledBackground(),
                AppConfig.getInstance().getThemeColors().getCommonBtnBackgroundPurchaseActionBackground()
        };

        return new ColorStateList(states, colors);
    }

    public ColorStateList getPurchaseActionLabelStates(){
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_enabled}, // disabled
                new int[]{} // default
        };

        int[] colors = new int[]{

                AppConfig.getInstance().getThemeColors().getCommonBtnBackgroundPurchaseDisabledText(),
                AppConfig.getInstance().getThemeColors().getCommonBtnBackgroundPurchaseActionText()
        };

        return new ColorStateList(states, colors);
    }

    /**
     * Shares the disabled purchase background with getPurchaseActionFillStates but uses the
     * purchase info background in the default row. The action fill and the info fill therefore
     * differ only in their enabled color.
     */
    public ColorStateList getPurchaseDisabledFillStates(){
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_enabled}, // disabled
                new int[]{} // default
        };

        int[] colors = new int[]{

                AppConfig.getInstance().getThemeColors().getCommonBtnBackgroundPurchaseDisabledBackground(),
                AppConfig.getInstance().getThemeColors().getCommonBtnBackgroundPurchaseInfoBackground()
        };

        return new ColorStateList(states, colors);
    }

    /**
     * Pairs the shared disabled purchase text with the purchase info text, mirroring
     * getPurchaseDisabledFillStates for the label.
     */
    public ColorStateList getPurchaseInfoLabelStates(){
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_enabled}, // disabled
                new int[]{} // default
        };

        int[] colors = new int[]{

                AppConfig.getInstance().getThemeColors().getCommonBtnBackgroundPurchaseDisabledText(),
                AppConfig.getInstance().getThemeColors().getCommonBtnBackgroundPurchaseInfoText()
        };

        return new ColorStateList(states, colors);
    }
}
