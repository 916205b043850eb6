/*
 * Renders one ordered merchandise pack as a form field with a title, an amount line, a shop note,
 * option rows and an action button. Callers configure it through chained setters, with setPackBean
 * required, then call bind, which copies the stored values into the views and builds the option
 * rows from the pack's merchandise. The constructor looks up the views before styling them, so
 * initView can rely on every view field being set. A tap on the button goes through onActionClick
 * and notifyClick to the registered PackClickListener, which receives the pack bean held at that
 * moment.
 */
package app.shop.view;

import tw.com.beyondplaza.vip.R;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import app.backdrop.DrawableFactory;

import com.ixvovo.mmrmshopapi.model.order.ShopOrderMerchandiseCombinationBlockBean;
import com.ixvovo.mmrmshopapi.model.order.ShopOrderMerchandiseItemBean;
import com.ixvovo.mmrmshopapi.model.order.ShopOrderMerchandisePackBean;
import com.ixvovo.mmrmshopapi.model.order.ShopOrderMerchandiseSpecBean;

import java.util.ArrayList;
import java.util.List;

import stream.StreamCollectors;
import stream.ListStream;
import app.adapter.FormField;
import appconfig.AppConfig;

public class OrderPackView extends FormField {

    /**
     * Kept for inflating option rows and for resolving strings, colors and dimensions after
     * construction.
     */
    private Context context;

    // view definition
    private RelativeLayout packContainer;
    private TextView packTitleText;
    private LinearLayout optionsLayout;
    private TextView amountText;
    private TextView shopInfoText;
    private TextView actionButton;

    /**
     * Read only by bind; it stays 0 if setQuantity is never called, so the amount line then shows
     * 0.
     */
    private int quantity;
    private String note;
    /**
     * Must be set before bind, which dereferences it without a null check.
     */
    private ShopOrderMerchandisePackBean packBean;
    private PackClickListener listener;

    public OrderPackView(Context context) {
        super(context);
        this.context = context;
        // defineView must run first because initView styles the views it looks up.
        defineView();
        initView();
    }

    private void defineView() {
        packContainer = getView().findViewById(R.id.idPackContainer);
        packTitleText = getView().findViewById(R.id.idTitleText);
        optionsLayout = getView().findViewById(R.id.idOptionsLayout);
        amountText = getView().findViewById(R.id.idAmountText);
        shopInfoText = getView().findViewById(R.id.idShopInfoText);
        actionButton = getView().findViewById(R.id.idActionButton);
    }

    /**
     * Same as addSpecRow except that the dot image is hidden, so the line reads as plain text;
     * used for the single-merchandise summary line.
     */
    private void addPlainSpecRow(String specText) {
        View spec = LayoutInflater.from(context).inflate(R.layout.layout_spec_row, null);
        TextView specTitle = spec.findViewById(R.id.idSpecTitle);
        ImageView specDot = spec.findViewById(R.id.idSpecDotImage);
        specDot.setImageResource(AppConfig.getInstance().getDrawableResId("img_shop_set_dot_n"));
        specDot.setVisibility(View.GONE);
        specTitle.setText(specText);
        specTitle.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
        optionsLayout.addView(spec);
    }

    /**
     * Inflates one row with a visible dot marker and appends it to optionsLayout; rows accumulate,
     * and nothing here removes earlier ones.
     */
    private void addSpecRow(String specText) {
        View spec = LayoutInflater.from(context).inflate(R.layout.layout_spec_row, null);
        ImageView specDot = spec.findViewById(R.id.idSpecDotImage);
        TextView specTitle = spec.findViewById(R.id.idSpecTitle);
        specDot.setImageResource(AppConfig.getInstance().getDrawableResId("img_shop_set_dot_n"));
        specTitle.setText(specText);
        specTitle.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
        optionsLayout.addView(spec);
    }

    private void initView() {
        getView().setBackground(DrawableFactory.getInstance().roundedBox());

        packTitleText.setTextColor(AppConfig.getInstance().getColor("common_list_main_text"));
        amountText.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
        shopInfoText.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));

        actionButton.setOnClickListener(this::onActionClick);

        // The button background is a rounded fill built from config colors;
        // setButtonBackgroundColor later replaces it with a new drawable of the same radius.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ContextCompat.getColor(context, AppConfig.getInstance().getColorResId("shop_order_record_shopinfo_button_background")));
        drawable.setCornerRadius(context.getResources().getDimensionPixelSize(R.dimen.brcfgDimens));
        actionButton.setBackground(drawable);
        actionButton.setTextColor(ContextCompat.getColor(context, AppConfig.getInstance().getColorResId("shop_order_record_shopinfo_button_text")));
    }

    private void onActionClick(View v) {
        notifyClick();
    }

    /**
     * Appends every option string of one spec bean to the shared list, keeping the spec's order.
     */
    private static void collectSpecOptions(List options, ShopOrderMerchandiseSpecBean iter) {
        ListStream.of(iter.getOption()).forEach(options::add);
    }

    private static void collectSpecOptionsAlt(List options, ShopOrderMerchandiseSpecBean iter) {
        ListStream.of(iter.getOption()).forEach(options::add);
    }

    /**
     * Builds one line for an item of a set. With no specs the line is the bare title. Otherwise
     * all options of all specs are joined with the configured separator and merged with the title
     * through a format string. For example, title Tee with options Red and L and a separator of ",
     * " passes "Tee" and "Red, L" to the format.
     */
    private void addItemLine(ShopOrderMerchandiseItemBean item) {
        String text;
        if (item.getSpec().isEmpty()) {
            text = item.getTitle();
        } else {
            List spec = new ArrayList();
            ListStream.of(item.getSpec())
                .forEach((specBean) -> {
                    collectSpecOptionsAlt(spec, specBean);
                });
            String specString = (String) ListStream.of(spec)
                .collect(StreamCollectors.joining(context.getString(AppConfig.getInstance().getStringResId("g_shop_specseparator"))));
            text = context.getString(AppConfig.getInstance().getStringResId("shopcart_itemtitleformat"),
                item.getTitle(),
                specString);
        }
        addSpecRow(text);
    }

    /**
     * Emits one item line per item of the block, in list order.
     */
    private void addCombinationBlock(ShopOrderMerchandiseCombinationBlockBean block) {
        ListStream.of(block.getItem())
            .forEach(this::addItemLine);
    }

    // A single merchandise shows the options of its first item on one line; a set lists every item.
    private void bindOptions() {
        // Type "single" reads only the first item of the first combination, so both lists must be
        // non-empty or get(0) throws.
        if (TextUtils.equals(packBean.getMerchandise().getType(), "single")) {
            List spec = packBean.getMerchandise().getItem_combination()
                    .get(0)
                .getItem()
                    .get(0)
                .getSpec();
            // Options of all specs of that item are flattened in order, then joined into one plain
            // row.
            List options = new ArrayList();
            ListStream.of(spec)
                .forEach((specBean) -> {
                    collectSpecOptions(options, (ShopOrderMerchandiseSpecBean) specBean);
                });
            String optionText = (String) ListStream.of(options)
                .collect(StreamCollectors.joining(context.getString(AppConfig.getInstance().getStringResId("g_shop_specseparator"))));
            addPlainSpecRow(optionText);
            // The plain row is still added with empty text, but hiding the whole layout keeps an
            // empty gap from showing.
            if (options.isEmpty()) {
                optionsLayout.setVisibility(View.GONE);
            }
        } else {
            // Any other type, including null, lists every item of every combination as its own
            // dotted row.
            ListStream.of(packBean.getMerchandise().getItem_combination())
                .forEach(this::addCombinationBlock);
        }
    }

    /**
     * Always null, so this field never reports a validation error.
     */
    @Override
    public String getErrorMsg() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_order_pack;
    }

    /**
     * Call after setPackBean, setQuantity and setShopInfo; values set later only show after
     * another bind. Each call appends option rows again without clearing earlier ones.
     */
    public OrderPackView bind() {
        packTitleText.setText(packBean.getMerchandise().getTitle());
        amountText.setText(
            context.getString(AppConfig.getInstance().getStringResId("shoporderrecord_amount2"), String.valueOf(quantity)));
        shopInfoText.setText(note);
        bindOptions();
        return this;
    }

    public TextView getShopInfoText() {
        return shopInfoText;
    }

    /**
     * Does nothing when no listener is registered; otherwise it hands over the current pack bean,
     * which is null if setPackBean was never called.
     */
    protected void notifyClick() {
        if (listener != null) {
            listener.onPackClick(packBean);
        }
    }

    public OrderPackView setQuantity(int quantity) {
        this.quantity = quantity;
        return this;
    }

    public OrderPackView setContainerBackground(Drawable background) {
        packContainer.setBackground(background);
        return this;
    }

    public OrderPackView setShopInfo(String note) {
        this.note = note;
        return this;
    }

    /**
     * Builds a new rounded drawable rather than recoloring the existing one, using the same corner
     * radius as initView.
     */
    public OrderPackView setButtonBackgroundColor(@ColorInt int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(context.getResources().getDimensionPixelSize(R.dimen.brcfgDimens));
        drawable.setColor(color);
        actionButton.setBackground(drawable);
        return this;
    }

    public OrderPackView setListener(PackClickListener listener) {
        this.listener = listener;
        return this;
    }

    public OrderPackView setButtonTextColor(@ColorInt int color) {
        actionButton.setTextColor(color);
        return this;
    }

    public OrderPackView setButtonText(String text) {
        actionButton.setText(text);
        return this;
    }

    public OrderPackView setPackBean(ShopOrderMerchandisePackBean packBean) {
        this.packBean = packBean;
        return this;
    }

    public interface PackClickListener {
        void onPackClick(ShopOrderMerchandisePackBean packBean);
    }
}
