/*
 * Keeps the packaging rules offered at checkout and the one chosen, and reports the chosen rule's
 * fee, which is 0 when nothing is selected.
 */
package com.ixvovo.mmrmshop.model.local;

import java.util.ArrayList;
import java.util.List;

public class ShopCheckoutPackagingData {

    private List<ShopPackagingRuleData> ruleBeanList;
    private ShopPackagingRuleData selectedRule;

    public List<ShopPackagingRuleData> getRuleBeanList() {
        return ruleBeanList == null ? new ArrayList<>() : ruleBeanList;
    }

    /**
     * Unlike the list getter, this returns the field as is and may be null, so callers must check
     * before use.
     */
    public ShopPackagingRuleData getSelectedRule() {
        return selectedRule;
    }

    public int getSelectedRuleFee() {
        if (selectedRule == null) {
            return 0;
        }
        return selectedRule.getRuleFee();
    }

    public boolean isRuleBeanListEmpty() {
        return ruleBeanList == null || ruleBeanList.isEmpty();
    }

    public void setRuleBeanList(List<ShopPackagingRuleData> ruleBeanList) {
        this.ruleBeanList = ruleBeanList;
    }
    public void setSelectedRule(ShopPackagingRuleData selectedRule) {
        this.selectedRule = selectedRule;
    }
}
