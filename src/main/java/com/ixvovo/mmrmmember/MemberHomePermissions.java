/*
 * Gates the member home screen's camera and gallery actions behind Android runtime permissions.
 * Each request method checks its permission set with PermissionHelper. If the set is already held,
 * it calls the matching activity action at once; otherwise it asks the system with request code 0
 * (camera), 1 (legacy storage) or 2 (media images). handlePermissionResult maps those same codes
 * back to the action on a full grant, or to that path's permission dialog otherwise, so a code
 * changed in one place must be changed in the other.
 */
package com.ixvovo.mmrmmember;

import androidx.core.app.ActivityCompat;

import permission.PermissionHelper;

final class MemberHomePermissions {

    private static final String[] cameraPermissions = new String[]{
            "android.permission.CAMERA"
    };

    /**
     * The legacy gallery path needs both read and write storage, while requestMediaImagePermission
     * asks for READ_MEDIA_IMAGES alone.
     */
    private static final String[] storagePermissions = new String[]{
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"
    };

    private static final String[] mediaImagePermissions = new String[]{
            "android.permission.READ_MEDIA_IMAGES"
    };

    /**
     * Any request code other than 0, 1 or 2 falls to the default branch and does nothing.
     */
    static void handlePermissionResult(MemberHomeActivity activity, int code, int[] grantResults) {
        switch (code) {
            case 0:
                if (PermissionHelper.allGranted(grantResults)) {
                    activity.takePhoto();
                    return;
                } else {
                    activity.showCameraPermissionDialog();
                    return;
                }
            case 1:
                if (PermissionHelper.allGranted(grantResults)) {
                    activity.openGalleryLegacy();
                    return;
                } else {
                    activity.showGalleryLegacyPermissionDialog();
                    return;
                }
            case 2:
                if (PermissionHelper.allGranted(grantResults)) {
                    activity.openGallery();
                } else {
                    activity.showGalleryPermissionDialog();
                }
                return;
            default:
                return;
        }
    }

    static void requestCameraPermission(MemberHomeActivity activity) {
        if (PermissionHelper.hasPermissions(activity, cameraPermissions)) {
            activity.takePhoto();
        } else {
            ActivityCompat.requestPermissions(activity, cameraPermissions, 0);
        }
    }

    static void requestMediaImagePermission(MemberHomeActivity activity) {
        if (PermissionHelper.hasPermissions(activity, mediaImagePermissions)) {
            activity.openGallery();
        } else {
            ActivityCompat.requestPermissions(activity, mediaImagePermissions, 2);
        }
    }

    static void requestStoragePermission(MemberHomeActivity activity) {
        if (PermissionHelper.hasPermissions(activity, storagePermissions)) {
            activity.openGalleryLegacy();
        } else {
            ActivityCompat.requestPermissions(activity, storagePermissions, 1);
        }
    }
}
