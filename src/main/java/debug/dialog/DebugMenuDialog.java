/*
 * Debug bottom-sheet menu with five entries: edit the server URL, open this app's system settings
 * page, show debug info, and open the notification and HTTP transaction list screens. Items are
 * built through OptionsDialog.createItem and laid out by the superclass. The URL entry closes the
 * sheet and opens a text prompt, and any non-empty input goes to SettingsStore.
 */
package debug.dialog;

import tw.com.beyondplaza.vip.R;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.ixvovo.wmadebugtoolkit.view.WMADebugNotificationListActivity;
import com.ixvovo.wmadebugtoolkit.view.WMAHttpTransactionListActivity;

import app.util.AppUtils;
import app.common.DebugTools;

import java.util.ArrayList;
import java.util.List;


import settings.SettingsStore;

public class DebugMenuDialog extends OptionsDialog {

    public DebugMenuDialog(Context context) {
        super(context);
    }

    /**
     * Runs from the superclass constructor through init, before this subclass's constructor body.
     * It may therefore use only context, which OptionsDialog assigns first. The list order here is
     * the on-screen order.
     */
    @Override
    protected List<View> buildItems() {
        List<View> views = new ArrayList<>();
        views.add(createItem(context.getString(R.string.editServerUrl), this::onEditServerClick));
        views.add(createItem(context.getString(R.string.appSettings), this::onAppSettingsClick));
        views.add(createItem(context.getString(R.string.debugInfo), this::onInfoClick));
        views.add(createItem(context.getString(R.string.notifications), this::onNotificationsClick));
        views.add(createItem(context.getString(R.string.httpTransactions), this::onHttpLogsClick));
        return views;
    }

    private void onEditServerClick(View v) {
        // The sheet is closed before the prompt opens, so the prompt is not shown on top of the
        // menu.
        dismiss();
        showEditDialog();
    }

    private void onAppSettingsClick(View v) {
        // Taps are dropped while AppUtils.isFastDoubleClick reports true. Unlike the URL entry,
        // this entry leaves the sheet open.
        if (!AppUtils.isFastDoubleClick(context)) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // Builds a package: URI for this app, which the application-details settings action
            // opens.
            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
            intent.setData(uri);
            context.startActivity(intent);
        }
    }

    private void onInfoClick(View v) {
        if (!AppUtils.isFastDoubleClick(context)) {
            DebugTools.showInfo(context);
        }
    }

    private void onNotificationsClick(View v) {
        if (!AppUtils.isFastDoubleClick(context)) {
            Intent intent = new Intent(context, WMADebugNotificationListActivity.class);
            context.startActivity(intent);
        }
    }

    private void onHttpLogsClick(View v) {
        if (!AppUtils.isFastDoubleClick(context)) {
            Intent intent = new Intent(context, WMAHttpTransactionListActivity.class);
            context.startActivity(intent);
        }
    }

    private void showEditDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.editServerUrlTitle));
        EditText editUrlText = new EditText(context);
        builder.setView(editUrlText);

        // AlertDialog closes itself after either button, so the handlers only need to act on the
        // input.
        builder.setPositiveButton(context.getString(R.string.confirm), (dialog, id) -> {
            saveServerUrl(editUrlText, dialog, id);
        });

        builder.setNegativeButton(context.getString(R.string.cancel), (dialog, id) -> {
            ignoreDialog(dialog, id);
        });
        builder.show();
    }

    private void saveServerUrl(EditText editUrlText, DialogInterface dialogInterface, int id) {
        String url = editUrlText.getText().toString();
        // Empty input is ignored with no toast, and the stored URL is kept. Any non-empty text is
        // saved as typed, with no format check.
        if (!TextUtils.isEmpty(url)) {
            SettingsStore.setServerUrl(context, url);
            Toast.makeText(context, context.getString(R.string.serverUrlSaved), Toast.LENGTH_SHORT).show();
        }
    }

    private static void ignoreDialog(DialogInterface dialogInterface, int id) {
        //do nothing
    }

}
