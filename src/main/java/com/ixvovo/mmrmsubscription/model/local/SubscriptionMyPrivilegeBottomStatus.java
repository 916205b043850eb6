/*
 * Works out a privilege's bottom action state from its monthly and daily redemption limits and the
 * remaining counts on the user's privilege. The monthly check runs first, then the daily check;
 * otherwise the state is USE and clickable.
 */
package com.ixvovo.mmrmsubscription.model.local;

import android.text.TextUtils;

import com.ixvovo.mmrmsubscriptionapi.model.mysubscription.SubscriptionMyPrivilegeBean;

public class SubscriptionMyPrivilegeBottomStatus {
    private String status;
    private boolean isClicked;
    public static final String USE = "use";
    public static final String DAILY_USED = "dailyused";
    public static final String MONTH_USED = "monthused";

    public SubscriptionMyPrivilegeBottomStatus(SubscriptionPrivilegeData subscriptionPrivilegeData, SubscriptionMyPrivilegeBean myPrivilegeBean) {
        // An empty limit counts as unrestricted and passes. Otherwise the remaining-amount string
        // is parsed, and a non-numeric value throws NumberFormatException. For example, limit "5"
        // with remaining "0" fails.
        boolean isMonthPass = TextUtils.isEmpty(subscriptionPrivilegeData.getMonthly_redeem_restricted())
                || Integer.parseInt(myPrivilegeBean.getRemainingMonthlyRedeemAmount(subscriptionPrivilegeData.getIntMonthly_redeem_restricted())) > 0;
        boolean isDayPass = TextUtils.isEmpty(subscriptionPrivilegeData.getDaily_redeem_restricted())
                || Integer.parseInt(myPrivilegeBean.getRemainingDailyRedeemAmount(subscriptionPrivilegeData.getIntDaily_redeem_restricted())) > 0;

        // Monthly exhaustion wins over daily. With both used up, the status is MONTH_USED, and
        // neither used-up state is clickable.
        if (!isMonthPass) {
            this.status = MONTH_USED;
            isClicked = false;
        } else if (!isDayPass) {
            this.status = DAILY_USED;
            isClicked = false;
        } else {
            this.status = USE;
            isClicked = true;
        }
    }

    public String getStatus() {
        return status;
    }

    public boolean isClicked() {
        return isClicked;
    }
}
