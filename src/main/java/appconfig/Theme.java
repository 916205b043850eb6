package appconfig;

/**
 * The theme's colors as AppConfig.getTheme() (also getColorTheme, getColorConfig, getViewConfig,
 * getButtonColors) hands them out; each one is the color resource named
 * after its getter, e.g. getNavigationColor() is "navigation_color" (getColor() is "theme_color").
 */
public class Theme {

    /**
     * Resolves each theme color by a fixed resource name through AppConfig.getColor on every call,
     * so the class holds no state and one shared instance is enough. It needs init to have run,
     * and it throws Resources.NotFoundException for a missing name.
     */
    public Integer getColor() {
        return AppConfig.getInstance().getColor("theme_color");
    }

    public Integer getBackgroundColor() {
        return AppConfig.getInstance().getColor("background_color");
    }

    public Integer getBorderColor() {
        return AppConfig.getInstance().getColor("border_color");
    }

    public Integer getCardBackgroundColor() {
        return AppConfig.getInstance().getColor("card_background_color");
    }

    public Integer getCardColor() {
        // Reads the same card_color resource as Colors.getCardColor; getCardBackgroundColor reads
        // a different one.
        return AppConfig.getInstance().getColor("card_color");
    }

    public Integer getDividerColor() {
        return AppConfig.getInstance().getColor("divider_color");
    }

    public Integer getHeaderBackgroundColor() {
        return AppConfig.getInstance().getColor("header_background_color");
    }

    public Integer getMainColor() {
        return AppConfig.getInstance().getColor("main_color");
    }

    public Integer getNavigationColor() {
        // navigation_color is not the bar background; getNavigationBarColor below reads another
        // resource.
        return AppConfig.getInstance().getColor("navigation_color");
    }

    /** The navigation bar's background, the colour every screen's nav bar takes. */
    public Integer getNavigationBarColor() {
        return AppConfig.getInstance().getColor("common_navigation_bar_background");
    }

    public Integer getPlainColor() {
        return AppConfig.getInstance().getColor("plain_color");
    }

    public Integer getProgressBackgroundColor() {
        // These are the same resources as the progress getters in Colors;
        // getSecondaryProgressColor has its own resource.
        return AppConfig.getInstance().getColor("progress_background_color");
    }

    public Integer getProgressColor() {
        return AppConfig.getInstance().getColor("progress_color");
    }

    public Integer getSecondaryProgressColor() {
        return AppConfig.getInstance().getColor("secondary_progress_color");
    }

    public Integer getColorPrimary() {
        // The resource is named color_primary, with the word order flipped from the getter's name.
        return AppConfig.getInstance().getColor("color_primary");
    }

    public Integer getDialogConfirmTextColor() {
        return AppConfig.getInstance().getColor("dialog_confirm_text_color");
    }

    public Integer getLabelColor() {
        return AppConfig.getInstance().getColor("label_color");
    }

    public Integer getHintColor() {
        return AppConfig.getInstance().getColor("hint_color");
    }

    public Integer getInputTextColor() {
        return AppConfig.getInstance().getColor("input_text_color");
    }

    public Integer getTitleColor() {
        return AppConfig.getInstance().getColor("title_color");
    }

    public Integer getEnabledTextColor() {
        // The enabled and disabled states each have their own text and background resources, four
        // in all.
        return AppConfig.getInstance().getColor("enabled_text_color");
    }

    public Integer getEnabledBackgroundColor() {
        return AppConfig.getInstance().getColor("enabled_background_color");
    }

    public Integer getDisabledTextColor() {
        return AppConfig.getInstance().getColor("disabled_text_color");
    }

    public Integer getDisabledBackgroundColor() {
        return AppConfig.getInstance().getColor("disabled_background_color");
    }

    public Integer getCardTopColor() {
        // The top and bottom card colors are separate resources.
        return AppConfig.getInstance().getColor("card_top_color");
    }

    public Integer getCardBottomColor() {
        return AppConfig.getInstance().getColor("card_bottom_color");
    }
}
