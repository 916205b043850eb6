/*
 * Request body that starts a cart for a brand and store, with an order type, date and time. Params
 * comes in two forms: the five-argument constructor leaves delivery_setting null and
 * delivery_distance at 0, while the seven-argument one also fills both delivery fields. Setters
 * let any field be changed after construction.
 */
package com.ixvovo.mmrmshopapi.model.cart;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class ShopInitCartBody extends BaseParameterBody<ShopInitCartBody.Params> {

    public ShopInitCartBody(ShopInitCartBody.Params params, String memberAccessToken) {
        setRequestParameter(params);
        setMemberAccessToken(memberAccessToken);
    }

    public static class Params {
        private int brand_id;
        private String type;
        private int store_id;
        private String date;
        private String time;
        /**
         * Stays 0 when the five-argument constructor is used and setDelivery_distance is never
         * called.
         */
        private int delivery_distance;
        /**
         * Null unless the seven-argument constructor or setDelivery_setting supplies it.
         */
        private ShopDeliverySettingBean delivery_setting;

        public Params(int brandId, String type, int storeId, String date, String time) {
            this.brand_id = brandId;
            this.type = type;
            this.store_id = storeId;
            this.date = date;
            this.time = time;
        }

        /**
         * The delivery setting comes before the distance in the argument list, which is the
         * reverse of the field order.
         */
        public Params(int brandId, String type, int storeId, String date, String time, ShopDeliverySettingBean deliverySetting, int deliveryDistance) {
            this.brand_id = brandId;
            this.type = type;
            this.store_id = storeId;
            this.date = date;
            this.time = time;
            this.delivery_setting = deliverySetting;
            this.delivery_distance = deliveryDistance;
        }

        public void setBrand_id(int brand_id) {
            this.brand_id = brand_id;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setStore_id(int store_id) {
            this.store_id = store_id;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setDelivery_distance(int delivery_distance) {
            this.delivery_distance = delivery_distance;
        }

        public void setDelivery_setting(ShopDeliverySettingBean deliverySetting) { this.delivery_setting = deliverySetting; }
    }

    @Override
    public String getMemberAccessToken() {
        return null;
    }

}
