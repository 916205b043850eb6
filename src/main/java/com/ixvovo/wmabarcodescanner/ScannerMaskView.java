/*
 * A custom view that shades everything outside a scan rectangle and draws corner brackets inside
 * it. The rectangle comes from a ConfigCacheResult delegate, which is given this view's current
 * width and height on every draw. After each draw the view reports, through NoteHeightCallback,
 * how many pixels lie below the rectangle, or 0 when no delegate is set, so a caller can size text
 * underneath it. Each setter calls invalidate(), so a change shows on the next draw.
 */
package com.ixvovo.wmabarcodescanner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import scanner.ConfigCacheResult;
import scanner.ScopeRect;

public class ScannerMaskView extends View {
    private Context context;
    /**
     * maskPaint fills the four shaded bands, and maskLinePaint fills the corner brackets.
     */
    private Paint maskPaint, maskLinePaint;
    private ConfigCacheResult scopeDelegate;
    /**
     * May be null; if it is, drawing happens without any height being reported.
     */
    private NoteHeightCallback noteHeightCallback;

    /**
     * The two-argument constructor is the one the framework uses when it inflates this view from
     * XML.
     */
    public ScannerMaskView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints();
    }

    //初始化畫矩形的Paint
    private void initPaints() {
        // A transparent background means only the painted bands cover what lies beneath the view.
        setBackgroundColor(Color.TRANSPARENT);
        maskPaint = new Paint();
        maskPaint.setColor(ContextCompat.getColor(context, R.color.scanner_mask));
        maskLinePaint = new Paint();
        maskLinePaint.setColor(Color.GRAY);
        maskLinePaint.setStyle(Paint.Style.FILL);
    }

    //在View畫出遮罩
    public void drawMask(Canvas canvas) {
        // Expects a non-null delegate, which onDraw checks before calling this method.
        ScopeRect r = scopeDelegate.computeScopeRect(getWidth(), getHeight());
        int cutRectLeft = r.left();
        int cutRectTop = r.top();
        int cutRectBottom = r.bottom();
        int cutRectRight = r.right();
        int canvasLeft = 0;
        int canvasTop = 0;
        int canvasRight = canvas.getWidth();
        int canvasBottom = canvas.getHeight();

        //cover top, left, right, bottom
        canvas.drawRect(canvasLeft, canvasTop, canvasRight, cutRectTop, maskPaint);
        // The left and right strips span only from the rectangle's top to its bottom, so they do
        // not overlap the full-width bands above and below.
        canvas.drawRect(canvasLeft, cutRectTop, cutRectLeft, cutRectBottom, maskPaint);
        canvas.drawRect(cutRectRight, cutRectTop, canvasRight, cutRectBottom, maskPaint);
        canvas.drawRect(canvasLeft, cutRectBottom, canvasRight, canvasBottom, maskPaint);
    }

    /* View 畫圖步驟
    1. 創立一個畫矩形用的 Paint
    2. 創立一個 View 來當矩形容器
    3. 在容器裡畫矩形*/
    @Override
    protected void onDraw(Canvas canvas) {
        //未設定掃描範圍時不畫遮罩, 可用高度回報 0
        if (scopeDelegate != null) {
            // The rectangle is fetched here as well, because the corner brackets need its
            // geometry.
            ScopeRect r = scopeDelegate.computeScopeRect(getWidth(), getHeight());
            drawMask(canvas);

            int cutRectLeft = r.left();
            int cutRectTop = r.top();
            int cutRectBottom = r.bottom();
            int cutRectRight = r.right();

            //畫掃描框四角
            int labelLineLength = 10;
            // Each bracket is 10 pixels thick and each arm spans 20% of the rectangle's side; for
            // example, a 756-pixel square gives arms of 151 pixels.
            int labelLineWidth = 10;
            int labelHorizontalLength = (int) ((cutRectRight - cutRectLeft) * 0.2);
            int labelVerticalLength = (int) ((cutRectBottom - cutRectTop) * 0.2);

            //left
            //top
            canvas.drawRect(cutRectLeft, cutRectTop, cutRectLeft + labelLineWidth, cutRectTop + labelVerticalLength, maskLinePaint);
            //top-right
            canvas.drawRect(cutRectLeft, cutRectTop, cutRectLeft + labelHorizontalLength, cutRectTop + labelLineLength, maskLinePaint);

            //right
            //top
            canvas.drawRect(cutRectRight - labelLineWidth, cutRectTop, cutRectRight, cutRectTop + labelVerticalLength, maskLinePaint);
            //top-left
            canvas.drawRect(cutRectRight - labelHorizontalLength, cutRectTop, cutRectRight, cutRectTop + labelLineLength, maskLinePaint);

            //left
            //bottom
            canvas.drawRect(cutRectLeft, cutRectBottom - labelVerticalLength, cutRectLeft + labelLineWidth, cutRectBottom, maskLinePaint);
            //bottom-right
            canvas.drawRect(cutRectLeft, cutRectBottom - labelLineLength, cutRectLeft + labelHorizontalLength, cutRectBottom, maskLinePaint);

            //right
            //bottom
            canvas.drawRect(cutRectRight - labelLineWidth, cutRectBottom - labelVerticalLength, cutRectRight, cutRectBottom, maskLinePaint);
            //bottom-left
            canvas.drawRect(cutRectRight - labelHorizontalLength, cutRectBottom - labelLineLength, cutRectRight, cutRectBottom, maskLinePaint);
            // Reports the space below the rectangle; for example, a view height of 1920 and a
            // bottom of 1338 leave 582 pixels.
            if (noteHeightCallback != null)
                noteHeightCallback.onAvailableHeightChanged(getHeight() - cutRectBottom);
        } else {
            // With no delegate, 0 tells the listener there is no rectangle to sit beneath.
            if (noteHeightCallback != null)
                noteHeightCallback.onAvailableHeightChanged(0);
        }
    }

    /*========================= Public =========================*/

    public void setMaskColor(int color) {
        maskPaint.setColor(color);
        invalidate();
    }

    public void setMaskLineColor(int color) {
        maskLinePaint.setColor(color);
        invalidate();
    }

    //setNoteAvailableHeight
    public void setNoteAvailableHeightCallback(NoteHeightCallback callback) {
        // Invalidating starts a new draw, which reports the current height to the newly set
        // callback.
        noteHeightCallback = callback;
        invalidate();
    }

    public void setScopeDelegate(ConfigCacheResult delegate) {
        scopeDelegate = delegate;
        invalidate();
    }

    /*========================= Rc interface =========================*/

    public interface NoteHeightCallback {
        /**
         * The height is in pixels, and 0 means no scan rectangle is set.
         */
        void onAvailableHeightChanged(int height);
    }
}
