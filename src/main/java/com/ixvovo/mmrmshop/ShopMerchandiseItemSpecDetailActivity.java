/*
 * Lets the user pick spec options for one shop item and returns the picks to the calling screen.
 * onCreate reads the item, any earlier picks, the combination block id and the item index from the
 * intent as JSON and ints. It then builds a form holding one ShopSpecView per spec, each followed
 * by a DividerField, and restores the earlier picks into it. While options change, the save button
 * shows the summed add-price. On save, required minimums are checked: a failure shows a dialog,
 * and a pass returns the picks as JSON with the item index through setResult and closes.
 */
package com.ixvovo.mmrmshop;

import app.shop.view.ShopSpecView;
import app.adapter.DividerField;

import appconfig.AppConfig;

import android.app.Activity;
import android.content.Intent;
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

import com.google.gson.Gson;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmshop.helper.ShopImagesHelper;
import com.ixvovo.mmrmshop.model.local.ShopSelectedCombinationData;
import com.ixvovo.mmrmshop.model.local.ShopSpecData;
import com.ixvovo.mmrmshopapi.model.cart.ShopCartMerchandiseItemBean;
import com.ixvovo.mmrmshopapi.model.cart.ShopCartMerchandiseSpecBean;
import com.ixvovo.mmrmshopapi.model.shop.ShopItemBean;
import com.ixvovo.mmrmshopapi.model.shop.ShopSpecBean;
import com.ixvovo.wmacommonkit.widget.ImageScrollView;
import com.ixvovo.wmaformview.FormView;

import java.util.ArrayList;
import java.util.List;

import app.form.FormAdapter;
import textstyle.TextStyler;
import app.util.AppUtils;

import stream.StreamCollectors;
import stream.IntRange;
import stream.ListStream;

public class ShopMerchandiseItemSpecDetailActivity extends BaseActivity {
    /**
     * Parsed from the "item_spec_bean" extra; every later step reads its id, spec list, images and
     * stock flag.
     */
    private ShopItemBean itemBean;
    /**
     * Earlier picks used only by setupSpecAdapterRestore; it stays empty when no extras arrived.
     */
    private List<ShopSpecData> specDataList = new ArrayList<>();
    private int itemIndex;
    private int combinationBlockId;
    /**
     * Running sum rebuilt from zero on every updateSavePriceText call, so repeated calls never
     * double-count.
     */
    private int totalAddPrice;
    private FormAdapter itemAdapter;
    /**
     * Zero until the posted updateHeaderHeight runs after layout; the scroll listener ignores
     * events while it is zero, which also avoids dividing by zero.
     */
    private int headerHeight;
    private ImageView featureImage;
    private TextView titleText;
    private TextView descriptionText;
    private FormView specForm;
    private ImageScrollView imageScrollView;
    private RelativeLayout navigationLayout;
    private ConstraintLayout toolbar;
    private TextView saveButton;
    private RelativeLayout contentLayout;
    private ImageView backButton;

    /**
     * Returns an empty string when every spec meets its minimum, and the caller treats that as
     * valid. As a side effect it marks failing specs with showError and clears the error on those
     * that now pass.
     */
    private String getRequiredSpecErrorMessage() {
        List<String> errorSpecList = new ArrayList<>();

        if (itemAdapter.getCount() > 0) {
            IntRange.of(0, itemAdapter.getCount()).forEachIndexed((i, s) -> {
                    // spec views alternate with divider fields
                    if (!(itemAdapter.getItem(i) instanceof DividerField)) {
                        ShopSpecView specView = (ShopSpecView) itemAdapter.getItem(i);
                        // A spec with minimum 0 is optional, so its error state is left as it is.
                        if (specView.getSelectionMin() > 0) {
                            if (specView.getSelectedCount() < specView.getSelectionMin()) {
                                errorSpecList.add(specView.getTitle());
                                specView.showError();
                            } else {
                                specView.clearError();
                            }
                        }
                    }
                }

            );
        }

        // Failing titles are joined with the separator string, placed into the title format, and
        // that result is placed into the required message. For example, failures "Size" and
        // "Color" give one string listing both.
        return errorSpecList.isEmpty() ? "" : getString(AppConfig.getInstance().getStringId("g_shop_e_required_msg"),
                getString(AppConfig.getInstance().getStringId("g_shop_e_required_titleformat"),
                        ListStream.of(errorSpecList)
                                .collect(StreamCollectors.joining(getString(AppConfig.getInstance()
                                        .getStringId("g_shop_e_required_separator")))
                                )));
    }

    /**
     * Always returns a list with one combination, which holds one cart item: this item's id, its
     * chosen specs and the block id received in the intent.
     */
    private List<ShopSelectedCombinationData> buildSelectedCombinations() {
        List<ShopSelectedCombinationData> shopSelectedCombinationDataList = new ArrayList<>();
        ShopSelectedCombinationData shopSelectedCombinationData = new ShopSelectedCombinationData();
        List<ShopCartMerchandiseItemBean> shopCartMerchandiseItemBeans = new ArrayList<>();
        ShopCartMerchandiseItemBean shopCartMerchandiseItemBean = new ShopCartMerchandiseItemBean();
        shopCartMerchandiseItemBean.setId(itemBean.getId());
        shopCartMerchandiseItemBean.setSpec(collectCartSpecs());
        shopCartMerchandiseItemBeans.add(shopCartMerchandiseItemBean);
        shopSelectedCombinationData.setItemBeans(shopCartMerchandiseItemBeans);
        shopSelectedCombinationData.setCombinationId(combinationBlockId);
        shopSelectedCombinationDataList.add(shopSelectedCombinationData);

        return shopSelectedCombinationDataList;
    }

    /**
     * Adds one entry per spec view in adapter order, including specs with no option chosen, so the
     * result always has as many entries as the item has specs.
     */
    private List<ShopCartMerchandiseSpecBean> collectCartSpecs() {
        List<ShopCartMerchandiseSpecBean> shopCartSpecBeans = new ArrayList<>();

        if (itemAdapter.getCount() > 0) {
            IntRange.of(0, itemAdapter.getCount()).forEachIndexed((i, s) -> {
                    if (!(itemAdapter.getItem(i) instanceof DividerField)) {
                        ShopSpecView specView = (ShopSpecView) itemAdapter.getItem(i);
                        ShopCartMerchandiseSpecBean shopSpecCartBean = new ShopCartMerchandiseSpecBean();
                        shopSpecCartBean.setId(specView.getId());
                        shopSpecCartBean.setOption(specView.getSelectedIds());
                        shopCartSpecBeans.add(shopSpecCartBean);
                    }
                }

            );
        }

        return shopCartSpecBeans;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_shop_merchandise_item_spec_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras must be read before setupViews, because building the form and binding text both
        // read itemBean.
        readIntentExtras();
        findViews();
        setupViews();
    }

    private void readIntentExtras() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            itemBean = new Gson().fromJson(getIntent().getExtras().getString("item_spec_bean"),
                    ShopItemBean.class);
            specDataList = AppUtils.fromJsonList(getIntent().getExtras().getString("item_spec_data_list"),
                    ShopSpecData.class);
            // A missing combination block id or index defaults to 0.
            combinationBlockId = getIntent().getIntExtra("item_combination_block_id", 0);
            itemIndex = getIntent().getIntExtra("item_index", 0);
        }
    }

    private void findViews() {
        featureImage = findViewById(R.id.featureImage);
        titleText = findViewById(R.id.title);
        descriptionText = findViewById(R.id.description);
        specForm = findViewById(R.id.specForm);
        imageScrollView = findViewById(R.id.scrollView);
        navigationLayout = findViewById(R.id.navigationLayout);
        toolbar = findViewById(R.id.toolbar);
        saveButton = findViewById(R.id.saveButton);
        contentLayout = findViewById(R.id.contentLayout);
        backButton = findViewById(R.id.backButton);
    }

    private void setupViews() {
        setTransparentNavigationAndStatusTextColor(navigationLayout, toolbar);

        ShopImagesHelper imagesHelper = new ShopImagesHelper(mContext);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) featureImage
                .getLayoutParams();

        // The ratio is overridden only when the helper supplies a non-empty one; otherwise the
        // ratio from the layout stays.
        if (!TextUtils.isEmpty(imagesHelper.getShopMerchandiseDetail().getSize_ratio().getDimenRatio())) {
            layoutParams.dimensionRatio = imagesHelper.getShopMerchandiseDetail().getSize_ratio().getDimenRatio();
        }

        contentLayout.setBackgroundColor(
                    AppConfig.getInstance().getColor("common_detail_content_foreground_main"));

        titleText.setTextColor(AppConfig.getInstance()
                .getColor("common_detail_content_foreground_main_text"));
        descriptionText.setTextColor(AppConfig.getInstance()
                .getColor("common_detail_content_foreground_second_text"));

        backButton.setImageResource(AppConfig.getInstance().getDrawableId("btn_nav_back_transparent_n"));
        TextStyler.applyStyle(saveButton);

        saveButton.setOnClickListener(this::onSaveClick);

        // Posting defers the height read until after layout; read directly here, it would still be
        // 0.
        featureImage.post(this::updateHeaderHeight);

        imageScrollView.setOnScrollChangeListener(
                    new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v,
                    int scrollX,
                    int scrollY,
                    int oldScrollX, int oldScrollY) {
                // The toolbar fades in across the header: with a header height of 600, scrollY 150
                // gives alpha 0.25 and 600 gives 1. Past the header no further updates are made.
                if ((headerHeight != 0) && (scrollY <= headerHeight)) {
                    float alpha = (float) scrollY / headerHeight;
                    toolbar.setAlpha(alpha);

                    // The status bar is tinted only on API 23 and above when status bar padding is
                    // disabled, using the same alpha as the toolbar.
                    if (!AppConfig.getInstance().getSettings().isParallaxImageDetailStatusBarPaddingEnabled()
                            && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                        int color = ContextCompat.getColor(
                                mContext,
                                AppConfig.getInstance()
                                        .getColorId("common_navigation_bar_background")
                        );
                        ((Activity) mContext).getWindow().setStatusBarColor(
                                Utility.adjustAlpha(color, alpha));
                    }
                }
            }
        }
        );

        // Order matters: the adapter must exist before updateSaveButton, whose price text iterates
        // it, and restoring picks needs the spec views the adapter creates.
        bindItemData();
        setupSpecAdapter();
        updateSaveButton();
        setupSpecAdapterRestore();
    }

    private void setupSpecAdapter() {
        itemAdapter = new FormAdapter();

        // The divider height comes from a dimension resource and is applied between specs.
        int dividerSpace = mContext.getResources().getDimensionPixelSize(R.dimen.shopSpecDividerHeight);

        ListStream.of(itemBean.getSpec())
                .forEach(specBean -> {
                    // updateSavePriceText is passed as the view's callback, so the button total is
                    // recomputed through this same method.
                    itemAdapter.addField(new ShopSpecView(this,
                            specBean, this::updateSavePriceText));
                    itemAdapter.addField(new DividerField(mContext).setHeight(dividerSpace));
                }

        );

        specForm.setAdapter(itemAdapter);
    }

    /**
     * Each spec view takes the first earlier pick with the same spec id. Specs with no matching
     * pick keep their default selection.
     */
    private void setupSpecAdapterRestore() {
        if (itemAdapter.getCount() > 0) {
            IntRange.of(0, itemAdapter.getCount()).forEachIndexed((i, s) ->

                    {
                        if (!(itemAdapter.getItem(i) instanceof DividerField)) {
                            ShopSpecView specView = (ShopSpecView) itemAdapter.getItem(i);
                            // Ids are compared with ==, matching the int-style comparison used for
                            // spec ids here.
                            ListStream.of(specDataList).filter(specData -> specData.getId()
                                            == specView.getId()
                                    ).findFirst()
                                    .ifPresent(specData -> specView.updateOptionSelection(specData
                                            .getOption())
                                    );
                        }
                    }

            );
        }
    }

    private void bindItemData() {
        ImageHelper.loadImage(mContext, featureImage, itemBean
                .getFeature_image().getUrl());
        titleText.setText(itemBean.getTitle());
        descriptionText.setText(itemBean.getDescription());
    }

    private void updateSaveButton() {
        // Out of stock takes priority: the button is disabled and shows the out-of-stock text,
        // even when specs exist.
        if (itemBean.isOut_of_stock()) {
            saveButton.setEnabled(false);
            saveButton.setText(mContext.getString(AppConfig.getInstance().getStringId("shopitemdetail_b_outofstock")));
        } else {
            // With no specs there is nothing to choose, so the button is hidden rather than
            // enabled.
            if (itemBean.getSpec().isEmpty()) {
                saveButton.setVisibility(View.GONE);
            } else {
                saveButton.setEnabled(true);
                updateSavePriceText();
            }
        }
    }

    private void updateSavePriceText() {
        // 觸發計算
        totalAddPrice = 0;

        if (itemAdapter.getCount() > 0) {
            // Dividers are skipped and only spec views add their add-price. For example, specs
            // adding 30 and -10 give a total of 20.
            IntRange.of(0, itemAdapter.getCount()).forEachIndexed((i, s) -> {
                    if (!(itemAdapter.getItem(i) instanceof DividerField)) {
                        ShopSpecView specView = (ShopSpecView) itemAdapter.getItem(i);
                        totalAddPrice += specView.getAddPrice();
                    }
                }

            );
        }

        // A zero total, including one where positive and negative add-prices cancel out, shows the
        // plain save text with no price.
        if (totalAddPrice != 0) {
            String addPriceText = "";

            // The sign picks the add or minus wrapper, and the same total value is formatted
            // inside both.
            if (totalAddPrice > 0) {
                addPriceText = getString(AppConfig.getInstance().getStringId("g_shop_addprice_add"),
                        getString(AppConfig.getInstance().getStringId("g_shop_price"),
                                Utility.getThousandFormat(totalAddPrice)));
            } else {
                addPriceText = getString(AppConfig.getInstance().getStringId("g_shop_addprice_minus"),
                        getString(AppConfig.getInstance().getStringId("g_shop_price"),
                                Utility.getThousandFormat(totalAddPrice)));
            }

            saveButton.setText(
                    mContext.getString(AppConfig.getInstance().getStringId("shopitemdetail_b_savewithaddprice"),
                            addPriceText));
        } else {
            saveButton.setText(mContext.getString(AppConfig.getInstance().getStringId("shopitemdetail_b_save")));
        }
    }

    protected void confirmSelection() {
        // The message is built here for the check and built again for the dialog. Each build
        // re-runs the error marking on the spec views.
        boolean isPreventAddCartBySpecErrorMessage = !TextUtils.isEmpty(
                getRequiredSpecErrorMessage());

        if (isPreventAddCartBySpecErrorMessage) {
            Utility.showCommonDialog(this, getRequiredSpecErrorMessage(), null);
        } else {
            Intent intent = new Intent();
            // The caller receives the picks as JSON under "item_selected_combination_data",
            // together with the index it sent in, which identifies the item.
            intent.putExtra("item_selected_combination_data",
                    new Gson().toJson(buildSelectedCombinations()));
            intent.putExtra("item_index", itemIndex);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    private void onSaveClick(View view) {
        confirmSelection();
    }

    private void updateHeaderHeight() {
        // Sets the height that the scroll fade divides by. It stays 0 if the image has no height
        // after layout.
        headerHeight = featureImage.getHeight();
    }
}
