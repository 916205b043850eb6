/*
 * Holds a member's own privilege record: an id, daily and monthly redeem amounts, and a redeem
 * window given as start and end datetime strings.
 */
package com.ixvovo.mmrmshopapi.model.privilege;

public class MyPrivilegeBean {
    private int id;
    private String daily_redeem_amount;
    private String monthly_redeem_amount;
    private String redeem_end_datetime;
    private String redeem_start_datetime;

    public String getDaily_redeem_amount() {
        // Amounts and datetimes are kept as strings and not parsed here; each string getter
        // returns "" in place of null, so callers cannot tell an unset value from an empty one.
        return daily_redeem_amount == null ? "" : daily_redeem_amount;
    }

    /**
     * id is a primitive, so an unset id reads 0, as it does on the default bean that
     * ApplicablePrivilegeBean builds.
     */
    public int getId() {
        return id;
    }

    public String getMonthly_redeem_amount() {
        return monthly_redeem_amount == null ? "" : monthly_redeem_amount;
    }

    public String getRedeem_end_datetime() {
        return redeem_end_datetime == null ? "" : redeem_end_datetime;
    }

    public String getRedeem_start_datetime() {
        return redeem_start_datetime == null ? "" : redeem_start_datetime;
    }

    public void setDaily_redeem_amount(String daily_redeem_amount) {
        this.daily_redeem_amount = daily_redeem_amount;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMonthly_redeem_amount(String monthly_redeem_amount) {
        this.monthly_redeem_amount = monthly_redeem_amount;
    }

    public void setRedeem_end_datetime(String redeem_end_datetime) {
        this.redeem_end_datetime = redeem_end_datetime;
    }

    public void setRedeem_start_datetime(String redeem_start_datetime) {
        this.redeem_start_datetime = redeem_start_datetime;
    }
}
