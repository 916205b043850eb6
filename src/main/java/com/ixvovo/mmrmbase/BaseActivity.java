/*
 * An abstract base activity that builds the shared screen frame: content view, navigation bar,
 * empty/error/loading views, shadow images, a progress dialog, analytics, and debug dialogs opened
 * by a gesture. onCreate sets the content view first, because every init step after it finds its
 * views by id, and any view that is missing is skipped without error. The status setters and the
 * progress dialog share one page-status field, which the isErrorStatus and isEmptyStatus queries
 * read. Providers and the ViewModelProvider are built lazily on first request and then cached.
 * Results for request code 14 continue a pending navigation once the user is logged in, and
 * observeDefaultLiveData turns BaseViewModel events into dialogs, toasts, state views and login
 * checks.
 */
package com.ixvovo.mmrmbase;

import appconfig.AppConfig;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import app.icon.SignalErrorIcon;
import app.viewmodel.BaseViewModel;

import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.ixvovo.mmrmbase.common.BuildConfigManager;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.DebugInfoDialogContentHelper;
import com.ixvovo.mmrmbase.helper.FontScaleHelper;
import com.ixvovo.mmrmbase.helper.KeyguardHelper;
import com.ixvovo.mmrmbase.helper.LinkBlockHelper;
import com.ixvovo.mmrmbase.helper.PointReflectHelper;
import com.ixvovo.mmrmbase.helper.ProgressDialogHelper;
import com.ixvovo.mmrmbase.helper.SchemeHelper;
import com.ixvovo.mmrmbase.helper.TSWalletReflectHelper;
import com.ixvovo.mmrmbase.model.local.AlertMessage;
import com.ixvovo.mmrmbase.model.local.LoginCheckData;
import com.ixvovo.mmrmbase.model.local.LoginCheckWithMMRMLoginRetryData;
import com.ixvovo.mmrmbase.model.local.MMRMVMViewStatusEnum;
import com.ixvovo.mmrmbase.model.local.RequestErrorMessage;
import com.ixvovo.mmrmbase.model.local.SingleEvent;
import com.ixvovo.mmrmbase.model.local.ViewStateEnum;
import com.ixvovo.mmrmbase.provider.BaseBrandInfoProvider;
import com.ixvovo.mmrmbase.provider.BaseCMSSearchProvider;
import com.ixvovo.mmrmbase.provider.BaseCouponActivityInfoProvider;
import com.ixvovo.mmrmbase.provider.BaseMyCouponInfoProvider;
import com.ixvovo.mmrmbase.provider.BasePointActivityInfoProvider;
import com.ixvovo.mmrmbase.provider.BasePointInfoProvider;
import com.ixvovo.mmrmbase.provider.BaseStoreProvider;
import com.ixvovo.mmrmbase.provider.BaseVoucherInfoProvider;
import com.ixvovo.mmrmnetwork.model.LinkBean;
import com.ixvovo.wmacommonkit.widget.ActivityWidgetHelper;

import debug.dialog.DebugMenuDialog;
import debug.dialog.VersionInfoDialog;

import gesture.GestureListener;
import gesture.GestureTracker;

import textstyle.TextStyler;

import app.util.AppUtils;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import route.RouteRequest;

import router.RouterBuilder;

import timber.log.Timber;

/**
 * Subclasses supply their layout through getContentView, or a ready root view through
 * getContentViewWithViewBinding. Any view model passed to observeDefaultLiveData gets the standard
 * alert, toast, loading, status and login handling.
 */
public abstract class BaseActivity extends AppCompatActivity implements DefaultLiveDataObservable {

    /**
     * Used as the fragment tag whenever the debug version-info dialog is shown.
     */
    private static final String TAG = "BaseActivity";

    /**
     * Each provider field stays null until its getter first runs. The getter fills it from a
     * router request and then reuses it for the life of the activity.
     */
    private BaseStoreProvider mStoreProvider;
    private BaseCouponActivityInfoProvider mCouponActivityInfoProvider;
    private BaseVoucherInfoProvider mVoucherInfoProvider;
    private BasePointActivityInfoProvider mPointActivityInfoProvider;
    private BaseMyCouponInfoProvider mMyCouponInfoProvider;
    private BasePointInfoProvider mPointInfoProvider;
    private BaseBrandInfoProvider mBrandInfoProvider;
    private BaseCMSSearchProvider mCMSSearchProvider;

    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Holds the last non-empty name given to setGACurrentScreen. It stays null until then, and
     * getGACurrentScreenName reports that null as an empty string.
     */
    private String mCurrentScreenName;
    private ConstraintLayout mNavBarLayout;

    private ImageView mNavImageTitle;
    private TextView mNavTitle;
    private LinearLayout mNavLeftContainer;
    private LinearLayout mNavRightContainer;
    /**
     * Records only the views added through the addNav...Button methods, in the order they were
     * added. Views added to the containers directly through getNavLeftContainer or
     * getNavRightContainer are not recorded here. Nothing in this class removes entries.
     */
    private List<View> mNavLeftContainerChildren = new ArrayList<>();
    private List<View> mNavRightContainerChildren = new ArrayList<>();

    private ImageView mBackButton;

    private View.OnClickListener mEmptyViewClickListener;
    private View.OnClickListener mErrorViewClickListener;
    /**
     * When true, a tap on the error view first runs the listener, then hides the view and resets
     * the page status to 0. onCreate sets this to true.
     */
    private boolean mErrorViewAutoDismiss;
    /**
     * Same rule as the error flag, applied to the empty view. It also defaults to true in
     * onCreate.
     */
    private boolean mEmptyViewAutoDismiss;

    /**
     * The shared dialog comes from ProgressDialogHelper in onCreate and is nulled in onDestroy.
     * The null checks in showProgressDialog and dismissProgressDialog make both calls no-ops after
     * that.
     */
    private Dialog mProgressDialog;

    //1:loading,0:default,2:empty,3:error
    private int mPageStatus;

    /**
     * Set to this in onCreate. That happens after the nav bar, background, shadow and state views
     * are set up, but before the progress dialog and debug dialogs are built, which read it.
     */
    protected Context mContext;

    /**
     * Built in initSystemInfo. Its confirm button closes it and opens the debug bottom sheet.
     */
    private VersionInfoDialog mWMADebugInfoDialog;
    private DebugMenuDialog mWMADebugBottomSheetDialog;

    /**
     * Created in initGesture during onCreate. dispatchTouchEvent feeds it every touch event.
     */
    private GestureTracker mGesture;

    /**
     * Built on first call to getViewModelProvider and reused afterwards.
     */
    private ViewModelProvider mViewModelProvider;

    /**
     * A layout resource id. onCreate uses it only when getContentViewWithViewBinding returns null.
     */
    protected abstract int getContentView();

    /**
     * onCreate calls this twice, once to test for null and once to pass the result to
     * setContentView. An override that inflates a new view on each call therefore hands
     * setContentView the second inflated view.
     */
    @Nullable
    protected View getContentViewWithViewBinding() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view has to be in place before ButterKnife.bind and the init methods below,
        // since all of them look up views by id in the current layout.
        super.onCreate(savedInstanceState);
        if (getContentViewWithViewBinding() != null) {
            setContentView(getContentViewWithViewBinding());
        } else {
            setContentView(getContentView());
        }
        // Binding happens right after setContentView, so fields bound by annotation are ready
        // before the subclass code that follows super.onCreate.
        ButterKnife.bind(this);
        // Registers this activity with the router singleton before any route or provider request
        // is made from it.
        RouterBuilder.getInstance().register(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        initBaseNavBar();
        initBackgroundRootViewBackground();
        initShadowImageView();
        initAnotherStateView();
        // mContext becomes usable from here on. The progress dialog, the debug bottom sheet and
        // the error-text lookup all pass it on.
        mContext = this;
        mProgressDialog = ProgressDialogHelper.getInstance().getProgressDialog(mContext);
        ActivityWidgetHelper.attach(this);
        // Both auto-dismiss flags are forced to true here. A subclass that wants autoDismiss false
        // has to call the two-argument listener setters after super.onCreate, or this line
        // overwrites its choice.
        mErrorViewAutoDismiss = true;
        mEmptyViewAutoDismiss = true;
        // initBottomSheet must run before initSystemInfo, because the info dialog's confirm
        // handler shows the bottom sheet. initGesture runs last, so the dialog it opens already
        // exists.
        initBottomSheet();
        initSystemInfo();
        initGesture();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // When the app font config fixes the font scale, the base context is swapped for one
        // adjusted by FontScaleHelper before it is attached. Everything resolved through that
        // context then ignores the system font scale. getResources applies the same rule to the
        // resources object.
        newBase = AppConfig.getInstance().getFontConfig().isFixedFontScale() ?
                FontScaleHelper.changeActivityFontScale(newBase) : newBase;
        super.attachBaseContext(newBase);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // New intents are handed to AppConfig. The listener shows the progress dialog when loading
        // starts and dismisses it when loading finishes.
        AppConfig.getInstance().handleNewIntent(mContext, intent, new SchemeHelper.SchemeLoadListener() {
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

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Matches attachBaseContext: with a fixed font scale, each call returns resources adjusted
        // by FontScaleHelper, otherwise the normal resources.
        return AppConfig.getInstance().getFontConfig().isFixedFontScale() ? FontScaleHelper.changeActivityFontScale(this, res) : res;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the reference is dropped. After this, showProgressDialog and dismissProgressDialog
        // skip their work because of their null checks.
        mProgressDialog = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 14 acts only on RESULT_OK with non-null data, and only while LoginChecker
        // reports a login. Exactly one target is followed, in this order: route, then link JSON,
        // then scheme. For example, data carrying both target_route and target_link opens only the
        // route.
        if (requestCode == 14) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                String targetRoute = data.getStringExtra("target_route");
                // The flags extra defaults to 0 when absent. A value of 0 later skips withFlags,
                // so the route starts with default intent flags.
                int flags = data.getIntExtra("target_activity_flags", 0);
                String jsonLinkBeanString = data.getStringExtra("target_link");
                String jsonSchemeString = data.getStringExtra("target_scheme");
                Bundle bundle = data.getBundleExtra("target_activity_bundle");
                if (LoginChecker.isLogin(mContext)) {
                    if (!TextUtils.isEmpty(targetRoute)) {
                        // Three route keys, compared by string resource value, go to dedicated
                        // wallet and point helpers. Any other route key becomes a router request,
                        // with the bundle and flags attached only when present.
                        if (TextUtils.equals(targetRoute, getString(R.string.walletCardListRouteKey))) {
                            TSWalletReflectHelper.getInstance().openWalletCardListPage(mContext);
                        } else if (TextUtils.equals(targetRoute, getString(R.string.walletManageCardRouteKey))) {
                            TSWalletReflectHelper.getInstance().openWalletManageCardPage(mContext);
                        } else if (TextUtils.equals(targetRoute, getString(R.string.myPointRouteKey))) {
                            PointReflectHelper.getInstance().openMyPointPage(mContext);
                        } else {
                            RouteRequest request = RouterBuilder.getInstance().createRequest(targetRoute);
                            if (bundle != null) {
                                request.withBundle(bundle);
                            }
                            if (flags != 0) {
                                request.withFlags(flags);
                            }
                            request.start(mContext);
                        }
                    } else if (!TextUtils.isEmpty(jsonLinkBeanString)) {
                        // The link extra is parsed from JSON into a LinkBean with Gson.
                        // LinkBlockHelper then opens it, and its load listener shows and hides the
                        // progress dialog.
                        LinkBean linkBean = new Gson().fromJson(jsonLinkBeanString, LinkBean.class);
                        LinkBlockHelper.linkBlock(mContext, linkBean, new LinkBlockHelper.LinkBlockLoadListener() {
                            @Override
                            public void onStartLoad() {
                                showProgressDialog();
                            }

                            @Override
                            public void onFinishLoad() {
                                dismissProgressDialog();
                            }
                        }, true);
                    } else if (!TextUtils.isEmpty(jsonSchemeString)) {
                        // The scheme extra is passed as an unparsed string, with the same
                        // progress-dialog listener pattern.
                        SchemeHelper.openScheme(mContext, jsonSchemeString, new SchemeHelper.SchemeLoadListener() {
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
                }
            }
        } else if (requestCode == 2048) {
            // Request code 2048 is forwarded unchanged to KeyguardHelper, even when the result is
            // not OK or the data is null.
            KeyguardHelper.getInstance().result(requestCode, resultCode, data);
        }
    }

    /**
     * Holds the instance created in onCreate, so it is null if called earlier.
     */
    public FirebaseAnalytics getFirebaseAnalytics() {
        return mFirebaseAnalytics;
    }

    /**
     * 儲存目前GA的頁面名稱
     * */
    public void setGACurrentScreen(String screenName) {
        // A null or empty name is ignored: the stored name stays as it was and no event is logged.
        // Otherwise the name is stored and a SCREEN_VIEW event is logged with it as SCREEN_NAME.
        if (!TextUtils.isEmpty(screenName)) {
            mCurrentScreenName = screenName;
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
            logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
        }

    }

    /**
     * 取得目前GA的頁面名稱
     * */
    public String getGACurrentScreenName() {
        // Never returns null: an unset or empty name comes back as "".
        if (!TextUtils.isEmpty(mCurrentScreenName)) {
            return mCurrentScreenName;
        } else {
            return "";
        }
    }

    /**
     * Log an analytics event through Firebase Analytics
     */
    public void logEvent(@NonNull String event, @Nullable Bundle bundle) {
        // Relies on onCreate having set mFirebaseAnalytics.
        mFirebaseAnalytics.logEvent(event, bundle);
    }

    /**
     * 取得Provider instance，若無，則create instance 後回傳儲存起來的結果
     */
    protected BaseVoucherInfoProvider getVoucherInfoProvider() {
        // Unlike the other provider getters, this one creates the provider only when the voucher
        // key string is non-empty. With an empty key it returns null, and every call checks the
        // key again.
        if (mVoucherInfoProvider == null) {
            int resId = R.string.voucherProviderKey;
            if (!TextUtils.isEmpty(getString(resId))) {
                // The object returned by execute is cast straight to the provider type. A route
                // key bound to some other type throws ClassCastException here.
                mVoucherInfoProvider = (BaseVoucherInfoProvider) RouterBuilder.getInstance().createRequest(getString(resId)).execute();
            }
        }
        return mVoucherInfoProvider;
    }

    /**
     * 取得Provider instance，若無，則create instance 後回傳儲存起來的結果
     * */
    protected BaseCouponActivityInfoProvider getCouponActivityInfoProvider() {
        // Created on first call from the router request for the key string. If execute returns
        // null, the field stays null and the next call tries again. The getters below follow the
        // same pattern, each with its own key.
        if (mCouponActivityInfoProvider == null) {
            mCouponActivityInfoProvider = (BaseCouponActivityInfoProvider) RouterBuilder.getInstance().createRequest(getString(R.string.couponActivityProviderKey)).execute();
        }
        return mCouponActivityInfoProvider;
    }

    /**
     * 取得Provider instance，若無，則create instance 後回傳儲存起來的結果
     */
    protected BasePointActivityInfoProvider getPointActivityInfoProvider() {
        if (mPointActivityInfoProvider == null) {
            mPointActivityInfoProvider = (BasePointActivityInfoProvider) RouterBuilder.getInstance().createRequest(getString(R.string.pointActivityProviderKey)).execute();
        }
        return mPointActivityInfoProvider;
    }

    /**
     * 取得Provider instance，若無，則create instance 後回傳儲存起來的結果
     */
    protected BaseStoreProvider getStoreProvider() {
        if (mStoreProvider == null) {
            mStoreProvider = (BaseStoreProvider) RouterBuilder.getInstance().createRequest(getString(R.string.storeProviderKey)).execute();
        }
        return mStoreProvider;
    }

    /**
     * 取得Provider instance，若無，則create instance 後回傳儲存起來的結果
     */
    protected BaseMyCouponInfoProvider getMyCouponInfoProvider() {
        if (mMyCouponInfoProvider == null) {
            mMyCouponInfoProvider = (BaseMyCouponInfoProvider) RouterBuilder.getInstance().createRequest(getString(R.string.myCouponProviderKey)).execute();
        }
        return mMyCouponInfoProvider;
    }

    /**
     * 取得Provider instance，若無，則create instance 後回傳儲存起來的結果
     */
    protected BasePointInfoProvider getPointInfoProvider() {
        if (mPointInfoProvider == null) {
            mPointInfoProvider = (BasePointInfoProvider) RouterBuilder.getInstance().createRequest(getString(R.string.pointInfoProviderKey)).execute();
        }
        return mPointInfoProvider;
    }

    /**
     * 取得Provider instance，若無，則create instance 後回傳儲存起來的結果
     */
    protected BaseBrandInfoProvider getBrandInfoProvider() {
        if (mBrandInfoProvider == null) {
            mBrandInfoProvider = (BaseBrandInfoProvider) RouterBuilder.getInstance().createRequest(getString(R.string.brandInfoProviderKey)).execute();
        }
        return mBrandInfoProvider;
    }

    /**
     * 取得Provider instance，若無，則create instance 後回傳儲存起來的結果
     */
    protected BaseCMSSearchProvider getCMSSearchProvider() {
        if (mCMSSearchProvider == null) {
            mCMSSearchProvider = (BaseCMSSearchProvider) RouterBuilder.getInstance().createRequest(getString(R.string.cmsSearchProviderKey)).execute();
        }
        return mCMSSearchProvider;
    }

    /**
     * The provider wraps this activity's own ViewModelStore with an AndroidViewModelFactory built
     * on the Application. View models obtained here are scoped to this activity and must have a
     * constructor that factory can call.
     */
    public ViewModelProvider getViewModelProvider() {
        if (mViewModelProvider == null) {
            ViewModelStore viewModelStore = getViewModelStore();
            ViewModelProvider.AndroidViewModelFactory factory = new ViewModelProvider.AndroidViewModelFactory(getApplication());
            mViewModelProvider = new ViewModelProvider(viewModelStore, factory);
        }
        return mViewModelProvider;
    }

    public ImageView getNavBackButton() {
        return mBackButton;
    }

    public LinearLayout getNavLeftContainer() {
        return mNavLeftContainer;
    }

    /**
     * Returns the tracking list itself, not a copy, so changes made by a caller change what this
     * class records.
     */
    public List<View> getNavLeftButtonList() {
        return mNavLeftContainerChildren;
    }

    public LinearLayout getNavRightContainer() {
        return mNavRightContainer;
    }

    public List<View> getNavRightButtonList() {
        return mNavRightContainerChildren;
    }

    protected void initBaseNavBar() {
        // The nav bar is optional. When the layout has no navBar, every nav view field stays null
        // and each nav setter below does nothing.
        mNavBarLayout = findViewById(R.id.navBar);
        if (mNavBarLayout != null) {
            mNavBarLayout.setBackgroundColor(AppConfig.getInstance().getColor("common_navigation_bar_background"));
            mBackButton = mNavBarLayout.findViewById(R.id.navBack);
            mNavLeftContainer = mNavBarLayout.findViewById(R.id.navLeftContainer);
            mNavImageTitle = mNavBarLayout.findViewById(R.id.navImageTitle);
            mNavTitle = mNavBarLayout.findViewById(R.id.navTitle);
            mNavRightContainer = mNavBarLayout.findViewById(R.id.navRightContainer);
        }
        if (mBackButton != null) {
            mBackButton.setImageResource(AppConfig.getInstance().getDrawableId("btn_nav_back_std_n"));
            // The back arrow behaves exactly like the system back action, because it calls
            // onBackPressed.
            mBackButton.setOnClickListener(v->BaseActivity.this.onBackPressed());
        }

        if (mNavTitle != null) {
            mNavTitle.setTextColor(AppConfig.getInstance().getColor("common_navigation_bar_title_text"));
        }
    }

    protected void initShadowImageView() {
        // Each shadow image is optional and gets its drawable from AppConfig only if the layout
        // contains it.
        ImageView upShadowImageView = findViewById(R.id.shadowUp);
        ImageView downShadowImageView = findViewById(R.id.shadowDown);
        if (upShadowImageView != null) {
            upShadowImageView.setImageResource(AppConfig.getInstance().getDrawableId("img_common_shadow_up_n"));
        }

        if (downShadowImageView != null) {
            downShadowImageView.setImageResource(AppConfig.getInstance().getDrawableId("img_common_shadow_down_n"));
        }
    }

    protected void initBackgroundRootViewBackground() {
        View root = findViewById(R.id.backgroundRoot);
        if (root != null) {
            root.setBackgroundColor(AppConfig.getInstance().getColor("background_main"));
        }
    }

    /**
     * Both state views get the scheme background color. The empty text gets a default retry
     * message right away, but the error text only gets its style here. Its message is chosen later
     * in setErrorStatus, based on network state.
     */
    protected void initAnotherStateView() {
        View emptyView = findViewById(R.id.emptyView);
        View errorView = findViewById(R.id.errorView);

        if (emptyView != null) {
            emptyView.setBackgroundColor(AppConfig.getInstance().getColorScheme().getBackgroundColor());
            TextView emptyText = emptyView.findViewById(R.id.emptyText);
            if (emptyText != null) {
                emptyText.setText(AppConfig.getInstance().getStringText("g_e_no_data_retry"));
                TextStyler.applyTextStyle(emptyText);
            }
        }

        if (errorView != null) {
            errorView.setBackgroundColor(AppConfig.getInstance().getColorScheme().getBackgroundColor());
            TextView errorText = errorView.findViewById(R.id.errorText);
            ImageView signalIcon = errorView.findViewById(R.id.errorIcon);
            if (errorText != null) {
                TextStyler.applyTextStyle(errorText);
            }
            if (signalIcon!=null){
                signalIcon.setImageResource(SignalErrorIcon.getInstance().getSignalErrorIcon());
            }
        }
    }

    /**
     * This overload replaces only the listener and keeps the current auto-dismiss setting.
     */
    public void setOnEmptyViewClickListener(View.OnClickListener onEmptyViewClickListener) {
        mEmptyViewClickListener = onEmptyViewClickListener;
    }

    public void setOnEmptyViewClickListener(View.OnClickListener onEmptyViewClickListener, boolean autoDismiss) {
        mEmptyViewClickListener = onEmptyViewClickListener;
        mEmptyViewAutoDismiss = autoDismiss;
    }

    public void setOnErrorViewClickListener(View.OnClickListener onErrorViewClickListener) {
        mErrorViewClickListener = onErrorViewClickListener;
    }

    public void setOnErrorViewClickListener(View.OnClickListener onErrorViewClickListener, boolean autoDismiss) {
        mErrorViewClickListener = onErrorViewClickListener;
        mErrorViewAutoDismiss = autoDismiss;
    }

    /**
     * Changes only the message. The empty icon keeps whatever image it already had.
     */
    public void setEmptyViewContent(String message) {
        View emptyView = findViewById(R.id.emptyView);
        if (emptyView != null) {
            TextView emptyText = emptyView.findViewById(R.id.emptyText);
            if (emptyText != null) {
                emptyText.setText(message);
            }
        }
    }

    public void setEmptyViewContent(int iconResId, String message) {
        View emptyView = findViewById(R.id.emptyView);
        if (emptyView != null) {
            TextView emptyText = emptyView.findViewById(R.id.emptyText);
            ImageView emptyIcon = emptyView.findViewById(R.id.emptyIcon);
            if (emptyText != null) {
                emptyText.setText(message);
            }
            if (emptyIcon != null) {
                emptyIcon.setImageResource(iconResId);
            }
        }
    }

    /**
     * Despite its name, the flag controls visibility. True sets page status 1 and shows the
     * loading view with a do-nothing click listener, which makes the view clickable so it takes
     * the taps aimed at it. False hides the view and sets status 0, whatever the status was
     * before.
     */
    public void setLoadingStatus(boolean clickable) {
        View loadingView = findViewById(R.id.loadingView);
        if (clickable) {
            mPageStatus = 1;
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
                loadingView.setOnClickListener(v -> {

                });
            }
        } else {
            mPageStatus = 0;
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * True sets status 2 and shows the empty view with a fresh click handler. On each tap the
     * handler runs the stored listener first, then, if auto-dismiss is on, calls this method with
     * false, which hides the view and sets status 0. False hides the view and sets status 0.
     */
    public void setEmptyStatus(boolean clickable) {
        View emptyView = findViewById(R.id.emptyView);
        if (clickable) {
            mPageStatus = 2;
            if (emptyView != null) {
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setOnClickListener(v -> {
                    if (mEmptyViewClickListener != null) {
                        mEmptyViewClickListener.onClick(v);
                    }

                    if (mEmptyViewAutoDismiss) {
                        setEmptyStatus(false);
                    }
                });
            }
        } else {
            mPageStatus = 0;
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * True sets status 3, shows the error view and picks its message from network availability:
     * with no network, the "connect retry" text, otherwise the "network retry" text. Taps follow
     * the same listener-then-auto-dismiss order as the empty view.
     */
    public void setErrorStatus(boolean clickable) {
        View errorView = findViewById(R.id.errorView);
        if (clickable) {
            mPageStatus = 3;
            if (errorView != null) {
                errorView.setVisibility(View.VISIBLE);
                TextView errorText = errorView.findViewById(R.id.errorText);
                errorText.setText(!AppUtils.isNetworkAvailable(mContext) ? AppConfig.getInstance().getStringText("g_e_connect_retry") : AppConfig.getInstance().getStringText("g_e_network_retry"));
                errorView.setOnClickListener(v -> {
                    if (mErrorViewClickListener != null) {
                        mErrorViewClickListener.onClick(v);
                    }

                    if (mErrorViewAutoDismiss) {
                        setErrorStatus(false);
                    }
                });
            }
        } else {
            mPageStatus = 0;
            if (errorView != null) {
                errorView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Visibility is changed only when it differs from the requested state, and hidden means GONE,
     * so the back button takes no space in the nav bar.
     */
    public void setNavBackVisibility(boolean visible) {
        if (mBackButton != null) {
            if (visible && mBackButton.getVisibility() != View.VISIBLE) {
                mBackButton.setVisibility(View.VISIBLE);
            } else if (!visible && mBackButton.getVisibility() != View.GONE) {
                mBackButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     *
     * @param titleResId title image drawable res id
     */
    public void setNavTitleImage(@DrawableRes int titleResId) {
        if (mNavImageTitle != null) {
            mNavImageTitle.setImageDrawable(ContextCompat.getDrawable(this, titleResId));
        }
    }

    /**
     * Unlike the String overload, this one sets the text without the width adjustment done after
     * layout.
     */
    public void setNavTitleText(@StringRes int textResId) {
        if (mNavTitle != null) {
            mNavTitle.setText(textResId);
        }
    }

    /**
     * After setting the text, a one-time layout listener, removed as soon as it fires, measures
     * the space left for the title. That space is the screen width minus the visible left view and
     * minus the right container. The visible left view is the left container when the back button
     * is GONE, otherwise the back button. For example, with a 1080 px screen, a 144 px back button
     * and a 288 px right container, the available width is 648. An 800 px title is then pinned
     * between the two side views and narrowed to 648.
     */
    public void setNavTitleText(String text) {
        if (mNavTitle != null) {
            mNavTitle.setText(text);

            //Adjust the title width once the nav bar has been laid out
            mNavTitle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mNavTitle.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    try {
                        View showBackView = mBackButton.getVisibility() == View.GONE ? mNavLeftContainer : mBackButton;
                        int screenWidth = ScreenUtils.getScreenWidth((Activity) mContext);
                        int canUseWidth = screenWidth - showBackView.getWidth() - mNavRightContainer.getWidth();

                        //Title Width
                        int titleWidth = mNavTitle.getWidth();

                        //If title width > canUseWidth, constrain the title between the side views
                        if (titleWidth > canUseWidth) {
                            ConstraintSet constraintSet = new ConstraintSet();
                            constraintSet.clone(mNavBarLayout);
                            constraintSet.connect(mNavTitle.getId(), ConstraintSet.START, showBackView.getId(), ConstraintSet.END);
                            constraintSet.connect(mNavTitle.getId(), ConstraintSet.END, mNavRightContainer.getId(), ConstraintSet.START);
                            constraintSet.applyTo(mNavBarLayout);

                            mNavTitle.getLayoutParams().width = canUseWidth;
                        }
                    } catch (Exception e) {
                        // Any exception during the measuring, such as a missing nav view, is
                        // logged at debug level and the title keeps its current layout.
                        Timber.d(e);
                    }
                }
            });

        }
    }

    /**
     * Default nav title color comes from AppConfig color common_navigation_bar_title_text
     */
    public void setNavTitleTextColor(@ColorInt int textColor) {
        if (mNavTitle != null) {
            mNavTitle.setTextColor(textColor);
        }
    }

    /**
     * Default NavBar background color comes from AppConfig color common_navigation_bar_background
     */
    public void setNavBarBackgroundColor(@ColorInt int color) {
        if (mNavBarLayout != null) {
            mNavBarLayout.setBackgroundColor(color);
        }
    }

    /**
     * A resource id of 0 is ignored. The icon gets navItemPadding on all sides and is handed to
     * addNavRightButton(View), which records it and adds it to the container.
     */
    public void addNavRightButton(@DrawableRes int drawableResId, View.OnClickListener clickListener) {
        if (mNavRightContainer != null && drawableResId != 0) {
            ImageView rightIcon = new ImageView(this);
            rightIcon.setImageResource(drawableResId);
            int padding = getResources().getDimensionPixelSize(R.dimen.navItemPadding);
            rightIcon.setPadding(padding, padding, padding, padding);
            rightIcon.setOnClickListener(clickListener);
            addNavRightButton(rightIcon);
        }
    }

    /**
     * A null or empty caption is ignored. The text color comes from the AppConfig color id
     * common_navigation_bar_btn_text, and the text size is the navTextSize dimension applied in
     * raw pixels.
     */
    public void addNavRightButton(String caption, View.OnClickListener clickListener) {
        if (mNavRightContainer != null && !TextUtils.isEmpty(caption)) {
            int padding = getResources().getDimensionPixelSize(R.dimen.navItemPadding);
            TextView captionText = new TextView(this);
            captionText.setTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_navigation_bar_btn_text")));
            captionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.navTextSize));
            captionText.setText(caption);
            //If want each navBtn padding different you can add layoutParams
            captionText.setPadding(padding, padding, padding, padding);
            captionText.setOnClickListener(clickListener);
            addNavRightButton(captionText);
        }
    }

    /**
     * add nav right button
     * @param caption text
     * @param textColor text color of the button
     * @param clickListener is onClickListener
     */
    public void addNavRightButton(String caption, @ColorInt int textColor, View.OnClickListener clickListener) {
        // Same as the caption overload, but it uses the given color instead of the AppConfig
        // color.
        if (mNavRightContainer != null && !TextUtils.isEmpty(caption)) {
            int padding = getResources().getDimensionPixelSize(R.dimen.navItemPadding);
            TextView captionText = new TextView(this);
            captionText.setTextColor(textColor);
            captionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.navTextSize));
            captionText.setText(caption);
            //If want each navBtn padding different you can add layoutParams
            captionText.setPadding(padding, padding, padding, padding);
            captionText.setOnClickListener(clickListener);
            addNavRightButton(captionText);
        }
    }

    /**
     * Views are added to both the tracking list and the container in call order, so each new
     * button appears after the ones already there.
     */
    public void addNavRightButton(View view) {
        if (mNavRightContainer != null && view != null) {
            mNavRightContainerChildren.add(view);
            mNavRightContainer.addView(view);
        }
    }

    /**
     * Adding a left view always hides the back button. The title-width calculation then measures
     * the left container instead of the back button.
     */
    public void addNavLeftButton(View view) {
        if (mNavLeftContainer != null && view != null) {
            mNavLeftContainerChildren.add(view);
            mNavLeftContainer.addView(view);
            setNavBackVisibility(false);
        }
    }

    /**
     * A resource id of 0 is ignored. Otherwise the icon is padded like the right-side icons and
     * goes through addNavLeftButton, which also hides the back button.
     */
    public void addNavLeftButtonImage(@DrawableRes int drawableResId, View.OnClickListener clickListener) {
        if (mNavLeftContainer != null && drawableResId != 0) {
            ImageView leftIcon = new ImageView(this);
            leftIcon.setImageResource(drawableResId);
            int padding = getResources().getDimensionPixelSize(R.dimen.navItemPadding);
            leftIcon.setPadding(padding, padding, padding, padding);
            leftIcon.setOnClickListener(clickListener);
            addNavLeftButton(leftIcon);
        }
    }

    /**
     * Hidden means GONE, so the container takes no space in the nav bar.
     */
    public void setNavRightButtonContainerVisibility(boolean visible) {
        if (mNavRightContainer != null) {
            mNavRightContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
    public void setNavLeftButtonContainerVisibility(boolean visible) {
        if (mNavLeftContainer != null) {
            mNavLeftContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The sheet's content views come from getDebugBottomSheetDialogView, which passes mContext.
     * That is why this runs after mContext is set in onCreate.
     */
    public void initBottomSheet() {
        mWMADebugBottomSheetDialog = new DebugMenuDialog(this);
        mWMADebugBottomSheetDialog.init(getDebugBottomSheetDialogView());
    }

    public void initSystemInfo() {
        // The dialog shows the version name, the build type and the lines returned by
        // getDebugInfoList, all read once, when onCreate runs.
        mWMADebugInfoDialog = VersionInfoDialog.newInstance(BuildConfigManager.getVersionName(),  BuildConfigManager.getBuildType(), getDebugInfoList());
        mWMADebugInfoDialog.setListener(new VersionInfoDialog.Listener() {
            @Override
            public void onCancel() {
                mWMADebugInfoDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                // Confirming closes the info dialog and then opens the debug bottom sheet built in
                // initBottomSheet.
                mWMADebugInfoDialog.dismiss();
                mWMADebugBottomSheetDialog.show2();
            }
        });
    }

    public void initGesture() {
        mGesture = new GestureTracker();
        mGesture.setListener(new GestureListener() {
             @Override
             public void onDown(MotionEvent event) {

             }

             @Override
             public void onMove(MotionEvent event) {

             }

             @Override
             public void onUp(MotionEvent event) {

             }

             // Only this callback acts. In debug builds, when another finger touches down and the
             // pointer count goes above 3, the version-info dialog opens. For example, three
             // fingers already down and a fourth touching gives a count of 4, which opens it.
             @Override
             public void onPointerDown(MotionEvent event) {
                if (BuildConfigManager.isDebug()) {
                    if (event.getPointerCount() > 3) {
                        mWMADebugInfoDialog.show(getSupportFragmentManager(), TAG);
                    }
                }
             }

             @Override
             public void onPointerUp(MotionEvent event, int index) {

             }

             @Override
             public void onCancel(MotionEvent event) {

             }

             @Override
             public void onLongPress(MotionEvent event) {

             }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch is sent to the gesture tracker before normal dispatch. Its return value is
        // ignored, so gesture tracking never consumes an event.
        mGesture.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Public and overridable, so a subclass can supply its own debug sheet entries.
     * initBottomSheet reads it once during onCreate.
     */
    public List<View> getDebugBottomSheetDialogView() {
        return DebugInfoDialogContentHelper.getInstance().getBottomSheetViewList(mContext, mWMADebugBottomSheetDialog);
    }

    public List<String> getDebugInfoList() {
        return DebugInfoDialogContentHelper.getInstance().getDebugInfoList();
    }

    /**
     * Shows the info dialog directly, without the debug-build check used by the gesture path.
     */
    public void showDebugInfoDialog() {
        mWMADebugInfoDialog.show(getSupportFragmentManager(), TAG);
    }

    /**
     * Both status queries read the page-status field, not the actual visibility of the views.
     */
    public boolean isErrorStatus() {
        return mPageStatus == 3;
    }

    public boolean isEmptyStatus() {
        return mPageStatus == 2;
    }

    /**
     * Builds a dialog that the user cannot cancel, from the common progress layout, with its
     * message text set to the given string.
     */
    private Dialog newCommonProgressDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.common_progress_dialog, null, false);
        ((TextView) view.findViewById(R.id.progressMessage)).setText(message);
        builder.setView(view);
        builder.setCancelable(false);
        return builder.create();
    }

    /**
     * Does nothing once the activity is finishing or the dialog is not showing. The page status is
     * reset to 0 only if it was 1 (loading), so an empty or error status set meanwhile is kept.
     */
    public void dismissProgressDialog() {
        if (!AppUtils.isActivityFinished(mContext)) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                if (mPageStatus == 1) {
                    mPageStatus = 0;
                }

                mProgressDialog.dismiss();
            }
        }
    }

    /**
     * Shows the dialog only when it is not already showing and the activity is not finishing. It
     * sets page status 1, replacing any empty or error status.
     */
    public void showProgressDialog() {
        if (!AppUtils.isActivityFinished(mContext)) {
            if (mProgressDialog != null && !mProgressDialog.isShowing()) {
                mPageStatus = 1;
                mProgressDialog.show();
            }
        }
    }

    /**
     * Each observer uses this activity as its lifecycle owner, so updates arrive only while it is
     * active and observation ends when it is destroyed. Error messages go to a toast, not to a
     * dialog.
     */
    @Override
    public void observeDefaultLiveData(BaseViewModel baseViewModel) {
        baseViewModel.getAlertMessage().observe(this, this::handleAlertMessage);
        baseViewModel.getErrorMessage().observe(this, this::handleToastMessage);
        baseViewModel.getLoadingState().observe(this, this::handleViewState);
        baseViewModel.getViewStatus().observe(this, this::handleViewStatus);

        baseViewModel.getLoginRetryResult().observe(this, this::handleLoginWithMMRMLoginRetry);
        baseViewModel.getLoginResult().observe(this, this::handleLoginCheckerWithRouteData);
    }

    /**
     * A null event content skips everything. The default hint title replaces an empty title, but
     * only the common dialog uses the title: a RequestErrorMessage goes to the request-failure
     * dialog with just its api-failure flag and its message.
     */
    public void handleAlertMessage(SingleEvent<AlertMessage> alertMessageEvent) {
        AlertMessage mAlertMessage = alertMessageEvent.getContentIfNotHandled();
        String title = null;
        if (mAlertMessage != null) {
            title = TextUtils.isEmpty(mAlertMessage.getTitle()) ? getString(AppConfig.getInstance().getStringText("g_hint")) : mAlertMessage.getTitle();
            if (mAlertMessage instanceof RequestErrorMessage) {
                Utility.showRequestFailureDialog(mContext, ((RequestErrorMessage) mAlertMessage).isApiFailure(), mAlertMessage.getMessage());
            } else {
                Utility.showCommonDialog(mContext, title, mAlertMessage.getMessage(), "", null);
            }
        }
    }

    /**
     * A value of 0 dismisses the progress dialog and 1 shows it. Any other value changes nothing.
     */
    public void handleViewState(@ViewStateEnum.ViewStateEnumDef int viewState) {
        if (viewState == 0) {
            dismissProgressDialog();
        }

        if (viewState == 1) {
            showProgressDialog();
        }
    }

    /**
     * Each call applies both views: 2 shows error, 1 shows empty, any other value hides both. The
     * view being hidden is updated first, so the status of the shown view is the one kept.
     */
    public void handleViewStatus(@MMRMVMViewStatusEnum.MMRMVMViewStatusEnumDef int viewStatus) {
        if (viewStatus == 2) {
            setEmptyStatus(false);
            setErrorStatus(true);
        } else {
            setErrorStatus(false);
            setEmptyStatus(viewStatus == 1);
        }
    }

    /**
     * 當整個Activity跟他裡面所有的View都處於透明效果時要做的
     * @param transparentView Activity功能區背景
     * @param bodyView 設為透明的內容View
     */
    public void setTransparentNavigationAndStatusTextColor(View transparentView, View bodyView) {
        bodyView.setAlpha(0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AppUtils.applyStatusBarPadding((Activity) mContext, transparentView);
            AppUtils.clearLightStatusBar(mContext);

            // When the layout config enables it, the statusBarPadding view is painted black and
            // resized to the status-bar height. The light-status-bar flag is cleared from the
            // decor view, and the transparent view stops fitting system windows, so the padding
            // view alone covers the status-bar area.
            if (AppConfig.getInstance().getLayoutConfig().isParallaxImageDetailStatusBarPaddingEnabled()) {
                View v = findViewById(R.id.statusBarPadding);
                v.setBackgroundColor(AppConfig.getInstance().getColor("fixed_black"));
                View decorView = getWindow().getDecorView();
                int uiOptions = decorView.getSystemUiVisibility();
                uiOptions &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                decorView.setSystemUiVisibility(uiOptions);
                transparentView.setFitsSystemWindows(false);
                v.getLayoutParams().height = Utility.getStatusBarHeight(mContext);
            }
        }
    }

    /**
     * Pads the nav bar by the status-bar height and makes its background transparent. It does
     * nothing when the layout has no nav bar.
     */
    public void setNavTransparent() {
        if (mNavBarLayout != null) {
            AppUtils.applyStatusBarPadding(this, mNavBarLayout);
            mNavBarLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        }
    }

    /**
     * 設定陰影圖片顯示
     */
    public void setShadowImageVisibility(boolean up, boolean down) {
        // Each shadow is handled on its own. Hidden means GONE, and a shadow missing from the
        // layout is skipped.
        ImageView upImageView = findViewById(R.id.shadowUp);
        ImageView downImageView = findViewById(R.id.shadowDown);
        if (upImageView != null) {
            if (up) {
                upImageView.setVisibility(View.VISIBLE);
            } else {
                upImageView.setVisibility(View.GONE);
            }
        }

        if (downImageView != null) {
            if (down) {
                downImageView.setVisibility(View.VISIBLE);
            } else {
                downImageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The message is shown once as a short toast. Null event content shows nothing.
     */
    public void handleToastMessage(SingleEvent<AlertMessage> toastMessageEvent) {
        AlertMessage mToastMessage = toastMessageEvent.getContentIfNotHandled();
        if (mToastMessage != null) {
            Toast.makeText(mContext, mToastMessage.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Passes the event's retry listener and show-failure flag to LoginChecker's third-party login
     * check.
     */
    public void handleLoginWithMMRMLoginRetry(SingleEvent<LoginCheckWithMMRMLoginRetryData> loginCheckWithMMRMLoginRetryDataSingleEvent) {
        LoginCheckWithMMRMLoginRetryData loginCheckWithMMRMLoginRetryData = loginCheckWithMMRMLoginRetryDataSingleEvent.getContentIfNotHandled();
        if (loginCheckWithMMRMLoginRetryData != null) {
            LoginChecker.loginCheckWithThirdPartyCheck(mContext, loginCheckWithMMRMLoginRetryData.getLoginRetryListener(), loginCheckWithMMRMLoginRetryData.isShowFailureMessage());
        }
    }

    /**
     * Passes the event's LoginCheckData unchanged to LoginChecker.loginCheck.
     */
    public void handleLoginCheckerWithRouteData(SingleEvent<LoginCheckData> loginCheckDataSingleEvent) {
        LoginCheckData loginCheckData = loginCheckDataSingleEvent.getContentIfNotHandled();
        if (loginCheckData != null) {
            LoginChecker.loginCheck(mContext, loginCheckData);
        }
    }
}
