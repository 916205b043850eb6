/*
 * Supplies the parts ImageContentView asks for to build a ticket-style row: a square
 * TicketImageView on the left and an inflated text block with title, subtitle, detail and
 * emphasised lines. The base class calls getContentView and getLeftImageView. Each call builds
 * fresh views and stores them in the fields, replacing the previous ones. The image setters act on
 * the stored ticket image, so they work only after getLeftImageView has run.
 */
package app.shop.view;

import tw.com.beyondplaza.vip.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.backdrop.DrawableFactory;
import appconfig.AppConfig;

import com.ixvovo.mmrmbase.formitem.ImageContentView;
import com.ixvovo.mmrmbase.widget.TicketImageView;

public class TicketImageContentView extends ImageContentView {

    private ConstraintLayout contentLayout;
    private TicketImageView ticketImage;
    private TextView titleText;
    private TextView subtitleText;
    private TextView detailText;
    private TextView emphasizeText;

    public TicketImageContentView(Context context) {
        super(context);
        // The rounded background goes on the base class's root layout, which encloses both the
        // image and the text block.
        getRootLayout().setBackground(DrawableFactory.getInstance().roundedBox());
    }

    @Override
    public View getContentView() {
        return inflateContentView();
    }

    private View inflateContentView() {
        LayoutInflater layoutInflater = LayoutInflater.from(this.mContext);
        // Inflated against the container only to get its layout params, not attached; attaching is
        // left to whoever calls getContentView.
        contentLayout = (ConstraintLayout) layoutInflater.inflate(R.layout.layout_ticket_image_content, getContentViewContainer(), false);

        titleText = contentLayout.findViewById(R.id.tv_ticket_title);
        subtitleText = contentLayout.findViewById(R.id.tv_ticket_subtitle);
        detailText = contentLayout.findViewById(R.id.tv_ticket_detail);
        emphasizeText = contentLayout.findViewById(R.id.tv_ticket_emphasize);

        contentLayout.setBackgroundColor(AppConfig.getInstance().getColor("common_list_background"));
        titleText.setTextColor(AppConfig.getInstance().getColor("common_list_main_text"));
        subtitleText.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
        detailText.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
        emphasizeText.setTextColor(AppConfig.getInstance().getColor("common_list_emphasize_text"));

        return contentLayout;
    }

    @Override
    public TicketImageView getLeftImageView() {
        return setLeftImageView();
    }

    private TicketImageView setLeftImageView() {
        // Width and height both read ticketImageSize, so the image is square and CENTER_CROP fills
        // it by cropping the longer side.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                mContext.getResources().getDimensionPixelSize(R.dimen.ticketImageSize),
                mContext.getResources().getDimensionPixelSize(R.dimen.ticketImageSize)
        );

        ticketImage = new TicketImageView(mContext);
        ticketImage.setId(R.id.iv_ticket);
        ticketImage.getImageView().setScaleType(ImageView.ScaleType.CENTER_CROP);
        ticketImage.setLayoutParams(layoutParams);
        // The placeholder colour sits on the inner image view's background and shows until a
        // bitmap or resource is set.
        ticketImage.getImageView().setBackgroundColor(ContextCompat.getColor(mContext,
                AppConfig.getInstance().getColorResId("image_placeholder")));

        return ticketImage;
    }

    @Override
    public TicketImageContentView setImageBitmap(Bitmap bitmap) {
        // ticketImage stays null until getLeftImageView runs, so calling this or setImageResource
        // earlier throws NullPointerException.
        ticketImage.setImageBitmap(bitmap);
        return this;
    }

    @Override
    public TicketImageContentView setImageResource(int resId) {
        ticketImage.setImageResource(resId);
        return this;
    }
}
