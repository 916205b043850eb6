/*
 * Maps the numeric id of a clicked button to an action for five button groups: main, login
 * accessory, login third-party, portal and portal third-party. Each static handler switches on
 * buttonBean.getButton_id() and does one of three things: it builds a RouterBuilder route from a
 * string resource, calls a helper's open method, or hands control back through the caller's
 * Callback. Ids without their own case fall to a default that navigates to an interceptor route.
 * That route is flagged with is_intercept and carries a group-specific intercept_route_code, plus
 * the original id under a group-specific key. No state is kept between calls.
 */
package app.button;

import tw.com.beyondplaza.vip.R;

import android.content.Context;

import appconfig.AppConfig;

import com.ixvovo.mmrmbase.LoginChecker;
import com.ixvovo.mmrmbase.buttonid.BaseButtonIdManager;
import com.ixvovo.mmrmbase.helper.MemberReflectHelper;
import com.ixvovo.mmrmbase.helper.MissionHelper;
import com.ixvovo.mmrmbase.helper.PointReflectHelper;
import com.ixvovo.mmrmbase.helper.RegularReflectHelper;
import com.ixvovo.mmrmbase.helper.SubscriptionReflectHelper;
import com.ixvovo.mmrmbase.helper.TSWalletReflectHelper;
import com.ixvovo.mmrmbase.helper.TapPayReflectHelper;
import com.ixvovo.mmrmbase.model.local.ButtonBean;

import app.util.PageLoadListener;
import router.RouterBuilder;

public class ButtonClickHandler extends BaseButtonIdManager {
    /**
     * Lets the caller finish a click itself. onDone is called only for login third-party id 2,
     * portal id 3 and portal third-party id 1, and a null callback makes those ids do nothing.
     */
    public interface Callback {
        void onDone();
    }

    /**
     * Ids 1 to 24 each have a fixed destination, and only ids 97 and 98 use buttonOpenParams.
     * Every other id goes to the main interceptor route with intercept_route_code 4; for example,
     * id 30 navigates there with member_interceptor_main_button_id set to 30.
     */
    public static void onMainButtonClick(Context context, ButtonBean buttonBean, PageLoadListener buttonOpenParams) {
        switch (buttonBean.getButton_id()) {
            case 1:
                RouterBuilder.getInstance().build(context.getString(R.string.mainButton1Route)).navigate();
                break;
            case 2:
                PointReflectHelper.getInstance().openMyPointPage(context);
                break;
            case 3:
                RouterBuilder.getInstance().build(context.getString(R.string.mainButton3Route)).navigate();
                break;
            case 4:
                RouterBuilder.getInstance().build(context.getString(R.string.mainButton4Route)).navigate();
                break;
            case 5:
                RouterBuilder.getInstance().build(context.getString(R.string.mainButton5Route)).navigate();
                break;
            case 6:
                TSWalletReflectHelper.getInstance().openWalletCardListPage(context);
                break;
            case 7:
                // Ids 7, 8, 10, 11, 14 and 18 pass the context to navigateWith, while the other
                // routed ids call navigate() with no context.
                RouterBuilder.getInstance().build(context.getString(R.string.mainButton7Route)).navigateWith(context);
                break;
            case 8:
                RouterBuilder.getInstance().build(context.getString(R.string.mainButton8Route)).navigateWith(context);
                break;
            case 9:
                SubscriptionReflectHelper.getInstance().openMySubscriptionPage(context);
                break;
            case 10:
                RouterBuilder.getInstance().build(context.getString(R.string.mainButton10Route)).navigateWith(context);
                break;
            case 11:
                RouterBuilder.getInstance().build(context.getString(R.string.mainButton11Route)).navigateWith(context);
                break;
            case 12:
                TapPayReflectHelper.getInstance().openTapPayCardListPage(context);
                break;
            case 13:
                MemberReflectHelper.getInstance().showMemberCard(context);
                break;
            case 14:
                RouterBuilder.getInstance().build(context.getString(R.string.mainButton14Route)).navigateWith(context);
                break;
            case 15:
                MissionHelper.getInstance().openMissionList(context);
                break;
            case 16:
                MissionHelper.getInstance().openMyMission(context);
                break;
            case 17:
                MissionHelper.getInstance().openMyAchievement(context);
                break;
            case 18:
                RouterBuilder.getInstance().build(context.getString(R.string.mainButton18Route)).navigateWith(context);
                break;
            case 19:
                RegularReflectHelper.getInstance().openOrderHistoryPage(context);
                break;
            case 20:
                SubscriptionReflectHelper.getInstance().openSubscriptionMyOrderHistoryPage(context);
                break;
            case 21:
                RouterBuilder.getInstance().build(context.getString(R.string.mainButton21Route)).navigate();
                break;
            case 22:
                RouterBuilder.getInstance().build(context.getString(R.string.mainButton22Route)).navigate();
                break;
            case 23:
                // Id 23 does not navigate here; the route string and the context are handed to
                // LoginChecker.loginCheck instead.
                LoginChecker.loginCheck(context, context.getString(R.string.mainButton23Route));
                break;
            case 24:
                SubscriptionReflectHelper.getInstance().openSubscriptionPage(context);
                break;
            // Ids 97 and 98 pass the whole bean together with buttonOpenParams on to openWebView
            // and openBrowser respectively.
            case 97:
                openWebView(context, buttonBean, buttonOpenParams);
                break;
            case 98:
                openBrowser(context, buttonBean, buttonOpenParams);
                break;
            default:
                // Unknown main ids are not dropped: the interceptor route receives is_intercept
                // true, code 4 and the id, so the destination can decide what to do with it.
                RouterBuilder.getInstance()
                        .build(context.getString(R.string.mainInterceptorRoute))
                        .withBoolean("is_intercept", true)
                        .withInt("intercept_route_code", 4)
                        .withInt("member_interceptor_main_button_id", buttonBean.getButton_id())
                        .navigate();
        }
    }

    /**
     * Id 1 opens a fixed route, and id 2 picks a forgot-password screen from the member config.
     * Other ids go to the login interceptor route with code 12.
     */
    public static void onLoginAccessoryButtonClick(Context context, ButtonBean buttonBean) {
        int buttonId = buttonBean.getButton_id();

        switch (buttonId) {
            case 1:
                RouterBuilder.getInstance().build(context.getString(R.string.loginAccessoryButton1Route)).navigate();
                break;

            case 2:
                // Only the configured values "sms" and "sq" lead anywhere; any other style matches
                // no case, so a click on id 2 then does nothing.
                switch (AppConfig.getInstance().getMemberConfig().getMemberForgetPasswordStyle()) {
                    case "sms":
                        RouterBuilder
                                .getInstance()
                                .build(context.getString(R.string.smsForgetPasswordRoute))
                                .navigate();
                        break;

                    case "sq": {
                        RouterBuilder
                                .getInstance()
                                .build(context.getString(R.string.sqForgetPasswordRoute))
                                .navigate();
                        break;
                    }
                }
                break;

            default:
                // Unhandled accessory ids reach the login interceptor with code 12, and the id is
                // carried under member_login_accessory_button_id.
                RouterBuilder.getInstance()
                        .build(context.getString(R.string.loginInterceptorRoute))
                        .withBoolean("is_intercept", true)
                        .withInt("intercept_route_code", 12)
                        .withInt("member_login_accessory_button_id", buttonBean.getButton_id())
                        .navigate();
                break;
        }
    }

    /**
     * Only id 2 has its own case. Ids 97, 98 and 99, which LoginThirdPartyButtonIds also lists,
     * reach the default here and go to the login interceptor with code 13.
     */
    public static void onLoginThirdPartyButtonClick(Context context, ButtonBean buttonBean, Callback callback) {
        int buttonId = buttonBean.getButton_id();

        switch (buttonId) {
            case 2:
                if (callback != null) {
                    callback.onDone();
                }
                break;

            default:
                RouterBuilder.getInstance()
                        .build(context.getString(R.string.loginInterceptorRoute))
                        .withBoolean("is_intercept", true)
                        .withInt("intercept_route_code", 13)
                        .withInt("member_login_third_party_button_id", buttonBean.getButton_id())
                        .navigate();
                break;
        }
    }

    /**
     * Ids 1 and 2 navigate and id 3 defers to the callback. Other ids go to the login interceptor
     * route with code 5 under member_portal_button_id.
     */
    public static void onPortalButtonClick(Context context, ButtonBean buttonBean, Callback callback) {
        int buttonId = buttonBean.getButton_id();

        switch (buttonId) {
            case 1:
                RouterBuilder.getInstance().build(context.getString(R.string.portalButton1Route)).navigate();
                break;

            case 2:
                // Portal id 2 reuses the loginAccessoryButton1Route resource, so it opens the same
                // destination as login accessory id 1.
                RouterBuilder.getInstance().build(context.getString(R.string.loginAccessoryButton1Route)).navigate();
                break;

            case 3:
                if (callback != null) {
                    callback.onDone();
                }
                break;

            default:
                RouterBuilder.getInstance()
                        .build(context.getString(R.string.loginInterceptorRoute))
                        .withBoolean("is_intercept", true)
                        .withInt("intercept_route_code", 5)
                        .withInt("member_portal_button_id", buttonBean.getButton_id())
                        .navigate();
                break;
        }
    }

    /**
     * Works like onLoginThirdPartyButtonClick, with id 1 as the callback case and code 11. Ids 97,
     * 98 and 99 from PortalThirdPartyButtonIds fall to the default.
     */
    public static void onPortalThirdPartyButtonClick(Context context, ButtonBean buttonBean, Callback callback) {
        int buttonId = buttonBean.getButton_id();

        switch (buttonId) {
            case 1:
                if (callback != null) {
                    callback.onDone();
                }
                break;

            default:
                RouterBuilder.getInstance()
                        .build(context.getString(R.string.loginInterceptorRoute))
                        .withBoolean("is_intercept", true)
                        .withInt("intercept_route_code", 11)
                        .withInt("member_portal_third_party_button_id", buttonBean.getButton_id())
                        .navigate();
                break;
        }
    }
}
