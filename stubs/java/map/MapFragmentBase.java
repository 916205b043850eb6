// Stands in for: play-services-maps' SupportMapFragment under its minified name (the registry does
// not serve play-services-maps). The map is handed to the callback once the fragment's view exists.
package map;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class MapFragmentBase extends Fragment {

    public interface OnMapReadyCallback {
        void onMapReady(MapController map);
    }

    private final MapController map = new MapController();
    private OnMapReadyCallback pending;
    private boolean viewCreated;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        if (pending != null) {
            OnMapReadyCallback callback = pending;
            pending = null;
            callback.onMapReady(map);
        }
    }

    public void loadMapAsync(OnMapReadyCallback callback) {
        if (viewCreated) {
            callback.onMapReady(map);
        } else {
            pending = callback;
        }
    }
}
