/*
 * Maps route paths to the class names of the screens, fragments and services they open, and lists
 * the interceptors to run. A static block fills two tables before any call: pairs of a string
 * resource name and a class, and a few paths given as literal strings. On the first getTarget call
 * that has a context, each resource name is resolved to its string value, which is the path, and
 * the result is merged into one map that every later call reuses. isCreated then tells the router
 * whether to instantiate the class or start it as an activity.
 */
package router;

import android.content.Context;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The app's routes. A route is named by a string resource whose value is its path; this table
 * gives, for each route string, the class its path opens, and lists the route interceptors in the
 * order they run. Paths are read from the resources, so a route string keeps its target whatever
 * path it holds. Classes are named rather than referenced, so a route whose screen is left out of
 * a build is only reported as missing when it is opened.
 */
final class RouteTable {

    /** Route string name, then the class its path opens. */
    private static final List<String[]> ROUTE_STRINGS = new ArrayList<>();

    /** Paths that the code names directly instead of through a route string. */
    private static final Map<String, String> PATHS = new HashMap<>();

    /**
     * Collections.singletonList is immutable, so getInterceptors can hand out this very list: a
     * caller that tries to add or remove an entry gets an UnsupportedOperationException rather
     * than changing the run order for everyone. The entry is a fully qualified class name, so a
     * rename has to be made here too.
     */
    private static final List<String> INTERCEPTORS = Collections.singletonList(
            "router.interceptor.RouteInterceptor");

    /** Classes that are created and returned (services and fragments) rather than started. */
    private static final Set<String> CREATED = new HashSet<>();

    /**
     * Null until getTarget is first called with a non-null context; from then on it is never
     * rebuilt or cleared. Later calls, even with another context, reuse the paths read on that
     * first call. Every read and the one write happen inside the synchronized getTarget.
     */
    private static Map<String, String> routes;

    /**
     * Only records the pair; nothing is resolved here. The list keeps insertion order, and
     * getTarget walks it in that order. So when two route strings hold the same path, the pair
     * added later overwrites the earlier one in the merged map.
     */
    private static void add(String routeString, String className) {
        // A two-element array: index 0 is the resource name passed to getIdentifier, index 1 is
        // the class name returned for the path.
        ROUTE_STRINGS.add(new String[]{routeString, className});
    }

    /**
     * CREATED is keyed by class name, not by route, so marking the class once makes every route or
     * literal path that names the same class count as created.
     */
    private static void addCreated(String routeString, String className) {
        // The route must still be added here, or getTarget could never resolve a path to this
        // class at all; CREATED alone only answers isCreated.
        add(routeString, className);
        // A HashSet, so a class registered under several aliases, such as the point provider
        // below, is stored only once.
        CREATED.add(className);
    }

    static {
        // app (com.ixvovo.beyondplaza)
        add("home_route", "com.ixvovo.beyondplaza.view.HomeActivity");
        // Several resource names lead to the same screen so that whichever name a module's
        // resources declare still resolves. A name with no string resource in the build is skipped
        // when the map is built, so an unused alias costs nothing.
        add("route_home", "com.ixvovo.beyondplaza.view.HomeActivity");
        add("router_home_home", "com.ixvovo.beyondplaza.view.HomeActivity");
        // Unlike the home aliases around it, this name opens the member portal activity, the same
        // class as route_member_portal further down.
        add("route_main", "com.ixvovo.mmrmmember.MemberPortalActivity");
        add("main_page_route", "com.ixvovo.beyondplaza.view.HomeActivity");
        // The logout redirect and the after-login target both open the home activity. Changing
        // either line changes where those flows land without touching the code that reads the
        // route string.
        add("logoutRedirectRoute", "com.ixvovo.beyondplaza.view.HomeActivity");
        add("afterLoginRoute", "com.ixvovo.beyondplaza.view.HomeActivity");
        add("router_app_activation", "com.ixvovo.beyondplaza.view.ActivationActivity");
        add("router_app_activation_verify", "com.ixvovo.beyondplaza.view.ActivationVerifyActivity");
        add("member_router_add_receipt", "com.ixvovo.beyondplaza.view.AddReceiptActivity");
        add("router_app_parking", "com.ixvovo.beyondplaza.view.ParkingActivity");
        add("router_app_parking_bind", "com.ixvovo.beyondplaza.view.ParkingBindActivity");
        add("router_app_parking_discount_explain", "com.ixvovo.beyondplaza.view.ParkingDiscountExplainActivity");
        add("router_app_parking_fee", "com.ixvovo.beyondplaza.view.ParkingFeeActivity");
        add("route_point_history", "com.ixvovo.beyondplaza.view.PointActivity");
        add("router_app_point_search_result", "com.ixvovo.beyondplaza.view.PointSearchResultActivity");
        add("router_app_web_router", "com.ixvovo.beyondplaza.view.CustomWebActivity");
        add("router_member_card", "com.ixvovo.beyondplaza.view.MemberCardActivity");
        add("router_member_card_list", "com.ixvovo.beyondplaza.view.MemberCardListActivity");
        add("router_ticket_code", "com.ixvovo.beyondplaza.view.TicketCodeActivity");
        add("router_ticket_history", "com.ixvovo.beyondplaza.view.TicketHistoryActivity");
        add("router_ticket_select", "com.ixvovo.beyondplaza.view.TicketSelectActivity");
        // Four member-home names all point at the app's custom member home rather than a
        // member-module screen, so the app's screen stands in wherever a module asks for member
        // home.
        add("memberHomePath", "com.ixvovo.beyondplaza.view.CustomMemberHomeActivity");
        add("member_route_home", "com.ixvovo.beyondplaza.view.CustomMemberHomeActivity");
        add("route_member_home", "com.ixvovo.beyondplaza.view.CustomMemberHomeActivity");
        add("router_member_home", "com.ixvovo.beyondplaza.view.CustomMemberHomeActivity");
        add("member_router_register_required", "com.ixvovo.beyondplaza.view.CustomRegisterRequiredActivity");
        add("route_register", "com.ixvovo.beyondplaza.view.CustomRegisterRequiredActivity");
        add("smsForgetPasswordRoute", "com.ixvovo.beyondplaza.view.CustomForgetPasswordSMSActivity");
        add("route_member_einvoice_carrier", "com.ixvovo.beyondplaza.view.CustomEinvoiceCarrierActivity");
        add("router_einvoice_carrier", "com.ixvovo.beyondplaza.view.CustomEinvoiceCarrierActivity");
        add("route_shop", "com.ixvovo.beyondplaza.view.CustomShopServiceActivity");
        add("route_shop_main", "com.ixvovo.beyondplaza.view.CustomShopServiceActivity");
        add("shopRoute", "com.ixvovo.beyondplaza.view.CustomShopServiceActivity");
        add("router_shop_service", "com.ixvovo.beyondplaza.view.CustomShopServiceActivity");
        // The path held by this button's route string opens the app's transaction history.
        // mainButton5Route further down opens the transaction module's history class instead.
        add("mainButton1Route", "com.ixvovo.beyondplaza.view.CustomTransactionHistoryActivity");
        add("transaction_router_transaction_search_result", "com.ixvovo.beyondplaza.view.CustomTransactionSearchResultActivity");
        add("wallet_router_jump_control", "com.ixvovo.beyondplaza.view.JumpControlActivity");
        add("wallet_router_wallet_terms", "com.ixvovo.beyondplaza.view.WalletTermsActivity");
        add("wallet_router_wallet_auth_password", "com.ixvovo.beyondplaza.view.WalletAuthPasswordActivity");
        add("router_wallet_update_password", "com.ixvovo.beyondplaza.view.WalletUpdatePasswordActivity");
        add("wallet_router_wallet_reset_password", "com.ixvovo.beyondplaza.view.WalletResetPasswordActivity");
        add("router_wallet_reset_password", "com.ixvovo.beyondplaza.view.WalletResetPasswordActivity");
        add("router_wallet_setting_password", "com.ixvovo.beyondplaza.view.WalletSettingPasswordActivity");
        add("router_wallet_card_list", "com.ixvovo.beyondplaza.view.WalletCardListActivity");
        add("router_wallet_code", "com.ixvovo.beyondplaza.view.WalletCodeActivity");
        add("route_add_card", "com.ixvovo.beyondplaza.view.WalletBindCardActivity");
        // The same auth-password activity is reached from wallet_router_wallet_auth_password above
        // and from verifyPasswordPage in the wallet section. Moving it means updating each of
        // these lines.
        add("router_wallet_verify_password", "com.ixvovo.beyondplaza.view.WalletAuthPasswordActivity");

        // base screens
        add("route_app_walkthrough", "com.ixvovo.mmrmbase.WalkthroughActivity");
        // Four term names and termDetailPath below all open TermActivity, so any of them can
        // appear in resources and still land on the same screen.
        add("routeTerm", "com.ixvovo.mmrmbase.TermActivity");
        add("routeTermActivity", "com.ixvovo.mmrmbase.TermActivity");
        add("termRoutePath", "com.ixvovo.mmrmbase.TermActivity");
        add("path_term_read", "com.ixvovo.mmrmbase.TermActivity");
        add("terms_update_route", "com.ixvovo.mmrmbase.TermsUpdateActivity");
        add("web_activity_route", "com.ixvovo.mmrmbase.WebActivity");
        add("webActivityRoute", "com.ixvovo.mmrmbase.WebActivity");
        // Despite the similar name, this opens WebContentActivity, while web_activity_route,
        // webActivityRoute and route_web open WebActivity. Check the class here before reusing one
        // of these names.
        add("routeWebActivity", "com.ixvovo.mmrmbase.WebContentActivity");
        add("route_web", "com.ixvovo.mmrmbase.WebActivity");
        add("html_web_activity_route", "com.ixvovo.mmrmbase.WebContentActivity");
        add("oauth_web_activity_route", "com.ixvovo.mmrmbase.OAuthWebActivity");

        // member
        add("loginPage", "com.ixvovo.mmrmmember.MemberLoginActivity");
        // loginRoute and loginPage both open the login activity, and so do
        // member_route_after_reset_password and portalButton1Route below.
        add("loginRoute", "com.ixvovo.mmrmmember.MemberLoginActivity");
        add("router_login", "com.ixvovo.mmrmmission.view.MissionActivity");
        add("member_route_after_reset_password", "com.ixvovo.mmrmmember.MemberLoginActivity");
        // This is the route string that navigationNonLogin in LoginCheckData reads to open the
        // login gate, so it must resolve to the portal class for logged-out navigation to work.
        add("route_member_portal", "com.ixvovo.mmrmmember.MemberPortalActivity");
        add("profileRoute", "com.ixvovo.mmrmmember.MemberProfileActivity");
        add("route_member_profile", "com.ixvovo.mmrmmember.MemberProfileActivity");
        add("mainButton23Route", "com.ixvovo.mmrmmember.MemberProfileActivity");
        add("mainButton3Route", "com.ixvovo.mmrmlevel.MemberLevelInformationActivity");
        add("mainButton4Route", "com.ixvovo.mmrmmember.MemberReferralCodeActivity");
        add("member_route_updating_mobile", "com.ixvovo.mmrmmember.RegisterUpdatingMobileActivity");
        add("routeEditMobile", "com.ixvovo.mmrmmember.MemberProfileUpdatingMobileActivity");
        add("routeVerifyMobile", "com.ixvovo.mmrmmember.MemberProfileUpdatingMobileVerifyActivity");
        add("member_router_member_updating_password", "com.ixvovo.mmrmmember.MemberProfileUpdatingPasswordActivity");
        add("routeEditPassword", "com.ixvovo.mmrmmember.MemberProfileUpdatingPasswordActivity");
        add("sqForgetPasswordRoute", "com.ixvovo.mmrmmember.ForgetPasswordActivity");
        add("route_forgot_password", "com.ixvovo.mmrmmember.ForgetPasswordActivity");
        add("member_router_member_forgetpasswordverify", "com.ixvovo.mmrmmember.ForgetPasswordVerifyActivity");
        add("resetPasswordRoute", "com.ixvovo.mmrmmember.ResetPasswordActivity");
        add("route_login_verify", "com.ixvovo.mmrmmember.LoginVerifyActivity");
        // A member-section name that opens the app's custom register screen, the same class as
        // route_register above.
        add("loginAccessoryButton1Route", "com.ixvovo.beyondplaza.view.CustomRegisterRequiredActivity");
        add("verifyTitle", "com.ixvovo.mmrmmember.ForgetPasswordVerifyActivity");
        add("portalButton1Route", "com.ixvovo.mmrmmember.MemberLoginActivity");
        add("header_detail_route", "com.ixvovo.mmrmlevel.MemberLevelInformationActivity");
        add("path_register_optional_profile", "com.ixvovo.mmrmmember.RegisterOptionalActivity");
        add("path_register_verify", "com.ixvovo.mmrmmember.RegisterVerifyActivity");
        add("router_setting_home", "com.ixvovo.mmrmsetting.SettingHomeActivity");
        add("route_member_void_term", "com.ixvovo.mmrmsetting.MemberVoidActivity");
        // Listed among member routes, but it opens the base TermActivity.
        add("termDetailPath", "com.ixvovo.mmrmbase.TermActivity");
        add("service_direct_route", "com.ixvovo.mmrmservice.ServiceTermListActivity");
        add("route_about", "com.ixvovo.mmrmservice.ServiceHomeActivity");

        // cms, news, edm, brand, store, menu, mission
        add("routePictureStyleCover", "com.ixvovo.mmrmcms.PictureStyleCMSPageCoverActivity");
        // These names are kept exactly as the resources spell them, since getIdentifier matches
        // the name character for character.
        add("sprint2_deeplink_picture_style_cms_page", "com.ixvovo.mmrmcms.PictureStyleCMSPageActivity");
        add("sprint2_deeplink_picture_style_cms_page_list", "com.ixvovo.mmrmcms.PictureStyleCMSPageListActivity");
        add("routeSimpleStylePage", "com.ixvovo.mmrmcms.SimpleStyleCMSPageActivity");
        add("sprint2_deeplink_simple_style_cms_page", "com.ixvovo.mmrmcms.SimpleStyleCMSPageActivity");
        add("routeSimpleStyleList", "com.ixvovo.mmrmcms.SimpleStyleCMSPageListActivity");
        add("routeStandardStylePage", "com.ixvovo.mmrmcms.StandardStyleCMSPageActivity");
        add("activity_standard_style_cms_page", "com.ixvovo.mmrmcms.StandardStyleCMSPageActivity");
        add("routeStandardStyleList", "com.ixvovo.mmrmcms.StandardStyleCMSPageListActivity");
        add("video_route", "com.ixvovo.mmrmcms.CMSDefaultYoutubeWebActivity");
        add("menu_detail_route", "com.ixvovo.mmrmmenu.MenuDetailActivity");
        add("menu_category_route", "com.ixvovo.mmrmmenu.MenuProductListActivity");
        add("route_message_inbox", "com.ixvovo.mmrmmessage.MessageInboxActivity");
        add("router_message_messagehome", "com.ixvovo.mmrmmessage.MessageInboxActivity");
        add("news_list_activity_uri", "com.ixvovo.mmrmnews.NewsListActivity");
        add("route_news_list", "com.ixvovo.mmrmnews.NewsListActivity");
        add("router_news_newslist", "com.ixvovo.mmrmnews.NewsListActivity");
        add("edmRoute", "com.ixvovo.mmrmedm.EdmListActivity");
        add("route_edm_list", "com.ixvovo.mmrmedm.EdmListActivity");
        add("router_edm_edmlist", "com.ixvovo.mmrmedm.EdmListActivity");
        add("route_brand", "com.ixvovo.mmrmbrand.BrandHomeActivity");
        add("route_store", "com.ixvovo.mmrmstore.StoreActivity");
        add("storeListRoute", "com.ixvovo.mmrmstore.StoreActivity");
        // Upper-case, camel-case and snake-case spellings of the store-detail route all map to one
        // class, so whichever spelling a resource uses resolves the same way.
        add("SIMPLE_STORE_DETAIL_ROUTE", "com.ixvovo.mmrmstore.SimpleStyleStoreDetailActivity");
        add("simpleStoreDetailRoute", "com.ixvovo.mmrmstore.SimpleStyleStoreDetailActivity");
        add("simple_store_detail_path", "com.ixvovo.mmrmstore.SimpleStyleStoreDetailActivity");
        add("simple_style_store_detail_activity_uri", "com.ixvovo.mmrmstore.SimpleStyleStoreDetailActivity");
        add("routeStoreDetailSimple", "com.ixvovo.mmrmstore.SimpleStyleStoreDetailActivity");
        add("STANDARD_STORE_DETAIL_ROUTE", "com.ixvovo.mmrmstore.StandardStyleStoreDetailActivity");
        add("STD_STORE_DETAIL_ROUTE", "com.ixvovo.mmrmstore.StandardStyleStoreDetailActivity");
        add("standardStoreDetailRoute", "com.ixvovo.mmrmstore.StandardStyleStoreDetailActivity");
        add("standard_store_detail_path", "com.ixvovo.mmrmstore.StandardStyleStoreDetailActivity");
        add("std_style_store_detail_activity_uri", "com.ixvovo.mmrmstore.StandardStyleStoreDetailActivity");
        add("routeStoreDetailStd", "com.ixvovo.mmrmstore.StandardStyleStoreDetailActivity");
        add("routeCouponApplicableStore", "com.ixvovo.mmrmstore.CouponApplicableStoreActivity");
        add("route_coupon_applicable_store", "com.ixvovo.mmrmstore.CouponApplicableStoreActivity");
        add("route_available_store", "com.ixvovo.mmrmstore.SubscriptionPrivilegeAvailableStoreActivity");
        add("availableStoreRoute", "com.ixvovo.mmrmstore.SubscriptionPrivilegeAvailableStoreActivity");
        add("route_menu_list_discrete", "com.ixvovo.mmrmmenu.MenuCategoryListActivity");
        add("menuListDiscreteRoute", "com.ixvovo.mmrmmenu.MenuCategoryListActivity");
        add("route_menu_list_fusion", "com.ixvovo.mmrmmenu.MenuListActivity");
        add("menuListFusionRoute", "com.ixvovo.mmrmmenu.MenuListActivity");
        add("o", "com.ixvovo.mmrmmission.view.MissionActivity");
        add("router_mission", "com.ixvovo.mmrmmission.view.MissionDetailActivity");
        add("router_mission_detail", "com.ixvovo.mmrmmission.view.MissionDetailActivity");
        add("c", "com.ixvovo.mmrmmission.view.MissionDetailActivity");
        add("taskDetailRoute", "com.ixvovo.mmrmmission.view.TaskDetailActivity");
        add("taskRewardRoute", "com.ixvovo.mmrmmission.TaskRewardActivity");
        add("progressDetailRoute", "com.ixvovo.mmrmmission.view.MilestoneProgressDetailActivity");
        add("progressRewardRoute", "com.ixvovo.mmrmmission.view.MissionProgressRewardActivity");

        // coupons, points, rewards
        add("couponActivityRoute", "com.ixvovo.mmrmcouponactivity.CouponActivityListActivity");
        add("coupon_activity_list_activity_uri", "com.ixvovo.mmrmcouponactivity.CouponActivityListActivity");
        add("route_coupon_activity", "com.ixvovo.mmrmcouponactivity.CouponActivityListActivity");
        add("route_coupon_activity_list", "com.ixvovo.mmrmcouponactivity.CouponActivityListActivity");
        // This coupon-activity name opens the app's ticket list rather than a coupon-module
        // screen. It is the only coupon-activity name in this group that does so.
        add("router_couponactivity_couponactivity", "com.ixvovo.beyondplaza.view.TicketListActivity");
        add("coupon_activity_detail_activity_uri", "com.ixvovo.mmrmcouponactivity.CouponActivityDetailActivity");
        add("route_coupon_activity_detail", "com.ixvovo.mmrmcouponactivity.CouponActivityDetailActivity");
        add("COUPON_DETAIL_PATH", "com.ixvovo.mmrmcouponactivity.CouponDetailActivity");
        add("couponDetailRoute", "com.ixvovo.mmrmcouponactivity.CouponDetailActivity");
        add("route_coupon_detail", "com.ixvovo.mmrmcouponactivity.CouponDetailActivity");
        add("router_coupon_detail", "com.ixvovo.mmrmcouponactivity.CouponDetailActivity");
        add("coupon_detail", "com.ixvovo.mmrmcouponactivity.CouponDetailActivity");
        // The redeem result opens the app's ticket result screen here, while route_redeem_result
        // on the next line opens the coupon module's result screen.
        add("couponactivity_router_coupon_redeem_result", "com.ixvovo.beyondplaza.view.TicketRedeemResultActivity");
        add("route_redeem_result", "com.ixvovo.mmrmcouponactivity.CouponRedeemResultActivity");
        add("my_coupon_route", "com.ixvovo.mmrmmycoupon.MyCouponActivity");
        add("route_my_coupon", "com.ixvovo.mmrmmycoupon.MyCouponActivity");
        add("routeMyCouponList", "com.ixvovo.mmrmmycoupon.MyCouponActivity");
        // Same pattern: this name opens the app's ticket list, while the three names above it open
        // the module's MyCouponActivity.
        add("router_mycoupon_mycoupon", "com.ixvovo.beyondplaza.view.MyTicketListActivity");
        add("route_my_coupon_detail", "com.ixvovo.mmrmmycoupon.MyCouponDetailActivity");
        add("routeCouponCode", "com.ixvovo.mmrmmycoupon.CouponCodeActivity");
        add("my_point_path", "com.ixvovo.mmrmpoint.MyPointActivity");
        add("router_point_mypoint", "com.ixvovo.mmrmpoint.MyPointActivity");
        add("POINT_DETAIL_PATH", "com.ixvovo.mmrmpoint.MyPointDetailActivity");
        add("point_detail_route", "com.ixvovo.mmrmpoint.MyPointDetailActivity");
        add("my_point_detail_path", "com.ixvovo.mmrmpoint.MyPointDetailActivity");
        add("route_my_point_detail", "com.ixvovo.mmrmpoint.MyPointDetailActivity");
        add("router_my_point_detail", "com.ixvovo.mmrmpoint.MyPointDetailActivity");
        add("my_point_detail", "com.ixvovo.mmrmpoint.MyPointDetailActivity");
        add("route_point_search_result", "com.ixvovo.mmrmpoint.PointSearchResultActivity");
        add("route_point_history_search", "com.ixvovo.mmrmpoint.PointSearchResultActivity");
        add("point_activity_list_activity_uri", "com.ixvovo.mmrmpointactivity.PointActivityListActivity");
        add("route_point_activity_list", "com.ixvovo.mmrmpointactivity.PointActivityListActivity");
        add("routePointActivity", "com.ixvovo.mmrmpointactivity.PointActivityListActivity");
        add("router_pointactivity_pointactivity", "com.ixvovo.mmrmpointactivity.PointActivityListActivity");
        add("point_activity_detail_activity_uri", "com.ixvovo.mmrmpointactivity.PointActivityDetailActivity");
        add("route_point_activity_detail", "com.ixvovo.mmrmpointactivity.PointActivityDetailActivity");
        add("detailRoute", "com.ixvovo.mmrmpointactivity.PointActivityDetailActivity");
        add("route_my_reward", "com.ixvovo.mmrmreward.MyRewardListActivity");
        add("my_reward_route", "com.ixvovo.mmrmreward.MyRewardListActivity");
        add("setting_reward_list", "com.ixvovo.mmrmreward.MyRewardListActivity");
        add("my_reward_detail_route", "com.ixvovo.mmrmreward.MyRewardDetailActivity");
        add("redeemResultPath", "com.ixvovo.mmrmpointactivity.PointRedeemResultActivity");
        add("redeemResultRoute", "com.ixvovo.mmrmpointactivity.PointRedeemResultActivity");
        // A redeem-done path sends the user to the reward list, the same class as route_my_reward,
        // rather than to a result screen.
        add("REDEEM_DONE_PATH", "com.ixvovo.mmrmreward.MyRewardListActivity");

        // shop
        add("cartRoute", "com.ixvovo.mmrmshop.ShopCartActivity");
        add("routeShopCart", "com.ixvovo.mmrmshop.ShopCartActivity");
        add("route_shop_cart", "com.ixvovo.mmrmshop.ShopCartActivity");
        add("route_checkout", "com.ixvovo.mmrmshop.ShopCheckoutActivity");
        add("route_shop_checkout", "com.ixvovo.mmrmshop.ShopCheckoutActivity");
        add("checkoutResultRoute", "com.ixvovo.mmrmshop.ShopCheckoutResultActivity");
        add("route_shop_checkout_result", "com.ixvovo.mmrmshop.ShopCheckoutResultActivity");
        add("router_host_shop_checkout_result", "com.ixvovo.mmrmshop.ShopCheckoutResultActivity");
        add("route_shop_order_coupon", "com.ixvovo.mmrmshop.ShopOrderCouponActivity");
        add("route_entry_options", "com.ixvovo.mmrmshop.ShopEntryPrivilegeActivity");
        add("route_entry_remark", "com.ixvovo.mmrmshop.ShopEntryCouponActivity");
        // Reorder goes back to the app's shop service screen, the same class as route_shop and
        // shopRoute.
        add("reorderRoute", "com.ixvovo.beyondplaza.view.CustomShopServiceActivity");
        add("route_additional_merchandise", "com.ixvovo.mmrmshop.ShopAdditionalMerchandiseListActivity");
        add("item_spec_route", "com.ixvovo.mmrmshop.ShopMerchandiseItemSpecDetailActivity");
        add("singleMerchandiseRoute", "com.ixvovo.mmrmshop.ShopMerchandiseSingleItemDetailActivity");
        add("route_single_merchandise", "com.ixvovo.mmrmshop.ShopMerchandiseSingleItemDetailActivity");
        add("route_shop_single_merchandise", "com.ixvovo.mmrmshop.ShopMerchandiseSingleItemDetailActivity");
        add("routeSingleMerchandise", "com.ixvovo.mmrmshop.ShopMerchandiseSingleItemDetailActivity");
        add("shop_single_detail_activity_path", "com.ixvovo.mmrmshop.ShopMerchandiseSingleItemDetailActivity");
        add("merchandiseRoute", "com.ixvovo.mmrmshop.ShopMerchandiseSingleItemDetailActivity");
        add("route_edit_cart_entry", "com.ixvovo.mmrmshop.ShopUpdateMerchandiseItemDetailActivity");
        add("promotionInfoRoute", "com.ixvovo.mmrmshop.ShopPromotionalActivityDetailActivity");
        add("routePromotionalActivity", "com.ixvovo.mmrmshop.ShopPromotionalActivityDetailActivity");
        add("route_shop_promotional_activity", "com.ixvovo.mmrmshop.ShopPromotionalActivityDetailActivity");
        add("router_shop_ads_info", "com.ixvovo.mmrmshop.ShopPromotionalActivityDetailActivity");
        add("shop_promotion_detail_activity_path", "com.ixvovo.mmrmshop.ShopPromotionalActivityDetailActivity");
        add("routePromotionalActivityList", "com.ixvovo.mmrmshop.ShopPromotionalActivityListActivity");
        add("router_shop_ads", "com.ixvovo.mmrmshop.ShopPromotionalActivityListActivity");
        add("routeMerchandisePromotionalActivity", "com.ixvovo.mmrmshop.ShopPromotionActivityMerchandiseListActivity");
        add("shop_delivery_activity_path", "com.ixvovo.mmrmshop.ShopPromotionActivityMerchandiseListActivity");
        add("route_recommend_list", "com.ixvovo.mmrmshop.ShopRecommendMerchandiseListActivity");
        add("routeSearch", "com.ixvovo.mmrmshop.ShopSearchMerchandiseListActivity");
        add("router_shop_food_main", "com.ixvovo.mmrmshop.ShopMerchandiseListActivity");
        add("shop_list_activity_path", "com.ixvovo.mmrmshop.ShopMerchandiseListActivity");
        add("path_store_select", "com.ixvovo.mmrmstore.RecommendStoreActivity");
        add("router_shop_delivery_store_select", "com.ixvovo.mmrmshop.ShopDeliveryStoreListActivity");
        add("router_shop_takeaway_storelist", "com.ixvovo.mmrmshop.ShopStoreListActivity");
        add("router_shop_takeaway_storelist_history", "com.ixvovo.mmrmshop.ShopStoreHistoryListActivity");
        add("router_shop_delivery_storelist", "com.ixvovo.mmrmshop.ShopDeliveryAddressActivity");
        add("shop_address_maintain_route", "com.ixvovo.mmrmshop.ShopMaintainAddressActivity");
        add("uri_shop_edit_custom_address", "com.ixvovo.mmrmshop.ShopUpdateAddressActivity");
        add("route_my_shop_order", "com.ixvovo.mmrmshop.MyShopOrderHistoryActivity");
        add("router_host_shop_order_history", "com.ixvovo.mmrmshop.MyShopOrderHistoryActivity");
        // Four names, including bottomStackRoute, open the shop order history.
        add("bottomStackRoute", "com.ixvovo.mmrmshop.MyShopOrderHistoryActivity");
        add("router_user_order_history", "com.ixvovo.mmrmshop.MyShopOrderHistoryActivity");
        add("route_my_shop_order_record", "com.ixvovo.mmrmshop.MyShopOrderRecordActivity");
        add("router_host_shop_order_record", "com.ixvovo.mmrmshop.MyShopOrderRecordActivity");
        add("returnInfoRoute", "com.ixvovo.mmrmshop.MyShopOrderReturnInfoActivity");
        add("outOfStockRoute", "com.ixvovo.mmrmshop.ShopOutOfStockCheckActivity");
        // The order-detail host route opens the out-of-stock check screen, the same class as
        // outOfStockRoute.
        add("router_host_shop_order_detail", "com.ixvovo.mmrmshop.ShopOutOfStockCheckActivity");
        add("ratingRoute", "com.ixvovo.mmrmshop.ShopOrderRatingActivity");
        add("router_host_shop_comment", "com.ixvovo.mmrmshop.ShopOrderRatingActivity");

        // subscription, regular bundles, transactions
        add("subscription_my_order_history_path", "com.ixvovo.mmrmsubscription.MySubscriptionOrderHistoryActivity");
        add("routerSubscriptionOrderHistory", "com.ixvovo.mmrmsubscription.MySubscriptionOrderHistoryActivity");
        add("route_my_subscription_order_detail", "com.ixvovo.mmrmsubscription.MySubscriptionOrderRecordActivity");
        add("mysubscription_program_detail_path", "com.ixvovo.mmrmsubscription.MySubscriptionProgramDetailActivity");
        add("mysubscription_list_path", "com.ixvovo.mmrmsubscription.MySubscriptionProgramListActivity");
        add("subscription_program_detail_path", "com.ixvovo.mmrmsubscription.SubscriptionProgramDetailActivity");
        add("programDetailRoutePath", "com.ixvovo.mmrmsubscription.SubscriptionProgramDetailActivity");
        add("subscription_program_list_path", "com.ixvovo.mmrmsubscription.SubscriptionProgramListActivity");
        add("routerSubscriptionPrivilegeDetail", "com.ixvovo.mmrmsubscription.MySubscriptionPrivilegeDetailActivity");
        add("uri_privilege_detail_activity", "com.ixvovo.mmrmsubscription.SubscriptionPrivilegeDetailActivity");
        add("subscription_activity_list_path", "com.ixvovo.mmrmsubscription.SubscriptionActivityListActivity");
        add("routerSubscriptionCheckout", "com.ixvovo.mmrmsubscription.SubscriptionCheckoutActivity");
        add("routerSubscriptionMyProgram", "com.ixvovo.mmrmsubscription.MySubscriptionProgramListActivity");
        add("routerSubscriptionMyProgramQrcode", "com.ixvovo.mmrmsubscription.MySubscriptionCodeActivity");
        add("route_redeem_privilege", "com.ixvovo.mmrmsubscription.MySubscriptionCodeActivity");
        // The name is used as it stands; only the resource with exactly this name resolves to the
        // regular order record.
        add("brireDexRecordRoute", "com.ixvovo.mmrmregular.view.RegularOrderRecordActivity");
        add("regularCheckoutRoute", "com.ixvovo.mmrmregular.view.RegularBundleCheckoutActivity");
        add("mainButton5Route", "com.ixvovo.mmrmtransaction.TransactionHistoryActivity");
        add("transaction_search_route", "com.ixvovo.mmrmtransaction.TransactionSearchResultActivity");
        add("transaction_detail_route", "com.ixvovo.mmrmtransaction.TransactionRecordActivity");
        // These two names look like message keys, but here they are treated as route strings: if a
        // string resource with either name exists, its value becomes a path to the regular bundle
        // screens.
        add("bundleDetailLoginMessage", "com.ixvovo.mmrmregular.view.RegularBundleDetailActivity");
        add("orderHistoryLoginMessage", "com.ixvovo.mmrmregular.view.RegularOrderHistoryActivity");
        // The paid checkout's "My orders" runs the login check with loginRoutePath; "Home" opens routePath.
        add("loginRoutePath", "com.ixvovo.mmrmregular.view.RegularOrderHistoryActivity");
        add("routePath", "com.ixvovo.beyondplaza.view.HomeActivity");

        // Taishin wallet
        add("router_tsw_card_manager", "com.ixvovo.mmrmtswallet.view.TSWalletManageCardActivity");
        add("func_success", "com.ixvovo.mmrmtswallet.view.TSWalletManageCardActivity");
        add("class_ts_wallet_card_page", "com.ixvovo.mmrmtswallet.view.TSWalletManageCardActivity");
        add("class_ts_wallet_manage_card_page", "com.ixvovo.mmrmtswallet.view.TSWalletManageCardActivity");
        add("cardPage", "com.ixvovo.mmrmtswallet.view.TSWalletManageCardActivity");
        // Both this and route_confirm_card open the app's wallet auth-password activity, not a
        // class from the tswallet package.
        add("verifyPasswordPage", "com.ixvovo.beyondplaza.view.WalletAuthPasswordActivity");
        add("route_confirm_card", "com.ixvovo.beyondplaza.view.WalletAuthPasswordActivity");
        add("router_wallet_login_password2reset_password", "com.ixvovo.mmrmtswallet.view.TSWalletResetPasswordActivity");
        add("router_wallet_sms2reset_password", "com.ixvovo.mmrmtswallet.view.TSWalletSMSResetPasswordActivity");
        add("updatePasswordPage", "com.ixvovo.mmrmtswallet.view.TSWalletUpdatePasswordActivity");
        // Unlike wallet_router_jump_control above, which opens the app's JumpControlActivity, this
        // opens the JumpControlActivity in the tswallet package. Same simple name, different
        // class.
        add("walletRoutePage", "com.ixvovo.mmrmtswallet.JumpControlActivity");

        // fragments: created with the request's extras as arguments and returned
        addCreated("router_mission_list", "com.ixvovo.mmrmmission.view.MissionListFragment");
        addCreated("router_my_mission", "com.ixvovo.mmrmmission.view.MyMissionListFragment");
        // Some created classes live outside the com.ixvovo packages. The full name here must match
        // the class exactly, since only the string ties the route to it.
        addCreated("router_my_achievement", "app.mission.ui.AchievementListFragment");
        // OPTION_DETAIL and OPTION_INFORMATION are separate routes to two different fragment
        // classes.
        addCreated("OPTION_DETAIL", "app.mission.ui.MissionDetailFragment");
        addCreated("OPTION_INFORMATION", "app.mission.ui.MissionDetailFragment2");
        addCreated("taskInformationRoute", "app.mission.ui.TaskInfoFragment");
        addCreated("taskProgressRoute", "app.mission.ui.TaskDetailFragment");

        // services: one instance each, handed out to every request for the path
        addCreated("pointInfoProvider", "com.ixvovo.mmrmpoint.provider.PointInfoProvider");
        // Three names for the same provider. All of them resolve to one class name, so isCreated
        // answers true for each.
        addCreated("pointInfoProviderKey", "com.ixvovo.mmrmpoint.provider.PointInfoProvider");
        addCreated("point_info_provider_path", "com.ixvovo.mmrmpoint.provider.PointInfoProvider");
        addCreated("pointActivityInfoProvider", "com.ixvovo.mmrmpointactivity.provider.PointActivityInfoProvider");
        addCreated("pointActivityProviderKey", "com.ixvovo.mmrmpointactivity.provider.PointActivityInfoProvider");
        addCreated("couponActivityInfoProvider", "com.ixvovo.mmrmcouponactivity.provider.CouponActivityInfoProvider");
        addCreated("couponActivityProviderKey", "com.ixvovo.mmrmcouponactivity.provider.CouponActivityInfoProvider");
        addCreated("myCouponProviderKey", "com.ixvovo.mmrmmycoupon.provider.MyCouponInfoProvider");
        addCreated("myCouponInfoProvider", "com.ixvovo.mmrmmycoupon.provider.MyCouponInfoProvider");
        addCreated("myCouponInfoProviderPath", "com.ixvovo.mmrmmycoupon.provider.MyCouponInfoProvider");
        addCreated("brandInfoProvider", "com.ixvovo.mmrmbrand.provider.BrandInfoProvider");
        addCreated("brandInfoProviderKey", "com.ixvovo.mmrmbrand.provider.BrandInfoProvider");
        addCreated("brandInfoProviderPath", "com.ixvovo.mmrmbrand.provider.BrandInfoProvider");
        addCreated("brandInfoProviderRoute", "com.ixvovo.mmrmbrand.provider.BrandInfoProvider");
        addCreated("cmsSearchProvider", "com.ixvovo.mmrmcms.provider.CMSSearchProvider");
        addCreated("cmsSearchProviderKey", "com.ixvovo.mmrmcms.provider.CMSSearchProvider");
        addCreated("storeProvider", "com.ixvovo.mmrmstore.provider.StoreProvider");
        addCreated("storeProviderKey", "com.ixvovo.mmrmstore.provider.StoreProvider");
        addCreated("store_provider_path", "com.ixvovo.mmrmstore.provider.StoreProvider");
        addCreated("subscription_provider_route", "app.subscription.provider.SubscriptionProgramCountProvider");
        // Two route names lead to the same regular provider class.
        addCreated("regularRouterPath", "com.ixvovo.mmrmregular.provider.RegularProvider");
        addCreated("checkoutProviderPath", "com.ixvovo.mmrmregular.provider.RegularProvider");
        // A route whose target is a module class rather than a screen. Since it is marked created,
        // the router instantiates it instead of starting it.
        addCreated("memberCardModulePath", "module.DefaultModule");

        // A literal path, available without any resource lookup. It is the only entry getTarget
        // can answer before a context has been seen.
        PATHS.put("/point/PointInfoProvider", "com.ixvovo.mmrmpoint.provider.PointInfoProvider");
        // Added directly because PATHS bypasses addCreated. The class is already in the set from
        // pointInfoProvider above, so this add changes nothing, but it keeps the literal path
        // correct if those lines are removed.
        CREATED.add("com.ixvovo.mmrmpoint.provider.PointInfoProvider");
    }

    /**
     * Static-only holder; no instances.
     */
    private RouteTable() {
    }

    /**
     * The class name registered for the path, or null. The route strings are read through the
     * context on the first call.
     */
    static synchronized String getTarget(Context context, String path) {
        // With a null context on the first call, the map stays unbuilt, and the next call with a
        // context builds it. The check and the build run under the class lock, so two threads
        // arriving together build it only once.
        if (routes == null && context != null) {
            // The build starts from a copy of PATHS, so the static literal table is never changed,
            // and a route string whose value equals a literal path overrides it. For example, if
            // pointInfoProvider held "/point/PointInfoProvider", the put below would replace that
            // entry with the same class.
            routes = new HashMap<>(PATHS);
            // Resources come from the context passed in, so the paths are read from that context's
            // package and configuration, once.
            Resources resources = context.getResources();
            for (String[] route : ROUTE_STRINGS) {
                // Looks each name up as a string resource in the context's own package.
                // getIdentifier is a by-name search, which is one reason the map is built once
                // rather than on every call.
                int id = resources.getIdentifier(route[0], "string", context.getPackageName());
                // getIdentifier returns 0 when no string resource has that name. The pair is then
                // dropped, and its class is unreachable through this route string.
                if (id != 0) {
                    // The key is the resource's value, not its name. So "route_member_portal" is
                    // found by whatever path its string holds, and two names holding the same path
                    // leave only the later class in list order.
                    routes.put(resources.getString(id), route[1]);
                }
            }
        }
        // Before the map is built, only literal paths resolve: getTarget(null,
        // "/point/PointInfoProvider") returns the provider class, and any other path returns null.
        // After the build, a path that no resource produced also returns null, and the router
        // treats the route as missing.
        return routes == null ? PATHS.get(path) : routes.get(path);
    }

    /** True when the class is a service or fragment, created and returned rather than started. */
    static boolean isCreated(String className) {
        // Not synchronized: CREATED is filled only during class initialization, and the language
        // makes those writes visible to every thread that later uses the class.
        // HashSet.contains(null) returns false, so a failed lookup passed straight in reads as an
        // activity.
        return CREATED.contains(className);
    }

    /**
     * The same immutable list on every call; see the field for what happens if a caller tries to
     * change it.
     */
    static List<String> getInterceptors() {
        return INTERCEPTORS;
    }
}
