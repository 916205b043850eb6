/*
 * A tappable item with an image, a title and a badge, whose image and title colour follow a
 * selected flag. Normal and selected image ids and text colours are stored by their setters, and
 * each of these setters, like setIsSelected, calls updateIsSelected so the view at once shows the
 * set for the current state. The background is a GradientDrawable owned by the button, so the
 * colour and corner-radius setters change that drawable rather than replacing it. Setters return
 * this for chaining.
 */
package com.ixvovo.mmrmbase.formitem;

import appconfig.AppConfig;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.backdrop.DrawableFactory;

import com.ixvovo.mmrmbase.R;
import com.ixvovo.mmrmbase.helper.ImageHelper;

import app.adapter.FormField;

public class FunctionButton extends FormField {

    protected LinearLayout mRootLayout;
    protected ImageView mImage;
    protected TextView mBadge;
    protected TextView mTitle;

    private boolean mIsBadgeVisibility = false;
    private boolean mIsSelected = false;
    /**
     * A value of 0 means unset, and then the state change leaves the shown image alone.
     */
    private int mNormalImageResId;
    private int mSelectedImageResId;
    /**
     * Null until set; a null colour leaves the title colour untouched when the state is applied.
     */
    private Integer mNormalTextColor;
    private Integer mSelectedTextColor;
    private GradientDrawable mBackgroundDrawable;
    private Context mContext;

    public FunctionButton(Context context) {
        super(context);

        // Views are found first because the lines below style them.
        defineView();
        this.mContext = context;
        mBackgroundDrawable = new GradientDrawable();
        mRootLayout.setBackground(mBackgroundDrawable);

        // The badge gets a rounded box background and white text from the app colour config.
        mBadge.setBackground(DrawableFactory.getInstance().roundedLightBox());
        mBadge.setTextColor(AppConfig.getInstance().getColor("fixed_white"));
        mTitle.setBackgroundColor(Color.TRANSPARENT);

    }

    /**
     * findViewById
     */
    private void defineView() {
        mRootLayout = getView().findViewById(R.id.rootLayout);
        mImage = getView().findViewById(R.id.iv_functionbutton_image);
        mBadge = getView().findViewById(R.id.tv_barcodeview_badge);
        mTitle = getView().findViewById(R.id.tv_detailItem_title);
    }

    /**
     * Picks the image and colour for the current state. An unset image id of 0 keeps the shown
     * image, and a null colour returns early so the title keeps its colour; for example, selected
     * with mSelectedImageResId 0 and mSelectedTextColor null changes nothing.
     */
    private void updateIsSelected() {
        Integer newTextColor;
        if (mIsSelected) {
            if (mSelectedImageResId != 0) {
                mImage.setImageResource(mSelectedImageResId);
            }
            newTextColor = mSelectedTextColor;
        } else {
            if (mNormalImageResId != 0) {
                mImage.setImageResource(mNormalImageResId);
            }
            newTextColor = mNormalTextColor;
        }
        if (newTextColor == null) {
            return;
        }
        mTitle.setTextColor(newTextColor);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_functionbutton;
    }

    @Override
    public String getErrorMsg() {
        return null;
    }

    public GradientDrawable getBackgroundDrawable() {
        return mBackgroundDrawable;
    }

    /**
     * Reports the last value passed to setBadgeNumberVisibility, false by default, not the view's
     * own visibility.
     */
    public boolean getBadgeNumberVisibility() {
        return mIsBadgeVisibility;
    }

    public LinearLayout getRootLayout() {
        return mRootLayout;
    }

    //region View客製化

    /**
     * View客製化 - 設定背景顏色
     */
    public FunctionButton setBackgroundColor(int color) {
        mBackgroundDrawable.setColor(color);
        return this;
    }

    /**
     * View客製化 - 設定背景圓角
     */
    public FunctionButton setBackgroundCornerRadius(int radius) {
        mBackgroundDrawable.setCornerRadius(radius);
        return this;
    }

    /**
     * View客製化 - 設定Badge數字顯示
     */
    public FunctionButton setBadgeNumberVisibility(boolean isShow) {
        mIsBadgeVisibility = isShow;
        mBadge.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * View客製化 - 水平平分
     */
    public FunctionButton setHorizonPacked() {
        // A width of 0 with weight 1 makes the button take an equal share of the width when its
        // parent is a horizontal LinearLayout.
        mRootLayout.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return this;
    }

    /**
     * View客製化 - 設定圖片高寬
     */
    public FunctionButton setImageHeightAndWidth(int height, int width) {
        // The cast requires the image's parent to be a RelativeLayout; the params object is
        // changed in place.
        RelativeLayout.LayoutParams imageLayoutParams = (RelativeLayout.LayoutParams) mImage.getLayoutParams();
        imageLayoutParams.height = height;
        imageLayoutParams.width = width;
        return this;
    }

    /**
     * View客製化 - 圖片邊距
     */
    public FunctionButton setImagePadding(int left, int top, int right, int bottom) {
        mImage.setPadding(left, top, right, bottom);
        return this;
    }

    /**
     * 設定是否被選取
     *
     * @param b true = selected, false = not selected
     * @return FunctionButton
     */
    public FunctionButton setIsSelected(boolean b) {
        mIsSelected = b;
        updateIsSelected();
        return this;
    }

    /**
     * View客製化 - 一般圖片
     */
    public FunctionButton setNormalImage(int resId) {
        mNormalImageResId = resId;
        updateIsSelected();
        return this;
    }

    /**
     * View客製化 - 一般圖片
     */
    public FunctionButton setNormalImage(String url) {
        // Loads the URL through ImageHelper without touching mNormalImageResId, so a later state
        // change with a non-zero resource id replaces this image.
        ImageHelper.loadImage(mContext, mImage, url);
        return this;
    }

    /**
     * View客製化 - OnClick事件
     */
    public FunctionButton setOnclickListener(View.OnClickListener onclickListener) {
        mRootLayout.setOnClickListener(onclickListener);
        return this;
    }

    /**
     * View客製化 - padding
     */
    public FunctionButton setPadding(int left, int top, int right, int bottom) {
        mRootLayout.setPadding(left, top, right, bottom);
        return this;
    }

    /**
     * View客製化 - 選取圖片
     */
    public FunctionButton setSelectedImage(int resId) {
        mSelectedImageResId = resId;
        updateIsSelected();
        return this;
    }

    /**
     * View客製化 - 標題文字
     */
    public FunctionButton setTitleText(int textResId) {
        // A resource id of 0 is ignored and keeps the current title.
        if (textResId != 0) {
            mTitle.setText(textResId);
        }
        return this;
    }

    /**
     * View客製化 - 標題文字
     */
    public FunctionButton setTitleText(String text) {
        mTitle.setText(text);
        return this;
    }

    /**
     * View客製化 - 標題文字顏色(一般)
     */
    public FunctionButton setTitleTextNormalColor(int color) {
        mNormalTextColor = color;
        updateIsSelected();
        return this;
    }

    /**
     * View客製化 - 標題文字顏色(選取)
     */
    public FunctionButton setTitleTextSelectedColor(int color) {
        mSelectedTextColor = color;
        updateIsSelected();
        return this;
    }

    /**
     * View客製化 - 標題文字尺寸
     */
    public FunctionButton setTitleTextSize(int textResId) {
        // textResId is a dimension resource id; 0 is ignored, and the pixel value is applied in px
        // units.
        if (textResId != 0) {
            mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(textResId));
        }
        return this;
    }

    //endregion View客製化
}
