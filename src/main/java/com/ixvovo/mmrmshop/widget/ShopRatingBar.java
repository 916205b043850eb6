/*
 * Horizontal row of tappable star images that shows and edits a whole-number rating.
 * readAttributes loads the star count, starting value, star size and drawables from XML, then
 * builds one ImageView per star and paints them. Every paint compares each star's tag with
 * currentRatingValue, so refreshStars follows each change to the value, the count or the
 * drawables. Taps change the value and notify the listener; the public setters do not.
 */
package com.ixvovo.mmrmshop.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import com.ixvovo.mmrmshop.StyleableResources;

import java.util.ArrayList;
import java.util.List;

import stream.ListStream;

public class ShopRatingBar extends LinearLayout {
  /**
   * Stars whose tag is at most this value show selectedDrawable; 0 leaves every star unselected.
   */
  private int currentRatingValue;
  private Drawable selectedDrawable;
  private int ratingMaxValue;
  private int starSize;
  private Drawable unselectDrawable;
  private List<ImageView> starViews;
  private OnValueChangeListener valueChangeListener;

  public interface OnValueChangeListener {
    void onValueChanged(int value);
  }

  public ShopRatingBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.starViews = new ArrayList<>();
    readAttributes(attrs, 0);
  }

  private void createStarViews() {
    // Rebuilding starts from scratch, so old stars are dropped from both the list and the layout
    // and the count never doubles.
    if (!this.starViews.isEmpty()) {
      this.starViews.clear();
      removeAllViews();
    }
    // One params object is shared by all stars; when starSize is 0 it is not applied and the stars
    // keep default sizing.
    LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(this.starSize, this.starSize);
    for (int i = 1; i <= this.ratingMaxValue; i++) {
      ImageView starView = new ImageView(getContext());
      if (this.starSize != 0) {
        starView.setLayoutParams(layoutParams);
      }
      // each star's tag holds its 1-based rating value
      starView.setTag(i);
      starView.setOnClickListener(this::onStarClicked);
      this.starViews.add(starView);
      addView(starView);
    }
  }

  private void readAttributes(AttributeSet attrs, int defStyleAttr) {
    setOrientation(HORIZONTAL);
    // With no attributes, no stars exist until setRatingMaxValue changes the count from 0.
    if (attrs != null) {
      TypedArray ta = getContext().obtainStyledAttributes(attrs, StyleableResources.ShopRatingBar, defStyleAttr, 0);
      // Defaults to five stars and a value of 0 when these attributes are absent.
      this.ratingMaxValue = ta.getColor(StyleableResources.ShopRatingBar_maxValue, 5);
      this.currentRatingValue = ta.getColor(StyleableResources.ShopRatingBar_currentValue, 0);
      int selectedDrawableRes = ta.getResourceId(StyleableResources.ShopRatingBar_selectedDrawable, 0);
      int unselectDrawableRes = ta.getResourceId(StyleableResources.ShopRatingBar_unselectDrawable, 0);
      this.starSize = ta.getDimensionPixelSize(StyleableResources.ShopRatingBar_starSize, 0);
      if (selectedDrawableRes != 0) {
        this.selectedDrawable = ContextCompat.getDrawable(getContext(), selectedDrawableRes);
      }
      if (unselectDrawableRes != 0) {
        this.unselectDrawable = ContextCompat.getDrawable(getContext(), unselectDrawableRes);
      }
      createStarViews();
      refreshStars();
      ta.recycle();
    }
  }

  private void onStarClicked(View v) {
    if (this.isEnabled()) {
      Integer ratingValue = (Integer) v.getTag();
      // Tapping the star that matches the current value changes nothing and fires no callback;
      // with value 3, tapping star 3 is ignored and tapping star 2 sets 2.
      if (!ratingValue.equals(this.currentRatingValue)) {
        currentRatingValue = ratingValue;
        if (this.valueChangeListener != null) {
          this.valueChangeListener.onValueChanged(this.currentRatingValue);
        }
        refreshStars();
      }
    }
  }

  private void updateStarDrawable(ImageView starView) {
    // With value 3 and five stars, tags 1 to 3 are selected and tags 4 and 5 are not.
    boolean selected = ((Integer) starView.getTag()) <= this.currentRatingValue;
    starView.setImageDrawable(selected ? this.selectedDrawable : this.unselectDrawable);
  }

  private void refreshStars() {
    ListStream.of(this.starViews)
               .forEach(this::updateStarDrawable);
  }

  public void setCurrentRatingValue(int currentRatingValue) {
    // Caps the value at the star count but not below it; a negative value leaves every star
    // unselected, and no listener is called.
    this.currentRatingValue = Math.min(currentRatingValue, this.ratingMaxValue);
    refreshStars();
  }

  public void setRatingMaxValue(int ratingMaxValue) {
    if (ratingMaxValue != this.ratingMaxValue) {
      this.ratingMaxValue = ratingMaxValue;
      // Shrinks the value to fit the new count before the rebuild, so value 4 with a new max of 3
      // becomes 3 and all three stars show as selected.
      this.currentRatingValue = Math.min(this.currentRatingValue, this.ratingMaxValue);
      createStarViews();
      refreshStars();
    }
  }

  public void setSelectedDrawable(Drawable selectedDrawable) {
    this.selectedDrawable = selectedDrawable;
    refreshStars();
  }

  public void setUnselectDrawable(Drawable unselectDrawable) {
    this.unselectDrawable = unselectDrawable;
    refreshStars();
  }

  public void setValueChangeListener(OnValueChangeListener valueChangeListener) {
    this.valueChangeListener = valueChangeListener;
  }
}
