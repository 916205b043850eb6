// Stands in for: CameraX's androidx.camera.core.ImageProxy (the registry does not serve
// androidx.camera). The stand-in camera delivers StandInFrame frames through it.
package androidx.camera.core;

import android.media.Image;

import java.nio.ByteBuffer;

/**
 * Lacks CameraX's getFormat, the crop-rectangle members and PlaneProxy.getPixelStride.
 */
public interface ImageProxy extends AutoCloseable {
    @Override
    void close();

    int getWidth();

    int getHeight();

    PlaneProxy[] getPlanes();

    ImageInfo getImageInfo();

    Image getImage();

    interface PlaneProxy {
        ByteBuffer getBuffer();

        int getRowStride();
    }
}
