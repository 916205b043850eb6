/*
 * Describes one delivery distance band with a lower and an upper limit, along with that band's
 * shipping fee, minimum order subtotal and free-shipping threshold. The two subtotals arrive as
 * strings, and the getInt methods parse them, returning 0 for missing or non-integer text. The fee
 * is offered only as a string.
 */
package com.ixvovo.mmrmshopapi.model.setting;

/**
 * 外送距離運費
 */
public class ShopDeliveryDistanceOfShippingFeeBean {

    // 外送距離區間下限
    private int delivery_lower_limit;

    // 外送距離區間上限
    private int delivery_upper_limit;

    // 該距離運費
    private String shipping_fee;

    // 該距離外送起送金額
    private String delivery_min_subtotal;

    // 該距離免運金額
    private String shipping_free_min_subtotal;

    public int getDelivery_lower_limit() {
        return delivery_lower_limit;
    }

    public String getDelivery_min_subtotal() {
        return delivery_min_subtotal == null ? "" : delivery_min_subtotal;
    }

    public int getDelivery_upper_limit() {
        return delivery_upper_limit;
    }

    public int getIntDelivery_min_subtotal() {
        // For example, "300" gives 300. Null becomes "" and, like "300.00", throws
        // NumberFormatException, which is printed and turned into 0.
        try {
            return Integer.parseInt(getDelivery_min_subtotal());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public int getIntShipping_free_min_subtotal() {
        // Parsed the same way, so a result of 0 may mean the field was missing and cannot be told
        // apart from a real zero threshold.
        try {
            return Integer.parseInt(getShipping_free_min_subtotal());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public String getShipping_fee() {
        return shipping_fee == null ? "" : shipping_fee;
    }

    public String getShipping_free_min_subtotal() {
        return shipping_free_min_subtotal == null ? "" : shipping_free_min_subtotal;
    }

    public void setDelivery_lower_limit(int delivery_lower_limit) {
        this.delivery_lower_limit = delivery_lower_limit;
    }

    public void setDelivery_min_subtotal(String delivery_min_subtotal) {
        this.delivery_min_subtotal = delivery_min_subtotal;
    }

    public void setDelivery_upper_limit(int delivery_upper_limit) {
        this.delivery_upper_limit = delivery_upper_limit;
    }

    public void setShipping_fee(String shipping_fee) {
        this.shipping_fee = shipping_fee;
    }

    public void setShipping_free_min_subtotal(String shipping_free_min_subtotal) {
        this.shipping_free_min_subtotal = shipping_free_min_subtotal;
    }

}
