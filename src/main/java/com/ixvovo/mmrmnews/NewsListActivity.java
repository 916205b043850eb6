/*
 * Shows a news list screen with category tabs, a filter drawer and two view modes. A full load
 * runs as a chain: brand search, then the news category request, then the news list request. Each
 * step adds a key to pendingRequests and removes it when it ends. onRequestFinished acts only once
 * that list is empty, building tabs and filter options after a full load and then filling the
 * adapter. loadNews refuses to start while any key is pending, so only one load runs at a time.
 * Tab taps, pull-to-refresh and drawer OK reuse the news request with a changed params body.
 */
package com.ixvovo.mmrmnews;

import appconfig.AppConfig;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.backdrop.DrawableFactory;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.FloatingButtonHelper;
import com.ixvovo.mmrmbase.helper.LinkBlockHelper;
import com.ixvovo.mmrmbase.model.backend.cms.CMSListCategoryInformationBean;
import com.ixvovo.mmrmbase.model.backend.cms.CMSListCategoryInformationBody;
import com.ixvovo.mmrmbase.model.backend.cms.CMSListCategoryInformationResponse;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemBody;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemResponse;
import com.ixvovo.mmrmbase.model.local.ImageBean;
import com.ixvovo.mmrmbase.model.local.SearchItemBean;
import com.ixvovo.mmrmbase.model.local.SearchNews;
import com.ixvovo.mmrmbase.model.local.SearchOption;
import com.ixvovo.mmrmbase.widget.BasicListToolbar;
import com.ixvovo.mmrmbase.widget.SearchDrawer;
import com.ixvovo.mmrmnetwork.model.IdTitleBean;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;
import com.ixvovo.mmrmnews.helper.NewsModuleEventHelper;
import com.ixvovo.mmrmnews.model.local.NewsListData;
import com.ixvovo.wmaapikit.network.RequestCallback;

import textstyle.TextStyler;

import news.NewsListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stream.ListStream;

/**
 * 最新消息列表頁
 */

public class NewsListActivity extends BaseActivity {

    private BasicListToolbar toolbar;
    private TabLayout tabLayout;
    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    private SearchDrawer searchDrawer;

    private SearchNews newsData;

    /**
     * Brand to restrict the first load to, taken from the "news_brand_id" extra; -1 means no
     * restriction, and onRequestFinished resets it to -1 after the first full load.
     */
    private int newsBrandId;

    /**
     * IDs of brands from the brand search, in result order; these feed the brand filter options.
     */
    private List<Integer> brandIds = new ArrayList<>();
    private List<NewsListData> newsList = new ArrayList<>();
    private List<IdTitleBean> categoryList = new ArrayList<>();
    /**
     * Maps a tab title to its category ID; with duplicate titles, the later category's ID wins.
     */
    private Map<String, Integer> categoryIdMap = new HashMap<>();
    private Map<Integer, BrandInformationBean> brandMap = new HashMap<>();
    /**
     * The type passed to the current loadNews call (11, 14 or 15); onRequestFinished resets it to
     * 10, so onTabSelected no longer sees 11.
     */
    private int requestType;
    /**
     * Keys of requests in flight; while non-empty, loadNews returns at once and onRequestFinished
     * does nothing.
     */
    private List<String> pendingRequests = new ArrayList<>();

    /**
     * Body for the news list request; created lazily from createDefaultParams and then changed by
     * tab taps and the drawer.
     */
    private CMSSearchListItemBody.Params params;

    private NewsListAdapter adapter;

    private FloatingButtonHelper floatingButton;

    @Override
    protected int getContentView() {
        return NewsListLayoutIds.activityNewsListLayout;
    }

    @Override
    public void onBackPressed() {
        // A back press closes an open filter drawer instead of leaving the screen.
        if (searchDrawer != null && searchDrawer.isDrawerOpen()) {
            searchDrawer.closeDrawer();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views must be bound and newsData read before setupViews uses them, and the drawer must
        // exist before loadNews(11), which clears its data.
        bindViews();
        initData();
        setupViews();
        initDrawer();
        loadNews(11);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setGACurrentScreen(getString(NewsStringIds.screenNameNewsList));
    }

    private void bindViews() {
        toolbar = findViewById(R.id.toolbar);
        tabLayout = findViewById(R.id.tabLayout);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        recyclerView = findViewById(R.id.recyclerView);
    }

    private void initData() {
        newsBrandId = getIntent() != null && getIntent().getExtras() != null
            ? getIntent().getExtras().getInt("news_brand_id", -1)
            : -1;
        // Search config whose items decide whether the filter button shows and which drawer
        // filters are built.
        newsData = AppConfig.getInstance().getSearchConfig().getNews();
        floatingButton = new FloatingButtonHelper(mContext);

        // 最新消息列表頁
        NewsModuleEventHelper.getInstance().openNewsList();
    }

    private void setupViews() {
        setNavTitleText(AppConfig.getInstance().getStringRes("newslist_title"));

        setEmptyViewContent(AppConfig.getInstance().getDrawableRes("img_news_empty_n_n"),
            getString(AppConfig.getInstance().getStringRes("newslist_empty")));
        TextStyler.style(tabLayout);
        setOnEmptyViewClickListener(this::onEmptyViewClick);
        setOnErrorViewClickListener(this::onErrorViewClick);

        // The filter button and badge appear only when the search config has filter items.
        if (!newsData.getItems().isEmpty()) {
            toolbar.setBadgeTextVisibility(true);
            toolbar.setFilterTextButtonVisibility(true);
            toolbar.setFilterTextTitle(AppConfig.getInstance().getStringRes("newslist_b_filter"));
        } else {
            toolbar.setBadgeTextVisibility(false);
            toolbar.setFilterTextButtonVisibility(false);
        }
        toolbar.setSwitchButtonGroupType(202);
        toolbar.setClickListener(new BasicListToolbar.BasicListToolbarButtonClickListener() {
            @Override
            public void onFilterButtonClick() {
                searchDrawer.openDrawer();
            }

            @Override
            public void onSwitchButtonClick(int mode) {
                // Only modes 103 and 104 are handled; the adapter and drawer are kept on the same
                // mode.
                if (mode != 103 && mode != 104) {
                    return;
                }
                adapter.setViewType(mode);
                searchDrawer.setViewMode(mode);
            }
        });

        swipeRefresh.setOnRefreshListener(this::onRefresh);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(
            mContext, layoutManager.getOrientation());
        itemDecoration.setDrawable(DrawableFactory.getInstance().sizedDot());

        adapter = new NewsListAdapter(mContext);
        // Brand info is shown on items unless the app is configured as single-brand.
        adapter.setShowBrand(!AppConfig.getInstance().getFeatureConfig().isSingleBrand());
        adapter.setFooterState(true);
        adapter.setOnNewsClickListener(this::onNewsClick);
        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(layoutManager);

        if (!AppConfig.getInstance().getFeatureConfig().getNewsListCategoryBarHidden()) {
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Adding tabs during a full load (type 11) auto-selects the first tab; this
                    // guard keeps that from starting a second request. Empty-text tabs are ignored
                    // too.
                    if (requestType != 11 && !TextUtils.isEmpty(tab.getText())) {

                        String tag = (String) tab.getText();
                        // The "all categories" tab resets params to every loaded category, which
                        // also drops any brand filter.
                        if (TextUtils.equals(tag, getString(AppConfig.getInstance().getStringRes("newslist_allcategories")))) {
                            params = createDefaultParams();
                        } else {
                            Integer categoryId = categoryIdMap.get(tag);
                            // A title not in categoryIdMap leaves params unchanged and loads
                            // nothing.
                            if (categoryId == null) return;

                            if (params == null) {
                                params = createDefaultParams();
                            }

                            List<Integer> categoryIdList = new ArrayList<>();
                            categoryIdList.add(categoryId);
                            // For example, tapping a tab whose category ID is 42 sends
                            // cms_list_category_ids = [42] and keeps the other fields of params.
                            params.setCms_list_category_ids(categoryIdList);
                        }
                        loadNews(15);
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        } else {
            tabLayout.setVisibility(View.GONE);
        }

        // The configured default view mode picks 103 for "card" and 104 for "list"; any other
        // value leaves the adapter's own default.
        if (TextUtils.equals(AppConfig.getInstance().getFeatureConfig().getNewsListDefaultViewMode(), "card")) {
            toolbar.setSwitchButtonSelected(103);
            adapter.setViewType(103);
        }

        if (TextUtils.equals(AppConfig.getInstance().getFeatureConfig().getNewsListDefaultViewMode(), "list")) {
            toolbar.setSwitchButtonSelected(104);
            adapter.setViewType(104);
        }
    }

    private void initDrawer() {
        searchDrawer = new SearchDrawer(mContext)
            .addDrawerListener(new DrawerLayout.DrawerListener() {
                @Override
                public void onDrawerSlide(View drawerView, float slideOffset) {

                }

                @Override
                public void onDrawerOpened(View drawerView) {
                    // The floating button is hidden while the drawer is open and shown again when
                    // it closes.
                    floatingButton.hide();
                }

                @Override
                public void onDrawerClosed(View drawerView) {
                    floatingButton.show();
                }

                @Override
                public void onDrawerStateChanged(int newState) {

                }
            })
            .setDrawerButtonClickListener(new SearchDrawer.SearchDrawerButtonClickListener() {

                @Override
                public void onItemClick(SearchItemBean item) {

                }

                @Override
                public void onOkClick(String json) {
                    // Each OK starts from default params, so earlier tab or filter choices are
                    // replaced by the drawer's selection.
                    params = createDefaultParams();

                    Gson gson = new Gson();
                    CMSSearchListItemBody.Params body = gson.fromJson(json, CMSSearchListItemBody.Params.class);
                    // No category selected in the drawer is treated as all loaded categories.
                    if (body.getCms_list_category_ids().isEmpty()) {
                        body.setCms_list_category_ids(ListStream.of(categoryList)
                            .map(IdTitleBean::getId)
                            .toList());
                    }
                    params.setCms_list_category_ids(body.getCms_list_category_ids());

                    // A brand filter is sent only for a partial selection: with 5 brands loaded,
                    // picking 2 sends those 2, while picking all 5 (or none) sends no brand_ids.
                    if (!body.getBrand_ids().isEmpty() && body.getBrand_ids().size() != brandIds.size()) {
                        params.setBrand_ids(body.getBrand_ids());
                    }
                    loadNews(14);

                    List<Integer> bodyCategoryIds = params.getCms_list_category_ids();
                    // Keeps the tab bar in line with the drawer: one category selects its tab, all
                    // categories select the first tab, and any other subset hides the bar.
                    if (!AppConfig.getInstance().getFeatureConfig().getNewsListCategoryBarHidden()) {
                        TabLayout.Tab tab;
                        if (bodyCategoryIds.size() == 1) {
                            tabLayout.setVisibility(View.VISIBLE);

                            int id = bodyCategoryIds.get(0);
                            // 第一個分頁是「全部分類」，所以位置要加一
                            int index = ListStream.of(categoryList)
                                .findIndexed((idx, category) -> category.getId() == id)
                                .get().getIndex() + 1;

                            tab = tabLayout.getTabAt(index);
                            if (tab == null) return;
                        } else if (categoryList.size() != bodyCategoryIds.size()) {
                            tabLayout.setVisibility(View.GONE);
                            return;
                        } else {
                            tabLayout.setVisibility(View.VISIBLE);

                            tab = tabLayout.getTabAt(0);
                            if (tab == null) return;
                        }
                        // Selecting a tab fires onTabSelected, whose loadNews(15) returns at once
                        // while the request started above is still in pendingRequests.
                        tab.select();
                    }
                }

                @Override
                public void onCancelClick() {

                }

                @Override
                public void onViewModeChange(int viewMode) {
                    adapter.setViewType(viewMode);
                    toolbar.setSwitchButtonSelected(viewMode);
                }
            });
    }

    private void onRefresh() {
        loadNews(15);
    }

    private void onBrandInfoLoaded(Map<Integer, BrandInformationBean> brands) {
        // Brand info fetched for news items is merged into brandMap only; brandIds and the filter
        // options are not changed.
        brandMap.putAll(brands);

        // Removing this key and then calling onRequestFinished lets the screen finish once no
        // other request is pending.
        pendingRequests.remove(getBrandInfoProvider().getClass().getName());
        onRequestFinished();
    }

    /**
     * Brand search success records each brand and then starts the category request. That request's
     * key is added before this one is removed, so onRequestFinished returns early and the chain
     * goes on.
     */
    private void onBrandSearchSuccess(String pendingKey, List<BrandInformationBean> brands, Integer HQBrandId) {
        setErrorStatus(false);

        ListStream.of(brands)
            .forEach(this::addBrand);

        requestCategories();

        pendingRequests.remove(pendingKey);
        onRequestFinished();
    }

    private void onBrandSearchFailure(String pendingKey, boolean cancel, String failCode, String message) {
        // Marking the error status stops the chain; onRequestFinished then skips tab, filter and
        // list setup.
        Utility.showRequestFailureDialog(mContext, cancel, message);
        setErrorStatus(true);

        pendingRequests.remove(pendingKey);
        onRequestFinished();
    }

    private void onEmptyViewClick(View view) {
        // Empty view reloads only the news list, while the error view below redoes the full load
        // from brands onward.
        loadNews(15);
    }

    private void onErrorViewClick(View view) {
        loadNews(11);
    }

    /**
     * 消息點擊
     */
    private void onNewsClick(NewsListData data) {
        // 點擊最新消息
        NewsModuleEventHelper.getInstance().newsClickNews(data);
        // Opening the news link shows a progress dialog while the link target loads.
        LinkBlockHelper.linkBlock(
            mContext, data.getLinkBlockBean(), AppConfig.getInstance().getFeatureConfig().getNewsStyle(),
            new LinkBlockHelper.LinkBlockLoadListener() {

                @Override
                public void onStartLoad() {
                    showProgressDialog();
                }

                @Override
                public void onFinishLoad() {
                    dismissProgressDialog();
                }
            }
        );
    }

    private void loadNews(int type) {
        if (!pendingRequests.isEmpty()) return;

        requestType = type;
        // Results replace the list rather than append, so both lists are cleared before any
        // request.
        newsList.clear();
        adapter.clear();

        switch (requestType) {
            // Type 11 is a full reload that resets the drawer, categories, brands and tabs, then
            // starts the brand request; types 14 and 15 only re-request the news list. Other
            // values do nothing beyond clearing the list.
            case 11:
                searchDrawer.clearData();
                categoryList.clear();
                brandIds.clear();
                tabLayout.removeAllTabs();
                requestBrands();
                break;

            case 14:
            case 15:
                requestNewsList();
                break;
        }
    }

    private void onRequestFinished() {
        // Runs once the last pending request has ended; earlier calls return here.
        if (!pendingRequests.isEmpty()) return;
        dismissProgressDialog();

        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }

        if (!isErrorStatus()) {
            // Tabs and filter options are built only after a full load, because they depend on the
            // categories and brands just fetched.
            if (requestType == 11) {
                setupCategoryTabs();
                setupFilterData();
                // The intent brand applies only to the first full load and its preselection in the
                // brand filter.
                newsBrandId = -1;
            }
            updateUi();
        }
        requestType = 10;
    }

    private void requestBrands() {
        // Without a brand info provider, no request is made and nothing is added to
        // pendingRequests.
        if (getBrandInfoProvider() != null) {
            showProgressDialog();
            // The provider's class name serves as the pending key, and the same key is removed in
            // onBrandSearchSuccess or onBrandSearchFailure.
            String pendingKey = getBrandInfoProvider().getClass().getName();
            pendingRequests.add(pendingKey);
            getBrandInfoProvider().searchBrandWithInformation(
                mContext, false,
                (brands, HQBrandId) -> onBrandSearchSuccess(pendingKey, brands, HQBrandId),
                (cancel, failCode, message) -> onBrandSearchFailure(pendingKey, cancel, failCode, message)
            );
        }
    }

    /**
     * 取得最新消息分類
     */
    private void requestCategories() {
        // This local params is the category request body and hides the params field inside this
        // method.
        CMSListCategoryInformationBody.Params params = new CMSListCategoryInformationBody.Params();
        params.setType("news");

        if (getCMSSearchProvider() != null) {
            showProgressDialog();

            pendingRequests.add(categoryCallback.getClass().getName());
            getCMSSearchProvider().cmsListCategoryInformation(params, categoryCallback);
        }
    }

    private void requestNewsList() {
        if (params == null) {
            params = createDefaultParams();
        }

        // The intent brand overrides any brand_ids in params while newsBrandId is not -1.
        if (newsBrandId != -1) {
            params.setBrand_ids(Collections.singletonList(newsBrandId));
        }

        if (getCMSSearchProvider() != null) {
            showProgressDialog();

            pendingRequests.add(newsCallback.getClass().getName());
            getCMSSearchProvider().getCMSSearchListItemInformation(params, newsCallback);
        }
    }

    private void addBrand(BrandInformationBean brand) {
        brandIds.add(brand.getBrand_id());

        brandMap.put(brand.getBrand_id(), brand);
    }

    private void addBrandOption(List<SearchOption> selectedList, List<SearchOption> options, Integer brandId) {
        // Brands missing from brandMap get no option.
        BrandInformationBean brand = brandMap.get(brandId);
        if (brand == null) return;

        SearchOption option = new SearchOption();
        option.setOption_id(brandId);
        option.setOption_type(1);
        option.setOption_title(brand.getTitle());

        ImageBean image = new ImageBean();
        image.setNormal(brand.getFeature_image_small().getUrl());
        option.setImage(image);

        // The option matching the intent brand is preselected.
        if (newsBrandId == brandId) {
            selectedList.add(option);
        }

        options.add(option);
    }

    private static void addCategoryOption(List<SearchOption> options, IdTitleBean category) {
        SearchOption option = new SearchOption();
        option.setOption_type(1);
        option.setOption_id(category.getId());
        option.setOption_title(category.getTitle());
        options.add(option);
    }

    private void addCategoryTab(IdTitleBean category) {
        categoryIdMap.put(category.getTitle(), category.getId());
        // Tabs are added after the "all categories" tab, so each tab index is the category's
        // position plus one.
        tabLayout.addTab(tabLayout.newTab().setText(category.getTitle()));
    }

    private void fillBrandInfo(NewsListData newsListData) {
        BrandInformationBean brand = brandMap.get(newsListData.getBrandId());

        // A brand missing from brandMap is replaced by an empty bean, so the item gets that bean's
        // title, image URL and head-quarter flag.
        if (brand == null) {
            brand = new BrandInformationBean();
        }
        newsListData.setBrandName(brand.getTitle());
        newsListData.setBrandImageUrl(brand.getFeature_image_small().getUrl());
        newsListData.setHeaderQuarterBrand(brand.isIs_head_quarter());
    }

    private static boolean isSupportedFilterItem(SearchItemBean item) {
        // Only filter items 1, 2 and 7 are filled; fillFilterOptions sends them to the brand,
        // category and view-mode fillers.
        return item.getItem_id() == 1 || item.getItem_id() == 2 || item.getItem_id() == 7;
    }

    private void fillFilterOptions(SearchItemBean item) {
        if (item.getItem_id() == 1) {
            fillBrandFilter(item);
        }
        if (item.getItem_id() == 2) {
            fillCategoryFilter(item);
        }
        if (item.getItem_id() == 7) {
            fillViewModeFilter(item);
        }
    }

    private void fillBrandFilter(SearchItemBean item) {
        List<SearchOption> options = new ArrayList<>();
        List<SearchOption> selectedList = new ArrayList<>();
        ListStream.of(brandIds)
            .forEach(brandId -> addBrandOption(selectedList, options, brandId));
        item.setOptions(options);
        // With no intent brand match, every brand starts selected.
        if (selectedList.isEmpty()) {
            item.setSelected_options(options);
        } else {
            item.setSelected_options(selectedList);
        }
    }

    private void fillCategoryFilter(SearchItemBean item) {
        List<SearchOption> options = new ArrayList<>();
        ListStream.of(categoryList)
            .forEach(category -> addCategoryOption(options, category));
        item.setOptions(options);
        // Every category starts selected in the drawer.
        item.setSelected_options(options);
    }

    private void fillViewModeFilter(SearchItemBean item) {
        // view mode
        ImageBean big = new ImageBean();
        // Images are passed as resource entry names rather than numeric IDs.
        big.setNormal(getResources().getResourceEntryName(AppConfig.getInstance().getDrawableRes("btn_filter_view_big_n")));
        big.setSelected(getResources().getResourceEntryName(AppConfig.getInstance().getDrawableRes("btn_filter_view_big_h")));

        SearchOption cardBig = new SearchOption();
        cardBig.setOption_id(103);
        cardBig.setImage(big);


        ImageBean list = new ImageBean();
        list.setNormal(getResources().getResourceEntryName(AppConfig.getInstance().getDrawableRes("btn_filter_view_list_n")));
        list.setSelected(getResources().getResourceEntryName(AppConfig.getInstance().getDrawableRes("btn_filter_view_list_h")));

        SearchOption cardList = new SearchOption();
        cardList.setOption_id(104);
        cardList.setImage(list);

        // Option order is 103 then 104.
        item.setOptions(new ArrayList<SearchOption>() {
            {
                add(cardBig);
                add(cardList);
            }
        });

        // The preselected view option follows the same "card"/"list" config as the toolbar in
        // setupViews.
        if (TextUtils.equals(AppConfig.getInstance().getFeatureConfig().getNewsListDefaultViewMode(), "card")) {
            item.setSelected_option(cardBig);
        }

        if (TextUtils.equals(AppConfig.getInstance().getFeatureConfig().getNewsListDefaultViewMode(), "list")) {
            item.setSelected_option(cardList);
        }
    }

    private void setupCategoryTabs() {
        if (!AppConfig.getInstance().getFeatureConfig().getNewsListCategoryBarHidden()) {
            // Tab 0 is always "all categories", and tabs are built only when the category bar is
            // not hidden.
            tabLayout.addTab(tabLayout.newTab().setText(getString(AppConfig.getInstance().getStringRes("newslist_allcategories"))));
            ListStream.of(categoryList)
                .forEach(this::addCategoryTab);
        }
    }

    private void updateUi() {
        // Brand name, image and head-quarter flag are filled in before the items reach the
        // adapter.
        ListStream.of(newsList)
            .forEach(this::fillBrandInfo);

        adapter.addAll(newsList);
        // The badge shows the result count only when params differ from a fresh default (all
        // categories, type "news"), as judged by Params.equals.
        if (params != null && !params.equals(createDefaultParams())) {
            toolbar.setBadgeTextVisibility(true);
            toolbar.setBadgeText(String.valueOf(newsList.size()));
        } else {
            toolbar.setBadgeTextVisibility(false);
            toolbar.setBadgeText("");
        }
    }

    private void setupFilterData() {
        // The drawer is built only when the search config has items, and only the supported items
        // get options.
        if (!newsData.getItems().isEmpty()) {

            ListStream.of(newsData.getItems())
                .filter(NewsListActivity::isSupportedFilterItem)
                .forEach(this::fillFilterOptions);

            searchDrawer.setData(newsData)
                .build();
        }
    }

    private CMSSearchListItemBody.Params createDefaultParams() {
        CMSSearchListItemBody.Params body = new CMSSearchListItemBody.Params();
        // The default is built from categoryList at call time, so before categories load its
        // category list is empty.
        body.setCms_list_category_ids(ListStream.of(categoryList)
            .map(IdTitleBean::getId)
            .toList());
        body.setType("news");

        return body;
    }

    private RequestCallback newsCallback = new RequestCallback<CMSSearchListItemResponse>() {

        @Override
        public void onRequestSuccess(CMSSearchListItemResponse response) {
            setErrorStatus(false);
            if (!response.isEmpty()) {
                setEmptyStatus(false);

                // Each response entry becomes a NewsListData and is added to newsList, which
                // updateUi later sends to the adapter.
                List<NewsListData> responseList = ListStream.of(response.getData())
                    .map(NewsListData::new)
                    .toList();
                newsList.addAll(responseList);

                // This local list hides the brandIds field only in this method; isNewBrand checks
                // the field.
                List<Integer> brandIds = ListStream.of(newsList)
                    .map(NewsListData::getBrandId)
                    .distinct()
                    .toList();
                // If any item's brand is not among the searched brands, info is fetched for all
                // distinct brands in the list. That key keeps onRequestFinished waiting until
                // onBrandInfoLoaded removes it.
                if (ListStream.of(brandIds).anyMatch(this::isNewBrand)) {
                    loadBrands(brandIds);
                }
            } else {
                // An empty response sets the empty status but not the error status, so the empty
                // view can start a reload.
                setEmptyStatus(true);
            }
        }

        @Override
        public void onRequestFailure(boolean isCancel, String message, String failCode) {
            Utility.showRequestFailureDialog(mContext, isCancel, failCode);
            setErrorStatus(true);
        }

        @Override
        public void onRequestDone(String tag) {
            pendingRequests.remove(tag);
            onRequestFinished();
        }

        private boolean isNewBrand(Integer brandId) {
            return !brandIds.contains(brandId);
        }
    };

    private RequestCallback categoryCallback = new RequestCallback<CMSListCategoryInformationResponse>() {
        @Override
        public void onRequestSuccess(CMSListCategoryInformationResponse response) {
            // The news request starts only when the category response is non-empty; otherwise the
            // chain ends with the empty status.
            if (!response.isEmpty()) {
                setEmptyStatus(false);
                // The first category group of type "news" replaces categoryList; if none matches,
                // categoryList stays as it was.
                ListStream.of(response.getData())
                    .filter(category -> isNewsCategory(category))
                    .findFirst()
                    .ifPresent(this::applyCategories);
                requestNewsList();
            } else {
                setEmptyStatus(true);
            }
        }

        @Override
        public void onRequestFailure(boolean isCancel, String message, String failCode) {
            Utility.showRequestFailureDialog(mContext, isCancel, failCode);
            setErrorStatus(true);
        }

        @Override
        public void onRequestDone(String tag) {
            pendingRequests.remove(tag);
            onRequestFinished();
        }

        private static boolean isNewsCategory(CMSListCategoryInformationBean category) {
            return TextUtils.equals(category.getType(), "news");
        }

        private void applyCategories(CMSListCategoryInformationBean category) {
            categoryList = category.getCms_list_category();
        }
    };

    private void loadBrands(List<Integer> brandIds) {
        if (getBrandInfoProvider() != null) {
            showProgressDialog();
            // Uses the same pending key as requestBrands, which onBrandInfoLoaded removes.
            pendingRequests.add(getBrandInfoProvider().getClass().getName());
            getBrandInfoProvider().getBrandInformation(
                brandIds,
                this::onBrandInfoLoaded
            );
        }
    }
}
