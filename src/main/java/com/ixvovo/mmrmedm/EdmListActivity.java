/*
 * Shows EDM entries as swipeable pages with a dot indicator and an optional brand filter drawer. A
 * load starts asynchronous requests (a brand search or brand info lookup, and the EDM list
 * search), each registered by name in pendingRequests. Each completion removes its name and calls
 * checkLoadFinished, which builds the drawer and pages only when nothing is pending and no error
 * was set. Request type 11 reloads brands and EDMs, type 14 reloads EDMs only, and an optional
 * brand id from the intent preselects that brand.
 */
package com.ixvovo.mmrmedm;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.edm.EdmPagerAdapter;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.FloatingButtonHelper;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemBody;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemResponse;
import com.ixvovo.mmrmbase.model.local.ImageBean;
import com.ixvovo.mmrmbase.model.local.SearchEdm;
import com.ixvovo.mmrmbase.model.local.SearchItemBean;
import com.ixvovo.mmrmbase.model.local.SearchOption;
import com.ixvovo.mmrmbase.widget.SearchDrawer;
import com.ixvovo.mmrmedm.model.local.EdmListData;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;
import com.ixvovo.wmaapikit.network.RequestCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.relex.circleindicator.CircleIndicator;

import stream.ListStream;

public class EdmListActivity extends BaseActivity {

  private ViewPager viewPager;
  private CircleIndicator indicator;
  private SearchDrawer searchDrawer;
  private FloatingButtonHelper floatingButtonHelper;
  private EdmPagerAdapter pagerAdapter;
  private CMSSearchListItemBody.Params searchParams;
  private SearchEdm searchEdm;
  /**
   * Maps brand id to brand details and is filled by both the brand search and the per-id info
   * lookup; it supplies entry names and logos and the filter options.
   */
  private Map<Integer, BrandInformationBean> brandInfoMap = new HashMap<>();
  private List<EdmListData> edmListData = new ArrayList<>();
  /**
   * Brand ids in brand search order, which become the filter drawer's options; cleared only on
   * type 11 loads.
   */
  private List<Integer> brandIds = new ArrayList<>();
  /**
   * Type of the load in progress (11 or 14); checkLoadFinished reads it to decide whether to
   * rebuild the filter drawer.
   */
  private int requestType;
  /**
   * Names of requests still in flight. The same provider class name can be present twice (brand
   * search plus info lookup), and List.remove drops one occurrence per completion, so both must
   * finish before the load counts as done.
   */
  private List<String> pendingRequests = new ArrayList<>();
  /**
   * Brand taken from the intent extras, or -1. While it is not -1 it limits EDM searches to that
   * brand and preselects it in the filter; it is reset to -1 after a successful full load.
   */
  private int edmBrandId;

  @Override protected int getContentView() {
    return EdmActivityLayoutIds.EDM_LIST_ACTIVITY;
  }

  @Override public void onBackPressed() {
    if (searchDrawer != null && searchDrawer.isDrawerOpen()) {
      searchDrawer.closeDrawer();
    } else {
      super.onBackPressed();
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    bindViews();
    initData();
    setupViews();
    initSearchDrawer();
    // The first load is a full load (11), fetching brands and EDMs together.
    loadData(11);
  }

  @Override protected void onDestroy() {
    pagerAdapter.clearFragments();
    super.onDestroy();
  }

  private void bindViews() {
    indicator = findViewById(R.id.INDICATOR);
    viewPager = findViewById(R.id.VIEW_PAGER);
  }

  /**
   * 取得電子報列表資料Callback
   */
  private RequestCallback<CMSSearchListItemResponse> cmsSearchCallback =
      new RequestCallback<CMSSearchListItemResponse>() {
        @Override public void onRequestSuccess(CMSSearchListItemResponse response) {
          // 网络请求成功时， 错误视图逻辑控制
          setErrorStatus(false);

          // A non-empty response appends the converted entries, then requests details for their
          // distinct brand ids; for example, entries with brands 5, 5 and 7 request [5, 7].
          if (!response.isEmpty()) {
            setEmptyStatus(false);
            edmListData.addAll(ListStream.of(response.getData())
                                     .map(edmSingleListData -> new EdmListData(edmSingleListData))
                                     .toList());
            requestBrandInfo(ListStream.of(edmListData)
                                 .map(edmListData -> edmListData.getBrandId())
                                 .distinct()
                                 .toList());
          } else {
            setEmptyStatus(true);
          }
        }

        @Override public void onRequestDone(String message) {
          // Removes the entry equal to the given string, then checks again whether all requests
          // have finished.
          pendingRequests.remove(message);
          checkLoadFinished();
        }

        @Override
        public void onRequestFailure(boolean errorCodeBoolean, String errorCode, String message) {
          Utility.showRequestFailureDialog(mContext, errorCodeBoolean, message);
          // The error flag makes checkLoadFinished skip building the list.
          setErrorStatus(true);
        }
      };

  private void requestBrandInfo(List<Integer> brand_ids) {
    if (getBrandInfoProvider() != null) {
      // Added before the lookup starts, so checkLoadFinished keeps waiting until onBrandInfoLoaded
      // removes it.
      pendingRequests.add(getBrandInfoProvider().getClass().getName());
      getBrandInfoProvider().getBrandInformation(brand_ids,map1 -> {
        onBrandInfoLoaded(map1);
      });
    }
  }

  private CMSSearchListItemBody.Params buildSearchParams() {
    CMSSearchListItemBody.Params params = new CMSSearchListItemBody.Params();
    params.setType("edm");
    return params;
  }

  private void initData() {
    if (getIntent() != null && getIntent().getExtras() != null) {
      // Missing extras or a missing key give -1, meaning no preselected brand.
      edmBrandId = getIntent().getExtras().getInt("edm_brand_id", -1);
    } else {
      edmBrandId = -1;
    }
    searchEdm = AppConfig.getInstance().getConfigData().getEdm();
    floatingButtonHelper = new FloatingButtonHelper(mContext);
  }

  private void onBrandInfoLoaded(Map map) {
    brandInfoMap.putAll(map);
    pendingRequests.remove(getBrandInfoProvider().getClass().getName());
    checkLoadFinished();
  }

  private void initSearchDrawer() {
    searchDrawer = new SearchDrawer(mContext);
    searchDrawer.setDrawerButtonClickListener(new SearchDrawer.SearchDrawerButtonClickListener() {
      @Override public void onItemClick(SearchItemBean searchItemBean) {

      }

      @Override public void onCancelClick() {

      }

      @Override public void onOkClick(String filterOriginJson) {
        // Filter results replace the search params; the type is forced back to edm and only the
        // EDM list is reloaded (14), keeping the brands and drawer options.
        searchParams =
            new com.google.gson.Gson().fromJson(filterOriginJson, CMSSearchListItemBody.Params.class);
        searchParams.setType("edm");
        loadData(14);
      }

      @Override public void onViewModeChange(int viewMode) {

      }
    });
  }

  private void setupViews() {
    setNavTitleText(AppConfig.getInstance().getStringResId("edmlist_title"));
    // The filter button appears only when the config defines search items.
    if (!searchEdm.getItems().isEmpty()) {
      addNavRightButton(getString(AppConfig.getInstance().getStringResId("edmlist_b_filter")), this::onFilterClick);
    }
    setEmptyViewContent(AppConfig.getInstance().getDrawable("img_edm_empty_n_n"),
        getString(AppConfig.getInstance().getStringResId("edmlist_empty")));
    setOnEmptyViewClickListener(this::onEmptyViewClick);
    setOnErrorViewClickListener(this::onErrorViewClick);

    int pagemargin = getResources().getDimensionPixelSize(EdmDimenIds.PAGE_MARGIN);
    pagerAdapter = new EdmPagerAdapter(getSupportFragmentManager());
    viewPager.setAdapter(pagerAdapter);
    // Keeps up to three pages on each side of the current page alive.
    viewPager.setOffscreenPageLimit(3);
    viewPager.setPageMargin(pagemargin);
  }

  private void onFilterClick(View view) {
    searchDrawer.openDrawer();
  }

  private void onEmptyViewClick(View view) {
    loadData(14);
  }

  private void onErrorViewClick(View view) {
    loadData(11);
  }

  private Integer cacheBrandInfo(BrandInformationBean cmsBrandBean) {
    brandInfoMap.put(cmsBrandBean.getBrand_id(), cmsBrandBean);
    return cmsBrandBean.getBrand_id();
  }

  private void onBrandSearchSuccess(List<BrandInformationBean> data, Integer total) {
    // 网络请求成功时， 错误视图逻辑控制
    setErrorStatus(false);
    // cacheBrandInfo stores each brand in brandInfoMap and returns its id, so brandIds keeps the
    // search order.
    brandIds.addAll(ListStream.of(data).map(this::cacheBrandInfo).toList());
    pendingRequests.remove(getBrandInfoProvider().getClass().getName());
    checkLoadFinished();
  }

  private void onBrandSearchFailure(boolean error_code_boolean, String errorCode,
      String message) {
    Utility.showRequestFailureDialog(mContext, error_code_boolean, message);
    setErrorStatus(true);
    // The pending entry is removed on failure too, otherwise the load would never finish; the
    // error status then stops the list from being shown.
    pendingRequests.remove(getBrandInfoProvider().getClass().getName());
    checkLoadFinished();
  }

  private void addBrandOption(List<SearchOption> selectOptionList,
      List<SearchOption> brandOptionList, Integer brandId) {
    BrandInformationBean brandInfo = brandInfoMap.get(brandId);
    // Brand ids without cached details get no option.
    if (brandInfo != null) {
      SearchOption searchOption = new SearchOption();
      searchOption.setOption_id(brandId);
      searchOption.setOption_type(1);
      searchOption.setOption_title(brandInfo.getTitle());
      // 搜索框的option icon使用small image
      ImageBean searchOptionImageBean = new ImageBean();
      searchOptionImageBean.setNormal(brandInfo.getFeature_image_small().getUrl());
      searchOption.setImage(searchOptionImageBean);
      // The int is compared with the unboxed Integer; a match with the intent brand also adds the
      // option to the preselected list.
      if (edmBrandId == brandId) {
        selectOptionList.add(searchOption);
      }
      brandOptionList.add(searchOption);
    }
  }

  private void fillBrandInfo(EdmListData edmListData1) {
    BrandInformationBean b = brandInfoMap.get(edmListData1.getBrandId());
    // Entries whose brand has no cached details fall back to a fresh bean for their name and image
    // URL.
    if (b == null) b = new BrandInformationBean();
    // 品牌logo的使用 feature image 的 small
    edmListData1.setBrandName(b.getTitle());
    edmListData1.setBrandImageUrl(b.getFeature_image_small().getUrl());
  }

  private static boolean isBrandFilterItem(SearchItemBean searchItemBean) {
    // Search item id 1 is the item treated as the brand filter.
    return searchItemBean.getItem_id() == 1;
  }

  private void applyBrandFilter(SearchItemBean searchItemBean1) {
    if (searchItemBean1.getItem_id() == 1) {
      fillBrandFilterOptions(searchItemBean1);
    }
  }

  private void requestEdmList() {
    if (searchParams == null) {
      searchParams = buildSearchParams();
    }
    // While edmBrandId is not -1, the search is limited to that single brand.
    if (edmBrandId != -1) {
      searchParams.setBrand_ids(new ArrayList<Integer>() {{
        add(edmBrandId);
      }});
    }
    if (getCMSSearchProvider() != null) {
      // The progress dialog shown here is dismissed in checkLoadFinished once no requests are
      // pending.
      showProgressDialog();
      pendingRequests.add(cmsSearchCallback.getClass().getName());
      getCMSSearchProvider().getCMSSearchListItemInformation(searchParams, cmsSearchCallback);
    }
  }

  private void searchBrands() {
    if (getBrandInfoProvider() != null) {
      pendingRequests.add(getBrandInfoProvider().getClass().getName());
      getBrandInfoProvider().searchBrandWithInformation(mContext, false,
          (data, total) -> onBrandSearchSuccess(data, total),
          (error_code_boolean, errorCode, message) -> onBrandSearchFailure(error_code_boolean, errorCode,
              message));
    }
  }

  private void fillBrandFilterOptions(SearchItemBean searchItemBean1) {
    List<SearchOption> brandOptionList = new ArrayList<>();
    List<SearchOption> selectOptionList = new ArrayList<>();
    ListStream.of(brandIds)
        .forEach(brandId -> addBrandOption(selectOptionList, brandOptionList, brandId));
    searchItemBean1.setOptions(brandOptionList);
    // With no preselected brand, every option is selected. For example, with brands [5, 7], intent
    // brand 7 selects only 7, while -1 selects both.
    if (selectOptionList.isEmpty()) {
      searchItemBean1.setSelected_options(brandOptionList);
    } else {
      searchItemBean1.setSelected_options(selectOptionList);
    }
  }

  private void showEdmList() {
    ListStream.of(edmListData).forEach(edmListData1 -> fillBrandInfo(edmListData1));
    pagerAdapter.addEdmList(edmListData);
    indicator.setViewPager(viewPager);
  }

  private void setupFilterDrawer() {
    if (!searchEdm.getItems().isEmpty()) {
      ListStream.of(searchEdm.getItems())
          .filter(EdmListActivity::isBrandFilterItem)
          .forEach(this::applyBrandFilter);
      searchDrawer.setData(searchEdm).build();
    }
  }

  private void loadData(int requestType) {
    // Calls made while requests are pending are dropped, not queued.
    if (pendingRequests.isEmpty()) {
      this.requestType = requestType;
      edmListData.clear();
      pagerAdapter.clearFragments();
      // 11：重新取得品牌與電子報；14：只重新查詢電子報
      switch (this.requestType) {
        // Case 11 has no break: after clearing the drawer and brand ids and starting the brand
        // search, it falls through to the EDM request of case 14.
        case 11:
          searchDrawer.clearData();
          brandIds.clear();
          searchBrands();
        case 14:
          requestEdmList();
          break;
      }
    }
  }

  private void checkLoadFinished() {
    if (!pendingRequests.isEmpty()) return;
    dismissProgressDialog();
    if (!isErrorStatus()) {
      if (requestType == 11) {
        // setupFilterDrawer runs before edmBrandId is reset because addBrandOption reads it to
        // preselect the intent brand.
        setupFilterDrawer();
        edmBrandId = -1;
      }
      // Brand info is filled into each entry before the entries are handed to the adapter.
      showEdmList();
    }
  }
}
