/*
 * Extends the base list toolbar with a text button and a thin vertical separator, both placed at
 * the front of its right-side item group. initView creates both views. The setters change the
 * button text, the separator's visibility and the listener that a button tap is forwarded to.
 * availableButton and separatorView are assigned only in initView, so the setters need initView to
 * have run first.
 */
package com.ixvovo.mmrmshop.widget;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.ixvovo.mmrmbase.widget.BasicListToolbar;

import app.util.AppUtils;

public class ShopStoreListToolbar extends BasicListToolbar {
  
  /**
   * May be null; button taps are then ignored.
   */
  private OnAvailableStoreClickListener availableStoreClickListener;
  private TextView availableButton;
  private View separatorView;

  public interface OnAvailableStoreClickListener {
    void onAvailableStoreClick();
  }

  public ShopStoreListToolbar(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  private void onAvailableButtonClicked(View view) {
    if (this.availableStoreClickListener != null) {
      this.availableStoreClickListener.onAvailableStoreClick();
    }
  }

  public TextView getAvailableButton() {
    return this.availableButton;
  }

  @Override
  protected void initView(Context context, AttributeSet attrs, int defStyleAttr) {
    super.initView(context, attrs, defStyleAttr);

    int codeTextMarginHorizontal = getResources().getDimensionPixelSize(R.dimen.marginHorizontal);
    int codeTextMarginVertical = getResources().getDimensionPixelSize(R.dimen.marginVertical);
    // The separator is 1dp wide and fills the toolbar height, inset on each side by the shared
    // horizontal and vertical margins.
    LinearLayout.LayoutParams separatorLayoutParams = new LinearLayout.LayoutParams(AppUtils.dpToPx(getContext(), 1), LinearLayout.LayoutParams.MATCH_PARENT);
    separatorLayoutParams.setMargins(codeTextMarginHorizontal, codeTextMarginVertical, codeTextMarginHorizontal, codeTextMarginVertical);
    this.separatorView = new View(getContext());
    this.separatorView.setLayoutParams(separatorLayoutParams);
    this.separatorView.setBackgroundColor(ContextCompat.getColor(getContext(), AppConfig.getInstance().getColorId("foreground_separate_line")));
    LinearLayout.LayoutParams availableButtonLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    this.availableButton = new TextView(getContext());
    this.availableButton.setLayoutParams(availableButtonLayoutParams);
    this.availableButton.setTextColor(ContextCompat.getColor(getContext(), AppConfig.getInstance().getColorId("text_system_tint")));
    // The dimension is already in pixels, so the size is set in px units to avoid scaling it a
    // second time.
    this.availableButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.textSize));
    this.availableButton.setOnClickListener(this::onAvailableButtonClicked);
    // Both views are inserted at index 0, so the button, added second, ends up first, followed by
    // the separator and then any items the base class put there.
    this.mRightItems.addView(this.separatorView, 0);
    this.mRightItems.addView(this.availableButton, 0);
  }

  public void setAvailableButtonText(@StringRes int text) {
    this.availableButton.setText(text);
  }

  public void setAvailableButtonText(String text) {
    this.availableButton.setText(text);
  }

  public void setAvailableStoreClickListener(OnAvailableStoreClickListener availableStoreClickListener) {
    this.availableStoreClickListener = availableStoreClickListener;
  }

  public void setButtonSeparatorVisibility(boolean visibility) {
    // GONE takes the separator and its margins out of the layout rather than only hiding it.
    this.separatorView.setVisibility(visibility ? View.VISIBLE : View.GONE);
  }
}
