/*
 * Builds a themed list row with a code-built left image and content inflated from
 * left_image_list_item. The constructor sets a rounded background and a right indicator image from
 * the theme. getContentView and getLeftImageView each create their views and cache them in fields.
 * Every setter writes to those cached views. setLeftImageVisible(false) hides the left container
 * and gives the content a fixed height, and setBrandImageVisible is just another name for that
 * switch.
 */
package app.listitem;

import tw.com.beyondplaza.vip.R;

import app.theme.ThemeManager;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.ixvovo.mmrmbase.formitem.ImageContentView;
import com.ixvovo.mmrmbase.helper.ImageHelper;

import app.backdrop.DrawableFactory;

public class LeftImageListItemView extends ImageContentView {
    private LinearLayout contentRoot;
    private View separatorView;
    private ImageView itemImageView, leftImageView;
    private TextView titleView, mainTextView, subTextView, detailTextView;

    public LeftImageListItemView(Context context) {
        super(context);
        getRootLayout().setBackground(DrawableFactory.getInstance().roundedBox());
        // The indicator image is looked up in the theme by key, so it follows the active theme at
        // construction time.
        setIndicatorImage(ThemeManager.getInstance().getImage("btn_listcore_indicatorright_std_n"));
    }

    private LinearLayout setContentView() {
        // Inflated against the container without attaching; the caller adds the returned root.
        contentRoot = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.left_image_list_item, getContentViewContainer(), false);
        itemImageView = (ImageView) contentRoot.findViewById(R.id.itemImage);
        titleView = (TextView) contentRoot.findViewById(R.id.titleText);
        // The layout ids and field names don't line up: main text is bound to secondText, and sub
        // text to thirdText.
        mainTextView = (TextView) contentRoot.findViewById(R.id.secondText);
        subTextView = (TextView) contentRoot.findViewById(R.id.thirdText);
        detailTextView = (TextView) contentRoot.findViewById(R.id.detailText);
        separatorView = contentRoot.findViewById(R.id.separatorLine);

        contentRoot.setBackgroundColor(ThemeManager.getInstance().getColor("foreground_main"));
        // All four text colours and the separator colour are resolved as theme colour resource ids
        // through ContextCompat.
        titleView.setTextColor(ContextCompat.getColor(mContext, ThemeManager.getInstance().getColorResId("common_list_main_text")));
        mainTextView.setTextColor(ContextCompat.getColor(mContext, ThemeManager.getInstance().getColorResId("common_list_second_text")));
        subTextView.setTextColor(ContextCompat.getColor(mContext, ThemeManager.getInstance().getColorResId("common_list_second_text")));
        detailTextView.setTextColor(ContextCompat.getColor(mContext, ThemeManager.getInstance().getColorResId("common_list_second_text")));
        separatorView.setBackgroundColor(ContextCompat.getColor(mContext, ThemeManager.getInstance().getColorResId("common_list_separate_line")));

        return contentRoot;
    }

    @Override
    public LinearLayout getContentView() {
        return setContentView();
    }

    private ImageView setLeftImageView() {
        // The size is fixed at imageSize wide by itemHeight tall, so the left image spans the full
        // row height.
        FrameLayout.LayoutParams lP = new FrameLayout.LayoutParams(mContext.getResources().getDimensionPixelSize(R.dimen.imageSize), mContext.getResources().getDimensionPixelSize(R.dimen.itemHeight));
        leftImageView = new ImageView(mContext);
        // The generated id lets the view be found later with findViewById(R.id.leftImage).
        leftImageView.setId(R.id.leftImage);
        // CENTER_CROP fills the fixed box and crops any overflow instead of letterboxing.
        leftImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        leftImageView.setLayoutParams(lP);
        return leftImageView;
    }

    @Override
    public ImageView getLeftImageView(){
        // Each call creates a new ImageView and replaces leftImageView, so image setters target
        // the latest one.
        return setLeftImageView();
    }

    public LeftImageListItemView setLeftImageVisible(boolean visible){
        // Showing only makes the container visible again; it does not restore the constraints and
        // height that the hide branch changes.
        if(visible){
            getLeftImageContainer().setVisibility(View.VISIBLE);
        }else{
            getLeftImageContainer().setVisibility(View.GONE);
            ConstraintLayout.LayoutParams lP = (ConstraintLayout.LayoutParams) getContentViewContainer().getLayoutParams();
            // A value of -1 (UNSET) removes the top and bottom constraints, so without the left
            // image the content keeps a fixed itemHeight instead of stretching vertically.
            lP.topToTop = -1;
            lP.bottomToBottom = -1;
            lP.height = mContext.getResources().getDimensionPixelSize(R.dimen.itemHeight);
            getContentViewContainer().setLayoutParams(lP);
        }
        return this;
    }

    public LeftImageListItemView setTitle(String title){
        titleView.setText(title);
        return this;
    }

    public LeftImageListItemView setMainText(String text){
        mainTextView.setText(text);
        return this;
    }

    public LeftImageListItemView setSubText(String text){
        subTextView.setText(text);
        return this;
    }

    public LeftImageListItemView setDetailText(String text){
        detailTextView.setText(text);
        return this;
    }

    public LeftImageListItemView setLeftImageUrl(String url) {
        // Loads into leftImageView, while setImageUrl below loads into the content's itemImage, so
        // the two URLs fill different views.
        ImageHelper.loadImage(mContext, leftImageView, url);
        return this;
    }

    public LeftImageListItemView setImageUrl(String url) {
        ImageHelper.loadImage(mContext, itemImageView, url);
        return this;
    }

    @Override
    public LeftImageListItemView setImageBitmap(Bitmap bitmap) {
        // Bitmap and resource images go to the left image, not to the content image that
        // setImageUrl fills.
        leftImageView.setImageBitmap(bitmap);
        return this;
    }

    @Override
    public LeftImageListItemView setImageResource(int resId) {
        leftImageView.setImageResource(resId);
        return this;
    }

    public LeftImageListItemView setImageVisible(boolean visible){
        itemImageView.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }
    
    public LeftImageListItemView setTitleColor(int textColor){
        // A raw colour int set here overrides the theme colour applied in getContentView, but only
        // until the next inflation.
        titleView.setTextColor(textColor);
        return this;
    }

    public LeftImageListItemView setMainTextColor(int textColor){
        mainTextView.setTextColor(textColor);
        return this;
    }


    public LeftImageListItemView setSubTextColor(int textColor){
        subTextView.setTextColor(textColor);
        return this;
    }

    public LeftImageListItemView setDetailTextColor(int textColor){
        detailTextView.setTextColor(textColor);
        return this;
    }

    // The store card's name for the left (brand) image switch.
    public LeftImageListItemView setBrandImageVisible(boolean visible) {
        // Delegating keeps the same behaviour, so hiding the brand image also applies the
        // fixed-height layout change.
        return setLeftImageVisible(visible);
    }
}
