/*
 * Resolves theme colors by name into Android color ints. Most getters pass one fixed name to
 * resolveColor, which prepends the prefix from getResourcePrefix, looks the name up as a color
 * resource with ResourceHelper.getId, and converts the id with ContextCompat.getColor. A second
 * group reads bare names from AppConfig.getColor, and a last group returns other getters' values
 * under alternative names. Nothing is cached: every call reads getContext() and
 * getResourcePrefix() again, so results follow whatever the base class reports at that moment. The
 * colorStates field exposes a ColorStateLists, whose lists read colors through
 * AppConfig.getInstance().getThemeColors().
 */
package app.theme;

import core.BaseResourceResolver;

import androidx.core.content.ContextCompat;

import com.ixvovo.mmrmbase.helper.ResourceHelper;

/**
 * Inherits getContext and getResourcePrefix from BaseResourceResolver, and every prefixed lookup
 * here depends on both.
 */
public class ThemeColors extends BaseResourceResolver {
    /**
     * Created once with the instance and never reassigned, so getColorStates returns the same
     * object every time. The lists it builds read colors through AppConfig's ThemeColors, not
     * through this field's owner.
     */
    private ColorStateLists colorStates = new ColorStateLists();
    /**
     * getFilledBtnFillStates uses this as its disabled entry, paired with
     * getCommonBtnForegroundBottomFilledMainBackground as the default entry.
     */
    public Integer getCommonBtnForegroundBottomFilledDisabledBackground() {
        return resolveColor("common_btn_foreground_bottom_filled_disabled_background");
    }

    /**
     * The suffix is a fixed string. With a prefix of "x_", this looks up the color resource
     * "x_common_slidedot_foreground_selected_tint", so renaming the resource means changing this
     * literal.
     */
    public Integer getCommonSlidedotForegroundSelectedTint() {
        return resolveColor("common_slidedot_foreground_selected_tint");
    }

    /**
     * getFilledBtnLabelStates uses this as its disabled entry, with
     * getCommonBtnForegroundBottomFilledMainText as the default.
     */
    public Integer getCommonBtnForegroundBottomFilledDisabledText() {
        return resolveColor("common_btn_foreground_bottom_filled_disabled_text");
    }

    public Integer getCommonSlidedotImageNormalTint() {
        return resolveColor("common_slidedot_image_normal_tint");
    }

    public Integer getCommonBtnForegroundBottomFilledMainBackground() {
        return resolveColor("common_btn_foreground_bottom_filled_main_background");
    }

    public Integer getCommonSlidedotImageSelectedTint() {
        return resolveColor("common_slidedot_image_selected_tint");
    }

    public Integer getCommonBtnForegroundBottomFilledMainText() {
        return resolveColor("common_btn_foreground_bottom_filled_main_text");
    }

    public Integer getCommonTagMainBackground() {
        return resolveColor("common_tag_main_background");
    }

    /**
     * getUnfilledBtnFillStates uses this as its disabled entry, with
     * getCommonBtnForegroundBottomUnfilledMainBackground as the default.
     */
    public Integer getCommonBtnForegroundBottomUnfilledDisabledBackground() {
        return resolveColor("common_btn_foreground_bottom_unfilled_disabled_background");
    }

    public Integer getCommonTagThirdBackground() {
        return resolveColor("common_tag_third_background");
    }

    /**
     * getUnfilledBtnLabelStates uses this as its disabled entry, with
     * getCommonBtnForegroundBottomUnfilledMainText as the default.
     */
    public Integer getCommonBtnForegroundBottomUnfilledDisabledText() {
        return resolveColor("common_btn_foreground_bottom_unfilled_disabled_text");
    }

    public Integer getCommonToolbarSegmentationBarBlockBackground() {
        return resolveColor("common_toolbar_segmentation_bar_block_background");
    }

    public Integer getCommonBtnForegroundBottomUnfilledMainBackground() {
        return resolveColor("common_btn_foreground_bottom_unfilled_main_background");
    }

    /**
     * getSelectedTabStates uses this as its default entry, for any tab that is not selected.
     */
    public Integer getCommonToolbarSegmentationBarNormalText() {
        return resolveColor("common_toolbar_segmentation_bar_normal_text");
    }

    public Integer getCommonBtnForegroundBottomUnfilledMainText() {
        return resolveColor("common_btn_foreground_bottom_unfilled_main_text");
    }

    public Integer getCommonToolbarSegmentationBarSelectedBackground() {
        return resolveColor("common_toolbar_segmentation_bar_selected_background");
    }

    /**
     * getInsideFilledFillStates uses this as its disabled entry, with
     * getCommonBtnForegroundInsideFilledMainBackground as the default.
     */
    public Integer getCommonBtnForegroundInsideFilledDisabledBackground() {
        return resolveColor("common_btn_foreground_inside_filled_disabled_background");
    }

    /**
     * getSelectedTabStates uses this as its selected entry.
     */
    public Integer getCommonToolbarSegmentationBarSelectedText() {
        return resolveColor("common_toolbar_segmentation_bar_selected_text");
    }

    /**
     * getInsideFilledLabelStates uses this as its disabled entry, with
     * getCommonBtnForegroundInsideFilledMainText as the default.
     */
    public Integer getCommonBtnForegroundInsideFilledDisabledText() {
        return resolveColor("common_btn_foreground_inside_filled_disabled_text");
    }

    /**
     * The fixed_ colors go through resolveColor like the others, so they are also looked up under
     * the prefixed name.
     */
    public Integer getFixedDarkGray() {
        return resolveColor("fixed_dark_gray");
    }

    public Integer getCommonBtnForegroundInsideFilledMainBackground() {
        return resolveColor("common_btn_foreground_inside_filled_main_background");
    }

    public Integer getFixedLightGray() {
        return resolveColor("fixed_light_gray");
    }

    public Integer getCommonBtnForegroundInsideFilledMainText() {
        return resolveColor("common_btn_foreground_inside_filled_main_text");
    }

    public Integer getFixedWhite() {
        return resolveColor("fixed_white");
    }

    /**
     * Inside unfilled buttons come in main, second and third sets, some with a border color as
     * well as background and text. Each getter is an independent lookup, so styling one button
     * costs one resolve per color.
     */
    public Integer getCommonBtnForegroundInsideUnfilledDisabledBackground() {
        return resolveColor("common_btn_foreground_inside_unfilled_disabled_background");
    }

    public Integer getForegroundMain() {
        return resolveColor("foreground_main");
    }

    public Integer getCommonBtnForegroundInsideUnfilledDisabledBorder() {
        return resolveColor("common_btn_foreground_inside_unfilled_disabled_border");
    }

    public Integer getForegroundSeparateLine() {
        return resolveColor("foreground_separate_line");
    }

    public Integer getCommonBtnForegroundInsideUnfilledMainBackground() {
        return resolveColor("common_btn_foreground_inside_unfilled_main_background");
    }

    public Integer getForegroundTextMain() {
        return resolveColor("foreground_text_main");
    }

    public Integer getCommonBtnForegroundInsideUnfilledMainBorder() {
        return resolveColor("common_btn_foreground_inside_unfilled_main_border");
    }

    public Integer getForegroundTextSecond() {
        return resolveColor("foreground_text_second");
    }

    public Integer getCommonBtnForegroundInsideUnfilledMainText() {
        return resolveColor("common_btn_foreground_inside_unfilled_main_text");
    }

    public Integer getHomeNavigationBarBackground() {
        return resolveColor("home_navigation_bar_background");
    }

    public Integer getCommonBtnForegroundInsideUnfilledSecondBackground() {
        return resolveColor("common_btn_foreground_inside_unfilled_second_background");
    }

    public Integer getHtmlBackground() {
        return resolveColor("html_background");
    }

    public Integer getCommonBtnForegroundInsideUnfilledSecondBorder() {
        return resolveColor("common_btn_foreground_inside_unfilled_second_border");
    }

    /**
     * Completed, incompleted and progress-background tints are three separate lookups. A progress
     * view themed from all three resolves three times.
     */
    public Integer getIndividualLevelInformationProgressTintCompleted() {
        return resolveColor("individual_level_information_progress_tint_completed");
    }

    public Integer getCommonBtnForegroundInsideUnfilledThirdBackground() {
        return resolveColor("common_btn_foreground_inside_unfilled_third_background");
    }

    public Integer getIndividualLevelInformationProgressTintIncompleted() {
        return resolveColor("individual_level_information_progress_tint_incompleted");
    }

    public Integer getCommonBtnForegroundInsideUnfilledThirdBorder() {
        return resolveColor("common_btn_foreground_inside_unfilled_third_border");
    }

    public Integer getIndividualLevelInformationProgressTintProgressBackground() {
        return resolveColor("individual_level_information_progress_tint_progress_background");
    }

    public Integer getCommonBtnForegroundInsideUnfilledThirdText() {
        return resolveColor("common_btn_foreground_inside_unfilled_third_text");
    }

    public Integer getIndividualPointHistoryHeaderPointAmount() {
        return resolveColor("individual_point_history_header_point_amount");
    }

    public Integer getCommonFormEntryBackground() {
        return resolveColor("common_form_entry_background");
    }

    public Integer getIndividualPointHistoryHeaderPointDuration() {
        return resolveColor("individual_point_history_header_point_duration");
    }

    public Integer getCommonFormInputBackground() {
        return resolveColor("common_form_input_background");
    }

    public Integer getIndividualPointHistoryHeaderPointName() {
        return resolveColor("individual_point_history_header_point_name");
    }

    public Integer getCommonFormInputMainText() {
        return resolveColor("common_form_input_main_text");
    }

    public Integer getIndividualPointHistoryHeaderPointUnit() {
        return resolveColor("individual_point_history_header_point_unit");
    }

    public Integer getCommonFormInputPlaceholderText() {
        return resolveColor("common_form_input_placeholder_text");
    }

    /**
     * The member-home progress tints use their own resource names, so they can differ from the
     * individual-level tints above even where they look alike.
     */
    public Integer getMemberHomeLevelProgressCompletedTint() {
        return resolveColor("member_home_level_progress_completed_tint");
    }

    public Integer getCommonFormInputSeparateLine() {
        return resolveColor("common_form_input_separate_line");
    }

    public Integer getMemberHomeLevelProgressIncompletedTint() {
        return resolveColor("member_home_level_progress_incompleted_tint");
    }

    public Integer getCommonListBackground() {
        return resolveColor("common_list_background");
    }

    public Integer getMemberHomeLevelProgressProgressBackgroundTint() {
        return resolveColor("member_home_level_progress_progress_background_tint");
    }

    public Integer getBackgroundMain() {
        return resolveColor("background_main");
    }

    public Integer getCommonListMainText() {
        return resolveColor("common_list_main_text");
    }

    /**
     * Mission progress has a locked tint in addition to the completed and incompleted tints,
     * giving three foreground states plus a background tint.
     */
    public Integer getMissionProgressCompletedTint() {
        return resolveColor("mission_progress_completed_tint");
    }

    public Integer getBackgroundSeparateLine() {
        return resolveColor("background_separate_line");
    }

    public Integer getCommonListSecondText() {
        return resolveColor("common_list_second_text");
    }

    public Integer getMissionProgressIncompletedTint() {
        return resolveColor("mission_progress_incompleted_tint");
    }

    public Integer getBackgroundTextMain() {
        return resolveColor("background_text_main");
    }

    public Integer getCommonListSeparateLine() {
        return resolveColor("common_list_separate_line");
    }

    public Integer getMissionProgressLockedTint() {
        return resolveColor("mission_progress_locked_tint");
    }

    public Integer getBackgroundTextSecond() {
        return resolveColor("background_text_second");
    }

    public Integer getCommonMoreBackground() {
        return resolveColor("common_more_background");
    }

    public Integer getMissionProgressProgressBackgroundTint() {
        return resolveColor("mission_progress_progress_background_tint");
    }

    public Integer getBarcodeBackground() {
        return resolveColor("barcode_background");
    }

    public Integer getCommonMoreText() {
        return resolveColor("common_more_text");
    }

    public Integer getProjectMain() {
        return resolveColor("project_main");
    }

    // Resolves the color resource named by the resource prefix followed by colorName.
    public Integer resolveColor(String colorName){
        // The lookup name is a plain concatenation of prefix and colorName: with prefix "x_" and
        // colorName "project_main", the name is "x_project_main". ContextCompat.getColor returns
        // an int that is boxed into the Integer result, so this path never yields null. It throws
        // Resources.NotFoundException if the id does not match a resource.
        return ContextCompat.getColor(getContext(),
                ResourceHelper.getId(getContext(), getResourcePrefix() + colorName, "color"));
    }

    public Integer getCommonPopupCheckContentBackgroundBackground() {
        return resolveColor("common_popup_check_content_background_background");
    }

    public Integer getProjectSecond() {
        return resolveColor("project_second");
    }

    /**
     * Returns the shared field itself, not a new instance. ColorStateLists holds no state, so
     * sharing it carries nothing between callers.
     */
    public ColorStateLists getColorStates() {
        return colorStates;
    }

    public Integer getCommonPopupCheckContentForegroundBackground() {
        return resolveColor("common_popup_check_content_foreground_background");
    }

    /**
     * Builds the same prefixed name as resolveColor but stops at the resource id and does not
     * convert it to a color, for APIs that take a color resource id.
     */
    public Integer getColorResourceId(String color_name) {
        return ResourceHelper.getId(getContext(), getResourcePrefix() + color_name, "color");
    }
    public Integer getCommonBrandSmallText() {
        return resolveColor("common_brand_small_text");
    }

    public Integer getCommonPopupCheckHeaderBackground() {
        return resolveColor("common_popup_check_header_background");
    }

    public Integer getShopOrderRecordShopinfoBackgroundColor() {
        return resolveColor("shop_order_record_shopinfo_background_color");
    }

    /**
     * getBottomBtnFillStates uses this as its disabled entry, with
     * getCommonBtnBackgroundBottomMainBackground as the default.
     */
    public Integer getCommonBtnBackgroundBottomDisabledBackground() {
        return resolveColor("common_btn_background_bottom_disabled_background");
    }

    public Integer getCommonPopupCheckHeaderText() {
        return resolveColor("common_popup_check_header_text");
    }

    public Integer getTextImportant() {
        return resolveColor("text_important");
    }

    /**
     * getBottomBtnLabelStates uses this as its disabled entry, with
     * getCommonBtnBackgroundBottomMainText as the default.
     */
    public Integer getCommonBtnBackgroundBottomDisabledText() {
        return resolveColor("common_btn_background_bottom_disabled_text");
    }

    public Integer getCommonPopupSelectBackground() {
        return resolveColor("common_popup_select_background");
    }

    public Integer getTextSystemTint() {
        return resolveColor("text_system_tint");
    }

    public Integer getCommonBtnBackgroundBottomMainBackground() {
        return resolveColor("common_btn_background_bottom_main_background");
    }

    public Integer getCommonSelectorBarFixedBackground() {
        return resolveColor("common_selector_bar_fixed_background");
    }

    public Integer getCommonBtnBackgroundBottomMainText() {
        return resolveColor("common_btn_background_bottom_main_text");
    }

    public Integer getCommonSelectorBarFixedSelectedLine() {
        return resolveColor("common_selector_bar_fixed_selected_line");
    }

    /**
     * Float button colors come as one background and one text color, with no disabled counterpart
     * among these getters.
     */
    public Integer getCommonBtnBackgroundFloatBackground() {
        return resolveColor("common_btn_background_float_background");
    }

    public Integer getCommonSelectorBarFixedText() {
        return resolveColor("common_selector_bar_fixed_text");
    }

    public Integer getCommonBtnBackgroundFloatText() {
        return resolveColor("common_btn_background_float_text");
    }

    public Integer getCommonSelectorBarSlideBackground() {
        return resolveColor("common_selector_bar_slide_background");
    }

    /**
     * getInsideBtnFillStates uses this as its disabled entry, with
     * getCommonBtnBackgroundInsideMainBackground as the default.
     */
    public Integer getCommonBtnBackgroundInsideDisabledBackground() {
        return resolveColor("common_btn_background_inside_disabled_background");
    }

    public Integer getCommonSelectorBarSlideNormalText() {
        return resolveColor("common_selector_bar_slide_normal_text");
    }

    /**
     * getInsideBtnLabelStates uses this as its disabled entry, with
     * getCommonBtnBackgroundInsideMainText as the default.
     */
    public Integer getCommonBtnBackgroundInsideDisabledText() {
        return resolveColor("common_btn_background_inside_disabled_text");
    }

    public Integer getCommonSelectorBarSlideSelectedLine() {
        return resolveColor("common_selector_bar_slide_selected_line");
    }

    public Integer getCommonBtnBackgroundInsideMainBackground() {
        return resolveColor("common_btn_background_inside_main_background");
    }

    public Integer getCommonSelectorBarSlideSelectedText() {
        return resolveColor("common_selector_bar_slide_selected_text");
    }

    public Integer getCommonBtnBackgroundInsideMainText() {
        return resolveColor("common_btn_background_inside_main_text");
    }

    public Integer getCommonShopQuantityBtnBackground() {
        return resolveColor("common_shop_quantity_btn_background");
    }

    /**
     * getPurchaseActionFillStates uses this as its default, enabled entry.
     */
    public Integer getCommonBtnBackgroundPurchaseActionBackground() {
        return resolveColor("common_btn_background_purchase_action_background");
    }

    public Integer getCommonShopQuantityBtnBorder() {
        return resolveColor("common_shop_quantity_btn_border");
    }

    public Integer getCommonBtnBackgroundPurchaseActionText() {
        return resolveColor("common_btn_background_purchase_action_text");
    }

    public Integer getCommonSlidedotBackgroundNormalTint() {
        return resolveColor("common_slidedot_background_normal_tint");
    }

    /**
     * Both getPurchaseActionFillStates and getPurchaseDisabledFillStates use this as their
     * disabled entry, so changing this resource changes the disabled fill of both lists.
     */
    public Integer getCommonBtnBackgroundPurchaseDisabledBackground() {
        return resolveColor("common_btn_background_purchase_disabled_background");
    }

    public Integer getCommonSlidedotBackgroundSelectedTint() {
        return resolveColor("common_slidedot_background_selected_tint");
    }

    /**
     * Both getPurchaseActionLabelStates and getPurchaseInfoLabelStates use this as their disabled
     * text entry.
     */
    public Integer getCommonBtnBackgroundPurchaseDisabledText() {
        return resolveColor("common_btn_background_purchase_disabled_text");
    }

    public Integer getCommonSlidedotFixedWhiteNormalTint() {
        return resolveColor("common_slidedot_fixed_white_normal_tint");
    }

    /**
     * getPurchaseDisabledFillStates uses this as its default entry, while
     * getPurchaseActionFillStates uses the action background instead.
     */
    public Integer getCommonBtnBackgroundPurchaseInfoBackground() {
        return resolveColor("common_btn_background_purchase_info_background");
    }

    public Integer getCommonSlidedotFixedWhiteSelectedTint() {
        return resolveColor("common_slidedot_fixed_white_selected_tint");
    }

    public Integer getCommonBtnBackgroundPurchaseInfoText() {
        return resolveColor("common_btn_background_purchase_info_text");
    }

    public Integer getCommonSlidedotForegroundNormalTint() {
        return resolveColor("common_slidedot_foreground_normal_tint");
    }

    // Plain theme colors (no resource prefix), named as the AppConfig color resources.
    public Integer getMainColor() {
        // These lookups go through AppConfig.getInstance().getColor and never read getContext() or
        // getResourcePrefix() from this resolver, so changes to either leave these values
        // untouched.
        return appconfig.AppConfig.getInstance().getColor("main_color");
    }

    public Integer getMainTextColor() {
        return appconfig.AppConfig.getInstance().getColor("main_text_color");
    }

    public Integer getSecondTextColor() {
        return appconfig.AppConfig.getInstance().getColor("second_text_color");
    }

    public Integer getProgressColor() {
        return appconfig.AppConfig.getInstance().getColor("progress_color");
    }

    public Integer getProgressBackgroundColor() {
        return appconfig.AppConfig.getInstance().getColor("progress_background_color");
    }

    public Integer getSecondaryProgressColor() {
        return appconfig.AppConfig.getInstance().getColor("secondary_progress_color");
    }

    public Integer getProgressTrackColor() {
        return appconfig.AppConfig.getInstance().getColor("progress_track_color");
    }

    public Integer getTopRoundedColor() {
        return appconfig.AppConfig.getInstance().getColor("top_rounded_color");
    }

    public Integer getMiddleRoundedColor() {
        return appconfig.AppConfig.getInstance().getColor("middle_rounded_color");
    }

    public Integer getBottomRoundedColor() {
        return appconfig.AppConfig.getInstance().getColor("bottom_rounded_color");
    }

    public Integer getBottomRoundedAltColor() {
        return appconfig.AppConfig.getInstance().getColor("bottom_rounded_alt_color");
    }

    public Integer getBorderColor() {
        return appconfig.AppConfig.getInstance().getColor("border_color");
    }

    public Integer getFilledBackgroundColor() {
        return appconfig.AppConfig.getInstance().getColor("filled_background_color");
    }

    public Integer getOutlineColor() {
        return appconfig.AppConfig.getInstance().getColor("outline_color");
    }

    public Integer getPopupContentColor() {
        return appconfig.AppConfig.getInstance().getColor("popup_content_color");
    }

    public Integer getPopupHeaderColor() {
        return appconfig.AppConfig.getInstance().getColor("popup_header_color");
    }

    public Integer getHeaderAmountColor() {
        return appconfig.AppConfig.getInstance().getColor("header_amount_color");
    }

    public Integer getHeaderTitleColor() {
        return appconfig.AppConfig.getInstance().getColor("header_title_color");
    }

    public Integer getHeaderUnitColor() {
        return appconfig.AppConfig.getInstance().getColor("header_unit_color");
    }

    public Integer getHeaderDurationColor() {
        return appconfig.AppConfig.getInstance().getColor("header_duration_color");
    }

    // Names the shop screens use for the colors above.
    public Integer getHighlightColor() { return getTextImportant(); }
    /**
     * The highlight, highlight-label and highlight-value colors all return getTextImportant, so
     * they cannot be themed apart. Giving one its own color means pointing it at a different
     * getter.
     */
    public Integer getHighlightLabelColor() { return getTextImportant(); }
    public Integer getHighlightValueColor() { return getTextImportant(); }
    /**
     * The label and title colors both forward to getForegroundTextMain, which resolves
     * "foreground_text_main" with the prefix.
     */
    public Integer getLabelColor() { return getForegroundTextMain(); }
    public Integer getTitleColor() { return getForegroundTextMain(); }
    /**
     * The value and option colors both forward to getForegroundTextSecond.
     */
    public Integer getValueColor() { return getForegroundTextSecond(); }
    public Integer getOptionColor() { return getForegroundTextSecond(); }
    /**
     * The divider uses the foreground separate line, not getBackgroundSeparateLine or
     * getCommonListSeparateLine, which are separate resources.
     */
    public Integer getDividerColor() { return getForegroundSeparateLine(); }
    /**
     * The spacing color is the same lookup as getBackgroundMain, so it always matches the theme's
     * main background color.
     */
    public Integer getSpacingColor() { return getBackgroundMain(); }
}
