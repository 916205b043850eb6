/*
 * Request body for store settings. The constructor hands the base body a Params holder with the
 * brand id, delivery setting and service type, and no member access token is reported.
 */
package com.ixvovo.mmrmshopapi.model.shop;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class GetShopStoreSettingBody extends BaseParameterBody<GetShopStoreSettingBody.Params> {

    public GetShopStoreSettingBody(Params params) {
        super();
        setRequestParameter(params);
    }

    @Override
    public String getMemberAccessToken() {
        return null;
    }

    public static class Params {

        private int brand_id;
        private DeliverySettingBean delivery_setting;
        private String type;

        public int getBrand_id() {
            return brand_id;
        }

        public DeliverySettingBean getDelivery_setting() {
            // A missing delivery setting comes back as a new DeliverySettingBean that is not
            // stored, so changes made to it are lost. Use setDelivery_setting to keep one.
            if (delivery_setting == null) {
                return new DeliverySettingBean();
            } else {
                return delivery_setting;
            }
        }

        public String getType() {
            if (type == null) {
                return "";
            } else {
                return type;
            }
        }

        public void setBrand_id(int brand_id) {
            this.brand_id = brand_id;
        }

        public void setDelivery_setting(DeliverySettingBean delivery_setting) {
            this.delivery_setting = delivery_setting;
        }

        public void setType(@StoreServiceType.StoreServiceTypeDef String type) {
            this.type = type;
        }
    }
}
