/*
 * Shows a list of recommended merchandise passed in as JSON, with a bottom bar that sums up the
 * current cart. onCreate decodes the list from the intent and loads it into the adapter once.
 * onResume re-reads the cart summary from CartHelper each time, so it reflects changes made on the
 * detail screens opened from here. Tapping an item opens the single or package detail screen with
 * the item serialised back to JSON, and tapping the cart text closes this screen.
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

import com.google.gson.Gson;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmshop.helper.CartHelper;
import com.ixvovo.mmrmshopapi.model.cart.ShopCartBean;
import com.ixvovo.mmrmshopapi.model.shop.ShopMerchandiseBean;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import app.shop.adapter.MerchandiseAdapter;

import route.RouteRequest;

import router.RouterBuilder;

@SuppressWarnings("all")
public class ShopRecommendMerchandiseListActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private MerchandiseAdapter adapter;
    /**
     * Starts empty and is replaced by the list decoded from the intent; it stays empty when no
     * extras were passed.
     */
    private List<ShopMerchandiseBean> merchandiseList = new ArrayList<>();

    private RelativeLayout bottomLayout;
    private TextView totalPriceText;
    private TextView cartCountText;

    /**
     * Re-read from CartHelper in onResume; when it is null, the summary text is left unchanged.
     */
    private ShopCartBean shopCartBean;

    private void bindViews() {
        recyclerView = findViewById(R.id.rv_shopmerchandiselist_listitem);

        totalPriceText = findViewById(R.id.tv_shopmerchandiselist_totalprice);
        cartCountText = findViewById(R.id.tv_shopmerchandiselist_cartcount);
        bottomLayout = findViewById(R.id.rl_shopmerchandiselist);
    }

    private void readExtras() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Expects a JSON array of ShopMerchandiseBean under this key.
            merchandiseList = AppUtils.fromJsonList(getIntent().getExtras().getString("shop_recommend_merchandise_data"), ShopMerchandiseBean.class);
        }
    }

    private void setupViews() {
        setNavTitleText(AppConfig.getInstance().getStringResId("shoprecommend_title"));
        // Tapping the cart count returns to the previous screen rather than opening a cart.
        cartCountText.setOnClickListener(this::onChooseClicked);
        // 背景色條
        bottomLayout.setBackgroundColor(AppConfig.getInstance().getColor("common_btn_background_purchase_info_background"));
        // 總金額文字
        totalPriceText.setTextColor(AppConfig.getInstance().getColor("common_btn_background_purchase_info_text"));
        // 購物車文字
        cartCountText.setTextColor(AppConfig.getInstance().getColor("common_btn_background_purchase_info_text"));
        cartCountText.setCompoundDrawablesWithIntrinsicBounds(0, 0, AppConfig.getInstance().getDrawableResId("btn_listcore_indicatorright_white_n"), 0);

        // RecyclerView
        // default vertical
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, linearLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(DrawableFactory.getInstance().sizedDot());
        adapter = new MerchandiseAdapter(mContext);
        adapter.setClickListener(this::onMerchandiseClicked);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is filled once from the intent, and the list is not changed afterwards.
        adapter.addAll(merchandiseList);

    }

    private void onMerchandiseClicked(ShopMerchandiseBean data) {
        RouteRequest builder;
        Gson gson;
        // Only the type "single" opens the single-item screen; any other type, null included,
        // opens the package screen.
        if (TextUtils.equals(data.getType(), "single")) {
            builder = RouterBuilder.getInstance()
                    .build(getString(R.string.shop_single_detail_activity_path));

            gson = new Gson();
        } else {
            builder = RouterBuilder.getInstance()
                    .build(getString(R.string.shop_package_detail_activity_path));

            gson = new Gson();
        }
        // The target screen receives the whole item as JSON, not an id.
        builder.withString("shop_item_data", gson.toJson(data)).navigation(mContext);
    }

    private void onChooseClicked(View view) {
        closeScreen();
    }

    private void updateSummary() {
        if (shopCartBean != null) {
            // The subtotal is formatted with thousand separators, put into the price template and
            // then into the choose template. The count is the number of cart entries, not the sum
            // of their quantities.
            totalPriceText.setText(getString(AppConfig.getInstance().getStringResId("shopmerchandiselist_choose"), getString(AppConfig.getInstance().getStringResId("g_shop_price"), Utility.getThousandFormat(shopCartBean.getIntSubtotal()))));
            cartCountText.setText(getString(AppConfig.getInstance().getStringResId("shopmerchandiselist_b_mycart"), String.valueOf(shopCartBean.getEntries().size())));
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_shoprecommendlist;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // readExtras runs before setupViews so the adapter receives the decoded list.
        readExtras();
        bindViews();
        setupViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs after returning from a detail screen, so the summary shows any items
        // added there.
        shopCartBean = CartHelper.getInstance().getShopCartBean();
        updateSummary();
    }

    public void closeScreen() {
        finish();
    }
}
