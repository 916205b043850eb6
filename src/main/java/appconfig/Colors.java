/*
 * Gives one getter per color resource used by drawables built in code, plus a nested Surfaces
 * holder for surface fills. Every getter asks AppConfig.getColor afresh, so it needs init to have
 * run and throws Resources.NotFoundException for a name the app lacks. Nothing is cached here.
 */
package appconfig;

/**
 * Colors of the drawables the app builds in code (progress bars, indicators, boxes, badges...);
 * each one is the color resource of the same name, e.g. getIndicatorColor() is "indicator_color".
 */
public class Colors {

    /**
     * There is one Surfaces object per Colors, and AppConfig keeps one Colors, so getSurfaces
     * always hands out the same instance.
     */
    private final Surfaces surfaces = new Surfaces();

    public Surfaces getSurfaces() {
        return surfaces;
    }

    public Integer getAccentColor() {
        return AppConfig.getInstance().getColor("accent_color");
    }

    /**
     * The badge off and on colors are separate resources, so each state can be themed on its own.
     */
    public Integer getBadgeOffColor() {
        return AppConfig.getInstance().getColor("badge_off_color");
    }

    public Integer getBadgeOnColor() {
        return AppConfig.getInstance().getColor("badge_on_color");
    }

    public Integer getBorderFillColor() {
        // Fill and stroke come in pairs (border, edge, frame, outline), and each half is a
        // separate resource.
        return AppConfig.getInstance().getColor("border_fill_color");
    }

    public Integer getBorderStrokeColor() {
        return AppConfig.getInstance().getColor("border_stroke_color");
    }

    public Integer getBottomCornerBackgroundColor() {
        return AppConfig.getInstance().getColor("bottom_corner_background_color");
    }

    public Integer getBoxColor() {
        return AppConfig.getInstance().getColor("box_color");
    }

    public Integer getCardColor() {
        // Reads the same card_color resource as Theme.getCardColor, so both return the same value.
        return AppConfig.getInstance().getColor("card_color");
    }

    public Integer getDotColor() {
        return AppConfig.getInstance().getColor("dot_color");
    }

    public Integer getEdgeFillColor() {
        return AppConfig.getInstance().getColor("edge_fill_color");
    }

    public Integer getEdgeStrokeColor() {
        return AppConfig.getInstance().getColor("edge_stroke_color");
    }

    public Integer getEmphasisColor() {
        return AppConfig.getInstance().getColor("emphasis_color");
    }

    public Integer getFilledBoxColor() {
        return AppConfig.getInstance().getColor("filled_box_color");
    }

    public Integer getFrameFillColor() {
        return AppConfig.getInstance().getColor("frame_fill_color");
    }

    public Integer getFrameStrokeColor() {
        return AppConfig.getInstance().getColor("frame_stroke_color");
    }

    public Integer getIndicatorColor() {
        return AppConfig.getInstance().getColor("indicator_color");
    }

    public Integer getLightBoxColor() {
        return AppConfig.getInstance().getColor("light_box_color");
    }

    public Integer getMarkerAltColor() {
        // marker_alt_color is a resource of its own, not derived from marker_color.
        return AppConfig.getInstance().getColor("marker_alt_color");
    }

    public Integer getMarkerColor() {
        return AppConfig.getInstance().getColor("marker_color");
    }

    public Integer getOutlineFillColor() {
        return AppConfig.getInstance().getColor("outline_fill_color");
    }

    public Integer getOutlineStrokeColor() {
        return AppConfig.getInstance().getColor("outline_stroke_color");
    }

    public Integer getPanelColor() {
        return AppConfig.getInstance().getColor("panel_color");
    }

    public Integer getProgressBackgroundColor() {
        // Theme also reads progress_background_color and progress_color, so a change to either
        // resource shows in both classes.
        return AppConfig.getInstance().getColor("progress_background_color");
    }

    public Integer getProgressColor() {
        return AppConfig.getInstance().getColor("progress_color");
    }

    public Integer getRoundedBackgroundColor() {
        return AppConfig.getInstance().getColor("rounded_background_color");
    }

    public Integer getRoundedFillColor() {
        return AppConfig.getInstance().getColor("rounded_fill_color");
    }

    public Integer getSecondaryColor() {
        return AppConfig.getInstance().getColor("secondary_color");
    }

    public Integer getSheetColor() {
        return AppConfig.getInstance().getColor("sheet_color");
    }

    public Integer getSmallBoxColor() {
        return AppConfig.getInstance().getColor("small_box_color");
    }

    public Integer getSmallButtonColor() {
        return AppConfig.getInstance().getColor("small_button_color");
    }

    public Integer getSmallButtonPressedColor() {
        // The pressed state has its own resource rather than a shade computed from
        // small_button_color.
        return AppConfig.getInstance().getColor("small_button_pressed_color");
    }

    public Integer getSmallRoundedColor() {
        return AppConfig.getInstance().getColor("small_rounded_color");
    }

    public Integer getStrokeColor() {
        return AppConfig.getInstance().getColor("stroke_color");
    }

    public Integer getStrokedAltBackgroundColor() {
        return AppConfig.getInstance().getColor("stroked_alt_background_color");
    }

    public Integer getStrokedAltStrokeColor() {
        return AppConfig.getInstance().getColor("stroked_alt_stroke_color");
    }

    public Integer getStrokedBackgroundColor() {
        return AppConfig.getInstance().getColor("stroked_background_color");
    }

    public Integer getTagColor() {
        return AppConfig.getInstance().getColor("tag_color");
    }

    public Integer getTertiaryAltColor() {
        return AppConfig.getInstance().getColor("tertiary_alt_color");
    }

    public Integer getTertiaryColor() {
        return AppConfig.getInstance().getColor("tertiary_color");
    }

    public Integer getTintColor() {
        return AppConfig.getInstance().getColor("tint_color");
    }

    public Integer getTopCornerBackgroundColor() {
        return AppConfig.getInstance().getColor("top_corner_background_color");
    }

    public Integer getUnselectedIndicatorColor() {
        // Read independently of indicator_color; changing one resource leaves the other unchanged.
        return AppConfig.getInstance().getColor("unselected_indicator_color");
    }

    /**
     * Fill colors of the plain surfaces.
     */
    public static class Surfaces {

        /**
         * Each name here carries the "surface_" prefix, e.g. getFlatColor() reads
         * "surface_flat_color", unlike the outer getters.
         */
        public Integer getBaseColor() {
            return AppConfig.getInstance().getColor("surface_base_color");
        }

        public Integer getBlankColor() {
            return AppConfig.getInstance().getColor("surface_blank_color");
        }

        public Integer getFillColor() {
            return AppConfig.getInstance().getColor("surface_fill_color");
        }

        public Integer getFlatColor() {
            return AppConfig.getInstance().getColor("surface_flat_color");
        }

        public Integer getPlainColor() {
            return AppConfig.getInstance().getColor("surface_plain_color");
        }

        public Integer getRoundedBaseColor() {
            // Rounded base and rounded solid are two separate resources as well.
            return AppConfig.getInstance().getColor("surface_rounded_base_color");
        }

        public Integer getRoundedSolidColor() {
            return AppConfig.getInstance().getColor("surface_rounded_solid_color");
        }
    }
}
