/*
 * Shows one CMS page that is passed in as a Gson-serialized PageBean: a swipeable feature image
 * and video pager at the top, a toolbar that fades in as the user scrolls over it, then a header
 * with title, meta pairs and brand logo, the HTML body, and grouped link blocks. onViewCreated
 * drives everything in a fixed order: it binds views, decodes the page from the arguments, then
 * builds the shared chrome. Only when a page was decoded does it fill the pager, request the brand
 * logo and populate the header, link blocks and HTML body. Finally it hands the three inflated
 * sections to the ContentView.
 */
package app.cms.detail;

import app.adapter.DividerField;
import app.adapter.LabelField;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import com.christophesmet.android.views.maskableframelayout.MaskableFrameLayout;
import com.google.gson.Gson;
import com.ixvovo.mmrmbase.BaseFragment;
import com.ixvovo.mmrmbase.WebActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.formitem.ImageContentView;
import com.ixvovo.mmrmbase.formitem.KeyValueView;
import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmbase.helper.ImagesHelper;
import com.ixvovo.mmrmbase.helper.LinkBlockHelper;
import com.ixvovo.mmrmbase.model.local.ContentViewBean;
import com.ixvovo.mmrmbase.widget.ContentView;
import com.ixvovo.mmrmbase.widget.GeneralPagerAdapter;
import com.ixvovo.mmrmcms.formitem.CMSPageLinkItem;
import com.ixvovo.mmrmcms.model.backend.PageBean;
import com.ixvovo.mmrmnetwork.model.FeatureImage;
import com.ixvovo.mmrmnetwork.model.LinkBean;
import com.ixvovo.mmrmnetwork.model.LinkBlockBean;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;
import com.ixvovo.wmacommonkit.widget.ImageScrollView;
import com.ixvovo.wmaformview.FormView;

import appconfig.AppConfig;

import app.form.FormAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.relex.circleindicator.CircleIndicator;

import router.RouterBuilder;

import stream.ListStream;

import app.util.AppUtils;
import app.util.ScreenUtils;

/**
 * The header, content and link block sections are inflated in setupViews but only filled by the
 * later setup methods and added to the screen in buildContentViews.
 */
public class PageDetailFragment extends BaseFragment {

    private ConstraintLayout toolbarLayout;
    private RelativeLayout rootLayout;
    private TextView toolbarTitle;
    private ImageScrollView scrollView;
    private ViewPager imagePager;
    private CircleIndicator pagerIndicator;
    private ContentView contentView;
    private MaskableFrameLayout maskLayout;
    private ImageView brandImage;
    private ImageView backButton;

    /**
     * Height in pixels of the image pager, used as the scroll distance over which the toolbar goes
     * from transparent to opaque; it stays 0 until the posted updatePagerHeight runs after layout.
     */
    private int pagerHeight;

    /**
     * Null when the arguments carry no page JSON, in which case only the shared chrome is set up
     * and every page-dependent step is skipped.
     */
    private PageBean page;

    private RelativeLayout headerLayout;
    private TextView titleView;
    private FormView metaFormView;

    private FrameLayout contentLayout;
    private WebView contentWebView;

    private RelativeLayout linkBlocksLayout;
    private FormView linkBlocksForm;

    /**
     * Stores the page as JSON under "cms_page_data", the same key readArguments reads back, so
     * both sides must agree on the key and on PageBean's Gson shape.
     */
    public static PageDetailFragment newInstance(PageBean page) {
        Bundle bundle = new Bundle();
        String jsonData = new Gson().toJson(page);
        bundle.putString("cms_page_data", jsonData);

        PageDetailFragment pageDetailFragment = new PageDetailFragment();
        pageDetailFragment.setArguments(bundle);

        return pageDetailFragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_page_detail;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views must be bound before setupViews touches them, and setupViews must run before the
        // page-dependent steps because it inflates the header, content and link block layouts they
        // fill.
        findViews();

        readArguments();

        setupViews();
        // Everything below dereferences page, so a missing or empty argument leaves the screen
        // with just the toolbar, back button and an empty pager.
        if (page != null) {
            setupImages();
            loadBrandInformation();

            setupMeta();
            setupLinkBlocks();
            setupContent();
            buildContentViews();
        }
    }

    private void findViews() {
        toolbarLayout = getRootView().findViewById(R.id.toolbar_layout);
        rootLayout = getRootView().findViewById(R.id.root_layout);
        toolbarTitle = getRootView().findViewById(R.id.toolbar_title);
        scrollView = getRootView().findViewById(R.id.scroll_view);
        imagePager = getRootView().findViewById(R.id.image_pager);
        pagerIndicator = getRootView().findViewById(R.id.pager_indicator);
        contentView = getRootView().findViewById(R.id.content_view);
        maskLayout = getRootView().findViewById(R.id.mask_layout);
        brandImage = getRootView().findViewById(R.id.brand_image);
        backButton = getRootView().findViewById(R.id.back_button);
    }

    private void readArguments() {
        if (getArguments() != null) {
            String cmsPageData = getArguments().getString("cms_page_data");
            // An absent or empty string leaves page null rather than handing Gson empty input.
            if (!TextUtils.isEmpty(cmsPageData)) {
                page = new Gson().fromJson(cmsPageData, PageBean.class);
            }
        }
    }

    /**
     * Setup the views
     */
    private void setupViews() {
        // On API 23 and up the root is pushed down by the status bar height so content starts
        // below a transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            rootLayout.setPadding(0, Utility.getStatusBarHeight(mContext), 0, 0);
            AppUtils.setTransparentStatusBar((Activity) mContext);

            // When parallax padding is enabled and the activity has a status_bar_view, that view
            // fills the status bar area instead, so the root padding is reset to zero to avoid
            // doubling the offset.
            if (AppConfig.getInstance().getSettings().isParallaxImageDetailStatusBarPaddingEnabled()) {
                View statusBarView = ((Activity) mContext).findViewById(R.id.status_bar_view);
                if (statusBarView != null) {
                    // Light status bar icons on a black status bar
                    View decorView = ((Activity) mContext).getWindow().getDecorView();
                    decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

                    rootLayout.setPadding(0, 0, 0, 0);
                    statusBarView.getLayoutParams().height = Utility.getStatusBarHeight(mContext);
                    statusBarView.setBackgroundColor(AppConfig.getInstance().getColor("fixed_black"));
                }
            }
        }

        brandImage.setBackgroundColor(AppConfig.getInstance().getColor("image_placeholder"));

        backButton.setImageResource(AppConfig.getInstance().getDrawableRes("btn_nav_back_transparent_n"));
        backButton.setOnClickListener(this::onBackClick);

        // Guarded separately because setupViews runs even when no page was decoded.
        if (page != null) {
            toolbarTitle.setText(page.getTitle());
        }

        // Setup toolbar view
        toolbarLayout.setAlpha(0);

        // Image pager
        ImagesHelper imagesHelper = AppConfig.getInstance().getImagesHelper();
        // The pager height is not fixed; it comes from a ConstraintLayout width:height ratio, so
        // on a 1080px-wide pager the fallback "375:240" gives 1080 * 240 / 375 = 691px.
        ConstraintLayout.LayoutParams pagerLayout = ((ConstraintLayout.LayoutParams) imagePager.getLayoutParams());

        String ratio;
        if (!TextUtils.isEmpty(imagesHelper.getStdCMSPage().getSize_ratio().getDimenRatio())) {
            ratio = imagesHelper.getStdCMSPage().getSize_ratio().getDimenRatio();
        } else {
            ratio = "375:240";
        }
        pagerLayout.dimensionRatio = ratio;

        // Posted so the height is read after the ratio has been applied by a layout pass; reading
        // it here would give 0.
        imagePager.post(this::updatePagerHeight);

        // Fade the toolbar in while scrolling over the image pager
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The pagerHeight check avoids dividing by zero before the posted measurement
                // runs. Past the pager's bottom no update happens, so the alpha keeps its last set
                // value.
                if (pagerHeight != 0 && scrollY <= pagerHeight) {
                    // Alpha is the fraction of the pager scrolled past, e.g. scrollY 120 over a
                    // 240px pager gives 0.5.
                    float alpha = (float) scrollY / pagerHeight;
                    toolbarLayout.setAlpha(alpha);

                    // Without the dedicated status bar view, the status bar itself is tinted with
                    // the navigation bar color at the same alpha so it fades together with the
                    // toolbar.
                    if (!AppConfig.getInstance().getSettings().isParallaxImageDetailStatusBarPaddingEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        int bgcolor = ContextCompat.getColor(mContext, AppConfig.getInstance().getColorRes("common_navigation_bar_background"));
                        ((Activity) mContext).getWindow().setStatusBarColor(Utility.adjustAlpha(bgcolor, alpha));
                    }
                }
            }
        });

        // Init header view
        headerLayout = (RelativeLayout) LayoutInflater.from(mContext)
                .inflate(R.layout.page_detail_header, contentView, false);
        titleView = headerLayout.findViewById(R.id.title_text);
        metaFormView = headerLayout.findViewById(R.id.meta_form_view);

        titleView.setTextColor(AppConfig.getInstance().getColor("common_detail_content_background_main_text"));

        // Init content view
        contentLayout = (FrameLayout) LayoutInflater.from(mContext)
                .inflate(R.layout.page_detail_content, contentView, false);
        contentLayout.setBackgroundColor(AppConfig.getInstance().getColor("html_background"));
        contentWebView = contentLayout.findViewById(R.id.content_web_view);

        // Init link blocks view
        linkBlocksLayout = (RelativeLayout) LayoutInflater.from(mContext)
                .inflate(R.layout.page_detail_link_blocks, contentView, false);
        linkBlocksForm = linkBlocksLayout.findViewById(R.id.link_blocks_form);

        // In multi-brand mode the brand logo mask stays visible, so the title is narrowed to avoid
        // overlapping it: screen width minus the title offset dimension minus the mask's right
        // margin, e.g. 1080 - 200 - 40 = 840px.
        if (AppConfig.getInstance().getSettings().isSingleBrand()) {
            maskLayout.setVisibility(View.GONE);
        } else {
            titleView
                    .getLayoutParams()
                    .width = ScreenUtils.getScreenWidth((Activity) mContext)
                    - mContext.getResources().getDimensionPixelSize(R.dimen.title_width_offset)
                    - ((ViewGroup.MarginLayoutParams) maskLayout.getLayoutParams()).rightMargin;
        }

        String shadowSettings = AppConfig.getInstance().getSettings().getFeatureImageShadowSettings();
        // Only the exact setting "hide" turns the shadows off; any other value, including null,
        // shows them.
        if (TextUtils.equals(shadowSettings, "hide")) {
            setShadowImageVisibility(false, false);
        } else {
            setShadowImageVisibility(true, true);
        }
    }

    private void onBackClick(View v) {
        goBack();
    }

    /**
     * Update pager height to know how far the toolbar should be faded in
     */
    private void updatePagerHeight() {
        // Called through imagePager.post so the ratio-based height is already measured; the scroll
        // listener depends on this value being nonzero.
        pagerHeight = imagePager.getHeight();
    }

    /**
     * Setup the image pager
     */
    private void setupImages() {
        // Each FeatureImage becomes one pager page, either an image view or a tappable video
        // thumbnail, in the order the page lists them.
        List<View> imageList = ListStream.of(page.getImages())
                .map(this::createFeatureView)
                .toList();
        // With no feature images a single placeholder page is shown so the pager area is not left
        // blank.
        if (imageList.isEmpty()) {
            ImageView placeholder = new ImageView(mContext);
            placeholder.setScaleType(ImageView.ScaleType.FIT_CENTER);
            placeholder.setBackgroundColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorRes("image_placeholder")));
            placeholder.setImageResource(AppConfig.getInstance().getDrawableRes("img_common_placeholder_pic_n"));

            imageList.add(placeholder);
        }

        GeneralPagerAdapter pagerAdapter = new GeneralPagerAdapter(imageList);
        imagePager.setAdapter(pagerAdapter);
        pagerIndicator.setViewPager(imagePager);

        // The dot indicator is only useful when there is something to swipe to, so it is hidden
        // for a single image or the placeholder.
        if (imageList.size() < 2) {
            pagerIndicator.setVisibility(View.GONE);
        }
    }

    /**
     * Load the brand information
     */
    private void loadBrandInformation() {
        // The provider API takes a list of brand ids, so the page's single brand id is wrapped in
        // one; showBrandLogo later looks the result up by that same id.
        List<Integer> brandIdList = new ArrayList<>();
        brandIdList.add(page.getBrand_id());

        // With no brand info provider no request is made and the brand image keeps its placeholder
        // background color.
        if (getBrandInfoProvider() != null) {
            getBrandInfoProvider().getBrandInformation(brandIdList, this::showBrandLogo);
        }
    }

    /**
     * Setup the titles and meta information
     */
    private void setupMeta() {
        titleView.setText(page.getTitle());

        // All meta entries go into one KeyValueView, each key and value joined by the configured
        // colon string.
        KeyValueView metaKeyValueView = new KeyValueView(mContext)
                .setKeyValueTextSize(R.dimen.meta_text_size)
                .setKeyValueTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorRes("common_detail_content_background_second_text")))
                .setSeparator(AppConfig.getInstance().getString("g_colon"))
                .addKeyValueDataList(page.getMeta())
                .build();

        FormAdapter metaAdapter = new FormAdapter();
        metaAdapter.addItem(metaKeyValueView);

        metaFormView.setAdapter(metaAdapter);
    }

    /**
     * Setup the content
     */
    private void setupContent() {
        // Content view
        if (!TextUtils.isEmpty(page.getContent())) {
            contentLayout.setVisibility(View.VISIBLE);
            AppUtils.loadHtml(mContext, contentWebView, page.getContent());
        } else {
            contentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Setup the link blocks
     */
    private void setupLinkBlocks() {
        int smallSpacing = getResources().getDimensionPixelSize(R.dimen.spacing_small);
        int mediumSpacing = getResources().getDimensionPixelSize(R.dimen.spacing_medium);

        FormAdapter blocksAdapter = new FormAdapter();
        // Each block contributes a label, spacing and its links; the index is passed so separators
        // go only between blocks.
        ListStream.of(page.getLink_blocks())
                .forEachIndexed((index, linkBlock) -> addLinkBlock(blocksAdapter, smallSpacing, mediumSpacing, index, linkBlock));

        // The section is hidden when there are no blocks to show, and the adapter is only attached
        // when it has items.
        if (blocksAdapter.getItemCount() == 0) {
            linkBlocksLayout.setVisibility(View.GONE);
        } else {
            linkBlocksForm.setAdapter(blocksAdapter);
        }
    }

    /**
     * Adds one block to the shared adapter in this order: a small divider if it is not the first
     * block, the title label, a medium divider, then each link item followed by its own medium
     * divider. Two blocks with one link each give label, gap, link, gap, small gap, label, gap,
     * link, gap.
     */
    private void addLinkBlock(FormAdapter blocksAdapter, int smallSpacing, int mediumSpacing, int index, LinkBlockBean linkBlock) {
        LabelField linkBlockLabel = new LabelField(mContext)
                .setLabelTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorRes("common_detail_content_background_second_text")))
                .setLabelTextSize(R.dimen.link_block_title_text_size)
                .setLabelText(linkBlock.getTitle());

        if (index != 0) {
            blocksAdapter.addItem(new DividerField(mContext)
                    .setHeight(smallSpacing));
        }
        blocksAdapter.addItem(linkBlockLabel);

        blocksAdapter.addItem(new DividerField(mContext)
                .setHeight(mediumSpacing));

        ListStream.of(linkBlock.getLinks())
                .forEach(link -> addLinkItem(blocksAdapter, mediumSpacing, link));
    }

    /**
     * Each link row shows title, subtitle and feature image, and tapping anywhere in its root
     * layout opens the link.
     */
    private void addLinkItem(FormAdapter blocksAdapter, int mediumSpacing, LinkBean link) {
        ImageContentView linkItem = new CMSPageLinkItem(mContext)
                .setTitleTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorRes("common_list_main_text")))
                .setSubtitleTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorRes("common_list_second_text")))
                .setTitleText(link.getTitle())
                .setSubtitleText(link.getSub_title())
                .setImageUrl(link.getFeature_image().getUrl());
        // The click listener is set on the item's root layout so the whole row is the tap target.
        linkItem.getRootLayout().setOnClickListener(view1 -> onLinkClick(link, view1));
        blocksAdapter.addItem(linkItem);

        // Spacing
        blocksAdapter.addItem(new DividerField(mContext)
                .setHeight(mediumSpacing));
    }

    /**
     * LinkBlockHelper resolves and opens the link; its load callbacks show a progress dialog while
     * it loads and dismiss it when loading finishes.
     */
    private void onLinkClick(LinkBean link, View view) {
        LinkBlockHelper.linkBlock(mContext, link, new LinkBlockHelper.LinkBlockLoadListener() {
            @Override
            public void onStartLoad() {
                showProgressDialog();
            }

            @Override
            public void onFinishLoad() {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Only the type "image" produces a plain image page; every other type is treated as a video
     * and rendered as a thumbnail with a play icon.
     */
    private View createFeatureView(FeatureImage featureImage) {
        if (TextUtils.equals(featureImage.getType(), "image")) {
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setBackgroundColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorRes("image_placeholder")));

            ImageHelper.loadImage(mContext, imageView, featureImage.getUrl(), 0, 0, new ImageHelper.ImageLoadListener() {
                @Override
                public void onSuccess() {
                    // The placeholder background stays until the image loads, then turns black so
                    // letterboxing around the FIT_CENTER image blends in; on failure the
                    // placeholder color is kept.
                    imageView.setBackgroundColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorRes("fixed_black")));
                }

                @Override
                public void onFailed() {

                }
            });

            return imageView;
        } else {
            // Inflated against the pager without attaching so the layout params match the pager;
            // GeneralPagerAdapter adds the view later.
            View videoView = LayoutInflater.from(mContext).inflate(R.layout.item_page_detail_video, imagePager, false);
            ImageView videoBackImageView = videoView.findViewById(R.id.video_image);
            ImageView videoPlayImageView = videoView.findViewById(R.id.video_play_image);
            videoPlayImageView.setImageResource(AppConfig.getInstance().getDrawableRes("img_cms_video_play_n"));

            videoBackImageView.setBackgroundColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorRes("image_placeholder")));

            // For videos the feature image URL serves as the thumbnail, while the YouTube link is
            // used only when the thumbnail is tapped.
            ImageHelper.loadImage(mContext, videoBackImageView, featureImage.getUrl());

            videoView.setOnClickListener(v -> openVideo(featureImage, v));
            return videoView;
        }
    }

    private void openVideo(FeatureImage featureImage, View v) {
        // The YouTube link is stored through WebActivity.saveUrl before navigating, so the video
        // route screen can pick it up.
        WebActivity.saveUrl(mContext, featureImage.getYoutube_video_link());
        RouterBuilder.getInstance().build(getString(R.string.video_route)).navigation(mContext);
    }

    private void showBrandLogo(Map<Integer, BrandInformationBean> brandInformationBeanMap) {
        // The map is keyed by brand id, and a brand missing from the result falls back to an empty
        // bean so the logo load still runs.
        BrandInformationBean brandInformation = brandInformationBeanMap.get(page.getBrand_id());
        if (brandInformation == null) {
            brandInformation = new BrandInformationBean();
        }

        ImageHelper.loadRoundImage(mContext, brandImage, brandInformation.getFeature_image_small().getUrl(), true);
    }

    /**
     * The sections are shown in this order: header, HTML content, then link blocks. Each is paired
     * with a number that ContentViewBean receives, and hidden sections are still passed in.
     */
    private void buildContentViews() {
        List<ContentViewBean> viewList = new ArrayList<>();
        viewList.add(new ContentViewBean(headerLayout, 101));
        viewList.add(new ContentViewBean(contentLayout, 102));
        viewList.add(new ContentViewBean(linkBlocksLayout, 101));

        // The list is cleared before the new section list is set and built.
        contentView.clear();
        contentView.setContentViewList(viewList);
        contentView.build();
    }

    /**
     * Delegates to the host activity's back handling; this assumes mContext is an Activity, like
     * the other casts in this class.
     */
    protected void goBack() {
        ((Activity) mContext).onBackPressed();
    }

}
