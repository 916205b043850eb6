/*
 * Starts a camera capture or a gallery pick for the member photo and keeps the camera's target
 * file path in one process-wide instance. A caller runs dispatchTakePictureIntent or openGallery,
 * then matches the request code in onActivityResult. For a camera result it reads
 * getCurrentPhotoPath, because with EXTRA_OUTPUT set the image is written to that file rather than
 * returned in the result.
 */
package com.ixvovo.mmrmbase.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

/**
 * Opens the device camera or gallery for the member photo. The camera writes to a file whose path
 * is kept for the result (request code 100); a gallery pick returns its Uri (request code 200).
 */
public class PhotoHelper {

    public static final int REQUEST_TAKE_PHOTO = 100;
    public static final int REQUEST_PICK_IMAGE = 200;

    private static PhotoHelper instance;

    /**
     * Every dispatchTakePictureIntent call overwrites this, so a second capture started before the
     * first result arrives replaces the path the first one needs.
     */
    private String currentPhotoPath;

    public static synchronized PhotoHelper getInstance() {
        if (instance == null) {
            instance = new PhotoHelper();
        }
        return instance;
    }

    public String getCurrentPhotoPath() {
        return currentPhotoPath;
    }

    public void dispatchTakePictureIntent(Activity activity) {
        try {
            File photoFile = File.createTempFile("member_photo_", ".jpg", activity.getCacheDir());
            currentPhotoPath = photoFile.getAbsolutePath();
            // The authority must be the package name plus ".photo" and match a FileProvider that
            // covers the cache directory; otherwise getUriForFile throws IllegalArgumentException.
            Uri photoUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".photo", photoFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
        } catch (IOException | IllegalArgumentException e) {
            // A null path tells the result handler that no file was prepared and no camera was
            // started.
            currentPhotoPath = null;
        }
    }

    public void openGallery(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK)
                .setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }
}
