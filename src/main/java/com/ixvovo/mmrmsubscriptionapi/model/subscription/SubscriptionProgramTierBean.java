/*
 * One price tier of a subscription program, with null-safe string getters and getIntPrice, which
 * turns the price text into an int so tiers can be compared, as in the minimum-tier search.
 */
package com.ixvovo.mmrmsubscriptionapi.model.subscription;

import android.text.TextUtils;

public class SubscriptionProgramTierBean {

    private int id;
    private String price;
    private String month_period;

    public int getId() {
        return id;
    }

    /**
     * A null or empty price gives 0. Otherwise the price goes through Integer.parseInt, so "120"
     * gives 120, while text such as "12.5" throws NumberFormatException.
     */
    public int getIntPrice() {
        if (!TextUtils.isEmpty(getPrice())) {
            return Integer.parseInt(getPrice());
        } else {
            return 0;
        }
    }

    public String getMonth_period() {
        return month_period == null ? "" : month_period;
    }

    public String getPrice() {
        return price == null ? "" : price;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMonth_period(String month_period) {
        this.month_period = month_period;
    }

    public void setPrice(String price) {
        this.price = price;
    }

}
