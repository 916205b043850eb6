/*
 * Shows the categories of one menu, picked by brand and menu, as a list of rows with feature
 * images. Brands come from the brand info provider, then one brief menu list request for all their
 * ids keeps only brands that own menus. A menu is chosen from the intent extras, the single-brand
 * setting or a brand/menu picker, and its category tree is flattened into rows. The rows' first
 * menu item ids are then sent in one more request to attach images. Each request adds its name to
 * pendingRequests and removes it when done, and checkAllRequestsDone runs the work for currentStep
 * once that list is empty.
 */
package com.ixvovo.mmrmmenu;

import appconfig.AppConfig;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.backdrop.DrawableFactory;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Tree;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmmenu.helper.MenuCategoryTree;
import com.ixvovo.mmrmmenu.helper.MenuDataHolder;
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
import com.ixvovo.mmrmmenu.model.local.MenuCategoryListData;
import com.ixvovo.mmrmmenu.network.MenuAPI;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import menu.adapter.MenuCategoryAdapter;

import stream.IndexedPair;
import stream.ListStream;

public class MenuCategoryListActivity extends BaseActivity {

    private pickerview.PickerView<String> brandPicker;
    /**
     * Brand id to brand bean, filled by toBrandData as brands arrive; gives the titles for the
     * picker and the header. Entries are never removed, so a reload overwrites beans that have the
     * same id.
     */
    private Map<Integer, BrandInformationBean> brandInfoMap = new HashMap<>();
    /**
     * applyBriefMenus replaces this with only the brands that own menus, and picker column indexes
     * map straight onto its order.
     */
    private List<MenuBrandData> brandDataList = new ArrayList<>();
    /**
     * Flat rows for the adapter; addCategoryData appends, so it must be cleared before each
     * rebuild.
     */
    private List<MenuCategoryListData> categoryDataList = new ArrayList<>();
    private List<Integer> menuItemIds = new ArrayList<>();

    private MenuCategoryTree categoryTree;

    private RecyclerView recyclerView;
    private MenuCategoryAdapter categoryAdapter;
    /**
     * Both selected ids use -1 to mean nothing chosen yet.
     */
    private int selectedBrandId;
    private int selectedMenuId;

    // 請求相關
    private List<String> pendingRequests = new ArrayList<>();
    /**
     * pendingRequests holds the class names of in-flight requests. The step values only need to
     * differ from each other and from the 14 stored by checkAllRequestsDone.
     */
    private final int STEP_IDLE = 11;
    private final int STEP_BRIEF_MENU_LIST = 13;
    private final int STEP_MENU_ITEM_DETAIL = 12;
    /**
     * Read by checkAllRequestsDone to decide what to do once every pending request has finished.
     */
    private int currentStep;


    /**
     * An empty brief menu list marks the screen empty rather than errored, so the step work is
     * skipped and the empty view's retry is shown.
     */
    private RequestCallback<BriefMenuListResponse> briefMenuListCallback = new RequestCallback<BriefMenuListResponse>() {
        @Override
        public void onRequestSuccess(BriefMenuListResponse response) {
            if (!response.isEmpty()) {
                setErrorStatus(false);
                applyBriefMenus(response.getData());
            } else {
                setEmptyStatus(true);
            }
        }

        @Override
        public void onRequestDone(String requestName) {
            // Removing the name before checking is what lets checkAllRequestsDone see the list
            // empty when this was the last request.
            pendingRequests.remove(requestName);
            checkAllRequestsDone();
        }

        @Override
        public void onRequestFailure(boolean silent, String code, String message) {
            Utility.showRequestFailureDialog(mContext, silent, message);
            setErrorStatus(true);
        }
    };


    /**
     * Unlike the brief menu list, an empty category response counts as an error.
     */
    private RequestCallback<BriefMenuItemCategoryResponse> briefMenuItemCategoryCallback = new RequestCallback<BriefMenuItemCategoryResponse>() {
        @Override
        public void onRequestSuccess(BriefMenuItemCategoryResponse response) {
            if (!response.isEmpty()) {
                setErrorStatus(false);
                // Without this clear, rows of the previously shown menu would stay in front of the
                // new ones.
                categoryDataList.clear();
                buildCategoryTree(response.getData());
            } else {
                setErrorStatus(true);
            }
        }

        @Override
        public void onRequestDone(String requestName) {
            pendingRequests.remove(requestName);
            checkAllRequestsDone();
        }

        @Override
        public void onRequestFailure(boolean silent, String code, String message) {
            Utility.showRequestFailureDialog(mContext, silent, message);
            setErrorStatus(true);
        }
    };


    /**
     * Success always clears the empty status, even when no bean matches a row.
     */
    private RequestCallback<MenuItemInformationResponse> menuItemInformationCallback = new RequestCallback<MenuItemInformationResponse>() {
        @Override
        public void onRequestSuccess(MenuItemInformationResponse response) {
            setEmptyStatus(false);
            applyItemInformation(response.getData());
        }

        @Override
        public void onRequestDone(String requestName) {
            pendingRequests.remove(requestName);
            checkAllRequestsDone();
        }

        @Override
        public void onRequestFailure(boolean silent, String code, String message) {
            Utility.showRequestFailureDialog(mContext, silent, message);
            setErrorStatus(true);
        }
    };


    @Override
    protected int getContentView() {
        return R.layout.activity_menu_category_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // findViews must run before setupViews, which uses recyclerView, and the extras must be
        // read before STEP_IDLE because selectInitialMenu acts on them.
        findViews();
        readIntentExtras();
        setupViews();

        goToStep(STEP_IDLE);
    }

    /**
     * Missing extras or missing keys both leave the ids at -1.
     */
    private void readIntentExtras() {
        if (getIntent() == null || getIntent().getExtras() == null) {
            selectedBrandId = -1;
            selectedMenuId = -1;
            return;
        }
        selectedBrandId = getIntent().getExtras().getInt("menu_list_brand_id", -1);
        selectedMenuId = getIntent().getExtras().getInt("menu_list_menu_id", -1);
    }

    private void findViews() {
        recyclerView = findViewById(R.id.activity_menu_category_list_recycler_view);
    }

    private void setupViews() {
        setNavTitleText(AppConfig.getInstance().getStringId("discretemenu_title"));
        // Both retry views restart the whole chain from the brand load.
        setOnEmptyViewClickListener(this::onEmptyViewClick);
        setOnErrorViewClickListener(this::onErrorViewClick);
        // The button does nothing until setupBrandPicker has built the picker after the first
        // successful brand and menu load.
        addNavRightButton(getString(AppConfig.getInstance().getStringId("discretemenu_b_brandmenu")), this::onBrandMenuClick);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, layoutManager.getOrientation());
        dividerItemDecoration.setDrawable(DrawableFactory.getInstance().sizedDot());

        categoryAdapter = new MenuCategoryAdapter(mContext);
        categoryAdapter.setOnItemClickListener(this::onCategoryClick);

        recyclerView.setAdapter(categoryAdapter);
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setLayoutManager(layoutManager);

        categoryAdapter.setViewType(104);
    }

    /**
     * Each case starts one load; the matching callback later continues the chain through
     * checkAllRequestsDone.
     */
    private void goToStep(int step) {
        currentStep = step;
        switch (step) {
            case STEP_IDLE:
                brandDataList.clear();
                loadBrands();   // with brandInfo
                break;

            case STEP_MENU_ITEM_DETAIL:
                loadMenuItemInformation();
                break;

            case STEP_BRIEF_MENU_LIST:
                loadMenuCategories();
                break;
        }
    }

    /**
     * Acts only when no request is pending. Without an error it runs the work for the current step
     * and then parks currentStep; the progress dialog is dismissed in either case.
     */
    private void checkAllRequestsDone() {
        if (pendingRequests.isEmpty()) {
            if (!(isErrorStatus())) {
                switch (currentStep) {
                    case STEP_IDLE:
                        if (!isEmptyStatus() && !isErrorStatus()) {
                            setupBrandPicker();
                            selectInitialMenu();
                        }
                        break;

                    case STEP_MENU_ITEM_DETAIL:
                        if (!isEmptyStatus() && !isErrorStatus()) {
                            updateHeader();
                        }
                        break;

                    default:
                        break;
                }
                // 14 matches no case, so a later completion does nothing unless a new step was
                // set. A step started inside the switch is overwritten here, but the category
                // response sets STEP_MENU_ITEM_DETAIL itself before its own completion.
                currentStep = 14;
            }
            dismissProgressDialog();
        }
    }

    /**
     * With more than one brand the user chooses. With exactly one, that brand is taken and its
     * menus are resolved without the picker; with none, nothing happens.
     */
    private void showBrandPicker() {
        if (brandDataList == null) {
            return;
        } else if (brandDataList.size() > 1) {
            brandPicker.show();
        } else if (brandDataList.size() == 1) {
            selectedBrandId = brandDataList.get(0).getBrandId();
            selectMenuOfBrand();
        }
    }

    /**
     * This reads the menus of the selected brand, falling back to the first brand in brandDataList
     * when none matches. With more than one menu it opens the picker preset to the selected brand's index,
     * falling back to 0. With exactly one menu it loads that menu's categories directly.
     */
    private void selectMenuOfBrand() {
        if (brandDataList == null || brandDataList.size() == 0) {
            return;
        }
        List<BriefMenuListBean> menus = ListStream.of(brandDataList)
                .filter(b -> b.getBrandId() == selectedBrandId)
                .findFirst()
                .orElse(brandDataList.get(0))
                .getMenuBeanList();
        if (menus.size() > 1) {
            // Index of the selected brand in brandDataList, so the picker opens on it. For
            // example, brands [3, 8, 11] with selectedBrandId 8 give 1, and an unknown id gives 0.
            int selectedBrandIdx = ListStream.of(brandDataList)
                .map(MenuBrandData::getBrandId)
                .findIndexed((idx, brandId) -> isSelectedBrand(idx, brandId))
                    .orElse(new IndexedPair<>(0, 0)).getFirst();
            brandPicker.setSelectOptions(selectedBrandIdx);
            brandPicker.show();
        } else if (menus.size() == 1) {
            selectedMenuId = menus.get(0).getMenu_id();
            goToStep(STEP_BRIEF_MENU_LIST);
        }
    }

    /**
     * An intent menu id takes precedence over the brand. Without one, a single-brand app uses its
     * first brand, and otherwise the user is asked.
     */
    private void selectInitialMenu() {
        if (brandDataList.isEmpty()) return;

        if (selectedMenuId != -1) {
            if (selectedBrandId == -1) {
                // If the intent's menu id belongs to no brand left after filtering, the menu id is
                // dropped and a brand is chosen as if no menu id was given.
                selectedBrandId = ListStream.of(brandDataList)
                        .filter(data -> hasSelectedMenu(data))
                        .findFirst()
                        .map(MenuBrandData::getBrandId)
                        .orElse(-1);
            }
            // When both ids come from the intent, the categories are loaded directly, without
            // checking that the menu belongs to that brand.
            if (selectedBrandId != -1) {
                goToStep(STEP_BRIEF_MENU_LIST);
                return;
            }
            selectedMenuId = -1;
        }

        if (selectedBrandId == -1) {
            if (!AppConfig.getInstance().getAppSetting().isSingleBrand()) {
                showBrandPicker();
                return;
            }
            selectedBrandId = brandDataList.get(0).getBrandId(); // if single brand, default to its first brand
        }
        selectMenuOfBrand();
    }

    /**
     * Titles are gathered in brandDataList order, so the picker's indexes line up with that list
     * in onBrandMenuPicked.
     */
    private void setupBrandPicker() {
        final List<String> brandTitles = new ArrayList<>();
        final List<List<String>> brandMenuTitles = new ArrayList<>();

        ListStream.of(brandDataList).forEachIndexed((idx, d) -> collectBrandTitles(brandTitles, brandMenuTitles, idx, d));

        pickerlistener.PickerResultListener listener = (idx1, idx2, idx3, pv) -> onBrandMenuPicked(idx1, idx2, idx3, pv);

        brandPicker = Utility.getBasePickerView(mContext, getString(AppConfig.getInstance().getStringId("discretemenu_brandmenutitle")), listener);
        brandPicker.setOnDismissListener(selected -> onBrandPickerDismissed(selected));

        if (AppConfig.getInstance().getAppSetting().isSingleBrand()) {
            // A single column of the first brand's menu titles, so the first picked index is a
            // menu index there.
            brandPicker.setPicker(brandMenuTitles.get(0));
        } else {
            brandPicker.setLinkedPicker(brandTitles, brandMenuTitles);
        }
    }

    /**
     * With no provider, nothing is requested and checkAllRequestsDone never runs, so the screen
     * stays as it is.
     */
    private void loadBrands() {
        if (getBrandInfoProvider() != null) {
            showProgressDialog();
            String reqName = getBrandInfoProvider().getClass().getName();
            pendingRequests.add(reqName);
            getBrandInfoProvider().searchBrandWithInformation(mContext, false,
                    (brands, total) -> onBrandsLoaded(reqName, brands, total),
                    (silent, code, msg) -> onBrandsFailed(reqName, silent, code, msg));
        }
    }

    /**
     * Asks for the menus of every loaded brand in one request.
     */
    private void loadBriefMenus() {
        List<Integer> brandIds = ListStream.of(brandDataList)
                .map(MenuBrandData::getBrandId)
                .toList();
        BriefMenuListBody.Params params = new BriefMenuListBody.Params(brandIds);
        BriefMenuListBody body = new BriefMenuListBody(params);

        showProgressDialog();
        // Added before onBrandsLoaded removes the brand request's name, so the pending list never
        // empties between the two requests.
        pendingRequests.add(briefMenuListCallback.getClass().getName());

        MenuAPI.getInstance().briefMenuList(body, new ApiObserver<>(mContext, briefMenuListCallback));
    }

    /**
     * Every caller sets selectedMenuId before stepping here.
     */
    private void loadMenuCategories() {
        BriefMenuItemCategoryBody.Params params = new BriefMenuItemCategoryBody.Params(selectedMenuId);
        BriefMenuItemCategoryBody body = new BriefMenuItemCategoryBody(params);

        showProgressDialog();
        pendingRequests.add(briefMenuItemCategoryCallback.getClass().getName());

        MenuAPI.getInstance().briefMenuItemCategory(body, new ApiObserver<>(mContext, briefMenuItemCategoryCallback));
    }

    private void loadMenuItemInformation() {
        // Kept in the menuItemIds field before sending.
        menuItemIds = collectMenuItemIds(categoryDataList);

        if (!menuItemIds.isEmpty()) {
            MenuItemInformationBody.Params params = new MenuItemInformationBody.Params(menuItemIds, false);
            MenuItemInformationBody body = new MenuItemInformationBody(params);

            showProgressDialog();
            pendingRequests.add(menuItemInformationCallback.getClass().getName());

            MenuAPI.getInstance().menuItemInformation(body, new ApiObserver<>(mContext, menuItemInformationCallback));
        } else {
            // No request is made here. When the category request then completes, the empty status
            // makes checkAllRequestsDone skip updateHeader, so the list stays cleared.
            categoryAdapter.clear();
            setEmptyStatus(true);
        }
    }

    /**
     * Brands without any menu in the response are dropped. If none remain, the empty status stops
     * setupBrandPicker from running.
     */
    private void applyBriefMenus(List<BriefMenuListBean> list) {
        List<MenuBrandData> validBrands = new ArrayList<>();
        ListStream.of(brandDataList).forEach(b -> filterBrandMenus(list, validBrands, b));
        brandDataList = validBrands;
        setEmptyStatus(validBrands.isEmpty());
    }

    /**
     * Keeps only positive ids, so the -1 of a leaf without items is dropped; for example [5, -1,
     * 0, 9] gives [5, 9].
     */
    private List<Integer> collectMenuItemIds(List<MenuCategoryListData> list) {
        return ListStream.of(list)
                .map(MenuCategoryListData::getMenuItemId)
                .filter(id -> isValidId(id))
                .toList();
    }

    private void buildCategoryTree(List<BriefMenuItemCategoryBean> beans) {
        categoryTree = new MenuCategoryTree(beans);
        // Stored in the shared holder before the rows are built, since addTopCategoryData asks
        // that holder for menu item ids.
        MenuDataHolder.getInstance().setCategoryTree(categoryTree);

        // collect level-1 and level-2 category titles
        final List<String> category1Titles = new ArrayList<>();
        final List<List<String>> category2Titles = new ArrayList<>();

        // Index 0 of the level-1 titles, and of each level-2 list, is the all-categories label.
        category1Titles.add(getString(AppConfig.getInstance().getStringId("menulist_categoryall")));
        category2Titles.add(new ArrayList<String>(){{add(getString(AppConfig.getInstance().getStringId("menulist_categoryall")));}});

        ListStream.of(categoryTree.getRoot().getChildList())
                .forEach(node -> collectCategoryTitles(category1Titles, category2Titles, node));

        ListStream.of(categoryTree.getRoot().getChildList())
                .forEach(node -> addCategoryData(node));

        // Continues with the rows just built: their menu item ids drive the item information
        // request.
        goToStep(STEP_MENU_ITEM_DETAIL);
    }

    // adds a level-1 category; a category with children is followed by its children
    private void addCategoryData(Tree<BriefMenuItemCategoryBean>.Node node) {
        // A leaf category with no menu item ids gets -1, which collectMenuItemIds drops.
        if (node.getChildList().isEmpty()) {  // leaf: use its first menu item id
            MenuCategoryListData data = new MenuCategoryListData(
                    node.getData().getTitle(),
                    node.getData().getCategory_id(),
                    node.getData().getMenu_item_ids().isEmpty() ? -1 : node.getData().getMenu_item_ids().get(0)
            );
            categoryDataList.add(data);

        } else {  // title-only entry, then one entry per child
            // A parent gets a row with only its title, followed by one row per child.
            MenuCategoryListData data = new MenuCategoryListData(node.getData().getTitle());
            categoryDataList.add(data);
            ListStream.of(node.getChildList())
                    .forEach(child -> addTopCategoryData(child));
        }
    }

    /**
     * A child row takes its menu item id from MenuDataHolder's lookup on the node, not from its
     * own id list.
     */
    private void addTopCategoryData(Tree<BriefMenuItemCategoryBean>.Node node) {
        MenuCategoryListData data = new MenuCategoryListData(
                node.getData().getTitle(),
                node.getData().getCategory_id(),
                MenuDataHolder.getInstance().getMaxLevelFirstMenuItemId(node)
        );
        categoryDataList.add(data);
    }

    /**
     * Each row takes the feature image of the first bean with the same menu item id; a row without
     * a match keeps its current image.
     */
    private void applyItemInformation(List<MenuItemInformationBean> list) {
        ListStream.of(categoryDataList)
                .forEach(data -> applyItemFeatureImages(list, data));
    }

    /**
     * Builds the header from the brand title and the title of the selected menu, each falling back
     * to an empty string, then shows the rows.
     */
    private void updateHeader() {
        String menuTitle = ListStream.of(ListStream.of(brandDataList)
                .filter(menuBrandData -> containsSelectedMenu(menuBrandData))
                .findFirst().get()
                .getMenuBeanList())
                .filter(this::matchesMenuId)
                .findFirst()
                .map(BriefMenuListBean::getTitle)
                .orElse("");

        String brandTitle = brandInfoMap.get(selectedBrandId) != null ? brandInfoMap.get(selectedBrandId).getTitle() : "";
        String headerText = getString(AppConfig.getInstance().getStringId("discretemenu_header"), brandTitle, menuTitle);
        categoryAdapter.setHeaderText(headerText);
        // Cleared before addAll so that a reload does not show the rows twice.
        categoryAdapter.clear();
        categoryAdapter.addAll(categoryDataList);
    }

    private void onEmptyViewClick(View view) {
        goToStep(STEP_IDLE);
    }

    private void onErrorViewClick(View view) {
        goToStep(STEP_IDLE);
    }

    private void onBrandMenuClick(View view) {
        if (brandPicker != null) {
            brandPicker.show();
        }
    }

    private void onCategoryClick(MenuCategoryListData data) {
        // Opens the route named by that string resource and passes the tapped row's category id.
        router.RouterBuilder.getInstance().build(getString(MenuStringResources.stringResIdSecond))
                .putExtra("menu_product_category_id", data.getCategoryId())
                .navigate(mContext);
    }

    /**
     * matchesCurrentMenu, matchesMenuId and matchesSelectedMenu all test the same thing: whether a
     * menu has selectedMenuId.
     */
    private boolean matchesCurrentMenu(BriefMenuListBean b) {
        return b.getMenu_id() == selectedMenuId;
    }

    private boolean matchesMenuId(BriefMenuListBean m) {
        return m.getMenu_id() == selectedMenuId;
    }

    private boolean containsSelectedMenu(MenuBrandData data) {
        return ListStream.of(data.getMenuBeanList())
                .anyMatch(m -> matchesCurrentMenu(m));
    }

    private static boolean isSameItem(MenuCategoryListData data, MenuItemInformationBean m) {
        return data.getMenuItemId() == m.getMenu_item_id();
    }

    private static void applyItemFeatureImages(List<MenuItemInformationBean> list, MenuCategoryListData data) {
        ListStream.of(list)
                .filter(m -> isSameItem(data, m))
                .findFirst()
                .ifPresent(m -> copyFeatureImage(data, m));
    }

    private static void copyFeatureImage(MenuCategoryListData data, MenuItemInformationBean m) {
        data.setFeatureImage(m.getFeature_image());
    }

    private boolean hasSelectedMenu(MenuBrandData data) {
        return ListStream.of(data.getMenuBeanList())
                .anyMatch(this::matchesSelectedMenu);
    }

    /**
     * The index is ignored, and the Integer is unboxed, so ids are compared by value rather than
     * by reference.
     */
    private boolean isSelectedBrand(int idx, Integer brandId) {
        return brandId == selectedBrandId;
    }

    /* keep only brands that have at least one menu */

    private static boolean isMenuOfBrand(int brandId, BriefMenuListBean m) {
        return brandId == m.getBrand_id();
    }

    /**
     * Reuses the brand object, giving it the response's menus for its id, and keeps brand order.
     * For example, menus with brand ids [3, 3, 11] and brands [3, 8, 11] give brand 3 two menus,
     * brand 11 one, and drop brand 8.
     */
    private static void filterBrandMenus(List<BriefMenuListBean> list, List<MenuBrandData> data, MenuBrandData brand) {
        int brandId = brand.getBrandId();

        List<BriefMenuListBean> matchedMenus = ListStream.of(list)
                .filter(menu -> isMenuOfBrand(brandId, menu))
                .toList();

        if (!matchedMenus.isEmpty()) {
            brand.setMenuBeanList(matchedMenus);
            data.add(brand);
        }
    }

    private static boolean isValidId(Integer i) {
        return i > 0;
    }

    private boolean matchesSelectedMenu(BriefMenuListBean m) {
        return m.getMenu_id() == selectedMenuId;
    }

    private MenuBrandData toBrandData(BrandInformationBean brand) {
        // Besides converting, records the bean in brandInfoMap so titles can be looked up by id
        // later.
        brandInfoMap.put(brand.getBrand_id(), brand);
        MenuBrandData data = new MenuBrandData();
        data.setBrandId(brand.getBrand_id());
        return data;
    }

    /* collect brand titles and each brand's menu titles */
    private void collectBrandTitles(List<String> t, List<List<String>> ts, int idx, MenuBrandData data) {
        // A brand missing from the map gets the title of a fresh bean.
        BrandInformationBean brand = brandInfoMap.get(data.getBrandId());
        t.add((brand == null ? new BrandInformationBean() : brand).getTitle());

        List<String> menuTitles = ListStream.of(data.getMenuBeanList()).map(BriefMenuListBean::getTitle).toList();
        ts.add(menuTitles);
    }

    /**
     * In single-brand mode the picker has one column, so brandIdx is the menu index within the
     * first brand; otherwise the two indexes select a brand and then its menu.
     */
    private void onBrandMenuPicked(int brandIdx, int menuIdx, int ignored, View pv) {
        BriefMenuListBean m;
        if (AppConfig.getInstance().getAppSetting().isSingleBrand()) {
            selectedBrandId = brandDataList.get(0).getBrandId();
            m = brandDataList.get(0).getMenuBeanList().get(brandIdx);
        } else {
            selectedBrandId = brandDataList.get(brandIdx).getBrandId();
            m = brandDataList.get(brandIdx).getMenuBeanList().get(menuIdx);
        }
        selectedMenuId = m.getMenu_id();
        goToStep(STEP_BRIEF_MENU_LIST);
    }

    /**
     * An empty brand list is an error. Otherwise loadBriefMenus registers its request before this
     * one's name is removed, so the step work waits for the menus.
     */
    private void onBrandsLoaded(String reqName, List<BrandInformationBean> brands, Integer total) {
        if (!brands.isEmpty()) {
            setErrorStatus(false);
            List<MenuBrandData> mockBrands = ListStream.of(brands)
                    .map(this::toBrandData)
                    .toList();
            brandDataList.addAll(mockBrands);
            loadBriefMenus();
        } else {
            setErrorStatus(true);
        }
        pendingRequests.remove(reqName);
        checkAllRequestsDone();
    }

    /**
     * Marking the error makes checkAllRequestsDone only dismiss the progress dialog.
     */
    private void onBrandsFailed(String reqName, boolean silent, String code, String msg) {
        Utility.showRequestFailureDialog(mContext, silent, msg);
        setErrorStatus(true);
        pendingRequests.remove(reqName);
        checkAllRequestsDone();
    }

    /**
     * Closing the picker before any rows exist and with nothing pending falls back to the first
     * brand's first menu. Any pending request or existing rows leave things as they are, so no
     * second category load starts.
     */
    private void onBrandPickerDismissed(Object s) {
        if (!categoryDataList.isEmpty()) return;
        if (!pendingRequests.isEmpty()) return;

        selectedBrandId = brandDataList.get(0).getBrandId(); /* default select brand 0 */
        selectedMenuId = brandDataList.get(0).getMenuBeanList().get(0).getMenu_id();
        goToStep(STEP_BRIEF_MENU_LIST);
    }

    private static void collectChildTitles(List<String> t, Tree<BriefMenuItemCategoryBean>.Node n) {
        t.add(n.getData().getTitle());
    }

    /**
     * For example, a node "Drinks" with children "Tea" and "Coffee" adds "Drinks" to the level-1
     * titles and [all label, "Tea", "Coffee"] to the level-2 titles.
     */
    private void collectCategoryTitles(List<String> category1Titles, List<List<String>> category2Titles, Tree<BriefMenuItemCategoryBean>.Node node) {
        category1Titles.add(node.getData().getTitle());

        List<String> children = new ArrayList<>();
        children.add(getString(AppConfig.getInstance().getStringId("menulist_categoryall")));
        ListStream.of(node.getChildList()).forEach(child -> collectChildTitles(children, child));
        category2Titles.add(children);
    }

}
