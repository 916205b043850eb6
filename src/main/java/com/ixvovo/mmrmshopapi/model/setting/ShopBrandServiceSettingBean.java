/*
 * Holds the settings of one ordering service for a brand: whether it is on, the notes for when it
 * is on or off, the message returned on ordering, and the packaging-fee flags. For delivery it
 * also holds the fee bands by distance, the farthest distance and the delivery times by distance.
 * String getters turn null into "" and list getters turn null into a new empty list, while ints
 * and booleans fall back to 0 and false.
 */
package com.ixvovo.mmrmshopapi.model.setting;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌訂購服務設定
 */
public class ShopBrandServiceSettingBean {

    // 是否啟用該服務
    private boolean is_enabled;

    // 服務停用訊息
    private String disable_note;

    // 服務啟用訊息
    private String enable_note;

    // 下單回傳訊息
    private String prompt_message;

    // 是否開啟購物袋費
    private boolean is_open_packaging_fee;

    // 購物袋費是否預設計價
    private boolean is_packaging_fee_charged_by_default;

    /**
     * Distance bands, each a ShopDeliveryDistanceOfShippingFeeBean with its own lower and upper
     * limit, shipping fee and minimum subtotals.
     */
    private List<ShopDeliveryDistanceOfShippingFeeBean> delivery_distance_of_shipping_fees;

    /**
     * Farthest delivery distance, which reads as 0 when absent. No unit is fixed by this class.
     */
    private int delivery_longest_distance;

    /**
     * Delivery times, each tied to a lower and upper distance limit like the fee bands.
     */
    private List<ShopDeliveryTimeBean> delivery_times;

    public List<ShopDeliveryDistanceOfShippingFeeBean> getDelivery_distance_of_shipping_fees() {
        // A null list gives a fresh empty list that is not stored, so adding to it does not change
        // the bean.
        return delivery_distance_of_shipping_fees == null ? new ArrayList<>() :
                delivery_distance_of_shipping_fees;
    }

    public int getDelivery_longest_distance() {
        return delivery_longest_distance;
    }

    public List<ShopDeliveryTimeBean> getDelivery_times() {
        return delivery_times == null ? new ArrayList<>() : delivery_times;
    }

    public String getDisable_note() {
        return disable_note == null ? "" : disable_note;
    }

    public String getEnable_note() {
        return enable_note == null ? "" : enable_note;
    }

    public String getPrompt_message() {
        return prompt_message == null ? "" : prompt_message;
    }

    public boolean isIs_enabled() {
        return is_enabled;
    }

    public boolean isIs_open_packaging_fee() {
        return is_open_packaging_fee;
    }

    /**
     * Kept apart from is_open_packaging_fee; nothing in this class links the two flags.
     */
    public boolean isIs_packaging_fee_charged_by_default() {
        return is_packaging_fee_charged_by_default;
    }

    public void setDelivery_distance_of_shipping_fees(
            List<ShopDeliveryDistanceOfShippingFeeBean> delivery_distance_of_shipping_fees) {
        this.delivery_distance_of_shipping_fees = delivery_distance_of_shipping_fees;
    }

    public void setDelivery_longest_distance(int delivery_longest_distance) {
        this.delivery_longest_distance = delivery_longest_distance;
    }

    public void setDelivery_times(List<ShopDeliveryTimeBean> delivery_times) {
        this.delivery_times = delivery_times;
    }

    public void setDisable_note(String disable_note) {
        this.disable_note = disable_note;
    }

    public void setEnable_note(String enable_note) {
        this.enable_note = enable_note;
    }

    public void setIs_enabled(boolean is_enabled) {
        this.is_enabled = is_enabled;
    }

    public void setIs_open_packaging_fee(boolean is_open_packaging_fee) {
        this.is_open_packaging_fee = is_open_packaging_fee;
    }

    public void setIs_packaging_fee_charged_by_default(boolean is_packaging_fee_charged_by_default) {
        this.is_packaging_fee_charged_by_default = is_packaging_fee_charged_by_default;
    }

    public void setPrompt_message(String prompt_message) {
        this.prompt_message = prompt_message;
    }

}
