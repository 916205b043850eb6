/*
 * Draws a vertical milestone track centred horizontally: dots spaced evenly from the top padding
 * down through the height left after both paddings, joined by narrow bars. onDraw first paints the
 * whole track in light gray for milestoneCount, then paints the same shapes in the theme main
 * color up to progress, so the colored part covers the gray from the top down. setProgress stores
 * both counts and requests a redraw; the padding setters only store values, which take effect at
 * the next draw. Stroke width and dot size are read from dimension resources once, in the
 * constructor.
 */
package com.ixvovo.mmrmmission.widget;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import stream.IntRange;


import timber.log.Timber;

public class MissionDetailMilestoneProgressView extends View {
  private int progress;
  private int milestoneCount;
  private int strokeWidth;
  private int dotSize;
  private int paddingBottom;
  private int paddingTop;

  public MissionDetailMilestoneProgressView(Context context, AttributeSet attrs) {
    super(context, attrs);
    loadDimensions();
  }

  private void loadDimensions() {
    strokeWidth = getResources().getDimensionPixelSize(R.dimen.widget_mission_detail_milestone_progress_view_stroke_width);
    dotSize = getResources().getDimensionPixelSize(R.dimen.widget_mission_detail_milestone_progress_view_dot_size);
  }

  private void drawTrack(Canvas canvas) {
    // Track bars are filled, but track dots are gray outlines of strokeWidth, so milestones not
    // yet reached show as rings, while drawProgress fills the reached ones.
    Paint paint = new Paint();
    paint.setColor(ContextCompat.getColor(getContext(), AppConfig.getInstance().getColorResId("fixed_light_gray")));
    paint.setStyle(Paint.Style.FILL_AND_STROKE);
    Paint paint2 = new Paint();
    paint2.setColor(ContextCompat.getColor(getContext(), AppConfig.getInstance().getColorResId("fixed_light_gray")));
    paint2.setStyle(Paint.Style.STROKE);
    paint2.setStrokeWidth(strokeWidth);
    drawBars(canvas, paint, milestoneCount);
    drawDots(canvas, paint2, milestoneCount);
  }

  private void drawProgress(Canvas canvas) {
    Paint paint = new Paint();
    paint.setColor(AppConfig.getInstance().getThemeColors().getMainColor());
    paint.setStyle(Paint.Style.FILL_AND_STROKE);
    Paint paint2 = new Paint();
    paint2.setColor(AppConfig.getInstance().getThemeColors().getMainColor());
    paint2.setStyle(Paint.Style.FILL_AND_STROKE);
    paint2.setStrokeWidth(strokeWidth);
    drawBars(canvas, paint, progress);
    drawDots(canvas, paint2, progress);
  }

  /**
   * Draws nothing unless safeProgress is between 2 and milestoneCount. barHeight is the spacing
   * between adjacent dot centres: 300 px of available height over 4 milestones gives 100 px.
   */
  private void drawBars(Canvas canvas, Paint paint, int safeProgress) {
    if (milestoneCount >= safeProgress && safeProgress > 1) {
      // The bar is strokeWidth wide and centred on the same x as the dots.
      float left = canvas.getWidth() / 2f - strokeWidth / 2f;
      float right = canvas.getWidth() / 2f + strokeWidth / 2f;
      float availableHeight = canvas.getHeight() - paddingBottom - paddingTop;
      float barHeight = availableHeight / (milestoneCount - 1f);
      IntRange.of(1, safeProgress).forEach(value -> {
        drawBar(barHeight, canvas, left, right, paint, value);
      });
    }
  }

  /**
   * Unlike drawBars there is no lower bound, so a single milestone still reaches drawDot; a count
   * above milestoneCount draws no dots at all.
   */
  private void drawDots(Canvas canvas, Paint paint, int safeProgress) {
    if (milestoneCount >= safeProgress) {
      float x = canvas.getWidth() / 2f;
      int availableHeight = canvas.getHeight() - paddingBottom - paddingTop;
      IntRange.of(0, safeProgress).forEach(value -> {
        drawDot(availableHeight, x, canvas, paint, value);
      });
    }
  }

  private void drawBar(float barHeight, Canvas canvas, float left, float right, Paint paint,
      int value) {
    // Each bar runs from the dot at value - 1 to the dot at value, shortened by half a dot at each
    // end so it stops at the circles' edges. Example: paddingTop 10, barHeight 100, dotSize 20,
    // value 2 gives a rectangle from y 120 to y 200.
    float lastTop = (value - 1) * barHeight + paddingTop;
    float lastBottom = lastTop + dotSize / 2f;
    float currentTop = paddingTop + value * barHeight;
    float currentBottom = currentTop - dotSize / 2f;
    canvas.drawRect(left, lastBottom, right, currentBottom, paint);
  }

  private void drawDot(int availableHeight, float x, Canvas canvas, Paint paint, int value) {
    float y = 0;
    // With one milestone, milestoneCount - 1f is 0 and the spacing formula would divide by zero,
    // so the lone dot sits at the top padding instead.
    if (milestoneCount == 1) {
      y = paddingTop;
    } else {
      // Example: paddingTop 10, availableHeight 300, milestoneCount 4, value 2 gives y = 10 + 300
      // * (2 / 3) = 210, which is where the matching bar ends before its half-dot trim.
      y = paddingTop + availableHeight * (value / (milestoneCount - 1f));
    }
    Timber.d("x %f y %f", x, y);
    canvas.drawCircle(x, y, dotSize / 2f, paint);
  }

  /**
   * Values are stored as given. When progress exceeds milestoneCount, the draw methods skip the
   * colored layer rather than clamp it.
   */
  public void setProgress(int progress, int milestoneCount) {
    this.milestoneCount = milestoneCount;
    this.progress = progress;
    invalidate();
  }

  /**
   * The track must be drawn before the progress; in the reverse order the gray would cover the
   * colored part.
   */
  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    drawTrack(canvas);
    drawProgress(canvas);
  }

  /**
   * Does not invalidate, so the new padding shows only after setProgress or some other redraw.
   */
  public void setPaddingBottom(int paddingBottom) {
    this.paddingBottom = paddingBottom;
  }

  public void setPaddingTop(int paddingTop) {
    this.paddingTop = paddingTop;
  }
}
