/*
 * Holds one packaging fee rule as an id, name, fee and display text. The bean constructor reads
 * id, name and fee from the rule and builds the fee text by passing the fee through
 * Utility.getThousandFormat into the price string resource, while the other constructor takes the
 * text as given. Equality depends on the id alone.
 */
package com.ixvovo.mmrmshop.model.local;

import android.content.Context;

import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmshopapi.model.packaging.GetPackagingFeeRuleBean;

import app.shop.strings.ShopTextKeys;

public class ShopPackagingRuleData {
    private Integer id;
    private String ruleName;
    private Integer ruleFee;
    private String feeText;

    public ShopPackagingRuleData(Integer id, String ruleName, int ruleFee, String feeText) {
        this.id = id;
        this.ruleName = ruleName;
        this.ruleFee = ruleFee;
        this.feeText = feeText;
    }

    public ShopPackagingRuleData(Context context, GetPackagingFeeRuleBean rule) {
        this.id = rule.getId();
        this.ruleName = rule.getName();
        this.ruleFee = rule.getFee();
        this.feeText = context.getString(ShopTextKeys.getInstance().getPrice(), Utility.getThousandFormat(rule.getFee()));
    }

    @Override
    public boolean equals(Object o) {
        // Only the id is compared: rules with ids 3 and 3 are equal even if their names or fees
        // differ, two rules with null ids are equal, and a null id never matches a non-null one.
        if (o instanceof ShopPackagingRuleData) {
            ShopPackagingRuleData rule = (ShopPackagingRuleData) o;
            if (rule.getId() == null && this.getId() == null) {
                return true;
            } else if (rule.getId() == null || this.getId() == null) {
                return false;
            } else {
                return rule.getId().equals(this.getId());
            }
        } else {
            return false;
        }
    }

    public String getFeeText() {
        return feeText == null ? "" : feeText;
    }

    public Integer getId() {
        return id;
    }

    public int getRuleFee() {
        return ruleFee;
    }

    public String getRuleName() {
        return ruleName == null ? "" : ruleName;
    }

    public void setFeeText(String feeText) {
        this.feeText = feeText;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setRuleFee(int ruleFee) {
        this.ruleFee = ruleFee;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }
}
