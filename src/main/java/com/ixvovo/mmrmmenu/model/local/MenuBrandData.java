/*
 * Plain mutable pair of a brand id and that brand's menu list with no validation; brandId is 0 and
 * the list is null until they are set.
 */
package com.ixvovo.mmrmmenu.model.local;

import com.ixvovo.mmrmmenu.model.backend.BriefMenuListBean;

import java.util.List;

/**
 * A brand and its menus, as chosen on the menu screens.
 */
public class MenuBrandData {

    private int brandId;
    private List<BriefMenuListBean> menuBeanList;

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public List<BriefMenuListBean> getMenuBeanList() {
        return menuBeanList;
    }

    public void setMenuBeanList(List<BriefMenuListBean> menuBeanList) {
        this.menuBeanList = menuBeanList;
    }
}
