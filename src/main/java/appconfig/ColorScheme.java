/*
 * Maps four base screen colors to fixed color resource names and resolves each one through
 * AppConfig.getColor on every call, so nothing is cached and a missing name throws.
 */
package appconfig;

/**
 * The theme's base colors for plain screens: the page background, its dividers and its texts.
 */
public class ColorScheme {

    public Integer getBackgroundColor() {
        return AppConfig.getInstance().getColor("background_main");
    }

    public Integer getDividerColor() {
        return AppConfig.getInstance().getColor("background_separate_line");
    }

    public Integer getTextColor() {
        return AppConfig.getInstance().getColor("common_list_main_text");
    }

    public Integer getSubTextColor() {
        return AppConfig.getInstance().getColor("common_list_second_text");
    }
}
