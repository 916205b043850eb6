// Stands in for: play-services-maps' SupportMapFragment under its minified name (the registry does
// not serve play-services-maps). The map is handed to the callback once the fragment's view exists.
package map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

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

    /** The map's own view: a plain light-grey area that draws no tiles. */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        view.setBackgroundColor(0xFFE8E8E8);
        return view;
    }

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
            // Only the latest waiting callback is kept, so an earlier one is replaced and never
            // called, whereas SupportMapFragment calls every callback it was given.
            pending = callback;
        }
    }
}
