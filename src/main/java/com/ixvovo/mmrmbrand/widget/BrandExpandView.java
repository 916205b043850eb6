/*
 * RelativeLayout built in code with a horizontally centred ImageView and a right-aligned TextView.
 * Every constructor creates them in that order through initView, so both getters return non-null
 * views. The setters that take a resource id skip 0, which leaves the current value unchanged. The
 * centre image keeps its animation as its background: setCenterImageAnimation must be given an
 * AnimationDrawable before startCenterImageAnimation or stopCenterImageAnimation can cast and
 * drive it.
 */
package com.ixvovo.mmrmbrand.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;

public class BrandExpandView extends RelativeLayout
{

    private ImageView mCenterImage;
    private TextView mRightText;

    public BrandExpandView(Context context)
    {
        super(context);
        initView();
    }

    public BrandExpandView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    public BrandExpandView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The image is added before the text, so the text is drawn above the image wherever they
     * overlap.
     */
    private void initCenterImage()
    {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_HORIZONTAL);
        mCenterImage = new ImageView(getContext());
        mCenterImage.setLayoutParams(params);
        addView(mCenterImage);
    }

    private void initRightText()
    {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_RIGHT);
        params.addRule(CENTER_HORIZONTAL);
        mRightText = new TextView(getContext());
        mRightText.setLayoutParams(params);
        // Gravity 13 is 0x0D: Gravity.RIGHT (5) combined with Gravity.CLIP_HORIZONTAL (8).
        mRightText.setGravity(13);
        addView(mRightText);
    }

    private void initView()
    {
        initCenterImage();
        initRightText();
    }

    public ImageView getCenterImage()
    {
        return mCenterImage;
    }

    public TextView getRightText()
    {
        return mRightText;
    }

    /**
     * An int overload next to View.setBackground(Drawable); a resId of 0 keeps the existing
     * background.
     */
    public void setBackground(@DrawableRes int resId)
    {
        if (resId != 0)
        {
            setBackgroundResource(resId);
        }
    }

    /**
     * The drawable becomes the image's background, not its source, because the start and stop
     * methods read getBackground. A null drawable leaves the current one in place.
     */
    public void setCenterImageAnimation(Drawable drawable)
    {
        if (drawable != null)
        {
            mCenterImage.setBackground(drawable);
        }
    }

    public void setRightText(String text)
    {
        mRightText.setText(text);
    }

    public void setRightTextBackground(@DrawableRes int resId)
    {
        if (resId != 0)
        {
            mRightText.setBackgroundResource(resId);
        }
    }

    /**
     * Unlike the resource-id overload, null is passed through, which removes the text background.
     */
    public void setRightTextBackground(Drawable drawable)
    {
        mRightText.setBackground(drawable);
    }

    public void setRightTextColor(@ColorInt int color)
    {
        mRightText.setTextColor(color);
    }

    /**
     * The dimension is converted to whole pixels and applied in pixel units, so it is not scaled
     * again as sp would be. For example, a 16dp dimen at density 2.0 gives 32px.
     */
    public void setRightTextSize(@DimenRes int resId)
    {
        if (resId != 0)
        {
            mRightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(resId));
        }
    }

    public void startCenterImageAnimation()
    {
        // Does nothing while no background is set. Any drawable other than an AnimationDrawable
        // makes the cast throw ClassCastException.
        if (mCenterImage != null && mCenterImage.getBackground() != null)
        {
            ((AnimationDrawable)mCenterImage.getBackground()).start();
        }
    }

    public void stopCenterImageAnimation()
    {
        if (mCenterImage != null && mCenterImage.getBackground() != null)
        {
            ((AnimationDrawable)mCenterImage.getBackground()).stop();
        }
    }
}
