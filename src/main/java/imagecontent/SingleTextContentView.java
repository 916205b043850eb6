/*
 * Supplies the parts of a list cell that has a left thumbnail and one line of text, colored from
 * AppConfig. The constructor styles the rounded root and sets the right-hand indicator.
 * getLeftImageView and getContentView each build a new view on every call. setImageBitmap and
 * setImageResource write into whichever ImageView getLeftImageView built last, so getLeftImageView
 * must be called before either setter.
 */
package imagecontent;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.backdrop.DrawableFactory;

import com.ixvovo.mmrmbase.formitem.ImageContentView;

public class SingleTextContentView extends ImageContentView {
  private ImageView     imageView;
  private TextView      textView;
  private LinearLayout  contentLayout;

  public SingleTextContentView(Context context) {
    super(context);
    getRootLayout().setBackground(DrawableFactory.getInstance().roundedBox());
    setIndicatorImage(AppConfig.getInstance().getDrawableRes("btn_listcore_indicatorright_std_n"));
  }

  private LinearLayout setContentView() {
    // Passing the container lets its layout params be resolved, while attachToRoot false leaves
    // adding the view to the caller; each call replaces contentLayout and textView with new
    // instances.
    contentLayout = (LinearLayout) LayoutInflater.from(mContext)
      .inflate(R.layout.single_text_content, getContentViewContainer(), false);
    textView = (TextView) contentLayout.findViewById(R.id.mainText);

    contentLayout.setBackgroundColor(AppConfig.getInstance().getColor("common_list_background"));
    textView.setTextColor(AppConfig.getInstance().getColor("common_list_main_text"));
    return contentLayout;
  }

  private ImageView setLeftImageView() {
    // The same dimension is used for width and height, so the thumbnail is square and CENTER_CROP
    // scales any non-square image to fill it, cropping the overflow.
    int side = R.dimen.singleTextImageSize;
    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(mContext.getResources()
      .getDimensionPixelSize(side), mContext.getResources()
      .getDimensionPixelSize(side));
    imageView = new ImageView(mContext);
    imageView.setId(R.id.leftImage);
    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    imageView.setLayoutParams(lp);
    // This background color is what shows until a bitmap or resource is set on the view.
    imageView.setBackgroundColor(
        ContextCompat.getColor(mContext, AppConfig.getInstance()
          .getColorRes("image_placeholder")));
    return imageView;
  }

  @Override
  public ImageView getLeftImageView() {
    return setLeftImageView();
  }

  @Override
  public SingleTextContentView setImageBitmap(Bitmap bitmap) {
    // Acts on the field filled by the latest getLeftImageView call; before that call the field is
    // null.
    imageView.setImageBitmap(bitmap);
    return this;
  }

  @Override
  public SingleTextContentView setImageResource(int resId) {
    imageView.setImageResource(resId);
    return this;
  }

  @Override
  public LinearLayout getContentView() {
    return setContentView();
  }
}
