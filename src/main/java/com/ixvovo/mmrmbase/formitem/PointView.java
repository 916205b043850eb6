/*
 * Displays an optional image, a title, a point text with a unit text, and a description, all found
 * by id in point_view. Each setter changes one view and returns this view for chaining; nothing
 * besides the views themselves is kept between calls. Text size setters resolve a dimension
 * resource to pixels and skip 0, while text setters pass resource ids straight to the TextView.
 */
package com.ixvovo.mmrmbase.formitem;

import tw.com.beyondplaza.vip.R;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvovo.mmrmbase.helper.ImageHelper;

import app.adapter.FormField;

public class PointView extends FormField {

    private Context mContext;

    protected RelativeLayout mRootLayout;
    protected ImageView mPointImage;
    protected TextView mTitle;
    protected TextView mPoint;
    protected TextView mPointUnit;
    protected TextView mDescription;

    public PointView(Context context) {
        super(context);
        mContext = context;

        defineView();
    }

    /**
     * Runs in the constructor, and every setter depends on these fields, so each id must exist in
     * point_view.
     */
    private void defineView() {
        mRootLayout = getView().findViewById(R.id.rootLayout);
        mPointImage = getView().findViewById(R.id.pointImage);
        mTitle = getView().findViewById(R.id.title);
        mPoint = getView().findViewById(R.id.point);
        mPointUnit = getView().findViewById(R.id.pointUnit);
        mDescription = getView().findViewById(R.id.description);
    }

    public TextView getDescription() {
        return mDescription;
    }

    /**
     * Display only, so it never reports an error.
     */
    @Override
    public String getErrorMsg() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.point_view;
    }

    public TextView getPoint() {
        return mPoint;
    }

    public RelativeLayout getRootLayout() {
        return mRootLayout;
    }

    public TextView getTitle() {
        return mTitle;
    }

    /**
     * Sets the background on the root layout found by id, replacing any background the layout
     * declares.
     */
    public PointView setBackgroundDrawable(int backgroundResource) {
        mRootLayout.setBackgroundResource(backgroundResource);
        return this;
    }

    public PointView setBackgroundDrawable(Drawable background) {
        mRootLayout.setBackground(background);
        return this;
    }

    public PointView setDescriptionText(int textResource) {
        mDescription.setText(textResource);
        return this;
    }

    public PointView setDescriptionText(String textString) {
        mDescription.setText(textString);
        return this;
    }

    public PointView setDescriptionTextColor(int textColor) {
        mDescription.setTextColor(textColor);
        return this;
    }

    /**
     * Resolves the size to pixels and applies it with COMPLEX_UNIT_PX, so it is not scaled a
     * second time. A 0 id keeps the layout's size.
     */
    public PointView setDescriptionTextSize(int textSizeResource) {
        if (textSizeResource != 0) {
            mDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(textSizeResource));
        }
        return this;
    }

    public PointView setPadding(int left, int top, int right, int bottom) {
        mRootLayout.setPadding(left, top, right, bottom);
        return this;
    }

    /**
     * Setting an image also makes the image view visible. A 0 id leaves both the image and its
     * visibility unchanged, so hiding the image requires setPointImageVisibility(false).
     */
    public PointView setPointImageRes(int resourceId) {
        if (resourceId != 0) {
            setPointImageVisibility(true);
            mPointImage.setImageResource(resourceId);
        }
        return this;
    }

    /**
     * A null or empty URL does nothing. Otherwise the view is made visible and loading is handed
     * to ImageHelper with this view's context.
     */
    public PointView setPointImageUrl(String imageUrl) {
        if (!TextUtils.isEmpty(imageUrl)) {
            setPointImageVisibility(true);
            ImageHelper.loadImage(mContext, mPointImage, imageUrl);
        }
        return this;
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden image takes up no layout space.
     */
    public PointView setPointImageVisibility(boolean isVisible) {
        mPointImage.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * The id goes straight to setText with no 0 check, so it must be a real string resource; the
     * same holds for the other text setters here.
     */
    public PointView setPointText(int textResource) {
        mPoint.setText(textResource);
        return this;
    }

    public PointView setPointText(String textString) {
        mPoint.setText(textString);
        return this;
    }

    public PointView setPointTextColor(int textColor) {
        mPoint.setTextColor(textColor);
        return this;
    }

    public PointView setPointTextSize(int textSizeResource) {
        if (textSizeResource != 0) {
            mPoint.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(textSizeResource));
        }
        return this;
    }

    public PointView setPointUnitText(int textResource) {
        mPointUnit.setText(textResource);
        return this;
    }

    public PointView setPointUnitText(String textString) {
        mPointUnit.setText(textString);
        return this;
    }

    public PointView setPointUnitTextColor(int textColor) {
        mPointUnit.setTextColor(textColor);
        return this;
    }

    public PointView setPointUnitTextSize(int textSizeResource) {
        if (textSizeResource != 0) {
            mPointUnit.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(textSizeResource));
        }
        return this;
    }

    public PointView setTitleText(int textResource) {
        mTitle.setText(textResource);
        return this;
    }

    public PointView setTitleText(String textString) {
        mTitle.setText(textString);
        return this;
    }

    public PointView setTitleTextColor(int textColor) {
        mTitle.setTextColor(textColor);
        return this;
    }

    public PointView setTitleTextSize(int textSizeResource) {
        if (textSizeResource != 0) {
            mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(textSizeResource));
        }
        return this;
    }

}
