// Stands in for: play-services-maps' BitmapDescriptorFactory / BitmapDescriptor under their minified
// name (the registry does not serve play-services-maps). Holds the bitmap only.
package marker;

import android.graphics.Bitmap;

public final class MarkerIcons {

    private final Bitmap bitmap;

    private MarkerIcons(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static MarkerIcons fromBitmap(Bitmap bitmap) {
        return new MarkerIcons(bitmap);
    }
}
