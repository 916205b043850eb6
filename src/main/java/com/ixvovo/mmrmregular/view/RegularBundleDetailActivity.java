/*
 * Shows one bundle's detail: an image pager, a title with key-value info, a product list closed by
 * a subtotal and discount summary, a description, and a bottom bar with quantity buttons and a
 * checkout button. onCreate builds the views first, styling the bottom bar and inflating three
 * section layouts that are handed to contentView, and then gets a view model whose class comes
 * from a router lookup. Bundle emissions rebuild the pager and both forms, while bottom emissions
 * only set which buttons are enabled and the quantity text. Every click goes to the view model,
 * and does nothing if no view model was obtained.
 */
package com.ixvovo.mmrmregular.view;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import app.drawables.ButtonDrawables;
import app.adapter.DividerField;
import app.adapter.FormField;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.formitem.KeyValueView;
import com.ixvovo.mmrmbase.helper.BaseFormKitHelper;
import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmbase.model.local.ContentViewBean;
import com.ixvovo.mmrmbase.model.local.FormSettingDataItem;
import com.ixvovo.mmrmbase.widget.ContentView;
import com.ixvovo.mmrmbase.widget.GeneralPagerAdapter;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;
import com.ixvovo.mmrmregular.model.local.RegularBundleDetailBottomData;
import com.ixvovo.mmrmregular.model.local.RegularBundleDetailBundleData;
import com.ixvovo.mmrmregular.model.local.RegularProductData;
import com.ixvovo.wmaformview.FormView;

import textstyle.TextStyler;
import regular.checkout.RegularBundleSummaryView;
import regular.checkout.RegularProductItemView;
import regular.checkout.RegularBundleDetailViewModel;

import java.util.ArrayList;
import java.util.List;

import router.RouterBuilder;
import provider.RouteTarget;
import app.form.FormAdapter;
import stream.ListStream;

public class RegularBundleDetailActivity extends BaseActivity {

    /**
     * Stays null when the router returns no target, so every click handler checks it before use.
     */
    private RegularBundleDetailViewModel viewModel;
    private BaseFormKitHelper formKitHelper;
    private ContentView contentView;
    private ViewPager pager;
    private RelativeLayout infoLayout, productLayout, descriptionLayout;
    private FormView infoForm, productForm;
    /**
     * A first instance is made in initHeaderViews, and each bundle emission swaps in a new one
     * that addProductItem fills.
     */
    private FormAdapter productAdapter;
    private TextView titleView, descriptionView, quantityView, checkoutButton;
    private RelativeLayout bottomLayout, checkoutLayout;
    private AppCompatCheckBox minusButton, addButton;

    @Override
    protected int getContentView() {
        return R.layout.activity_regular_bundle_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The steps below depend on their order: fields are bound before setupViews reads them,
        // and the section layouts are inflated before setupContentViews hands them over. Observers
        // are attached last, so emissions find every view already set.
        super.onCreate(savedInstanceState);
        initFormKitHelper();
        bindViews();
        setupViews();
        initHeaderViews();
        setupContentViews();
        observeViewModel();
    }

    protected void initFormKitHelper() {
        // Built with an empty list and callbacks that return null or do nothing; in this class
        // only its getHeaderOrFooter is called, to make the product header row.
        formKitHelper = new BaseFormKitHelper(mContext, new ArrayList<>()) {
            @Override
            public Object getData() {
                return null;
            }

            @Override
            public void setData(Object t) {

            }

            @Override
            public void itemClick(FormField formField, FormSettingDataItem dataItem, boolean editable) {

            }

            @Override
            public void checkItemEditType(FormField formField, FormSettingDataItem dataItem) {

            }
        };
    }

    private void bindViews() {
        pager = findViewById(R.id.imagePager);
        contentView = findViewById(R.id.contentView);
        bottomLayout = findViewById(R.id.bottomLayout);
        minusButton = findViewById(R.id.minusButton);
        quantityView = findViewById(R.id.quantityText);
        addButton = findViewById(R.id.addButton);
        checkoutLayout = findViewById(R.id.checkoutLayout);
        checkoutButton = findViewById(R.id.checkoutButton);
    }

    protected void setupViews() {
        // Titles and colours come from AppConfig lookups by key, so the look is changed through
        // config rather than in the layout.
        setNavTitleText(AppConfig.getInstance().getStringId("regularbundledetail_title"));
        bottomLayout.setBackgroundColor(AppConfig.getInstance().getColor("foreground_main"));
        checkoutLayout.setBackground(ButtonDrawables.getInstance().getCheckoutBackground());
        quantityView.setTextColor(AppConfig.getInstance().getColor("foreground_text_main"));
        TextStyler.applyButtonStyle(checkoutButton);
        checkoutButton.setText(AppConfig.getInstance().getStringId("regularbundledetail_b_checkout"));
        // The three click listeners only forward to protected methods, which subclasses can
        // override without touching the wiring.
        checkoutButton.setOnClickListener(this::onCheckoutClick);
        minusButton.setButtonDrawable(ButtonDrawables.getInstance().getMinusButtonDrawable());
        minusButton.setOnClickListener(this::onMinusClick);
        addButton.setButtonDrawable(ButtonDrawables.getInstance().getAddButtonDrawable());
        addButton.setOnClickListener(this::onAddClick);
    }

    private void initHeaderViews() {
        productAdapter = new FormAdapter();
        // Passing contentView with attachToRoot false gives the inflated layout parameters suited
        // to that parent without adding it, because ContentView places the sections itself in
        // setupContentViews.
        infoLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.bundle_detail_info, contentView, false);
        titleView = infoLayout.findViewById(R.id.titleText);
        infoForm = infoLayout.findViewById(R.id.formView);
        titleView.setTextColor(AppConfig.getInstance().getColor("common_detail_content_background_main_text"));
        productLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.bundle_detail_product, contentView, false);
        productForm = productLayout.findViewById(R.id.formView);
        descriptionLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.bundle_detail_description, contentView, false);
        descriptionView = descriptionLayout.findViewById(R.id.descriptionText);
        descriptionView.setTextColor(AppConfig.getInstance().getColor("common_detail_content_background_main_text"));
    }

    private void setupContentViews() {
        List<ContentViewBean> viewBeanList = new ArrayList<>();
        // The sections appear in list order: info, products, description. Each number is passed to
        // ContentViewBean unchanged.
        viewBeanList.add(new ContentViewBean(infoLayout, 102));
        viewBeanList.add(new ContentViewBean(productLayout, 101));
        viewBeanList.add(new ContentViewBean(descriptionLayout, 102));
        contentView.setContentViewList(viewBeanList);
        contentView.build();
    }

    private void observeViewModel() {
        // The router path string resolves a RouteTarget that decides which view model class is
        // used; if none is found, nothing is observed and the screen stays unfilled.
        RouteTarget routeTarget = (RouteTarget) RouterBuilder.getInstance().build(getString(R.string.regularRouterPath)).navigation();
        if (routeTarget != null) {
            viewModel = getViewModelProvider().get(routeTarget.getBundleDetailViewModelClass());
            observeDefaultLiveData(viewModel);
            viewModel.getBundleData().observe(this, this::bindBundleData);
            viewModel.getBottomData().observe(this, this::bindBottomData);
        }
    }

    private void bindBundleData(RegularBundleDetailBundleData data) {
        // A null emission is ignored and leaves the previous content shown.
        if (data != null) {
            // Each image URL becomes one page, in list order; an empty list gives a pager with no
            // pages.
            List<ImageView> imageViews = ListStream.of(data.getImageList()).map(this::createImageView).toList();
            GeneralPagerAdapter adapter = new GeneralPagerAdapter(imageViews);
            pager.setAdapter(adapter);
            titleView.setText(data.getTitleText());
            List<KeyValueBean> infoList = data.getInfoList();
            FormAdapter infoAdapter = new FormAdapter();
            // All info pairs go into a single KeyValueView, with a colon string from config
            // between each key and value, so the info form always holds exactly one item.
            KeyValueView keyValueView = new KeyValueView(mContext)
                    .setKeyValueTextSize(R.dimen.keyValueTextSize)
                    .setKeyValueTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_detail_content_foreground_second_text")))
                    .setSeparator(AppConfig.getInstance().getStringId("g_colon"))
                    .addKeyValueDataList(infoList)
                    .build();
            infoAdapter.addItem(keyValueView);
            infoForm.setAdapter(infoAdapter);
            // productAdapter is replaced on each bundle emission, so the previous header, product
            // rows and summary are dropped.
            productAdapter = new FormAdapter();
            productAdapter.addItem(formKitHelper.getHeaderOrFooter(getString(AppConfig.getInstance().getStringId("regularbundledetail_h_product"))));
            // Each product adds two rows, the item and a divider, so n products give 1 + 2n + 1
            // rows counting the header and the summary; for example, 3 products give 8 rows.
            ListStream.of(data.getProductList()).forEach(this::addProductItem);
            RegularBundleSummaryView bundleSummaryView = new RegularBundleSummaryView(mContext);
            bundleSummaryView.setSecondaryText(data.getSubtotalText());
            bundleSummaryView.setEmphasisText(data.getDiscountText());
            productAdapter.addItem(bundleSummaryView);
            // The adapter is set only after every row is added, so the form is bound once with the
            // full list.
            productForm.setAdapter(productAdapter);
            descriptionView.setText(data.getDescriptionText());
        }
    }

    /**
     * The placeholder colour shows behind the image until ImageHelper has loaded it, or if loading
     * fails.
     */
    private ImageView createImageView(String url) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setBackgroundColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("image_placeholder")));
        ImageHelper.loadImage(mContext, imageView, url);
        return imageView;
    }

    private void bindBottomData(RegularBundleDetailBottomData data) {
        // A null emission keeps the current button states and quantity text.
        if (data != null) {
            addButton.setEnabled(data.isAddButtonEnable());
            minusButton.setEnabled(data.isMinusButtonEnable());
            quantityView.setText(data.getDisplayText());
        }
    }

    /**
     * Reads the productAdapter field, so it must only run after bindBundleData has swapped in the
     * new adapter.
     */
    private void addProductItem(RegularProductData productData) {
        RegularProductItemView productItemView = new RegularProductItemView(mContext)
                .setTitleText(productData.getTitle())
                .setEmphasisText(productData.getQty())
                .setPriceText(productData.getPrice());
        // TextUtils.isEmpty is true for both null and "", so a product with no code hides the
        // secondary line instead of showing blank text.
        if (!TextUtils.isEmpty(productData.getCode())) {
            productItemView.setSecondaryText(productData.getCode()).setSecondaryVisible(true);
        } else {
            productItemView.setSecondaryVisible(false);
        }
        productAdapter.addItem(productItemView);
        // A divider follows every product, including the last, so the last divider sits directly
        // above the summary row.
        productAdapter.addItem(createItemDecoration());
    }

    private DividerField createItemDecoration() {
        // One dimension value is used for all four padding sides.
        int padding = mContext.getResources().getDimensionPixelSize(R.dimen.productItemPadding);
        return new DividerField(mContext)
                .setBackgroundColor2(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("background_main")))
                .setPadding3(padding, padding, padding, padding);
    }

    private void onCheckoutClick(View v) {
        checkout();
    }

    private void onMinusClick(View v) {
        minusQuantity();
    }

    private void onAddClick(View v) {
        addQuantity();
    }

    /**
     * These three methods each call a different view model method: checkout calls loadBottomInfo,
     * minusQuantity calls refreshBundleDetail, and addQuantity calls loadBundleDetail. Results
     * come back only through the observed LiveData.
     */
    protected void checkout() {
        if (viewModel != null) {
            viewModel.loadBottomInfo();
        }
    }

    protected void minusQuantity() {
        if (viewModel != null) {
            viewModel.refreshBundleDetail();
        }
    }

    protected void addQuantity() {
        if (viewModel != null) {
            viewModel.loadBundleDetail();
        }
    }
}
