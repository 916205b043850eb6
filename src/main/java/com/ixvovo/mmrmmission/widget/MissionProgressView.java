/*
 * Horizontal progress widget made of an inflated layout that holds a ProgressBar and a count
 * label, both themed from the app configuration. setProgress records the count and the maximum,
 * sets the bar's maximum and then updates the bar. The label shows "progress/max" only while
 * textChangeWithProgress is on; otherwise it keeps whatever the setProgressText overloads set.
 * Below the maximum the bar shows primary progress, while at or above it only the secondary layer
 * is filled, so completion is drawn with the drawable's secondary layer.
 */
package com.ixvovo.mmrmmission.widget;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import app.style.ThemeDrawables;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;


public class MissionProgressView extends FrameLayout {
  private int progress;
  private int max;
  private ProgressBar progressBar;
  private TextView progressText;
  private ConstraintLayout contentLayout;
  private boolean textChangeWithProgress;

  public MissionProgressView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  private void initViews() {
    contentLayout =
        (ConstraintLayout) ConstraintLayout.inflate(getContext(), R.layout.widget_progress_view, null);
    progressBar = (ProgressBar) contentLayout.findViewById(R.id.progressBar);
    progressText = (TextView) contentLayout.findViewById(R.id.progressText);

    progressBar.setProgressDrawable(ThemeDrawables.getInstance().getProgressDrawable());
    progressText.setTextColor(AppConfig.getInstance().getColor("mission_progress_progress_text"));
    addView(contentLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
  }

  private void updateProgressBar() {
    if (progress < max) {
      progressBar.setProgress(progress);
      progressBar.setSecondaryProgress(0);
    } else {
      // progress >= max
      if (max == 0) {
        progressBar.setMax(1);

        if (progress == 0) {
          progressBar.setSecondaryProgress(0);
        } else {
          progressBar.setSecondaryProgress(1);
        }
      } else {
        progressBar.setSecondaryProgress(max);
      }

      // Primary progress is cleared so that, once complete, only the secondary layer is visible.
      progressBar.setProgress(0);
    }
  }

  private void updateProgressText() {
    progressText.setText(String.format("%d/%d", progress, max));
  }

  public void setProgress(int progress, int max) {
    this.progress = progress;
    this.max = max;
    progressBar.setMax(max);

    updateProgressBar();

    if (textChangeWithProgress) {
      updateProgressText();
    }
  }

  public void setProgressDrawable(Drawable progressDrawable) {
    progressBar.setProgressDrawable(progressDrawable);
  }

  public void setProgressText(int stringResId) {
    // A zero resource id is ignored, and both overloads do nothing while the label tracks
    // progress, so the count text is not overwritten.
    if (stringResId != 0 && !textChangeWithProgress) {
      progressText.setText(stringResId);
    }
  }

  public void setProgressText(String text) {
    if (!textChangeWithProgress) {
      progressText.setText(text);
    }
  }

  public void setProgressTextColor(int color) {
    progressText.setTextColor(color);
  }

  /**
   * A zero id is ignored; the dimension is applied in raw pixels.
   */
  public void setProgressTextSize(int parentRedeemDimenId) {
    if (parentRedeemDimenId != 0) {
      progressText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
          getResources().getDimensionPixelSize(parentRedeemDimenId));
    }
  }

  /**
   * Re-applies the current values so that turning this on shows the count at once; turning it off
   * leaves the last count text in place.
   */
  public void setTextChangeWithProgress(boolean textChangeWithProgress) {
    this.textChangeWithProgress = textChangeWithProgress;
    updateProgressBar();
    if (this.textChangeWithProgress) {
      updateProgressText();
    }
  }
}
