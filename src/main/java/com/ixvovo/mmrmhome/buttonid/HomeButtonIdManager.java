/*
 * Turns a tapped ButtonBean into a navigation action for three home-screen surfaces: the
 * navigation bar, the main button list and the side drawer, each with its own static dispatcher.
 * Every dispatcher first records the click through HomeModuleEventHelper and then switches on the
 * bean's button id. Each case then opens a route through RouterBuilder, passes a route string to
 * LoginChecker, calls a page-opening helper singleton, or calls back into the caller's listener.
 * The same id means a different target on each surface: id 1 opens the home route from the main
 * buttons, the QR-code route from the drawer, and the drawer callback from the navigation bar. Ids
 * with no case of their own go to the interceptor route with a code naming the surface and the raw
 * id.
 */
package com.ixvovo.mmrmhome.buttonid;

import android.content.Context;

import com.ixvovo.mmrmbase.LoginChecker;
import com.ixvovo.mmrmbase.buttonid.BaseButtonIdManager;
import com.ixvovo.mmrmbase.helper.MissionHelper;
import com.ixvovo.mmrmbase.helper.PointReflectHelper;
import com.ixvovo.mmrmbase.helper.SubscriptionReflectHelper;
import com.ixvovo.mmrmbase.helper.TSWalletReflectHelper;
import com.ixvovo.mmrmbase.helper.TapPayReflectHelper;
import com.ixvovo.mmrmbase.helper.VoucherReflectHelper;
import com.ixvovo.mmrmbase.model.local.ButtonBean;
import com.ixvovo.mmrmbase.widget.MoreButtonPopupMenu;
import com.ixvovo.mmrmhome.R;
import com.ixvovo.mmrmhome.helper.HomeModuleEventHelper;

import appconfig.AppConfig;
import app.util.PageLoadListener;
import router.RouterBuilder;

import java.util.List;

/**
 * Holds no state; every method is static, and the listener interfaces let callers handle cases
 * that need the screen itself, such as opening the drawer or showing the member card.
 */
public class HomeButtonIdManager extends BaseButtonIdManager {

    /**
     * Dispatches a navigation bar tap using the NavigationButtonIdEnum constants;
     * HomeNavigationButtonManager wires it to every icon it builds. Cases that rely on the
     * listener do nothing when clickListener is null.
     */
    public static void navigationBarItemClick(Context context, ButtonBean buttonBean, NavBarItemClickListener clickListener) {
        // The event is logged before the switch, so every tap is recorded, including ids that end
        // at the interceptor.
        HomeModuleEventHelper.getInstance().homeClickNavButton(buttonBean);
        switch (buttonBean.getButton_id()) {
            case NavigationButtonIdEnum.NAVIGATION_DRAWER:
                if (clickListener != null) {
                    clickListener.onDrawerClick();
                }
                break;
            case NavigationButtonIdEnum.NAVIGATION_MEMBER_CARD:
                if (clickListener != null) {
                    clickListener.onMemberCardClick();
                }
                break;
            case NavigationButtonIdEnum.NAVIGATION_MEMBER_MY_COUPON:
                // The my-coupon route goes to LoginChecker instead of being opened directly, as
                // with main button 8 and drawer item 3.
                LoginChecker.loginCheck(context, context.getString(R.string.router_mycoupon_mycoupon));
                break;
            case NavigationButtonIdEnum.NAVIGATION_MEMBER_COUPON:
                // The coupon route opens directly, without the LoginChecker step used by the
                // my-coupon case above.
                RouterBuilder.create().route(context.getString(R.string.router_couponactivity_couponactivity)).go();
                break;
            case NavigationButtonIdEnum.NAVIGATION_NEWS:
                RouterBuilder.create().route(context.getString(R.string.router_news_newslist)).go(context);
                break;
            case NavigationButtonIdEnum.NAVIGATION_MESSAGE_INBOX:
                RouterBuilder.create().route(context.getString(R.string.router_message_messagehome)).go(context);
                break;
            case NavigationButtonIdEnum.NAVIGATION_TAISHIN_WALLET:
                // Wallet and subscription pages open through helper singletons rather than route
                // strings, so their targets are not visible here.
                TSWalletReflectHelper.getInstance().openWalletCardListPage(context);
                break;
            case NavigationButtonIdEnum.NAVIGATION_MYSUBSCRIPTION:
                SubscriptionReflectHelper.getInstance().openMySubscriptionPage(context);
                break;
            case NavigationButtonIdEnum.NAVIGATION_TAPPAY_WALLET:
                TapPayReflectHelper.getInstance().openTapPayCardListPage(context);
                break;
            // Code 3 marks a navigation bar origin. Ids that NavigationButtonIdEnum accepts but
            // that have no case here, such as 97, 98 and 99, end up here; for example id 98 goes
            // to the interceptor with intercept_route_code 3 and
            // home_interceptor_main_navigation_button_id 98.
            default:
                RouterBuilder.create().route(context.getString(R.string.route_interceptor)).putBoolean("is_intercept", true).putInt("intercept_route_code", 3).putInt("home_interceptor_main_navigation_button_id", buttonBean.getButton_id()).go();
        }
    }


    /**
     * Dispatches a main-button tap by bare numeric id. buttonOpenParams is used only by the web
     * view and browser cases 97 and 98 and is passed on unchanged into nested popup clicks;
     * clickListener is used only by case 9 and is passed on in the same way.
     */
    public static void bottomButtonsItemClick(Context context, ButtonBean buttonBean, MainButtonItemClickListener clickListener, PageLoadListener buttonOpenParams) {
        HomeModuleEventHelper.getInstance().homeClickMainButton(buttonBean);
        switch (buttonBean.getButton_id()) {
            case 1:
                RouterBuilder.create().route(context.getString(R.string.router_home_home)).go();
                break;
            case 2:
                RouterBuilder.create().route(context.getString(R.string.router_news_newslist)).go();
                break;
            case 3:
                RouterBuilder.create().route(context.getString(R.string.router_couponactivity_couponactivity)).go();
                break;
            case 4:
                // The LoginChecker cases (4, 6, 8, 16, 17) pass only the route string; the other
                // route cases build the route and open it directly.
                LoginChecker.loginCheck(context, context.getString(R.string.route_qr_code));
                break;
            case 5:
                RouterBuilder.create().route(context.getString(R.string.route_store)).go();
                break;
            case 6:
                LoginChecker.loginCheck(context, context.getString(R.string.route_member_barcode));
                break;
            case 7:
                // The point, mission and subscription cases open pages through helper singletons,
                // so their destinations are decided outside this switch.
                PointReflectHelper.getInstance().openMyPointPage(context);
                break;
            case 8:
                LoginChecker.loginCheck(context, context.getString(R.string.router_mycoupon_mycoupon));
                break;
            case 9:
                // Without a listener this case does nothing, because the point detail view is left
                // to the caller.
                if (clickListener != null) {
                    clickListener.onPointDetailClick();
                }
                break;
            case 10:
                RouterBuilder.create().route(context.getString(R.string.route_scan)).go();
                break;
            case 11: {
                // Menu list route depends on the configured menu list style
                String menuListStyle = AppConfig.getInstance().getStyleConfig().getMenuListStyle();
                // A switch on a null String throws NullPointerException, so the style config must
                // supply a non-null menu list style here.
                String menuListRoute;
                switch (menuListStyle) {
                    case "fusion":
                        menuListRoute = context.getString(R.string.route_menu_list_fusion);
                        break;
                    case "discrete":
                        menuListRoute = context.getString(R.string.route_menu_list_discrete);
                        break;
                    // Any style other than "fusion" or "discrete" leaves the route empty, and that
                    // empty route is still handed to the router.
                    default:
                        menuListRoute = "";
                        break;
                }
                RouterBuilder.create().route(menuListRoute).go();
                break;
            }
            case 12:
                RouterBuilder.create().route(context.getString(R.string.route_about)).go();
                break;
            case 13:
                RouterBuilder.create().route(context.getString(R.string.route_offer)).go();
                break;
            case 14:
                RouterBuilder.create().route(context.getString(R.string.router_message_messagehome)).go(context);
                break;
            case 15:
                RouterBuilder.create().route(context.getString(R.string.route_contact)).go(context);
                break;
            case 16:
                LoginChecker.loginCheck(context, context.getString(R.string.route_point_top_up));
                break;
            case 17:
                LoginChecker.loginCheck(context, context.getString(R.string.route_point_history));
                break;
            case 18:
                MissionHelper.getInstance().openMissionList(context);
                break;
            case 19:
                MissionHelper.getInstance().openMyMission(context);
                break;
            case 20:
                MissionHelper.getInstance().openMyAchievement(context);
                break;
            case 21:
                SubscriptionReflectHelper.getInstance().openSubscriptionPage(context);
                break;
            // Ids 97 and 98 use openWebView and openBrowser inherited from BaseButtonIdManager,
            // with the bean and the open params; the drawer handles the same two ids the same way.
            case 97:
                openWebView(context, buttonBean, buttonOpenParams);
                break;
            case 98:
                openBrowser(context, buttonBean, buttonOpenParams);
                break;
            case 99:
                // Id 99 is a container: its sub_buttons fill a popup menu instead of opening a
                // page.
                List<ButtonBean> buttonList = buttonBean.getSub_buttons();
                MoreButtonPopupMenu moreButtonPopupMenu = new MoreButtonPopupMenu(context);
                moreButtonPopupMenu.setLinkBeanList(buttonList);
                moreButtonPopupMenu.setOnPopMenuClickListener(index -> {
                    // A chosen entry re-enters this method with that sub-button, so it is logged
                    // again and may itself be a 97, a 98 or another 99 that opens a further popup.
                    // The index is read from buttonList, the same list given to the menu.
                    HomeButtonIdManager.bottomButtonsItemClick(context, buttonList.get(index), clickListener, buttonOpenParams);
                });
                moreButtonPopupMenu.build().show();
                break;


            // Code 1 marks a main-button origin; for example id 42 routes to the interceptor with
            // intercept_route_code 1 and home_interceptor_main_button_button_id 42.
            default:
                RouterBuilder.create().route(context.getString(R.string.route_interceptor)).putBoolean("is_intercept", true).putInt("intercept_route_code", 1).putInt("home_interceptor_main_button_button_id", buttonBean.getButton_id()).go();
                break;
        }
    }


    /**
     * Dispatches a side-menu tap. It logs through sideMenuClickMainButton rather than the
     * main-button event, and it covers ids 1 to 40 plus 97 and 98, with no popup case for 99.
     */
    public static void homeDrawerItemClick(Context context, ButtonBean buttonBean, DrawerItemClickListener clickListener, PageLoadListener buttonOpenParams) {
        HomeModuleEventHelper.getInstance().sideMenuClickMainButton(buttonBean);
        switch (buttonBean.getButton_id()) {
            case 1:
                LoginChecker.loginCheck(context, context.getString(R.string.route_qr_code));
                break;
            case 2:
                // Member card, point detail, FAQ and config feature items need the listener and do
                // nothing when it is null.
                if (clickListener != null) {
                    clickListener.onMemberCardClick();
                }
                break;
            case 3:
                LoginChecker.loginCheck(context, context.getString(R.string.router_mycoupon_mycoupon));
                break;
            case 4:
                PointReflectHelper.getInstance().openMyPointPage(context);
                break;
            case 5:
                LoginChecker.loginCheck(context, context.getString(R.string.route_member_barcode));
                break;
            case 6:
                RouterBuilder.create().route(context.getString(R.string.router_message_messagehome)).go();
                break;
            case 7:
                RouterBuilder.create().route(context.getString(R.string.router_home_home)).go();
                break;
            case 8:
                RouterBuilder.create().route(context.getString(R.string.router_news_newslist)).go();
                break;
            case 9:
                RouterBuilder.create().route(context.getString(R.string.route_offer)).go();
                break;
            case 10:
                RouterBuilder.create().route(context.getString(R.string.route_scan)).go();
                break;
            case 11: {
                // Menu list route depends on the configured menu list style
                String menuListStyle = AppConfig.getInstance().getStyleConfig().getMenuListStyle();
                // Uses the same style lookup and empty-route fallback as main button 11, so the
                // two cases need the same set of styles.
                String menuListRoute;
                switch (menuListStyle) {
                    case "fusion":
                        menuListRoute = context.getString(R.string.route_menu_list_fusion);
                        break;
                    case "discrete":
                        menuListRoute = context.getString(R.string.route_menu_list_discrete);
                        break;
                    default:
                        menuListRoute = "";
                        break;
                }
                RouterBuilder.create().route(menuListRoute).go();
                break;
            }
            case 12:
                RouterBuilder.create().route(context.getString(R.string.router_couponactivity_couponactivity)).go();
                break;
            case 13:
                RouterBuilder.create().route(context.getString(R.string.route_store)).go();
                break;
            case 14:
                RouterBuilder.create().route(context.getString(R.string.route_contact)).go();
                break;
            case 15:
                RouterBuilder.create().route(context.getString(R.string.route_brand)).go();
                break;
            case 16:
                if (clickListener != null) {
                    clickListener.onPointDetailClick();
                }
                break;
            case 17:
                TSWalletReflectHelper.getInstance().openWalletCardListPage(context);
                break;
            // Config features are chosen by index: item 18 passes 1, item 22 passes 2 and item 19
            // passes 3, so the index does not follow the order of the button ids.
            case 18:
                if (clickListener != null) {
                    clickListener.onConfigFeatureClick(1);
                }
                break;
            case 19:
                if (clickListener != null) {
                    clickListener.onConfigFeatureClick(3);
                }
                break;
            case 20:
                if (clickListener != null) {
                    clickListener.onFAQClick();
                }
                break;
            case 21:
                RouterBuilder.create().route(context.getString(R.string.router_setting_home)).go(context);
                break;
            case 22:
                if (clickListener != null) {
                    clickListener.onConfigFeatureClick(2);
                }
                break;
            case 23:
                // Profile, exchange, distribute, point and voucher routes all pass through
                // LoginChecker rather than opening directly.
                LoginChecker.loginCheck(context, context.getString(R.string.route_member_profile));
                break;
            case 24:
                TSWalletReflectHelper.getInstance().openWalletManageCardPage(context);
                break;
            case 25:
                RouterBuilder.create().route(context.getString(R.string.route_about)).go(context);
                break;
            case 26:
                LoginChecker.loginCheck(context, context.getString(R.string.route_exchange_list));
                break;
            case 27:
                LoginChecker.loginCheck(context, context.getString(R.string.route_distribute_list));
                break;
            case 28:
                SubscriptionReflectHelper.getInstance().openSubscriptionPage(context);
                break;
            case 29:
                LoginChecker.loginCheck(context, context.getString(R.string.route_point_top_up));
                break;
            case 30:
                LoginChecker.loginCheck(context, context.getString(R.string.route_point_history));
                break;
            case 31:
                LoginChecker.loginCheck(context, context.getString(R.string.route_point_exchange));
                break;
            case 32:
                TapPayReflectHelper.getInstance().openTapPayCardListPage(context);
                break;
            case 33:
                MissionHelper.getInstance().openMissionList(context);
                break;
            case 34:
                MissionHelper.getInstance().openMyMission(context);
                break;
            case 35:
                MissionHelper.getInstance().openMyAchievement(context);
                break;
            case 36:
                // The voucher box list pages open through a helper singleton, while item 38 uses a
                // route string through LoginChecker.
                VoucherReflectHelper.getInstance().openMyVoucherBoxExchangeListPage(context);
                break;
            case 37:
                VoucherReflectHelper.getInstance().openMyVoucherBoxDistributeListPage(context);
                break;
            case 38:
                LoginChecker.loginCheck(context, context.getString(R.string.route_voucher));
                break;
            case 39:
                SubscriptionReflectHelper.getInstance().openMySubscriptionPage(context);
                break;
            case 40:
                SubscriptionReflectHelper.getInstance().openSubscriptionMyOrderHistoryPage(context);
                break;
            case 97:
                openWebView(context, buttonBean, buttonOpenParams);
                break;
            case 98:
                openBrowser(context, buttonBean, buttonOpenParams);
                break;
            // Code 2 marks a drawer origin; for example id 99 or id 41 reaches the interceptor
            // with intercept_route_code 2 and the id under home_interceptor_main_drawer_button_id.
            default:
                RouterBuilder.create().route(context.getString(R.string.route_interceptor)).putBoolean("is_intercept", true).putInt("intercept_route_code", 2).putInt("home_interceptor_main_drawer_button_id", buttonBean.getButton_id()).go();
                break;
        }
    }

    /**
     * Callbacks for main-button cases the dispatcher cannot finish itself; bottomButtonsItemClick
     * calls onPointDetailClick for id 9.
     */
    public interface MainButtonItemClickListener {
        void onMemberCardClick();

        void onPointDetailClick();
    }

    /**
     * Callbacks for the navigation bar: onDrawerClick for NAVIGATION_DRAWER and onMemberCardClick
     * for NAVIGATION_MEMBER_CARD.
     */
    public interface NavBarItemClickListener {
        void onDrawerClick();

        void onMemberCardClick();
    }

    /**
     * Callbacks for drawer items: member card (2), point detail (16), FAQ (20) and config features
     * (18, 19, 22).
     */
    public interface DrawerItemClickListener {
        void onMemberCardClick();

        void onPointDetailClick();

        void onFAQClick();

        /**
         * homeDrawerItemClick passes 1, 2 or 3 as the index.
         */
        void onConfigFeatureClick(int index);
    }
}
