/*
 * Shows one shop promotion: onCreate reads the promotion id, brand id and two visibility flags
 * from the intent, builds the views, then requests the promotion details. A successful response
 * fills the title, the feature image, a key–value form led by a duration row and an HTML body.
 * When the brand label is shown, the same response also starts a second request for the brand's
 * image and name. Each request records an entry in pendingRequests, and the detail layout and HTML
 * container go to the ContentView only when that list is empty. The buy-now button opens the shop
 * list for the brand id from the intent.
 */
package com.ixvovo.mmrmshop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.formitem.KeyValueView;
import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmbase.model.local.ContentViewBean;
import com.ixvovo.mmrmbase.widget.ContentView;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;
import com.ixvovo.mmrmshopapi.model.promotion.PromotionalActivityInformationBean;
import com.ixvovo.mmrmshopapi.model.promotion.PromotionalActivityInformationBody;
import com.ixvovo.mmrmshopapi.model.promotion.PromotionalActivityInformationResponse;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;
import com.ixvovo.wmaformview.FormView;

import appconfig.AppConfig;

import app.shop.strings.ShopTextKeys;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import shop.api.ShopApi;

import app.form.FormAdapter;

import textstyle.TextStyler;

import router.RouterBuilder;

public class ShopPromotionalActivityDetailActivity extends BaseActivity {

    /**
     * Names of requests still running. finishLoadingIfDone builds the content and closes the
     * progress dialog only once this is empty, so every add needs a matching remove on both
     * success and failure.
     */
    private List<String> pendingRequests = new ArrayList<>();

    private int promotionalActivityId;
    private int brandId;
    /**
     * Both flags come from the intent and are false when absent, so by default the buy-now button
     * and the brand label are hidden.
     */
    private boolean buyNowVisible;
    /**
     * When false, the brand image and name are hidden and loadBrandInfo sends no request at all.
     */
    private boolean brandLabelVisible;

    private TextView buyNowButton;
    private ImageView featureImage;
    private ContentView contentView;

    /**
     * Inflated in setupViews with attachToRoot false, so it appears on screen only when
     * showContent passes it and htmlContainer to contentView.
     */
    private RelativeLayout promotionLayout;
    // 品牌圖片/BrandImageView以及品牌名稱/BrandText
    private ImageView brandImage;
    private TextView brandTitleText;
    // 大標題/TitleText以及keyValue欄位/FormView
    private TextView titleText;
    private FormView formView;

    private FrameLayout htmlContainer;
    private WebView webView;

    private void bindViews() {
        buyNowButton = findViewById(R.id.btn_shoppromotiondetail_buynow);
        featureImage = findViewById(R.id.iv_shoppromotiondetail_featureimage);
        contentView = findViewById(R.id.contentview_shoppromotiondetail);
    }

    private void readIntentExtras() {
        // Without extras every field keeps its Java default (0 or false), which matches the
        // fallbacks used by the get calls.
        if (getIntent().getExtras() != null) {
            promotionalActivityId = getIntent().getIntExtra("shop_promotional_activity_id", 0);
            brandId = getIntent().getIntExtra("shop_promotional_activity_brand_id", 0);
            buyNowVisible = getIntent().getBooleanExtra("shop_promotional_activity_buy_now_visible", false);
            brandLabelVisible = getIntent().getBooleanExtra("shop_promotional_activity_brand_label_visible", false);
        }
    }

    private void setupViews() {
        setNavTitleText(AppConfig.getInstance().getStringResId("shoppromotiondetail_title"));
        addNavLeftButtonImage(AppConfig.getInstance().getDrawableResId("btn_nav_close_std_n"), this::onNavCloseClicked);

        // promotionLayout
        promotionLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.item_promotionaldetailcontent, contentView, false);
        brandImage = promotionLayout.findViewById(R.id.iv_promotionaldetailcontent_brandimage);
        brandTitleText = promotionLayout.findViewById(R.id.tv_promotionaldetailcontent_brandtitle);
        titleText = promotionLayout.findViewById(R.id.tv_promotionaldetailcontent_title);
        formView = promotionLayout.findViewById(R.id.form_promotionaldetailcontent);
        titleText.setTextColor(AppConfig.getInstance().getColor("common_detail_content_background_main_text"));
        // htmlContainer
        htmlContainer = (FrameLayout) LayoutInflater.from(mContext).inflate(R.layout.item_html, contentView, false);
        webView = htmlContainer.findViewById(R.id.webview_html);
        htmlContainer.setBackgroundColor(AppConfig.getInstance().getColor("html_background"));
        // 立即前往按鈕
        TextStyler.applyButtonStyle(buyNowButton);
        buyNowButton.setText(AppConfig.getInstance().getStringResId("shoppromotiondetail_b_buynow"));
        buyNowButton.setOnClickListener(this::onBuyNowClicked);
        // The flag only toggles visibility; the click listener is attached either way.
        if (buyNowVisible)
            buyNowButton.setVisibility(View.VISIBLE);
        else
            buyNowButton.setVisibility(View.GONE);
        if (brandLabelVisible) {
            brandImage.setVisibility(View.VISIBLE);
            brandTitleText.setVisibility(View.VISIBLE);
        } else {
            brandImage.setVisibility(View.GONE);
            brandTitleText.setVisibility(View.GONE);
        }
    }

    private void loadBrandInfo(int brandId) {
        // Skipped when there is no provider or the label is hidden, so no pending entry is added
        // and loading can finish on the promotion request alone.
        if (getBrandInfoProvider() != null && brandLabelVisible) {
            // The provider's class name is the pending key, and both brand callbacks remove that
            // same key.
            pendingRequests.add(getBrandInfoProvider().getClass().getName());
            getBrandInfoProvider().getBrandInformation(
                    brandId,
                    false,
                    this::onBrandInfoLoaded,
                    this::onBrandInfoFailed);
        }
    }

    /**
     * Updates the brand image and title, then clears the brand entry. The content is shown only if
     * the promotion request has also finished.
     */
    private void onBrandInfoLoaded(BrandInformationBean brandData) {
        ImageHelper.loadImage(mContext, brandImage, brandData.getFeature_image_small().getUrl());
        brandTitleText.setText(brandData.getTitle());
        pendingRequests.remove(getBrandInfoProvider().getClass().getName());
        finishLoadingIfDone();
    }

    /**
     * Marks the screen as errored and shows the failure dialog, but still removes the pending
     * entry so the progress dialog can close.
     */
    private void onBrandInfoFailed(boolean isShowCancel, String apiName, String apiMessage) {
        setErrorStatus(true);
        Utility.showRequestFailureDialog(mContext, isShowCancel, apiMessage);
        pendingRequests.remove(getBrandInfoProvider().getClass().getName());
        finishLoadingIfDone();
    }

    private void loadPromotionalActivity() {
        // The progress dialog stays up until finishLoadingIfDone finds no pending requests.
        showProgressDialog();
        pendingRequests.add(promotionCallback.getClass().getName());
        // params
        PromotionalActivityInformationBody.Params params = new PromotionalActivityInformationBody.Params(brandId, promotionalActivityId, true);
        ShopApi.getInstance().getPromotionalActivityInformation(
                new PromotionalActivityInformationBody(params),
                new ApiObserver<PromotionalActivityInformationResponse>(mContext, promotionCallback));
    }

    private RequestCallback<PromotionalActivityInformationResponse> promotionCallback = new RequestCallback<PromotionalActivityInformationResponse>() {
        @Override
        public void onRequestSuccess(PromotionalActivityInformationResponse data) {
            // The brand lookup uses the brand id from the response, not the one from the intent.
            // It starts before displayPromotion, so its pending entry already exists by then.
            loadBrandInfo(data.getData().getBrand_id());
            displayPromotion(data.getData());
        }

        @Override
        public void onRequestFailure(boolean isShowCancel, String apiName, String apiMessage) {
            Utility.showRequestFailureDialog(mContext, isShowCancel, apiMessage);
            setErrorStatus(true);
        }

        @Override
        public void onRequestDone(String apiName) {
            // Removes the entry named by the api name passed in here. The content is built only
            // when no other request is still pending.
            pendingRequests.remove(apiName);
            finishLoadingIfDone();
        }
    };

    private void displayPromotion(PromotionalActivityInformationBean data) {
        ImageHelper.loadImage(mContext, featureImage, data.getFeature_image().getUrl());
        titleText.setText(data.getTitle());
        List<KeyValueBean> keyValueBeanList = data.getMeta();
        // 活動期間
        KeyValueBean keyValueBean = new KeyValueBean();
        keyValueBean.setKey(getString(ShopTextKeys.getInstance().getPromotionDetailDuration()));
        keyValueBean.setValue(data.getDuration());
        // Index 0 puts the duration row ahead of the server's meta rows, and the row is added to
        // the list that getMeta returned. For example, meta [A, B] becomes [Duration, A, B].
        keyValueBeanList.add(0, keyValueBean);
        // KeyValueView
        KeyValueView keyValueView = new KeyValueView(mContext)
                .setKeyValueTextSize(R.dimen.key_value_text_size)
                .setKeyValueTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorResId("common_detail_content_background_second_text")))
                .setSeparator(AppConfig.getInstance().getStringResId("g_colon"))
                .addKeyValueDataList(keyValueBeanList)
                .build();
        FormAdapter formAdapter = new FormAdapter();
        formAdapter.addItem(keyValueView);
        // The form holds a single KeyValueView that renders every row, the duration row included.
        formView.setAdapter(formAdapter);

        // 內容顯示
        if (!TextUtils.isEmpty(data.getContent()))
            AppUtils.loadHtml(mContext, webView, data.getContent());
        else
            htmlContainer.setVisibility(View.GONE);

    }

    private void finishLoadingIfDone() {
        if (pendingRequests.isEmpty()) {
            showContent();
            dismissProgressDialog();
        }
    }

    private void showContent() {
        List<ContentViewBean> contentViewBeanList = new ArrayList<>();
        // The ids 101 and 102 tag the promotion block and the HTML block. The HTML block is added
        // even when it was hidden because the content was empty.
        contentViewBeanList.add(new ContentViewBean(promotionLayout, 101));
        contentViewBeanList.add(new ContentViewBean(htmlContainer, 102));

        contentView.setContentViewList(contentViewBeanList);
        contentView.build();
    }

    /**
     * Opens the shop list filtered by the brand id from the intent. CLEAR_TOP closes any screens
     * above an existing list screen in the task instead of stacking a new one on top.
     */
    protected void goToBuyNow() {
        RouterBuilder
                .getInstance()
                .build(getString(R.string.shop_list_activity_path))
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .withInt("shop_brand_id", brandId)
                .navigation(mContext);
    }

    private void onNavCloseClicked(View view) {
        onBackPressed();
    }

    private void onBuyNowClicked(View view) {
        goToBuyNow();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_shoppromotiondetail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras must be read first, because setupViews uses the visibility flags and
        // loadPromotionalActivity uses the ids.
        readIntentExtras();
        bindViews();
        setupViews();
        loadPromotionalActivity();
    }


}
