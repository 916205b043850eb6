/*
 * Sends a tapped button to one action, chosen by its numeric button id. Ids 97 and 98 open the
 * button in a web view or an external browser through the base manager. Ids 2 and 3 navigate to
 * the profile or login route. Id 1 runs the caller's confirm callback.
 */
package app.button3;

import tw.com.beyondplaza.vip.R;

import android.content.Context;

import com.ixvovo.mmrmbase.buttonid.BaseButtonIdManager;
import com.ixvovo.mmrmbase.model.local.ButtonBean;

import app.util.PageLoadListener;


import router.RouterBuilder;

public class ButtonActionHandler extends BaseButtonIdManager {

    public interface ConfirmCallback {
        void onConfirm();
    }

    /**
     * Ids that match no case leave the switch without doing anything. The callback may be null,
     * and then id 1 also does nothing. buttonOpenParams is only passed on for ids 97 and 98.
     */
    public static void handleButton(Context context, ButtonBean button, ConfirmCallback callback, PageLoadListener buttonOpenParams) {
        int buttonId = button.getButton_id();

        switch (buttonId) {
            case 97:
                BaseButtonIdManager.openWebView(context, button, buttonOpenParams);
                break;
            case 98:
                BaseButtonIdManager.openBrowser(context, button, buttonOpenParams);
                break;
            case 2:
                // The route string comes from app resources, so the target is fixed by
                // R.string.profileRoute rather than by the button's own data.
                RouterBuilder.getInstance()
                        .build(context.getString(R.string.profileRoute))
                        .navigate();
                break;
            case 3:
                RouterBuilder.getInstance()
                        .build(context.getString(R.string.loginRoute))
                        .navigate();
                break;
            case 1:
                if (callback != null) {
                    callback.onConfirm();
                }
                break;
        }
    }

}
