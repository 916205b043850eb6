/*
 * Displays one product as a card with an image, several text lines, price fields and a star
 * rating. The constructor looks up every view and applies config colors. Callers then fill in
 * content through setters that each return this, so calls can be chained. No setter depends on
 * another, so they can run in any order and be repeated. The price, original price and discount
 * views are also handed out directly for callers that need more than plain text.
 */
package app.shop.view;

import tw.com.beyondplaza.vip.R;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmshop.widget.ShopRatingBar;
import app.adapter.FormField;
import app.shop.ShopStarIcons;
import appconfig.AppConfig;

public class ProductItemView extends FormField {

    /**
     * Kept for image loading and for resolving the star drawables.
     */
    private Context context;
    private ImageView productImage;
    private TextView titleText;
    private TextView nameText;
    private TextView subtitleText;
    private TextView detailText;
    private TextView marketText;
    private TextView tagText;
    private TextView memberText;
    private TextView memberLabel;
    private TextView summaryText;
    private TextView priceText;
    private TextView originalPriceText;
    private TextView discountText;
    private ConstraintLayout contentLayout;
    private CardView cardView;
    private TextView extraText;
    private TextView footText;
    private View topDivider;
    private View bottomDivider;
    private RelativeLayout ratingContainer;
    private ShopRatingBar ratingBar;

    public ProductItemView(Context context) {
        super(context);
        this.context = context;
        defineView();
        initView();
    }

    /**
     * summaryText is bound to the view with id idAmountText and memberLabel to idLabelText; the
     * field names differ from the ids.
     */
    private void defineView() {
        productImage = getView().findViewById(R.id.idProductImage);
        titleText = getView().findViewById(R.id.idProductTitle);
        nameText = getView().findViewById(R.id.idNameText);
        subtitleText = getView().findViewById(R.id.idSubtitleText);
        detailText = getView().findViewById(R.id.idDetailText);
        marketText = getView().findViewById(R.id.idMarketText);
        tagText = getView().findViewById(R.id.idTagText);
        memberText = getView().findViewById(R.id.idMemberText);
        memberLabel = getView().findViewById(R.id.idLabelText);
        summaryText = getView().findViewById(R.id.idAmountText);
        priceText = getView().findViewById(R.id.idPriceText);
        originalPriceText = getView().findViewById(R.id.idOriginalPriceText);
        discountText = getView().findViewById(R.id.idDiscountText);
        contentLayout = getView().findViewById(R.id.idContentLayout);
        cardView = getView().findViewById(R.id.idCardView);
        extraText = getView().findViewById(R.id.idExtraText);
        footText = getView().findViewById(R.id.idFootText);
        topDivider = getView().findViewById(R.id.idTopDivider);
        bottomDivider = getView().findViewById(R.id.idBottomDivider);
        ratingContainer = getView().findViewById(R.id.idEvaluateContainer);
        ratingBar = getView().findViewById(R.id.idRatingBar);
    }

    private void initView() {
        // Colors are read from AppConfig once here; nothing in this class applies them again.
        cardView.setCardBackgroundColor(AppConfig.getInstance().getColor("common_list_background"));
        nameText.setTextColor(AppConfig.getInstance().getColor("common_list_main_text"));
        subtitleText.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
        detailText.setTextColor(AppConfig.getInstance().getColor("common_list_main_text"));
        memberText.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
        memberLabel.setTextColor(AppConfig.getInstance().getColor("common_list_main_text"));
        marketText.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
        tagText.setTextColor(AppConfig.getInstance().getColor("common_list_main_text"));
        summaryText.setTextColor(AppConfig.getInstance().getColor("common_list_emphasize_text"));
        priceText.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
        originalPriceText.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
        discountText.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
        topDivider.setBackgroundColor(AppConfig.getInstance().getColor("common_list_separate_line"));
        bottomDivider.setBackgroundColor(AppConfig.getInstance().getColor("common_list_separate_line"));
        extraText.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
        footText.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));

        // The image is forced visible at setup, and nothing in this class hides it again.
        productImage.setVisibility(View.VISIBLE);
        // The title is clamped to one line, so a long title is cut with an ellipsis at its end
        // instead of wrapping.
        titleText.setMaxLines(1);
        titleText.setEllipsize(TextUtils.TruncateAt.END);

        // Unselected and selected star images come from ShopStarIcons. The bar is then disabled,
        // and in this class its value changes only through setRatingValue.
        ratingBar.setUnselectDrawable(ContextCompat.getDrawable(context, ShopStarIcons.getInstance().getStarReviewImageNormal()));
        ratingBar.setSelectedDrawable(ContextCompat.getDrawable(context, ShopStarIcons.getInstance().getStarReviewImagePressed()));
        ratingBar.setEnabled(false);
    }

    /**
     * Returned directly so callers can style the view or set its text beyond what the setters
     * cover.
     */
    public TextView getDiscountText() {
        return discountText;
    }

    public TextView getPriceText() {
        return priceText;
    }

    public TextView getOriginalPriceText() {
        return originalPriceText;
    }

    public ProductItemView setSummaryText(String summary) {
        summaryText.setText(summary);
        return this;
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden discount line takes no space.
     */
    public ProductItemView setDiscountVisible(boolean isVisible) {
        discountText.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ProductItemView setMemberLabel(String labelText) {
        memberLabel.setText(labelText);
        return this;
    }

    public ProductItemView setMemberText(String labelText) {
        memberText.setText(labelText);
        return this;
    }

    /**
     * Always null, so this product field never reports a validation error.
     */
    @Override
    public String getErrorMsg() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_product_item;
    }

    /**
     * The member label and member text always show or hide together.
     */
    public ProductItemView setMemberVisible(boolean isVisible) {
        memberText.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        memberLabel.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ProductItemView setDetailText(String textString) {
        detailText.setText(textString);
        return this;
    }

    public ProductItemView setSubtitleText(String textString) {
        subtitleText.setText(textString);
        return this;
    }

    /**
     * Loading is left to ImageHelper with this view's context, and the URL is passed on as given.
     */
    public ProductItemView setProductImage(String imageUrl) {
        ImageHelper.loadImage(context, productImage, imageUrl);
        return this;
    }

    public ProductItemView setTitleText(String titleString) {
        titleText.setText(titleString);
        return this;
    }

    /**
     * Title color is left to callers, because initView sets no color on titleText, unlike the
     * other text lines.
     */
    public ProductItemView setTitleColor(@ColorInt int color) {
        titleText.setTextColor(color);
        return this;
    }

    /**
     * Hides the whole rating area, while setRatingBarVisible hides only the bar inside it.
     */
    public ProductItemView setRatingContainerVisible(boolean isVisible) {
        ratingContainer.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ProductItemView setExtraText(String extraString) {
        extraText.setText(extraString);
        return this;
    }

    /**
     * Passed straight to the rating bar; this class does not clamp it to a range.
     */
    public ProductItemView setRatingValue(int ratingValue) {
        ratingBar.setCurrentRatingValue(ratingValue);
        return this;
    }

    public ProductItemView setRatingBarVisible(boolean isVisible) {
        ratingBar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ProductItemView setNameText(String nameString) {
        nameText.setText(nameString);
        return this;
    }

    public ProductItemView setTagText(String tagString) {
        tagText.setText(tagString);
        return this;
    }

    public ProductItemView setMarketText(String marketString) {
        marketText.setText(marketString);
        return this;
    }

    public ProductItemView setFootText(String footString) {
        footText.setText(footString);
        return this;
    }

}
