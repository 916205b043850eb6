/*
 * Static checks for run-time permissions. One reads the results of a permission request; the other
 * asks the context which permissions are already held.
 */
package permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Run-time permission checks used by the member home photo flow (MemberHomePermissions).
 */
public final class PermissionHelper {

    private PermissionHelper() {
    }

    /**
     * True when every result is granted; an empty array (a cancelled request) counts as not granted.
     */
    public static boolean allGranted(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * An empty array passes, since nothing is missing; a null array throws NullPointerException.
     * The check ends at the first permission that is not granted.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
