/*
 * Builds one tappable row of a popup menu from a layout that holds an image and a title inside a
 * linear root. The constructor looks up the three child views, colors the root from app config and
 * clears the title's background. After that, every setter changes one view and returns this, so
 * calls can be chained. Clicks are attached to the whole root rather than to the image or the
 * title.
 */
package com.ixvovo.mmrmbase.formitem;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvovo.mmrmbase.helper.ImageHelper;

import app.adapter.FormField;

public class PopupMenuButtonItem extends FormField {
  private Context mContext;

  protected LinearLayout mRootLayout;
  protected ImageView mImage;
  protected TextView mTitle;

  public PopupMenuButtonItem(Context context) {
    super(context);

    // defineView has to run before the root and title are used a few lines below. It never reads
    // mContext, so assigning mContext afterwards is harmless.
    defineView();

    mContext = context;

    mRootLayout.setBackgroundColor(AppConfig.getInstance().getColor("common_popup_select_background"));
    mTitle.setBackgroundColor(Color.TRANSPARENT);
  }

  private void defineView() {
    mRootLayout = getView().findViewById(R.id.rootLayout);
    mImage = (ImageView) getView().findViewById(R.id.image);
    mTitle = (TextView) getView().findViewById(R.id.title);
  }

  @Override
  public int getLayoutId() {
    return R.layout.popup_menu_button_item;
  }

  public LinearLayout getRootLayout() {
    return mRootLayout;
  }

  public PopupMenuButtonItem setBackgroundColor(int backgroundColor) {
    mRootLayout.setBackgroundColor(backgroundColor);

    return this;
  }

  public PopupMenuButtonItem setButtonImage(int imgResId) {
    mImage.setImageResource(imgResId);

    return this;
  }

  public PopupMenuButtonItem setButtonImage(String imageUrl) {
    ImageHelper.loadImage(mContext, mImage, imageUrl);

    return this;
  }

  public PopupMenuButtonItem setButtonText(int textResId) {
    // A resource id of 0 is skipped, which leaves the current text in place.
    if (textResId != 0)
      mTitle.setText(textResId);

    return this;
  }

  public PopupMenuButtonItem setButtonText(String text) {
    mTitle.setText(text);

    return this;
  }

  public PopupMenuButtonItem setButtonTextColor(int textColor) {
    mTitle.setTextColor(textColor);

    return this;
  }

  public PopupMenuButtonItem setButtonTextSize(int resId) {
    if (resId != 0)
      mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(resId));

    return this;
  }

  public PopupMenuButtonItem setImageHeightAndWidth(int height, int width) {
    // The cast requires the image's parent to be a LinearLayout. The existing params object is
    // changed in place rather than replaced.
    LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) mImage.getLayoutParams();
    imageParams.height = height;
    imageParams.width = width;

    return this;
  }

  public PopupMenuButtonItem setImagePadding(int left, int top, int right, int bottom) {
    mImage.setPadding(left, top, right, bottom);

    return this;
  }

  public PopupMenuButtonItem setOnclickListener(View.OnClickListener onClickListener) {
    mRootLayout.setOnClickListener(onClickListener);

    return this;
  }

  public PopupMenuButtonItem setPadding(int padding_l, int padding_t, int padding_r, int padding_b) {
    mRootLayout.setPadding(padding_l, padding_t, padding_r, padding_b);

    return this;
  }

  @Override
  public String getErrorMsg() {
    // Always returns null, so this row reports no error message.
    return null;
  }
}
