/*
 * Shows one merchandise record passed in as JSON under the extra "shop_item_data". The user picks
 * spec options and a quantity, and the screen submits the choice as an add-to-cart request.
 * onCreate parses the data first, then binds views, then fills them, because every view step reads
 * merchandiseData. Only the first item combination and its first item are used: they supply the
 * cart ids, the stock flag and the spec list. Each spec row in specAdapter calls updateTotalPrice
 * when its selection changes, and the same adapter is walked again to total add-on prices,
 * validate required choices and build the request.
 */
package com.ixvovo.mmrmshop;

import appconfig.AppConfig;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import app.backdrop.DrawableFactory;
import app.shop.drawable.ShopDrawableFactory;
import app.shop.view.ShopSpecView;
import app.adapter.DividerField;
import app.form.FormAdapter;

import com.google.gson.Gson;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmshop.helper.CartHelper;
import com.ixvovo.mmrmshop.helper.ShopImagesHelper;
import com.ixvovo.mmrmshopapi.model.cart.ShopCartMerchandiseBean;
import com.ixvovo.mmrmshopapi.model.cart.ShopCartMerchandiseCombinationBlockBean;
import com.ixvovo.mmrmshopapi.model.cart.ShopCartMerchandiseItemBean;
import com.ixvovo.mmrmshopapi.model.cart.ShopCartMerchandiseSpecBean;
import com.ixvovo.mmrmshopapi.model.shop.ShopMerchandiseBean;
import com.ixvovo.mmrmshopapi.model.shop.ShopSpecBean;
import com.ixvovo.wmacommonkit.widget.ImageScrollView;
import com.ixvovo.wmaformview.FormView;

import java.util.ArrayList;
import java.util.List;

import collection.CollectionUtils;

import textstyle.TextStyler;

import router.RouterBuilder;

import stream.Collectors;
import stream.IntRange;
import stream.ListStream;

/**
 * 單一商品主檔Detail頁
 */
public class ShopMerchandiseSingleItemDetailActivity extends BaseActivity {

    private ImageView featureImage;
    private TextView promotionTag, infoText, originalPriceText, priceText, titleText, descriptionText;
    private FormView specFormView;
    private ImageScrollView scrollView;
    private RelativeLayout navigationBar, bottomBar, contentLayout, quantityLayout;
    private ConstraintLayout navigationBackground;
    private ImageView minusButton, addButton, backButton;
    private TextView subtotalText, addToCartButton;
    /**
     * Created fresh in updateSpecItem and filled with one ShopSpecView per spec; it must exist
     * before updateTotalPrice, getSelectedSpecs or getValidationError run.
     */
    private FormAdapter specAdapter;
    private List<ShopSpecBean> specBeans = new ArrayList<>();// 規格列表資料
    private ShopMerchandiseBean merchandiseData;// 商品資料
    /**
     * Stays 0 until captureToolbarHeight runs after layout; the scroll listener does nothing while
     * it is 0.
     */
    private int imageHeight;// 商品圖片高度
    /**
     * Starts at shop_min; increaseQuantity and decreaseQuantity keep it between shop_min and
     * shop_max.
     */
    private int quantity;// 點選購買數量
    private int unitPrice;// 商品單價
    /**
     * Rebuilt from 0 on every updateTotalPrice call as the sum of each spec view's getAddPrice.
     */
    private int specPrice;// 規格加價總額
    private int merchandiseId;// 商品主檔編號
    /**
     * This id and itemId stay at the int default 0 when the combination or item list is empty, and
     * buildCartMerchandise sends them as they are.
     */
    private int combinationId;// 商品組合編號
    private int itemId;// 商品單品編號
    private boolean outOfStock; //是否缺貨

    @Override
    protected int getContentView() {
        return R.layout.shop_merchandise_single_item_detail;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Intent data is read before views are bound and set up, since setupViews and its helpers
        // dereference merchandiseData.
        super.onCreate(bundle);
        readIntentData();
        bindViews();
        setupViews();
    }

    private void bindViews() {
        featureImage = findViewById(R.id.featureImage);
        promotionTag = findViewById(R.id.promotionTag);
        titleText = findViewById(R.id.title);
        descriptionText = findViewById(R.id.description);
        infoText = findViewById(R.id.info);
        originalPriceText = findViewById(R.id.originalPrice);
        priceText = findViewById(R.id.price);
        specFormView = findViewById(R.id.specForm);
        scrollView = findViewById(R.id.scrollView);
        navigationBar = findViewById(R.id.navigationBar);
        navigationBackground = findViewById(R.id.navigationBackground);
        minusButton = findViewById(R.id.minusButton);
        subtotalText = findViewById(R.id.subtotal);
        addButton = findViewById(R.id.addButton);
        addToCartButton = findViewById(R.id.addToCartButton);
        bottomBar = findViewById(R.id.bottomBar);
        contentLayout = findViewById(R.id.content);
        backButton = findViewById(R.id.backButton);
        quantityLayout = findViewById(R.id.quantityLayout);
    }

    private void setupViews() {
        setTransparentNavigationAndStatusTextColor(navigationBar, navigationBackground);
        ShopImagesHelper shopImagesHelper = new ShopImagesHelper(mContext);
        // The cast requires featureImage's parent to be a ConstraintLayout.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) featureImage.getLayoutParams();
        // A non-empty ratio from ShopImagesHelper replaces the layout's own dimension ratio for
        // the feature image; an empty one leaves the XML value in place.
        if (!TextUtils.isEmpty(shopImagesHelper.getShopMerchandiseDetail().getSize_ratio().getDimenRatio())) {
            // 在config可替代size_ratio
            layoutParams.dimensionRatio = shopImagesHelper.getShopMerchandiseDetail().getSize_ratio().getDimenRatio();
        }
        // setup colors
        contentLayout.setBackgroundColor(AppConfig.getInstance().getColor("common_detail_content_foreground_main"));// 內容卡片背景
        promotionTag.setBackground(DrawableFactory.getInstance().createTagBackground());// 優惠好康背景
        promotionTag.setTextColor(AppConfig.getInstance().getColor("common_tag_main_text"));// 優惠好康字顏色
        titleText.setTextColor(AppConfig.getInstance().getColor("common_detail_content_foreground_main_text"));// 商品名字顏色
        descriptionText.setTextColor(AppConfig.getInstance().getColor("common_detail_content_foreground_second_text"));// 商品名下描述顏色
        infoText.setTextColor(AppConfig.getInstance().getColor("text_system_tint"));// B商品資訊顏色
        originalPriceText.setTextColor(AppConfig.getInstance().getColor("common_detail_content_foreground_second_text"));// 原價顏色
        priceText.setTextColor(AppConfig.getInstance().getColor("common_detail_content_foreground_emphasize_text"));// 折扣後價格顏色
        infoText.setText(AppConfig.getInstance().getStringId("shopmerchandisedetail_b_info"));
        backButton.setImageResource(AppConfig.getInstance().getDrawableId("btn_nav_back_transparent_n"));
        bottomBar.setBackgroundColor(AppConfig.getInstance().getColor("foreground_main"));// 總計和加入購物車顏色
        quantityLayout.setBackground(ShopDrawableFactory.getInstance().createQuantityBackground());
        subtotalText.setTextColor(AppConfig.getInstance().getColor("common_shop_quantity_btn_text"));// 總計文字顏色
        TextStyler.applyStyle(addToCartButton);
        addToCartButton.setText(AppConfig.getInstance().getStringId("shopmerchandisedetail_b_addtocart"));

        // setup click listeners
        addButton.setOnClickListener(this::onAddClicked);
        // Both quantity buttons only swap icons to look enabled or disabled; the bounds checks in
        // increaseQuantity and decreaseQuantity are what stop the count.
        minusButton.setOnClickListener(this::onMinusClicked);
        backButton.setOnClickListener(v -> onBackPressed());

        // update views
        featureImage.post(this::captureToolbarHeight);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Fading runs only once the image height is known and while the scroll is within
                // the image; past that, the last alpha set stays.
                if (imageHeight != 0 && scrollY <= imageHeight) {
                    // Alpha is the share of the image scrolled past, e.g. imageHeight 600 and
                    // scrollY 150 give 0.25, and scrollY 600 gives a fully opaque background.
                    float alpha = (float) scrollY / imageHeight;
                    navigationBackground.setAlpha(alpha);
                    // The status bar is tinted only when parallax status-bar padding is off and
                    // the device runs Android M or later. It takes the navigation bar color and
                    // the same alpha through Utility.adjustAlpha.
                    if (!AppConfig.getInstance().getUiConfig().isParallaxImageDetailStatusBarPaddingEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        int originNumber = ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_navigation_bar_background"));// common_navigation_bar_background
                        ((Activity) mContext).getWindow().setStatusBarColor(Utility.adjustAlpha(originNumber, alpha));
                    }
                }
            }
        });

        // Specs must load before updateQuantityButtons, whose updateTotalPrice call walks
        // specAdapter.
        showMerchandiseInfo();
        updateSpecItem();
        updateQuantityButtons();
        updateAddToCartButton();
    }

    private void captureToolbarHeight() {
        imageHeight = featureImage.getHeight();
    }

    /**
     * The subtotal line shows the per-unit price (unitPrice plus all spec add-ons) and the
     * quantity as separate format arguments. For example, unitPrice 120 with add-ons 10 and 20
     * gives 150, with the current quantity beside it.
     */
    private void updateTotalPrice() {
        specPrice = 0;
        // An empty adapter skips the walk and leaves specPrice at 0.
        if (specAdapter.getCount() > 0) {
            IntRange.of(0, specAdapter.getCount()).forEach(this::addSpecPrice);
        }
        subtotalText.setText(getString(AppConfig.getInstance().getStringId("shopmerchandisedetail_subtotalformat"),
                getString(AppConfig.getInstance().getStringId("g_shop_price"), Utility.getThousandFormat(specPrice + unitPrice)),
                String.valueOf(quantity)));
    }

    /**
     * Called once from setupViews, so the stock state comes only from the first item read in
     * readIntentData.
     */
    private void updateAddToCartButton() {
        // 根據單品ID確認此商品是否缺貨
        if (outOfStock) {
            addToCartButton.setEnabled(false);
            addToCartButton.setText(AppConfig.getInstance().getStringId("shopmerchandisedetail_b_outofstock"));
        } else {
            addToCartButton.setEnabled(true);
            addToCartButton.setText(AppConfig.getInstance().getStringId("shopmerchandisedetail_b_addtocart"));
            // The click listener is attached only in the in-stock branch, so an out-of-stock
            // button has no cart handler.
            addToCartButton.setOnClickListener(this::onAddToCartClick);
        }
    }

    /**
     * At the start quantity equals shop_min, so the minus icon is always shown disabled. The add
     * icon is disabled only when min equals max, leaving no room to grow.
     */
    private void updateQuantityButtons() {
        minusButton.setImageResource(AppConfig.getInstance().getDrawableId("btn_shop_minus_n_d"));
        if (merchandiseData.getShop_min() == merchandiseData.getShop_max()) {
            // 最大最小一樣就disable
            addButton.setImageResource(AppConfig.getInstance().getDrawableId("btn_shop_add_n_d"));
        } else {
            addButton.setImageResource(AppConfig.getInstance().getDrawableId("btn_shop_add_n_n"));
        }
        updateTotalPrice();
    }

    /**
     * Spec rows come from the spec list of the first item in the first combination; with no
     * combination or no item, the adapter stays empty.
     */
    private void updateSpecItem() {
        specAdapter = new FormAdapter();
        // 根據第一單品來決定商品主檔optional規格
        if (!CollectionUtils.isEmpty(merchandiseData.getItem_combination())) {
            if (!CollectionUtils.isEmpty(merchandiseData.getItem_combination().get(0).getItem())) {
                ListStream.of(merchandiseData.getItem_combination().get(0).getItem().get(0).getSpec())
                        .forEach(this::addSpecItem);
            }
        }
        specFormView.setAdapter(specAdapter);
    }

    private void addSpecItem(ShopSpecBean shopSpecBean) {
        // Passing updateTotalPrice as the row callback keeps the subtotal in step with each
        // selection change.
        specAdapter.addItem(new ShopSpecView(this, shopSpecBean, this::updateTotalPrice));
    }

    private void readIntentData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Gson builds the bean from the JSON extra; every later step assumes this produced a
            // non-null object.
            merchandiseData = new Gson().fromJson(getIntent().getExtras().getString("shop_item_data"), ShopMerchandiseBean.class);
            merchandiseId = merchandiseData.getId();
            // 根據商品資料中的第一個item來設定商品組合id和商品單品id、optional資料
            if (!CollectionUtils.isEmpty(merchandiseData.getItem_combination())) {
                combinationId = merchandiseData.getItem_combination().get(0).getId();
                if (!CollectionUtils.isEmpty(merchandiseData.getItem_combination().get(0).getItem())) {
                    itemId = merchandiseData.getItem_combination().get(0).getItem().get(0).getId();
                    outOfStock = merchandiseData.getItem_combination().get(0).getItem().get(0).isOut_of_stock();
                    specBeans = merchandiseData.getItem_combination().get(0).getItem().get(0).getSpec();
                }
            }
            quantity = merchandiseData.getShop_min();
            // The unit price is the discounted price when one is given, otherwise the original
            // price.
            unitPrice = TextUtils.isEmpty(merchandiseData.getDiscounted_price()) ? merchandiseData.getIntOriginalPrice() : merchandiseData.getIntDiscountedPrice();
            specPrice = unitPrice;
        }
    }

    /**
     * Fills image, title, description, price, info link and promotion tag from merchandiseData.
     * With no discounted price, only priceText shows the original price. Otherwise priceText shows
     * the discounted price, and the struck-through original appears only when the two price
     * strings differ as text.
     */
    private void showMerchandiseInfo() {
        ImageHelper.loadImage(mContext, featureImage, merchandiseData.getFeature_image().getUrl());
        // Title
        titleText.setText(merchandiseData.getTitle());
        // Description
        descriptionText.setText(merchandiseData.getDescription());
        // Optional price
        if (TextUtils.isEmpty(merchandiseData.getDiscounted_price())) {
            // 若沒有折扣後價格，顯示原價
            priceText.setText(getString(AppConfig.getInstance().getStringId("g_shop_price"), Utility.getThousandFormat(merchandiseData.getIntOriginalPrice())));
        } else {
            // 若有折扣後價格
            if (!TextUtils.equals(merchandiseData.getDiscounted_price(), merchandiseData.getOriginal_price())) {
                // 原價有打折，顯示原價，且加上刪除線
                originalPriceText.setText(getString(AppConfig.getInstance().getStringId("g_shop_price"), Utility.getThousandFormat(merchandiseData.getIntOriginalPrice())));
                // OR-ing in the strikethrough flag keeps the existing paint flags.
                originalPriceText.setPaintFlags(originalPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
            priceText.setText(getString(AppConfig.getInstance().getStringId("g_shop_price"), Utility.getThousandFormat(merchandiseData.getIntDiscountedPrice())));
        }
        // b商品資訊
        if (!TextUtils.isEmpty(merchandiseData.getContent())) {
            infoText.setVisibility(View.VISIBLE);
            infoText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//加下劃線
            infoText.setOnClickListener(this::onContentClick);
        } else {
            infoText.setVisibility(View.GONE);
            infoText.setOnClickListener(null);
        }
        // 優惠好康
        if (TextUtils.isEmpty(merchandiseData.getPromotional_activity_applied().getTitle())) {
            // The promotion tag is hidden whenever the applied promotion's title is empty.
            promotionTag.setVisibility(View.GONE);
        } else {
            promotionTag.setVisibility(View.VISIBLE);
            promotionTag.setText(merchandiseData.getPromotional_activity_applied().getTitle());
        }
    }

    /**
     * 點擊商品資訊[content]
     */
    private void onContentClick(View view) {
        // Opens the web screen route with the configured info title and this merchandise's content
        // string.
        RouterBuilder.getInstance()
                .build(getString(R.string.webActivityRoute))
                .withString("web_activity_title", getString(AppConfig.getInstance().getStringId("shopmerchandiseinfo_title")))
                .withString("web_activity_content", merchandiseData.getContent())
                .navigation(mContext);
    }

    /**
     * 點擊透明加號按紐
     */
    private void onAddClicked(View view) {
        increaseQuantity();
    }

    /**
     * 點擊透明減號按紐
     */
    private void onMinusClicked(View view) {
        decreaseQuantity();
    }

    /**
     * 點擊加入購物車
     */
    private void onAddToCartClick(View view) {
        // 判斷optional前要先把明細已選好的資料塞進request物件中
        if (TextUtils.isEmpty(getValidationError())) {
            // Runs only when getValidationError returns an empty string. The request carries the
            // current quantity and a freshly built cart bean.
            CartHelper.getInstance().performAddToCartRequest(this, quantity, buildCartMerchandise(), new CartHelper.CartLoadingListener() {
                @Override
                public void onStart() {
                    showProgressDialog();
                }

                @Override
                public void onSuccess() {
                    // The screen closes only after a successful add; on failure it stays open with
                    // the user's selections intact. Its loading dialog goes first: onRequestDone
                    // comes after the screen is finishing, when dismissProgressDialog skips it.
                    dismissProgressDialog();
                    finish();
                }

                @Override
                public void onFailure(boolean needRelogin, String errorCode, String errorMessage) {
                    // On failure the screen stays open; needRelogin is passed on to the shared
                    // failure dialog.
                    Utility.showRequestFailureDialog(mContext, needRelogin, errorMessage);
                }

                @Override
                public void onRequestDone() {
                    dismissProgressDialog();
                }
            });
        } else {
            // getValidationError is run a second time here, which marks the failing spec rows
            // again and rebuilds the same message.
            Utility.showCommonDialog(this, getValidationError(), null);
        }
    }

    /**
     * 輸出商品規格選取資料
     */
    public List<ShopCartMerchandiseSpecBean> getSelectedSpecs() {
        // Returns one spec entry per ShopSpecView, holding its id and selected option ids;
        // DividerField rows are skipped.
        List<ShopCartMerchandiseSpecBean> specs = new ArrayList<>();
        if (specAdapter.getCount() > 0) {
            // The walk visits adapter positions from 0 up to getCount(); an empty adapter returns
            // an empty list.
            IntRange.of(0, specAdapter.getCount()).forEach((i, end) -> collectSelectedSpec(specs, i, end));
        }
        return specs;
    }

    protected void increaseQuantity() {
        // A step is taken only if it stays at or below shop_max. Example: min 1, max 3: 1→2
        // enables minus, 2→3 disables add, and a further tap does nothing.
        if (quantity + 1 <= merchandiseData.getShop_max()) {
            quantity += 1;
            if (quantity == merchandiseData.getShop_max()) {
                addButton.setImageResource(AppConfig.getInstance().getDrawableId("btn_shop_add_n_d"));
            }
            // Once quantity moves above shop_min, the minus icon switches back to enabled.
            if (quantity > merchandiseData.getShop_min()) {
                minusButton.setImageResource(AppConfig.getInstance().getDrawableId("btn_shop_minus_n_n"));
            }
            updateTotalPrice();
        }
    }

    protected void decreaseQuantity() {
        // Mirrors increaseQuantity: the step is taken only if it stays at or above shop_min.
        // Reaching the minimum disables minus, and any value below the maximum re-enables add.
        if (quantity - 1 >= merchandiseData.getShop_min()) {
            quantity -= 1;
            if (quantity == merchandiseData.getShop_min()) {
                minusButton.setImageResource(AppConfig.getInstance().getDrawableId("btn_shop_minus_n_d"));
            }
            if (quantity < merchandiseData.getShop_max()) {
                addButton.setImageResource(AppConfig.getInstance().getDrawableId("btn_shop_add_n_n"));

            }
            updateTotalPrice();
        }
    }

    /**
     * Builds the nested request shape with a single branch at each level: merchandise, one
     * combination block, one item, then the selected specs. Ids come from readIntentData.
     */
    private ShopCartMerchandiseBean buildCartMerchandise() {
        ShopCartMerchandiseBean merchandise = new ShopCartMerchandiseBean();
        List<ShopCartMerchandiseCombinationBlockBean> shopCartMerchandiseCombinationBlockBeans = new ArrayList<>();
        ShopCartMerchandiseCombinationBlockBean shopCartMerchandiseCombinationBlockBean = new ShopCartMerchandiseCombinationBlockBean();
        List<ShopCartMerchandiseItemBean> items = new ArrayList<>();
        // add items
        ShopCartMerchandiseItemBean shopCartMerchandiseItemBean = new ShopCartMerchandiseItemBean();
        // spec
        List<ShopCartMerchandiseSpecBean> selectedSpecs = new ArrayList<>(getSelectedSpecs());
        // itemId and combinationId identify the first item and combination, the same ones the spec
        // rows were built from.
        shopCartMerchandiseItemBean.setId(itemId);
        shopCartMerchandiseItemBean.setSpec(selectedSpecs);
        items.add(shopCartMerchandiseItemBean);
        // add to combination block
        shopCartMerchandiseCombinationBlockBean.setId(combinationId);
        shopCartMerchandiseCombinationBlockBean.setItem(items);
        shopCartMerchandiseCombinationBlockBeans.add(shopCartMerchandiseCombinationBlockBean);
        // add to merchandise
        merchandise.setId(merchandiseId);
        merchandise.setItem_combination(shopCartMerchandiseCombinationBlockBeans);
        // return
        return merchandise;
    }

    // ===============================
    // InputView Delegate
    // ===============================
    private void collectSelectedSpec(List<ShopCartMerchandiseSpecBean> specs, int i, int end) {
        // Divider rows carry no selection. Every other adapter item must be a ShopSpecView, or the
        // cast below throws.
        if (specAdapter.getItem(i) instanceof DividerField) {
            return;
        }
        ShopSpecView specView = (ShopSpecView) specAdapter.getItem(i);
        ShopCartMerchandiseSpecBean bean = new ShopCartMerchandiseSpecBean();
        bean.setId(specView.getId());
        bean.setOption(specView.getSelectedIds());
        specs.add(bean);
    }

    // ===============================
    // Form Validation
    // ===============================
    private String getValidationError() {
        // Returns an empty string when every required spec is satisfied; otherwise a single
        // message naming the unsatisfied specs.
        List<String> errors = new ArrayList<>();
        if (specAdapter.getCount() > 0) {
            IntRange.of(0, specAdapter.getCount()).forEach((i, end) -> collectSpecErrors(errors, i, end));
        }
        if (!errors.isEmpty()) {
            // The spec titles are joined with the configured separator, placed in the title
            // format, and that result is placed in the required-message format.
            return getString(AppConfig.getInstance().getStringId("g_shop_e_required_msg"),
                    getString(AppConfig.getInstance().getStringId("g_shop_e_required_titleformat"),
                            ListStream.of(errors).collect(Collectors.joining(getString(AppConfig.getInstance().getStringId("g_shop_e_required_separator"))))));
        }
        return "";
    }

    private void collectSpecErrors(List<String> errors, int i, int end) {
        if (specAdapter.getItem(i) instanceof DividerField) {
            return;
        }
        ShopSpecView specView = (ShopSpecView) specAdapter.getItem(i);
        // Specs with a selection minimum of 0 are optional, and their error state is left
        // untouched.
        if (specView.getSelectionMin() > 0) {
            // A spec fails when fewer options are selected than its minimum, e.g. minimum 2 with 1
            // selected. It then adds its title and shows an error; a spec that passes has its
            // error cleared.
            if (specView.getSelectedCount() < specView.getSelectionMin()) {
                errors.add(specView.getTitle());
                specView.showError();
            } else {
                specView.clearError();
            }
        }
    }

    // ===============================
    // 規格加價計算
    // ===============================
    private void addSpecPrice(int i, int end) {
        // Dividers add nothing; each spec view adds its add-on price to the running specPrice that
        // updateTotalPrice reset to 0.
        if (specAdapter.getItem(i) instanceof DividerField) {
            return;
        }
        ShopSpecView specView = (ShopSpecView) specAdapter.getItem(i);
        specPrice += specView.getAddPrice();
    }
}
