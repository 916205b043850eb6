/*
 * Paints soft shadows on a Canvas with gradients that fade one base color from a faint alpha to
 * fully transparent, inside a save/restore pair under the given Matrix. setBaseColor derives the
 * three shades that both draw methods use. Both draw methods change the RectF passed in. The color
 * and stop arrays are static, so all instances rewrite the same arrays on each call.
 */
package app.shadow;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import androidx.core.graphics.ColorUtils;

public class ShadowDrawer {
    private final Path arcPath;
    private final Paint colorPaint, maskPaint,radialPaint, linearPaint;
    private int endColor, midColor, startColor;

    private static final int[] linearColors = new int[3];
    private static final int[] radialColors = new int[4];
    private static final float[] linearStops = {0.0F, 0.5F, 1.0F};
    /**
     * Index 0 stays at the center. Indexes 1 and 2 are rewritten on each arc call to place the
     * fade in the outer band.
     */
    private static final float[] radialStops = {0.0F, 0.0F, 0.5F, 1.0F};

    public ShadowDrawer() {
        this(Color.BLACK);
    }

    public ShadowDrawer(int baseColor) {
        super();
        arcPath = new Path();
        this.maskPaint = new Paint();
        this.colorPaint = new Paint();
        this.setBaseColor(baseColor);
        this.maskPaint.setColor(Color.TRANSPARENT);
        this.radialPaint = new Paint(Paint.DITHER_FLAG);
        this.radialPaint.setStyle(Paint.Style.FILL);
        this.linearPaint = new Paint(this.radialPaint);
    }

    public void drawArcShadow(Canvas canvas, Matrix matrix, RectF rectF, int shadowSize, float startAngle, float sweepAngle) {
        float scale = 0.0F;
        // A negative sweep takes the complement branch, which reverses the color order and skips
        // building the clip path and growing the rect.
        boolean complement = sweepAngle < scale;
        Path arcPath = this.arcPath;

        // Configure gradient colors based on sweep direction
        if (complement) {
            radialColors[0] = Color.TRANSPARENT;
            radialColors[1] = this.endColor;
            radialColors[2] = this.midColor;
            radialColors[3] = this.startColor;
        } else {
            arcPath.rewind();
            arcPath.moveTo(rectF.centerX(), rectF.centerY());
            arcPath.arcTo(rectF, startAngle, sweepAngle);
            arcPath.close();

            // Grows the caller's rect outward by shadowSize on every side so the gradient radius
            // reaches past the arc.
            rectF.inset(-shadowSize, -shadowSize);

            radialColors[0] = Color.TRANSPARENT;
            radialColors[1] = this.startColor;
            radialColors[2] = this.midColor;
            radialColors[3] = this.endColor;
        }

        float centerX = rectF.centerX();
        float centerY = rectF.centerY();
        float shadowRadius = rectF.width() / 2.0F;

        if (shadowRadius <= scale) {
            return;
        }

        // A rect 100 wide after the inset with shadowSize 10 gives radius 50 and offset 1 - 10/50
        // = 0.8. The middle stop is then 0.2 / 2 + 0.8 = 0.9, so startColor sits at 0.8, midColor
        // at 0.9 and endColor at the edge.
        float radialOffset = 1.0F - ((float) shadowSize / shadowRadius);

        radialStops[1] = radialOffset;
        radialStops[2] = ((1.0F - radialOffset) / 2.0F) + radialOffset;

        RadialGradient radialGradient = new RadialGradient(
            centerX, centerY, shadowRadius,
            this.radialColors, this.radialStops,
            Shader.TileMode.CLAMP
        );
        this.radialPaint.setShader(radialGradient);

        canvas.save();
        canvas.concat(matrix);
        canvas.scale(1.0f, rectF.height() / rectF.width());

        // Clip the arc for shadow inside the rect if it's custom arc shadow
        if (!complement) {
            // Excludes the original pie slice, so only the ring between it and the grown rect is
            // painted.
            canvas.clipPath(arcPath, Region.Op.DIFFERENCE);
            canvas.drawPath(arcPath, maskPaint);
        }

        canvas.drawArc(rectF, startAngle, sweepAngle, true, radialPaint);
        canvas.restore();
    }

    public void drawLinearShadow(Canvas canvas, Matrix matrix, RectF rectF, int shadowSize) {
        rectF.bottom += (float)shadowSize;
        // Together with the line above, this moves only the top edge up. Top 100 and bottom 120
        // with shadowSize 8 become top 92 and bottom 120.
        rectF.offset(0.0F, (float)(-shadowSize));
        {
            final int[] arr = linearColors;
            arr[0] = this.endColor;
            arr[1] = this.midColor;
            arr[2] = this.startColor;
        }
        {
            // Vertical gradient from endColor, fully transparent, at the top to startColor at the
            // bottom edge.
            final LinearGradient linearGradient = new LinearGradient(rectF.left, rectF.top, rectF.left, rectF.bottom, this.linearColors, this.linearStops, Shader.TileMode.CLAMP);
            this.linearPaint.setShader((Shader)linearGradient);
        }
        canvas.save();
        canvas.concat(matrix);
        canvas.drawRect(rectF, this.linearPaint);
        canvas.restore();
    }

    public Paint getColorPaint() {
        return this.colorPaint;
    }

    public void setBaseColor(int startColor) {
        // Alpha 68 of 255 for the start shade, 20 for the middle and 0 for the end. The color
        // paint takes the start shade.
        this.startColor = ColorUtils.setAlphaComponent(startColor, 68);
        this.midColor = ColorUtils.setAlphaComponent(startColor, 20);
        this.endColor = ColorUtils.setAlphaComponent(startColor, 0);
        this.colorPaint.setColor(this.startColor);
    }
}
