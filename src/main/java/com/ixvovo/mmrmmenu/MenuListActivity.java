/*
 * Shows the menu items of one brand menu as a list grouped under category header rows, loaded in
 * chained stages. Stage 11 loads brands from the brand provider and then their menus, keeping only
 * brands that have any. Stage 13 loads the chosen menu's category tree, and on a non-empty
 * response its callback starts stage 12, which loads the items of the chosen category and its
 * subcategories. Each request adds a key to pendingRequests that its completion removes, and
 * checkLoadingComplete runs the stage's follow-up step only once that list is empty. Pickers set
 * the selected brand, menu and category fields and restart the matching stage.
 */
package com.ixvovo.mmrmmenu;

import appconfig.AppConfig;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Tree;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.widget.BasicListToolbar;
import com.ixvovo.mmrmmenu.helper.MenuCategoryTree;
import com.ixvovo.mmrmmenu.model.backend.BriefMenuItemCategoryBean;
import com.ixvovo.mmrmmenu.model.backend.BriefMenuItemCategoryBody;
import com.ixvovo.mmrmmenu.model.backend.BriefMenuItemCategoryResponse;
import com.ixvovo.mmrmmenu.model.backend.BriefMenuListBean;
import com.ixvovo.mmrmmenu.model.backend.BriefMenuListBody;
import com.ixvovo.mmrmmenu.model.backend.BriefMenuListResponse;
import com.ixvovo.mmrmmenu.model.backend.MenuItemInformationBean;
import com.ixvovo.mmrmmenu.model.backend.MenuItemInformationBody;
import com.ixvovo.mmrmmenu.model.backend.MenuItemInformationResponse;
import com.ixvovo.mmrmmenu.model.local.MenuBrandData;
import com.ixvovo.mmrmmenu.model.local.MenuListData;
import com.ixvovo.mmrmmenu.network.MenuAPI;
import com.ixvovo.mmrmmenu.widget.MenuListToolbar;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;

import app.backdrop.DrawableFactory;
import pickerlistener.PickerResultListener;
import pickerview.PickerView;
import menu.adapter.MenuListAdapter;
import router.RouterBuilder;
import stream.IndexedPair;
import stream.ListStream;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MenuListActivity
    extends BaseActivity {

    /**
     * Brand whose menus are shown; -1 until one comes from the intent, a picker or the default
     * choice.
     */
    private int selectedBrandId;
    /**
     * Menu whose categories and items are shown; -1 means none has been chosen yet.
     */
    private int selectedMenuId;
    /**
     * Category filter for the item list; it is reset to the tree root's id, which covers every
     * category, whenever a new category tree loads.
     */
    private int selectedCategoryId;
    /**
     * Stage last started (11, 12 or 13). checkLoadingComplete sets it to 14 after a stage finishes
     * without error, and an error retry restarts whatever value it holds.
     */
    private int loadStage;
    /**
     * Keys of requests still in flight, one entry per request. The brand request is keyed by the
     * provider's class name and backend requests by their callback's class name. ArrayList.remove
     * drops only the first equal entry.
     */
    private List<String> pendingRequests;
    /**
     * Brands with their menu lists; replaced by a filtered list once menus arrive, so after stage
     * 11 it holds only brands that have at least one menu.
     */
    private List<MenuBrandData> brandDataList;
    /**
     * Brand details by brand id, filled as brands load and read for picker and header titles;
     * entries are added but never removed.
     */
    private Map<Integer, BrandInformationBean> brandInfoMap;
    /**
     * Category tree of the selected menu, rebuilt each time categories load; requestMenuItems and
     * buildMenuListData read it, so they rely on stage 13 having run first.
     */
    private MenuCategoryTree categoryTree;
    /**
     * Rows last built for the adapter, a header row per category followed by its items;
     * selectDefaultMenu treats an empty list as no menu having loaded yet.
     */
    private List<MenuListData> menuListData;
    private MenuListToolbar toolbar;
    private RecyclerView recyclerView;
    private MenuListAdapter menuListAdapter;
    private PickerView<String> brandPicker;
    private PickerView<String> categoryPicker;
    private RequestCallback<BriefMenuListResponse> briefMenuListCallback;
    private RequestCallback<BriefMenuItemCategoryResponse> categoryCallback;
    private RequestCallback<MenuItemInformationResponse> menuItemCallback;

    public MenuListActivity() {

        // Handles the menus of all loaded brands; an empty response marks the page empty, which
        // makes checkLoadingComplete skip the brand picker and the default selection.
        briefMenuListCallback = new RequestCallback<BriefMenuListResponse>() {
            @Override
            public void onRequestSuccess(BriefMenuListResponse response) {

                if (!response.isEmpty()) {
                    MenuListActivity.this.setErrorStatus(false);
                    MenuListActivity.this.onBrandMenuListLoaded(response.getData());
                    return;
                }

                MenuListActivity.this.setEmptyStatus(true);
            }

            @Override
            public void onRequestDone(String requestName) {

                // Shared completion step: the key added when the request was sent is removed, and
                // the stage finishes only when no other request is still pending.
                MenuListActivity.this.pendingRequests.remove(requestName);
                MenuListActivity.this.checkLoadingComplete();
            }

            @Override
            public void onRequestFailure(boolean failureFlag, String errorCode, String errorBody) {

                // A failure sets error status, so checkLoadingComplete keeps loadStage unchanged
                // and the error view's retry reruns this stage.
                Utility.showRequestFailureDialog(MenuListActivity.this.mContext, failureFlag, errorBody);
                MenuListActivity.this.setErrorStatus(true);
            }
        };

        // Handles categories of the selected menu; an empty response is treated as an error rather
        // than an empty page, so retry requests the categories again.
        categoryCallback = new RequestCallback<BriefMenuItemCategoryResponse>() {
            @Override
            public void onRequestSuccess(BriefMenuItemCategoryResponse response) {

                if (!response.isEmpty()) {
                    MenuListActivity.this.setErrorStatus(false);

                    // Starts stage 12 from inside this callback, which is why checkLoadingComplete
                    // needs no case for stage 13.
                    MenuListActivity.this.onCategoryListLoaded(response.getData());
                    return;
                }

                MenuListActivity.this.setErrorStatus(true);
            }

            @Override
            public void onRequestDone(String requestName) {

                MenuListActivity.this.pendingRequests.remove(requestName);
                MenuListActivity.this.checkLoadingComplete();
            }

            @Override
            public void onRequestFailure(boolean failureFlag, String errorCode, String errorBody) {

                Utility.showRequestFailureDialog(MenuListActivity.this.mContext, failureFlag, errorBody);
                MenuListActivity.this.setErrorStatus(true);
            }
        };

        menuItemCallback = new RequestCallback<MenuItemInformationResponse>() {
            @Override
            public void onRequestSuccess(MenuItemInformationResponse response) {

                // Every successful response clears the empty status, and rows are rebuilt against
                // the current category tree; updateHeader shows them once checkLoadingComplete
                // finds no pending request.
                MenuListActivity.this.setEmptyStatus(false);
                MenuListActivity.this.menuListData =
                        MenuListActivity.this.buildMenuListData(response.getData());
            }

            @Override
            public void onRequestDone(String requestName) {

                MenuListActivity.this.pendingRequests.remove(requestName);
                MenuListActivity.this.checkLoadingComplete();
            }

            @Override
            public void onRequestFailure(boolean failureFlag, String errorCode, String errorBody) {

                Utility.showRequestFailureDialog(MenuListActivity.this.mContext, failureFlag, errorBody);
                MenuListActivity.this.setErrorStatus(true);
            }
        };

        // Collections start empty so callbacks and checks never meet null before the first load
        // finishes.
        pendingRequests = new ArrayList<>();
        brandInfoMap = new HashMap<>();
        brandDataList = new ArrayList<>();
        menuListData = new ArrayList<>();
    }

    private void loadBrands() {

        // Without a brand provider nothing is requested and no progress dialog opens, so the page
        // stays as set up.
        if (getBrandInfoProvider() != null) {
            showProgressDialog();

            // The provider's class name keys this request, and both the success and the failure
            // path remove the same key.
            String s = getBrandInfoProvider().getClass().getName();
            pendingRequests.add(s);

            // On success onBrandsLoaded builds the brand entries and chains the menu request; on
            // failure onBrandsFailed sets error status.
            getBrandInfoProvider().searchBrandWithInformation(mContext, false, ((list, total) ->
                    MenuListActivity.this.onBrandsLoaded(s, list, total)), (failureFlag, errorCode, errorBody) ->
                    MenuListActivity.this.onBrandsFailed(s, failureFlag, errorCode, errorBody));
        }
    }

    /**
     * Builds two-level picker data: one title per brand and, at the same position, that brand's
     * menu titles, so the picker's first index follows brandDataList and its second index follows
     * that brand's menu list.
     */
    private void showBrandPicker() {

        List<String> brandTitles = new ArrayList<>();
        List<List<String>> brandMenuTitles = new ArrayList<>();

        ListStream.of(brandDataList).forEachIndexed((position, brandData) ->
                onBrandDataCollect(brandTitles, brandMenuTitles, position, brandData));

        PickerResultListener pickerResultListener = (pickerUid, column, optionIndex, view) ->
                MenuListActivity.this.onBrandPicked(pickerUid, column, optionIndex, view);

        brandPicker = Utility.getBasePickerView(mContext,
                getString(AppConfig.get().getResId("menulist_brandmenutitle")),
                pickerResultListener);

        // Reached only after stage 11 left brandDataList non-empty, so index 0 exists. The brand
        // button, select listener and data are set unless the app is single-brand and its first
        // brand has exactly one menu, leaving nothing to choose.
        if (!AppConfig.get().getConfig().isSingleBrand() || brandMenuTitles.get(0).size() != 1) {
            addNavRightButton(getString(AppConfig.get().getResId("menulist_b_brandmenu")),
                    (view) -> MenuListActivity.this.onBrandButtonClick(view));

            // If a selection is reported before any menu has loaded, selectDefaultMenu falls back
            // to the first brand's first menu.
            brandPicker.setOnSelectListener((selected) ->
                    MenuListActivity.this.selectDefaultMenu(selected));

            brandPicker.setData(brandTitles, brandMenuTitles);
        }
    }

    /**
     * Builds a tree and a two-level picker. The first column holds an 'all' entry followed by each
     * top-level category; each second-column list holds 'all' followed by that category's
     * subcategories. For example, top-level A (with A1 and A2) and B give [all, A, B] and [[all],
     * [all, A1, A2], [all]].
     */
    private void onCategoryListLoaded(List<BriefMenuItemCategoryBean> categoryList) {

        categoryTree = new MenuCategoryTree(categoryList);

        List<String> optionsFirst = new ArrayList<>();
        List<List<String>> optionsSecond = new ArrayList<>();

        optionsFirst.add(getString(AppConfig.get().getResId("menulist_categoryall")));

        // The 'all' first option gets a one-element second list so both lists stay aligned by
        // index.
        optionsSecond.add(new ArrayList<String>() {{
                add(MenuListActivity.this.getString(AppConfig.get().getResId("menulist_categoryall")));
            }
        });

        ListStream.of(categoryTree.getRoot().getChildList()).forEach((child) ->
                onCategoryNodeCollect(optionsFirst, optionsSecond, (Tree.Node) child));

        PickerResultListener pickerResultListener = (categoryPickerUid, categoryColumn,
                                                     categoryOptionIndex, categoryView) ->
                MenuListActivity.this.onCategoryPicked(optionsFirst, optionsSecond,
                        categoryPickerUid, categoryColumn, categoryOptionIndex, categoryView);

        // The toolbar starts as 'all', join text, 'all', matching the root selection set below.
        String s = String.format("%s%s%s",
                getString(AppConfig.get().getResId("menulist_categoryall")),
                getString(AppConfig.get().getResId("menulist_categoryjoinformat")),
                getString(AppConfig.get().getResId("menulist_categoryall")));
        toolbar.setFilterTextTitle(s);

        categoryPicker = Utility.getBasePickerView(mContext,
                getString(AppConfig.get().getResId("menulist_categorypickertitle")),
                pickerResultListener);

        categoryPicker.setData(optionsFirst, optionsSecond);

        // The root id covers every category, so the first item request spans the whole menu.
        selectedCategoryId =
                categoryTree.getRoot().getData().getCategory_id();

        loadStage(12);
    }

    /**
     * Finds the title of selectedMenuId by first taking the brand whose menus contain it, then
     * that menu within it. The brand step has no fallback, so selectedMenuId must belong to a
     * loaded brand; a missing menu or missing brand details only give an empty title.
     */
    private void updateHeader() {

        String menuTitle = ListStream.of(ListStream.of(brandDataList).filter((brandData) ->
                onCheckCurrentMenu(brandData)).findFirst().get()
                .getMenuBeanList()).filter((menuBean) ->
                onCheckCurrentTitle(menuBean)).findFirst()
                .map((menuBean) -> menuBean.getTitle())
                .orElse("");

        BrandInformationBean brandInformationBean = brandInfoMap.get(selectedBrandId);

        String brandTitle;

        if (brandInformationBean != null) {
            brandTitle = brandInformationBean.getTitle();
        } else {
            brandTitle = "";
        }

        // The header resource is formatted with the brand title first, then the menu title.
        String headerText = getString(AppConfig.get().getResId("menulist_header"),
                brandTitle, menuTitle);

        menuListAdapter.setHeaderText(headerText);
        // All adapter rows are replaced by menuListData.
        menuListAdapter.clear();
        menuListAdapter.addAll(menuListData);
    }

    /**
     * Walks the selected category and its descendants. For each category that has items it adds a
     * header row followed by one row per item id. Ids missing from rawData become rows built from
     * an empty bean, so the row count follows the tree, not the response.
     */
    private List<MenuListData> buildMenuListData(List<MenuItemInformationBean> rawData) {

        List<MenuListData> result = new ArrayList<>();

        ListStream.of(categoryTree.getCategoryAndChildrenBeanList(selectedCategoryId))
                .forEach((categoryBean) ->
                        onCategoryDataCollect(rawData, result, categoryBean));

        return result;
    }

    // 11: brands and their menus, 12: menu items of the selected category, 13: categories of the selected menu
    private void loadStage(int stage) {

        // Recorded before the request starts so checkLoadingComplete and the error retry know
        // which stage is running.
        loadStage = stage;

        switch (stage) {
            case 11:
                loadBrands();
                break;

            case 12:
                requestMenuItems();
                break;

            case 13:
                requestCategories();
                break;

            // Other values, such as 14 after completion, start nothing, so a retry in that state
            // does nothing.
            default:
                break;
        }
    }

    /**
     * Runs after every request completes and acts only once none is pending.
     */
    private void checkLoadingComplete() {

        if (pendingRequests.isEmpty()) {

            // On error the stage's follow-up is skipped and loadStage is kept so retry can restart
            // it; the progress dialog closes either way.
            if (!isErrorStatus()) {

                switch (loadStage) {

                    // After brands and menus: build the brand picker, then choose a brand and menu
                    // from the intent, the config or the user.
                    case 11:
                        if (!isEmptyStatus() && !isErrorStatus()) {
                            showBrandPicker();
                            selectDefaultBrand();
                        }
                        break;

                    // After items: show the header and rows.
                    case 12:

                        if (!isEmptyStatus() && !isErrorStatus()) {
                            updateHeader();
                        }
                        break;

                }

                loadStage = 14;
            }

            dismissProgressDialog();
        }
    }

    /**
     * Used when neither the intent nor the config picks a brand. Several brands open the picker, a
     * single one is taken directly, and none leaves the page unchanged.
     */
    private void showBrandSelector() {

        if (brandDataList == null) {
            return;
        }

        if (brandDataList.size() > 1) {
            brandPicker.show();
        } else if (brandDataList.size() == 1) {
            selectedBrandId = brandDataList.get(0).getBrandId();
            selectBrandMenu();
        }
    }

    /**
     * Reads the menu list of the selected brand, or the first brand if it is not loaded. More than
     * one menu opens the picker, exactly one is taken directly, and none does nothing.
     */
    private void selectBrandMenu() {

        if (brandDataList == null || brandDataList.size() == 0) {
            return;
        }

        // Falls back to the first brand when selectedBrandId matches none, for example when it is
        // -1.
        List<BriefMenuListBean> menuListBeans = ListStream.of(brandDataList)
                .filter((brandData) -> brandData.getBrandId() == selectedBrandId)
                .findFirst().orElse(brandDataList.get(0)).getMenuBeanList();

        if (menuListBeans.size() > 1) {

            // preselect the current brand in the picker, first one if it is not listed
            int selectPosition =
                    ListStream.of(brandDataList).map(MenuBrandData::getBrandId)
                            .findIndexed((index, brandId) -> onCheckCurrentBrand(index, brandId))
                            .orElse(new IndexedPair<>(0, 0))
                            .getIndex();

            brandPicker.setSelectedIndex(selectPosition);
            brandPicker.show();

        } else if (menuListBeans.size() == 1) {
            // With one menu there is no choice to make, so its categories load immediately.
            selectedMenuId = menuListBeans.get(0).getMenu_id();
            loadStage(13);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_menu_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound, extras read and the adapter created before loading starts, because the
        // callbacks fill that adapter.
        super.onCreate(savedInstanceState);

        bindViews();
        readIntentExtras();
        setupViews();

        loadStage(11);
    }


    private void bindViews() {

        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.orderlist);
    }

    /**
     * Keeps only the brands for which the response contains menus and attaches those menus; with
     * no match the empty status makes checkLoadingComplete skip the picker.
     */
    private void onBrandMenuListLoaded(List<BriefMenuListBean> briefMenuList) {

        List<MenuBrandData> filteredBrandList = new ArrayList<>();

        ListStream.of(brandDataList)
                .forEach((brandData) -> onBrandMenuCollect(briefMenuList, filteredBrandList, brandData));

        brandDataList = filteredBrandList;
        setEmptyStatus(filteredBrandList.isEmpty());
    }


    /**
     * Missing extras or keys leave both ids at -1, which selectDefaultBrand reads as no
     * preselection.
     */
    private void readIntentExtras() {

        if (getIntent() != null && getIntent().getExtras() != null) {
            selectedBrandId = getIntent().getExtras().getInt("menu_list_brand_id", -1);
            selectedMenuId = getIntent().getExtras().getInt("menu_list_menu_id", -1);
        } else {
            selectedBrandId = -1;
            selectedMenuId = -1;
        }
    }

    private void setupViews() {

        setNavTitleText(AppConfig.get().getResId("menulist_title"));
        setOnErrorViewClickListener((view) -> MenuListActivity.this.onErrorRetry(view));

        toolbar.setSwitchButtonGroupType(202);
        toolbar.setClickListener(new BasicListToolbar.BasicListToolbarButtonClickListener() {

            @Override
            public void onFilterButtonClick() {

                // The category picker exists only after categories load; before that the filter
                // button does nothing.
                if (categoryPicker != null) {
                    categoryPicker.show();
                }
            }

            @Override
            public void onSwitchButtonClick(int type) {
                // The switch button's type is passed straight to the adapter as its view type.
                menuListAdapter.setViewType(type);
            }
        });

        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);

        DividerItemDecoration dividerItemDecoration =
                new DividerItemDecoration(mContext, linearLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(DrawableFactory.getInstance().sizedDot());

        menuListAdapter = new MenuListAdapter(mContext);

        menuListAdapter.setOnItemClickListener((menuData) -> onMenuClick(menuData));
        recyclerView.setAdapter(menuListAdapter);
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setLayoutManager(linearLayoutManager);

        // A configured default view mode of 'card' or 'list' picks the matching adapter view type;
        // any other value keeps the adapter's own default.
        if (TextUtils.equals(AppConfig.get().getConfig().getMenuListDefaultViewMode(), "card")) {
            menuListAdapter.setViewType(103);
        }

        if (TextUtils.equals(AppConfig.get().getConfig().getMenuListDefaultViewMode(),
                "list")) {

            menuListAdapter.setViewType(104);
        }
    }

    private void onErrorRetry(View view) {
        // Restarts the stage recorded in loadStage, which still names the failed stage because
        // checkLoadingComplete does not overwrite it on error.
        loadStage(loadStage);
    }

    private void onMenuClick(MenuListData menuListData) {

        // Opens the item's detail route with its menu item id.
        RouterBuilder.getInstance().path(getString(MenuStringResources.stringResIdFirst))
                .withParam("menu_detail_item_id", menuListData.getMenuItemId())
                .navigate(mContext);
    }

    private BriefMenuItemCategoryBody getCategoryBody() {

        // Categories are requested for selectedMenuId only.
        BriefMenuItemCategoryBody.Params params =
                new BriefMenuItemCategoryBody.Params(selectedMenuId);

        return new BriefMenuItemCategoryBody(params);
    }

    private void requestCategories() {

        BriefMenuItemCategoryBody body = getCategoryBody();

        showProgressDialog();
        // Keyed by the callback's class name, which categoryCallback.onRequestDone removes.
        pendingRequests.add(categoryCallback.getClass().getName());

        MenuAPI.getInstance().briefMenuItemCategory(body, new ApiObserver<>(mContext, categoryCallback));
    }

    private BriefMenuListBody getBrandMenuListBody() {

        // Requests the menus of every brand in brandDataList in one call.
        List<Integer> brandIds =
                ListStream.of(brandDataList)
                        .map(MenuBrandData::getBrandId).toList();

        BriefMenuListBody.Params params = new BriefMenuListBody.Params(brandIds);

        return new BriefMenuListBody(params);
    }

    private void requestBrandMenus() {

        BriefMenuListBody body = getBrandMenuListBody();

        showProgressDialog();
        pendingRequests.add(briefMenuListCallback.getClass().getName());
        MenuAPI.getInstance().briefMenuList(body, new ApiObserver<>(mContext, briefMenuListCallback));
    }

    private MenuItemInformationBody getMenuItemInformationBody(List<Integer> menuItemIds) {

        MenuItemInformationBody.Params params =
                new MenuItemInformationBody.Params(menuItemIds, false);

        return new MenuItemInformationBody(params);
    }

    private void requestMenuItems() {

        // Ids of the selected category and all its descendants; this needs categoryTree from stage
        // 13.
        List<Integer> menuItemIds =
                categoryTree.getCategoryAndChildrenMenuItemIdList(selectedCategoryId);

        if (!menuItemIds.isEmpty()) {
            MenuItemInformationBody body = getMenuItemInformationBody(menuItemIds);

            showProgressDialog();
            pendingRequests.add(menuItemCallback.getClass().getName());
            MenuAPI.getInstance().menuItemInformation(body, new ApiObserver<>(mContext, menuItemCallback));
        } else {
            // No items means no request: the page is marked empty and nothing is added to
            // pendingRequests, so checkLoadingComplete is not reached from here.
            setEmptyStatus(true);
        }
    }

    private boolean onCheckCurrentBrand(int index, Integer brandId) {
        // Matches by brand id only; the index is ignored.
        return brandId.intValue() == selectedBrandId;
    }

    /**
     * Collects the menus whose brand_id equals this brand's id, sets them on the brand, and keeps
     * the brand only if there is at least one. For example, menus for brands 1, 1 and 3 keep brand
     * 1 with two menus and brand 3 with one, and drop brand 2.
     */
    private static void onBrandMenuCollect(List<BriefMenuListBean> briefMenuList,
                                                 List<MenuBrandData> filteredBrandList,
                                                 MenuBrandData brandData) {
        int brandId = brandData.getBrandId();
        List<BriefMenuListBean> menuListBeans = ListStream.of(briefMenuList)
                .filter((brandMenuList) -> onCheckExactBrand(brandId, brandMenuList)).toList();
        if (!menuListBeans.isEmpty()) {
            brandData.setMenuBeanList(menuListBeans);
            filteredBrandList.add(brandData);
        }
    }

    private static boolean onCheckExactBrand(int brandId, BriefMenuListBean brandData) {
        return brandId == brandData.getBrand_id();
    }

    /**
     * Refills brandDataList with id-only entries, since menus come later. The menu request is
     * chained before this request's own key is removed, so pendingRequests never empties between
     * the two and checkLoadingComplete waits for the menus. An empty brand list counts as an
     * error, not an empty page.
     */
    private void onBrandsLoaded(String requestClzName, List<BrandInformationBean> list,
                                        Integer total) {

        if (!list.isEmpty()) {
            setErrorStatus(false);

            brandDataList.clear();
            brandDataList.addAll(ListStream.of(list)
                    .map((brandInformation) -> onBrandDataCreate(brandInformation)).toList());

            requestBrandMenus();
        } else {
            setErrorStatus(true);
        }

        pendingRequests.remove(requestClzName);

        checkLoadingComplete();
    }

    /**
     * The key is still removed and checkLoadingComplete still runs, so the progress dialog closes
     * after a failure.
     */
    private void onBrandsFailed(String requestClzName, boolean failureFlag, String errorCode, String errorBody) {

        Utility.showRequestFailureDialog(mContext, failureFlag, errorBody);
        setErrorStatus(true);

        pendingRequests.remove(requestClzName);

        checkLoadingComplete();
    }

    /**
     * Stores the brand's details in brandInfoMap as a side effect, since MenuBrandData keeps only
     * the id.
     */
    private MenuBrandData onBrandDataCreate(BrandInformationBean brandInformationBean) {

        brandInfoMap.put(brandInformationBean.getBrand_id(), brandInformationBean);
        MenuBrandData brandMenuListData = new MenuBrandData();
        brandMenuListData.setBrandId(brandInformationBean.getBrand_id());

        return brandMenuListData;
    }

    private void onBrandDataCollect(List<String> brandTitles,
                                        List<List<String>> brandMenuTitles, int position,
                                        MenuBrandData brandData) {
        BrandInformationBean brandInformationBean =
                brandInfoMap.get(brandData.getBrandId());

        // A brand without details gets a blank bean so brandTitles keeps one entry per brand and
        // stays aligned with brandMenuTitles.
        if (brandInformationBean == null) {
            brandInformationBean = new BrandInformationBean();
        }

        brandTitles.add(brandInformationBean.getTitle());

        List<String> menuTitles = ListStream.of(brandData.getMenuBeanList())
                .map(BriefMenuListBean::getTitle).toList();

        brandMenuTitles.add(menuTitles);
    }

    /**
     * pickerUuid is used as the brand position in brandDataList and column as the menu position in
     * that brand's list, matching the order showBrandPicker built. For example, 1 and 0 select the
     * second brand's first menu.
     */
    private void onBrandPicked(int pickerUuid, int column, int optionIndex, View view) {

        List<BriefMenuListBean> menuListBeans;
        selectedBrandId = brandDataList.get(pickerUuid).getBrandId();
        menuListBeans = brandDataList.get(pickerUuid).getMenuBeanList();
        selectedMenuId = menuListBeans.get(column).getMenu_id();

        loadStage(13);
    }

    private void onBrandButtonClick(View view) {

        if (brandPicker != null) {
            brandPicker.show();
        }
    }

    /**
     * Acts only before any menu has loaded and while no request runs; it ignores the value passed
     * in and picks the first brand's first menu.
     */
    private void selectDefaultMenu(Object selected) {

        if (menuListData.isEmpty() && pendingRequests.isEmpty()) {
            selectedMenuId = brandDataList.get(0).getMenuBeanList().get(0).getMenu_id();
            loadStage(13);
        }
    }

    /**
     * picker is the first-column index, where 0 is the 'all' entry, and column is the
     * second-column index, where 0 is that category's 'all' entry; both are shifted by one to
     * reach tree children.
     */
    private void onCategoryPicked(List<String> optionsFirst,
                                  List<List<String>> optionsSecond, int picker, int column,
                                  int secondIndex, View view) {

        String s;
        String secondPickerTitle;

        StringBuilder sb = new StringBuilder();
        Tree.Node parentNode;
        Tree.Node childNode;

        if (picker == 0) {
            selectedCategoryId = categoryTree.getRoot().getData().getCategory_id();
            sb.append(getString(AppConfig.get().getResId("menulist_categoryall")));

            sb.append(getString(AppConfig.get().getResId("menulist_categoryjoinformat")));

            sb.append(getString(AppConfig.get().getResId("menulist_categoryall")));

        } else {
            sb.append(optionsFirst.get(picker));
            sb.append(getString(AppConfig.get().getResId("menulist_categoryjoinformat")));

            parentNode = categoryTree.getRoot();
            List<Tree.Node> categoryList = parentNode.getChildList();

            if (column != 0) {
                // For example, picker 2 and column 3 select the third subcategory of the second
                // top-level category.
                childNode = categoryList.get(picker - 1);
                selectedCategoryId = ((BriefMenuItemCategoryBean) ((Tree.Node) childNode
                        .getChildList().get(column - 1)).getData()).getCategory_id();

                secondPickerTitle = optionsSecond.get(picker).get(column);
            } else {
                // Column 0 selects the top-level category itself, whose item list includes its
                // subcategories.
                selectedCategoryId = ((BriefMenuItemCategoryBean) categoryList.get(picker - 1).getData())
                        .getCategory_id();
                secondPickerTitle = getString(AppConfig.get().getResId("menulist_categoryall"));
            }

            sb.append(secondPickerTitle);
        }

        s = sb.toString();
        toolbar.setFilterTextTitle(s);

        // Reloads items for the new category using the existing tree.
        loadStage(12);
    }

    private static void onChildCollect(List<String> optionsSecondChild, Tree.Node child) {
        optionsSecondChild.add(((BriefMenuItemCategoryBean) child.getData()).getTitle());
    }

    /**
     * Adds one first-column title and its second-column list, 'all' followed by each subcategory
     * title, keeping both lists aligned by index.
     */
    private void onCategoryNodeCollect(List<String> optionsFirst, List<List<String>> optionsSecond,
                                       Tree.Node child) {

        optionsFirst.add(((BriefMenuItemCategoryBean) child.getData()).getTitle());

        List<String> optionsSecondChild = new ArrayList<>();

        optionsSecondChild.add(getString(AppConfig.get().getResId("menulist_categoryall")));

        ListStream.of(child.getChildList())
                .forEach((grandChild) -> MenuListActivity.onChildCollect(optionsSecondChild,
                        (Tree.Node) grandChild));

        optionsSecond.add(optionsSecondChild);
    }

    private boolean onCheckCurrentMenu(MenuBrandData brandData) {
        // True when any of the brand's menus has selectedMenuId.
        return ListStream.of(brandData.getMenuBeanList()).anyMatch((menuBean) ->
                onCheckCurrentId(menuBean));
    }

    private boolean onCheckCurrentTitle(BriefMenuListBean brandData) {
        return brandData.getMenu_id() == selectedMenuId;
    }

    private boolean onCheckCurrentId(BriefMenuListBean menuBean) {
        return menuBean.getMenu_id() == selectedMenuId;
    }

    private static MenuItemInformationBean onItemSearch(List<MenuItemInformationBean> menuList, Integer menuItemId) {
        // Returns the first item with that id, or an empty bean when the response lacks it, so
        // every id still yields a row.
        return ListStream.of(menuList).filter((item) ->
                onCheckSelection(menuItemId, item)).findFirst().orElse(new MenuItemInformationBean());
    }

    private static boolean onCheckSelection(Integer menuItemId, MenuItemInformationBean item) {
        return item.getMenu_item_id() == menuItemId;
    }

    private void onCategoryDataCollect(List<MenuItemInformationBean> rawData,
                                             List<MenuListData> result,
                                             BriefMenuItemCategoryBean categoryBean) {

        List<Integer> menuItemIds = categoryBean.getMenu_item_ids();

        // Categories without items add neither a header nor rows.
        if (!menuItemIds.isEmpty()) {
            List<MenuItemInformationBean> beanList = ListStream.of(menuItemIds)
                    .map((menuItemId) ->
                            onItemSearch(rawData, menuItemId))
                    .toList();

            List<MenuListData> menuListData = ListStream.of(beanList)
                    .map(MenuListData::new).toList();

            String categoryTitle = categoryTree.getCategoryAndParentName(categoryBean.getCategory_id());

            // Header row for the category, placed before its item rows.
            result.add(new MenuListData(categoryTitle));
            result.addAll(menuListData);
        }
    }

    /**
     * Chooses the starting brand and menu in priority order: a menu id from the intent, then a
     * brand id from the intent, then the first brand in single-brand mode, and otherwise the
     * user's choice.
     */
    private void selectDefaultBrand() {

        if (brandDataList.isEmpty()) {
            return;
        }

        if (selectedMenuId != -1) {

            if (selectedBrandId == -1) {
                // With only a menu id, the brand becomes the first loaded brand whose menus
                // contain it; there is no fallback, so the menu must belong to a loaded brand.
                selectedBrandId = ListStream.of(brandDataList).filter((brandData) ->
                        onCheckCurrentMenu(brandData)).findFirst().get().getBrandId();
            }

            // The given menu id is used as is, without checking it against the chosen brand.
            loadStage(13);
        } else if (selectedBrandId != -1) {
            selectBrandMenu();
        } else if (AppConfig.get().getConfig().isSingleBrand()) {
            selectedBrandId = brandDataList.get(0).getBrandId();
            selectBrandMenu();
        } else {
            showBrandSelector();
        }
    }
}
