/*
 * Builds a popup dialog from a fixed frame layout and three subclass layouts. The constructor
 * first inflates the frame and sets it as the dialog content in initView, then inflateLayout fills
 * the header, content and optional footer containers from the subclass layout ids. Subclasses
 * reach the containers through the protected getters to bind their views, and callers open the
 * dialog with show.
 */
package com.ixvovo.mmrmbase.widget;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;


/**
 * Dialog shell with a close button, a header, a scrolling content area and an optional footer;
 * subclasses supply the layout ids.
 */
public abstract class PointPopupRootView {

    private Context mContext;
    private Dialog mDialog;
    private View mRootLayout;
    private ImageView mBtnClose;
    private FrameLayout mHeaderContainer;
    private ScrollView mContentContainer;
    private View mFooterDivider;
    private FrameLayout mFooterContainer;

    public PointPopupRootView(Context context) {
        mContext = context;
        // initView must run first: inflateLayout adds children to the containers it looks up.
        initView();
        inflateLayout();
    }

    /**
     * Called from the constructor, so the abstract layout-id getters run before subclass fields
     * are initialised; they should return constants.
     */
    private void inflateLayout() {
        // Inflating with the container as parent but attachToRoot false lets the layout's own
        // layout params apply before the view is added by hand.
        View headerView = LayoutInflater.from(mContext).inflate(getHeaderLayoutId(), mHeaderContainer, false);
        mHeaderContainer.addView(headerView);
        // A ScrollView takes only one direct child, so the content layout must go in as a single
        // view and nothing else may be added to getContentContainer.
        View contentView = LayoutInflater.from(mContext).inflate(getContentLayoutId(), mContentContainer, false);
        mContentContainer.addView(contentView);
        // A zero footer id keeps the footer and its divider hidden, as the layout leaves them; any
        // other id shows both.
        if (getFooterLayoutId() != 0) {
            mFooterDivider.setVisibility(View.VISIBLE);
            mFooterContainer.setVisibility(View.VISIBLE);
            // Footer id is read a second time here, so the getter must return the same value on
            // each call.
            View footerView = LayoutInflater.from(mContext).inflate(getFooterLayoutId(), mFooterContainer, false);

            mFooterContainer.addView(footerView);
        }
    }

    private void initView() {
        // The dialog uses the app's dialogTheme style; the close icon and the footer line colour
        // are looked up by name in AppConfig.
        mDialog = new Dialog(mContext, R.style.dialogTheme);
        mRootLayout = View.inflate(mContext, R.layout.layout_point_popup, null);
        mBtnClose = mRootLayout.findViewById(R.id.idClose);
        mHeaderContainer = mRootLayout.findViewById(R.id.idHeaderContainer);
        mContentContainer = mRootLayout.findViewById(R.id.idContentContainer);
        mFooterDivider = mRootLayout.findViewById(R.id.idFooterDivider);
        mFooterContainer = mRootLayout.findViewById(R.id.idFooterContainer);
        // Content view is set before the layout ids are inflated; the containers are filled later
        // inside the already attached root.
        mDialog.setContentView(mRootLayout);
        mBtnClose.setImageResource(AppConfig.getInstance().drawableResId("btn_nav_close_darkbg_n"));
        mFooterDivider.setBackgroundColor(AppConfig.getInstance().colorValue("common_popup_check_content_foreground_separate_line"));

        // Closing only dismisses the dialog; the object keeps its views, so show can open it
        // again.
        mBtnClose.setOnClickListener((View v) -> {
            mDialog.dismiss();
        });
    }

    public abstract int getHeaderLayoutId();

    public abstract int getContentLayoutId();

    /**
     * @return return zero if no footer
     */
    public abstract int getFooterLayoutId();

    protected FrameLayout getHeaderContainer() {
        return mHeaderContainer;
    }

    /**
     * Returns the ScrollView itself; the content view inflated above is its only child.
     */
    protected ScrollView getContentContainer() {
        return mContentContainer;
    }

    protected FrameLayout getFooterContainer() {
        return mFooterContainer;
    }

    protected Context getContext() {
        return mContext;
    }

    public View getRootLayout() {
        return mRootLayout;
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public void show() {
        // Guards against calling show on a dialog that is already visible.
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }
}
