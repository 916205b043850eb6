/*
 * Shows a titled progress bar with optional detail text, driven by a stored maximum and a stored
 * progress value. Both value setters save their number and then call updateProgressBarColor, which
 * decides whether the bar draws primary or secondary progress. Because of that, the two values can
 * be set in either order and the last call decides the result. The text setters reveal their view
 * whenever they are given text, and every setter returns this for chaining.
 */
package com.ixvovo.mmrmbase.formitem;

import tw.com.beyondplaza.vip.R;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.backdrop.DrawableFactory;


import app.adapter.FormField;

public class ProgressView extends FormField {
  private Context mContext;

  /**
   * Both values start at 0. They are kept here so that each value setter can recompute the bar
   * from the pair.
   */
  private int mMaxValue;
  private int mProgressValue;

  protected RelativeLayout mRootLayout;
  protected TextView mTitle, mDetail;
  protected ProgressBar mProgressBar;

  public ProgressView(Context context) {
    super(context);

    mContext = context;

    defineView();
    initView();
  }

  public ProgressView(Context context, String title) {
    super(context, title);

    mContext = context;

    defineView();
    initView();
  }

  private void defineView() {
    mRootLayout = getView().findViewById(R.id.rootLayout);
    mTitle = (TextView) getView().findViewById(R.id.title);
    mDetail = (TextView) getView().findViewById(R.id.detail);
    mProgressBar = (ProgressBar) getView().findViewById(R.id.progressBar);
  }

  private void initView() {
    // Set progress drawable
    mProgressBar.setProgressDrawable(DrawableFactory.getInstance().progressBar());
  }

  /**
   * Below the maximum, the value is shown as primary progress. At or above the maximum, the bar is
   * filled with secondary progress instead. For example, with max 10 a value of 4 gives progress
   * 4, and a value of 12 gives secondary 10 and progress 0. With max 0 and a value of 5, the bar
   * switches to max 1 and secondary 1.
   */
  private void updateProgressBarColor() {
    if (mProgressValue < mMaxValue) {
      mProgressBar.setProgress(mProgressValue);
      mProgressBar.setSecondaryProgress(0);
    } else {
      // Progress reached the maximum: show it as secondary progress instead
      if (mMaxValue == 0) {
        // Use a max of 1 so that any progress above 0 still fills the bar
        mProgressBar.setMax(1);

        // When both the maximum and the value are 0, the bar stays empty.
        if (mProgressValue == 0)
          mProgressBar.setSecondaryProgress(0);
        else
          mProgressBar.setSecondaryProgress(1);
      } else {
        mProgressBar.setSecondaryProgress(mMaxValue);
      }

      mProgressBar.setProgress(0);
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.progress_view;
  }

  public RelativeLayout getRootLayout() {
    return mRootLayout;
  }

  public ProgressView setDetailText(int textResId) {
    // The detail view is made visible on every call, even when the text is empty.
    mDetail.setVisibility(View.VISIBLE);
    mDetail.setText(textResId);

    return this;
  }

  public ProgressView setDetailText(String text) {
    mDetail.setVisibility(View.VISIBLE);
    mDetail.setText(text);

    return this;
  }

  public ProgressView setDetailTextColor(int textColor) {
    mDetail.setTextColor(textColor);

    return this;
  }

  public ProgressView setDetailTextSize(int resId) {
    if (resId != 0)
      mDetail.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(resId));

    return this;
  }

  public ProgressView setPadding(int padding_l, int padding_t, int padding_r, int padding_b) {
    mRootLayout.setPadding(padding_l , padding_t, padding_r, padding_b);

    return this;
  }

  public ProgressView setProgressBarMaxValue(int maxValue) {
    mMaxValue = maxValue;
    // When maxValue is 0, the recompute below overrides this with a max of 1. The bar keeps that
    // max until this setter is called again.
    mProgressBar.setMax(maxValue);

    updateProgressBarColor();

    return this;
  }

  public ProgressView setProgressBarProgressValue(int progressValue) {
    mProgressValue = progressValue;

    updateProgressBarColor();

    return this;
  }

  public ProgressView setProgressDrawable(Drawable drawable) {
    // Replaces the drawable that initView installed from DrawableFactory.
    mProgressBar.setProgressDrawable(drawable);

    return this;
  }

  public ProgressView setTitleText(int textResId) {
    mTitle.setVisibility(View.VISIBLE);
    mTitle.setText(textResId);

    return this;
  }

  public ProgressView setTitleText(String text) {
    mTitle.setVisibility(View.VISIBLE);
    mTitle.setText(text);

    return this;
  }

  public ProgressView setTitleTextColor(int textColor) {
    mTitle.setTextColor(textColor);

    return this;
  }

  public ProgressView setTitleTextSize(int resId) {
    if (resId != 0)
      mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(resId));

    return this;
  }

  @Override
  public String getErrorMsg() {
    return null;
  }
}
