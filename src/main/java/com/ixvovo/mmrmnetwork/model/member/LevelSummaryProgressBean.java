/*
 * Describes one requirement toward a level: its type (single, frequency or amount) plus the
 * achieved amount and the requirement, both held as Strings. The numeric getters parse these
 * through FormatUtils.parseNumber.
 */
package com.ixvovo.mmrmnetwork.model.member;

import app.format.FormatUtils;

public class LevelSummaryProgressBean {
    public static final String TYPE_SINGLE = "single";
    public static final String TYPE_FREQUENCY = "frequency";
    public static final String TYPE_AMOUNT = "amount";
    private String type;
    private String amount;
    private String requirement;

    public String getAmount() {
        return amount == null ? "" : amount;
    }

    public int getNumericAmount(){
        return FormatUtils.parseNumber(getAmount());
    }
    public int getNumericRequirement(){
        return FormatUtils.parseNumber(getRequirement());
    }
    /**
     * A zero requirement counts as fully met (1.0) instead of dividing by zero. Otherwise, numeric
     * amount 3 and requirement 4 give 0.75; the float cast stops integer division from truncating
     * this to 0. The ratio is not capped, so 6 of 4 gives 1.5.
     */
    public float getProgress(){
        return getNumericRequirement() == 0 ? 1.0F : (float) getNumericAmount() / getNumericRequirement();
    }
    public String getRequirement() {
        return requirement == null ? "" : requirement;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setRequirement(String requirement) {
        this.requirement = requirement;
    }

    public void setType(String type) {
        this.type = type;
    }
}
