/*
 * Extends the base list toolbar with a text brand button and a thin vertical separator at the
 * front of its right-hand item group, both hidden at first. initView builds the two views and
 * inserts them. Callers then set the button text, show or hide both views together with
 * setBrandButtonVisibility, and register a BrandButtonClickListener that receives taps. The
 * setters use views created in initView, so they work only after it has run.
 */
package com.ixvovo.mmrmstore.widget;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixvovo.mmrmbase.widget.BasicListToolbar;

import app.util.AppUtils;

/**
 * 商店列表toolbar，右側加入品牌按鈕與分隔線
 *
 */
public class StoreListToolbar extends BasicListToolbar {

    private View separateLine;
    private TextView brandButton;
    /**
     * Optional; taps are ignored while it is null.
     */
    private BrandButtonClickListener brandButtonClickListener;


    /**
     * Single-method callback for taps; it receives no view or other arguments.
     */
    public interface BrandButtonClickListener {
        public void onClick();
    }

    public StoreListToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView(Context context, AttributeSet attrs, int defStyle) {
        super.initView(context, attrs, defStyle);

        // The separator uses the toolbar margin on its sides and separateLineMargin on top and
        // bottom, so the line stops short of the toolbar edges.
        final int toolbarMargin = getResources().getDimensionPixelSize(R.dimen.toolbarMargin);
        final int separateLineMargin = getResources().getDimensionPixelSize(R.dimen.separateLineMargin);

        // One dp converted to pixels wide, and as tall as the parent.
        LinearLayout.LayoutParams separateLineParams = new LinearLayout.LayoutParams(AppUtils.dpToPx(getContext(), 1), ViewGroup.LayoutParams.MATCH_PARENT);
        separateLineParams.setMargins(toolbarMargin, separateLineMargin, toolbarMargin, separateLineMargin);
        separateLine = new View(getContext());
        separateLine.setLayoutParams(separateLineParams);
        separateLine.setBackgroundColor(ContextCompat.getColor(getContext(), AppConfig.getInstance().getColorId("foreground_separate_line")));

        LinearLayout.LayoutParams brandButtonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        brandButton = new TextView(getContext());
        brandButton.setLayoutParams(brandButtonParams);
        brandButton.setTextColor(ContextCompat.getColor(getContext(), AppConfig.getInstance().getColorId("common_filter_bar_btn_text")));
        // The dimension is already in pixels, so COMPLEX_UNIT_PX keeps it from being scaled a
        // second time.
        brandButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.brandButtonTextSize));
        brandButton.setOnClickListener(v -> onBrandButtonClicked(v));
        // Must come after both views exist, since it sets visibility on each of them.
        setBrandButtonVisibility(false);

        // Both views go in at index 0. The separator is added first and the button then pushes it
        // right, giving button, separator, then the original right items.
        mRightItems.addView(separateLine, 0);
        mRightItems.addView(brandButton, 0);
    }

    private void onBrandButtonClicked(View view) {
        if (brandButtonClickListener != null) {
            brandButtonClickListener.onClick();
        }
    }


    public void setBrandButtonText(int res) {
        brandButton.setText(res);
    }

    public void setBrandButtonText(String text) {
        brandButton.setText(text);
    }

    /**
     * Button and separator share one visibility, so the line never shows without the button; GONE
     * also frees the space they take.
     */
    public void setBrandButtonVisibility(boolean isVisible) {
        brandButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        separateLine.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setBrandButtonClickListener(BrandButtonClickListener brandButtonClickListener) {
        this.brandButtonClickListener = brandButtonClickListener;
    }

    public TextView getBrandButton() {
        return this.brandButton;
    }

}
