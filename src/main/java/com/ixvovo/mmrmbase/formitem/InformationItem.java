/*
 * Two-row information cell; each row is made of an icon, prefix text, title, suffix text and an
 * indicator image inside a ConstraintLayout, and the root carries the click listener. The
 * constructor looks up the child views and fills both titles with a placeholder string from
 * AppConfig, which stays until a title setter replaces it. All setters return this for chaining.
 * The int overloads treat 0 as "leave unchanged", while the String overloads always apply, so
 * passing an empty string is how a text is cleared.
 */
package com.ixvovo.mmrmbase.formitem;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.adapter.FormField;


public class InformationItem extends FormField {

    /**
     * Views found by defineView in the inflated layout. They are protected so subclasses can
     * restyle them.
     */
    protected ConstraintLayout mRootLayout;
    protected ImageView mTopIcon;
    protected TextView mTopPrefix;
    protected TextView mTopSuffix;
    protected TextView mTopTitle;
    protected ImageView mTopIndicator;
    protected Barrier mTopBottomBarrier;
    protected TextView mBottomPrefix;
    protected TextView mBottomSuffix;
    protected TextView mBottomTitle;
    protected ImageView mBottomIcon;
    protected ImageView mBottomIndicator;

    private Context mContext;

    /**
     * The title views must be looked up before the placeholders are written into them.
     */
    public InformationItem(Context context) {
        super(context);

        defineView();

        mContext = context;

        mTopTitle.setText(AppConfig.getInstance().getString("g_info_titleplaceholder"));
        mBottomTitle.setText(AppConfig.getInstance().getString("g_info_titleplaceholder"));
    }

    @Override
    public String getErrorMsg() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.information_item;
    }

    private void defineView() {
        mRootLayout = (ConstraintLayout)getView().findViewById(R.id.root_layout);
        mTopIcon = (ImageView)getView().findViewById(R.id.information_item_top_left_icon);
        mTopPrefix = (TextView)getView().findViewById(R.id.information_item_top_prefix);
        mTopTitle = (TextView)getView().findViewById(R.id.information_item_top_title);
        mTopSuffix = (TextView)getView().findViewById(R.id.information_item_top_suffix);
        mTopIndicator = (ImageView)getView().findViewById(R.id.information_item_top_indicator);
        mBottomIcon = (ImageView)getView().findViewById(R.id.information_item_bottom_left_icon);
        mBottomPrefix = (TextView)getView().findViewById(R.id.information_item_bottom_prefix);
        mBottomTitle = (TextView)getView().findViewById(R.id.information_item_bottom_title);
        mBottomSuffix = (TextView)getView().findViewById(R.id.information_item_bottom_suffix);
        mBottomIndicator = (ImageView)getView().findViewById(R.id.information_item_bottom_indicator);
        mTopBottomBarrier = (Barrier)getView().findViewById(R.id.information_item_top_bottom_bottom_barrier);
    }

    public ConstraintLayout getRootLayout() {
        return mRootLayout;
    }

    /**
     * setBackgroundColor and setBackgroundImage both replace the root's background, so whichever
     * runs last wins.
     */
    public InformationItem setBackgroundColor(int color) {
        mRootLayout.setBackgroundColor(color);
        return this;
    }

    /**
     * Replaces any earlier listener on the root, and passing null removes the click handler.
     */
    public InformationItem setOnClickListener(View.OnClickListener listener) {
        mRootLayout.setOnClickListener(listener);
        return this;
    }

    public InformationItem setBackgroundImage(int resId) {
        mRootLayout.setBackgroundResource(resId);
        return this;
    }

    /**
     * A resId of 0 is ignored, leaving the layout's icon.
     */
    public InformationItem setTopIconImage(int resId) {
        if (resId != 0) {
            mTopIcon.setImageResource(resId);
        }
        return this;
    }

    /**
     * Takes a dimension resource id, not a size. It is converted to whole pixels and applied with
     * COMPLEX_UNIT_PX so it is not scaled again, and 0 leaves the current size. The other size
     * setters follow the same rule.
     */
    public InformationItem setTopPrefixTextSize(int size) {
        if (size != 0) {
            mTopPrefix.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(size));
        }
        return this;
    }

    /**
     * Colors are color ints, not resource ids, unlike the size setters.
     */
    public InformationItem setTopPrefixTextColor(int color) {
        mTopPrefix.setTextColor(color);
        return this;
    }

    public InformationItem setTopPrefixText(String text) {
        mTopPrefix.setText(text);
        return this;
    }

    /**
     * The resource overloads ignore 0, while the String overloads accept empty strings, which
     * InformationBar uses to clear text.
     */
    public InformationItem setTopPrefixText(int resId) {
        if (resId != 0) {
            mTopPrefix.setText(resId);
        }
        return this;
    }

    public InformationItem setTopTitleTextSize(int size) {
        if (size != 0) {
            mTopTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(size));
        }
        return this;
    }

    public InformationItem setTopTitleTextColor(int color) {
        mTopTitle.setTextColor(color);
        return this;
    }

    /**
     * Overrides the placeholder set in the constructor, and an empty string blanks the title.
     */
    public InformationItem setTopTitleText(String text) {
        mTopTitle.setText(text);
        return this;
    }

    public InformationItem setTopTitleText(int resId) {
        if (resId != 0) {
            mTopTitle.setText(resId);
        }
        return this;
    }

    public InformationItem setTopSuffixTextSize(int size) {
        if (size != 0) {
            mTopSuffix.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(size));
        }
        return this;
    }

    public InformationItem setTopSuffixTextColor(int color) {
        mTopSuffix.setTextColor(color);
        return this;
    }

    public InformationItem setTopSuffixText(String text) {
        mTopSuffix.setText(text);
        return this;
    }

    public InformationItem setTopSuffixText(int resId) {
        if (resId != 0) {
            mTopSuffix.setText(resId);
        }
        return this;
    }

    /**
     * Only sets the image; a resId of 0 leaves the indicator as the layout defines it.
     */
    public InformationItem setTopIndicatorImage(int resId) {
        if (resId != 0) {
            mTopIndicator.setImageResource(resId);
        }
        return this;
    }

    public InformationItem setBottomIconImage(int resId) {
        if (resId != 0) {
            mBottomIcon.setImageResource(resId);
        }
        return this;
    }

    /**
     * Same dimension-resource rule as the top size setters.
     */
    public InformationItem setBottomPrefixTextSize(int size) {
        if (size != 0) {
            mBottomPrefix.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(size));
        }
        return this;
    }

    public InformationItem setBottomPrefixTextColor(int color) {
        mBottomPrefix.setTextColor(color);
        return this;
    }

    public InformationItem setBottomPrefixText(String text) {
        mBottomPrefix.setText(text);
        return this;
    }

    public InformationItem setBottomPrefixText(int resId) {
        if (resId != 0) {
            mBottomPrefix.setText(resId);
        }
        return this;
    }

    public InformationItem setBottomTitleTextSize(int size) {
        if (size != 0) {
            mBottomTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(size));
        }
        return this;
    }

    public InformationItem setBottomTitleTextColor(int color) {
        mBottomTitle.setTextColor(color);
        return this;
    }

    public InformationItem setBottomTitleText(String text) {
        mBottomTitle.setText(text);
        return this;
    }

    public InformationItem setBottomTitleText(int resId) {
        if (resId != 0) {
            mBottomTitle.setText(resId);
        }
        return this;
    }

    public InformationItem setBottomSuffixTextSize(int size) {
        if (size != 0) {
            mBottomSuffix.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(size));
        }
        return this;
    }

    public InformationItem setBottomSuffixTextColor(int color) {
        mBottomSuffix.setTextColor(color);
        return this;
    }

    public InformationItem setBottomSuffixText(String text) {
        mBottomSuffix.setText(text);
        return this;
    }

    public InformationItem setBottomSuffixText(int resId) {
        if (resId != 0) {
            mBottomSuffix.setText(resId);
        }
        return this;
    }

    public InformationItem setBottomIndicatorImage(int resId) {
        if (resId != 0) {
            mBottomIndicator.setImageResource(resId);
        }
        return this;
    }

    /**
     * Sets the pixel gap above the bottom title by editing its existing ConstraintLayout params in
     * place. The next layout pass picks the change up.
     */
    public InformationItem setTopBottomMargin(int margin) {
        ((ConstraintLayout.LayoutParams) mBottomTitle.getLayoutParams()).topMargin = margin;
        return this;
    }

}
