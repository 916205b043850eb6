/*
 * Lists shop promotions, grouped under brand headings and filterable with brand tabs when the
 * brand label is enabled. The first load, reload with LIST_TYPE_ALL_BRAND, searches promotions for
 * every available brand or for the one brand passed in the intent, and also fetches brand
 * information; each request records an entry in pendingRequests. When none remain and no error
 * occurred, finishLoadingIfDone builds the tabs on that first load only and then fills the
 * adapter. Selecting a tab sets brandIdFilter and reloads with LIST_TYPE_SINGLE_BRAND, which
 * repeats the search but keeps the existing tabs and brand map. Tapping a row opens either the
 * delivery screen or the promotion detail screen.
 */
package com.ixvovo.mmrmshop;

import appconfig.AppConfig;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;
import com.ixvovo.mmrmshop.helper.CartHelper;
import com.ixvovo.mmrmshop.model.local.ShopPromotionalActivityListData;
import com.ixvovo.mmrmshopapi.model.promotion.SearchPromotionalActivitiesBody;
import com.ixvovo.mmrmshopapi.model.promotion.SearchPromotionalActivitiesResponse;
import com.ixvovo.mmrmshopapi.model.setting.ShopBrandSettingBean;
import com.ixvovo.wmaapikit.network.RequestCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.shop.adapter.PromotionListAdapter;

import stream.ListStream;

import app.backdrop.DrawableFactory;

import textstyle.TextStyler;

import router.RouterBuilder;

import route.RouteRequest;

import shop.api.ShopApi;

@SuppressWarnings("all")
public class ShopPromotionalActivityListActivity extends BaseActivity {

    /**
     * Names of requests still running; rows and tabs are built only when this is empty.
     */
    private List<String> pendingRequests = new ArrayList<>();

    /**
     * Set by reload, and it decides whether finishLoadingIfDone builds the brand tabs.
     */
    private int listType;
    // listType
    private static final int LIST_TYPE_ALL_BRAND = 11;
    private static final int LIST_TYPE_SINGLE_BRAND = 12;

    /**
     * -1 means no filter and all available brands are searched; any other value limits the search
     * to that brand and also leaves brand headers out of the grouped list.
     */
    private int brandIdFilter;
    /**
     * Brand ids of the cart helper's available brands. Their order sets both the tab order and the
     * order of brand groups in the list.
     */
    private List<Integer> availableBrandIds = new ArrayList<>();
    /**
     * Filled on the first load and never cleared, so later single-brand reloads still find brand
     * titles.
     */
    private Map<Integer, BrandInformationBean> brandInfoMap = new HashMap<>();

    // TabLayout
    private TabLayout tabLayout;

    // RecyclerView
    private RecyclerView recyclerView;
    private PromotionListAdapter adapter;
    private List<ShopPromotionalActivityListData> promotionalList = new ArrayList<>();

    // Intent
    private boolean brandLabelVisible;
    private boolean buyNowVisible;

    private void bindViews() {
        tabLayout = findViewById(R.id.tabs_shoppromotionlist);
        recyclerView = findViewById(R.id.rv_shoppromotionlist);
    }

    private void readExtras() {
        if (getIntent().getExtras() != null) {
            // Falls back to -1, meaning all brands, when the key is missing.
            brandIdFilter = getIntent().getExtras().getInt("shop_promotional_activity_brand_id", -1);
            brandLabelVisible = getIntent().getExtras().getBoolean("shop_promotional_activity_brand_label_visible");
            buyNowVisible = getIntent().getExtras().getBoolean("shop_promotional_activity_buy_now_visible");
        }
        // Runs whether or not extras were passed, so brand ids are always loaded.
        availableBrandIds.addAll(ListStream.of(CartHelper.getInstance().getAvailableBrands())
                .map(ShopBrandSettingBean::getBrand_id)
                .toList());
    }

    private void setupViews() {
        setNavTitleText(AppConfig.getInstance().getStringResId("shoppromotionlist_title"));
        // TabLayout
        TextStyler.applyTabStyle(tabLayout);
        // The tabs are hidden without brand labels; setupBrandTabs is never called in that case
        // either.
        if (brandLabelVisible)
            tabLayout.setVisibility(View.VISIBLE);
        else
            tabLayout.setVisibility(View.GONE);
        // RecyclerView
        // default vertical
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, linearLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(DrawableFactory.getInstance().sizedDot());
        adapter = new PromotionListAdapter(mContext);
        adapter.setListener(this::onItemClicked);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * Sends one request for all the ids, and the result arrives as a map keyed by brand id.
     */
    private void loadBrandInfos(List<Integer> brandIds) {
        if (getBrandInfoProvider() != null) {
            pendingRequests.add(getBrandInfoProvider().getClass().getName());
            getBrandInfoProvider().getBrandInformation(
                    brandIds,
                    false,
                    this::onBrandInfosLoaded,
                    this::onBrandInfosFailed);
        }
    }

    private void onBrandInfosLoaded(Map<Integer, BrandInformationBean> brandInfoMap) {
        // Merged into the existing map rather than replacing it.
        this.brandInfoMap.putAll(brandInfoMap);
        pendingRequests.remove(getBrandInfoProvider().getClass().getName());
        finishLoadingIfDone();
    }

    /**
     * Still removes the pending entry so the progress dialog can close, while the error status
     * stops tabs and rows from being built.
     */
    private void onBrandInfosFailed(boolean isShowCancel, String apiName, String apiMessage) {
        Utility.showRequestFailureDialog(mContext, isShowCancel, apiMessage);
        setErrorStatus(true);
        pendingRequests.remove(getBrandInfoProvider().getClass().getName());
        finishLoadingIfDone();
    }

    private void onItemClicked(ShopPromotionalActivityListData itemData) {
        RouteRequest builder;
        // Merchandise promotions go to the delivery screen only while a cart exists; every other
        // case opens the detail screen. Both screens get the same four extras, and the two flags
        // are passed through unchanged from this screen's intent.
        if (TextUtils.equals(itemData.getPromotionalActivityType(), "merchandise") && CartHelper.getInstance().isCartExist()) {
            builder = RouterBuilder.getInstance().build(getString(R.string.shop_delivery_activity_path));
        } else {
            builder = RouterBuilder.getInstance().build(getString(R.string.shop_promotion_detail_activity_path));
        }
        builder.withInt("shop_promotional_activity_id", itemData.getPromotionalActivityId())
                .withInt("shop_promotional_activity_brand_id", itemData.getBrandId())
                .withBoolean("shop_promotional_activity_brand_label_visible", brandLabelVisible)
                .withBoolean("shop_promotional_activity_buy_now_visible", buyNowVisible)
                .navigation(mContext);
    }


    private static boolean matchesBrand(BrandInformationBean b, ShopPromotionalActivityListData c) {
        return c.getBrandId() == b.getBrand_id();
    }

    /**
     * Used to leave out tabs for brands that have no promotion in the current list.
     */
    private boolean hasPromotionsForBrand(BrandInformationBean brandInfo) {
        return ListStream.of(promotionalList)
                .anyMatch(c -> matchesBrand(brandInfo, c));
    }

    private void addBrandTab(BrandInformationBean brandInfo) {
        tabLayout.addTab(tabLayout.newTab().setText(brandInfo.getTitle()));
    }

    /**
     * Takes a raw groupBy entry, casts its key to Integer and compares with equals, so ids of any
     * size match by value.
     */
    private static boolean keyEquals(Integer e, Map.Entry p) {
        return ((Integer) p.getKey()).equals(e);
    }

    /**
     * Appends one brand's promotions to v, and an empty group adds nothing. A header row with the
     * brand title goes first only when the brand info is known and no filter is set. For example,
     * filter -1 with brand 3 known gives [header 3, p1, p2].
     */
    private void addBrandGroup(Integer brandId, List v, Map.Entry e) {
        if (!((List) e.getValue()).isEmpty()) {
            BrandInformationBean brandInfo = brandInfoMap.get(brandId);
            if (brandInfo != null && brandIdFilter == -1)
                v.add(new ShopPromotionalActivityListData(brandInfo.getTitle()));
            v.addAll((List) e.getValue());
        }
    }

    /**
     * Finds the group whose key is brand id e and hands it to addBrandGroup. A brand with no
     * promotions has no group and adds nothing.
     */
    private void groupByBrand(List<Map.Entry<Integer, List<ShopPromotionalActivityListData>>> groupedList, List<ShopPromotionalActivityListData> v, Integer e) {
        ListStream.of(groupedList)
                .filter(p -> keyEquals(e, p))
                .findFirst()
                .ifPresent(entry -> addBrandGroup(e, v, entry));
    }

    private void requestPromotions() {
        showProgressDialog();
        List<Integer> brandIds;
        SearchPromotionalActivitiesBody.Params param = new SearchPromotionalActivitiesBody.Params();
        // A set filter narrows the search to one brand; otherwise every available brand is
        // searched.
        if (brandIdFilter != -1)
            brandIds = Collections.singletonList(brandIdFilter);
        else
            brandIds = availableBrandIds;
        param.setBrand_ids(brandIds);
        pendingRequests.add(searchCallback.getClass().getName());
        ShopApi.getInstance().searchPromotionalActivities(
                new SearchPromotionalActivitiesBody(param),
                new com.ixvovo.wmaapikit.network.ApiObserver<SearchPromotionalActivitiesResponse>(mContext, searchCallback));
    }

    private RequestCallback<SearchPromotionalActivitiesResponse> searchCallback = new RequestCallback<SearchPromotionalActivitiesResponse>() {
        @Override
        public void onRequestSuccess(SearchPromotionalActivitiesResponse data) {
            // Only stores the results; rendering waits until every pending request has finished.
            // Results are appended, which is why reload clears the list first.
            promotionalList.addAll(ListStream.of(data.getData())
                    .map(ShopPromotionalActivityListData::new)
                    .toList());
        }

        @Override
        public void onRequestFailure(boolean isShowCancel, String apiName, String apiMessage) {
            Utility.showRequestFailureDialog(mContext, isShowCancel, apiMessage);
            setErrorStatus(true);
        }

        @Override
        public void onRequestDone(String apiName) {
            pendingRequests.remove(apiName);
            finishLoadingIfDone();
        }
    };

    private void setupBrandTabs(List<BrandInformationBean> brandInfoList) {
        // The all-brands tab is always first, and brand tabs follow in availableBrandIds order.
        tabLayout.addTab(tabLayout.newTab().setText(AppConfig.getInstance().getStringResId("shoppromotionlist_taballbrand")));
        ListStream.of(brandInfoList)
                .filter(this::hasPromotionsForBrand)
                .forEach(this::addBrandTab);
        // The listener is registered after the tabs are added, so adding them does not start a
        // reload.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs are identified by their text. The all-brands label clears the filter; any
                // other text is matched to a brand title, and the first brand with that title
                // wins.
                if (!TextUtils.isEmpty(tab.getText())) {
                    String title = (String) tab.getText();
                    if (TextUtils.equals(title, getString(AppConfig.getInstance().getStringResId("shoppromotionlist_taballbrand")))) {
                        brandIdFilter = -1;
                        reload(LIST_TYPE_SINGLE_BRAND);
                    } else {
                        ListStream.of(brandInfoList)
                                .filter(b -> matchesTitle(title, b))
                                .findFirst()
                                .ifPresent(this::selectBrand);
                    }
                }
            }

            private boolean matchesTitle(String title, BrandInformationBean b) {
                return TextUtils.equals(b.getTitle(), title);
            }

            private void selectBrand(BrandInformationBean b) {
                brandIdFilter = b.getBrand_id();
                reload(LIST_TYPE_SINGLE_BRAND);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void showPromotions() {
        // An empty result hides the RecyclerView instead of showing an empty list.
        if (promotionalList.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            if (brandLabelVisible) {
                // Groups follow availableBrandIds order, and promotions whose brand is not in that
                // list are left out. For example, available [3, 5], results [5a, 3a, 5b], no
                // filter and both brands known gives [header 3, 3a, header 5, 5a, 5b]. Without
                // brand labels, results are shown in server order with no headers.
                List<ShopPromotionalActivityListData> groupedPromotions = new ArrayList<>();
                List<Map.Entry<Integer, List<ShopPromotionalActivityListData>>> promotionalBrandIds = ListStream.of(promotionalList)
                        .groupBy(ShopPromotionalActivityListData::getBrandId)
                        .toList();
                ListStream.of(availableBrandIds).forEach(brandId -> groupByBrand(promotionalBrandIds, groupedPromotions, brandId));
                adapter.addAll(groupedPromotions);
            } else {
                adapter.addAll(promotionalList);
            }
        }
    }

    private void reload(int listType) {
        this.listType = listType;
        // Old rows are cleared before the new search, so they never mix with the new ones.
        promotionalList.clear();
        adapter.clear();
        requestPromotions();
        // Brand info is fetched only on the first load; later reloads reuse brandInfoMap.
        if (this.listType == LIST_TYPE_ALL_BRAND && brandLabelVisible) {
            loadBrandInfos(availableBrandIds);
        }
    }

    private void finishLoadingIfDone() {
        if (pendingRequests.isEmpty()) {
            // After a failure the list stays cleared and no tabs or rows are built, but the
            // progress dialog is still dismissed.
            if (!isErrorStatus()) {
                if (listType == LIST_TYPE_ALL_BRAND && brandLabelVisible) {
                    // Brands missing from the map are skipped, so a brand without info gets
                    // neither a tab nor a header.
                    List<BrandInformationBean> brandInfoList = ListStream.of(availableBrandIds)
                            .map(brandInfoMap::get)
                            .filter(b -> b != null)
                            .toList();
                    setupBrandTabs(brandInfoList);
                }
                showPromotions();
            }
            dismissProgressDialog();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_shoppromotionlist;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        readExtras();
        setupViews();
        // Views, extras and the adapter must be ready first, because reload uses the adapter, the
        // filter and the flags.
        reload(LIST_TYPE_ALL_BRAND);
    }

}
