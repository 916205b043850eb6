/*
 * A map fragment that shows one pin per store and lets the user pick a store by tapping its pin.
 * setStoreList and setCurrentLocation do nothing to the map until onMapReady has run and set
 * mapReady. Each pin bitmap loads asynchronously. markerMap keeps the marker for each store id,
 * and each marker's tag holds its store data, so a tap can find the previously selected marker and
 * restyle both pins. storeListVersion rises on each list reset, so bitmaps that arrive after a
 * newer list has cleared the map are discarded.
 */
package com.ixvovo.mmrmshop;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import appconfig.AppConfig;

import idmap.IdViewMap;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmshop.model.local.ShopStoreListData;

import geo.GeoUtils;

import app.util.ScreenUtils;

import java.util.List;

import mapview.BaseMapFragment;
import map.CameraUpdates;
import map.MapController;

import marker.MapMarker;
import marker.MarkerIcons;
import mapmarker.MarkerSpec;

import stream.ListStream;

/**
 * Map顯示定點位置，店家/座標
 */
public class ShopStoreMapFragment extends BaseMapFragment {

    /**
     * Kept in a field so the same listener instance is attached to the map in onMapReady.
     */
    private MapController.MarkerClickListener markerClickListener =
            marker -> onMarkerClick(marker);

    private MapController googleMap;
    private Context context;
    /**
     * Id of the store whose pin currently has the selected style; onMarkerClick also uses it to
     * find the previous pin.
     */
    private Integer selectedStoreId;
    private IdViewMap<MapMarker> markerMap = new IdViewMap<>();
    private Location currentLocation;
    private boolean mapReady;
    /**
     * Counter read by addMarkerWithIcon's callbacks; it only changes in setStoreList.
     */
    private int storeListVersion;

    public interface MapSelectionListener {
        void onStoreMarkerSelected(int storeId);

        void onMapReset();
    }

    private MapSelectionListener listener;

    /**
     * 設定最靠近自己的門店可以顯示的地圖距離
     *
     * @param storeData listData顯示的門店資料
     */
    private void zoomAroundCurrent(ShopStoreListData storeData) {
        // Requires currentLocation to be non-null; updateMarkerSelection checks this before
        // calling.
        LatLng latLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
        // The radius is twice the store's distance, cut to an int, e.g. a distance of 750.4 gives
        // 1500, so both the user and the store fit in the frame.
        zoomToRadius(latLng, (int) (storeData.getDistance() * 2));
    }

    private MarkerSpec buildSelectedMarkerOptions(ShopStoreListData storeData, Bitmap bitmap) {
        LatLng markerLatLng = new LatLng(storeData.getStoreLocation().getLatitude(),
                storeData.getStoreLocation().getLongitude());

        // Selected pins are centred on the store's position and fully opaque; unselected ones
        // differ only in their 0.8 alpha.
        return new MarkerSpec().icon(MarkerIcons.fromBitmap(bitmap))
                .anchor(0.5f, 0.5f)
                .alpha(1f)
                .position(markerLatLng);
    }

    private MarkerSpec buildUnselectedMarkerOptions(ShopStoreListData storeData, Bitmap bitmap) {
        LatLng markerLatLng = new LatLng(storeData.getStoreLocation().getLatitude(),
                storeData.getStoreLocation().getLongitude());

        return new MarkerSpec().icon(MarkerIcons.fromBitmap(bitmap))
                .anchor(0.5f, 0.5f)
                .alpha(0.8f)
                .position(markerLatLng);
    }

    private static void styleUnselectedMarker(MapMarker marker, Bitmap bitmap) {
        marker.setIcon(MarkerIcons.fromBitmap(bitmap));
        marker.setAlpha(0.8f);
    }

    private boolean onMarkerClick(MapMarker marker) {
        // Gets the previously selected marker so it can be restyled back to the unselected pin.
        MapMarker prevMarker = markerMap.get(selectedStoreId);

        ShopStoreListData newStoreData = (ShopStoreListData) marker.getTag();
        ShopStoreListData oldStoreData = (prevMarker != null) ? (ShopStoreListData) prevMarker
                .getTag() : null;

        // Tapping the pin that is already selected skips the unselected restyle and only reloads
        // the selected icon.
        if (oldStoreData != null && prevMarker != marker) {
            ImageHelper.loadStoreMapPinBitmap(context,
                    oldStoreData.getMapPinUnselect().getUrl(),
                    oldStoreData.getMapPinUnselect().getWidth(),
                    oldStoreData.getMapPinUnselect().getHeight(),
                    AppConfig.getInstance().getDrawableId("img_shop_map_location_n"),
                    bitmap -> styleUnselectedMarker(prevMarker, bitmap));
        }

        if (newStoreData != null) {
            // The id is updated at once, but the listener only hears about it after the selected
            // pin bitmap has loaded.
            selectedStoreId = newStoreData.getStoreId();
            ImageHelper.loadStoreMapPinBitmap(context,
                    newStoreData.getMapPinSelected().getUrl(),
                    newStoreData.getMapPinSelected().getWidth(),
                    newStoreData.getMapPinSelected().getHeight(),
                    AppConfig.getInstance().getDrawableId("img_shop_map_location_h"),
                    new ImageHelper.BitmapLoadListener() {
                        @Override
                        public void onComplete(Bitmap bitmap) {
                            marker.setIcon(MarkerIcons.fromBitmap(bitmap));
                            marker.setAlpha(1f);

                            if (listener != null) {
                                listener.onStoreMarkerSelected(selectedStoreId);
                            }
                        }
                    });
        }

        return false;
    }

    /**
     * 地圖準備完成後的初始化設定
     *
     * @param googleMap 載入完成的地圖
     */
    private void onMapReady(MapController googleMap) {
        this.googleMap = googleMap;
        mapReady = true;

        this.googleMap.getUiSettings()
                .setZoomControlsEnabled(true);

        this.googleMap.getUiSettings()
                .setCompassEnabled(true);

        // 設定地圖初始化中心點
        LatLng latLng = new LatLng(23.9720, 120.9777);
        // Animates over 800 ms to a fixed starting centre at zoom level 7.
        this.googleMap.animateCamera(CameraUpdates.newLatLngZoom(latLng, 7f), 800, null);

        // Told after the default camera move starts, so the listener's own camera changes win.
        if (listener != null) {
            listener.onMapReset();
        }

        // Attached last, so marker taps are handled only once the rest of the setup is done.
        this.googleMap.setOnMarkerClickListener(markerClickListener);
    }

    /**
     * 店家列表重打的時候，要重新設定地圖markers
     */
    private void updateMarkerSelection(Integer currentId, ShopStoreListData storeData) {
        // currentId is unboxed here; setStoreList only calls this when currentId is non-null.
        boolean isSelected = storeData.getStoreId() == currentId;

        if (isSelected) {
            if (currentLocation != null) {
                // With a known user position, the camera frames the user out to twice the store's
                // distance; otherwise it frames a radius of 1000 around the store itself.
                zoomAroundCurrent(storeData);
            } else {
                LatLng latLng =
                        new LatLng(storeData.getStoreLocation().getLatitude(),
                                storeData.getStoreLocation().getLongitude());

                zoomToRadius(latLng, 1000);
            }
        }

        addMarkerWithIcon(storeData, isSelected);
    }

    /**
     * Compass headings in degrees for the four points that zoomToRadius places around a centre.
     */
    private static final double HEADING_TOP = 0;
    private static final double HEADING_EAST = 90;
    private static final double HEADING_SOUTH = 180;
    private static final double HEADING_WEST = 270;

    /**
     * 加入選中狀態的店家marker
     */
    private void addSelectedMarker(ShopStoreListData storeData, Bitmap bitmap) {
        MapMarker selectedMarker = googleMap.addMarker(
                buildSelectedMarkerOptions(storeData, bitmap));
        // The tag carries the store data back to onMarkerClick when this pin is tapped.
        selectedMarker.setTag(storeData);
        // Keyed by store id, so a later tap can find this marker as the previous selection.
        markerMap.put(storeData.getStoreId(), selectedMarker);
    }

    private void addUnselectedMarker(ShopStoreListData storeData, Bitmap bitmap) {
        MapMarker unSelectedMarker = googleMap.addMarker(
                buildUnselectedMarkerOptions(storeData, bitmap));
        unSelectedMarker.setTag(storeData);
        markerMap.put(storeData.getStoreId(), unSelectedMarker);
    }

    /**
     * 依選取狀態載入店家圖示並加入marker，沒有座標的店家不加入
     */
    private void addMarkerWithIcon(ShopStoreListData storeData, boolean isSelected) {
        // A store with either coordinate exactly 0 gets no marker.
        if (storeData.getStoreLocation().getLatitude() != 0 &&
                storeData.getStoreLocation().getLongitude() != 0) {
            // Pins of an earlier setStoreList call that load after the map was cleared are dropped.
            final int version = storeListVersion;
            if (isSelected) {
                ImageHelper.loadStoreMapPinBitmap(context,
                        storeData.getMapPinSelected().getUrl(),
                        storeData.getMapPinSelected().getWidth(),
                        storeData.getMapPinSelected().getHeight(),
                        AppConfig.getInstance().getDrawableId("img_shop_map_location_h"),
                        bitmap -> {
                            if (version == storeListVersion) {
                                addSelectedMarker(storeData, bitmap);
                            }
                        });
            } else {
                ImageHelper.loadStoreMapPinBitmap(context,
                        storeData.getMapPinUnselect().getUrl(),
                        storeData.getMapPinUnselect().getWidth(),
                        storeData.getMapPinUnselect().getHeight(),
                        AppConfig.getInstance().getDrawableId("img_shop_map_location_n"),
                        bitmap -> {
                            if (version == storeListVersion) {
                                addUnselectedMarker(storeData, bitmap);
                            }
                        });
            }
        }
    }

    /**
     * Frames a square around latLng whose sides lie distance away in each compass direction, e.g.
     * 1000 gives a view about 2000 across.
     */
    private void zoomToRadius(LatLng latLng, int distance) {
        // The context must be an Activity, because ScreenUtils is given a cast Activity for
        // padding and screen size.
        int padding = ScreenUtils.getPadding((Activity) context);

        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        // 以距離在四個方向各取一點，組成地圖顯示範圍
        builder.include(GeoUtils.computeDestination(latLng, distance, HEADING_TOP))
                .include(GeoUtils.computeDestination(latLng, distance, HEADING_EAST))
                .include(GeoUtils.computeDestination(latLng, distance, HEADING_SOUTH))
                .include(GeoUtils.computeDestination(latLng, distance, HEADING_WEST));

        LatLngBounds bounds = builder.build();

        if (bounds != null) {
            // Moves at once without animation, using the full screen size and padding for the
            // bounds fit.
            googleMap.moveCamera(CameraUpdates.newLatLngBounds(bounds,
                    ScreenUtils.getScreenWidth((Activity) context), ScreenUtils.getScreenHeight((Activity) context), padding));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Keeps the activity for permission checks, image loading and the Activity casts in
        // zoomToRadius.
        this.context = activity;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Map setup is deferred until the map is available; until then mapReady stays false.
        getMapAsync(googleMap -> onMapReady(googleMap));
    }

    /**
     * 設定目前位置
     */
    public void setCurrentLocation(Location location) {
        // The location is stored even when the map is not ready, so later zooms can use it.
        this.currentLocation = location;

        // 地圖已準備好且有定位權限時，才顯示自己的位置
        if (mapReady &&
                ((ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                                PackageManager.PERMISSION_GRANTED) ||
                        (ContextCompat.checkSelfPermission(context,
                                Manifest.permission.ACCESS_COARSE_LOCATION) ==
                                PackageManager.PERMISSION_GRANTED))) {
            // The my-location layer is switched on only here, so a call made before the map is
            // ready will not turn it on later.
            googleMap.setMyLocationEnabled(true);
        }
    }

    /**
     * 重新設定地圖上的店家markers
     *
     * @param storeList 要在地圖上顯示的店家資料
     * @param currentId 選中的店家id
     */
    public void setStoreList(List<ShopStoreListData> storeList, Integer currentId) {
        if (mapReady) {
            // Both the map and the id-to-marker index are cleared, so stale markers cannot be
            // found by later taps.
            googleMap.clear();
            markerMap.clear();
            // Bumping the version makes callbacks of earlier loads that are still pending discard
            // their bitmaps.
            storeListVersion++;
            // A null currentId clears the selection and leaves the map without markers.
            selectedStoreId = currentId;

            // 有選中的店家id時才加入markers
            if (currentId != null) {
                ListStream.of(storeList)
                        .forEach(i -> updateMarkerSelection(currentId, i));
            }
        }
    }

    public void setSelectionListener(MapSelectionListener listener) {
        this.listener = listener;
    }
}
