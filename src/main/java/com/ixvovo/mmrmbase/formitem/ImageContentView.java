/*
 * Abstract form row that shows a subclass-supplied image on the left and a subclass-supplied
 * content view in a container, with an optional indicator icon and one click handler for the whole
 * row. The constructor finds the container views in the inflated layout, then asks the subclass
 * for its content and left image views and inserts them. The setters return this so calls can be
 * chained.
 */
package com.ixvovo.mmrmbase.formitem;

import tw.com.beyondplaza.vip.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.adapter.FormField;


public abstract class ImageContentView extends FormField {

    protected Context mContext;

    protected ConstraintLayout mRootLayout;
    protected FrameLayout mLeftImageContainer;
    protected FrameLayout mContentViewContainer;
    protected ImageView mIndicator;

    /**
     * defineView must run before initView, because initView adds children to the containers it
     * looks up. Both subclass callbacks run inside this constructor, before any subclass field
     * initializers, so they cannot rely on subclass fields.
     */
    public ImageContentView(Context context) {
        super(context);
        mContext = context;
        defineView();
        initView();
    }

    @Override
    public String getErrorMsg() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.image_content_view;
    }

    public ConstraintLayout getRootLayout() {
        return mRootLayout;
    }

    public FrameLayout getLeftImageContainer() {
        return mLeftImageContainer;
    }

    public FrameLayout getContentViewContainer() {
        return mContentViewContainer;
    }

    /**
     * Edits the container's existing ConstraintLayout params in place. A ratio such as "1:1" makes
     * the left image area square.
     */
    public ImageContentView setLeftImageRatio(String ratio) {
        ((ConstraintLayout.LayoutParams)mLeftImageContainer.getLayoutParams()).dimensionRatio = ratio;
        return this;
    }

    public abstract ImageContentView setImageResource(int resId);

    public abstract ImageContentView setImageBitmap(Bitmap bitmap);

    public ImageContentView setIndicatorVisibility(boolean show) {
        mIndicator.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * A resId of 0 is ignored, so the indicator keeps its current visibility and image. Any other
     * id also makes the indicator visible.
     */
    public ImageContentView setIndicatorImage(int resId) {
        if (resId != 0) {
            setIndicatorVisibility(true);
            mIndicator.setImageResource(resId);
        }

        return this;
    }

    /**
     * A null listener is skipped, so an earlier listener stays attached.
     */
    public ImageContentView setItemClickListener(View.OnClickListener listener) {
        if (listener != null) {
            mRootLayout.setOnClickListener(listener);
        }

        return this;
    }

    public abstract View getLeftImageView();

    public abstract View getContentView();

    private void defineView() {
        mRootLayout = (ConstraintLayout)getView().findViewById(R.id.root_layout);
        mLeftImageContainer = (FrameLayout)getView().findViewById(R.id.image_content_view_left_image_container);
        mIndicator = (ImageView)getView().findViewById(R.id.indicator);
        mContentViewContainer = (FrameLayout)getView().findViewById(R.id.image_content_view_content_container);
    }

    private void initView() {
        mContentViewContainer.addView(getContentView());
        // getLeftImageView is called twice, once for the check and once for the add, so it must
        // return the same view each time. When it returns null, an empty ImageView fills the slot.
        if (getLeftImageView() != null) {
            mLeftImageContainer.addView(getLeftImageView());
        }
        else {
            ImageView image = new ImageView(mContext);
            mLeftImageContainer.addView(image);
        }
    }

}
