/*
 * Builds a display row for a privilege from an ApplicablePrivilegeBean, which pairs the
 * privilege's rules with the member's own usage. The constructor formats a redeem period from the
 * member's start and end times. It also works out how many redemptions remain, from the daily and
 * monthly limits minus the amounts already used. That remaining count drives both the text shown
 * and isPrivilegeEnabled. The row also carries a use count and a selection flag set by the caller.
 */
package com.ixvovo.mmrmshop.model.local;

import appconfig.AppConfig;

import android.content.Context;
import android.text.TextUtils;

import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmshopapi.model.privilege.ApplicablePrivilegeBean;
import com.ixvovo.mmrmshopapi.model.privilege.MyPrivilegeBean;
import com.ixvovo.mmrmshopapi.model.privilege.PrivilegeBean;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class ShopEntryPrivilegeData {

    private int myPrivilegeId;
    private int privilegeId;
    private String title;
    private String duration;
    private String privilegeAmountText;
    private int privilegeAmount;
    private int useCount;
    private boolean selected;

    public ShopEntryPrivilegeData(Context context, ApplicablePrivilegeBean bean) {
        myPrivilegeId = bean.getMy_privilege().getId();
        privilegeId = bean.getPrivilege().getId();
        title = bean.getPrivilege().getTitle();
        // Concatenates the label, a localized colon and a period string. The period is built from
        // the start and end datetimes, each rendered through Utility with a yyyy/MM/dd pattern in
        // the default locale.
        duration = String.format("%s%s%s",
                context.getString(AppConfig.getInstance().getStringResId("shopentryprivilege_redeemduration")),
                context.getString(AppConfig.getInstance().getStringResId("g_colon")),
                context.getString(AppConfig.getInstance().getStringResId("shopentryprivilege_redeemdurationformat"),
                        Utility.getDisplayDateFromResponse(context, bean.getMy_privilege().getRedeem_start_datetime(), new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())),
                        Utility.getDisplayDateFromResponse(context, bean.getMy_privilege().getRedeem_end_datetime(), new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()))
                ));
        PrivilegeBean privilegeBean = bean.getPrivilege();
        MyPrivilegeBean myPrivilegeBean = bean.getMy_privilege();
        // An empty limit becomes Integer.MAX_VALUE and an empty used amount becomes 0. A non-empty
        // value that is not a plain integer makes Integer.parseInt throw NumberFormatException out
        // of the constructor.
        int newMonthlyRule = !TextUtils.isEmpty(privilegeBean.getMonthly_redeem_restricted()) ? Integer.parseInt(privilegeBean.getMonthly_redeem_restricted()) : Integer.MAX_VALUE;
        int newDailyRule = !TextUtils.isEmpty(privilegeBean.getDaily_redeem_restricted()) ? Integer.parseInt(privilegeBean.getDaily_redeem_restricted()) : Integer.MAX_VALUE;
        int usedMonthlyRule = !TextUtils.isEmpty(myPrivilegeBean.getMonthly_redeem_amount()) ? Integer.parseInt(myPrivilegeBean.getMonthly_redeem_amount()) : 0;
        int usedDailyRule = !TextUtils.isEmpty(myPrivilegeBean.getDaily_redeem_amount()) ? Integer.parseInt(myPrivilegeBean.getDaily_redeem_amount()) : 0;
        // With neither limit set the privilege is unlimited: it shows the unrestricted text and
        // stores MAX_VALUE as the amount.
        if (TextUtils.isEmpty(privilegeBean.getDaily_redeem_restricted()) && TextUtils.isEmpty(privilegeBean.getMonthly_redeem_restricted())) {
            privilegeAmountText = context.getString(AppConfig.getInstance().getStringResId("shopentryprivilege_unrestricted"));
            privilegeAmount = Integer.MAX_VALUE;
        } else if (TextUtils.isEmpty(privilegeBean.getMonthly_redeem_restricted())) {
            privilegeAmount = newDailyRule - usedDailyRule;
            privilegeAmountText = context.getString(AppConfig.getInstance().getStringResId("shopentryprivilege_rest"), String.valueOf(privilegeAmount));
        } else if (TextUtils.isEmpty(privilegeBean.getDaily_redeem_restricted())) {
            privilegeAmount = newMonthlyRule - usedMonthlyRule;
            privilegeAmountText = context.getString(AppConfig.getInstance().getStringResId("shopentryprivilege_rest"), String.valueOf(privilegeAmount));
        } else {
            // Both limits are set, so the tighter one wins; for example, daily 3 with 1 used and
            // monthly 10 with 9 used gives min(2, 1) = 1.
            privilegeAmount = Math.min(newDailyRule - usedDailyRule, newMonthlyRule - usedMonthlyRule);
            privilegeAmountText = context.getString(AppConfig.getInstance().getStringResId("shopentryprivilege_rest"), String.valueOf(privilegeAmount));
        }
        // Each row starts with a use count of 1 and unselected.
        useCount = 1;
        selected = false;
    }

    public String getDuration() {
        return duration == null ? "" : duration;
    }

    public int getMyPrivilegeId() {
        return myPrivilegeId;
    }

    public int getPrivilegeAmount() {
        return privilegeAmount;
    }

    public String getPrivilegeAmountText() {
        return privilegeAmountText == null ? "" : privilegeAmountText;
    }

    public int getPrivilegeId() {
        return privilegeId;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public int getUseCount() {
        return useCount;
    }

    /**
     * Enabled for any non-zero amount, including the MAX_VALUE stored for unrestricted privileges.
     */
    public boolean isPrivilegeEnabled() {
        return getPrivilegeAmount() != 0;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setMyPrivilegeId(int myPrivilegeId) {
        this.myPrivilegeId = myPrivilegeId;
    }

    public void setPrivilegeAmount(int privilegeAmount) {
        this.privilegeAmount = privilegeAmount;
    }

    public void setPrivilegeAmountText(String privilegeAmountText) {
        this.privilegeAmountText = privilegeAmountText;
    }

    public void setPrivilegeId(int privilegeId) {
        this.privilegeId = privilegeId;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUseCount(int useCount) {
        this.useCount = useCount;
    }
}
