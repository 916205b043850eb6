/*
 * A rounded card built on ImageContentView that shows a shop's name, location, time and price,
 * with no left image. The constructor lays the content container out using the image container's
 * params, minus its top and bottom constraints, at a fixed height. getContentView inflates
 * shop_info_content and binds the four labels. The text setters write to those labels, so
 * getContentView must have run before any setter is called.
 */
package app.shop.view;

import tw.com.beyondplaza.vip.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.backdrop.DrawableFactory;

import com.ixvovo.mmrmbase.formitem.ImageContentView;

import appconfig.AppConfig;

public class ShopInfoView extends ImageContentView {

    private LinearLayout contentLayout;
    private TextView nameText;
    private TextView locationText;
    private TextView timeText;
    private TextView priceText;

    public ShopInfoView(Context context) {
        super(context);
        // Puts the shared rounded-box background on the root layout.
        getRootLayout().setBackground(DrawableFactory.getInstance().roundedBox());

        // Copy the image container's params with two constraints unset for the content container
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams((ConstraintLayout.LayoutParams) getLeftImageContainer().getLayoutParams());
        // -1 is ConstraintLayout.LayoutParams.UNSET, so the copied params drop the top-to-top and
        // bottom-to-bottom constraints and keep the rest.
        params.topToTop = -1;
        params.bottomToBottom = -1;
        // The height comes from the infoContentHeight dimension instead of the image container's
        // height.
        params.height = mContext.getResources().getDimensionPixelSize(R.dimen.infoContentHeight);
        getContentViewContainer().setLayoutParams(params);
    }

    private LinearLayout setContentView() {
        // Each call inflates a new layout and rebinds the label fields, so the setters affect only
        // the views from the latest call.
        contentLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.shop_info_content, getContentViewContainer(), false);
        nameText = contentLayout.findViewById(R.id.infoName);
        locationText = contentLayout.findViewById(R.id.infoLocation);
        timeText = contentLayout.findViewById(R.id.infoTime);
        priceText = contentLayout.findViewById(R.id.infoPrice);

        // Colors are looked up by name through AppConfig: the name uses the main list color, the
        // other three the secondary one.
        nameText.setTextColor(AppConfig.getInstance().getColor("common_list_main_text"));
        priceText.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
        locationText.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
        timeText.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));

        // The icon goes at the start of the label at its own size; the zeros mean no top, end or
        // bottom drawable.
        locationText.setCompoundDrawablesWithIntrinsicBounds(AppConfig.getInstance().getDrawableId("img_shop_list_location_n"), 0, 0, 0);
        timeText.setCompoundDrawablesWithIntrinsicBounds(AppConfig.getInstance().getDrawableId("img_shop_list_time_n"), 0, 0, 0);

        return contentLayout;
    }

    public ShopInfoView setLocationText(String location) {
        locationText.setText(location);
        return this;
    }

    public ShopInfoView setPriceText(String price) {
        priceText.setText(price);
        return this;
    }

    public ShopInfoView setTimeText(String time) {
        timeText.setText(time);
        return this;
    }

    public ShopInfoView setNameText(String name) {
        nameText.setText(name);
        return this;
    }

    /**
     * No left image is shown, so the image getter and setters return null instead of this. A call
     * chained after setImageResource or setImageBitmap would therefore fail.
     */
    @Override
    public View getLeftImageView() {
        return null;
    }

    @Override
    public ShopInfoView setImageResource(int resId) {
        return null;
    }

    @Override
    public ShopInfoView setImageBitmap(Bitmap bitmap) {
        return null;
    }

    /**
     * Returns newly inflated content from setContentView each time it is called.
     */
    @Override
    public LinearLayout getContentView() {
        return setContentView();
    }

}
