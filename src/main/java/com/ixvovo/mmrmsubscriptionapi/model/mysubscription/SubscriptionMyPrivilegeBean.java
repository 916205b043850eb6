/*
 * Holds one of the member's redeemable privileges, with its counts and datetimes stored as
 * strings. The String getters replace null with an empty string. The two remaining-amount methods
 * parse the used count through those getters and subtract it from a total that the caller
 * supplies.
 */
package com.ixvovo.mmrmsubscriptionapi.model.mysubscription;

import android.text.TextUtils;

/**
 * MyPrivilege
 */
public class SubscriptionMyPrivilegeBean {

    private String daily_redeem_amount;

    private int id;

    private String monthly_redeem_amount;

    private int privilege_id;

    private String redeem_code;

    private String redeem_end_datetime;

    private String redeem_start_datetime;

    public String getDaily_redeem_amount() {
        return daily_redeem_amount != null ? daily_redeem_amount : "";
    }

    public int getId() {
        return id;
    }

    public String getMonthly_redeem_amount() {
        return monthly_redeem_amount != null ? monthly_redeem_amount : "";
    }

    public int getPrivilege_id() {
        return privilege_id;
    }

    public String getRedeem_code() {
        return redeem_code != null ? redeem_code : "";
    }

    public String getRedeem_end_datetime() {
        return redeem_end_datetime != null ? redeem_end_datetime : "";
    }

    public String getRedeem_start_datetime() {
        return redeem_start_datetime != null ? redeem_start_datetime : "";
    }

    /**
     * An absent or empty daily count is treated as zero used. For example, with total 5,
     * daily_redeem_amount "2" gives "3" and null gives "5". A non-numeric count makes
     * Integer.parseInt throw NumberFormatException. A count above the total gives a negative
     * result.
     */
    public String getRemainingDailyRedeemAmount(int total) {
        int dailyUsed = !TextUtils.isEmpty(getDaily_redeem_amount()) ? Integer.parseInt(getDaily_redeem_amount()) : 0;
        return String.valueOf(total - dailyUsed);
    }

    /**
     * Follows the same rule for the monthly count; for example, total 10 with
     * monthly_redeem_amount "4" returns "6".
     */
    public String getRemainingMonthlyRedeemAmount(int total) {
        int monthlyUsed = !TextUtils.isEmpty(getMonthly_redeem_amount()) ? Integer.parseInt(getMonthly_redeem_amount()) : 0;
        return String.valueOf(total - monthlyUsed);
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

    public void setPrivilege_id(int privilege_id) {
        this.privilege_id = privilege_id;
    }

    public void setRedeem_code(String redeem_code) {
        this.redeem_code = redeem_code;
    }

    public void setRedeem_end_datetime(String redeem_end_datetime) {
        this.redeem_end_datetime = redeem_end_datetime;
    }

    public void setRedeem_start_datetime(String redeem_start_datetime) {
        this.redeem_start_datetime = redeem_start_datetime;
    }
}
