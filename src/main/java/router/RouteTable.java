package router;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's routes: each path (the value of a route string resource) and the class it opens, and
 * the route interceptors in the order they run. Classes are named, not referenced, so that a
 * route whose screen is left out of a build is only reported as missing when it is opened.
 */
final class RouteTable {

    private static final Map<String, String> ROUTES = new HashMap<>();

    private static final List<String> INTERCEPTORS = Collections.singletonList(
            "router.interceptor.RouteInterceptor");

    private static void add(String path, String className) {
        ROUTES.put(path, className);
    }

    static {
        // app (com.ixvovo.beyondplaza)
        add("/home/home", "com.ixvovo.beyondplaza.view.HomeActivity");
        add("/app/activation", "com.ixvovo.beyondplaza.view.ActivationActivity");
        add("/app/activation_verify", "com.ixvovo.beyondplaza.view.ActivationVerifyActivity");
        add("/app/add_receipt", "com.ixvovo.beyondplaza.view.AddReceiptActivity");
        add("/app/parking", "com.ixvovo.beyondplaza.view.ParkingActivity");
        add("/app/parking_bind", "com.ixvovo.beyondplaza.view.ParkingBindActivity");
        add("/app/parking_discount_explain", "com.ixvovo.beyondplaza.view.ParkingDiscountExplainActivity");
        add("/app/parking_fee", "com.ixvovo.beyondplaza.view.ParkingFeeActivity");
        add("/app/point_search_result", "com.ixvovo.beyondplaza.view.PointSearchResultActivity");
        add("/app/web", "com.ixvovo.beyondplaza.view.CustomWebActivity");
        add("/app/member_card", "com.ixvovo.beyondplaza.view.MemberCardActivity");
        add("/app/member_card_list", "com.ixvovo.beyondplaza.view.MemberCardListActivity");
        add("/app/ticket_code", "com.ixvovo.beyondplaza.view.TicketCodeActivity");
        add("/app/ticket_history", "com.ixvovo.beyondplaza.view.TicketHistoryActivity");
        add("/app/ticket_select", "com.ixvovo.beyondplaza.view.TicketSelectActivity");
        add("/point/history", "com.ixvovo.beyondplaza.view.PointActivity");
        add("/member/home", "com.ixvovo.beyondplaza.view.CustomMemberHomeActivity");
        add("/member/register_required", "com.ixvovo.beyondplaza.view.CustomRegisterRequiredActivity");
        add("/member/einvoice_carrier", "com.ixvovo.beyondplaza.view.CustomEinvoiceCarrierActivity");
        add("/shop/service", "com.ixvovo.beyondplaza.view.CustomShopServiceActivity");
        add("/transaction/search_result", "com.ixvovo.beyondplaza.view.CustomTransactionSearchResultActivity");
        add("/wallet/jump_control", "com.ixvovo.beyondplaza.view.JumpControlActivity");
        add("/wallet/terms", "com.ixvovo.beyondplaza.view.WalletTermsActivity");
        add("/wallet/auth_password", "com.ixvovo.beyondplaza.view.WalletUpdatePasswordActivity");
        add("/wallet/update_password", "com.ixvovo.beyondplaza.view.WalletUpdatePasswordActivity");
        add("/wallet/reset_password", "com.ixvovo.beyondplaza.view.WalletResetPasswordActivity");
        add("/wallet/setting_password", "com.ixvovo.beyondplaza.view.WalletSettingPasswordActivity");

        // member
        add("/member/login", "com.ixvovo.mmrmmember.MemberLoginActivity");
        add("/member/portal", "com.ixvovo.mmrmmember.MemberPortalActivity");
        add("/member/profile", "com.ixvovo.mmrmmember.MemberProfileActivity");
        add("/member/profile_updating_mobile", "com.ixvovo.mmrmmember.MemberProfileUpdatingMobileActivity");
        add("/member/profile_updating_password", "com.ixvovo.mmrmmember.MemberProfileUpdatingPasswordActivity");
        add("/member/forget_password_verify", "com.ixvovo.mmrmmember.ForgetPasswordVerifyActivity");

        // setting
        add("/setting/home", "com.ixvovo.mmrmsetting.SettingHomeActivity");
        add("/setting/membervoid", "com.ixvovo.mmrmsetting.MemberVoidActivity");

        // cms, news, edm, brand, store, menu
        add("/cms/standard_style_cms_page", "com.ixvovo.mmrmcms.StandardStyleCMSPageActivity");
        add("/cms/picture_style_cms_page", "com.ixvovo.mmrmcms.PictureStyleCMSPageActivity");
        add("/cms/picture_style_cms_page_list", "com.ixvovo.mmrmcms.PictureStyleCMSPageListActivity");
        add("/cms/simple_style_cms_page", "com.ixvovo.mmrmcms.SimpleStyleCMSPageActivity");
        add("/news/newslist", "com.ixvovo.mmrmnews.NewsListActivity");
        add("/edm/edmlist", "com.ixvovo.mmrmedm.EdmListActivity");
        add("/brand/brandhome", "com.ixvovo.mmrmbrand.BrandHomeActivity");
        add("/store/store", "com.ixvovo.mmrmstore.StoreActivity");
        add("/store/subscription_privilege_available_store", "com.ixvovo.mmrmstore.SubscriptionPrivilegeAvailableStoreActivity");
        add("/menu/menulist_fusion", "com.ixvovo.mmrmmenu.MenuListActivity");
        add("/menu/menulist_discrete", "com.ixvovo.mmrmmenu.MenuCategoryListActivity");

        // coupons and points
        add("/couponactivity/couponactivity", "com.ixvovo.mmrmcouponactivity.CouponActivityListActivity");
        add("/couponactivity/coupon_detail", "com.ixvovo.mmrmcouponactivity.CouponDetailActivity");
        add("/couponactivity/coupon_redeem_result", "com.ixvovo.mmrmcouponactivity.CouponRedeemResultActivity");
        add("/mycoupon/mycoupon", "com.ixvovo.mmrmmycoupon.MyCouponActivity");
        add("/point/mypoint", "com.ixvovo.mmrmpoint.MyPointActivity");
        add("/point/mypoint_detail", "com.ixvovo.mmrmpoint.MyPointDetailActivity");
        add("/pointactivity/pointactivity", "com.ixvovo.mmrmpointactivity.PointActivityListActivity");

        // shop
        add("/shop/checkout_result", "com.ixvovo.mmrmshop.ShopCheckoutResultActivity");
        add("/shop/order_rating", "com.ixvovo.mmrmshop.ShopOrderRatingActivity");
        add("/shop/out_of_stock_check", "com.ixvovo.mmrmshop.ShopOutOfStockCheckActivity");
        add("/shop/order_history", "com.ixvovo.mmrmshop.MyShopOrderHistoryActivity");
        add("/shop/order_record", "com.ixvovo.mmrmshop.MyShopOrderRecordActivity");
        add("/shop/promotional_activity_list", "com.ixvovo.mmrmshop.ShopPromotionalActivityListActivity");
        add("/shop/promotional_activity_detail", "com.ixvovo.mmrmshop.ShopPromotionalActivityDetailActivity");
        add("/shop/promotion_merchandise_list", "com.ixvovo.mmrmshop.ShopPromotionActivityMerchandiseListActivity");
        add("/shop/store_list", "com.ixvovo.mmrmshop.ShopStoreListActivity");
        add("/shop/store_history_list", "com.ixvovo.mmrmshop.ShopStoreHistoryListActivity");
        add("/shop/delivery_store_list", "com.ixvovo.mmrmshop.ShopDeliveryStoreListActivity");
        add("/shop/merchandise_list", "com.ixvovo.mmrmshop.ShopMerchandiseListActivity");
        add("/shop/merchandise_item_spec_detail", "com.ixvovo.mmrmshop.ShopMerchandiseItemSpecDetailActivity");
        add("/shop/merchandise_single_item_detail", "com.ixvovo.mmrmshop.ShopMerchandiseSingleItemDetailActivity");
        add("/shop/maintain_address", "com.ixvovo.mmrmshop.ShopMaintainAddressActivity");
        add("/shop/update_address", "com.ixvovo.mmrmshop.ShopUpdateAddressActivity");

        // subscription
        add("/subscription/order_history", "com.ixvovo.mmrmsubscription.MySubscriptionOrderHistoryActivity");
        add("/subscription/privilege_detail", "com.ixvovo.mmrmsubscription.SubscriptionPrivilegeDetailActivity");

        // Taishin wallet
        add("/tswallet/manage_card", "com.ixvovo.mmrmtswallet.view.TSWalletManageCardActivity");
        add("/wallet/card_list", "com.ixvovo.mmrmtswallet.view.TSWalletManageCardActivity");
        add("/tswallet/reset_password", "com.ixvovo.mmrmtswallet.view.TSWalletResetPasswordActivity");
        add("/tswallet/sms_reset_password", "com.ixvovo.mmrmtswallet.view.TSWalletSMSResetPasswordActivity");

        // services (one instance each, handed out by path)
        add("/point/PointInfoProvider", "com.ixvovo.mmrmpoint.provider.PointInfoProvider");
        add("/pointactivity/PointActivityInfoProvider", "com.ixvovo.mmrmpointactivity.provider.PointActivityInfoProvider");
        add("/couponactivity/CouponActivityInfoProvider", "com.ixvovo.mmrmcouponactivity.provider.CouponActivityInfoProvider");
        add("/brand/BrandInfoProvider", "com.ixvovo.mmrmbrand.provider.BrandInfoProvider");
        add("/cms/CMSSearchProvider", "com.ixvovo.mmrmcms.provider.CMSSearchProvider");
        add("/store/StoreProvider", "com.ixvovo.mmrmstore.provider.StoreProvider");
        add("/level/LevelInfoProvider", "com.ixvovo.mmrmlevel.provider.LevelInfoProvider");
        add("/mission/MissionProvider", "com.ixvovo.mmrmmission.provider.MissionProvider");
        add("/subscription/SubscriptionProvider", "app.subscription.provider.SubscriptionProgramCountProvider");
        add("/member/card_module", "module.DefaultModule");
    }

    private RouteTable() {
    }

    /** The class name registered for the path, or null. */
    static String getTarget(String path) {
        return ROUTES.get(path);
    }

    static List<String> getInterceptors() {
        return INTERCEPTORS;
    }
}
