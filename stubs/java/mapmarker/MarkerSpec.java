// Stands in for: play-services-maps' MarkerOptions under a second minified name; the same values as
// marker.MapMarkerOptions.
package mapmarker;

import com.google.android.gms.maps.model.LatLng;

import marker.MapMarkerOptions;
import marker.MarkerIcons;

public class MarkerSpec {

    private final MapMarkerOptions options = new MapMarkerOptions();

    public MarkerSpec position(LatLng position) {
        options.position(position);
        return this;
    }

    public MarkerSpec icon(MarkerIcons icon) {
        options.icon(icon);
        return this;
    }

    public MarkerSpec alpha(float alpha) {
        options.alpha(alpha);
        return this;
    }

    public MarkerSpec anchor(float u, float v) {
        options.anchor(u, v);
        return this;
    }

    public MapMarkerOptions toOptions() {
        return options;
    }
}
