package app.setup;

import android.content.Context;

import com.ixvovo.mmrmnetwork.model.callback.SpecialRCListener;

/**
 * App 設定類別
 * 保存初始化時傳入的設定：
 * - appId
 * - appSecret
 * - testMode 測試環境與正式環境的切換
 * - SpecialRCListener
 *
 */
public class AppConfig {

    // APP ID
    private static String appId;

    // APP Secret
    private static String appSecret;

    // Application的Context
    private static Context appContext;

    // 是否為測試環境
    private static boolean testMode;

    // SpecialRCListener
    private static SpecialRCListener listener;


    /**
     * These getters return null or false until init has been called.
     */
    public static String getAppId() { return appId; }


    public static Context getAppContext() {
        return appContext;
    }

    public static String getAppSecret() {
        return appSecret;
    }

    public static SpecialRCListener getListener() {
        return listener;
    }

    /**
     * App 設定初始化
     *
     * @param context      AppContext
     * @param appId        App ID
     * @param appSecret    App Secret
     * @param listener     SpecialRCListener
     * @param testMode 測試環境與正式環境的切換
     */
    public static void init(Context context, String appId, String appSecret,boolean testMode, SpecialRCListener listener) {
        // The application context is stored instead of the caller's, so the static field does not
        // hold on to an Activity.
        appContext = context.getApplicationContext();
        AppConfig.appId = appId;
        AppConfig.appSecret = appSecret;
        AppConfig.listener = listener;
        AppConfig.testMode = testMode;
    }

    public static boolean isTestMode() {
        return testMode;
    }

}
