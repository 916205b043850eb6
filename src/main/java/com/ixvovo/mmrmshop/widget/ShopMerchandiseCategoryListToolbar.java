/*
 * Restyles the base list toolbar's filter label once the base setup has run. It adds a trailing
 * icon and a text color, both looked up by name through the app configuration, and sets padding
 * between the text and the icon.
 */
package com.ixvovo.mmrmshop.widget;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.ixvovo.mmrmbase.widget.BasicListToolbar;

public class ShopMerchandiseCategoryListToolbar extends BasicListToolbar {

  public ShopMerchandiseCategoryListToolbar(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void initView(Context context, AttributeSet attrs, int defStyleAttr) {
    // Runs first so that mFilterText exists before it is styled here.
    super.initView(context, attrs, defStyleAttr);

    int drawablePadding = getResources().getDimensionPixelSize(R.dimen.drawablePadding);
    mFilterText.setCompoundDrawablesWithIntrinsicBounds(0, 0, AppConfig.getInstance().getDrawable("btn_filter_category_n_n"), 0);
    mFilterText.setCompoundDrawablePadding(drawablePadding);
    mFilterText.setTextColor(ContextCompat.getColor(getContext(), AppConfig.getInstance().getColorId("common_filter_bar_picker_text")));
  }
}
