/*
 * Reports a store detail button click to the store event helper, then acts on its id: a web view,
 * the browser, or a popup of sub buttons whose picks run the same handling again. The caller's
 * LoadingListener learns of page load start and finish through a PageLoadListener adapter.
 */
package button;

import android.content.Context;

import com.ixvovo.mmrmbase.buttonid.BaseButtonIdManager;
import com.ixvovo.mmrmbase.model.local.ButtonBean;
import com.ixvovo.mmrmbase.widget.MoreButtonPopupMenu;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;
import com.ixvovo.mmrmnetwork.model.store.StoreInformationBean;
import com.ixvovo.mmrmstore.helper.StoreModuleEventHelper;

import app.util.PageLoadListener;

import java.util.List;

/**
 * Store detail bottom buttons: the click is reported to the store event callback, then the shared
 * ids 97 to 99 are opened the way BaseButtonIdManager does for every page.
 */
public class ButtonActionHandler extends BaseButtonIdManager {

    public static void handle(Context context, ButtonBean button, StoreInformationBean storeInfo,
                              BrandInformationBean brandInfo, LoadingListener listener) {
        // The click is reported before the id is checked, so every id is recorded, even one with
        // no action below. Each sub button picked from the popup is reported again as its own
        // click.
        StoreModuleEventHelper.getInstance().storeClickMainButton(storeInfo, button);
        PageLoadListener pageLoadListener = new PageLoadListener() {
            @Override
            public void onStart() {
                listener.onStartLoad();
            }

            @Override
            public void onFinish() {
                listener.onFinishLoad();
            }
        };
        // Ids other than these three fall to the default branch and do nothing once reported.
        switch (button.getButton_id()) {
            case BUTTON_ID_WEB_VIEW:
                openWebView(context, button, pageLoadListener);
                break;
            case BUTTON_ID_BROWSER:
                openBrowser(context, button, pageLoadListener);
                break;
            case BUTTON_ID_SUB_LIST:
                List<ButtonBean> subButtons = button.getSub_buttons();
                // The popup's position indexes subButtons. The pick recurses into handle with the
                // same store, brand and listener, so a nested sub list opens another popup.
                new MoreButtonPopupMenu(context)
                        .setLinkBeanList(subButtons)
                        .setOnPopMenuClickListener(position -> handle(context, subButtons.get(position), storeInfo, brandInfo, listener))
                        .build()
                        .show();
                break;
            default:
                break;
        }
    }

    public interface LoadingListener {
        void onStartLoad();

        void onFinishLoad();
    }
}
