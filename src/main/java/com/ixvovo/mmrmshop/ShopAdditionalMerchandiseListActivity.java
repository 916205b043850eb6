/*
 * Lists extra merchandise for the current shop cart and lets the user open each item or go on to
 * checkout. onCreate binds the views, copies the cart and the merchandise id list from CartHelper,
 * styles the page from AppConfig, then asks ShopApi for information on those ids at the cart's
 * store. The success callback turns each returned item into a MerchandiseListData row for
 * MerchandiseListAdapter, and tapping a row routes to a single or package detail page. onResume
 * reads the cart again so the bottom subtotal follows the cart CartHelper currently holds.
 */
package com.ixvovo.mmrmshop;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import appconfig.AppConfig;

import app.backdrop.DrawableFactory;
import app.shop.adapter.MerchandiseListAdapter;

import com.google.gson.Gson;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmshop.helper.CartHelper;
import com.ixvovo.mmrmshop.model.local.MerchandiseListData;
import com.ixvovo.mmrmshopapi.model.cart.ShopCartBean;
import com.ixvovo.mmrmshopapi.model.shop.GetShopMerchandiseInformationBody;
import com.ixvovo.mmrmshopapi.model.shop.GetShopMerchandiseInformationResponse;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;

import route.RouteRequest;

import router.RouterBuilder;

import shop.api.ShopApi;

import java.util.ArrayList;
import java.util.List;

import stream.ListStream;

public class ShopAdditionalMerchandiseListActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private TextView tvSubtotal, tvCheckout;
    private RelativeLayout rlBottom;

    private ShopCartBean cartBean;

    /**
     * Rows built from the last successful merchandise response; each success clears and refills
     * it.
     */
    private List<MerchandiseListData> merchandiseList = new ArrayList<>();
    /**
     * Replaced in loadCartData by CartHelper's id list, which the request sends as
     * merchandise_ids.
     */
    private List<Integer> merchandiseIdList = new ArrayList<>();

    private MerchandiseListAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_shop_additional_merchandise_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views are bound first because setupViews styles them. Cart data is loaded before the
        // request because requestMerchandiseInfo reads cartBean and merchandiseIdList.
        initViews();
        loadCartData();
        setupViews();
        requestMerchandiseInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including the first one after onCreate, so the subtotal reflects
        // the cart CartHelper holds at that moment.
        cartBean = CartHelper.getInstance().getShopCartBean();
        updateSubtotal();
    }

    private void initViews() {
        recyclerView = findViewById(R.id.rv_additional_merchandise);
        tvSubtotal = findViewById(R.id.tv_additional_merchandise_subtotal);
        rlBottom = findViewById(R.id.rl_additional_merchandise_bottom);
        tvCheckout = findViewById(R.id.tv_additional_merchandise_checkout);
    }

    private void loadCartData() {
        cartBean = CartHelper.getInstance().getShopCartBean();
        merchandiseIdList = CartHelper.getInstance().getMerchandiseIdList();
    }

    private void setupViews() {
        setNavTitleText(AppConfig.getInstance().getStringResId("shopadditionalmerchandiselist_title"));
        setOnErrorViewClickListener(this::onErrorRetryClick);
        rlBottom.setBackgroundColor(AppConfig.getInstance().getColor("common_btn_background_purchase_info_background"));
        tvSubtotal.setTextColor(AppConfig.getInstance().getColor("common_btn_background_purchase_info_text"));
        tvCheckout.setText(AppConfig.getInstance().getStringResId("shopadditionalmerchandiselist_b_checkout"));
        tvCheckout.setTextColor(AppConfig.getInstance().getColor("common_btn_background_purchase_info_text"));
        // Arguments are left, top, right, bottom: the arrow sits to the right of the checkout
        // label and the zeros leave the other sides empty.
        tvCheckout.setCompoundDrawablesWithIntrinsicBounds(0, 0, AppConfig.getInstance().getDrawableResId("btn_listcore_indicatorright_white_n"), 0);
        tvCheckout.setOnClickListener(this::onCheckoutClick);

        // RecyclerView
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, linearLayoutManager.getOrientation());
        // The divider comes from DrawableFactory instead of the platform's default list divider.
        dividerItemDecoration.setDrawable(DrawableFactory.getInstance().getDividerDrawable());
        adapter = new MerchandiseListAdapter(mContext);
        // A row tap passes that row's MerchandiseListData to openMerchandiseDetail.
        adapter.setOnItemClickListener(this::openMerchandiseDetail);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    private void onErrorRetryClick(View v) {
        requestMerchandiseInfo();
    }

    private void onCheckoutClick(View v) {
        openCartPage();
    }

    private void openMerchandiseDetail(MerchandiseListData data) {
        RouteRequest router;
        Gson gson = new Gson();
        // Only a type of exactly single opens the single-item page. Any other type, null included,
        // opens the package page. Both pages receive the shop merchandise bean as JSON under
        // shop_item_data.
        if (TextUtils.equals(data.getType(), "single")) {
            router = RouterBuilder.getInstance().build(
                    getString(R.string.route_shop_single_merchandise))
                    .withString("shop_item_data", gson.toJson(data.getShopMerchandiseBean()));
        } else {
            router = RouterBuilder.getInstance().build(
                    getString(R.string.route_shop_package_merchandise))
                    .withString("shop_item_data", gson.toJson(data.getShopMerchandiseBean()));
        }
        router.navigation(mContext);
    }

    /**
     * Also used as the error-view retry. When cartBean is null the error view is shown instead;
     * otherwise its setting must be non-null, since the store id is read from it without a check.
     */
    private void requestMerchandiseInfo() {
        if (cartBean == null) {
            setErrorStatus(true);
            return;
        }
        GetShopMerchandiseInformationBody.Params params = new GetShopMerchandiseInformationBody.Params();
        params.setStore_id(cartBean.getSetting().getStore_id());
        params.setMerchandise_ids(merchandiseIdList);
        GetShopMerchandiseInformationBody body = new GetShopMerchandiseInformationBody(params);
        showProgressDialog();
        // The progress dialog shown above is dismissed in the callback's onRequestDone.
        ShopApi.getInstance().getMerchandiseInformation(body, new ApiObserver<>(mContext, merchandiseCallback));
    }

    private RequestCallback merchandiseCallback = new RequestCallback<GetShopMerchandiseInformationResponse>() {
        @Override
        public void onRequestSuccess(GetShopMerchandiseInformationResponse shopMerchandiseInformationResponse) {
            // Clearing first keeps a repeated request from adding a second copy of the rows to
            // merchandiseList.
            merchandiseList.clear();
            merchandiseList.addAll(
                    ListStream.of(shopMerchandiseInformationResponse.getData())
                            .map(MerchandiseListData::new).toList());
            adapter.addAll(merchandiseList);
        }

        @Override
        public void onRequestDone(String requestTag) {
            dismissProgressDialog();
        }

        @Override
        public void onRequestFailure(boolean isIgnore, String requestTag, String responseMessage) {
            // Shows the failure dialog and switches to the error view; tapping the error view
            // calls requestMerchandiseInfo again.
            Utility.showRequestFailureDialog(mContext, isIgnore, responseMessage);
            setErrorStatus(true);
        }
    };

    private void updateSubtotal() {
        if (cartBean != null) {
            // The formatted subtotal goes into the price string first, and that result goes into
            // the subtotal label string. A null cart leaves the label as it was.
            String subtotalEntries = getString(AppConfig.getInstance().getStringResId("g_shop_price"),
                    Utility.getThousandFormat(cartBean.getIntSubtotal()));
            tvSubtotal.setText(getString(AppConfig.getInstance().getStringResId("shopadditionalmerchandiselist_subtotal"), subtotalEntries));
        }
    }

    /**
     * Opens the checkout route without finishing this page, so back returns here.
     */
    public void openCartPage() {
        RouterBuilder.getInstance().build(
                getString(R.string.route_shop_checkout))
                .navigation(mContext);
    }
}
