/*
 * Turns a saved custom address into a list row with an id, a title and a subtitle, all taken from
 * the bean at construction.
 */
package com.ixvovo.mmrmshop.model.local;

import android.text.TextUtils;

import com.ixvovo.mmrmmemberdataapi.model.backend.MyCustomAddressBean;

public class ShopMaintainAddressListData {

    private int myCustomAddressId;
    private String title;
    private String subTitle;

    public ShopMaintainAddressListData(MyCustomAddressBean bean) {
        myCustomAddressId = bean.getMy_custom_address_id();
        // The remark is used as the title when non-empty; otherwise city and district are joined
        // with no separator.
        title = !TextUtils.isEmpty(bean.getRemark()) ? bean.getRemark() : String.format("%s%s", bean.getCity(), bean.getDistrict());
        // The subtitle is always the full address: city, district and street joined directly, so
        // city "A", district "B" and address "C" give "ABC".
        subTitle = String.format("%s%s%s", bean.getCity(), bean.getDistrict(), bean.getAddress());
    }

    public int getMyCustomAddressId() {
        return myCustomAddressId;
    }

    public String getSubTitle() {
        return subTitle == null ? "" : subTitle;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setMyCustomAddressId(int myCustomAddressId) {
        this.myCustomAddressId = myCustomAddressId;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
