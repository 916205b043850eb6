// Stands in for: play-services-maps' GoogleMap (and UiSettings) under its minified name (the registry
// does not serve play-services-maps). No map is drawn: markers are only created and kept.
package map;

import java.util.ArrayList;
import java.util.List;

import mapmarker.MarkerSpec;
import marker.MapMarker;
import marker.MapMarkerOptions;

public class MapController {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(MapMarker marker);
    }

    public interface MarkerClickListener {
        boolean onMarkerClick(MapMarker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public static class UiSettings {
        public void setZoomControlsEnabled(boolean enabled) {
        }

        public void setMyLocationButtonEnabled(boolean enabled) {
        }

        public void setCompassEnabled(boolean enabled) {
        }
    }

    private final UiSettings uiSettings = new UiSettings();
    private final List<MapMarker> markers = new ArrayList<>();

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void clear() {
        markers.clear();
    }

    public void animateCamera(CameraUpdates update) {
    }

    public void animateCamera(CameraUpdates update, int durationMs, CancelableCallback callback) {
    }

    public void moveCamera(CameraUpdates update) {
    }

    public MapMarker addMarker(MapMarkerOptions options) {
        MapMarker marker = new MapMarker(options.getIcon(), options.getAlpha());
        markers.add(marker);
        return marker;
    }

    public MapMarker addMarker(MarkerSpec spec) {
        return addMarker(spec.toOptions());
    }

    /**
     * The listener is dropped, so no marker click ever reaches it, whereas GoogleMap calls it when
     * a marker is tapped.
     */
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    }

    public void setOnMarkerClickListener(MarkerClickListener listener) {
    }
}
