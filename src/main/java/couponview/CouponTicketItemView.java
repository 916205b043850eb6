/*
 * Renders a coupon as a ticket-shaped list item. It has a masked left container holding a
 * TicketImageView, and a right content area with a title and subtitle on a coupon mask background.
 * getContentView and getLeftImageView create their views on the first call and return the same
 * ones afterwards. setLeftLayout reads resources through contentView, so getContentView has to run
 * before getLeftImageView. The image, title and subtitle setters likewise need those views to
 * exist already.
 */
package couponview;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.christophesmet.android.views.maskableframelayout.MaskableFrameLayout;
import com.ixvovo.mmrmbase.formitem.ImageContentView;
import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmbase.widget.TicketImageView;


public class CouponTicketItemView extends ImageContentView {
    private View contentView;
    private MaskableFrameLayout leftImageContainer;
    private TicketImageView ticketImageView;
    private TextView subtitleText;
    private TextView titleText;

    public CouponTicketItemView(Context context) {
        super(context);
        setIndicatorVisibility(false);
    }

    /**
     * The mask drawable is set on the container before inflating. Inflating with attachToRoot set
     * to false leaves adding the view to the caller of getContentView.
     */
    private void setContentView() {
        getContentViewContainer().setBackgroundResource(AppConfig.getInstance().getDrawableResource("img_common_coupon_mask_right"));
        contentView = LayoutInflater.from(mContext).inflate(R.layout.d, getContentViewContainer(), false);
        titleText = contentView.findViewById(R.id.i);
        subtitleText = contentView.findViewById(R.id.g);
        titleText.setTextColor(AppConfig.getInstance().getColor("common_list_main_text"));
        subtitleText.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
    }


    private void setLeftLayout() {
        leftImageContainer = (MaskableFrameLayout)LayoutInflater.from(mContext).inflate(R.layout.e, getLeftImageContainer(), false);
        ticketImageView = leftImageContainer.findViewById(R.id.k);
        // The existing LayoutParams object is changed in place, so no setLayoutParams call
        // follows. The inner image becomes a square of R.dimen.e on each side, centered in its
        // parent.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)ticketImageView.getImageView().getLayoutParams();
        layoutParams.width = mContext.getResources().getDimensionPixelSize(R.dimen.e);
        layoutParams.height = contentView.getResources().getDimensionPixelSize(R.dimen.e);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        ticketImageView.setBackgroundColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorResource("foreground_main")));
    }

    @Override
    public CouponTicketItemView setImageBitmap(Bitmap imgBitmap) {
        ticketImageView.setImageBitmap(imgBitmap);

        return this;
    }

    @Override
    public CouponTicketItemView setImageResource(int imgResId) {
        ticketImageView.setImageResource(imgResId);

        return this;
    }

    public CouponTicketItemView loadImage(String url) {

        // Loads into the ImageView inside ticketImageView rather than into the ticket view itself.
        // The same AppConfig placeholder drawable is passed for both drawable arguments.
        ImageHelper.loadImage(mContext, ticketImageView.getImageView(), url, AppConfig.getInstance().getDrawableResource("img_common_placeholder_point_n"), AppConfig.getInstance().getDrawableResource("img_common_placeholder_point_n"));
        return this;
    }

    public CouponTicketItemView setSubtitle(String subtitle) {
        subtitleText.setText(subtitle);

        return this;
    }

    public CouponTicketItemView setTitle(String title) {
        titleText.setText(title);

        return this;
    }

    @Override
    public MaskableFrameLayout getLeftImageView() {
        // The null check on ticketImageView means only the first call inflates the left layout.
        // Later calls return the same container.
        if (ticketImageView == null) {
            setLeftLayout();
        }
        return leftImageContainer;
    }

    /**
     * Returns null until getLeftImageView has run at least once.
     */
    public TicketImageView getTicketImageView() {
        return ticketImageView;
    }


    @Override
    public View getContentView() {
        if (contentView == null) {
            setContentView();
        }
        return contentView;
    }

}
