/*
 * isNewerVersion and isUpdateRequired read the dash form differently: the first compares only the
 * part before the dash, the second compares the part after it with the current version's leading
 * part. showUpdateDialog checks the required case first, so a version that is both newer and below
 * the minimum gets the dialog without a cancel button.
 */
package utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import version.VersionComparator;

/**
 * Version checks on the latest version from the config API. That value may carry the oldest
 * version still allowed after a "-": "2.8.0-2.5.0" means 2.8.0 is out and versions before 2.5.0
 * must update. A null or empty version is never newer, so no dialog is shown for it.
 */
public class VersionUtils {

    public static boolean isNewerVersion(String version, String currentVersion) {
        if (TextUtils.isEmpty(version) || TextUtils.isEmpty(currentVersion)) {
            return false;
        }
        // Both sides drop any dash suffix; "2.8.0-2.5.0" against "2.6.0" compares 2.8.0 with 2.6.0
        // and returns true.
        return new VersionComparator().compare(latestPart(version), latestPart(currentVersion)) > 0;
    }

    /** True when the two versions differ, whichever is newer. */
    public static boolean isChanged(String version, String storedVersion) {
        // TextUtils.equals treats two nulls as equal and null against a string as different.
        return !TextUtils.equals(version, storedVersion);
    }

    /**
     * True when the latest version names an oldest allowed version and the current one is older.
     */
    public static boolean isUpdateRequired(String latestVersion, String currentVersion) {
        if (TextUtils.isEmpty(latestVersion) || TextUtils.isEmpty(currentVersion) || !latestVersion.contains("-")) {
            return false;
        }
        // Takes everything after the first dash; with latest "2.8.0-2.5.0", current "2.4.1" is
        // older than 2.5.0 and needs the update, while "2.6.0" does not.
        String minimumVersion = latestVersion.substring(latestVersion.indexOf("-") + 1);
        return new VersionComparator().compare(minimumVersion, latestPart(currentVersion)) > 0;
    }

    /**
     * A required update gets a dialog with the update button alone; a newer version an optional
     * one with a cancel button too. The update button opens the download URL.
     */
    public static void showUpdateDialog(Activity activity, String latestVersion, String currentVersion, String updateUrl,
                                        String title, String requiredMessage, String optionalMessage,
                                        String updateButtonText, String cancelButtonText) {
        AlertDialog.Builder builder;
        if (isUpdateRequired(latestVersion, currentVersion)) {
            builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(requiredMessage);
        } else if (isNewerVersion(latestVersion, currentVersion)) {
            builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(optionalMessage).setNegativeButton(cancelButtonText, null);
        } else {
            return;
        }
        // Neither the back key nor an outside touch closes it, so a required dialog can only be
        // left through the update button.
        AlertDialog dialog = builder.setCancelable(false)
                .setPositiveButton(updateButtonText, (dialogInterface, which) -> {
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl)));
                    } catch (Exception e) {
                        // No app can open the URL; the dialog still closes.
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private static String latestPart(String version) {
        return version.contains("-") ? version.substring(0, version.indexOf("-")) : version;
    }
}
