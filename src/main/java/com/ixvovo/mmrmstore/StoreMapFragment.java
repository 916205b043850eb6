/*
 * Draws a list of stores as map pins and keeps one of them highlighted. The map loads
 * asynchronously after the view is created; once onGoogleMapReady runs, mapReady lets showStores
 * and setUserLocation act, and the listener is told through onMapPrepared. showStores wipes the
 * map and starts one pin image load per store, and each load's callback adds the marker and
 * records it in markerCache by store id. A marker tap reads that cache and selectedStoreId to swap
 * the old pin back to its plain image and the tapped one to its highlighted image, then reports
 * the new id to the listener.
 */
package com.ixvovo.mmrmstore;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import android.util.SparseArray;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmbase.model.local.StoreListData;

import appconfig.AppConfig;
import geo.GeoUtils;
import app.util.ScreenUtils;
import stream.ListStream;

import java.util.List;

import map.CameraUpdates;
import map.MapController;
import map.MapFragmentBase;

import marker.MapMarker;
import marker.MapMarkerOptions;
import marker.MarkerIcons;

/**
 * 店家：地圖瀏覽
 */
public class StoreMapFragment extends MapFragmentBase {

    /**
     * Null until the asynchronous map load finishes. Every use is either guarded by mapReady or
     * comes after it is set.
     */
    private MapController googleMap;
    /**
     * The host activity, set in onAttach. zoomToRadius casts it back to Activity to read the
     * screen size and padding.
     */
    private Context context;
    private MapListener listener;
    /**
     * Markers keyed by store id, filled as pin loads finish and emptied along with the map in
     * showStores. A tap uses it to find the previously selected marker.
     */
    private SparseArray<MapMarker> markerCache = new SparseArray<>();
    /**
     * Id of the store whose pin should look selected. It is set by showStores and overwritten on
     * each tap, before the new pin has loaded.
     */
    private Integer selectedStoreId;
    /**
     * False until onGoogleMapReady runs. While it is false, showStores and the my-location step of
     * setUserLocation do nothing.
     */
    private boolean mapReady;
    /**
     * Last location given to setUserLocation. When it is non-null, the selected store zooms around
     * it instead of around the store.
     */
    private Location userLocation;
    /**
     * Incremented by every showStores call. Each pin load captures the value and adds its marker
     * only if the value still matches, so pins from a replaced list never land on the cleared map.
     * For example, a load started at version 3 that finishes after the next showStores made it 4
     * is dropped.
     */
    private int storeListVersion;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        /* init map */
        loadMapAsync(this::onGoogleMapReady);
    }

    /**
     * Always stores the location, but enables the my-location layer only if the map is ready and
     * fine or coarse location is granted. onGoogleMapReady does not enable the layer, so a
     * location set before the map was ready needs another call.
     */
    public void setUserLocation(Location location) {
        this.userLocation = location;
        /* check my location permission for GoogleMap */
        if (mapReady &&
                (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            googleMap.setMyLocationEnabled(true);
        }
    }

    /**
     * 將實體店家資訊顯示於店家位置上。
     */
    public void showStores(List<StoreListData> storeList, int selectedStoreId) {
        // Calls made before the map is ready are dropped rather than queued, so callers should
        // wait for onMapPrepared.
        if (mapReady) {
            // Clearing the map and the cache and bumping the version together keeps the cache in
            // step with the markers on screen.
            googleMap.clear();
            markerCache.clear();
            storeListVersion++;
            this.selectedStoreId = selectedStoreId;
            ListStream.of(storeList).forEach(s -> {
                // Store ids are ints, so this is a value comparison. A list with no matching id
                // draws every pin plain and leaves the camera where it is.
                boolean selected = s.getStoreId() == selectedStoreId;
                if (selected) {
                    if (userLocation != null) {
                        // Centres on the user with a radius of twice the store distance. For
                        // example, a distance of 350.6 gives (int) 701.2 = 701.
                        zoomToUserLocation(s);
                    } else {
                        // Without a user location the view centres on the store itself, with
                        // radius 1000.
                        zoomToRadius(new LatLng(s.getStoreLocation().getLatitude(),
                                s.getStoreLocation().getLongitude()), 1000);
                    }
                }
                // Runs for every store, selected or not. The zoom above starts before any pin has
                // loaded.
                addMarkerForStore(s, selected);
            });
        }
    }

    /**
     * 地圖準備好時：開啟縮放與定位按鈕，移動相機，通知監聽器，設定 Marker 點擊事件
     */
    private void onGoogleMapReady(MapController googleMap) {
        /* ready the map */
        this.googleMap = googleMap;
        // Set before the listener is told, so showStores or setUserLocation called from
        // onMapPrepared take effect.
        mapReady = true;
        this.googleMap.getUiSettings().setZoomControlsEnabled(true);
        this.googleMap.getUiSettings().setMyLocationButtonEnabled(true);

        /* center the map on Taiwan */
        this.googleMap.animateCamera(CameraUpdates.newLatLngZoom(new LatLng(23.972, 120.9777), 7.0f), 800, null);
        if (listener != null) {
            // The listener is told after the default 800 ms camera move over Taiwan starts, so its
            // own camera changes take precedence.
            listener.onMapPrepared();
        }

        /* marker click */
        this.googleMap.setOnMarkerClickListener(markerClickListener);
    }

    /**
     * 當Marker被點下時的反應
     */
    private MapController.OnMarkerClickListener markerClickListener = this::onMarkerClick;

    /**
     * Resets the old selection and highlights the tapped pin. Both icon swaps happen in the pin
     * loader's callbacks rather than here.
     */
    private boolean onMarkerClick(MapMarker tappedMarker) {
        /* un-select the previous marker */
        final MapMarker previousMarker = markerCache.get(selectedStoreId);
        // Tags are the store objects attached when the marker was added. An untagged marker yields
        // null and selects nothing, though the previous pin is still reset.
        final StoreListData selectedStore = (StoreListData) tappedMarker.getTag();
        final StoreListData previousStore = previousMarker != null ?
                (StoreListData) previousMarker.getTag() : null;

        /* load un-selected pin for previous marker */
        if (previousStore != null) {
            // Runs whenever a previous marker is cached, including when it is the marker just
            // tapped.
            ImageHelper.loadStoreMapPinBitmap(
                    context,
                    previousStore.getMapPinUnselect().getUrl(),
                    previousStore.getMapPinUnselect().getWidth(),
                    previousStore.getMapPinUnselect().getHeight(),
                    AppConfig.getInstance().getImageResource("img_store_map_location_n"),
                    bitmap -> applyUnselectedPinIcon(previousMarker, bitmap));
        }

        /* select the current marker */
        if (selectedStore != null) {
            // Updated at once, so a second tap before this load finishes treats this marker as the
            // previous one.
            selectedStoreId = selectedStore.getStoreId();
            /* load selected pin for current marker */
            ImageHelper.loadStoreMapPinBitmap(
                    context,
                    selectedStore.getMapPinSelected().getUrl(),
                    selectedStore.getMapPinSelected().getWidth(),
                    selectedStore.getMapPinSelected().getHeight(),
                    AppConfig.getInstance().getImageResource("img_store_map_location_h"),
                    new ImageHelper.BitmapLoadListener() {
                        @Override
                        public void onComplete(Bitmap bitmap) {
                            tappedMarker.setIcon(MarkerIcons.fromBitmap(bitmap));
                            tappedMarker.setAlpha(1.0f);
                            if (listener != null) {
                                // Reads selectedStoreId when the pin has loaded, not when the
                                // marker was tapped, so the reported id is the latest selection.
                                listener.onStoreSelected(selectedStoreId);
                            }
                        }
                    });

        }
        // Returns false, so the tap is not reported as consumed.
        return false;
    }

    /**
     * 將Marker離開Focus時解除
     */
    private static void applyUnselectedPinIcon(MapMarker marker, Bitmap bitmap) {
        // Plain pins use alpha 0.8, matching createUnselectedMarkerOptions, so a reset pin looks
        // the same as a freshly added one.
        marker.setIcon(MarkerIcons.fromBitmap(bitmap));
        marker.setAlpha(0.8f);
    }

    /**
     * 以使用者位置為中心縮放，半徑為店家距離的 2 倍
     */
    private void zoomToUserLocation(StoreListData storeList) {
        // Relies on userLocation being non-null; showStores checks this before calling.
        zoomToRadius(new LatLng(userLocation.getLatitude(), userLocation.getLongitude()),
                (int) (storeList.getDistance() * 2.0f));
    }

    /**
     * 指定範圍
     */
    private void zoomToRadius(LatLng location, int radius) {
        // Casts the context stored in onAttach, which is the host activity.
        final int padding = ScreenUtils.getPadding((Activity) context);

        /* Create boundary for camera */
        final LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // Four points at bearings 0, 90, 180 and 270 from the centre give a box reaching radius
        // away to the north, east, south and west.
        final LatLngBounds bounds =
                builder.include(GeoUtils.computeDestination(location, radius, 0))
                        .include(GeoUtils.computeDestination(location, radius, 90))
                        .include(GeoUtils.computeDestination(location, radius, 180))
                        .include(GeoUtils.computeDestination(location, radius, 270))
                        .build();

        if (bounds != null) {
            // The bounds are fitted to the screen's width and height, with the padding inside every edge.
            this.googleMap.animateCamera(CameraUpdates.newLatLngBounds(bounds,
                    ScreenUtils.getScreenWidth((Activity) context), ScreenUtils.getScreenHeight((Activity) context), padding));
        }
    }

    /**
     * 顯示店家圖像到Marker上
     */
    private void addMarkerForStore(StoreListData storeInfo, boolean isSelected) {
        /* not zero location */
        if (storeInfo.getStoreLocation().getLatitude() != 0.0f &&
                storeInfo.getStoreLocation().getLongitude() != 0.0f) {
            /* add normal store markers */
            final int version = storeListVersion;
            // A store whose latitude or longitude is exactly zero gets no marker and so cannot be
            // tapped, though a selected one still drives the zoom in showStores.
            if (isSelected) {
                ImageHelper.loadStoreMapPinBitmap(
                        context,
                        storeInfo.getMapPinSelected().getUrl(),
                        storeInfo.getMapPinSelected().getWidth(),
                        storeInfo.getMapPinSelected().getHeight(),
                        AppConfig.getInstance().getImageResource("img_store_map_location_h"),
                        bitmap -> {
                            // Drops the bitmap if showStores ran again while it was loading.
                            if (version == storeListVersion) {
                                StoreMapFragment.this.addSelectedMarker(storeInfo, bitmap);
                            }
                        });
            } else {
                ImageHelper.loadStoreMapPinBitmap(
                        context,
                        storeInfo.getMapPinUnselect().getUrl(),
                        storeInfo.getMapPinUnselect().getWidth(),
                        storeInfo.getMapPinUnselect().getHeight(),
                        AppConfig.getInstance().getImageResource("img_store_map_location_n"),
                        bitmap -> {
                            if (version == storeListVersion) {
                                StoreMapFragment.this.addUnselectedMarker(storeInfo, bitmap);
                            }
                        });
            }
        }
    }

    /**
     * 加入選到的Marker到地圖上
     */
    private void addSelectedMarker(StoreListData storeInfo, Bitmap bitmap) {
        // The store is attached as the tag so onMarkerClick can get it back. The cache entry
        // replaces any earlier marker with the same id.
        final MapMarker marker = googleMap.addMarker(createSelectedMarkerOptions(storeInfo, bitmap));
        marker.setTag(storeInfo);
        markerCache.put(storeInfo.getStoreId(), marker);
    }

    /**
     * 加入未選到的Marker到地圖上
     */
    private void addUnselectedMarker(StoreListData storeInfo, Bitmap bitmap) {
        final MapMarker marker = googleMap.addMarker(createUnselectedMarkerOptions(storeInfo, bitmap));
        marker.setTag(storeInfo);
        markerCache.put(storeInfo.getStoreId(), marker);
    }

    /**
     * 未選取Marker選項: image, anchorPoint, alpha, 經緯度
     */
    private MapMarkerOptions createUnselectedMarkerOptions(StoreListData storeInfo, Bitmap bitmap) {
        LatLng markerPosition = new LatLng(storeInfo.getStoreLocation().getLatitude(),
                storeInfo.getStoreLocation().getLongitude());
        // The only difference between the two option builders is alpha: 0.8 for plain pins and 1.0
        // for selected ones.
        return new MapMarkerOptions()
                .icon(MarkerIcons.fromBitmap(bitmap))
                .anchor(0.5f, 0.5f)
                .alpha(0.8f)
                .position(markerPosition);
    }

    /**
     * 選取Marker選項: image, anchorPoint, alpha, 經緯度
     */
    private MapMarkerOptions createSelectedMarkerOptions(StoreListData storeInfo, Bitmap bitmap) {
        LatLng markerPosition = new LatLng(storeInfo.getStoreLocation().getLatitude(),
                storeInfo.getStoreLocation().getLongitude());
        return new MapMarkerOptions()
                .icon(MarkerIcons.fromBitmap(bitmap))
                .anchor(0.5f, 0.5f)
                .alpha(1.0f)
                .position(markerPosition);
    }

    /**
     * 設定地圖事件監聽器
     */
    public void setListener(MapListener listener) {
        this.listener = listener;
    }

    /**
     * 地圖事件回呼：地圖就緒、店家被選取
     */
    public interface MapListener {
        /* on map load completed */
        default void onMapPrepared() {
            // Forwards to onMapReady by default, so implementers need supply only onMapReady and
            // onStoreSelected.
            onMapReady();
        }

        void onMapReady();

        /* on selected a store item */
        void onStoreSelected(int selectedStoreId);
    }
}
