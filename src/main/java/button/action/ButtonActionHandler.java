/*
 * Turns a tapped button into an action chosen by its numeric id, with separate id tables for
 * bottom-bar buttons and main buttons. Most ids hand a request code to ConfigHandler.handleConfig
 * or open a web page. Any id not listed falls through to an intercept route that carries the id
 * and a route code. Load start and finish are relayed to an optional ButtonActionListener, and a
 * null listener is simply skipped.
 */
package button.action;

import android.content.Context;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.buttonid.BaseButtonIdManager;
import com.ixvovo.mmrmbase.helper.ConfigHandler;
import com.ixvovo.mmrmbase.model.local.ButtonBean;
import com.ixvovo.mmrmservice.ServiceStringRes;

import app.util.PageLoadListener;
import router.RouterBuilder;

public class ButtonActionHandler extends BaseButtonIdManager {

    /**
     * Only ids 1 and 98 are handled here. Every other id goes to the intercept route with code 9
     * and the id under service_home_bottom_button_id, including ids the main table knows, such as
     * 3 or 97. For example, id 5 is intercepted here, while dispatchMainButton runs config code 2
     * for it.
     */
    public static void dispatchBottomButton(final Context context, ButtonBean item, ButtonActionListener listener) {

        int button_id = item.getButton_id();
        if (button_id == 1){
            // Bottom id 1 passes config code 4, not the code 1 that the main table uses for the
            // same id.
            ConfigHandler.handleConfig(context, 4, new ConfigHandler.ConfigHandlerLoadListener() {
                @Override
                public void onStartLoad() {
                    if (listener != null) {listener.onStartLoad();}
                }

                @Override
                public void onFinishLoad() {
                    if (listener != null) {listener.onFinishLoad();}
                }
            });

        } else if (button_id == 98){
            //網頁跳轉外部瀏覽器
            openBrowser(context, item, new PageLoadListener() {
                // For id 98 the progress dialog is driven directly on the context rather than
                // through the listener, so the context must be a BaseActivity for this cast to
                // succeed.
                @Override
                public void onStart() {
                    ((BaseActivity)context).showProgressDialog();
                }

                @Override
                public void onFinish() {
                    ((BaseActivity)context).dismissProgressDialog();
                }
            });

        } else {
            //路由攔截
            RouterBuilder.getInstance().build(context.getString(ServiceStringRes.interceptRoute))
                    .withBoolean("is_intercept",true)
                    .withInt("intercept_route_code",9)
                    .withInt("service_home_bottom_button_id", item.getButton_id())
                    .navigate();
        }
    }

    /**
     * Ids map as follows: 1 to config code 1, 2 to code 3, 5 to code 2, 3 to the FAQ callback, 4
     * to a direct route, 97 to an in-app web view and 98 to the external browser. Anything else is
     * intercepted with code 8 and the id under service_home_main_button_id.
     */
    public static void dispatchMainButton(Context context, ButtonBean item, ButtonActionListener listener) {

        int button_id = item.getButton_id();
        if (button_id == 1){
            ConfigHandler.handleConfig(context, 1, new ConfigHandler.ConfigHandlerLoadListener() {
                @Override
                public void onStartLoad() {
                    if (listener != null) {listener.onStartLoad();}
                }

                @Override
                public void onFinishLoad() {
                    if (listener != null) {listener.onFinishLoad();}
                }
            });

        } else if (button_id == 2){
            ConfigHandler.handleConfig(context, 3, new ConfigHandler.ConfigHandlerLoadListener() {
                @Override
                public void onStartLoad() {
                    if (listener != null) {listener.onStartLoad();}
                }

                @Override
                public void onFinishLoad() {
                    if (listener != null) {listener.onFinishLoad();}
                }
            });

        } else if (button_id == 4){
            // Id 4 navigates with the context and reports nothing to the listener.
            RouterBuilder.getInstance().build(context.getString(ServiceStringRes.directRoute))
                    .navigate(context);

        } else if (button_id == 5){
            ConfigHandler.handleConfig(context, 2, new ConfigHandler.ConfigHandlerLoadListener() {
                @Override
                public void onStartLoad() {
                    if (listener != null) {listener.onStartLoad();}
                }

                @Override
                public void onFinishLoad() {
                    if (listener != null) {listener.onFinishLoad();}
                }
            });

        } else if (button_id == 3){
            //常見問題(FAQ)
            if (listener != null) {listener.onFAQClick();}

        } else if (button_id == 97){
            //網頁
            openWebView(context, item, new PageLoadListener() {
                @Override
                public void onStart() {
                    if (listener != null) {listener.onStartLoad();}
                }

                @Override
                public void onFinish() {
                    if (listener != null) {listener.onFinishLoad();}
                }
            });

        } else if (button_id == 98){
            //網頁跳轉外部瀏覽器
            openBrowser(context, item, new PageLoadListener() {
                @Override
                public void onStart() {
                    if (listener != null) {listener.onStartLoad();}
                }

                @Override
                public void onFinish() {
                    if (listener != null) {listener.onFinishLoad();}
                }
            });

        } else {
            //路由攔截
            RouterBuilder.getInstance().build(context.getString(ServiceStringRes.interceptRoute))
                    .withBoolean("is_intercept",true)
                    .withInt("intercept_route_code",8)
                    .withInt("service_home_main_button_id", item.getButton_id())
                    .navigate();
        }

    }

    /**
     * Callbacks for dispatch progress. onFAQClick is raised only by main-button id 3, and the load
     * pair wraps config and web-page work.
     */
    public interface ButtonActionListener{
        void onStartLoad();
        void onFinishLoad();
        void onFAQClick();
    }
}
