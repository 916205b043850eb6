/*
 * Groups the image settings of individual screens, one bean per screen, under eleven fields. Every
 * getter follows one rule: a null field yields a newly built empty bean of that type, which is not
 * written back. Callers therefore never see null, but changes made to such a default vanish unless
 * they are passed to the matching setter. BrandHomeImagesBean and StdCMSPageImagesBean are
 * imported from the helper package; the other types sit in this package.
 */
package com.ixvovo.mmrmbase.model.local;

import com.ixvovo.mmrmbase.helper.BrandHomeImagesBean;
import com.ixvovo.mmrmbase.helper.StdCMSPageImagesBean;

public class ImagesBean {

    /**
     * No field is initialised here, so each starts as null and relies on the getter fallbacks.
     */
    private MyCouponDetailImagesBean my_coupon_detail;
    private CouponActivityDetailImagesBean coupon_activity_detail;
    private PointActivityDetailImagesBean point_activity_detail;
    private StoreDetailImagesBean store_detail;
    private MenuDetailImagesBean menu_detail;
    private CouponDetailImagesBean coupon_detail;
    private HomeAdImagesBean home_ad;
    private BrandHomeImagesBean brand_home;
    private StdCMSPageImagesBean std_cms_page;
    private SubscriptionPrivilegeDetailImagesBean privilege_detail;
    private SubscriptionMyPrivilegeDetailImagesBean my_privilege_detail;

    /* helper */
    public MyCouponDetailImagesBean getMy_coupon_detail() {
        // The fallback instance is built per call, so two calls on an unset field return two
        // different objects; do not rely on their identity.
        if (my_coupon_detail == null) {
            return new MyCouponDetailImagesBean();
        }
        return my_coupon_detail;
    }
    public void setMy_coupon_detail(MyCouponDetailImagesBean my_coupon_detail) {
        this.my_coupon_detail = my_coupon_detail;
    }

    public CouponActivityDetailImagesBean getCoupon_activity_detail() {
        if (coupon_activity_detail == null) {
            return new CouponActivityDetailImagesBean();
        }
        return coupon_activity_detail;
    }
    public void setCoupon_activity_detail(CouponActivityDetailImagesBean coupon_activity_detail) {
        this.coupon_activity_detail = coupon_activity_detail;
    }

    public PointActivityDetailImagesBean getPoint_activity_detail() {
        // A default built here is discarded after use; to keep changes to it, pass it to
        // setPoint_activity_detail.
        if (point_activity_detail == null) {
            return new PointActivityDetailImagesBean();
        }
        return point_activity_detail;
    }
    public void setPoint_activity_detail(PointActivityDetailImagesBean point_activity_detail) {
        this.point_activity_detail = point_activity_detail;
    }

    public StoreDetailImagesBean getStore_detail() {
        if (store_detail == null) {
            return new StoreDetailImagesBean();
        }
        return store_detail;
    }
    public void setStore_detail(StoreDetailImagesBean store_detail) {
        this.store_detail = store_detail;
    }

    public MenuDetailImagesBean getMenu_detail() {
        if (menu_detail == null) {
            return new MenuDetailImagesBean();
        }
        return menu_detail;
    }
    public void setMenu_detail(MenuDetailImagesBean menu_detail) {
        this.menu_detail = menu_detail;
    }

    public CouponDetailImagesBean getCoupon_detail() {
        if (coupon_detail == null) {
            return new CouponDetailImagesBean();
        }
        return coupon_detail;
    }
    public void setCoupon_detail(CouponDetailImagesBean coupon_detail) {
        this.coupon_detail = coupon_detail;
    }

    public HomeAdImagesBean getHome_ad() {
        // HomeAdImagesBean extends ImageSettingBean, so calling getSize_ratio on this fallback in
        // turn yields a fresh ImageSizeRatioBean.
        if (home_ad == null) {
            return new HomeAdImagesBean();
        }
        return home_ad;
    }
    public void setHome_ad(HomeAdImagesBean home_ad) {
        this.home_ad = home_ad;
    }

    public BrandHomeImagesBean getBrand_home() {
        // This type comes from the helper package import, but its getter follows the same null
        // rule.
        if (brand_home == null) {
            return new BrandHomeImagesBean();
        }
        return brand_home;
    }
    public void setBrand_home(BrandHomeImagesBean brand_home) {
        this.brand_home = brand_home;
    }

    public StdCMSPageImagesBean getStd_cms_page() {
        if (std_cms_page == null) {
            return new StdCMSPageImagesBean();
        }
        return std_cms_page;
    }
    public void setStd_cms_page(StdCMSPageImagesBean std_cms_page) {
        this.std_cms_page = std_cms_page;
    }

    public SubscriptionPrivilegeDetailImagesBean getPrivilege_detail() {
        if (privilege_detail == null) {
            return new SubscriptionPrivilegeDetailImagesBean();
        }
        return privilege_detail;
    }
    public void setPrivilege_detail(SubscriptionPrivilegeDetailImagesBean privilege_detail) {
        this.privilege_detail = privilege_detail;
    }

    public SubscriptionMyPrivilegeDetailImagesBean getMy_privilege_detail() {
        // This is the last of the eleven getters and behaves like the others; images for a new
        // screen need a field, getter and setter added in this pattern.
        if (my_privilege_detail == null) {
            return new SubscriptionMyPrivilegeDetailImagesBean();
        }
        return my_privilege_detail;
    }
    public void setMy_privilege_detail(SubscriptionMyPrivilegeDetailImagesBean my_privilege_detail) {
        this.my_privilege_detail = my_privilege_detail;
    }
}
