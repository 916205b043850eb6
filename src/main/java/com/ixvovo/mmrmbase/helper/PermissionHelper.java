/*
 * Asks for the notification permission on Android 13 and later and reports through
 * PermissionListener when the asking is over. A SharedPreferences flag records whether the
 * first-ask dialog has been confirmed yet. The first time, the dialog is shown, and its button
 * clears the flag and launches the system request. Later calls show the dialog only when the
 * system says a rationale should be shown; otherwise they end at once. Within one call the
 * listener fires either immediately or from the request result callback, never both.
 */
package com.ixvovo.mmrmbase.helper;

import appconfig.AppConfig;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ixvovo.mmrmbase.common.Utility;

/**
 * 權限幫助類別
 * <p>
 * Workflow:
 * 1. 判斷SDK版本是否大於等於13，如果是才做Notification權限流程
 *    - 判斷是否沒有Notification權限
 *      - 是：繼續流程
 *      - 否：設置NOTIFICATION已第一次詢問過，結束流程
 * 2. 結束流程
 */
public class PermissionHelper {
    /**
     * Public and set lazily by getInstance; the helper holds no other state, so any instance
     * behaves the same.
     */
    public static PermissionHelper instance;

    public static PermissionHelper getInstance() {
        if (instance == null) {
            instance = new PermissionHelper();
        }
        return instance;
    }

    public interface PermissionListener {
        void onPermissionAskEnd();
    }

    /**
     * Preferences file and key for the first-ask flag; a missing key reads as true, so a fresh
     * install counts as not yet asked.
     */
    private static final String PERMISSION_PREFS = "permissions_prefs";
    private static final String NOTIFICATION_FIRST_ASK = "notification_first_ask";

    private void showLog(String info) {
        // 日誌輸出已停用
    }

    public void checkNotification(final ComponentActivity componentActivity, PermissionListener listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Registered on every call, before any branch, because AndroidX requires result
            // launchers to be registered before the activity reaches STARTED; calling
            // checkNotification after onStart throws. The callback ignores isGranted and only ends
            // the flow.
            final ActivityResultLauncher<String> launcher = componentActivity.registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                boolean shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(componentActivity, Manifest.permission.POST_NOTIFICATIONS);
                showLog("shouldShowRequestPermissionRationale after permission ask: " + shouldShowRequestPermissionRationale);
                listener.onPermissionAskEnd();
            });

            int permitted = ContextCompat.checkSelfPermission(componentActivity, Manifest.permission.POST_NOTIFICATIONS);
            // The denied path always returns below, so the final listener call is reached only
            // when the permission is granted or the SDK is below Android 13.
            if (permitted == PackageManager.PERMISSION_DENIED) {
                showLog("notification PERMISSION_DENIED");
                if (isFirstAskNotification(componentActivity)) {
                    showLog("notification first ask");
                    String message = componentActivity.getString(AppConfig.getInstance().getStringResId("g_a_permission_notification_message"));
                    View.OnClickListener dialogClickListener = view -> {
                        // The flag is cleared on the button press, not when the dialog is shown,
                        // so the first-ask branch repeats until the button is used.
                        setIsFirstAskNotification(componentActivity, false);
                        launcher.launch(Manifest.permission.POST_NOTIFICATIONS);
                    };
                    Utility.showCommonDialog(componentActivity, message, dialogClickListener);
                } else {
                    // When the system reports that a rationale should be shown, the dialog is
                    // offered again without touching the flag; otherwise the flow ends with no
                    // prompt.
                    boolean shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(componentActivity, Manifest.permission.POST_NOTIFICATIONS);
                    showLog("shouldShowRequestPermissionRationale before permission ask: " + shouldShowRequestPermissionRationale);
                    if (shouldShowRequestPermissionRationale) {
                        String message = componentActivity.getString(AppConfig.getInstance().getStringResId("g_a_permission_notification_message"));
                        View.OnClickListener dialogClickListener = view -> {
                            launcher.launch(Manifest.permission.POST_NOTIFICATIONS);
                        };
                        Utility.showCommonDialog(componentActivity, message, dialogClickListener);
                    } else {
                        listener.onPermissionAskEnd();
                    }
                }
                return;
            }
            showLog("notification PERMISSION_GRANTED");
            // Marks the first ask as done even though no dialog was shown, so a later revocation
            // skips the first-ask dialog.
            setIsFirstAskNotification(componentActivity, false);
        }

        listener.onPermissionAskEnd();
    }

    /**
     * Returns a Boolean boxed from a primitive read, so it is never null.
     */
    public Boolean isFirstAskNotification(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PERMISSION_PREFS, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(NOTIFICATION_FIRST_ASK, true);
    }

    public void setIsFirstAskNotification(Context context, Boolean isFirst) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PERMISSION_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(NOTIFICATION_FIRST_ASK, isFirst);
        editor.apply();
    }

}
