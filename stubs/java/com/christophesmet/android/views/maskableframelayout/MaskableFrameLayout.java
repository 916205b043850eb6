// Stands in for: christophesmet's android-maskable-layout,
// com.christophesmet.android.views.maskableframelayout.MaskableFrameLayout (no registry serves
// it). A FrameLayout that draws its children, then keeps only the pixels where the mask drawable
// is opaque (PorterDuff DST_IN), as the library does by default. Without a mask it draws as a
// plain FrameLayout.
package com.christophesmet.android.views.maskableframelayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

public class MaskableFrameLayout extends FrameLayout {
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint layerPaint = new Paint();
    private Drawable mask;

    public MaskableFrameLayout(Context context) {
        super(context);
        init();
    }

    /**
     * The attrs go only to FrameLayout. The library reads its mask and PorterDuff mode from them,
     * but this stub starts without a mask until setMask is called.
     */
    public MaskableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MaskableFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        setWillNotDraw(false);
    }

    public void setMask(int drawableRes) {
        setMask(drawableRes == 0 ? null : ContextCompat.getDrawable(getContext(), drawableRes));
    }

    public void setMask(Drawable drawable) {
        mask = drawable;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (mask == null || getWidth() == 0 || getHeight() == 0) {
            super.dispatchDraw(canvas);
            return;
        }
        int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), layerPaint);
        super.dispatchDraw(canvas);
        int maskSave = canvas.saveLayer(0, 0, getWidth(), getHeight(), maskPaint);
        mask.setBounds(0, 0, getWidth(), getHeight());
        mask.draw(canvas);
        canvas.restoreToCount(maskSave);
        canvas.restoreToCount(save);
    }
}
