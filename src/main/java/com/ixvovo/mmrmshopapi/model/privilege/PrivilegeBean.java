/*
 * Describes a privilege itself, as opposed to a member's holding of it: id, title, type, and daily
 * and monthly redeem restrictions as strings. Each string getter turns null into an empty string.
 */
package com.ixvovo.mmrmshopapi.model.privilege;

public class PrivilegeBean {
    private int id;
    private String daily_redeem_restricted;
    private String monthly_redeem_restricted;
    private String title;
    private String type;

    public String getDaily_redeem_restricted() {
        return daily_redeem_restricted == null ? "" : daily_redeem_restricted;
    }

    public int getId() {
        return id;
    }

    public String getMonthly_redeem_restricted() {
        return monthly_redeem_restricted == null ? "" : monthly_redeem_restricted;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public void setDaily_redeem_restricted(String daily_redeem_restricted) {
        this.daily_redeem_restricted = daily_redeem_restricted;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMonthly_redeem_restricted(String monthly_redeem_restricted) {
        this.monthly_redeem_restricted = monthly_redeem_restricted;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The PrivilegeType annotation lets Android lint flag an argument that is not one of the
     * PrivilegeTypeEnum constants; at runtime the field accepts any string.
     */
    public void setType(@PrivilegeTypeEnum.PrivilegeType String type) {
        this.type = type;
    }
}
