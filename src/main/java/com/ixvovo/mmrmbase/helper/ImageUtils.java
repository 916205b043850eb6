/*
 * Static helpers that turn a photo, reached by Uri or file path, into an upright Bitmap or into
 * JPEG Base64 text, using its EXIF orientation. A content Uri is resolved to a File through a
 * MediaStore path column. If that query throws IllegalArgumentException, the content is instead
 * copied into a temp file in the app cache directory. The resolved File is read only for its EXIF
 * tag, while the pixels are decoded separately from the Uri or path. convertPhotoToBase64 and
 * showPhotoView both chain the same steps: resolve the file, read the rotation, decode, rotate
 * with a Matrix, then encode or display. The class holds no state.
 */
package com.ixvovo.mmrmbase.helper;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {

    /**
     * Closes c and swallows anything it throws, printing the stack trace, so it can sit in finally
     * blocks without replacing an earlier result or exception; a null argument does nothing.
     */
    public static void closeSilently(Closeable c) {
        if (c == null) {
            return;
        }

        try {
            c.close();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 取得base64 enCode
     */
    public static String encodeBase64(Bitmap bitmap) {
        if(bitmap == null)
            return null;
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        // JPEG at quality 50, so the output is lossy and any alpha channel is dropped;
        // Base64.DEFAULT also inserts line breaks into the encoded text.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bao);
        byte[] ba = bao.toByteArray();
        return Base64.encodeToString(ba, Base64.DEFAULT);
    }

    /**
     * Maps the EXIF orientation tag to clockwise degrees 90, 180 or 270. Any other tag value, a
     * missing tag, a null file or an IOException while reading all yield 0, since
     * ORIENTATION_UNDEFINED is 0.
     */
    public static int getExifRotation(File imageFile) {
        if (imageFile == null) return 0;
        try {
            ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());

            switch(exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return ExifInterface.ORIENTATION_UNDEFINED;
            }
        }catch (IOException e){
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * A file Uri maps straight to its path and a content Uri is queried for a path column; a null
     * Uri or any other scheme gives null. The returned File is not checked for existence, and in
     * this class it is used only to read EXIF rotation.
     */
    public static File getFromMediaUri(Context context, ContentResolver resolver, Uri uri) {

        if (uri == null) return null;

        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new File(uri.getPath());
        } else if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            String[] dataPath = {MediaStore.Images.ImageColumns.DATA,MediaStore.Images.ImageColumns.DISPLAY_NAME};
            Cursor c = null;
            try {
                c = resolver.query(uri, dataPath, null, null, null);
                if (c != null && c.moveToFirst()) {
                    int columnIndex;
                    if(uri.toString().startsWith("content://com.google.android.gallery3d")){
                        columnIndex = c.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME);
                    }else {
                        columnIndex = c.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    }
                    // getColumnIndex gives -1 when the provider returned no such column; an empty
                    // path string also ends in null just below.
                    if (columnIndex == -1) {
                        return null;
                    }
                    String filePath = c.getString(columnIndex);
                    if (!TextUtils.isEmpty(filePath)) {
                        return new File(filePath);
                    }

                    return null;
                }
            } catch (IllegalArgumentException e) {
                // No readable path column: copy the content through a file descriptor
                return getFromMediaUriPfd(context, resolver, uri);
            } catch (SecurityException ignored) {
                // Nothing we can do
            } finally {
                // Runs after each return in the try, including after the fallback copy has
                // finished, so the cursor is closed on every path out of the query.
                if (c != null) {
                    c.close();
                }
            }
        }
        // Reached for schemes other than file and content, a null or empty cursor, or a
        // SecurityException.
        return null;
    }

    /**
     * Copies the whole Uri content in 4096-byte chunks into a new temp file under the cache
     * directory and returns that file; any IOException, including failure to open the descriptor,
     * gives null.
     */
    private static File getFromMediaUriPfd(Context context, ContentResolver resolver, Uri uri) {

        if (uri == null) {
            return null;
        }

        FileInputStream input = null;
        FileOutputStream output = null;

        try {
            FileDescriptor fd = resolver.openFileDescriptor(uri, "r").getFileDescriptor();
            input = new FileInputStream(fd);

            String tempFilename = getTempFilename(context);
            output = new FileOutputStream(tempFilename);

            int read;
            byte[] bytes = new byte[4096];
            while ((read = input.read(bytes)) != -1) {
                output.write(bytes, 0, read);
            }
            return new File(tempFilename);
        } catch (IOException ignored) {
            ignored.printStackTrace();
        } finally {
            // Both streams are closed whether copying succeeded or not; either may still be null
            // here, which closeSilently allows.
            closeSilently(input);
            closeSilently(output);
        }
        return null;
    }

    /**
     * Rotates about the bitmap centre; createBitmap sizes the result to the rotated bounds, so 90
     * or 270 swaps the sides, e.g. 400x300 becomes 300x400, and filter true smooths the
     * resampling.
     */
    public static Bitmap getRotateBitmap(Bitmap bm, float rotate) {
        if (bm == null) return null;
        Matrix m = new Matrix();
        m.postRotate(rotate, bm.getWidth() / 2.0f, bm.getHeight() / 2.0f);
        return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);
    }

    /**
     * Uniform scale on both axes, e.g. 0.5 turns 800x600 into 400x300.
     */
    public static Bitmap getScaleBitmap(Bitmap bitmap, float scale) {
        if (bitmap == null) return null;
        Matrix m = new Matrix();
        m.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),m,true);
    }

    public static Bitmap scaleBitmapToSpecifiedSize(Bitmap bitmap,int width,int height){

        // Each ratio is computed in float so it isn't truncated to 0. For example, a width of 200
        // on a 400-wide bitmap gives 0.5. Each axis is scaled on its own to hit exactly width x
        // height, so the aspect ratio can change.
        float scaleWidth = width;
        scaleWidth/=bitmap.getWidth();
        float scaleHeight = height;
        scaleHeight/=bitmap.getHeight();

        Matrix m = new Matrix();
        m.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),m, true);
    }

    /**
     * 將檔案轉成base64
     */
    public static String convertPhotoToBase64(Context context,Uri imageUri){
        // The path is used only to read EXIF rotation; pixels are decoded from the Uri stream,
        // which is closed before returning.
        File file = getFromMediaUri(context,context.getContentResolver(),imageUri);
        // A null file from an unresolvable Uri gives 0, so the photo is then encoded without
        // rotation.
        int degree = getExifRotation(file);
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(imageUri);
            // decodeStream returns null for data it cannot decode; that null passes through
            // rotation and encoding, so the method then returns null rather than the empty string.
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            bitmap = getRotateBitmap(bitmap,degree);
            return encodeBase64(bitmap);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            closeSilently(in);
        }
        // Reached when opening the Uri stream throws FileNotFoundException.
        return "";
    }

    /**
     * 取得暫存檔案路徑
     */
    private static String getTempFilename(Context context)
            throws IOException {
        File outputDir = context.getCacheDir();
        // createTempFile inserts a unique part between prefix and suffix, so repeated calls don't
        // overwrite each other; the suffix has no dot, so names end directly in "tmp".
        File outputFile = File.createTempFile("image", "tmp", outputDir);
        return outputFile.getAbsolutePath();
    }

    /**
     * 開啟照片的方法
     */
    public static void showPhotoView(final Context context,final ImageView imageViewPhotoLog,final String path){
        // Posting defers the work until the view has been laid out, so getWidth and getHeight
        // report real sizes instead of 0.
        imageViewPhotoLog.post(() -> {
                int imgViewW = imageViewPhotoLog.getWidth();
                int imgViewH = imageViewPhotoLog.getHeight();

                BitmapFactory.Options opts = new BitmapFactory.Options();
                // The first decode reads only the image dimensions into opts, without allocating
                // pixels.
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, opts);
                int imgW = opts.outWidth;
                int imgH = opts.outHeight;

                // Integer division; for example a 4000x3000 image in a 1000x800 view gives 4 and
                // 3, and the smaller value, 3, is chosen so the image stays at least as large as
                // the view on one axis. A zero-sized view gives a rate of 1, meaning full size.
                int rateW = imgViewW > 0 ? imgW / imgViewW : 1;
                int rateH = imgViewH > 0 ? imgH / imgViewH : 1;

                int rate = Math.min(rateW, rateH);

                opts.inJustDecodeBounds = false;
                // BitmapFactory treats a sample size below 1 as 1, so an image smaller than the
                // view (rate 0) decodes at full size. Other values round down to a power of two,
                // e.g. 3 decodes at half size.
                opts.inSampleSize = rate;
                opts.inPurgeable = true;
                //進行旋轉的動作
                Uri imageUri = Uri.fromFile(new File(path));
                File imageFile = getFromMediaUri(context, context.getContentResolver(), imageUri);
                int degree = getExifRotation(imageFile);
                Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
                bitmap = getRotateBitmap(bitmap,degree);
                imageViewPhotoLog.setImageBitmap(bitmap);
        });
    }


}
