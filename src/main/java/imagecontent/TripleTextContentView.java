/*
 * Supplies the parts of a list cell with a left thumbnail and three text lines: main, second and
 * emphasized, each colored from its own AppConfig key. Unlike the single-text cell, the
 * constructor only styles the rounded root and sets no indicator. getLeftImageView and
 * getContentView each build new views when called and store them in the fields. The image setters
 * write into the ImageView built last, so getLeftImageView has to run before them.
 */
package imagecontent;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.backdrop.DrawableFactory;

import com.ixvovo.mmrmbase.formitem.ImageContentView;

public class TripleTextContentView extends ImageContentView {
  private TextView       mainText;
  private TextView       secondText;
  private TextView       emphasizeText;
  private LinearLayout   rowLayout;
  private ImageView      imageView;

  public TripleTextContentView(Context context) {
    super(context);
    getRootLayout().setBackground(DrawableFactory.getInstance().roundedBox());
  }

  private View inflateContentView() {
    // Inflates with the container for layout params but without attaching, leaving placement to
    // the caller.
    rowLayout = (LinearLayout) LayoutInflater.from(mContext)
      .inflate(R.layout.triple_text_content, getContentViewContainer(), false);
    // All three ids must exist in triple_text_content, because each result is dereferenced below
    // when its text color is set.
    mainText = (TextView) rowLayout.findViewById(R.id.mainText);
    secondText = (TextView) rowLayout.findViewById(R.id.secondText);
    emphasizeText = (TextView) rowLayout.findViewById(R.id.emphasizeText);

    rowLayout.setBackgroundColor(AppConfig.getInstance().getColor("common_list_background"));
    mainText.setTextColor(AppConfig.getInstance().getColor("common_list_main_text"));
    secondText.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
    emphasizeText.setTextColor(AppConfig.getInstance().getColor("common_list_emphasize_text"));

    return rowLayout;
  }

  private ImageView setLeftImageView() {
    // One dimension gives both sides, so the thumbnail is square and CENTER_CROP fills it by
    // cropping the image.
    int side = R.dimen.tripleTextImageSize;
    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(mContext.getResources()
      .getDimensionPixelSize(side), mContext.getResources()
      .getDimensionPixelSize(side));
    imageView = new ImageView(mContext);
    imageView.setId(R.id.leftImage);
    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    imageView.setLayoutParams(lp);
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
  public TripleTextContentView setImageBitmap(Bitmap bitmap) {
    // Uses the ImageView from the most recent getLeftImageView call; the field stays null until
    // that call is made.
    imageView.setImageBitmap(bitmap);
    return this;
  }

  @Override
  public TripleTextContentView setImageResource(int resId) {
    imageView.setImageResource(resId);
    return this;
  }

  @Override
  public View getContentView() {
    // Each call inflates a fresh row and rebinds the three text fields, so a row returned by an
    // earlier call is no longer the one the fields point to.
    return inflateContentView();
  }
}
