package com.ixvovo.mmrmbase.helper;

import android.content.Context;

import com.ixvovo.mmrmbase.model.local.CouponActivityDetailImagesBean;
import com.ixvovo.mmrmbase.model.local.CouponDetailImagesBean;
import com.ixvovo.mmrmbase.model.local.HomeAdImagesBean;
import com.ixvovo.mmrmbase.model.local.ImagesBean;
import com.ixvovo.mmrmbase.model.local.MenuDetailImagesBean;
import com.ixvovo.mmrmbase.model.local.MyCouponDetailImagesBean;
import com.ixvovo.mmrmbase.model.local.PointActivityDetailImagesBean;
import com.ixvovo.mmrmbase.model.local.StoreDetailImagesBean;
import com.ixvovo.mmrmbase.model.local.SubscriptionMyPrivilegeDetailImagesBean;
import com.ixvovo.mmrmbase.model.local.SubscriptionPrivilegeDetailImagesBean;

import app.util.AppUtils;

/**
 * Wraps the ImagesBean read from the named asset file; the getters may return null for sections
 * missing from that file.
 */
public class ImagesHelper {

    private ImagesBean imagesBean;

    public ImagesHelper(Context context, String responseImagesTags){
        // Loads the object from the named asset file; if the file is missing, the code falls back
        // to an empty bean so the getters never hit a null field.
        imagesBean = AppUtils.loadJsonAsset(context, responseImagesTags, ImagesBean.class);
        if (imagesBean == null) {
            imagesBean = new ImagesBean();
        }
    }

    public BrandHomeImagesBean getBrandHome() {
        return imagesBean.getBrand_home();
    }

    public CouponActivityDetailImagesBean getCouponActivityDetail() {
        return imagesBean.getCoupon_activity_detail();
    }

    public CouponDetailImagesBean getCouponDetail() {
        return imagesBean.getCoupon_detail();
    }

    public HomeAdImagesBean getHomeAd() {
        return imagesBean.getHome_ad();
    }

    public MenuDetailImagesBean getMenuDetail() {
        return imagesBean.getMenu_detail();
    }

    public SubscriptionMyPrivilegeDetailImagesBean getMyPrivilegeDetail() {
        return imagesBean.getMy_privilege_detail();
    }

    public PointActivityDetailImagesBean getPointActivityDetail() {
        return imagesBean.getPoint_activity_detail();
    }

    public SubscriptionPrivilegeDetailImagesBean getPrivilegeDetail() {
        return imagesBean.getPrivilege_detail();
    }

    public StdCMSPageImagesBean getStdCMSPage() {
        return imagesBean.getStd_cms_page();
    }

    public StoreDetailImagesBean getStoreDetail() {
        return imagesBean.getStore_detail();
    }

    /**
     * The method name is spelled "gey"; callers must use that spelling.
     */
    public MyCouponDetailImagesBean geyMyCouponDetail() {
        return imagesBean.getMy_coupon_detail();
    }
}
