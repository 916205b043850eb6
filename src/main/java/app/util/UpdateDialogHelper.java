/*
 * Checks the running app version against a server version spec and, when needed, shows a dialog
 * whose confirm button opens an update link. checkVersionUpdate builds both a forced and an
 * optional dialog through checkAndShowUpdate, and showIfNeeded uses VersionComparator to decide
 * which one, if any, to show. Neither dialog can be dismissed by back press or an outside touch.
 */
package app.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import version.VersionComparator;

public class UpdateDialogHelper {

    /**
     * Opens the stored URL with a view intent; if no app can start it the failure is swallowed,
     * and the dialog is dismissed either way.
     */
    private static class UrlOpenListener implements DialogInterface.OnClickListener {

        private String url;
        private Context context;

        private UrlOpenListener(String url, Context context) {
            this.url = url;
            this.context = context;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

            try {
                context.startActivity(intent);
            } catch (Exception ex) {

            }

            dialog.dismiss();
        }
    }

    /**
     * Forced variant: a single confirm button and no cancel, so the dialog leaves the screen only
     * through that button.
     */
    private static AlertDialog createUpdateDialog(Context context, String title, String message, String url, String positiveButton) {
        AlertDialog updateDialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positiveButton, new UrlOpenListener(url, context)
                ).create();
        updateDialog.setCanceledOnTouchOutside(false);
        return updateDialog;
    }

    private static AlertDialog createOptionalUpdateDialog(Context context, String title, String message,
                                                          String url, String positiveButton,
                                                          String negativeButton) {
        AlertDialog optionalUpdateDialog = new AlertDialog.Builder(context)
                .setTitle(title).setMessage(message).setCancelable(false)
                .setNegativeButton(negativeButton, null)
                .setPositiveButton(positiveButton, new UrlOpenListener(url, context))
                .create();
        optionalUpdateDialog.setCanceledOnTouchOutside(false);

        return optionalUpdateDialog;
    }

    private static boolean showIfNeeded(Context context, String nowVersion, String versionSpecApi,
                                        AlertDialog update, AlertDialog optionalUpdate) {
        // The part before the first "-" is the latest version, the part after it the oldest one
        // still allowed: "2.1.0-1.9.0" is latest "2.1.0", oldest allowed "1.9.0".
        final String defaultVersion = versionSpecApi.contains("-") ? versionSpecApi.substring(0, versionSpecApi.indexOf("-")) : versionSpecApi;
        final VersionComparator comparator = new VersionComparator();
        // Positive when the latest version is ahead of the running one, the same ordering
        // isOlderVersion relies on.
        final int result = comparator.compare(defaultVersion, nowVersion);
        // A running version older than the oldest allowed gets the forced dialog; one older than
        // the latest the optional one; an up-to-date one none. Returns true only if a dialog was
        // actually shown, never for a finished activity or a dialog already on screen.
        if (versionSpecApi.contains("-") && isOlderVersion(versionSpecApi.substring(versionSpecApi.indexOf("-") + 1), nowVersion)) {
            if (update != null && !AppUtils.isActivityFinished(context) && !update.isShowing()) {
                update.show();
                return true;
            }
        } else if (result > 0) {
            if (optionalUpdate != null && !AppUtils.isActivityFinished(context) && !optionalUpdate.isShowing()) {
                optionalUpdate.show();
                return true;
            }
        }
        return false;
    }

    private static boolean checkAndShowUpdate(Context context, String notifyUrl, String nowVersion, String versionSpecApi,
                                              String frTitle, String frContent, String frOK,
                                              String regTitle, String regContent, String regOK, String regCancel) {
        // Both dialogs are built on every call even though at most one is shown.
        final AlertDialog update = createUpdateDialog(context, frTitle, frContent, notifyUrl, frOK);
        final AlertDialog optionalUpdate =
                createOptionalUpdateDialog(context, regTitle, regContent, notifyUrl, regOK, regCancel);

        return showIfNeeded(context, nowVersion, versionSpecApi, update, optionalUpdate);
    }

    public static void checkVersionUpdate(Context context, String nowVersion, String versionSpecApi, String notifyUrl,
                                          String updateTitle, String updateContent, String optionalContent,
                                          String btnOk, String btnCancel) {
        // Both dialogs share the title and confirm text and differ only in message; only the
        // optional one gets the cancel text, and whether a dialog appeared is not reported.
        checkAndShowUpdate(context, notifyUrl, nowVersion, versionSpecApi,
                updateTitle, updateContent, btnOk,
                updateTitle, optionalContent, btnOk, btnCancel);
    }

    /**
     * True when the comparator places nowVersion before versionSpec.
     */
    public static boolean isOlderVersion(String versionSpec, String nowVersion) {
        VersionComparator comparator = new VersionComparator();
        return comparator.compare(nowVersion, versionSpec) < 0;
    }

    /**
     * Compares in the same order as isOlderVersion and lets VersionComparator decide whether the
     * result counts as newer or equal.
     */
    public static boolean isNewerOrSameVersion(String versionSpec, String nowVersion) {
        VersionComparator comparator = new VersionComparator();
        return comparator.isNewerOrSame(comparator.compare(nowVersion, versionSpec));
    }
}
