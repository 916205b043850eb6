/*
 * Builds a themed list row that has no left image, with a fixed-height content area holding an
 * image and four text lines. The constructor gives the root a rounded background and makes the
 * content container a fixed height. getContentView inflates image_list_item, caches its child
 * views and colours them from ThemeManager. The fluent setters then write into those cached views,
 * so they only work after getContentView has run.
 */
package app.listitem;

import tw.com.beyondplaza.vip.R;

import app.theme.ThemeManager;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.ixvovo.mmrmbase.formitem.ImageContentView;
import com.ixvovo.mmrmbase.helper.ImageHelper;

import app.backdrop.DrawableFactory;

public class ImageListItemView extends ImageContentView {
    private LinearLayout contentRoot, contentContainer;
    private ImageView itemImageView;
    private TextView titleView, mainTextView, subTextView, detailTextView;

    public ImageListItemView(Context context) {
        super(context);
        getRootLayout().setBackground(DrawableFactory.getInstance().roundedBoxM0());
        // Takes the content container's constraint params, edits them and applies them back to
        // the content container.
        ConstraintLayout.LayoutParams lP = (ConstraintLayout.LayoutParams) getContentViewContainer().getLayoutParams();
        // A value of -1 is ConstraintLayout's UNSET, so the container is no longer stretched
        // between top and bottom and takes the fixed height set on the next line.
        lP.topToTop = -1;
        lP.bottomToBottom = -1;
        lP.height = mContext.getResources().getDimensionPixelSize(R.dimen.imageSize);
        getContentViewContainer().setLayoutParams(lP);
    }

    private LinearLayout setContentView() {
        // Passing false inflates the layout with the container's layout params but does not attach
        // it; the caller adds the returned view.
        contentRoot = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.image_list_item, getContentViewContainer(), false);
        contentContainer = (LinearLayout) contentRoot.findViewById(R.id.contentContainer);
        itemImageView = (ImageView) contentRoot.findViewById(R.id.itemImage);
        titleView = (TextView) contentRoot.findViewById(R.id.titleText);
        mainTextView = (TextView) contentRoot.findViewById(R.id.mainText);
        subTextView = (TextView) contentRoot.findViewById(R.id.secondText);
        detailTextView = (TextView) contentRoot.findViewById(R.id.detailText);

        // Colours are looked up by theme key on every inflation, so a theme change is picked up
        // the next time the content is inflated.
        contentRoot.setBackgroundColor(ThemeManager.getInstance().getColor("common_list_background"));
        mainTextView.setTextColor(ThemeManager.getInstance().getColor("common_list_main_text"));
        detailTextView.setTextColor(ThemeManager.getInstance().getColor("common_list_second_text"));
        subTextView.setTextColor(ThemeManager.getInstance().getColor("common_list_second_text"));
        // The title colour goes through a colour resource id and ContextCompat, while the other
        // texts take a colour int directly from the theme.
        titleView.setTextColor(ContextCompat.getColor(mContext, ThemeManager.getInstance().getColorResId("common_brand_small_text")));
        return contentRoot;
    }

    @Override
    public LinearLayout getContentView() {
        // Each call inflates a new layout and replaces every cached field, so the setters always
        // act on the most recently inflated views.
        return setContentView();
    }

    @Override
    public View getLeftImageView() {
        // Returning null leaves the row without a left image view.
        return null;
    }

    public ImageListItemView setContentVisible(boolean visible){
        // GONE also frees the container's space, so the row collapses rather than leaving a blank
        // area.
        contentContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }
    public ImageListItemView setTitle(String title){
        titleView.setText(title);
        return this;
    }

    public ImageListItemView setMainText(String text){
        mainTextView.setText(text);
        return this;
    }

    public ImageListItemView setSubText(String text){
        subTextView.setText(text);
        return this;
    }

    public ImageListItemView setDetailText(String text){
        detailTextView.setText(text);
        return this;
    }

    public ImageListItemView setImageUrl(String url) {
        // Uses the image view cached by getContentView, so the URL is loaded into the most
        // recently inflated layout.
        ImageHelper.loadImage(mContext, itemImageView, url);
        return this;
    }

    @Override
    public ImageListItemView setImageBitmap(Bitmap bitmap) {
        // The bitmap is ignored and null is returned instead of this, so a call chain must not
        // continue after this call.
        return null;
    }

    @Override
    public ImageListItemView setImageResource(int resId) {
        // Like setImageBitmap, the resource is ignored and the return is null, not this.
        return null;
    }

    public ImageListItemView setImageVisible(boolean visible){
        itemImageView.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

}
