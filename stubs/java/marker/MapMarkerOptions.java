// Stands in for: play-services-maps' MarkerOptions under its minified name (the registry does not
// serve play-services-maps). Keeps the values; nothing is drawn.
package marker;

import com.google.android.gms.maps.model.LatLng;

public class MapMarkerOptions {

    LatLng position;
    MarkerIcons icon;
    float alpha = 1f;

    public MapMarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MapMarkerOptions icon(MarkerIcons icon) {
        this.icon = icon;
        return this;
    }

    public MapMarkerOptions alpha(float alpha) {
        this.alpha = alpha;
        return this;
    }

    /**
     * The anchor is dropped, unlike MarkerOptions, which keeps it.
     */
    public MapMarkerOptions anchor(float u, float v) {
        return this;
    }

    public MarkerIcons getIcon() {
        return icon;
    }

    public float getAlpha() {
        return alpha;
    }
}
