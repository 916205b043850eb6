/*
 * Gathers the search forms of twelve pages. Nothing in this class assigns the fields, and each
 * getter puts an empty form of the matching type in place of a missing page.
 */
package com.ixvovo.mmrmbase.model.local;

/**
 * One search form per page; each getter returns a new empty form when that page is absent, so
 * callers never see null.
 */
public class Search {

    /**
     * Each field is one page's form; a field left null makes its getter build a default form of
     * that page's SearchModel subclass.
     */
    private SearchCouponActivity coupon_activity;
    private SearchCouponAvailableStore coupon_available_store;
    private SearchEdm edm;
    private SearchNews news;
    private SearchPoint point;
    private SearchPointActivity point_activity;
    private SearchPrivilegeAvailableStore privilege_available_store;
    private SearchShopStore shop_store;
    private SearchStore store;
    private SearchTransaction transaction;
    private SearchVoucherActivity voucher_activity;
    private SearchVoucherAvailableStore voucher_available_store;

    /**
     * The substitute form is built on every call and never stored, so two calls on a missing page
     * return different objects and settings written to one are lost.
     */
    public SearchCouponActivity getCoupon_activity() {
        return coupon_activity == null ? new SearchCouponActivity() : coupon_activity;
    }

    public SearchCouponAvailableStore getCoupon_available_store() {
        return coupon_available_store == null ? new SearchCouponAvailableStore() : coupon_available_store;
    }

    public SearchEdm getEdm() {
        return edm == null ? new SearchEdm() : edm;
    }

    public SearchNews getNews() {
        return news == null ? new SearchNews() : news;
    }

    public SearchPoint getPoint() {
        return point == null ? new SearchPoint() : point;
    }

    public SearchPointActivity getPoint_activity() {
        return point_activity == null ? new SearchPointActivity() : point_activity;
    }

    public SearchPrivilegeAvailableStore getPrivilege_available_store() {
        return privilege_available_store == null ? new SearchPrivilegeAvailableStore() : privilege_available_store;
    }

    public SearchShopStore getShop_store() {
        return shop_store == null ? new SearchShopStore() : shop_store;
    }

    public SearchStore getStore() {
        return store == null ? new SearchStore() : store;
    }

    public SearchTransaction getTransaction() {
        return transaction == null ? new SearchTransaction() : transaction;
    }

    public SearchVoucherActivity getVoucher_activity() {
        return voucher_activity == null ? new SearchVoucherActivity() : voucher_activity;
    }

    public SearchVoucherAvailableStore getVoucher_available_store() {
        return voucher_available_store == null ? new SearchVoucherAvailableStore() : voucher_available_store;
    }
}
