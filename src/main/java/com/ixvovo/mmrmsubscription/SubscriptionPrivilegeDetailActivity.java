/*
 * Shows one subscription privilege. It reads the privilege id from the launching intent, starts a
 * detail request and, when a store provider exists, an available-store request, then fills
 * prebuilt views once every request has finished. Each request adds a class-name entry to
 * pendingRequests before it starts and removes that entry when it is done. A successful detail
 * request adds one more entry for the brand lookup it starts. refreshIfReady runs after each
 * removal and binds only when the list is empty and no error is flagged, so the order in which
 * responses arrive does not matter. Scrolling fades the header and status bar in over the height
 * of the top image.
 */
package com.ixvovo.mmrmsubscription;

import appconfig.AppConfig;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.christophesmet.android.views.maskableframelayout.MaskableFrameLayout;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.formitem.InformationItem;
import com.ixvovo.mmrmbase.formitem.KeyValueView;
import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmbase.helper.ImagesHelper;
import com.ixvovo.mmrmbase.model.local.ContentViewBean;
import com.ixvovo.mmrmbase.widget.ContentView;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;
import com.ixvovo.mmrmnetwork.model.store.SearchPrivilegeAvailableStoreResponse;
import com.ixvovo.mmrmsubscription.helper.SubscriptionLocalConfigHelper;
import com.ixvovo.mmrmsubscription.model.local.SubscriptionPrivilegeData;
import com.ixvovo.mmrmsubscriptionapi.model.subscription.SubscriptionGetProgramPrivilegeDetailBody;
import com.ixvovo.mmrmsubscriptionapi.model.subscription.SubscriptionGetProgramPrivilegeDetailResponse;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;
import com.ixvovo.wmacommonkit.widget.ImageScrollView;
import com.ixvovo.wmaformview.FormView;

import app.util.AppUtils;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import router.RouterBuilder;
import subscription.api.SubscriptionApi;
import app.form.FormAdapter;
import app.adapter.DividerField;

/**
 * Depends on BaseActivity for mContext, the progress dialog, the error state, the navigation title
 * and the brand and store providers that it calls throughout.
 */
public class SubscriptionPrivilegeDetailActivity extends BaseActivity
{
    /**
     * Id taken from the intent. It stays 0 when the extras or the key are absent, and 0 is then
     * sent to both requests.
     */
    private int privilegeId;
    /**
     * Starts as an empty object, so the null check in refreshIfReady passes. A successful detail
     * request replaces it with server data, and brand and store fields are added to it before
     * binding.
     */
    private SubscriptionPrivilegeData privilegeData;
    /**
     * Outstanding work, keyed by class name: the detail callback, the brand provider and the store
     * provider. Entries are names, not request objects, so a second request of the same kind, such
     * as a retry, adds a duplicate name, and each remove call drops one occurrence.
     */
    private List<String> pendingRequests = new ArrayList<>();
    private ImageView privilegeImage;
    private View navBar;
    private ImageView backButton;
    private MaskableFrameLayout maskedFrame;
    private ImageView brandImage;
    private ConstraintLayout headerLayout;
    /**
     * Height in pixels of the top image. It is 0 until the first layout pass and is then the
     * scroll distance over which the header fades in.
     */
    private int headerHeight;
    private ImageScrollView scrollView;
    private ContentView contentView;

    private RelativeLayout titleLayout;
    private TextView titleText;
    private FormView keyValueForm;
    private RelativeLayout infoLayout;
    private FormView restrictionForm;
    private RelativeLayout storeLayout;
    private TextView storeInfoText;
    private FrameLayout contentFrame;
    private WebView contentWebView;

    /**
     * Store search data. It stays null when there is no store provider or the search fails, and
     * fillStoreDetails then leaves the store fields untouched.
     */
    private SearchPrivilegeAvailableStoreResponse.Results storeResults;

    @Override
    protected int getContentView()
    {
        return R.layout.activity_privilege_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Order matters: setupLayout uses the views that findViews looks up, and the requests
        // start last because their callbacks bind into those views.
        readIntentExtras();
        findViews();
        setupLayout();
        loadPrivilegeDetail(privilegeId);
        loadAvailableStores(privilegeId);
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        setGACurrentScreen(getString(R.string.privilegeDetailScreenName));
    }

    @Override
    public void setErrorStatus(boolean status)
    {
        super.setErrorStatus(status);

        // An error makes the header fully opaque and puts the navigation colour behind the status
        // bar, so the error view has a visible bar. Clearing the error returns to the transparent
        // header that the scroll listener later fades in.
        if (status)
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                int color = ContextCompat.getColor(mContext, AppConfig.getInstance().getColorResId("common_navigation_bar_background"));
                getWindow().setStatusBarColor(color);
            }
            headerLayout.setAlpha(1.0F);
        }
        else
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                int color = ContextCompat.getColor(mContext, R.color.statusBarBackground);
                getWindow().setStatusBarColor(color);
            }
            headerLayout.setAlpha(0.0F);
        }
    }

    private void readIntentExtras()
    {
        if (getIntent() != null && getIntent().getExtras() != null)
        {
            // getInt returns 0 when the key is missing.
            privilegeId = getIntent().getExtras().getInt("subscription_privilege_detail_privilege_id");
        }

        privilegeData = new SubscriptionPrivilegeData();
    }

    private void findViews()
    {
        privilegeImage = (ImageView) findViewById(R.id.privilegeImage);
        navBar = findViewById(R.id.navBar);
        backButton = (ImageView) findViewById(R.id.backButton);
        maskedFrame = (MaskableFrameLayout) findViewById(R.id.brandImageMask);
        brandImage = (ImageView) findViewById(R.id.brandImage);
        headerLayout = (ConstraintLayout) findViewById(R.id.headerLayout);
        scrollView = (ImageScrollView) findViewById(R.id.scrollView);
        contentView = (ContentView) findViewById(R.id.contentView);
    }

    private void setupLayout()
    {
        setTransparentNavigationAndStatusTextColor(navBar, headerLayout);
        // Retry repeats only the detail request and reuses any store result already held.
        setOnErrorViewClickListener(this::onRetryClick);
        ImagesHelper imagesHelper = AppConfig.getInstance().getImagesHelper();

        ConstraintLayout.LayoutParams imageLayoutParams = (ConstraintLayout.LayoutParams) privilegeImage.getLayoutParams();
        // The configured ratio replaces the layout's own dimensionRatio only when the ratio string
        // is non-empty.
        if (!TextUtils.isEmpty(imagesHelper.getPrivilegeDetail().getSize_ratio().getDimenRatio()))
        {
            imageLayoutParams.dimensionRatio = imagesHelper.getPrivilegeDetail().getSize_ratio().getDimenRatio();
        }

        brandImage.setBackgroundColor(AppConfig.getInstance().getColor("image_placeholder"));

        backButton.setImageResource(AppConfig.getInstance().getDrawableResId("btn_nav_back_transparent_n"));

        // Record the header image height once it has been laid out.
        privilegeImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                // Removing the listener first makes it run once, so later layout passes, for
                // example after the image loads, do not change headerHeight.
                privilegeImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                headerHeight = privilegeImage.getHeight();
            }
        });

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener()
        {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY)
            {
                // The headerHeight check avoids dividing by zero before the first layout.
                // Scrolling past the header leaves the last alpha that was set.
                if (headerHeight != 0 && scrollY <= headerHeight)
                {
                    // For example, with a 600-pixel header, scrollY 150 gives alpha 0.25 and
                    // scrollY 600 gives 1.0.
                    float alpha = scrollY / (float) headerHeight;
                    headerLayout.setAlpha(alpha);

                    // When status-bar padding is off, the status bar sits over the image, so it is
                    // tinted with the navigation colour at the same alpha as the header.
                    if (!AppConfig.getInstance().getFeatureConfig().isParallaxImageDetailStatusBarPaddingEnabled())
                    {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        {
                            int navigationBackground = ContextCompat.getColor(mContext, AppConfig.getInstance().getColorResId("common_navigation_bar_background"));
                            getWindow().setStatusBarColor(Utility.adjustAlpha(navigationBackground, alpha));
                        }
                    }
                }
            }
        });

        // build title view
        titleLayout = (RelativeLayout) LayoutInflater.from(mContext)
                .inflate(R.layout.title_layout, contentView, false);
        titleText = (TextView) titleLayout.findViewById(R.id.titleText);
        keyValueForm = (FormView) titleLayout.findViewById(R.id.keyValueForm);
        titleText.setTextColor(AppConfig.getInstance().getColor("common_detail_content_foreground_main_text"));

        // building info view
        infoLayout = (RelativeLayout) LayoutInflater.from(mContext)
                .inflate(R.layout.privilege_info_layout, contentView, false);
        restrictionForm = (FormView) infoLayout.findViewById(R.id.restrictionForm);
        storeLayout = (RelativeLayout) infoLayout.findViewById(R.id.storeLayout);
        storeInfoText = (TextView) infoLayout.findViewById(R.id.storeInfoText);
        storeInfoText.setTextColor(AppConfig.getInstance().getColor("common_detail_content_background_second_text"));
        storeInfoText.setCompoundDrawablesWithIntrinsicBounds(0, 0, AppConfig.getInstance().getDrawableResId("btn_listcore_indicatorright_std_n"), 0);
        final View infoViewSeparator = infoLayout.findViewById(R.id.infoSeparator);
        infoViewSeparator.setBackgroundColor(AppConfig.getInstance().getColor("common_detail_content_background_separate_line"));

        // building content view
        contentFrame = (FrameLayout) LayoutInflater.from(mContext)
                .inflate(R.layout.privilege_content_layout, contentView, false);
        contentWebView = (WebView) contentFrame.findViewById(R.id.contentWebView);
        contentFrame.setBackgroundColor(AppConfig.getInstance().getColor("html_background"));

        // Hiding both the separator and the store row removes the entry point to the store list.
        // The store request still runs when a provider exists.
        if (SubscriptionLocalConfigHelper.getInstance().isSubscriptionPrivilegeDetailAvailableStoreHidden())
        {
            infoViewSeparator.setVisibility(View.GONE);
            storeLayout.setVisibility(View.GONE);
        }

        // Single-brand setups hide the brand badge. Otherwise the title is narrowed so that it
        // does not run under the badge.
        if (AppConfig.getInstance().getFeatureConfig().isSingleBrand())
        {
            brandImage.setVisibility(View.GONE);
        }
        else
        {
            int screenWidth = ScreenUtils.getScreenWidth((Activity) mContext);
            int paddingWidth = mContext.getResources().getDimensionPixelSize(R.dimen.titleWidthOffset);
            int brandMaskWidth = ((ViewGroup.MarginLayoutParams) maskedFrame.getLayoutParams()).rightMargin;

            // Width is the screen width minus the fixed offset minus the mask's right margin, for
            // example 1080 - 200 - 150 = 730 pixels.
            titleText.getLayoutParams().width = screenWidth - paddingWidth - brandMaskWidth;
        }
    }

    private void onRetryClick(View view)
    {
        loadPrivilegeDetail(privilegeId);
    }

    private void loadPrivilegeDetail(int privilegeId)
    {
        // Only refreshIfReady dismisses the dialog, once pendingRequests is empty, so it stays up
        // across both requests.
        showProgressDialog();
        // onRequestDone removes whatever name it receives in from, so this entry clears only if
        // that name matches this callback's class name.
        pendingRequests.add(detailCallback.getClass().getName());
        SubscriptionGetProgramPrivilegeDetailBody.Params params = new SubscriptionGetProgramPrivilegeDetailBody.Params(privilegeId);
        SubscriptionGetProgramPrivilegeDetailBody body = new SubscriptionGetProgramPrivilegeDetailBody(params);

        SubscriptionApi.getInstance().getProgramPrivilegeDetail(body, new ApiObserver<>(this, detailCallback));
    }

    private RequestCallback detailCallback = new RequestCallback<SubscriptionGetProgramPrivilegeDetailResponse>()
    {
        @Override
        public void onRequestSuccess(SubscriptionGetProgramPrivilegeDetailResponse response)
        {
            // Clears the error state, so refreshIfReady is allowed to bind once the list empties.
            setErrorStatus(false);
            privilegeData = new SubscriptionPrivilegeData(response.getData());

            // The brand lookup runs only when a provider exists. Without one, the brand name and
            // image stay as the detail data left them.
            if (getBrandInfoProvider() != null)
            {
                // Added before the lookup starts, so removing the detail entry alone cannot empty
                // the list while brand data is still outstanding.
                pendingRequests.add(getBrandInfoProvider().getClass().getName());
                List<Integer> brandIdList = new ArrayList<>();
                brandIdList.add(response.getData().getBrand_id());

                getBrandInfoProvider().getBrandInformation(brandIdList, brandInfoMap ->
                {
                    BrandInformationBean brandInformation = brandInfoMap.get(response.getData().getBrand_id());

                    // A brand id missing from the result map falls back to an empty bean instead
                    // of leaving the brand fields unset.
                    if (brandInformation == null)
                    {
                        brandInformation = new BrandInformationBean();
                    }
                    privilegeData.setBrandName(brandInformation.getTitle());
                    privilegeData.setBrandImageUrl(brandInformation.getFeature_image_small().getUrl());

                    // Removing this entry and checking again means that whichever of the brand
                    // lookup, the detail request or the store request finishes last triggers
                    // binding.
                    pendingRequests.remove(getBrandInfoProvider().getClass().getName());
                    refreshIfReady();
                });
            }
        }

        @Override
        public void onRequestFailure(boolean tokenExpired, String code, String message)
        {
            // The error flag blocks binding in refreshIfReady, but the progress dialog still
            // closes once the list empties.
            setErrorStatus(true);
            Utility.showRequestFailureDialog(mContext, tokenExpired, message);
        }

        @Override
        public void onRequestDone(String from)
        {
            pendingRequests.remove(from);
            refreshIfReady();
        }
    };

    private void loadAvailableStores(int privilegeId)
    {
        // Without a store provider no entry is added, so the list waits only for the detail and
        // brand work.
        if (getStoreProvider() != null)
        {
            showProgressDialog();
            pendingRequests.add(getStoreProvider().getClass().getName());
            getStoreProvider().searchPrivilegeAvailableStoreWithoutDataCache(privilegeId, new RequestCallback<SearchPrivilegeAvailableStoreResponse>()
            {
                @Override
                public void onRequestSuccess(SearchPrivilegeAvailableStoreResponse response)
                {
                    // Only a non-error state is reset, so a failure already flagged by the detail
                    // request is not overwritten.
                    if (!isErrorStatus())
                    {
                        setErrorStatus(false);
                    }
                    storeResults = response.getData();
                }

                @Override
                public void onRequestFailure(boolean tokenExpired, String code, String message)
                {
                    setErrorStatus(true);
                    Utility.showRequestFailureDialog(mContext, tokenExpired, message);
                }

                @Override
                public void onRequestDone(String from)
                {
                    // Removes by the provider's class name rather than by from, so the name
                    // removed is the same expression that was added.
                    pendingRequests.remove(getStoreProvider().getClass().getName());
                    refreshIfReady();
                }
            });
        }
    }

    private void fillStoreDetails()
    {
        if (storeResults != null)
        {
            privilegeData.setAll_brands_avaliable(storeResults.isAll_brands_available());
            // The count is the number of store ids as text; for example, three ids give "3".
            privilegeData.setUsableStoreAmount(String.valueOf(storeResults.getStore_ids().size()));
        }
    }

    private void buildContentViews()
    {
        // Sections are stacked in list order: title, restriction info, then HTML content.
        List<ContentViewBean> list = new ArrayList<>();
        list.add(new ContentViewBean(titleLayout, 102));
        list.add(new ContentViewBean(infoLayout, 101));
        list.add(new ContentViewBean(contentFrame, 102));
        contentView.setContentViewList(list);
        contentView.build();
    }

    /**
     * Builds two rows, brand and subscription period, each shown as key, configured separator
     * string, then value.
     */
    private void fillKeyValueItems()
    {
        List<KeyValueBean> keyValueBeanList = new ArrayList<>();

        KeyValueBean brandKeyValue = new KeyValueBean();
        brandKeyValue.setKey(getString(AppConfig.getInstance().getStringResId("subscriptionprivilegedetail_brand")));
        brandKeyValue.setValue(privilegeData.getBrandName());
        keyValueBeanList.add(brandKeyValue);

        KeyValueBean timeKeyValue = new KeyValueBean();
        timeKeyValue.setKey(getString(AppConfig.getInstance().getStringResId("subscriptionprivilegedetail_periodkey")));
        timeKeyValue.setValue(privilegeData.getSubscriptionTimePeriods(this));
        keyValueBeanList.add(timeKeyValue);

        KeyValueView keyValueItem = new KeyValueView(mContext)
                .setKeyValueTextSize(R.dimen.detailTextSize)
                .setKeyValueTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorResId("common_detail_content_foreground_second_text")))
                .setSeparator(AppConfig.getInstance().getStringResId("g_colon"))
                .addKeyValueDataList(keyValueBeanList)
                .setKeyTextWidthByTextLength(0)
                .build();

        FormAdapter adapter = new FormAdapter();
        adapter.addField(keyValueItem);
        keyValueForm.setAdapter(adapter);
    }

    private void fillRestrictionItems()
    {
        int informationMargin = getResources().getDimensionPixelSize(R.dimen.informationMargin);

        InformationItem dailyRedeem = createInfoItem(mContext.getString(AppConfig.getInstance().getStringResId("g_subscriptionprivilege_daily"))).setTopBottomMargin(informationMargin);
        // Each limit shows the "unrestricted" label when its value is null or empty, and otherwise
        // shows the value followed by a unit suffix.
        if (TextUtils.isEmpty(privilegeData.getDaily_redeem_restricted()))
        {
            dailyRedeem.setBottomTitleText(mContext.getString(AppConfig.getInstance().getStringResId("g_subscription_unrestricted")));
        }
        else
        {
            dailyRedeem.setBottomTitleText(privilegeData.getDaily_redeem_restricted());
            dailyRedeem.setBottomSuffixText(mContext.getString(AppConfig.getInstance().getStringResId("g_subscription_timesunit")));
        }

        InformationItem monthlyRedeem = createInfoItem(mContext.getString(AppConfig.getInstance().getStringResId("g_subscriptionprivilege_month"))).setTopBottomMargin(informationMargin);
        if (TextUtils.isEmpty(privilegeData.getMonthly_redeem_restricted()))
        {
            monthlyRedeem.setBottomTitleText(mContext.getString(AppConfig.getInstance().getStringResId("g_subscription_unrestricted")));
        }
        else
        {
            monthlyRedeem.setBottomTitleText(privilegeData.getMonthly_redeem_restricted());
            monthlyRedeem.setBottomSuffixText(mContext.getString(AppConfig.getInstance().getStringResId("g_subscription_timesunit")));
        }

        InformationItem consumptionAmount = createInfoItem(mContext.getString(AppConfig.getInstance().getStringResId("g_subscriptionprivilege_consumption"))).setTopBottomMargin(informationMargin);
        if (TextUtils.isEmpty(privilegeData.getRestricted_min_amount()))
        {
            consumptionAmount.setBottomTitleText(mContext.getString(AppConfig.getInstance().getStringResId("g_subscription_unrestricted")));
        }
        else
        {
            consumptionAmount.setBottomTitleText(privilegeData.getRestricted_min_amount());
            consumptionAmount.setBottomSuffixText(mContext.getString(AppConfig.getInstance().getStringResId("g_subscription_dollarunit")));
        }

        // Items and separators alternate, giving five fields side by side.
        FormAdapter adapter = new FormAdapter();
        adapter.addField(dailyRedeem);
        adapter.addField(createSeparator());
        adapter.addField(monthlyRedeem);
        adapter.addField(createSeparator());
        adapter.addField(consumptionAmount);
        restrictionForm.setAdapter(adapter);
    }

    private InformationItem createInfoItem(String title)
    {
        InformationItem informationItem = new InformationItem(mContext).setTopTitleText(title)
                .setTopTitleTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorResId("common_detail_content_background_second_text")))
                .setTopTitleTextSize(R.dimen.detailTextSize)
                .setBottomTitleTextSize(R.dimen.detailTextSize)
                .setBottomSuffixTextSize(R.dimen.detailTextSize)
                .setBottomTitleTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorResId("common_detail_content_background_emphasize_text")))
                .setBottomSuffixTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorResId("common_detail_content_background_second_text")));

        // Zero width with weight 1 splits the row evenly among the items. With two separators of
        // weight 0.01, each item gets 1/3.02 of the space.
        LinearLayout.LayoutParams widthParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        int informationPadding = mContext.getResources().getDimensionPixelSize(R.dimen.informationPadding);
        informationItem.getRootLayout().setPadding(0, informationPadding, 0, informationPadding);
        informationItem.getRootLayout().setLayoutParams(widthParams);

        return informationItem;
    }

    private DividerField createSeparator()
    {
        final int separatorVerticalMargin = mContext.getResources().getDimensionPixelSize(R.dimen.separatorMargin);
        // Zero width with weight 0.01 makes the divider a thin vertical line taking a sliver of
        // the row, inset top and bottom by the separator margin.
        LinearLayout.LayoutParams separatorLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.01F);
        separatorLayoutParams.setMargins(0, separatorVerticalMargin, 0, separatorVerticalMargin);
        DividerField separator = new DividerField(mContext)
                .setBackgroundColor2(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorResId("common_detail_content_background_separate_line")));
        separator.getView().setLayoutParams(separatorLayoutParams);

        return separator;
    }

    private void bindPrivilegeData()
    {
        setNavTitleText(privilegeData.getTitle());
        titleText.setText(privilegeData.getTitle());

        // Empty HTML hides the whole content section instead of showing a blank web view.
        if (!TextUtils.isEmpty(privilegeData.getContent()))
        {
            AppUtils.loadHtml(mContext, contentWebView, privilegeData.getContent());
        }
        else
        {
            contentFrame.setVisibility(View.GONE);
        }

        CharSequence showAllStore;
        // The all-brands flag and the count come from fillStoreDetails, which runs before this
        // method.
        if (privilegeData.isAll_brands_avaliable())
        {
            showAllStore = getString(AppConfig.getInstance().getStringResId("subscriptionprivilegedetail_infostoreallbrands"));
        }
        else
        {
            String showPrice = getString(AppConfig.getInstance().getStringResId("subscriptionprivilegedetail_infostore"), privilegeData.getUsableStoreAmount());
            // Highlights the store count inside the formatted sentence in the emphasis colour.
            showAllStore = AppUtils.highlightText(ContextCompat.getColor(this, AppConfig.getInstance().getColorResId("common_detail_content_background_emphasize_text")), privilegeData.getUsableStoreAmount(),
                    showPrice, false);
        }
        storeInfoText.setText(showAllStore);
        storeLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (privilegeData != null)
                {
                    // Opens the store list for this privilege, using the id from the bound data
                    // rather than the intent.
                    RouterBuilder.getInstance().build(getString(R.string.availableStoreRoute))
                            .withInt("subscription_privilege_available_store_coupon_id", privilegeData.getPrivilegeId())
                            .navigation(mContext);
                }
            }
        });

        ImageHelper.loadImage(mContext, privilegeImage, privilegeData.getPrivilegeImageUrl());
        ImageHelper.loadRoundImage(mContext, brandImage, privilegeData.getBrandImageUrl(), true);
    }

    private void refreshIfReady()
    {
        // Called after every completion. The work happens only on the call that finds the list
        // empty.
        if (pendingRequests.isEmpty())
        {
            dismissProgressDialog();
            // Store fields are filled first because bindPrivilegeData reads them.
            // buildContentViews runs last, after every section's views are populated.
            if (privilegeData != null && !isErrorStatus())
            {
                fillStoreDetails();
                bindPrivilegeData();
                fillKeyValueItems();
                fillRestrictionItems();
                buildContentViews();
            }
        }
    }
}
