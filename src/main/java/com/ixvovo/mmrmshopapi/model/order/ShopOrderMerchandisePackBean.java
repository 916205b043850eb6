/*
 * Holds one order line: an int amount, the merchandise, prices as text, and lists of applied
 * privileges and promotional activities. Two numeric helpers parse the price strings through
 * FormatUtils and fall back to 0 on any failure, so callers get an int without handling
 * exceptions. The status string takes its values from ShopOrderMerchandiseStatusEnum. unit_price
 * is deprecated.
 */
package com.ixvovo.mmrmshopapi.model.order;

import com.ixvovo.mmrmshopapi.model.privilege.PrivilegeAppliedBean;
import com.ixvovo.mmrmshopapi.model.promotion.PromotionalActivityAppliedBean;

import java.util.ArrayList;
import java.util.List;

import app.format.FormatUtils;

public class ShopOrderMerchandisePackBean {

    /**
     * An int, so it reads as 0 when absent and has no null case.
     */
    private int amount = 0;
    private String discounted_price = null;
    private ShopOrderMerchandiseBean merchandise = null;
    private String original_price = null;
    private List<PrivilegeAppliedBean> privilege_applied = null;
    private List<PromotionalActivityAppliedBean> promotional_activity_applied = null;
    private String status = null;
    /**
     * Deprecated; neither numeric helper reads it, since they parse original_price and
     * discounted_price.
     */
    @Deprecated private String unit_price = null;

    public int getAmount() { return amount; }

    // Parsed discounted price, 0 when it cannot be parsed
    public int getDiscountedPriceNumeric() {
        try {
            // A null field is passed as "", and whatever parseNumber throws is caught and turned
            // into 0. A failed parse therefore cannot be told apart from a real price of 0.
            return FormatUtils.parseNumber(getDiscounted_price());
        } catch (Exception e) {
            return 0;
        }
    }

    public String getDiscounted_price() { return (discounted_price == null) ? "" : discounted_price; }
    /**
     * Returns a new empty bean when merchandise is null, so getMerchandise().getTitle() gives ""
     * rather than failing.
     */
    public ShopOrderMerchandiseBean getMerchandise() { return (merchandise == null) ? new ShopOrderMerchandiseBean() : merchandise; }

    // Parsed original price, 0 when it cannot be parsed
    public int getOriginalPriceNumeric() {
        try {
            // Same fallback as getDiscountedPriceNumeric: a null field is parsed as "", and any
            // thrown exception gives 0.
            return FormatUtils.parseNumber(getOriginal_price());
        } catch (Exception e) {
            return 0;
        }
    }

    public String getOriginal_price() { return (original_price == null) ? "" : original_price; }
    public List<PrivilegeAppliedBean> getPrivilege_applied() { return (privilege_applied == null) ? new ArrayList<>() : privilege_applied; }
    public List<PromotionalActivityAppliedBean> getPromotional_activity_applied() { return (promotional_activity_applied == null) ? new ArrayList<>() : promotional_activity_applied; }

    /**
     * @see ShopOrderMerchandiseStatusEnum
     */
    public String getStatus() { return (status == null) ? "" : status; }

    @Deprecated
    public String getUnit_price() { return (unit_price == null) ? "" : unit_price; }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setDiscounted_price(String discountedPrice) {
        this.discounted_price = discountedPrice;
    }

    public void setMerchandise(ShopOrderMerchandiseBean merchandise) {
        this.merchandise = merchandise;
    }

    public void setOriginal_price(String originalPrice) {
        this.original_price = originalPrice;
    }

    public void setPrivilege_applied(List<PrivilegeAppliedBean> privilegeApplied) {
        this.privilege_applied = privilegeApplied;
    }

    public void setPromotional_activity_applied(List<PromotionalActivityAppliedBean> promotionalActivityApplied) {
        this.promotional_activity_applied = promotionalActivityApplied;
    }

    /**
     * @see ShopOrderMerchandiseStatusEnum
     */
    public void setStatus(String status) {
        this.status = status;
    }

    @Deprecated
    public void setUnit_price(String unitPrice) {
        unit_price = unitPrice;
    }

}
