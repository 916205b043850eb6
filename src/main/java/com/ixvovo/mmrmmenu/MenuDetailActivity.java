/*
 * Shows the details of one menu item: an image pager at the top and a scrolling body made of a
 * title block, a key-value form and an HTML section. onCreate finds the views, reads the item id
 * from the intent, inflates and styles the body sections, then requests the item from the menu
 * API. The callback picks the response entry whose id matches, fills each section and hands them
 * to the content view. The scroll listener fades the header as the image scrolls away, using the
 * pager height measured once after the first layout.
 */
package com.ixvovo.mmrmmenu;

import appconfig.AppConfig;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.formitem.KeyValueView;
import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmbase.helper.ImagesHelper;
import com.ixvovo.mmrmbase.model.local.ContentViewBean;
import com.ixvovo.mmrmbase.widget.ContentView;
import com.ixvovo.mmrmbase.widget.GeneralPagerAdapter;
import com.ixvovo.mmrmmenu.model.backend.MenuItemInformationBean;
import com.ixvovo.mmrmmenu.model.backend.MenuItemInformationBody;
import com.ixvovo.mmrmmenu.model.backend.MenuItemInformationResponse;
import com.ixvovo.mmrmmenu.network.MenuAPI;
import com.ixvovo.mmrmnetwork.model.FeatureImage;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;
import com.ixvovo.wmacommonkit.widget.ImageScrollView;
import com.ixvovo.wmaformview.FormView;

import app.form.FormAdapter;
import me.relex.circleindicator.CircleIndicator;
import stream.ListStream;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class MenuDetailActivity extends BaseActivity {

    /**
     * Handles the item request. Success binds the matching item or shows the error state, failure
     * shows the request-failure dialog and the error state, and onRequestDone dismisses the
     * progress dialog shown in requestMenuItemInformation.
     */
    private RequestCallback<MenuItemInformationResponse> apiCallback = new RequestCallback<MenuItemInformationResponse>() {
        @Override
        public void onRequestSuccess(MenuItemInformationResponse data) {
            // If the response holds several entries, only the first whose id equals menuItemId is
            // shown; an empty list or no match falls through to the error state.
            ListStream.of(data.getData()).filter(menuItem -> isSameMenuItem(menuItem)).findFirst()
                    .ifPresentOrElse(menuItem -> {
                        showItemContent(menuItem);
                    }, () -> {
                        showErrorStatus();
                    });
        }

        @Override
        public void onRequestDone(String apiPath) {
            dismissProgressDialog();
        }

        @Override
        public void onRequestFailure(boolean isDisplayDialog, String errorCode, String errorMessage) {
            Utility.showRequestFailureDialog(mContext, isDisplayDialog, errorMessage);
            setErrorStatus(true);
        }

        private boolean isSameMenuItem(final MenuItemInformationBean menuItem) {
            return menuItem.getMenu_item_id() == menuItemId;
        }

        // The sections are filled, and hidden when empty, before buildContentViews hands them to
        // the content view, so the error state is cleared first and the build comes last.
        private void showItemContent(final MenuItemInformationBean item) {
            setErrorStatus(false);
            bindTitles(item);
            bindImages(item.getImages());
            bindMetaData(item.getMeta());
            bindHtmlContent(item.getContent());
            buildContentViews();
        }

        private void showErrorStatus() {
            setErrorStatus(true);
        }
    };

    private ViewPager imagePager;
    private CircleIndicator pageIndicator;
    private ContentView contentView;
    private RelativeLayout titleLayout;
    private TextView titleText;
    private TextView summaryText;
    private TextView priceText;
    private FormView attributesForm;
    private FrameLayout htmlContainer;
    private WebView htmlWebView;
    private RelativeLayout topBar;
    private ConstraintLayout headerLayout;
    private ImageScrollView scrollView;
    private ImageView backButton;

    /**
     * Stays 0 until the pager's first layout pass; the scroll listener ignores scrolling while it
     * is 0, which also keeps the fade division from dividing by zero.
     */
    private int imageHeight;
    /**
     * Defaults to 0 when the intent carries no extras, and the request is then sent for id 0.
     */
    private int menuItemId;

    @Override
    protected int getContentView() {
        return R.layout.activity_menu_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: setupViews uses the views found by findViews, and the request needs
        // menuItemId from the extras.
        super.onCreate(savedInstanceState);
        findViews();
        readIntentExtras();
        setupViews();
        requestMenuItemInformation();
    }

    private void readIntentExtras() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            // getInt returns 0 when the key is absent.
            menuItemId = getIntent().getExtras().getInt("menu_detail_item_id");
        }
    }

    private void setupViews() {
        setTransparentNavigationAndStatusTextColor(topBar, headerLayout);

        ImagesHelper imagesHelper = AppConfig.getInstance().getImagesHelper();
        ConstraintLayout.LayoutParams viewPagerLayoutParams = (ConstraintLayout.LayoutParams) imagePager.getLayoutParams();
        // The ratio from the images config replaces the layout's own ratio only when it is
        // non-empty.
        if (!TextUtils.isEmpty(imagesHelper.getMenuDetail().getSize_ratio().getDimenRatio())) {
            viewPagerLayoutParams.dimensionRatio = imagesHelper.getMenuDetail().getSize_ratio().getDimenRatio();
        }

        backButton.setImageResource(AppConfig.getInstance().getDrawableResId("btn_nav_back_transparent_n"));

        imagePager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself, so the height is read once and later size changes
                // are not tracked.
                imagePager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                imageHeight = imagePager.getHeight();
            }
        });
        // fade the header in while the image scrolls out of view
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // For example, with an image 600 px tall, scrollY 150 gives fade 0.25 and a
                // quarter-opaque header. Beyond the image height nothing is updated, so the header
                // keeps the last alpha set within range.
                if (imageHeight != 0 && scrollY <= imageHeight) {
                    float fade = (float) scrollY / (float) imageHeight;

                    headerLayout.setAlpha(fade);
                    if (!AppConfig.getInstance().getSettings().isParallaxImageDetailStatusBarPaddingEnabled()) {
                        // The status bar gets the same fade fraction, but only on API 23 and later
                        // and only when the status-bar padding setting is off.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            int color = ContextCompat.getColor(mContext, AppConfig.getInstance().getColorResId("common_navigation_bar_background"));
                            ((Activity) mContext).getWindow().setStatusBarColor(Utility.adjustAlpha(color, fade));
                        }
                    }
                }
            }
        });

        // The sections are inflated against contentView with attachToRoot false, so they take its
        // layout params but are added only later by buildContentViews.
        titleLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_menu_detail_title, contentView, false);
        titleText = (TextView) titleLayout.findViewById(R.id.title_text);
        summaryText = (TextView) titleLayout.findViewById(R.id.summary_text);
        priceText = (TextView) titleLayout.findViewById(R.id.price_text);
        titleText.setTextColor(AppConfig.getInstance().getColor("common_detail_content_foreground_main_text"));
        summaryText.setTextColor(AppConfig.getInstance().getColor("common_detail_content_foreground_second_text"));
        priceText.setTextColor(AppConfig.getInstance().getColor("common_detail_content_foreground_emphasize_text"));

        attributesForm = (FormView) LayoutInflater.from(mContext).inflate(R.layout.layout_menu_detail_form, contentView, false);

        htmlContainer = (FrameLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_menu_detail_html, contentView, false);
        htmlWebView = (WebView) htmlContainer.findViewById(R.id.web_view);
        htmlContainer.setBackgroundColor(AppConfig.getInstance().getColor("html_background"));

        // Only the exact value "hide" hides the shadow; any other value, including null, shows it.
        if (TextUtils.equals(AppConfig.getInstance().getSettings().getFeatureImageShadowSettings(), "hide")) {
            setShadowImageVisibility(false, false);
        } else {
            setShadowImageVisibility(true, true);
        }
    }

    private ImageView createImageView(final FeatureImage image) {
        ImageView imageView = new ImageView(mContext);
        // FIT_CENTER can leave empty bands around the image, and the placeholder colour fills
        // them.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setBackgroundColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorResId("image_placeholder")));
        ImageHelper.loadImage(mContext, imageView, image.getUrl());
        return imageView;
    }

    private void requestMenuItemInformation() {
        List<Integer> menuItemIds = new ArrayList<>();
        // The request carries a one-element id list, which is why the callback must pick the
        // matching entry from the response.
        menuItemIds.add(menuItemId);
        MenuItemInformationBody.Params params = new MenuItemInformationBody.Params(menuItemIds, true);
        MenuItemInformationBody body = new MenuItemInformationBody(params);
        // The progress dialog is shown before the call and closed in the callback's onRequestDone.
        showProgressDialog();
        MenuAPI.getInstance().menuItemInformation(body,
                new ApiObserver<>(mContext, apiCallback));
    }

    private void buildContentViews() {
        List<ContentViewBean> contentViews = new ArrayList<>();
        // The sections are stacked as title, attributes, then HTML.
        contentViews.add(new ContentViewBean(titleLayout, 102));
        contentViews.add(new ContentViewBean(attributesForm, 101));
        contentViews.add(new ContentViewBean(htmlContainer, 102));
        // Clearing first keeps a rebuild from adding the same sections twice.
        contentView.clear();
        contentView.setContentViewList(contentViews);
        contentView.build();
    }

    private void bindHtmlContent(String html) {
        // A null or empty body hides the HTML section, but buildContentViews still adds it to the
        // content view.
        if (TextUtils.isEmpty(html)) {
            htmlContainer.setVisibility(View.GONE);
        } else {
            AppUtils.loadHtml(mContext, htmlWebView, html);
        }
    }

    private void bindMetaData(List<KeyValueBean> metaData) {
        // With no metadata the form is hidden. Otherwise one KeyValueView holding every pair is
        // the form's single adapter item.
        if (metaData.isEmpty()) {
            attributesForm.setVisibility(View.GONE);
        } else {
            KeyValueView keyValueView = new KeyValueView(mContext)
                    .setKeyValueTextSize(R.dimen.key_value_text_size)
                    .setKeyValueTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorResId("common_detail_content_background_second_text")))
                    .setSeparator(AppConfig.getInstance().getStringValue("g_colon"))
                    .addKeyValueDataList(metaData)
                    .build();
            FormAdapter formAdapter = new FormAdapter();
            formAdapter.addItem(keyValueView);
            attributesForm.setAdapter(formAdapter);
        }
    }

    private void bindTitles(MenuItemInformationBean item) {
        titleText.setText(item.getTitle());
        summaryText.setText(item.getSummary());
        priceText.setText(item.getPrice());
    }

    private void bindImages(List<FeatureImage> imageList) {
        // One ImageView is created per feature image, and each starts loading its URL as it is
        // created.
        List<ImageView> views = ListStream.of(imageList).map(this::createImageView).toList();
        GeneralPagerAdapter adapter = new GeneralPagerAdapter(views);
        imagePager.setAdapter(adapter);
        pageIndicator.setViewPager(imagePager);
        // The dots are hidden with zero or one image, since there is nothing to page between.
        if (views.size() < 2) {
            pageIndicator.setVisibility(View.GONE);
        }
    }

    private void findViews() {
        // These fields come from the activity layout. The title, form and HTML sections are
        // inflated separately in setupViews.
        imagePager = (ViewPager) findViewById(R.id.image_pager);
        pageIndicator = (CircleIndicator) findViewById(R.id.page_indicator);
        contentView = (ContentView) findViewById(R.id.content_view);
        scrollView = (ImageScrollView) findViewById(R.id.scroll_view);
        topBar = (RelativeLayout) findViewById(R.id.top_bar);
        headerLayout = (ConstraintLayout) findViewById(R.id.header_layout);
        backButton = (ImageView) findViewById(R.id.back_button);
    }
}
