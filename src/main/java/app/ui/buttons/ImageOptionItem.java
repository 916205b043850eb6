/*
 * Shows three images in a row as a form field: one background resource goes on both side images,
 * and a separate image goes in the center. The constructor resolves the views once, and the
 * setters return the item for chaining.
 */
package app.ui.buttons;

import tw.com.beyondplaza.vip.R;

import android.content.Context;
import android.widget.ImageView;

import app.adapter.FormField;


public class ImageOptionItem extends FormField {
    private ImageView leftImage;
    private ImageView centerImage;
    private ImageView rightImage;

    public ImageOptionItem(Context context) {
        super(context);
        this.defineView();
    }

    private void defineView() {
        leftImage = (ImageView) getView().findViewById(R.id.imageOptionLeft);
        centerImage = (ImageView) getView().findViewById(R.id.imageOptionCenter);
        rightImage = (ImageView) getView().findViewById(R.id.imageOptionRight);
    }

    public ImageOptionItem setSideBackground(int resId) {
        leftImage.setBackgroundResource(resId);
        rightImage.setBackgroundResource(resId);
        return this;
    }

    public ImageOptionItem setCenterImage(int resId) {
        centerImage.setImageResource(resId);
        return this;
    }

    /**
     * Returns null on every call, since this item has no input to check.
     */
    @Override
    public String getErrorMsg() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.image_option_item;
    }
}
