// Stands in for: the platform's native YUV-to-JPEG encoder behind android.graphics.YuvImage
// (libjpeg in the device's framework), which Robolectric's native graphics do not hold, so that
// compressToJpeg gave no bytes. It encodes the luminance (Y) plane of the requested rectangle as a
// grey JPEG through Bitmap.compress; the chroma planes are left out.
package standin.camera;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.YuvImage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.OutputStream;

/**
 * Registers these methods as Robolectric's implementation of YuvImage for tests that load this
 * shadow.
 */
@Implements(YuvImage.class)
public class ShadowYuvImage {
    /**
     * The YuvImage this shadow serves, whose data and strides are read.
     */
    @RealObject
    private YuvImage real;

    /**
     * Encodes only the Y plane of the given rectangle as a grey JPEG. Plane 0's stride is the
     * length of a row, so the byte for column x and row y of the rectangle is at (top + y) *
     * stride + left + x. Masking with 0xFF turns the signed byte into 0 to 255; luma 128 gives the
     * opaque pixel 0xFF808080. A rectangle reaching outside the plane makes the index run out of
     * the array. Returns what Bitmap.compress returns, at the given quality.
     */
    @Implementation
    protected boolean compressToJpeg(Rect rectangle, int quality, OutputStream stream) {
        byte[] data = real.getYuvData();
        int stride = real.getStrides()[0];
        int width = rectangle.width();
        int height = rectangle.height();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int luma = data[(rectangle.top + y) * stride + rectangle.left + x] & 0xFF;
                pixels[y * width + x] = 0xFF000000 | (luma << 16) | (luma << 8) | luma;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
    }
}
