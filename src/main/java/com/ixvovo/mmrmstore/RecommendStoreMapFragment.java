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
import com.ixvovo.mmrmstore.model.local.RecommendStoreListData;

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
 * 推薦店家地圖 Fragment
 */
public class RecommendStoreMapFragment extends MapFragmentBase {

    /* GoogleMap：地圖控制器實例 */
    private MapController googleMap;
    /* Context：與Fragment關聯 */
    private Context context;
    /* mapReady：地圖是否已初始化完成（旗標） */
    private boolean mapReady;
    /* user's location */
    private Location userLocation;
    /* MapListener：地圖事件回呼監聽器 */
    private MapListener listener;
    /* markerCache：以 storeId 為 key 快取 marker */
    private SparseArray<MapMarker> markerCache = new SparseArray<>();
    /* 目前被選取的 storeId（可為 null 代表沒有被點選） */
    private Integer selectedStoreId;
    /* showGeneration：每次 showStores 遞增，用來略過舊列表的 pin 載入回呼 */
    private int showGeneration;

    /**
     * onAttach
     * Fragment 與 Activity 綁定時呼叫；
     * 將 Activity 儲存為 Context。
     *
     * @param activity 宿主 Activity
     */
    @Override
    public void onAttach(Activity activity) {
        // The Activity is kept as the Context because zoomToRadius later casts it back to Activity
        // for the screen padding.
        super.onAttach(activity);
        this.context = activity;
    }

    /**
     * onViewCreated
     * 檢視建立後初始化地圖；
     * 呼叫 `loadMapAsync` 進行地圖初始化，完成後會觸發 onGoogleMapReady。
     *
     * @param view              Fragment 的 root view
     * @param savedInstanceState 舊狀態
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Until the map is loaded, mapReady stays false, so showStores and setUserLocation do
        // nothing if called before this.
        loadMapAsync(this::onGoogleMapReady);
    }

    /**
     * setUserLocation
     * 設定使用者定位資訊；
     * 如果地圖已就緒，且使用者有給予對應權限，就開啟 my location 圖層。
     *
     * @param location 使用者目前位置
     */
    public void setUserLocation(Location location) {
        // The location is stored even when the map is not ready, so a later selection can still
        // zoom around the user.
        this.userLocation = location;
        /* check my location permission for GoogleMap */
        if (mapReady &&
                (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            // Either fine or coarse permission is enough to turn on the my-location layer; without
            // either, the layer stays off.
            googleMap.setMyLocationEnabled(true);
        }
    }

    /**
     * showStores
     * 顯示店家標記：
     * - 將傳入的 store list 轉換為 stream
     * - 根據是否被選取建立不同 marker 類型
     *
     * @param storeList       店家列表
     * @param selectedStoreId 使用者選取的店家 ID
     */
    public void showStores(List<RecommendStoreListData> storeList, int selectedStoreId) {
        if (mapReady) {
            /* clean markers & marker cache */
            googleMap.clear();
            // The cache is cleared with the map so that no stale marker from an earlier list is
            // found by onMarkerClick.
            markerCache.clear();
            showGeneration++;

            // The selected id is stored before any pin loads, so a tap during loading un-selects
            // this store's marker once it is cached.
            this.selectedStoreId = selectedStoreId;
            ListStream.of(storeList)
                    .forEach(store -> handleStoreSelection(selectedStoreId, store));
        }
    }

    /**
     * createUnselectedMarkerOptions
     * 建立未選取狀態的 marker 選項；
     * 將 Bitmap 轉為 marker 圖示，並設定錨點與透明度。
     *
     * @param store  店家資料
     * @param bitmap 圖示 Bitmap
     * @return 未選取 marker 的選項
     */
    private MapMarkerOptions createUnselectedMarkerOptions(RecommendStoreListData store, Bitmap bitmap) {
        LatLng latLng = new LatLng(store.getStoreLocation().getLatitude(),
                store.getStoreLocation().getLongitude());
        // A centre anchor puts the middle of the pin on the coordinate; unselected pins are drawn
        // at 0.8 alpha.
        return new MapMarkerOptions()
                .icon(MarkerIcons.fromBitmap(bitmap))
                .anchor(0.5f, 0.5f)
                .alpha(0.8f)
                .position(latLng);
    }

    /**
     * createSelectedMarkerOptions
     * 建立已選取狀態的 marker 選項；
     * 位置與未選取相同但 alpha 為 1.0f。
     *
     * @param store  店家資料
     * @param bitmap 圖示 Bitmap
     * @return 已選取 marker 的選項
     */
    private MapMarkerOptions createSelectedMarkerOptions(RecommendStoreListData store, Bitmap bitmap) {
        LatLng latLng = new LatLng(store.getStoreLocation().getLatitude(),
                store.getStoreLocation().getLongitude());
        // This matches the unselected options, except for full opacity, which marks the selected
        // pin.
        return new MapMarkerOptions()
                .icon(MarkerIcons.fromBitmap(bitmap))
                .anchor(0.5f, 0.5f)
                .alpha(1.0f)
                .position(latLng);
    }

    /**
     * addMarkerForStore
     * 根據店家資料新增 marker：
     * - 過濾掉經緯度為 0F 的店家
     * - 根據 `isSelected` 決定以選取或未選取圖示建立 marker
     *
     * @param store      店家資料
     * @param isSelected 是否為被選取店家
     */
    private void addMarkerForStore(RecommendStoreListData store, boolean isSelected) {
        // A store with latitude or longitude exactly 0 gets no marker, so it cannot be tapped on
        // the map.
        if (store.getStoreLocation().getLatitude() != 0.0f &&
                store.getStoreLocation().getLongitude() != 0.0f) {
            final int generation = showGeneration;
            /* add normal store markers */
            if (isSelected) {
                // Markers are added in the load callback, so they can appear in any order, and
                // only after the pin bitmap arrives.
                ImageHelper.loadStoreMapPinBitmap(
                        context,
                        store.getMapPinSelected().getUrl(),
                        store.getMapPinSelected().getWidth(),
                        store.getMapPinSelected().getHeight(),
                        AppConfig.getInstance().getImageResource("img_store_map_location_h"),
                        bitmap -> {
                            if (generation == showGeneration) {
                                RecommendStoreMapFragment.this.addSelectedMarker(store, bitmap);
                            }
                        });
            } else {
                ImageHelper.loadStoreMapPinBitmap(
                        context,
                        store.getMapPinUnselect().getUrl(),
                        store.getMapPinUnselect().getWidth(),
                        store.getMapPinUnselect().getHeight(),
                        AppConfig.getInstance().getImageResource("img_store_map_location_n"),
                        bitmap -> {
                            if (generation == showGeneration) {
                                RecommendStoreMapFragment.this.addUnselectedMarker(store, bitmap);
                            }
                        });
            }
        }
    }

    /**
     * addSelectedMarker
     * 向地圖加入已選取樣式的 marker，並把物件與 storeId cache 起來。
     */
    private void addSelectedMarker(RecommendStoreListData store, Bitmap bitmap) {
        MapMarker marker = googleMap.addMarker(createSelectedMarkerOptions(store, bitmap));
        marker.setTag(store);
        // The cache is keyed by store id, so a duplicate id replaces the earlier entry while both
        // markers stay on the map.
        markerCache.put(store.getStoreId(), marker);
    }

    /**
     * addUnselectedMarker
     * 向地圖加入未選取樣式的 marker，並把物件與 storeId cache 起來。
     */
    private void addUnselectedMarker(RecommendStoreListData store, Bitmap bitmap) {
        MapMarker marker = googleMap.addMarker(createUnselectedMarkerOptions(store, bitmap));
        marker.setTag(store);
        markerCache.put(store.getStoreId(), marker);
    }

    /**
     * handleStoreSelection
     * 判斷店家是否被選取：
     * - 若店家 id 與選取 id 相等 → 該 marker 為選取狀態
     * - 有 userLocation → 縮放顯示附近範圍（以 2 倍距離為半徑）
     * - 否則以店家位置為中心縮放（半徑 1000）
     * - 加入 marker（選取與否決定 pin 樣式）
     *
     * @param selectedStoreId 該當被反白的店家
     * @param store           單一店家資料
     */
    private void handleStoreSelection(int selectedStoreId, RecommendStoreListData store) {
        // Only a store whose id equals selectedStoreId moves the camera; if several match, the
        // last one decides the camera.
        boolean isSelected = store.getStoreId() == selectedStoreId;
        if (isSelected) {
            if (userLocation != null) {
                // With a known user location the view is centred on the user rather than the
                // store, see zoomToUserLocation.
                zoomToUserLocation(store);
            } else {
                // Without a user location the view covers 1000 in each direction around the store.
                zoomToRadius(new LatLng(store.getStoreLocation().getLatitude(),
                        store.getStoreLocation().getLongitude()), 1000);
            }
        }
        // Stores that are not selected still get a marker; only the camera move depends on the
        // selection.
        addMarkerForStore(store, isSelected);
    }

    /**
     * onGoogleMapReady
     * 地圖初始化完成後的回呼：
     * - 開啟縮放按鈕及 my location 按鈕
     * - 預設將地圖置中在台灣
     * - 通知監聽器地圖已就緒
     * - 設定 marker click 回呼
     *
     * @param googleMap 地圖實例
     */
    private void onGoogleMapReady(MapController googleMap) {
        /* ready the map */
        this.googleMap = googleMap;

        /* set the flag */
        mapReady = true;

        // Both the zoom buttons and the my-location button are enabled; the my-location layer
        // itself depends on setUserLocation.
        this.googleMap.getUiSettings().setZoomControlsEnabled(true);
        this.googleMap.getUiSettings().setMyLocationButtonEnabled(true);

        /* center the map on Taiwan */
        this.googleMap.animateCamera(CameraUpdates.newLatLngZoom(new LatLng(23.972, 120.9777), 7.0f), 800, null);

        /* give the callback */
        if (listener != null) {
            // The listener is told after the default camera move starts, so its own camera
            // changes take precedence over the 800 ms animation above.
            listener.onMapPrepared();
        }

        /* marker click */
        this.googleMap.setOnMarkerClickListener(markerClickListener);
    }

    /**
     * markerClickListener
     * 當使用者按下某個 marker 時的回呼
     */
    private MapController.OnMarkerClickListener markerClickListener = marker -> onMarkerClick(marker);

    /**
     * onMarkerClick
     * marker 被點擊時觸發的行為：
     * - 將前一顆 marker（若有）回退為非選取樣式
     * - 讀取新點擊 marker 的 StoreData 並把 pin 顯示為選取樣式
     * - 更新 selectedStoreId 並呼叫 listener.onStoreSelected
     */
    private boolean onMarkerClick(MapMarker marker) {
        /* un-select the previous marker */
        final MapMarker previousMarker = markerCache.get(selectedStoreId);
        // A marker with no store tag still returns false below, but it changes no selection.
        final RecommendStoreListData selectedStore = (RecommendStoreListData) marker.getTag();
        // There is no previous marker when nothing is selected yet or the old id is no longer in
        // the cache.
        final RecommendStoreListData previousStore = previousMarker != null ?
                (RecommendStoreListData) previousMarker.getTag() : null;

        /* load un-selected pin for previous marker */
        if (previousStore != null && previousMarker != marker) {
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
            // The id is updated at once, but the listener only hears of it after the selected pin
            // finishes loading.
            selectedStoreId = selectedStore.getStoreId();

            /* load the selected pin for current marker */
            ImageHelper.loadStoreMapPinBitmap(
                    context,
                    selectedStore.getMapPinSelected().getUrl(),
                    selectedStore.getMapPinSelected().getWidth(),
                    selectedStore.getMapPinSelected().getHeight(),
                    AppConfig.getInstance().getImageResource("img_store_map_location_h"),
                    new ImageHelper.BitmapLoadListener() {
                        @Override
                        public void onComplete(Bitmap bitmap) {
                            marker.setIcon(MarkerIcons.fromBitmap(bitmap));
                            marker.setAlpha(1.0f);
                            if (listener != null) {
                                // selectedStoreId is read when the load completes, so a tap made
                                // in between reports the newer id.
                                listener.onStoreSelected(selectedStoreId);
                            }
                        }
                    });
        }
        // Returning false lets the map also run its default tap handling.
        return false;
    }

    /**
     * applyUnselectedPinIcon
     * 套用未選取狀態的 marker icon 與透明度
     */
    private static void applyUnselectedPinIcon(MapMarker marker, Bitmap bitmap) {
        marker.setIcon(MarkerIcons.fromBitmap(bitmap));
        // This alpha must match createUnselectedMarkerOptions so a restored pin looks like one
        // that was never selected.
        marker.setAlpha(0.8f);
    }

    /**
     * zoomToUserLocation
     * 將相機移動到使用者位置，半徑為使用者到店家距離的 2 倍
     *
     * @param store 店家資料
     */
    private void zoomToUserLocation(RecommendStoreListData store) {
        // The radius is twice the store distance, truncated to int; for example, a distance of
        // 750.6 gives a radius of 1501.
        zoomToRadius(new LatLng(userLocation.getLatitude(), userLocation.getLongitude()),
                (int) (store.getDistance() * 2.0f));
    }

    /**
     * zoomToRadius
     * 依指定半徑在地圖上縮放並顯示範圍；
     * 內部透過計算東西南北四點建立 LatLngBounds 再 animateCamera。
     *
     * @param location 中心點
     * @param radius   半徑
     */
    private void zoomToRadius(LatLng location, int radius) {
        // This cast requires the attached Context to be an Activity, as set in onAttach.
        final int padding = ScreenUtils.getPadding((Activity) context);

        /* Create boundary for camera */
        final LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // Points at 0, 90, 180 and 270 degrees give a box with the radius on every side of the
        // centre.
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
     * setListener
     * 設定地圖事件監聽器
     */
    public void setListener(MapListener listener) {
        // If the listener is set after the map is ready, it never receives onMapPrepared.
        this.listener = listener;
    }

    /**
     * MapListener
     * 回呼介面：地圖就緒、店家被選取
     */
    public interface MapListener {
        void onMapPrepared();

        void onStoreSelected(int storeId);
    }
}
