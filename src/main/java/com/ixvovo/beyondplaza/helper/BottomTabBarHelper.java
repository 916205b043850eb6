/*
 * Wires up and highlights the five-button bottom tab bar of an activity. `selectTabBarButton`
 * looks up the bar and attaches click handlers to all five buttons on every call. It then marks
 * the button matching `type` as selected, colours it with `project_second`, and sets whether it
 * can be clicked. Both methods go through `getBottomTabBarButton`, which maps the numbers 1 to 5
 * to home, member, pay, parking and shop.
 */
package com.ixvovo.beyondplaza.helper;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.LoginChecker;
import com.ixvovo.mmrmsignatures.GetSignatures;

import router.RouterBuilder;

import tw.com.beyondplaza.vip.R;

public class BottomTabBarHelper {

    public static void selectTabBarButton(Activity activity, int type, boolean isClickable) {
        ConstraintLayout view = activity.findViewById(R.id.bottom_tab_bar);
        // Activities whose layout has no `bottom_tab_bar` are left untouched: no listeners are set
        // and nothing is highlighted.
        if (view != null) {
            // set onclick listener
            setBottomTabBarButtonClickEvent(activity, view, 1);
            setBottomTabBarButtonClickEvent(activity, view, 2);
            setBottomTabBarButtonClickEvent(activity, view, 3);
            setBottomTabBarButtonClickEvent(activity, view, 4);
            setBottomTabBarButtonClickEvent(activity, view, 5);

            // A `type` outside 1..5 returns null here, so all listeners are still attached but no
            // button is highlighted.
            TextView textView = getBottomTabBarButton(view, type);
            if (textView != null) {
                textView.setSelected(true);
                textView.setTextColor(androidx.core.content.ContextCompat.getColor(activity, R.color.project_second));
                // Passing false keeps the tab for the current screen from reacting to taps.
                textView.setClickable(isClickable);
            }
        }
    }

    private static TextView getBottomTabBarButton(View view, int type) {
        int id = 0;
        // Unknown types return null at once instead of calling `findViewById` with id 0.
        switch (type) {
            case 1:
                id = R.id.btn_bottom_home;
                break;
            case 2:
                id = R.id.btn_bottom_member;
                break;
            case 3:
                id = R.id.btn_bottom_pay;
                break;
            case 4:
                id = R.id.btn_bottom_parking;
                break;
            case 5:
                id = R.id.btn_bottom_shop;
                break;
            default:
                return null;
        }
        return view.findViewById(id);
    }


    private static void setBottomTabBarButtonClickEvent(Activity activity, View view, int type) {
        TextView textView = getBottomTabBarButton(view, type);
        switch (type) {
            case 1:
                // The home and parking tabs route through RouterBuilder with NEW_TASK and
                // CLEAR_TOP flags.
                textView.setOnClickListener(view1 -> RouterBuilder.getInstance().build(activity.getString(R.string.router_home_home)).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(activity));
                break;
            case 2:
                // The member tab goes through LoginChecker, which receives the member-home route,
                // so the member screen is opened by way of the login check.
                textView.setOnClickListener(view1 -> LoginChecker.loginCheck(activity, activity.getString(R.string.router_member_home), null, 335544320));
                break;
            case 3:
                // The pay tab opens the member card QR code through the WalletHelper singleton.
                textView.setOnClickListener(view1 -> WalletHelper.getInstance().openMemberCardQrCode(activity));
                break;
            case 4:
                textView.setOnClickListener(view1 -> RouterBuilder.getInstance().build(activity.getString(R.string.router_app_parking)).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(activity));
                break;
            case 5:
                // The shop tab casts the activity to BaseActivity, so it must be one when clicked.
                // It passes the selection title, the EC URL, and the value GetSignatures returns
                // for "release".
                textView.setOnClickListener(view1 -> ECSSOHelper.onClick(
                        (BaseActivity) activity,
                        activity.getString(R.string.home_b_beyondselection),
                        activity.getString(R.string.ec_url),
                        GetSignatures.getEcKey(activity, "release")
                ));
                break;
            default:
                break;
        }
    }
}
