/*
 * Shows one selectable option in the search option drawer: an optional icon, a title and a check
 * image whose selected state holds the choice. The three-argument constructor binds the option id
 * and title. It also makes a row click flip the check and report the new state to an
 * OnSelectListener.
 */
package com.ixvovo.mmrmbase.formitem;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.backdrop.DrawableFactory;

import com.ixvovo.mmrmbase.helper.ImageHelper;

import app.adapter.FormField;

public class SearchOptionDrawerItem extends FormField {

    protected ImageView mIcon;

    protected TextView mTitle;

    protected ImageView mSelectImage;

    protected ConstraintLayout mRootLayout;

    protected View mDivider;

    /**
     * Set again by the three-argument constructor after delegating to the one-argument one.
     */
    private Context mContext;

    private int mOptionId;

    private SearchOptionDrawerItem.OnSelectListener onSelectListener;

    /**
     * Finds the views and styles them from AppConfig and DrawableFactory. No option id is bound,
     * so getId returns 0.
     */
    public SearchOptionDrawerItem(Context context) {
        super(context);
        this.mContext = context;
        defineView();
        initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.search_option_drawer_item;
    }

    /**
     * A drawer option does no validation and never reports an error.
     */
    @Override
    public String getErrorMsg() {
        return null;
    }


    private void defineView() {
        mIcon = getView().findViewById(R.id.icon);
        mTitle = getView().findViewById(R.id.title);
        mSelectImage = getView().findViewById(R.id.selectImage);
        mRootLayout = getView().findViewById(R.id.rootLayout);
        mDivider = getView().findViewById(R.id.divider);
    }

    private void initView() {
        mRootLayout.setBackgroundColor(AppConfig.getInstance().getColor("common_filter_field_background"));
        mTitle.setTextColor(AppConfig.getInstance().getColor("common_filter_field_main_text"));
        mSelectImage.setImageDrawable(DrawableFactory.getInstance().filterCheck());
        mDivider.setBackgroundColor(AppConfig.getInstance().getColor("common_filter_field_separate_line"));
    }

    public SearchOptionDrawerItem(final Context context, int optionId, String title) {
        this(context);
        this.mContext = context;
        defineView();
        initView();
        mOptionId = optionId;
        mTitle.setText(title);
        // The listener receives the new state before the check image flips. Without a listener, a
        // click changes nothing.
        mRootLayout.setOnClickListener((view) -> {
            if (onSelectListener != null) {
                onSelectListener.onSelect(optionId, !mSelectImage.isSelected());
                mSelectImage.setSelected(!mSelectImage.isSelected());
            }
        });
    }

    public SearchOptionDrawerItem setIconDrawable(@DrawableRes int resourceId) {
        mIcon.setVisibility(View.VISIBLE);
        mIcon.setImageResource(resourceId);
        return this;
    }

    /**
     * The placeholder image and background show until the bitmap arrives. The callback then
     * removes the background so it does not show around the loaded picture.
     */
    public SearchOptionDrawerItem setIconImageUrl(String url) {
        mIcon.setVisibility(View.VISIBLE);
        mIcon.setBackgroundColor(ContextCompat.getColor(mContext,
                AppConfig.getInstance().getColorResId("image_placeholder")));
        mIcon.setImageResource(AppConfig.getInstance().getDrawableResId("img_common_placeholder_pic_n"));
        ImageHelper.loadImageBitmap(mContext, url, (bmp) -> {
            mIcon.setBackground(null);
            mIcon.setImageBitmap(bmp);
        });
        return this;
    }

    /**
     * Selection is read from the check image's selected state.
     */
    public boolean isSelected() {
        return mSelectImage.isSelected();
    }

    public SearchOptionDrawerItem setIsSelected(boolean isSelected) {
        mSelectImage.setSelected(isSelected);
        return this;
    }

    public int getId() {
        return mOptionId;
    }

    public SearchOptionDrawerItem setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
        return this;
    }

    public interface OnSelectListener {
        void onSelect(int optionId, boolean select);
    }

}
