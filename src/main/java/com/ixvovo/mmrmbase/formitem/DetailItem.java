/*
 * Shows a rounded-rectangle row with a title and optional left and right images as a form item.
 * Both constructors find the child views, then initView installs a GradientDrawable as the row
 * background and sets the default title colour from the app colour config. Fluent setters adjust
 * that drawable, the images, the text and the spacing, and return this for chaining. The item
 * never reports a validation error.
 */
package com.ixvovo.mmrmbase.formitem;

import appconfig.AppConfig;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixvovo.mmrmbase.R;

import app.adapter.FormField;

public class DetailItem extends FormField {

    protected FrameLayout mContainer;
    protected RelativeLayout mRootLayout;
    protected ImageView mLeftImage;
    protected ImageView mRightImage;
    protected TextView mTitle;

    /**
     * The single drawable behind the row; setBackgroundColor changes its fill while keeping the
     * corner radius set in initView.
     */
    private GradientDrawable mGradientDrawable = new GradientDrawable();
    private Context mContext;

    public DetailItem(Context context) {
        super(context);
        this.mContext = context;
        defineView();
        initView();
    }

    public DetailItem(Context context, String jsonString) {
        super(context, jsonString);
        this.mContext = context;
        defineView();
        initView();
    }

    /**
     * findViewById
     */
    private void defineView() {
        mContainer = getView().findViewById(R.id.container);
        mRootLayout = getView().findViewById(R.id.rootLayout);
        mLeftImage = getView().findViewById(R.id.iv_detailItem_leftImage);
        mTitle = getView().findViewById(R.id.tv_detailItem_title);
        mRightImage = getView().findViewById(R.id.iv_detailItem_rightImage);

    }

    /**
     * 預設樣式
     */
    private void initView() {
        mGradientDrawable.setShape(GradientDrawable.RECTANGLE);
        mGradientDrawable.setCornerRadius(mContext.getResources().getDimensionPixelSize(R.dimen.detailitem_cornerRadius));
        mRootLayout.setBackground(mGradientDrawable);
        // Default title colour from the app config; setTitleTextColor overrides it.
        mTitle.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_detailitem;
    }

    @Override
    public String getErrorMsg() {
        return null;
    }

    /**
     * View客製化 - 設定背景顏色
     */
    public DetailItem setBackgroundColor(int color) {

        // Colouring the drawable rather than the layout keeps the rounded corners from initView.
        mGradientDrawable.setColor(color);
        return this;
    }

    /**
     * View客製化 - 左方圖片
     */
    public DetailItem setLeftImage(int resId) {
        // A resource id of 0 means no image: the call is ignored and visibility stays as it was.
        if (resId != 0) {
            setLeftImageVisibility(true);
            mLeftImage.setImageDrawable(ContextCompat.getDrawable(mContext, resId));
        }
        return this;
    }

    /**
     * View客製化 - 左方圖片
     */
    public DetailItem setLeftImageVisibility(boolean show) {
        mLeftImage.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * View客製化 - 上下邊距
     */
    public DetailItem setMargin(int left, int top, int right, int bottom) {
        // The margin is done as padding on the outer container, so the rounded background stays
        // inside it.
        mContainer.setPadding(left, top, right, bottom);
        return this;
    }

    /**
     * View客製化 - OnClick事件
     */
    public DetailItem setOnClickListener(View.OnClickListener onClickListener) {
        mRootLayout.setOnClickListener(onClickListener);
        return this;
    }

    /**
     * View客製化 - padding
     */
    public DetailItem setPadding(int left, int top, int right, int bottom) {
        mRootLayout.setPadding(left, top, right, bottom);
        return this;
    }

    /**
     * View客製化 - 右方圖片
     */
    public DetailItem setRightImage(int resId) {
        if (resId != 0) {
            setRightImageVisibility(true);
            mRightImage.setImageDrawable(ContextCompat.getDrawable(mContext, resId));
        }
        return this;
    }

    /**
     * View客製化 - 右方圖片
     */
    public DetailItem setRightImageVisibility(boolean show) {
        mRightImage.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * View客製化 - 標題文字
     */
    public DetailItem setTitleText(int text) {
        // Setting text also forces the title visible.
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(text);
        return this;
    }

    /**
     * View客製化 - 標題文字
     */
    public DetailItem setTitleText(String text) {
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(text);
        return this;
    }

    public DetailItem setTitleTextColor(int color) {
        mTitle.setTextColor(color);
        return this;
    }

    public DetailItem setTitleTextSize(int resId) {
        // resId is a dimension resource id; 0 is ignored, and the pixel value is applied in px
        // units.
        if (resId != 0) {
            mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(resId));
        }
        return this;
    }
}
