/*
 * Displays one order-record card: the constructor looks up the child widgets of the
 * order_record_view layout, then applies AppConfig theme colours and fixed label texts. Callers
 * then fill the card through chained setters, each returning the same instance. The setters are
 * grouped by row (item, credit card, shipping, point, option, promotion, total, extra, detail,
 * group), with a value setter and a visibility switch that hides the row's views with GONE. The
 * refund and subtotal setters at the end only forward to generic setters, so each refund row
 * writes the same widgets as a generic row.
 */
package app.shop.view;

import tw.com.beyondplaza.vip.R;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.adapter.FormField;
import app.backdrop.DrawableFactory;
import app.shop.strings.ShopTextKeys;

import appconfig.AppConfig;


/**
 * A FormField whose row widgets are cached in fields, so every setter changes text or visibility
 * directly without looking the view up again.
 */
public class OrderRecordView extends FormField {
    private Context context;
    private ConstraintLayout container;
    private TextView totalAmount,totalNote;
    private TextView titleText,subtitleText,emphasisText;
    /**
     * Row labels; most pair with one or more value views below, and the matching set...Visible
     * method toggles the pair together.
     */
    private TextView itemLabel,creditCardLabel,groupLabel,shippingLabel,promotionLabel,pointLabel,optionLabel,totalLabel,extraLabel,extraRowLabel,detailLabel,detailEmphasis,groupEmphasis;
    private TextView itemValue,creditCardValue,pointExtraValue,groupValue,shippingValue,pointValue,promotionValue,optionValue,extraValue,extraRowValue,detailValue,detailSubValue;
    private TextView primaryText;
    private View topDivider,bottomDivider;

    /**
     * defineView must run before initView because initView reads the widget fields that defineView
     * assigns; reversing them would call methods on null fields.
     */
    public OrderRecordView(Context context) {
        super(context);
        this.context=context;
        defineView();
        initView();
    }

    /**
     * Each field comes from findViewById on getView(); an id missing from the layout leaves its
     * field null, and the first setter or style call on it would throw a NullPointerException.
     */
    private void defineView(){
        titleText=(TextView) getView().findViewById(R.id.titleText);
        subtitleText=(TextView) getView().findViewById(R.id.subtitleText);
        promotionLabel=(TextView) getView().findViewById(R.id.promotionLabel);
        promotionValue=(TextView) getView().findViewById(R.id.promotionValue);
        pointLabel=(TextView) getView().findViewById(R.id.pointLabel);
        pointValue=(TextView) getView().findViewById(R.id.pointValue);
        pointExtraValue=(TextView) getView().findViewById(R.id.pointExtraValue);
        shippingLabel=(TextView) getView().findViewById(R.id.shippingLabel);
        shippingValue=(TextView) getView().findViewById(R.id.shippingValue);
        primaryText=(TextView) getView().findViewById(R.id.primaryText);
        emphasisText=(TextView) getView().findViewById(R.id.emphasisText);
        // The top divider is the layout view with id divider, exposed to callers through
        // getTopDivider.
        topDivider=getView().findViewById(R.id.divider);
        bottomDivider=getView().findViewById(R.id.bottomDivider);

        extraLabel=(TextView) getView().findViewById(R.id.extraLabel);
        extraValue=(TextView) getView().findViewById(R.id.extraValue);

        itemLabel=(TextView) getView().findViewById(R.id.itemLabel);
        itemValue=(TextView) getView().findViewById(R.id.itemValue);

        // rowLabel and rowValue are assigned here although they are declared lower in the class;
        // field position does not matter in Java. Only initView uses them after this.
        rowLabel=(TextView) getView().findViewById(R.id.rowLabel);
        rowValue=(TextView) getView().findViewById(R.id.rowValue);

        optionLabel=(TextView) getView().findViewById(R.id.optionLabel);
        optionValue=(TextView) getView().findViewById(R.id.optionValue);

        // container is a ConstraintLayout, so setContainerVisible hides or shows it together with
        // all of its children; setRefundSectionVisible goes through it.
        container=(ConstraintLayout)getView().findViewById(R.id.container);
        detailLabel=(TextView) getView().findViewById(R.id.detailLabel);
        detailEmphasis =(TextView) getView().findViewById(R.id.detailEmphasis);

        groupLabel=(TextView) getView().findViewById(R.id.groupLabel);
        groupEmphasis =(TextView) getView().findViewById(R.id.groupEmphasis);
        groupValue=(TextView) getView().findViewById(R.id.groupValue);
        detailValue=(TextView) getView().findViewById(R.id.detailValue);
        detailSubValue=(TextView) getView().findViewById(R.id.detailSubValue);
        creditCardLabel=(TextView) getView().findViewById(R.id.creditCardLabel);
        creditCardValue=(TextView) getView().findViewById(R.id.creditCardValue);
        totalLabel=(TextView) getView().findViewById(R.id.totalLabel);
        totalAmount=(TextView) getView().findViewById(R.id.totalAmount);
        totalNote=(TextView) getView().findViewById(R.id.totalNote);
        extraRowLabel=(TextView) getView().findViewById(R.id.extraRowLabel);
        extraRowValue=(TextView) getView().findViewById(R.id.extraRowValue);
    }

    /**
     * Labels use common_list_main_text and values use common_list_second_text, with stronger keys
     * for the emphasis views; each colour is looked up through the AppConfig singleton.
     */
    private void initView(){
        // The card's own background is the shared rounded box from DrawableFactory, the same
        // drawable ShopSpecView uses for its normal state.
        getView().setBackground(DrawableFactory.getInstance().roundedBox());
        titleText.setTextColor(AppConfig.getInstance().getColor("common_list_main_text"));
        subtitleText.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
        promotionLabel.setTextColor(AppConfig.getInstance().getColor("common_list_main_text"));
        promotionValue.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
        shippingLabel.setTextColor(AppConfig.getInstance().getColor("common_list_main_text"));
        shippingValue.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
        pointLabel.setTextColor(AppConfig.getInstance().getColor("common_list_main_text"));
        pointValue.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
        creditCardLabel.setTextColor(AppConfig.getInstance().getColor("common_list_main_text"));
        pointExtraValue.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
        creditCardValue.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
        primaryText.setTextColor(AppConfig.getInstance().getColor("common_list_main_text"));
        emphasisText.setTextColor(AppConfig.getInstance().getColor("common_list_emphasize_text"));
        extraLabel.setTextColor(AppConfig.getInstance().getColor("common_list_main_text"));
        extraValue.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
        itemLabel.setTextColor(AppConfig.getInstance().getColor("common_list_main_text"));
        itemValue.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
        rowLabel.setTextColor(AppConfig.getInstance().getColor("common_list_main_text"));
        rowValue.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
        optionLabel.setTextColor(AppConfig.getInstance().getColor("common_list_main_text"));
        optionValue.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
        detailLabel.setTextColor(AppConfig.getInstance().getColor("common_list_main_text"));
        // The emphasis views of the detail and group rows use the text_important colour, unlike
        // emphasisText, which uses common_list_emphasize_text.
        detailEmphasis.setTextColor(AppConfig.getInstance().getColor("text_important"));
        groupLabel.setTextColor(AppConfig.getInstance().getColor("common_list_main_text"));
        groupValue.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
        groupEmphasis.setTextColor(AppConfig.getInstance().getColor("text_important"));
        // detailValue takes the main text colour rather than the secondary colour that the other
        // value views get.
        detailValue.setTextColor(AppConfig.getInstance().getColor("common_list_main_text"));
        detailSubValue.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));

        // Only these four labels get fixed text here. The other labels get their text from
        // callers, through setters that take either a string or a resource id.
        promotionLabel.setText(AppConfig.getInstance().getStringId("shoporderrecord_orderpromotionalactivitydiscount"));
        shippingLabel.setText(AppConfig.getInstance().getStringId("shoporderrecord_shippingfee"));
        pointLabel.setText(AppConfig.getInstance().getStringId("shoporderrecord_pointdiscount"));
        creditCardLabel.setText(AppConfig.getInstance().getStringId("shoporderrecord_creditcarddiscount"));

        // Both dividers use the list separator colour, so they match the dividers drawn elsewhere
        // in the list.
        topDivider.setBackgroundColor(AppConfig.getInstance().getColor("common_list_separate_line"));
        bottomDivider.setBackgroundColor(AppConfig.getInstance().getColor("common_list_separate_line"));

        // The total row takes highlight colours from the theme object instead of named colour
        // keys, so it stands out from the other rows.
        totalLabel.setTextColor(AppConfig.getInstance().getThemeColors().getHighlightLabelColor());
        // The total label text comes from ShopTextKeys' checkout packaging fee string, not from an
        // AppConfig string id as the other fixed labels do.
        totalLabel.setText(ShopTextKeys.getInstance().getCheckoutPackagingFee());

        totalNote.setTextColor(AppConfig.getInstance().getThemeColors().getHighlightValueColor());
        totalAmount.setTextColor(AppConfig.getInstance().getThemeColors().getHighlightValueColor());

        extraRowLabel.setTextColor(AppConfig.getInstance().getColor("common_list_main_text"));
        extraRowValue.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));

    }

    /**
     * Returns the live divider view, so any change the caller makes to it, such as hiding it,
     * shows on the card.
     */
    public View getTopDivider() {
        return topDivider;
    }

    //Detail
    public OrderRecordView setDetailValue(String text) {
        // Also reached through setRefundCouponLabel, so both names write the same view.
        detailValue.setText(text);
        return this;
    }
    /**
     * Switches detailSubValue and detailValue together while detailLabel and detailEmphasis keep
     * their state; setRefundCouponVisible forwards here.
     */
    public OrderRecordView setDetailSubVisible(boolean isVisible) {
        detailSubValue.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        detailValue.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return this;
    }
    public OrderRecordView setDetailEmphasis(String text) {
        detailEmphasis.setText(text);
        return this;
    }
    public OrderRecordView setDetailLabel(String text) {
        detailLabel.setText(text);
        return this;
    }
    public OrderRecordView setDetailSubValue(String text) {
        detailSubValue.setText(text);
        return this;
    }

    //Group
    public OrderRecordView setGroupValue(String text) {
        // Also the target of setRefundPointValue.
        groupValue.setText(text);
        return this;
    }


    /**
     * Also the target of setRefundDiscountValue, so the refund discount amount shows in the
     * group's emphasis view.
     */
    public OrderRecordView setGroupEmphasis(String text) {
        groupEmphasis.setText(text);
        return this;
    }

    public OrderRecordView setGroupLabel(String text) {
        groupLabel.setText(text);
        return this;
    }

    /**
     * Hides label, value and emphasis as one row; GONE, unlike INVISIBLE, also frees the space
     * they took in the layout.
     */
    public OrderRecordView setGroupVisible(boolean isVisible) {
        groupLabel.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        groupValue.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        groupEmphasis.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return this;
    }

    private TextView rowLabel,rowValue;
    public OrderRecordView setExtraRowValue(String text) {
        extraRowValue.setText(text);
        return this;
    }
    public OrderRecordView setExtraRowLabel(String text) {
        extraRowLabel.setText(text);
        return this;
    }
    /**
     * Toggles the extra row's label and value; setRefundPrivilegeVisible forwards here.
     */
    public OrderRecordView setExtraRowVisible(boolean isVisible) {
        extraRowValue.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        extraRowLabel.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return this;
    }

    public OrderRecordView setContainerVisible(boolean isVisible) {
        container.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return this;
    }

    public OrderRecordView setSubtitleText(String text) {
        subtitleText.setText(text);
        return this;
    }
    /**
     * A resId of 0 leaves the current title unchanged, because 0 is never a valid Android resource
     * id and setText(0) would throw. setPrimaryText, setItemLabel, setOptionLabel and
     * setExtraLabel use the same guard.
     */
    public OrderRecordView setTitle(int resId) {
        if(resId!=0){
            titleText.setText(resId);
        }
        return this;
    }
    public OrderRecordView setEmphasis(String text) {
        emphasisText.setText(text);
        return this;
    }
    public OrderRecordView setPrimaryText(int resId) {
        if(resId!=0) {
            primaryText.setText(resId);
        }

        return this;
    }
    //Item
    public OrderRecordView setItemValue(String text) {
        itemValue.setText(text);
        return this;
    }

    public OrderRecordView setItemLabel(int resId) {
        if(resId!=0) {
            itemLabel.setText(resId);
        }
        return this;
    }

    /**
     * Hides the item label and value together; the text set before stays in place and shows again
     * when the row is made visible.
     */
    public OrderRecordView setItemVisible(boolean isVisible) {
        itemLabel.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        itemValue.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return this;
    }

    //Credit Card
    public OrderRecordView setCreditCardValue(String text) {
        creditCardValue.setText(text);
        return this;
    }
    /**
     * The credit card label text is fixed in initView, so callers supply only the value and the
     * visibility.
     */
    public OrderRecordView setCreditCardVisible(boolean isVisible) {
        creditCardLabel.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        creditCardValue.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return this;
    }

    //Shipping
    public OrderRecordView setShippingValue(String text) {
        shippingValue.setText(text);
        return this;
    }

    /**
     * Always returns null; this card has no input to validate.
     */
    @Override
    public String getErrorMsg() {
        return null;
    }

    /**
     * Layout resource for this card; every id looked up in defineView must exist in it.
     */
    @Override
    public int getLayoutId() {
        return R.layout.order_record_view;
    }

    public OrderRecordView setShippingVisible(boolean isVisible) {
        shippingLabel.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        shippingValue.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return this;
    }

    //Point
    public OrderRecordView setPointValue(String text) {
        pointValue.setText(text);
        return this;
    }

    /**
     * pointExtraValue is a third view in the point row, next to the label and value, and
     * setPointVisible toggles it with them.
     */
    public OrderRecordView setPointExtraValue(String text) {
        pointExtraValue.setText(text);
        return this;
    }

    /**
     * All three point views are hidden or shown as one row.
     */
    public OrderRecordView setPointVisible(boolean isVisible) {
        pointLabel.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        pointValue.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        pointExtraValue.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return this;
    }

    // Option
    public OrderRecordView setOptionValue(String text) {
        optionValue.setText(text);
        return this;
    }

    public OrderRecordView setOptionLabel(int resId) {
        if(resId!=0) {
            optionLabel.setText(resId);
        }
        return this;
    }

    /**
     * The option label text comes from setOptionLabel by resource id; this only toggles the label
     * and value.
     */
    public OrderRecordView setOptionVisible(boolean isVisible) {
        optionLabel.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        optionValue.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return this;
    }

    // Promotional Activity Discount
    public OrderRecordView setPromotionValue(String text) {
        promotionValue.setText(text);
        return this;
    }

    /**
     * The promotion label text is fixed in initView; this toggles the label and value only.
     */
    public OrderRecordView setPromotionVisible(boolean isVisible) {
        promotionLabel.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        promotionValue.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return this;
    }

    public OrderRecordView setTotalAmount(String text) {
        totalAmount.setText(text);
        return this;
    }
    /**
     * Hides only the amount and leaves the label and note in place; setTotalVisible is the switch
     * for all three total views.
     */
    public OrderRecordView setTotalAmountVisible(boolean isVisible) {
        totalAmount.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return this;
    }
    public OrderRecordView setTotalNote(String text) {
        totalNote.setText(text);
        return this;
    }
    /**
     * Switches label, amount and note together, overriding any earlier setTotalAmountVisible call
     * on the amount.
     */
    public OrderRecordView setTotalVisible(boolean isVisible) {
        totalLabel.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        totalAmount.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        totalNote.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return this;
    }

    // Extra
    public OrderRecordView setExtraValue(String text) {
        extraValue.setText(text);
        return this;
    }

    /**
     * Same zero-id guard as setTitle; the extra value is set separately through setExtraValue.
     */
    public OrderRecordView setExtraLabel(int resId) {
        if(resId!=0) {
            extraLabel.setText(resId);
        }
        return this;
    }

    public OrderRecordView setExtraVisible(boolean isVisible) {
        extraLabel.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        extraValue.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return this;
    }

    // The order record screen's names: subtotal row, refund section (point, coupon, privilege rows).
    public OrderRecordView setSubtotalValue(String text) {
        // The subtotal text goes into subtitleText. The refund names map point to the group row,
        // coupon to the detail row and privilege to the extra row.
        return setSubtitleText(text);
    }
    public OrderRecordView setRefundSectionVisible(boolean isVisible) {
        return setContainerVisible(isVisible);
    }
    public OrderRecordView setRefundPointVisible(boolean isVisible) {
        return setGroupVisible(isVisible);
    }
    /**
     * The group label doubles as the refund discount label, and the discount amount goes to
     * groupEmphasis, while setRefundPointValue fills groupValue in the same row.
     */
    public OrderRecordView setRefundDiscountLabel(String text) {
        return setGroupLabel(text);
    }
    public OrderRecordView setRefundPointValue(String text) {
        return setGroupValue(text);
    }
    public OrderRecordView setRefundDiscountValue(String text) {
        return setGroupEmphasis(text);
    }
    public OrderRecordView setRefundCouponVisible(boolean isVisible) {
        return setDetailSubVisible(isVisible);
    }
    /**
     * Writes detailValue, which setRefundCouponVisible hides together with detailSubValue.
     */
    public OrderRecordView setRefundCouponLabel(String text) {
        return setDetailValue(text);
    }
    public OrderRecordView setRefundPrivilegeVisible(boolean isVisible) {
        return setExtraRowVisible(isVisible);
    }
    /**
     * The privilege label and value use the extraRow views, which are separate from the extra row
     * that setExtraLabel and setExtraValue fill.
     */
    public OrderRecordView setRefundPrivilegeLabel(String text) {
        return setExtraRowLabel(text);
    }
    public OrderRecordView setRefundPrivilegeValue(String text) {
        return setExtraRowValue(text);
    }
}
