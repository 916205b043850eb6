/*
 * Overlays a cropped image with a rounded, tintable mask layer, plus two corner icons and a bottom
 * caption, all taken from ticket_image_layout inflated into this FrameLayout. The mask layer shows
 * either an image or a text. One GradientDrawable, created in initView, is the background of the
 * mask color view. setMaskColor, clearMaskColor and setMaskCorner all change that same drawable,
 * so color and corner shape are set independently. setMaskImage and setMaskText switch which of
 * the two mask views is visible, and the main image can be shown plain or merged with a second
 * bitmap through AppUtils.mergeBitmaps.
 */
package com.ixvovo.mmrmbase.widget;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;


import app.util.AppUtils;

import java.util.Arrays;

/**
 * 票券圖片元件所使用的View
 * <p>包含圖片本體，其圖片可帶入遮罩，並有兩種顯示模式(字或圖示)，以及左上與右上的圖示</p>
 */
public class TicketImageView extends FrameLayout {

    /**
     * Corner selectors for setMaskCorner; CORNER_NONE and any value not listed here give square
     * corners.
     */
    public static final int CORNER_ALL = 1;
    public static final int CORNER_BOTTOM = 3;
    public static final int CORNER_LEFT = 4;
    public static final int CORNER_NONE = 0;
    public static final int CORNER_RIGHT = 5;
    public static final int CORNER_TOP = 2;
    private TextView mBottomDescriptionTextView;
    private int mCornerType;
    private ImageView mImageView;
    private View mMaskColorView;
    private GradientDrawable mMaskDrawable;
    private ImageView mMaskImageView;
    private TextView mMaskTextView;
    private ImageView mTopLeftIcon;
    private ImageView mTopRightIcon;

    public TicketImageView(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public TicketImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public TicketImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Inflating with this as root attaches the layout's children directly, so the findViewById
        // calls below search this view's own hierarchy.
        inflate(getContext(), R.layout.ticket_image_layout, this);
        mImageView = (ImageView) findViewById(R.id.image);
        mMaskColorView = findViewById(R.id.maskColor);
        mTopLeftIcon = (ImageView) findViewById(R.id.topLeftIcon);
        mTopRightIcon = (ImageView) findViewById(R.id.topRightIcon);
        mMaskImageView = (ImageView) findViewById(R.id.maskImage);
        mMaskTextView = (TextView) findViewById(R.id.maskText);
        mBottomDescriptionTextView = (TextView) findViewById(R.id.bottomDescription);

        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The placeholder background shows until an image is set; both this color and the caption
        // color are looked up by key through AppConfig.
        mImageView.setBackgroundColor(ContextCompat.getColor(getContext(), AppConfig.getInstance().getColorRes("image_placeholder")));
        mBottomDescriptionTextView.setTextColor(AppConfig.getInstance().getColor("mask_text").intValue());
        // This is the shared mask drawable, and every later change to the mask color or corners is
        // made on this instance.
        mMaskDrawable = new GradientDrawable();
        mMaskDrawable.setShape(GradientDrawable.RECTANGLE);
        mMaskColorView.setBackground(mMaskDrawable);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TicketImageView, defStyleAttr, 0);
            // The default 0 equals Color.TRANSPARENT, so a layout without ticketMaskColor gets an
            // invisible mask.
            int maskColor = typedArray.getColor(R.styleable.TicketImageView_ticketMaskColor, 0);
            typedArray.recycle();

            setMaskColor(maskColor);
        }
    }

    /**
     * Only the color becomes transparent; the corner radii stay and apply again when a new color
     * is set.
     */
    public void clearMaskColor() {
        mMaskDrawable.setColor(Color.TRANSPARENT);
    }

    public void clearMaskCorner() {
        setMaskCorner(CORNER_NONE, 0);
    }

    /**
     * Hides the image view and clears its drawable; the mask text view's visibility is left as it
     * was.
     */
    public void clearMaskImage() {
        mMaskImageView.setVisibility(GONE);
        mMaskImageView.setImageResource(0);
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public ImageView getMaskImageView() {
        return mMaskImageView;
    }

    public TextView getMaskTextView() {
        return mMaskTextView;
    }

    public ImageView getTopLeftIconImageView() {
        return mTopLeftIcon;
    }

    public ImageView getTopRightIconImageView() {
        return mTopRightIcon;
    }

    public void setBottomDescriptionText(int resId) {
        if (resId != 0) {
            mBottomDescriptionTextView.setText(resId);
        }
    }

    public void setBottomDescriptionText(String string) {
        mBottomDescriptionTextView.setText(string);
    }

    public void setBottomDescriptionTextColor(int color) {
        mBottomDescriptionTextView.setTextColor(color);
    }

    public void setBottomDescriptionTextSize(int resId) {
        if (resId != 0) {
            mBottomDescriptionTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(resId));
        }
    }

    public void setBottomDescriptionTextViewBackgroundColor(int color) {
        mBottomDescriptionTextView.setBackgroundColor(color);
    }

    /**
     * false uses GONE, so the caption takes no space in the layout instead of only turning
     * invisible.
     */
    public void setBottomDescriptionTextViewVisibility(boolean bool) {
        mBottomDescriptionTextView.setVisibility(bool ? View.VISIBLE : View.GONE);
    }

    public void setImageBitmap(Bitmap baseBitmap) {
        setImageBitmap(baseBitmap, 0);
    }

    /**
     * When otherBitmapResId is not 0, the resource is decoded and merged over baseBitmap, and the
     * decoded overlay is recycled once the merged result is set. baseBitmap itself is never
     * recycled here and stays with the caller. With 0, the base bitmap is shown unchanged.
     */
    public void setImageBitmap(Bitmap baseBitmap, int otherBitmapResId) {
        if (otherBitmapResId != 0) {
            Bitmap otherBitmap = BitmapFactory.decodeResource(getResources(), otherBitmapResId);
            Bitmap mergeBitmap = AppUtils.mergeBitmaps(baseBitmap, otherBitmap);
            mImageView.setImageBitmap(mergeBitmap);
            otherBitmap.recycle();
        } else {
            mImageView.setImageBitmap(baseBitmap);
        }
    }

    public void setImageResource(int resId) {
        setImageResource(resId, 0);
    }

    /**
     * resId 0 does nothing at all, even when coverResId is set. With a cover, both resources are
     * decoded to bitmaps and merged; otherwise the resource is set directly.
     */
    public void setImageResource(int resId, int coverResId) {
        if (resId != 0) {
            // 疊加覆蓋圖片
            if (coverResId != 0) {
                Bitmap base = BitmapFactory.decodeResource(getResources(), resId);
                Bitmap cover = BitmapFactory.decodeResource(getResources(), coverResId);
                mImageView.setImageBitmap(AppUtils.mergeBitmaps(base, cover));
            }
            // 原圖呈現
            else {
                mImageView.setImageResource(resId);
            }
        }
    }

    public void setMaskColor(int color) {
        mMaskDrawable.setColor(color);
    }

    public void setMaskCorner(int radius) {
        setMaskCorner(CORNER_ALL, radius);
    }

    /**
     * GradientDrawable takes eight values, an x and y radius for each corner in the order
     * top-left, top-right, bottom-right, bottom-left. For example, CORNER_TOP with radius 12
     * yields {12,12,12,12,0,0,0,0}, which rounds only the top two corners.
     */
    public void setMaskCorner(@MaskCornerType int cornerType, int radius) {
        switch (cornerType) {
            case CORNER_ALL:
                float[] radii = new float[8];
                Arrays.fill(radii, radius);
                mMaskDrawable.setCornerRadii(radii);
                break;
            case CORNER_BOTTOM:
                float[] bRadii = new float[8];
                bRadii[0] = 0;
                bRadii[1] = 0;
                bRadii[2] = 0;
                bRadii[3] = 0;
                bRadii[4] = radius;
                bRadii[5] = radius;
                bRadii[6] = radius;
                bRadii[7] = radius;
                mMaskDrawable.setCornerRadii(bRadii);
                break;
            // Indices 0-1 are top-left and 6-7 are bottom-left, the two corners on the left edge.
            case CORNER_LEFT:
                float[] lRadii = new float[8];
                lRadii[0] = radius;
                lRadii[1] = radius;
                lRadii[2] = 0;
                lRadii[3] = 0;
                lRadii[4] = 0;
                lRadii[5] = 0;
                lRadii[6] = radius;
                lRadii[7] = radius;
                mMaskDrawable.setCornerRadii(lRadii);
                break;
            // Indices 2-5 cover top-right and bottom-right, the two corners on the right edge.
            case CORNER_RIGHT:
                float[] rRadii = new float[8];
                rRadii[0] = 0;
                rRadii[1] = 0;
                rRadii[2] = radius;
                rRadii[3] = radius;
                rRadii[4] = radius;
                rRadii[5] = radius;
                rRadii[6] = 0;
                rRadii[7] = 0;
                mMaskDrawable.setCornerRadii(rRadii);
                break;
            case CORNER_TOP:
                float[] tRadii = new float[8];
                tRadii[0] = radius;
                tRadii[1] = radius;
                tRadii[2] = radius;
                tRadii[3] = radius;
                tRadii[4] = 0;
                tRadii[5] = 0;
                tRadii[6] = 0;
                tRadii[7] = 0;
                mMaskDrawable.setCornerRadii(tRadii);
                break;
            // CORNER_NONE lands here, as does any unlisted value, and all eight radii are reset to
            // 0.
            default:
                float[] defRadii = new float[8];
                Arrays.fill(defRadii, 0);
                mMaskDrawable.setCornerRadii(defRadii);
                break;
        }
    }

    /**
     * Image and text modes exclude each other, so showing the image hides the text. resId 0
     * changes neither visibility nor content.
     */
    public void setMaskImage(int resId) {
        if (resId != 0) {
            mMaskImageView.setVisibility(View.VISIBLE);
            mMaskTextView.setVisibility(View.GONE);

            mMaskImageView.setImageResource(resId);
        }
    }

    public void setMaskText(int resId) {
        if (resId != 0) {
            mMaskImageView.setVisibility(View.GONE);
            mMaskTextView.setVisibility(View.VISIBLE);

            mMaskTextView.setText(resId);
        }
    }

    /**
     * Unlike the int overload, there is no guard, so this always switches to text mode whatever
     * string is passed.
     */
    public void setMaskText(String string) {
        mMaskImageView.setVisibility(View.GONE);
        mMaskTextView.setVisibility(View.VISIBLE);

        mMaskTextView.setText(string);
    }

    public void setMaskTextColor(int color) {
        mMaskTextView.setTextColor(color);
    }

    public void setMaskTextSize(int resId) {
        if (resId != 0) {
            mMaskTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(resId));
        }
    }

    public void setTopLeftIconImage(int resId) {
        if (resId != 0) {
            mTopLeftIcon.setImageResource(resId);
        }
    }

    public void setTopRightIconImageRes(int resId) {
        if (resId != 0) {
            mTopRightIcon.setImageResource(resId);
        }
    }

    /**
     * Marker annotation for the cornerType parameter of setMaskCorner; it has no members, and the
     * expected values are the CORNER_ constants above.
     */
    public @interface MaskCornerType {
    }
}
