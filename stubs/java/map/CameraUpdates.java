// Stands in for: play-services-maps' CameraUpdateFactory / CameraUpdate under their minified name
// (the registry does not serve play-services-maps). An update only records its target.
package map;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdates {

    private CameraUpdates() {
    }

    /**
     * The target and zoom are dropped, so the update carries nothing, unlike the maps library's.
     */
    public static CameraUpdates newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdates();
    }

    public static CameraUpdates newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        return new CameraUpdates();
    }
}
