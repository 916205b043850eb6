/*
 * Maps one delivery distance band, given by lower and upper limits, to a delivery time. All three
 * are ints that read as 0 when absent. The class fixes no unit and does not compare the two
 * limits.
 */
package com.ixvovo.mmrmshopapi.model.setting;

/**
 * 外送時間
 */
public class ShopDeliveryTimeBean {

    // 外送距離區間下限
    private int delivery_lower_limit;

    // 外送距離區間上限
    private int delivery_upper_limit;

    // 外送時間
    private int delivery_time;

    public int getDelivery_lower_limit() {
        return delivery_lower_limit;
    }

    public int getDelivery_time() {
        return delivery_time;
    }

    public int getDelivery_upper_limit() {
        return delivery_upper_limit;
    }

    public void setDelivery_lower_limit(int delivery_lower_limit) {
        this.delivery_lower_limit = delivery_lower_limit;
    }

    public void setDelivery_time(int delivery_time) {
        this.delivery_time = delivery_time;
    }

    public void setDelivery_upper_limit(int delivery_upper_limit) {
        this.delivery_upper_limit = delivery_upper_limit;
    }

}
