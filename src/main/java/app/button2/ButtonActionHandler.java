/*
 * Dispatches a tapped settings button by its numeric id: id 1 opens the debug tools, 2 and 3 hand
 * off to the caller's callback, 97 and 98 open the button's target in a web view or an external
 * browser, and any other id is routed to the intercept screen carrying that id.
 */
package app.button2;

import tw.com.beyondplaza.vip.R;

import android.content.Context;

import com.ixvovo.mmrmbase.buttonid.BaseButtonIdManager;
import com.ixvovo.mmrmbase.model.local.ButtonBean;

import app.common.DebugTools;
import app.util.PageLoadListener;


import router.RouterBuilder;

public class ButtonActionHandler extends BaseButtonIdManager {

    /**
     * Only ids 2 and 3 touch callback and only 97 and 98 pass params on, so either argument may be
     * null when the button id needs the other one or neither.
     */
    public static void handleButtonClick(Context context, ButtonBean button, ButtonActionCallback callback, PageLoadListener params) {
        switch (button.getButton_id()) {
            case 1:
                DebugTools.open(context);
                break;
            case 2:
                callback.onWalletSettingClick();
                break;
            case 3:
                callback.onTapPaySettingClick();
                break;
            case 97:
                openWebView(context, button, params);
                break;
            case 98:
                openBrowser(context, button, params);
                break;
            default:
                // unhandled buttons go through the intercept route
                RouterBuilder.getInstance().build(context.getString(R.string.interceptRoute))
                        .withBoolean("is_intercept", true)
                        .withInt("intercept_route_code", 10)
                        .withInt("setting_home_main_button_id", button.getButton_id())
                        .navigation();
                break;
        }
    }

    public interface ButtonActionCallback {
        void onWalletSettingClick();
        void onTapPaySettingClick();
    }
}
