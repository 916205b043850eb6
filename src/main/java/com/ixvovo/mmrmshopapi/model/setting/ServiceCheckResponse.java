/*
 * Reads the service check reply, which holds settings for each brand plus one system setting.
 * getData returns Results itself. Its getters replace a missing list with an empty one and a
 * missing system setting with a new ShopSystemSettingBean.
 */
package com.ixvovo.mmrmshopapi.model.setting;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class ServiceCheckResponse
        extends BaseResponse<ServiceCheckResponse.Results> {

    @Override
    public ServiceCheckResponse.Results getData() {
        return results;
    }

    public class Results {

        // 品牌系統設定
        private List<ShopBrandSettingBean> available_brands;

        // 登入系統設定
        private ShopSystemSettingBean system_setting;

        public List<ShopBrandSettingBean> getAvailable_brands() {
            return available_brands == null ? new ArrayList<>() : available_brands;
        }

        public ShopSystemSettingBean getSystem_setting() {
            // A default ShopSystemSettingBean has is_enabled false and an empty note, so a missing
            // setting reads as a disabled system.
            return system_setting == null ? new ShopSystemSettingBean() : system_setting;
        }

    }

}
