/*
 * Lists the merchandise that applies to a promotional activity, using ids passed in the launching
 * intent. reloadData clears the list and starts two requests. The activity-info request sets the
 * screen title. The applicable-merchandise request returns ids, and on success starts a third
 * request for their details, from which only available items are added to the list.
 * pendingRequests tracks outstanding requests by name, so the progress dialog closes only once all
 * of them report done. Tapping an item opens a single- or multiple-merchandise page, but only
 * while a cart exists.
 */
package com.ixvovo.mmrmshop;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import appconfig.AppConfig;

import shop.api.ShopApi;

import app.backdrop.DrawableFactory;

import com.google.gson.Gson;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.widget.BasicListToolbar;
import com.ixvovo.mmrmshop.helper.CartHelper;
import com.ixvovo.mmrmshop.helper.ShopLocalConfigHelper;
import com.ixvovo.mmrmshop.model.local.MerchandiseListData;
import com.ixvovo.mmrmshopapi.model.promotion.PromotionalActivityInformationBody;
import com.ixvovo.mmrmshopapi.model.promotion.PromotionalActivityInformationResponse;
import com.ixvovo.mmrmshopapi.model.promotion.SearchPromotionalActivityApplicableMerchandiseBody;
import com.ixvovo.mmrmshopapi.model.promotion.SearchPromotionalActivityApplicableMerchandiseResponse;
import com.ixvovo.mmrmshopapi.model.shop.GetShopMerchandiseInformationBody;
import com.ixvovo.mmrmshopapi.model.shop.GetShopMerchandiseInformationResponse;
import com.ixvovo.mmrmshopapi.model.shop.ShopMerchandiseBean;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;

import java.util.ArrayList;
import java.util.List;

import app.shop.adapter.MerchandiseListAdapter2;

import router.RouterBuilder;

import stream.ListStream;

public class ShopPromotionActivityMerchandiseListActivity extends BaseActivity {

    private BasicListToolbar toolbar;
    private RecyclerView recyclerView;
    private MerchandiseListAdapter2 listAdapter;

    /**
     * Both ids become -1 when their extras are absent from a non-empty bundle. If the intent has
     * no extras at all, they keep their field default of 0.
     */
    private int promotionalActivityId;
    private int brandId;
    private boolean brandLabelVisible;
    private boolean buyNowVisible;

    /**
     * Holds the names of in-flight requests. Each fetch adds its callback's class name, and each
     * onRequestDone removes the name it receives. Being a list, it can hold the same name twice if
     * a fetch repeats before its reply, and each remove drops one occurrence.
     */
    private List<String> pendingRequests = new ArrayList<>();

    private RequestCallback<SearchPromotionalActivityApplicableMerchandiseResponse> applicableMerchandiseCallback = new RequestCallback<SearchPromotionalActivityApplicableMerchandiseResponse>() {
        @Override
        public void onRequestSuccess(SearchPromotionalActivityApplicableMerchandiseResponse response) {
            setErrorStatus(false);

            // An empty result shows the empty view and skips the detail request. Otherwise, the
            // returned ids are passed to fetchMerchandiseInfo.
            if (!response.isEmpty()) {
                setEmptyStatus(false);

                fetchMerchandiseInfo(response.getData());
            } else {
                setEmptyStatus(true);
            }
        }

        @Override
        public void onRequestDone(String requestName) {
            // This removal can empty the list and dismiss the dialog, but only if no other tracked
            // request is still outstanding.
            pendingRequests.remove(requestName);
            hideProgressIfDone();
        }

        @Override
        public void onRequestFailure(boolean isConnectionFail, String title, String message) {
            Utility.showRequestFailureDialog(mContext, isConnectionFail, message);

            setErrorStatus(true);
        }
    };

    private RequestCallback merchandiseInfoCallback = new RequestCallback<GetShopMerchandiseInformationResponse>() {
        @Override
        public void onRequestSuccess(GetShopMerchandiseInformationResponse response) {
            setErrorStatus(false);

            // Drops merchandise whose isAvailable is false, wraps the rest as list rows and
            // appends them. For example, five returned items with two unavailable add three rows.
            List<MerchandiseListData> merchandiseList = ListStream.of(response.getData())
                    .filter(ShopMerchandiseBean::isAvailable)
                    .map(MerchandiseListData::new)
                    .toList();

            listAdapter.addAll(merchandiseList);
        }

        @Override
        public void onRequestDone(String requestName) {
            pendingRequests.remove(requestName);
            hideProgressIfDone();
        }

        @Override
        public void onRequestFailure(boolean isConnectionFail, String title, String message) {
            Utility.showRequestFailureDialog(mContext, isConnectionFail, message);

            setErrorStatus(true);
        }
    };

    private RequestCallback<PromotionalActivityInformationResponse> promotionalInfoCallback = new RequestCallback<PromotionalActivityInformationResponse>() {
        @Override
        public void onRequestSuccess(PromotionalActivityInformationResponse response) {
            // Only the title is used from the info response, and the error status is left as it is
            // on success.
            setNavTitleText(response.getData().getTitle());
        }

        @Override
        public void onRequestDone(String s) {
            pendingRequests.remove(s);
            hideProgressIfDone();
        }

        @Override
        public void onRequestFailure(boolean isApiError, String errCode, String errMessage) {
            Utility.showRequestFailureDialog(mContext, isApiError, errMessage);

            setErrorStatus(true);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // readIntentExtras must run before reloadData so the requests use the intent's ids.
        // bindViews must precede setupViews, which configures the bound toolbar and recycler view.
        super.onCreate(savedInstanceState);

        bindViews();
        readIntentExtras();
        setupViews();
        reloadData();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_shop_promotion_merchandise_list;
    }

    private void bindViews() {
        toolbar = findViewById(R.id.listToolbar);
        recyclerView = findViewById(R.id.merchandiseRecyclerView);
    }

    private void readIntentExtras() {
        if (getIntent().getExtras() != null) {
            promotionalActivityId = getIntent().getIntExtra("shop_promotional_activity_id", -1);
            brandId = getIntent().getIntExtra("shop_promotional_activity_brand_id", -1);
            brandLabelVisible = getIntent().getExtras().getBoolean("shop_promotional_activity_brand_label_visible");
            buyNowVisible = getIntent().getExtras().getBoolean("shop_promotional_activity_buy_now_visible");
        }
    }

    private void setupViews() {
        addNavLeftButtonImage(AppConfig.getInstance().getDrawableId("btn_nav_close_std_n"), v -> onBackClick(v));
        addNavRightButton(getString(AppConfig.getInstance().getStringId("shoppromotionalmerchandiselist_b_info")), v -> onInfoClick(v));
        setOnEmptyViewClickListener(view -> onEmptyRetryClick(view));
        setOnErrorViewClickListener(v -> onErrorRetryClick(v));

        toolbar.setFilterTextButtonVisibility(false);
        // Set before the click listener and before any default mode is selected below.
        toolbar.setSwitchButtonGroupType(202);
        toolbar.setClickListener(new BasicListToolbar.BasicListToolbarButtonClickListener() {
            @Override
            public void onFilterButtonClick() {

            }

            @Override
            public void onSwitchButtonClick(int buttonId) {
                // 104: list view, 103: card view
                if (buttonId == 104
                        || buttonId == 103) {
                    // Other button ids are ignored, so the current view type stays unchanged.
                    listAdapter.setViewType(buttonId);
                }
            }
        });

        // A vertical list with a divider drawn between rows, using the shared divider drawable.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext , LinearLayoutManager.VERTICAL, false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, layoutManager.getOrientation());
        dividerItemDecoration.setDrawable(DrawableFactory.getInstance().getDividerDrawable());
        listAdapter = new MerchandiseListAdapter2(mContext);
        listAdapter.setMerchandiseListener(bean -> onItemClick(bean));
        recyclerView.setAdapter(listAdapter);
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setLayoutManager(layoutManager);

        // The configured default mode selects both the matching switch button and the adapter view
        // type. Any value other than "card" or "list" leaves both untouched.
        if (TextUtils.equals(ShopLocalConfigHelper.getInstance().getShopPromotionalMerchandiseListDefaultViewMode(), "card")) {
            toolbar.setSwitchButtonSelected(103);
            listAdapter.setViewType(103);
        }

        if (TextUtils.equals(ShopLocalConfigHelper.getInstance().getShopPromotionalMerchandiseListDefaultViewMode(), "list")) {
            toolbar.setSwitchButtonSelected(104);
            listAdapter.setViewType(104);
        }
    }

    private void reloadData() {
        // Clearing before fetching keeps a retry from appending rows on top of those already
        // shown.
        listAdapter.clear();

        fetchPromotionalInfo();
        fetchApplicableMerchandise();
    }



    private void fetchApplicableMerchandise() {
        // Each fetch calls showProgressDialog. Adding the name makes hideProgressIfDone wait for
        // this request as well.
        showProgressDialog();

        pendingRequests.add(applicableMerchandiseCallback.getClass().getName());

        SearchPromotionalActivityApplicableMerchandiseBody.Params params = new SearchPromotionalActivityApplicableMerchandiseBody.Params(promotionalActivityId);
        // The estimated datetime always comes from the cart helper, while store and type are added
        // only when a cart exists.
        params.setEstimated_datetime(CartHelper.getInstance().getSelectDateTime());

        if (CartHelper.getInstance().isCartExist()) {
            params.setStore_id(CartHelper.getInstance().getShopCartBean().getSetting().getStore_id());
            params.setType(CartHelper.getInstance().getShopCartBean().getSetting().getType());
        }

        ShopApi.getInstance().searchPromotionApplicableMerchandise(new SearchPromotionalActivityApplicableMerchandiseBody(params), new ApiObserver<>(mContext, applicableMerchandiseCallback));
    }

    private void fetchPromotionalInfo() {
        showProgressDialog();

        pendingRequests.add(promotionalInfoCallback.getClass().getName());

        PromotionalActivityInformationBody.Params params = new PromotionalActivityInformationBody.Params(brandId, promotionalActivityId, true);

        ShopApi.getInstance().getPromotionalActivityInformation(new PromotionalActivityInformationBody(params), new ApiObserver<>(mContext, promotionalInfoCallback));
    }

    /**
     * Requests details for the given ids, scoped to the cart's store when a cart exists. It is
     * called only from the applicable-merchandise success path.
     */
    private void fetchMerchandiseInfo(List<Integer> merchandiseIds) {
        GetShopMerchandiseInformationBody.Params params = new GetShopMerchandiseInformationBody.Params();
        params.setMerchandise_ids(merchandiseIds);

        if (CartHelper.getInstance().isCartExist()) {
            params.setStore_id(CartHelper.getInstance().getShopCartBean().getSetting().getStore_id());
        }

        GetShopMerchandiseInformationBody body = new GetShopMerchandiseInformationBody(params);

        showProgressDialog();

        pendingRequests.add(merchandiseInfoCallback.getClass().getName());

        ShopApi.getInstance().getMerchandiseInformation(body, new ApiObserver<>(mContext, merchandiseInfoCallback));
    }

    /**
     * Every onRequestDone calls this, and it dismisses the dialog only when no tracked name
     * remains.
     */
    private void hideProgressIfDone() {
        if (pendingRequests.isEmpty()) {
            dismissProgressDialog();
        }
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Forwards the same four extras this screen received to the promotion info route, under the
     * same keys.
     */
    private void onInfoClick(View v) {
        RouterBuilder.getInstance()
                .build(getString(R.string.promotionInfoRoute))
                .putInt("shop_promotional_activity_id", promotionalActivityId)
                .putInt("shop_promotional_activity_brand_id", brandId)
                .putBoolean("shop_promotional_activity_brand_label_visible", brandLabelVisible)
                .putBoolean("shop_promotional_activity_buy_now_visible", buyNowVisible)
                .navigate(mContext);
    }

    /**
     * Both the empty-view and the error-view retries rerun the full reload: the list is cleared
     * and both initial requests are sent again.
     */
    private void onEmptyRetryClick(View view) {
        reloadData();
    }

    private void onErrorRetryClick(View v) {
        reloadData();
    }

    /**
     * Does nothing when no cart exists. A type of exactly "single" opens the single-merchandise
     * route, and any other type opens the multiple route. Both routes receive the merchandise bean
     * serialized as JSON.
     */
    private void onItemClick(MerchandiseListData data) {
        if (CartHelper.getInstance().isCartExist()) {
            if (TextUtils.equals(data.getType(), "single")) {
                RouterBuilder.getInstance()
                        .build(getString(R.string.singleMerchandiseRoute))
                        .putString("shop_item_data", new Gson().toJson(data.getShopMerchandiseBean()))
                        .navigate(mContext);
            } else {
                RouterBuilder.getInstance()
                        .build(getString(R.string.multipleMerchandiseRoute))
                        .putString("shop_item_data", new Gson().toJson(data.getShopMerchandiseBean()))
                        .navigate(mContext);
            }
        }
    }
}
