/*
 * Intercepts route requests whose extras carry the is_intercept flag and replaces each with
 * another action chosen by the route code and button id in those extras. That action may be
 * starting another route, calling WalletHelper, or passing a coupon route to LoginChecker. Flagged
 * requests are always interrupted, so the original route never runs; unflagged ones proceed
 * unchanged.
 */
package router.interceptor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.ixvovo.beyondplaza.helper.WalletHelper;
import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.LoginChecker;

import route.RouteRequest;
import routercallback.Chain;
import routertemplate.Interceptor2;
import router.RouterBuilder;

import tw.com.beyondplaza.vip.R;

// Handles routes whose extras mark them for interception; all other routes pass through.
public class RouteInterceptor implements Interceptor2 {
    /**
     * Stored by init and read only to check the login state for route code 10.
     */
    private Context appContext;

    @Override
    public void init(Context context) {
        appContext = context;
    }

    @Override
    public void intercept(RouteRequest request, Chain chain) {
        // getBoolean returns false when the key is absent, so only an explicit true triggers
        // interception.
        if (request.getExtras() != null && request.getExtras().getBoolean("is_intercept")) {
            Bundle bundle = request.getExtras();
            int interceptRouteCode = bundle.getInt("intercept_route_code");
            // Replacement actions run against the activity the application last recorded, and its
            // strings supply the route paths.
            Activity currentActivity = BaseMyApplication.getLastActivity();
            // The code checks are separate ifs rather than else-ifs, but each tests a different
            // route code, so at most one of them acts.
            if (interceptRouteCode == 5 && bundle.getInt("member_portal_button_id") == 100) {
                // Only this route is started with the activity passed in; the others call start()
                // without one.
                RouterBuilder.builder().to(currentActivity.getString(R.string.router_app_activation_verify)).start(currentActivity);
            }
            if (interceptRouteCode == 4) {
                // A missing button id reads as 0, which matches no case, so nothing is opened but
                // the request is still interrupted.
                switch (bundle.getInt("member_interceptor_main_button_id")) {
                    case 100:
                        RouterBuilder.builder().to(currentActivity.getString(R.string.member_router_add_receipt)).start();
                        break;
                    case 101:
                        RouterBuilder.builder().to(currentActivity.getString(R.string.member_router_member_updating_password)).start();
                        break;
                    case 102:
                        WalletHelper.getInstance().openWalletManageCardPage(currentActivity);
                        break;
                    case 103:
                        String mycoupon = currentActivity.getString(R.string.router_mycoupon_mycoupon);
                        LoginChecker.loginCheck(currentActivity, mycoupon);
                        break;
                    case 104:
                        String couponactivity = currentActivity.getString(R.string.router_couponactivity_couponactivity);
                        LoginChecker.loginCheck(currentActivity, couponactivity);
                        break;
                }
            }
            if (interceptRouteCode == 2) {
                switch (bundle.getInt("home_interceptor_main_drawer_button_id")) {
                    case 100:
                        RouterBuilder.builder().to(currentActivity.getString(R.string.router_app_parking)).start();
                        break;
                    case 101:
                        WalletHelper.getInstance().openWalletManageCardPage(currentActivity);
                        break;
                    case 102:
                        String router = currentActivity.getString(R.string.router_mycoupon_mycoupon);
                        LoginChecker.loginCheck(currentActivity, router);
                        break;
                    case 103:
                        String routercoupon = currentActivity.getString(R.string.router_couponactivity_couponactivity);
                        LoginChecker.loginCheck(currentActivity, routercoupon);
                        break;
                }
            }
            // Route code 10 acts only when LoginChecker reports a login for the application
            // context; otherwise nothing happens.
            if (interceptRouteCode == 10 && bundle.getInt("setting_home_main_button_id") == 100 && LoginChecker.isLogin(appContext)) {
                WalletHelper.getInstance().checkSettingPaymentPassword(currentActivity);
            }
            // Interrupting with null ends the chain for every flagged request, whether or not any
            // branch matched.
            chain.interrupt(null);
        } else {
            chain.proceed(request);
        }
    }
}
