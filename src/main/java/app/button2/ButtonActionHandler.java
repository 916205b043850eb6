package app.button2;

import android.content.Context;

import com.ixvovo.mmrmbase.buttonid.BaseButtonIdManager;
import com.ixvovo.mmrmbase.model.local.ButtonBean;

import app.common.DebugTools;
import app.common.ButtonOpenParams;

import app.res.ids.StringRes;

import s1.a_2;

public class ButtonActionHandler extends BaseButtonIdManager {

    /**
     * Ids 1, 2, 3, 97 and 98 are handled directly; every other id is sent to the intercept route
     * with the button id attached.
     */
    public static void handleButtonClick(Context context, ButtonBean button, ButtonActionCallback callback, ButtonOpenParams params) {
        switch (button.getButton_id()) {
            case 1:
                DebugTools.open(context);
                break;
            case 2:
                callback.onOption2();
                break;
            case 3:
                callback.onOption3();
                break;
            case 97:
                openWebView(context, button, params);
                break;
            case 98:
                openBrowser(context, button, params);
                break;
            default:
                // unhandled buttons go through the intercept route
                a_2.c().a(context.getString(StringRes.interceptRoute))
                        .J("is_intercept", true)
                        .P("intercept_route_code", 10)
                        .P("setting_home_main_button_id", button.getButton_id())
                        .A();
                break;
        }
    }

    /**
     * Receives the two button actions that the handler leaves to the caller.
     */
    public interface ButtonActionCallback {
        void onOption2();
        void onOption3();
    }
}
