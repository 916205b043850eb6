/*
 * Loads the shop image settings from the Images.json.txt asset once, at construction, and hands
 * out their merchandise detail, merchandise list and promotional activity sections.
 */
package com.ixvovo.mmrmshop.helper;

import android.content.Context;

import com.ixvovo.mmrmshop.model.local.ShopImagesBean;
import com.ixvovo.mmrmshop.model.local.ShopMerchandiseDetailImagesBean;
import com.ixvovo.mmrmshop.model.local.ShopMerchandiseListImagesBean;
import com.ixvovo.mmrmshop.model.local.ShopPromotionalActivityImagesBean;

import app.util.AppUtils;

public class ShopImagesHelper {

    private ShopImagesBean scaleBean;

    public ShopImagesHelper(Context context) {
        scaleBean = AppUtils.loadJsonAsset(context, "Images.json.txt", ShopImagesBean.class);

        // When loading yields null, an empty bean takes its place, so the getters never fail on a
        // null scaleBean.
        if(scaleBean == null){
            scaleBean = new ShopImagesBean();
        }
    }

    public ShopMerchandiseDetailImagesBean getShopMerchandiseDetail() {
        return scaleBean.getShop_merchandise_detail();
    }

    public ShopMerchandiseListImagesBean getShopMerchandiseList() {
        return scaleBean.getShop_merchandise_list();
    }

    public ShopPromotionalActivityImagesBean getShopPromotionalActivity() {
        return scaleBean.getShop_promotional_activity();
    }
}
