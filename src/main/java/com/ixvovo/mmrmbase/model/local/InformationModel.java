/*
 * Pairs a top and a bottom InformationElement with a ButtonBean; each getter returns a fresh
 * instance that is not stored when its field is null.
 */
package com.ixvovo.mmrmbase.model.local;

public class InformationModel {

    /**
     * Fixed string codes that nothing in this class reads; compare them with equals, since strings
     * parsed at runtime are not the same objects as these literals.
     */
    public static final String TITLE_SOURCE_MEMBER_NAME = "name";
    public static final String TITLE_SOURCE_CURRENT_LEVEL = "level";
    public static final String TITLE_SOURCE_CURRENT_LEVEL_END_DATE = "level_enddate";
    public static final String TITLE_SOURCE_LEVEL_REQUIREMENT = "levelup_requirement";
    public static final String TITLE_SOURCE_LEVEL_STATUS = "levelup_status";
    public static final String TITLE_SOURCE_POINT = "point";
    public static final String TITLE_SOURCE_POINT_NAME = "point_name";
    public static final String TITLE_SOURCE_MY_COUPON_AMOUNT = "mycoupon";
    public static final String TITLE_SOURCE_MY_SUBSCRIPTION_PROGRAM = "my_subscription_program";

    /**
     * Top and bottom are separate fields of one type, so either can be set alone; the unset one
     * reads as an empty InformationElement.
     */
    private InformationElement top;
    private InformationElement bottom;
    private ButtonBean button;

    /* helper */
    public InformationElement getTop() {
        if (top == null) {
            return new InformationElement();
        }
        return top;
    }
    public void setTop(InformationElement top) {
        this.top = top;
    }

    public InformationElement getBottom() {
        if (bottom == null) {
            return new InformationElement();
        }
        return bottom;
    }
    public void setBottom(InformationElement bottom) {
        this.bottom = bottom;
    }

    public ButtonBean getButton() {
        if (button == null) {
            return new ButtonBean();
        }
        return button;
    }
    public void setButton(ButtonBean button) {
        this.button = button;
    }
}
