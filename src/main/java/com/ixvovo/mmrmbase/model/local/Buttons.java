/*
 * Collects button layouts for ten separate sections, one field each. Every getter returns the
 * stored object, or a newly built default instance when the field is null, so a missing section
 * never yields null. That default is not saved back, so two calls on a missing section return
 * different instances, and changes made to either are lost. The fields have no setters here and
 * are only read.
 */
package com.ixvovo.mmrmbase.model.local;

public class Buttons {

    private SettingHome setting_home;
    private Home home;
    private SideMenu side_menu;
    private BrandHome brand_home;
    private MemberHome member_home;
    private MemberLogin member_login;
    private MemberPortal member_portal;
    private PointDetail point_detail;
    private ServiceHome service_home;
    private StoreDetail store_detail;

    public BrandHome getBrand_home() {
        return brand_home == null ? new BrandHome() : brand_home;
    }

    public com.ixvovo.mmrmbase.model.local.Home getHome() {
        return home == null ? new Home() : home;
    }

    public MemberHome getMember_home() {
        return member_home == null ? new MemberHome() : member_home;
    }

    public MemberLogin getMember_login() {
        return member_login == null ? new MemberLogin() : member_login;
    }

    public MemberPortal getMember_portal() {
        return member_portal == null ? new MemberPortal() : member_portal;
    }

    public com.ixvovo.mmrmbase.model.local.PointDetail getPoint_detail() {
        return point_detail == null ? new PointDetail() : point_detail;
    }

    public com.ixvovo.mmrmbase.model.local.ServiceHome getService_home() {
        return service_home == null ? new ServiceHome() : service_home;
    }

    public com.ixvovo.mmrmbase.model.local.SettingHome getSetting_home() {
        return setting_home == null ? new SettingHome() : setting_home;
    }

    public com.ixvovo.mmrmbase.model.local.SideMenu getSide_menu() {
        return side_menu == null ? new SideMenu() : side_menu;
    }

    public com.ixvovo.mmrmbase.model.local.StoreDetail getStore_detail() {
        return store_detail == null ? new StoreDetail() : store_detail;
    }
}
