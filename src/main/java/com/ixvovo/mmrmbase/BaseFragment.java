/*
 * Abstract fragment base that inflates the subclass's layout, binds it with ButterKnife and router
 * injection, and styles optional shadow, empty and error views from AppConfig. Provider getters
 * look up implementations in RouterBuilder by route names held in string resources and cache each
 * one per fragment instance. setEmptyStatus and setErrorStatus show or hide the overlays and
 * record the page state in one int, which isEmptyStatus and isErrorStatus read. The shared
 * progress dialog is created in onViewCreated, so the show and dismiss helpers must not run before
 * then.
 */
package com.ixvovo.mmrmbase;

import appconfig.AppConfig;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixvovo.mmrmbase.provider.BaseBrandInfoProvider;
import com.ixvovo.mmrmbase.provider.BaseCMSSearchProvider;
import com.ixvovo.mmrmbase.provider.BaseCouponActivityInfoProvider;
import com.ixvovo.mmrmbase.provider.BaseMyCouponInfoProvider;
import com.ixvovo.mmrmbase.provider.BasePointActivityInfoProvider;
import com.ixvovo.mmrmbase.provider.BasePointInfoProvider;
import com.ixvovo.mmrmbase.provider.BaseStoreProvider;
import com.ixvovo.mmrmbase.provider.BaseVoucherInfoProvider;
import app.util.AppUtils;

import app.icon.SignalErrorIcon;

import app.util.AppUtils;

import router.RouterBuilder;

import textstyle.TextStyler;

public abstract class BaseFragment extends Fragment {

    /**
     * Assigned in onAttach and used for dialogs, network checks and the status-bar call, which
     * casts it to Activity, so the host must be an Activity.
     */
    protected Context mContext;
    private Unbinder mUnbinder;
    private View mRootView;
    private Dialog mProgressDialog;
    // 0: normal, 2: empty, 3: error
    private int mPageStatus;
    private View.OnClickListener mEmptyViewClickListener;
    private View.OnClickListener mErrorViewClickListener;
    /**
     * When true, a click on the overlay hides it after the listener runs; only the two-argument
     * listener setters change these flags.
     */
    private boolean mEmptyViewAutoDismiss;
    private boolean mErrorViewAutoDismiss;
    private BaseBrandInfoProvider mBrandInfoProvider;
    private BaseCMSSearchProvider mCMSSearchProvider;
    private BaseStoreProvider mStoreProvider;
    private BaseVoucherInfoProvider mVoucherInfoProvider;
    private BaseMyCouponInfoProvider mMyCouponInfoProvider;
    private BaseCouponActivityInfoProvider mCouponActivityInfoProvider;
    private BasePointInfoProvider mPointInfoProvider;
    private BasePointActivityInfoProvider mPointActivityInfoProvider;
    /**
     * Both stay null when the layout has no upShadowImage or downShadowImage;
     * setShadowImageVisibility then skips them.
     */
    private ImageView mUpShadowImage;
    private ImageView mDownShadowImage;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(getContentView(), container, false);

        // The Unbinder is kept so onDestroyView can release the bound views; bound fields are
        // usable only after this call.
        mUnbinder = ButterKnife.bind(this, mRootView);
        RouterBuilder.getInstance().inject(this);

        // These three steps search mRootView by id, so they must run after inflation.
        initShadowImageView();

        initBackgroundRootViewBackground();

        initAnotherStateView();

        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Rebuilt for each new view with an empty message; showProgressDialog and
        // dismissProgressDialog dereference it without a null check.
        mProgressDialog = newCommonProgressDialog("");
        AppUtils.setTransparentStatusBar(((Activity) mContext));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A showing dialog is dismissed here so it does not stay on screen after the fragment's
        // view is destroyed.
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();
        // Assumes onCreateView ran and set mUnbinder.
        mUnbinder.unbind();
    }

    /**
     * Layout resource to inflate; if its root carries the id rootView, it also gets the themed
     * background.
     */
    protected abstract int getContentView();

    protected BaseBrandInfoProvider getBrandInfoProvider() {
        // Lazy and cached: the first call resolves the route named by the string resource and
        // casts the result, and later calls return the same object.
        if (mBrandInfoProvider == null)
            mBrandInfoProvider = (BaseBrandInfoProvider) RouterBuilder.getInstance().route(getString(R.string.brandInfoProvider)).build();

        return mBrandInfoProvider;
    }

    protected BaseCMSSearchProvider getCMSSearchProvider() {
        if (mCMSSearchProvider == null)
            mCMSSearchProvider = (BaseCMSSearchProvider) RouterBuilder.getInstance().route(getString(R.string.cmsSearchProvider)).build();

        return mCMSSearchProvider;
    }

    protected BaseVoucherInfoProvider getVoucherInfoProvider() {
        // Unlike the other getters, this returns null when the route string resource is empty, so
        // callers must handle null.
        if (mVoucherInfoProvider == null && !TextUtils.isEmpty(getString(R.string.voucherInfoProvider)))
            mVoucherInfoProvider = (BaseVoucherInfoProvider) RouterBuilder.getInstance().route(getString(R.string.voucherInfoProvider)).build();

        return mVoucherInfoProvider;
    }

    protected View getRootView() {
        return mRootView;
    }

    protected void initBackgroundRootViewBackground() {
        // Only layouts whose root id is rootView get the theme's background_main color; other
        // roots keep their own background.
        if (mRootView.getId() == R.id.rootView) {
            mRootView.setBackgroundColor(AppConfig.getInstance().getColor("background_main"));
        }
    }

    protected void initShadowImageView() {
        mUpShadowImage = mRootView.findViewById(R.id.upShadowImage);
        mDownShadowImage = mRootView.findViewById(R.id.downShadowImage);
        if (mUpShadowImage != null)
            mUpShadowImage.setImageResource(AppConfig.getInstance().getDrawableId("img_common_shadow_up_n"));
        if (mDownShadowImage != null)
            mDownShadowImage.setImageResource(AppConfig.getInstance().getDrawableId("img_common_shadow_down_n"));
    }

    protected void initAnotherStateView() {
        View emptyView = mRootView.findViewById(R.id.emptyView);
        View errorView = mRootView.findViewById(R.id.errorView);

        if (emptyView != null) {
            emptyView.setBackgroundColor(AppConfig.getInstance().getTheme().getColor());

            TextView emptyViewTextView = emptyView.findViewById(R.id.emptyText);
            if (emptyViewTextView != null) {
                // Default empty text; setEmptyViewContent can replace it later.
                emptyViewTextView.setText(AppConfig.getInstance().getString("g_e_no_data_retry"));
                TextStyler.applyTextStyle(emptyViewTextView);
            }
        }
        if (errorView != null) {
            errorView.setBackgroundColor(AppConfig.getInstance().getTheme().getColor());

            TextView errorViewTextView = errorView.findViewById(R.id.errorText);
            ImageView errorViewImageView = errorView.findViewById(R.id.errorIcon);

            // Only the style is applied here; setErrorStatus chooses the text each time the view
            // is shown.
            if (errorViewTextView != null) {
                TextStyler.applyTextStyle(errorViewTextView);
            }
            if (errorViewImageView != null)
                errorViewImageView.setImageResource(SignalErrorIcon.getInstance().getSignalErrorIcon());
        }
    }

    protected BaseStoreProvider getStoreProvider() {
        if (mStoreProvider == null)
            mStoreProvider = (BaseStoreProvider) RouterBuilder.getInstance().route(getString(R.string.storeProvider)).build();
        return mStoreProvider;
    }

    protected BaseMyCouponInfoProvider getMyCouponInfoProvider() {
        if (mMyCouponInfoProvider == null) {
            mMyCouponInfoProvider = (BaseMyCouponInfoProvider) RouterBuilder.getInstance().route(getString(R.string.myCouponInfoProvider)).build();
        }
        return mMyCouponInfoProvider;
    }

    protected BaseCouponActivityInfoProvider getCouponActivityInfoProvider() {
        if (mCouponActivityInfoProvider == null) {
            mCouponActivityInfoProvider = (BaseCouponActivityInfoProvider) RouterBuilder.getInstance().route(getString(R.string.couponActivityInfoProvider)).build();
        }
        return mCouponActivityInfoProvider;
    }

    protected BasePointInfoProvider getPointInfoProvider() {
        if (mPointInfoProvider == null) {
            mPointInfoProvider = (BasePointInfoProvider) RouterBuilder.getInstance().route(getString(R.string.pointInfoProvider)).build();
        }
        return mPointInfoProvider;
    }

    protected BasePointActivityInfoProvider getPointActivityInfoProvider() {
        if (mPointActivityInfoProvider == null) {
            mPointActivityInfoProvider = (BasePointActivityInfoProvider) RouterBuilder.getInstance().route(getString(R.string.pointActivityInfoProvider)).build();
        }
        return mPointActivityInfoProvider;
    }

    public void showProgressDialog() {
        // Does nothing once the host activity is finished and avoids showing twice;
        // dismissProgressDialog uses the same finished check.
        if (!AppUtils.isActivityFinished(mContext) && !mProgressDialog.isShowing())
            mProgressDialog.show();
    }

    public void dismissProgressDialog() {
        if (!AppUtils.isActivityFinished(mContext) && mProgressDialog.isShowing())
            mProgressDialog.dismiss();
    }

    /**
     * 設置空畫面
     */
    public void setEmptyStatus(boolean isShow) {
        // getView is null before the view exists and after it is destroyed; the call then changes
        // neither the view nor mPageStatus.
        if (getView() != null) {
            View view = getView().findViewById(R.id.emptyView);
            if (isShow) {
                // Set even if the layout has no emptyView, so isEmptyStatus can report true while
                // nothing is visible.
                mPageStatus = 2;
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                    // The lambda reads the listener and auto-dismiss flag when clicked, so a
                    // listener set after the view is shown still applies.
                    view.setOnClickListener(v -> {
                        if (mEmptyViewClickListener != null) {
                            mEmptyViewClickListener.onClick(v);
                        }
                        if (mEmptyViewAutoDismiss) {
                            // Recursive call with false hides the view and sets the state back to
                            // 0.
                            setEmptyStatus(false);
                        }
                    });
                }
            } else {
                mPageStatus = 0;
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Searches mRootView rather than getView, so it works once onCreateView has inflated the
     * layout; icon is a drawable resource id.
     */
    public void setEmptyViewContent(int icon, String content) {
        View view = mRootView.findViewById(R.id.emptyView);
        if (view != null) {
            TextView contentTv = view.findViewById(R.id.emptyText);
            ImageView iconIv = view.findViewById(R.id.emptyIcon);
            if (contentTv != null) {
                contentTv.setText(content);
            }
            if (iconIv != null) {
                iconIv.setImageResource(icon);
            }
        }
    }

    /**
     * Leaves the auto-dismiss flag at its current value.
     */
    public void setOnEmptyViewClickListener(View.OnClickListener listener) {
        this.mEmptyViewClickListener = listener;
    }

    public void setOnEmptyViewClickListener(View.OnClickListener listener, boolean isAutoDismiss) {
        this.mEmptyViewClickListener = listener;
        this.mEmptyViewAutoDismiss = isAutoDismiss;
    }

    /**
     * 設置無網路畫面
     */
    public void setErrorStatus(boolean isShow) {
        if (getView() != null) {
            View view = getView().findViewById(R.id.errorView);
            if (isShow) {
                mPageStatus = 3;
                if (view != null) {

                    view.setVisibility(View.VISIBLE);

                    TextView errorTipTextView = view.findViewById(R.id.errorText);
                    // Example: with no network, isNetworkAvailable is false, so the
                    // g_e_connect_retry entry is used; with a network, g_e_network_retry is used.
                    String errorTipString = getString(!AppUtils.isNetworkAvailable(mContext) ? AppConfig.getInstance().getString("g_e_connect_retry") : AppConfig.getInstance().getString("g_e_network_retry"));
                    // Assumes every errorView contains errorText.
                    errorTipTextView.setText(errorTipString);

                    view.setOnClickListener(v -> {
                        if (mErrorViewClickListener != null) {
                            mErrorViewClickListener.onClick(v);
                        }
                        // Hides the overlay and sets the state back to 0 after the listener has
                        // run.
                        if (mErrorViewAutoDismiss) setErrorStatus(false);
                    });
                }
            } else {
                mPageStatus = 0;
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Leaves the auto-dismiss flag at its current value.
     */
    public void setOnErrorViewClickListener(View.OnClickListener listener) {
        this.mErrorViewClickListener = listener;
    }

    public void setOnErrorViewClickListener(View.OnClickListener listener, boolean isAutoDismiss) {
        this.mErrorViewClickListener = listener;
        this.mErrorViewAutoDismiss = isAutoDismiss;
    }

    public void setShadowImageVisibility(boolean isShowUp, boolean isShowDown) {
        // Each shadow is set on its own and a missing one is skipped; for example, (true, false)
        // shows the top shadow and hides the bottom one.
        if (mUpShadowImage != null)
            if (isShowUp) {
                mUpShadowImage.setVisibility(View.VISIBLE);
            } else {
                mUpShadowImage.setVisibility(View.GONE);
            }
        if (mDownShadowImage != null)
            if (isShowDown) {
                mDownShadowImage.setVisibility(View.VISIBLE);
            } else {
                mDownShadowImage.setVisibility(View.GONE);
            }
    }

    public boolean isEmptyStatus() {
        return mPageStatus == 2;
    }

    public boolean isErrorStatus() {
        return mPageStatus == 3;
    }

    private Dialog newCommonProgressDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // Inflated with a null parent, since the dialog supplies its own window.
        View progressView = getLayoutInflater().inflate(R.layout.progress_dialog, null);

        TextView progressTextView = progressView.findViewById(R.id.progressMessage);
        progressTextView.setText(message);

        builder.setView(progressView);
        // Not cancelable, so the back key cannot close it; only dismissProgressDialog or
        // onDestroyView removes it.
        builder.setCancelable(false);
        return builder.create();
    }

}
