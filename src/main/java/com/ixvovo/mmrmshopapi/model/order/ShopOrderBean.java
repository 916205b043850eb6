/*
 * Models one shop order as received from the server. Most values are kept as strings. Every getter
 * except those for packaging_fee, point_redemption and refund_amount swaps a null field for an
 * empty string, an empty list or a new bean. Three helpers turn the payment amount, shipping fee
 * and subtotal text into int for arithmetic. The setters only assign and do no checks.
 */
package com.ixvovo.mmrmshopapi.model.order;

import android.text.TextUtils;

import com.ixvovo.mmrmshopapi.model.myorder.ExtraColumnBean;
import com.ixvovo.mmrmshopapi.model.promotion.ShopOrderAvailablePromotionalActivityBean;
import com.ixvovo.mmrmshopapi.model.promotion.ShopOrderRefundCouponBean;

import java.util.ArrayList;
import java.util.List;

public class ShopOrderBean {

    private ShopOrderAvailablePromotionalActivityBean applicable_credit_card_promotional_activity = null;
    private String created_time = null;
    /**
     * No int helper exists for this amount; getCredit_card_discount_amount returns the raw text,
     * or "" when it is null.
     */
    private String credit_card_discount_amount = null;
    private String einvoice_carrier_no = null;
    private List<ShopOrderMerchandisePackBean> entries = null;
    private String estimated_datetime = null;
    private List<ExtraColumnBean> extra_columns = null;
    private ShopOrderDiscountBean order_discount = null;
    private String order_no = null;
    private String order_status = null;
    private ShopOrderPackagingFeeBean packaging_fee = null;
    /**
     * Amounts arrive as text; use getIntPaymentAmount, getIntShippingFee and getIntSubTotal when a
     * number is needed.
     */
    private String payment_amount = null;
    private ShopOrderPointRedemptionBean point_redemption = null;
    private ShopOrderPurchaserBean purchaser = null;
    /**
     * An int, so a missing refund amount reads as 0 rather than null, unlike the string-valued
     * money fields around it.
     */
    private int refund_amount;
    private List<ShopOrderRefundCouponBean> refund_coupon = null;
    private List<ShopOrderRefundFormBean> refund_forms = null;
    private ShopOrderSettingBean setting = null;
    private String shipping_fee = null;
    private String subtotal = null;
    private String type = null;
    private String updated_time = null;

    /**
     * Like most getters here, this returns a new empty bean instead of null; that bean is not
     * stored, so each call on a null field builds another one.
     */
    public ShopOrderAvailablePromotionalActivityBean getApplicable_credit_card_promotional_activity() { return (applicable_credit_card_promotional_activity == null) ? new ShopOrderAvailablePromotionalActivityBean() : applicable_credit_card_promotional_activity; }
    /**
     * String getters map null to "", which the getInt helpers then treat as 0.
     */
    public String getCreated_time() { return (created_time == null) ? "" : created_time; }
    public String getCredit_card_discount_amount() { return (credit_card_discount_amount == null) ? "" : credit_card_discount_amount; }
    public String getEinvoice_carrier_no() { return (einvoice_carrier_no == null) ? "" : einvoice_carrier_no; }
    public List<ShopOrderMerchandisePackBean> getEntries() { return (entries == null) ? new ArrayList<>() : entries; }
    public String getEstimated_datetime() { return (estimated_datetime == null) ? "" : estimated_datetime; }
    public List<ExtraColumnBean> getExtra_columns() { return (extra_columns == null) ? new ArrayList<>() : extra_columns; }
    /**
     * Reads through getPayment_amount, so a null or empty value gives 0 and "350" gives 350; text
     * that is not a plain integer, such as "350.5" or " 350", makes Integer.parseInt throw
     * NumberFormatException, which is not caught here.
     */
    public int getIntPaymentAmount() {
        return (!TextUtils.isEmpty(getPayment_amount())) ? Integer.parseInt(getPayment_amount()) : 0;
    }
    /**
     * Same rule as getIntPaymentAmount, applied to shipping_fee: null or empty gives 0, "60" gives
     * 60, and non-integer text throws NumberFormatException.
     */
    public int getIntShippingFee() {
        return (!TextUtils.isEmpty(getShipping_fee())) ? Integer.parseInt(getShipping_fee()) : 0;
    }
    /**
     * Same rule again for subtotal: null or empty gives 0, "1200" gives 1200, and non-integer text
     * throws NumberFormatException.
     */
    public int getIntSubTotal() {
        return (!TextUtils.isEmpty(getSubtotal())) ? Integer.parseInt(getSubtotal()) : 0;
    }
    public ShopOrderDiscountBean getOrder_discount() { return (order_discount == null) ? new ShopOrderDiscountBean() : order_discount; }
    public String getOrder_no() {
        return (order_no == null) ? "" : order_no;
    }
    public String getOrder_status() { return (order_status == null) ? "" : order_status; }
    /**
     * Returns the field as it is, so this is null when no packaging fee was set; callers must
     * check before use, unlike with the neighbouring getters.
     */
    public ShopOrderPackagingFeeBean getPackaging_fee() { return packaging_fee; }
    public String getPayment_amount() { return (payment_amount == null) ? "" : payment_amount; }
    /**
     * Also returned without substitution, so it can be null and needs a check before use.
     */
    public ShopOrderPointRedemptionBean getPoint_redemption() { return point_redemption; }
    public ShopOrderPurchaserBean getPurchaser() { return (purchaser == null) ? new ShopOrderPurchaserBean() : purchaser; }
    public int getRefund_amount() { return refund_amount; }
    public List<ShopOrderRefundCouponBean> getRefund_coupon() { return (refund_coupon == null) ? new ArrayList<>() : refund_coupon; }
    public List<ShopOrderRefundFormBean> getRefund_forms() { return (refund_forms == null) ? new ArrayList<>() : refund_forms; }
    public ShopOrderSettingBean getSetting() { return (setting == null) ? new ShopOrderSettingBean() : setting; }
    public String getShipping_fee() { return (shipping_fee == null) ? "" : shipping_fee; }
    public String getSubtotal() { return (subtotal == null) ? "" : subtotal; }
    public String getType() { return (type == null) ? "" : type; }
    public String getUpdated_time() { return (updated_time == null) ? "" : updated_time; }

    /**
     * Setters assign the given value unchanged, including null, which most getters then replace on
     * read.
     */
    public void setApplicable_credit_card_promotional_activity(ShopOrderAvailablePromotionalActivityBean applicableCreditCardPromotionalActivity) {
        this.applicable_credit_card_promotional_activity = applicableCreditCardPromotionalActivity;
    }

    public void setCreated_time(String createdTime) {
        this.created_time = createdTime;
    }

    public void setCredit_card_discount_amount(String creditCardDiscountAmount) {
        this.credit_card_discount_amount = creditCardDiscountAmount;
    }

    public void setEinvoice_carrier_no(String einvoiceCarrierNo) {
        this.einvoice_carrier_no = einvoiceCarrierNo;
    }

    public void setEntries(List<ShopOrderMerchandisePackBean> entries) {
        this.entries = entries;
    }

    public void setEstimated_datetime(String estimatedDateTime) {
        this.estimated_datetime = estimatedDateTime;
    }

    public void setExtra_columns(List<ExtraColumnBean> extraColumns) {
        this.extra_columns = extraColumns;
    }

    public void setOrder_discount(ShopOrderDiscountBean orderDiscount) {
        this.order_discount = orderDiscount;
    }

    public void setOrder_no(String orderNo) {
        this.order_no = orderNo;
    }

    public void setOrder_status(String orderStatus) {
        this.order_status = orderStatus;
    }

    public void setPackaging_fee(ShopOrderPackagingFeeBean packagingFee) {
        this.packaging_fee = packagingFee;
    }

    public void setPayment_amount(String paymentAmount) { this.payment_amount = paymentAmount; }

    public void setPoint_redemption(ShopOrderPointRedemptionBean pointRedemption) {
        this.point_redemption = pointRedemption;
    }

    public void setPurchaser(ShopOrderPurchaserBean purchaser) {
        this.purchaser = purchaser;
    }

    public void setRefund_amount(int refundAmount) {
        this.refund_amount = refundAmount;
    }

    public void setRefund_coupon(List<ShopOrderRefundCouponBean> refundCoupon) {
        this.refund_coupon = refundCoupon;
    }

    public void setRefund_forms(List<ShopOrderRefundFormBean> refundForms) {
        this.refund_forms = refundForms;
    }

    public void setSetting(ShopOrderSettingBean setting) {
        this.setting = setting;
    }

    public void setShipping_fee(String shippingFee) {
        this.shipping_fee = shippingFee;
    }

    public void setSubtotal(String subtotal) {
        this.subtotal = subtotal;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdated_time(String updatedTime) {
        this.updated_time = updatedTime;
    }

}
