/*
 * Turns a tap on an information-bar item into an action chosen by the item's button id. Ids 1 and
 * 2 go back to the caller's listener, and ids 3 and 6 go through LoginChecker with a path taken
 * from string resources. Ids 4 and 5 open pages through PointReflectHelper and
 * SubscriptionReflectHelper, and every other id is routed to the intercept path.
 */
package com.ixvovo.mmrmbase.buttonid;

import tw.com.beyondplaza.vip.R;

import android.content.Context;

import com.ixvovo.mmrmbase.LoginChecker;
import com.ixvovo.mmrmbase.helper.PointReflectHelper;
import com.ixvovo.mmrmbase.helper.SubscriptionReflectHelper;
import com.ixvovo.mmrmbase.model.local.InformationModel;

import router.RouterBuilder;

public class InformationButtonIdManager extends BaseButtonIdManager {
    /**
     * These must stay compile-time constants because they serve as case labels in
     * informationItemClick.
     */
    public static final int INFORMATION_BUTTON_ID_MY_POINT_DETAIL = 1;
    public static final int INFORMATION_BUTTON_ID_MY_COUPON = 2;
    public static final int INFORMATION_BUTTON_ID_MEMBER_HOME = 3;
    public static final int INFORMATION_BUTTON_ID_MY_POINT = 4;
    public static final int INFORMATION_BUTTON_ID_MY_SUBSCRIPTION = 5;
    public static final int INFORMATION_BUTTON_ID_LEVEL_UP = 6;

    /**
     * informationModel and its getButton() must be non-null; with a null listener, ids 1 and 2 do
     * nothing.
     */
    public static void informationItemClick(Context context,
                                            InformationModel informationModel,
                                            InformationClickListener listener) {
        switch (informationModel.getButton().getButton_id()) {
            case INFORMATION_BUTTON_ID_MY_POINT_DETAIL:
                if (listener != null) {
                    listener.onPointDetailClick();
                }
                break;
            case INFORMATION_BUTTON_ID_MY_COUPON:
                if (listener != null) {
                    listener.onMyCouponClick();
                }
                break;
            case INFORMATION_BUTTON_ID_MEMBER_HOME:
                LoginChecker.loginCheck(context,
                        context.getString(R.string.memberHomePath));
                break;
            case INFORMATION_BUTTON_ID_MY_POINT:
                PointReflectHelper.getInstance().openMyPointPage(context);
                break;
            case INFORMATION_BUTTON_ID_MY_SUBSCRIPTION:
                SubscriptionReflectHelper.getInstance().openMySubscriptionPage(context);
                break;
            case INFORMATION_BUTTON_ID_LEVEL_UP:
                LoginChecker.loginCheck(context,
                        context.getString(R.string.levelUpPath));
                break;
            // For example, id 98 matches no case, so it navigates with is_intercept true, route
            // code 14 and information_bar_button_id 98.
            default:
                RouterBuilder.getInstance()
                        .build(context.getString(R.string.interceptPath))
                        .withBoolean("is_intercept", true)
                        .withInt("intercept_route_code", 14)
                        .withInt("information_bar_button_id",
                                informationModel.getButton().getButton_id())
                        .navigation();
                break;
        }
    }

    /**
     * Called only for ids 1 and 2, so the host handles those two actions itself.
     */
    public interface InformationClickListener {
        void onPointDetailClick();

        void onMyCouponClick();
    }
}
