/*
 * Adapts StoreMapFragment's single listener type to two interfaces for callers. Each setListener
 * overload wraps the given listener in a StoreMapFragment.MapListener that forwards map-ready and
 * store-selected events to it.
 */
package com.ixvovo.mmrmstore;

/**
 * The store map (StoreMapFragment) as the store list, voucher and privilege screens use it, with
 * their own listener shapes.
 */
public class MapFragment extends StoreMapFragment {

    public interface MapFragmentListener {
        void onStoreSelected(int storeId);

        void onMapPrepared();
    }

    public interface MapListener {
        void onMapReady();

        void onMarkerClick(int clickedMarkerId);
    }

    public void setListener(final MapFragmentListener listener) {
        // onMapReady is reported to this interface as onMapPrepared; the selected store id is
        // passed on unchanged.
        super.setListener(new StoreMapFragment.MapListener() {
            @Override
            public void onMapReady() {
                listener.onMapPrepared();
            }

            @Override
            public void onStoreSelected(int selectedStoreId) {
                listener.onStoreSelected(selectedStoreId);
            }
        });
    }

    public void setListener(final MapListener listener) {
        // Here a selected store is reported as a marker click, with the store id used as the
        // marker id.
        super.setListener(new StoreMapFragment.MapListener() {
            @Override
            public void onMapReady() {
                listener.onMapReady();
            }

            @Override
            public void onStoreSelected(int selectedStoreId) {
                listener.onMarkerClick(selectedStoreId);
            }
        });
    }
}
