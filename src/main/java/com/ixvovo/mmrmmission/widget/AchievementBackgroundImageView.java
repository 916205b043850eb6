/*
 * Image view that, each time its frame is set and the scale type is MATRIX, rescales its drawable
 * by one factor on both axes so the drawable's intrinsic width equals the view's width; with any
 * other scale type it behaves as the base view.
 */
package com.ixvovo.mmrmmission.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class AchievementBackgroundImageView extends AppCompatImageView {
  public AchievementBackgroundImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override protected boolean setFrame(int l, int t, int r, int b) {
    boolean changed = super.setFrame(l, t, r, b);
    if (ScaleType.MATRIX == getScaleType()) {
      // Scale the drawable to the view's width, anchored at the top-left corner.
      Matrix matrix = getImageMatrix();
      // Example: a 1080-pixel-wide view showing a 540-pixel-wide drawable gives scale 2, so the
      // height also doubles and may run past the view's bottom edge.
      float scale = (float) getWidth() / (float) getDrawable().getIntrinsicWidth();
      matrix.setScale(scale, scale, 0, 0);
      setImageMatrix(matrix);
    }
    return changed;
  }
}
