/*
 * Shows an item's price breakdown in a popup. The constructor finds the child views in the root
 * layout and styles them from AppConfig keys. setPriceInfo only stores the data, and show() writes
 * it into the views before the popup appears. Discounts are listed in a FormView whose adapter
 * gets a spacing divider followed by a PopupCheckView row for each discount.
 */
package app.priceinfo;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.backdrop.DrawableFactory;

import com.ixvovo.mmrmbase.widget.PointPopupRootView;
import com.ixvovo.mmrmshop.model.local.MerchandisePriceDiscountData;
import com.ixvovo.mmrmshop.model.local.MerchandisePriceInfoData;
import com.ixvovo.wmaformview.FormView;

import app.shop.view.PopupCheckView;

import stream.ListStream;

import app.adapter.DividerField;

import app.form.FormAdapter;

import app.shop.drawable.ShopDrawableFactory;

/**
 * Popup that shows the price breakdown for an item, with one row per discount.
 */
public class PriceInfoPopupView extends PointPopupRootView {

    private TextView headerView;
    private TextView titleView;
    private TextView unitPriceView;
    private TextView discountView;
    private TextView totalPriceView;
    private View separatorView;
    /**
     * Holds the discount rows. It is hidden together with the separator when there are no
     * discounts.
     */
    private FormView discountFormView;

    private RelativeLayout topBackground;
    private RelativeLayout bottomBackground;

    /**
     * The latest data to display. It stays null until setPriceInfo is called.
     */
    private MerchandisePriceInfoData priceInfo;

    public PriceInfoPopupView(Context context) {
        super(context);
        // Must run before initView(), which styles the views found here.
        bindViews();
        initView();
    }

    private void bindViews() {
        headerView = getRootLayout().findViewById(R.id.headerTitleId);
        titleView = getRootLayout().findViewById(R.id.titleId);
        unitPriceView = getRootLayout().findViewById(R.id.unitPriceId);
        discountView = getRootLayout().findViewById(R.id.discountId);
        totalPriceView = getRootLayout().findViewById(R.id.totalPriceId);
        separatorView = getRootLayout().findViewById(R.id.separatorId);
        discountFormView = getRootLayout().findViewById(R.id.discountFormId);
        topBackground = getRootLayout().findViewById(R.id.topBackgroundId);
        bottomBackground = getRootLayout().findViewById(R.id.bottomBackgroundId);
    }

    /**
     * Builds one discount row; the title and struck-through original price are hidden when empty.
     */
    private PopupCheckView buildDiscountItem(MerchandisePriceDiscountData data) {
        // Each setter returns the view, so the whole row is configured in one chain.
        PopupCheckView view = new PopupCheckView(getContext())
                .setTitle(data.getPromotionTitle())
                .setTitleVisible(!TextUtils.isEmpty(data.getPromotionTitle()))
                .setStrikeText(data.getOriginalUnitPrice())
                .setStrikeTextVisible(!TextUtils.isEmpty(data.getOriginalUnitPrice()))
                .setMainText(data.getSellingUnitPriceAndAmount())
                .setSubText(data.getTotal());

        // Types 1 and 2 get the normal and pressed tag backgrounds; any other type keeps the
        // default look.
        switch (data.getPromotionType()) {
            case 1:
                view.setTitleBackground(DrawableFactory.getInstance().smallButtonNormal())
                        .setTitleColor(ContextCompat.getColor(getContext(), AppConfig.getInstance().getColorResId("common_tag_main_text")));
                break;
            case 2:
                view.setTitleBackground(DrawableFactory.getInstance().smallButtonPressed())
                        .setTitleColor(ContextCompat.getColor(getContext(), AppConfig.getInstance().getColorResId("common_tag_third_text")));
                break;
            default:
                break;
        }
        return view;
    }


    /**
     * Each row gets a divider of the given height above it, the first row included, so rows never
     * touch.
     */
    private void addDiscountRow(FormAdapter adapter, int spacing, PopupCheckView view) {
        // For example, two discounts give four adapter entries: divider, row, divider, row.
        adapter.add(new DividerField(getContext())
                .setHeight(spacing));
        adapter.add(view);
    }

    /**
     * Nothing is bound when priceInfo is null, so the views keep the layout's defaults or the last
     * shown values.
     */
    private void bindPriceInfo() {

        if (priceInfo != null) {
            titleView.setText(priceInfo.getTitle());
            unitPriceView.setText(priceInfo.getUnitPriceAndAmount());
            discountView.setText(priceInfo.getTotalDiscountPrice());
            totalPriceView.setText(priceInfo.getTotalPrice());

            // An empty total hides the struck-through total line instead of showing a blank line.
            if (TextUtils.isEmpty(priceInfo.getTotalPrice())) {
                totalPriceView.setVisibility(GONE);
            } else {
                totalPriceView.setVisibility(VISIBLE);
            }

            // The discount list is read without a null check, so the data must supply a list,
            // which may be empty.
            if (!priceInfo.getDiscountDataList().isEmpty()) {
                separatorView.setVisibility(VISIBLE);
                discountFormView.setVisibility(View.VISIBLE);
                // The divider height is the formSpacing dimension in pixels.
                int spacing = getContext().getResources().getDimensionPixelSize(R.dimen.formSpacing);
                // A new adapter on each call, so showing the popup again does not duplicate rows.
                FormAdapter adapter = new FormAdapter();
                ListStream.of(priceInfo.getDiscountDataList())
                        .map(this::buildDiscountItem)
                        .forEach(v -> addDiscountRow(adapter, spacing, v));
                // Setting the adapter replaces the rows from any earlier show().
                discountFormView.setAdapter(adapter);
            } else {
                separatorView.setVisibility(GONE);
                discountFormView.setVisibility(View.GONE);
            }
        }
    }

    private void initView () {

        // The header text is taken from AppConfig by key, not from a layout string.
        headerView.setText(AppConfig.getInstance().getString("shopentrypriceinfo_title"));

        // The top and bottom areas get separate backgrounds, created by ShopDrawableFactory with
        // corners on the top and the bottom respectively.
        bottomBackground.setBackground(ShopDrawableFactory.getInstance().createBottomCornerBackground());
        topBackground.setBackground(ShopDrawableFactory.getInstance().createTopCornerBackground());

        headerView.setTextColor(AppConfig.getInstance().getColor("common_popup_check_header_text"));
        titleView.setTextColor(AppConfig.getInstance().getColor("common_popup_check_content_foreground_main_text"));
        unitPriceView.setTextColor(AppConfig.getInstance().getColor("common_popup_check_content_foreground_second_text"));
        discountView.setTextColor(AppConfig.getInstance().getColor("common_popup_check_content_foreground_emphasize_text"));
        totalPriceView.setTextColor(AppConfig.getInstance().getColor("common_popup_check_content_foreground_second_text"));
        separatorView.setBackgroundColor(AppConfig.getInstance().getColor("common_popup_check_content_foreground_separate_line"));

        // The total price is always drawn struck through.
        totalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }

    public void setPriceInfo(MerchandisePriceInfoData priceInfo) {
        // Only stored here; the views are filled on the next show().
        this.priceInfo = priceInfo;
    }

    @Override
    public int getContentLayoutId() {
        // Supplies the content layout whose ids bindViews looks up.
        return R.layout.content_layout_id;
    }

    @Override
    public int getFooterLayoutId() {
        // Zero is returned instead of a footer layout resource.
        return 0;
    }

    @Override
    public int getHeaderLayoutId() {
        return R.layout.header_layout_id;
    }


    @Override
    public void show() {
        // Binding here, not in setPriceInfo, means the latest data is applied every time the popup
        // opens.
        bindPriceInfo();
        // The base show() runs after binding, so the popup first appears with the new values
        // already set.
        super.show();
    }
}
