/*
 * Holds one camera Image and returns either the image itself or its planes.
 */
package camera;

import android.media.Image;

final class ImageWrapper {

    private final Image image;

    ImageWrapper(Image image) {
        this.image = image;
    }

    final Image getImage() {
        return image;
    }

    final Image.Plane[] getPlanes() {
        return image.getPlanes();
    }
}
