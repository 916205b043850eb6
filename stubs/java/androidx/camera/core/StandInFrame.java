// Stands in for: a camera frame of CameraX (androidx.camera.core.ImageProxy over an
// android.media.Image; the registry does not serve androidx.camera). A plain mid-grey YUV_420_888
// frame, with NV21-ordered chroma in its third plane, as a phone's camera gives; closing it lets the
// stand-in camera deliver the next one.
package androidx.camera.core;

import android.graphics.ImageFormat;
import android.media.Image;

import java.nio.ByteBuffer;
import java.util.Arrays;

public final class StandInFrame implements ImageProxy {
    private final int width;
    private final int height;
    private final long timestamp;
    private final Runnable onClose;
    private boolean closed;

    public StandInFrame(int width, int height, long timestamp, Runnable onClose) {
        this.width = width;
        this.height = height;
        this.timestamp = timestamp;
        this.onClose = onClose;
    }

    @Override
    public synchronized void close() {
        if (!closed) {
            closed = true;
            onClose.run();
        }
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public PlaneProxy[] getPlanes() {
        final ByteBuffer y = grey(width * height);
        // Chroma sizes follow a phone's interleaved layout, where U is one byte shorter than V:
        // 320x240 gives V 38400 and U 38399 bytes. Here they are separate arrays, not views of one
        // buffer.
        final ByteBuffer u = grey(width * height / 2 - 1);
        final ByteBuffer vu = grey(width * height / 2);
        return new PlaneProxy[]{plane(y), plane(u), plane(vu)};
    }

    // Each plane's rows are packed, one byte a pixel, as the frame has no row padding.
    private PlaneProxy plane(final ByteBuffer buffer) {
        return new PlaneProxy() {
            @Override
            public ByteBuffer getBuffer() {
                return buffer;
            }

            @Override
            public int getRowStride() {
                return width;
            }
        };
    }

    private static ByteBuffer grey(int size) {
        byte[] bytes = new byte[size];
        Arrays.fill(bytes, (byte) 128);
        return ByteBuffer.wrap(bytes);
    }

    @Override
    public ImageInfo getImageInfo() {
        return () -> 0;
    }

    @Override
    public Image getImage() {
        return new Image() {
            @Override
            public int getFormat() {
                return ImageFormat.YUV_420_888;
            }

            @Override
            public int getWidth() {
                return width;
            }

            @Override
            public int getHeight() {
                return height;
            }

            @Override
            public long getTimestamp() {
                return timestamp;
            }

            @Override
            public int getTransform() {
                return 0;
            }

            @Override
            public int getScalingMode() {
                return 0;
            }

            @Override
            public Plane[] getPlanes() {
                // No planes here, while a camera's YUV_420_888 Image has three.
                return new Plane[0];
            }

            @Override
            public void close() {
                StandInFrame.this.close();
            }
        };
    }
}
