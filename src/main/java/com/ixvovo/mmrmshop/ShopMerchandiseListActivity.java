/*
 * Shows a shop's merchandise grouped by menu category, with a two-level category picker, promotion
 * banners and a cart summary bar. On creation it reads brand, store and shop type from the shared
 * cart, then requests the shop menu and the promotional activities together. A non-empty menu
 * builds a category tree and picker, selects the first top-level category, and requests
 * information for every merchandise id under it. Each request puts its callback's class name into
 * pendingRequests and takes it out when done, and checkLoadingDone waits for that list to empty
 * before refreshing the list and hiding the progress dialog. pendingAction remembers the last
 * action so the error view's retry can repeat it.
 */
package com.ixvovo.mmrmshop;

import appconfig.AppConfig;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.backdrop.DrawableFactory;
import app.shop.adapter.MerchandiseListAdapter2;
import app.shop.adapter.PromotionBannerAdapter;

import com.google.gson.Gson;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Tree;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.widget.BasicListToolbar;
import com.ixvovo.mmrmshop.helper.CartHelper;
import com.ixvovo.mmrmshop.helper.MerchandiseCategoryTree;
import com.ixvovo.mmrmshop.helper.ShopLocalConfigHelper;
import com.ixvovo.mmrmshop.model.local.MerchandiseListData;
import com.ixvovo.mmrmshop.model.local.ShopPromotionalActivityBannerData;
import com.ixvovo.mmrmshop.widget.ShopMerchandiseCategoryListToolbar;
import com.ixvovo.mmrmshopapi.model.cart.ShopCartBean;
import com.ixvovo.mmrmshopapi.model.promotion.PromotionalActivityInformationBean;
import com.ixvovo.mmrmshopapi.model.promotion.SearchPromotionalActivitiesBody;
import com.ixvovo.mmrmshopapi.model.promotion.SearchPromotionalActivitiesResponse;
import com.ixvovo.mmrmshopapi.model.shop.GetShopMenuBody;
import com.ixvovo.mmrmshopapi.model.shop.GetShopMenuResponse;
import com.ixvovo.mmrmshopapi.model.shop.GetShopMerchandiseInformationBody;
import com.ixvovo.mmrmshopapi.model.shop.GetShopMerchandiseInformationResponse;
import com.ixvovo.mmrmshopapi.model.shop.ShopMenuMerchandiseCategoryBean;
import com.ixvovo.mmrmshopapi.model.shop.ShopMerchandiseBean;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;

import pickerlistener.PickerResultListener;
import pickerview.PickerView;

import router.RouterBuilder;

import shop.api.ShopApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stream.ListStream;

/**
 * Screen state rests on the base class's empty and error flags, which the request callbacks set
 * and checkLoadingDone reads.
 */
public class ShopMerchandiseListActivity extends BaseActivity {
    /**
     * Action codes for handleAction. Only the first two start work; ACTION_REFRESH marks a
     * finished load, so handleAction does nothing when given it.
     */
    private static final int ACTION_LOAD_SHOP_MENU = 11;
    private static final int ACTION_LOAD_MERCHANDISE = 12;
    private static final int ACTION_REFRESH = 14;

    /**
     * Copied from the cart setting in loadCartSettings and sent with the menu and merchandise
     * requests.
     */
    private int storeId;
    private int brandId;
    private String shopType;

    /**
     * Re-read from CartHelper in onResume; updateCartSummary leaves the bottom bar untouched while
     * this is null.
     */
    private ShopCartBean shopCartBean;
    /**
     * Built from the menu's categories in setupCategoryPicker. Picking, id collection and list
     * building all read it, so they depend on a successful menu load.
     */
    private MerchandiseCategoryTree categoryTree;
    /**
     * Selected category: the first top-level category by default, then whatever the picker
     * chooses. It drives both loadMerchandise and buildMerchandiseList.
     */
    private int categoryId;

    private PickerView<String> categoryPicker;
    private MerchandiseListAdapter2 merchandiseAdapter;

    /**
     * Rows built from the latest merchandise response: a header row per category followed by its
     * items. The callback replaces it, but it is shown only when checkLoadingDone calls
     * refreshMerchandiseList.
     */
    private List<MerchandiseListData> merchandiseList = new ArrayList<>();
    /**
     * One list of non-null ids per category that has ids. It is cleared only after a successful
     * merchandise response, which empties it before the next selection collects again.
     */
    private List<List<Integer>> merchandiseIdGroups = new ArrayList<>();
    /**
     * Class names of callbacks whose requests are still in flight. Equal names may appear more
     * than once, and remove drops a single occurrence.
     */
    private List<String> pendingRequests = new ArrayList<>();

    /**
     * Last action started by handleAction. It is reset to ACTION_REFRESH only after a load ends
     * without error, so after a failure it still names the action to retry.
     */
    private int pendingAction;

    private ShopMerchandiseCategoryListToolbar toolbar;
    private RecyclerView recyclerView;
    private TextView priceText;
    private TextView cartCountText;
    private RelativeLayout bottomBar;

    @Override
    protected int getContentView() {
        return R.layout.activity_shop_merchandise_list;
    }

    @Override
    public void onBackPressed() {
        // With entries in the cart the user must confirm leaving. Confirming calls confirmLeave,
        // which goes straight to super so the check is not run again.
        if (!CartHelper.getInstance().getShopCartBean().getEntries().isEmpty()) {
            Utility.showTwoButtonCommonDialog(
                    mContext,
                    getString(AppConfig.getInstance().getStringId("shopmerchandiselist_a_leave_msg")),
                    getString(AppConfig.getInstance().getStringId("g_ok")),
                    v -> confirmLeave(v),
                    getString(AppConfig.getInstance().getStringId("g_cancel"))
            );
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Settings must be read before the first request, because loadShopMenu sends brandId,
        // storeId and shopType. findViews must run before setupViews, which uses the views.
        loadCartSettings();
        findViews();
        setupViews();
        handleAction(ACTION_LOAD_SHOP_MENU);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on each resume, so the summary bar shows the singleton's current cart whenever
        // the screen comes back to the front.
        shopCartBean = CartHelper.getInstance().getShopCartBean();
        updateCartSummary();
    }

    private void loadCartSettings() {
        brandId = CartHelper.getInstance().getShopCartBean().getSetting().getBrand_id();
        storeId = CartHelper.getInstance().getShopCartBean().getSetting().getStore_id();
        shopType = CartHelper.getInstance().getShopCartBean().getSetting().getType();

        // A launch extra of route_to_shop_cart opens the cart screen immediately on top of this
        // one, while this screen still finishes its own setup and loading. Other route values do
        // nothing.
        if (getIntent() != null
                && getIntent().getExtras() != null
                && getIntent().getExtras().containsKey("shop_route_to")) {
            String routeTo = getIntent().getExtras().getString("shop_route_to");
            switch (routeTo) {
                case "route_to_shop_cart":
                    RouterBuilder.getInstance()
                            .build(getString(R.string.routeShopCart))
                            .navigation(mContext);
                    break;
            }
        }
    }

    private void findViews() {
        toolbar = (ShopMerchandiseCategoryListToolbar) findViewById(R.id.categoryListToolbar);
        recyclerView = (RecyclerView) findViewById(R.id.merchandiseRecyclerView);

        priceText = (TextView) findViewById(R.id.priceText);
        cartCountText = (TextView) findViewById(R.id.cartCountText);
        bottomBar = (RelativeLayout) findViewById(R.id.purchaseInfoLayout);
    }

    private void setupViews() {
        setNavTitleText(AppConfig.getInstance().getStringId("shopmerchandiselist_title"));
        addNavRightButton(AppConfig.getInstance().getDrawableId("btn_shop_nav_info_n"), v -> onInfoClick(v));
        addNavRightButton(AppConfig.getInstance().getDrawableId("btn_nav_search_std_n"), v -> onSearchClick(v));

        setOnEmptyViewClickListener(v -> onEmptyRetryClick(v));
        setOnErrorViewClickListener(v -> onErrorRetryClick(v));

        bottomBar.setBackgroundColor(AppConfig.getInstance().getColor("common_btn_background_purchase_info_background"));
        priceText.setTextColor(AppConfig.getInstance().getColor("common_btn_background_purchase_info_text"));
        cartCountText.setTextColor(AppConfig.getInstance().getColor("common_btn_background_purchase_info_text"));
        cartCountText.setCompoundDrawablesWithIntrinsicBounds(0, 0, AppConfig.getInstance().getDrawableId("btn_listcore_indicatorright_white_n"), 0);
        cartCountText.setOnClickListener(v -> onCartClick(v));

        // 103 and 104 below are view types given to both the toolbar and the adapter. The same
        // value must reach both, so the highlighted switch button matches the layout the adapter
        // renders.
        toolbar.setSwitchButtonGroupType(202);
        toolbar.setClickListener(new BasicListToolbar.BasicListToolbarButtonClickListener() {
            @Override
            public void onFilterButtonClick() {
                // The picker exists only after a non-empty menu load, so the filter button does
                // nothing before then.
                if (categoryPicker != null) {
                    categoryPicker.show();
                }
            }

            @Override
            public void onSwitchButtonClick(int viewType) {
                merchandiseAdapter.setViewType(viewType);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, layoutManager.getOrientation());
        dividerItemDecoration.setDrawable(DrawableFactory.getInstance().sizedDot());

        merchandiseAdapter = new MerchandiseListAdapter2(mContext);
        merchandiseAdapter.setMerchandiseListener(data -> openMerchandiseDetail(data));
        merchandiseAdapter.setBannerListener(new PromotionBannerAdapter.OnBannerClickListener() {
            @Override
            public void onBannerClick(ShopPromotionalActivityBannerData data) {
                // Banners of type "merchandise" open the merchandise promotion screen and all
                // others open the general one. Both pass the activity id and brand id, and hide
                // the brand label and buy-now button.
                if (TextUtils.equals(data.getPromotionalActivityType(), "merchandise")) {
                    RouterBuilder.getInstance()
                            .build(getString(R.string.routeMerchandisePromotionalActivity))
                            .withInt("shop_promotional_activity_id", data.getPromotionalActivityId())
                            .withInt("shop_promotional_activity_brand_id", data.getBrandId())
                            .withBoolean("shop_promotional_activity_brand_label_visible", false)
                            .withBoolean("shop_promotional_activity_buy_now_visible", false)
                            .navigation(mContext);
                } else {
                    RouterBuilder.getInstance()
                            .build(getString(R.string.routePromotionalActivity))
                            .withInt("shop_promotional_activity_id", data.getPromotionalActivityId())
                            .withInt("shop_promotional_activity_brand_id", data.getBrandId())
                            .withBoolean("shop_promotional_activity_brand_label_visible", false)
                            .withBoolean("shop_promotional_activity_buy_now_visible", false)
                            .navigation(mContext);
                }
            }

            @Override
            public void onAllAdsClicked() {
                // The brand comes from the cart setting rather than from any one banner, so the
                // list covers all of this brand's activities.
                RouterBuilder.getInstance()
                        .build(getString(R.string.routePromotionalActivityList))
                        .withInt("shop_promotional_activity_brand_id", CartHelper.getInstance().getShopCartBean().getSetting().getBrand_id())
                        .withBoolean("shop_promotional_activity_brand_label_visible", false)
                        .withBoolean("shop_promotional_activity_buy_now_visible", false)
                        .navigation(mContext);
            }
        });
        recyclerView.setAdapter(merchandiseAdapter);
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setLayoutManager(layoutManager);

        // The local config picks the starting layout: "card" selects 103 and "list" selects 104.
        // Any other value leaves the adapter's own default.
        if (TextUtils.equals(ShopLocalConfigHelper.getInstance().getShopMenuListDefaultViewModeType(), "card")) {
            toolbar.setSwitchButtonSelected(103);
            merchandiseAdapter.setViewType(103);
        }

        if (TextUtils.equals(ShopLocalConfigHelper.getInstance().getShopMenuListDefaultViewModeType(), "list")) {
            toolbar.setSwitchButtonSelected(104);
            merchandiseAdapter.setViewType(104);
        }
    }

    private void onInfoClick(View view) {
        RouterBuilder.getInstance()
                .build(getString(R.string.routeWebActivity))
                .withString("web_activity_title", getString(AppConfig.getInstance().getStringId("shopnotice_title")))
                .withString("web_activity_content", CartHelper.getInstance().getShopBrandSettingBean().getContent())
                .navigation(mContext);
    }

    private void onSearchClick(View view) {
        RouterBuilder.getInstance()
                .build(getString(R.string.routeSearch))
                .navigation();
    }

    private void onEmptyRetryClick(View view) {
        // The empty-view retry always restarts from the menu, even when the emptiness came from
        // the merchandise load.
        handleAction(ACTION_LOAD_SHOP_MENU);
    }

    private void onErrorRetryClick(View view) {
        // Repeats whatever pendingAction holds. After a failure that is the failed action, because
        // checkLoadingDone skips the reset when the error flag is set.
        handleAction(pendingAction);
    }

    private void onCartClick(View view) {
        openCart();
    }

    private void openMerchandiseDetail(MerchandiseListData data) {
        // Items typed "single" open the single-merchandise screen and every other type opens the
        // group screen. Either way the bean is passed as Gson JSON under shop_item_data.
        if (TextUtils.equals(data.getType(), "single")) {
            RouterBuilder.getInstance()
                    .build(getString(R.string.routeSingleMerchandise))
                    .withString("shop_item_data", new Gson().toJson(data.getShopMerchandiseBean()))
                    .navigation(mContext);
        } else {
            RouterBuilder.getInstance()
                    .build(getString(R.string.routeGroupMerchandise))
                    .withString("shop_item_data", new Gson().toJson(data.getShopMerchandiseBean()))
                    .navigation(mContext);
        }
    }

    private void confirmLeave(View view) {
        super.onBackPressed();
    }

    /**
     * Appends the category title of a child node to one picker child column.
     */
    private static void addCategoryName(List names, Tree.Node node) {
        names.add(((ShopMenuMerchandiseCategoryBean) node.getData()).getTitle());
    }

    /**
     * Adds one picker entry: the parent title goes into names, and at the same index groups gets
     * its child column. That column starts with the "all" label and then lists child titles in
     * tree order. For example, Drinks with Tea and Coffee gives ["all", "Tea", "Coffee"].
     */
    private void addCategoryGroup(List names, List groups, Tree.Node node) {
        names.add(((ShopMenuMerchandiseCategoryBean) node.getData()).getTitle());

        List<String> childNames = new ArrayList<>();
        childNames.add(getString(AppConfig.getInstance().getStringId("shopmerchandiselist_categoryall")));

        ListStream.of(node.getChildList())
                .forEach(childNode -> addCategoryName(childNames, (Tree.Node) childNode));

        groups.add(childNames);
    }

    /**
     * option1 indexes the top-level categories and option2 the child column, where 0 is "all". The
     * names and columns come from setupCategoryPicker, so their indexes line up with the tree's
     * root children.
     */
    private void onCategoryPicked(List names,
                                  final List categoryChildLists,
                                  int option1,
                                  int option2,
                                  int option3,
                                  View v) {
        StringBuilder categoryText = new StringBuilder();
        categoryText.append(names.get(option1))
                .append(getString(AppConfig.getInstance().getStringId("shopmerchandiselist_categoryjoinformat")));

        Tree.Node parent = (Tree.Node) categoryTree.getRoot().getChildList().get(option1);
        // Choosing "all" selects the parent id. loadMerchandise then walks the parent's whole
        // subtree.
        if (option2 == 0) {
            categoryId = ((ShopMenuMerchandiseCategoryBean) parent.getData()).getId();
            categoryText.append(getString(AppConfig.getInstance().getStringId("shopmerchandiselist_categoryall")));
        } else {
            // Minus one skips the leading "all" entry. For example, option2 = 2 in ["all", "Tea",
            // "Coffee"] takes child index 1, Coffee, and the title becomes the parent name, the
            // join text, then "Coffee".
            Tree.Node child = (Tree.Node) parent.getChildList().get(option2 - 1);
            categoryId = ((ShopMenuMerchandiseCategoryBean) child.getData()).getId();
            categoryText.append(((List<String>) categoryChildLists.get(option1)).get(option2));
        }

        toolbar.setFilterTextTitle(categoryText.toString());
        handleAction(ACTION_LOAD_MERCHANDISE);
    }

    private void collectCategoryNode(Object node) {
        // Casts the untyped element from ListStream back to a tree node for the recursive walk.
        collectCategoryMerchandiseIds((Tree.Node) node);
    }

    private void buildCategoryMerchandise(List merchandises, List merchandiseList, ShopMenuMerchandiseCategoryBean category) {
        List<Integer> merchandiseIds = new ArrayList<>();
        // Null ids are dropped before matching.
        for (Integer id: category.getMerchandise_ids()) {
            if (id != null) {
                merchandiseIds.add(id);
            }
        }

        if (!merchandiseIds.isEmpty()) {
            List<MerchandiseListData> categoryMerchandise = new ArrayList<>();
            // Items follow the order of the category's id list. Each id takes the first matching
            // available bean, and ids missing from the available list are skipped.
            for (Integer id : merchandiseIds) {
                for (ShopMerchandiseBean merchandiseBean : (List<ShopMerchandiseBean>) merchandises) {
                    if (merchandiseBean.getId() == id) {
                        categoryMerchandise.add(new MerchandiseListData(merchandiseBean));
                        break;
                    }
                }
            }

            // A header row is added whenever the category lists any id, even if none of those ids
            // matched an available item.
            String categoryAndParentName = categoryTree.getCategoryAndParentName(category.getId());
            merchandiseList.add(new MerchandiseListData(categoryAndParentName));
            merchandiseList.addAll(categoryMerchandise);
        }
    }

    public void openCart() {
        RouterBuilder.getInstance()
                .build(getString(R.string.routeShopCart))
                .navigation(mContext);
    }

    private void loadShopMenu() {
        GetShopMenuBody.Params params = new GetShopMenuBody.Params();
        params.setBrand_id(brandId);
        params.setStore_id(storeId);
        params.setType(shopType);
        // The request also carries the date and time selected in CartHelper. The callback is
        // registered before the call, so checkLoadingDone cannot see an empty list while this
        // request is pending.
        params.setEstimated_datetime(CartHelper.getInstance().getSelectDateTime());

        GetShopMenuBody body = new GetShopMenuBody(params);
        showProgressDialog();
        pendingRequests.add(menuCallback.getClass().getName());
        ShopApi.getInstance().getMenu(body, new ApiObserver<>(mContext, menuCallback));
    }

    private void loadMerchandise() {
        // Collects ids from the selected category and all its descendants into
        // merchandiseIdGroups.
        collectCategoryMerchandiseIds(categoryTree.searchCategoryId(categoryId));

        // Flattens the groups without removing duplicates. For example, a parent with [1, 2] and a
        // child with [2, 3] yields [1, 2, 2, 3].
        List<Integer> merchandiseIds = ListStream.of(merchandiseIdGroups)
                .flatMap(ListStream::of)
                .toList();

        if (!merchandiseIds.isEmpty()) {
            setEmptyStatus(false);

            GetShopMerchandiseInformationBody.Params params = new GetShopMerchandiseInformationBody.Params();
            params.setStore_id(storeId);
            params.setMerchandise_ids(merchandiseIds);
            GetShopMerchandiseInformationBody body = new GetShopMerchandiseInformationBody(params);
            showProgressDialog();
            pendingRequests.add(merchandiseCallback.getClass().getName());
            ShopApi.getInstance().getMerchandiseInformation(body, new ApiObserver<>(mContext, merchandiseCallback));
        } else {
            // With no ids the screen goes empty without a request or progress dialog.
            // pendingAction stays ACTION_LOAD_MERCHANDISE because checkLoadingDone is not reached.
            setEmptyStatus(true);
        }
    }

    private void loadPromotions() {
        // No progress dialog is shown for promotions, but registering the callback makes
        // checkLoadingDone wait for this request too.
        pendingRequests.add(promotionCallback.getClass().getName());
        SearchPromotionalActivitiesBody.Params params = new SearchPromotionalActivitiesBody.Params();
        params.setBrand_ids(Collections.singletonList(CartHelper.getInstance().getShopCartBean().getSetting().getBrand_id()));
        ShopApi.getInstance().searchPromotionalActivities(new SearchPromotionalActivitiesBody(params), new ApiObserver<>(mContext, promotionCallback));
    }

    private void updateCartSummary() {
        if (shopCartBean != null) {
            // The subtotal is thousand-formatted into the price string, which is then placed
            // inside the "choose" string. The cart text shows the number of entries.
            String price = getString(AppConfig.getInstance().getStringId("g_shop_price"), Utility.getThousandFormat(shopCartBean.getIntSubtotal()));
            price = getString(AppConfig.getInstance().getStringId("shopmerchandiselist_choose"), price);
            priceText.setText(price);
            cartCountText.setText(getString(AppConfig.getInstance().getStringId("shopmerchandiselist_b_mycart"), String.valueOf(shopCartBean.getEntries().size())));
        }
    }

    private void setupCategoryPicker(List<ShopMenuMerchandiseCategoryBean> categories) {
        // Rebuilt on every menu load, so later picks and list building use the latest menu.
        categoryTree = new MerchandiseCategoryTree(categories);

        List names = new ArrayList<>();
        List childNames = new ArrayList<>();

        // Each top-level category adds one name and one child column at the same index, which is
        // how onCategoryPicked maps option1 back to the tree.
        ListStream.of(categoryTree.getRoot().getChildList())
                .forEach(category -> addCategoryGroup(names, childNames, category));

        PickerResultListener pickerResultListener = (options1, options2, options3, v) ->
                onCategoryPicked(names, childNames, options1, options2, options3, v);

        categoryPicker = Utility.getBasePickerView(
                mContext,
                getString(AppConfig.getInstance().getStringId("shopmerchandiselist_categorypickertitle")),
                pickerResultListener
        );

        categoryPicker.setPicker(names, childNames);

        // By default the first top-level category is selected with "all", and its merchandise load
        // starts right away.
        if (!names.isEmpty()) {
            String categoryText = names.get(0)
                    + getString(AppConfig.getInstance().getStringId("shopmerchandiselist_categoryjoinformat"))
                    + getString(AppConfig.getInstance().getStringId("shopmerchandiselist_categoryall"));

            toolbar.setFilterTextTitle(categoryText);
            Tree.Node node = (Tree.Node) categoryTree.getRoot().getChildList().get(0);
            categoryId = ((ShopMenuMerchandiseCategoryBean) node.getData()).getId();
            handleAction(ACTION_LOAD_MERCHANDISE);
        }
    }

    /**
     * Walks the subtree in pre-order: a node's ids come before its children's. A category whose
     * list holds only nulls still adds an empty group.
     */
    private void collectCategoryMerchandiseIds(Tree.Node node) {
        ShopMenuMerchandiseCategoryBean category = (ShopMenuMerchandiseCategoryBean) node.getData();
        if (!category.getMerchandise_ids().isEmpty()) {
            List<Integer> merchandiseIds = new ArrayList<>();
            for (Integer merchandiseId : category.getMerchandise_ids()) {
                if (merchandiseId != null) {
                    merchandiseIds.add(merchandiseId);
                }
            }
            merchandiseIdGroups.add(merchandiseIds);
        }

        if (!node.getChildList().isEmpty()) {
            ListStream.of(node.getChildList())
                    .forEach(childNode -> collectCategoryNode(childNode));
        }
    }

    private void refreshMerchandiseList() {
        // Replaces the adapter contents with the rows built by the last successful merchandise
        // response.
        merchandiseAdapter.clear();
        merchandiseAdapter.addAll(merchandiseList);
    }

    private List<MerchandiseListData> buildMerchandiseList(List<ShopMerchandiseBean> merchandises) {
        List<MerchandiseListData> merchandiseList = new ArrayList<>();
        // Builds rows for the selected category and the categories the tree returns with it, in
        // the tree's order.
        ListStream.of(categoryTree.getCategoryAndChildrenBeanList(categoryId))
                .forEach(category -> buildCategoryMerchandise(merchandises, merchandiseList, category));
        return merchandiseList;
    }

    private void handleAction(int action) {
        // Recorded before any work starts, so a retry from the error view can repeat this action.
        pendingAction = action;
        switch (action) {
            case ACTION_LOAD_SHOP_MENU:
                // Menu and promotions are requested together; checkLoadingDone waits for both.
                loadShopMenu();
                loadPromotions();
                break;
            case ACTION_LOAD_MERCHANDISE:
                loadMerchandise();
                break;
        }
    }

    private RequestCallback<GetShopMenuResponse> menuCallback = new RequestCallback<GetShopMenuResponse>() {
        @Override
        public void onRequestSuccess(GetShopMenuResponse response) {
            setErrorStatus(false);
            // A menu with no categories shows the empty view and builds no picker.
            if (!response.getData().getCategory().isEmpty()) {
                setEmptyStatus(false);
                // This can start the merchandise load, which switches pendingAction to
                // ACTION_LOAD_MERCHANDISE and adds another pending request. The menu id is then
                // stored in CartHelper.
                setupCategoryPicker(response.getData().getCategory());
                CartHelper.getInstance().setMenuId(response.getData().getId());
            } else {
                setEmptyStatus(true);
            }
        }

        @Override
        public void onRequestDone(String source) {
            // Drops the finished request. Only when no requests remain does checkLoadingDone act.
            pendingRequests.remove(source);
            checkLoadingDone();
        }

        @Override
        public void onRequestFailure(boolean isNetworkFailure, String errCode, String errMessage) {
            Utility.showRequestFailureDialog(mContext, isNetworkFailure, errMessage);
            // The error flag makes checkLoadingDone skip the list refresh and keep pendingAction
            // for retry.
            setErrorStatus(true);
        }
    };

    private RequestCallback<GetShopMerchandiseInformationResponse> merchandiseCallback = new RequestCallback<GetShopMerchandiseInformationResponse>() {
        @Override
        public void onRequestSuccess(GetShopMerchandiseInformationResponse response) {
            setErrorStatus(false);
            // Emptiness is judged on the unfiltered response. Three items that are all unavailable
            // still count as not empty, and the built list then holds only header rows.
            setEmptyStatus(response.getData().isEmpty());
            List<ShopMerchandiseBean> availableMerchandise = ListStream.of(response.getData())
                    .filter(merchandiseBean -> merchandiseBean.isAvailable())
                    .toList();
            merchandiseList = buildMerchandiseList(availableMerchandise);
            // Cleared here so the next collection starts from nothing; otherwise groups from
            // earlier selections would be requested again.
            merchandiseIdGroups.clear();
        }

        @Override
        public void onRequestDone(String requestSource) {
            pendingRequests.remove(requestSource);
            checkLoadingDone();
        }

        @Override
        public void onRequestFailure(boolean isNetworkFailure, String errCode, String errMessage) {
            Utility.showRequestFailureDialog(mContext, isNetworkFailure, errMessage);
            setErrorStatus(true);
        }
    };

    private RequestCallback<SearchPromotionalActivitiesResponse> promotionCallback = new RequestCallback<SearchPromotionalActivitiesResponse>() {
        @Override
        public void onRequestSuccess(SearchPromotionalActivitiesResponse response) {
            // Keeps only activities shown on the product page, converts at most five to banners.
            // For example, seven activities with three marked for the product page give three
            // banners.
            List<ShopPromotionalActivityBannerData> eBannerList = ListStream.of(response.getData())
                    .filter(promotionalActivityInformationBean -> isProductPage(promotionalActivityInformationBean))
                    .map(bean -> new ShopPromotionalActivityBannerData(bean))
                    .limit(5L)
                    .toList();
            if (!response.isEmpty()) {
                merchandiseAdapter.setPromotionBanners(eBannerList);
                // The footer depends on the total activity count, not the filtered one, so the
                // seven activities above show it because 7 > 5.
                merchandiseAdapter.setFooterVisible(response.getData().size() > 5);
            }
        }

        @Override
        public void onRequestDone(String source) {
            pendingRequests.remove(source);
            checkLoadingDone();
        }

        // A promotion failure sets no error flag, so it does not block the merchandise list.
        @Override
        public void onRequestFailure(boolean isNetworkFailure, String errCode, String errMessage) {
            // Nothing to do
        }

        // True when the activity's display list includes product_page_display.
        private static boolean isProductPage(PromotionalActivityInformationBean promotionalActivityInformationBean) {
            return promotionalActivityInformationBean.getDisplay().contains("product_page_display");
        }
    };

    private void checkLoadingDone() {
        // Waits until every registered request has reported done.
        if (!pendingRequests.isEmpty()) {
            return;
        }

        // Work is applied only when no error was flagged. The menu case needs nothing here because
        // the menu callback already built the picker.
        if (!isErrorStatus()) {
            switch (pendingAction) {
                case ACTION_LOAD_SHOP_MENU:
                    if (!isEmptyStatus()) {
                        if (!isErrorStatus()) {
                            // nothing to do
                        }
                    }
                    break;

                case ACTION_LOAD_MERCHANDISE:
                    if (!isEmptyStatus()) {
                        if (!isErrorStatus()) {
                            refreshMerchandiseList();
                        }
                    }
                    break;
            }

            // Marks the load finished, so the error view's retry has nothing to repeat afterwards.
            pendingAction = ACTION_REFRESH;
        }

        // The progress dialog is dismissed once nothing is pending, whether or not an error
        // occurred.
        dismissProgressDialog();
    }
}
