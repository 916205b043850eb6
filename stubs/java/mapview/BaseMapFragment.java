// Stands in for: play-services-maps' SupportMapFragment under a second minified name (getMapAsync);
// the same stand-in as map.MapFragmentBase.
package mapview;

import map.MapFragmentBase;

public class BaseMapFragment extends MapFragmentBase {

    public void getMapAsync(OnMapReadyCallback callback) {
        loadMapAsync(callback);
    }
}
