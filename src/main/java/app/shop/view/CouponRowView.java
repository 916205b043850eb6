/*
 * Builds one coupon row with a radio button, title, subtitle, note and an underlined detail link,
 * styled in the constructor from the app colour and drawable settings. Content and the listener
 * are set afterwards through chained setters that each return this. Taps on the radio button and
 * on the detail link go through private click handlers to protected dispatch methods, which call
 * the CouponListener only when one has been set. The row never tracks its own checked state; the
 * owner sets it with setChecked.
 */
package app.shop.view;

import tw.com.beyondplaza.vip.R;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;

import app.adapter.FormField;
import app.backdrop.DrawableFactory;
import appconfig.AppConfig;
import app.shop.drawable.ShopDrawableFactory;


/**
 * 優惠券列表的 row，含勾選框、券名稱與說明連結。
 */
public class CouponRowView extends FormField {

    public interface CouponListener {
        /** 點 checkbox 的時候會觸發的callback */
        void onCheckClicked();

        /** 點說明連結的時候會觸發的callback */
        void onDetailClicked();
    }

    private Context context;
    private AppCompatRadioButton radioButton;
    private TextView titleText;
    private TextView subtitleText;
    private TextView noteText;
    private TextView detailLink;

    /**
     * Optional: it stays null until setListener is called, and until then the dispatch methods
     * drop clicks silently.
     */
    private CouponListener listener;

    public CouponRowView(Context context) {
        super(context);
        this.context = context;
        defineView();
        initView();
    }

    /**
     * Only changes the button's look. It does not call the listener, because the listener is wired
     * to clicks, not to check changes.
     */
    public CouponRowView setChecked(boolean checked) {
        radioButton.setChecked(checked);
        return this;
    }

    public CouponRowView setTitle(String title) {
        titleText.setText(title);
        return this;
    }

    public CouponRowView setSubtitle(String subtitle) {
        subtitleText.setText(subtitle);
        return this;
    }

    public CouponRowView setNoteText(String noteText) {
        this.noteText.setText(noteText);
        return this;
    }

    public CouponRowView setListener(CouponListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public String getErrorMsg() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_coupon_row;
    }

    private void defineView() {
        radioButton = getView().findViewById(R.id.rb_coupon);
        titleText = getView().findViewById(R.id.tv_coupon_title);
        subtitleText = getView().findViewById(R.id.tv_coupon_subtitle);
        noteText = getView().findViewById(R.id.tv_coupon_note);
        detailLink = getView().findViewById(R.id.tv_coupon_detail);
    }

    private void initView() {
        getView().setBackground(DrawableFactory.getInstance().roundedBox());
        radioButton.setButtonDrawable(ShopDrawableFactory.getInstance().createListChooseDrawable());
        titleText.setTextColor(AppConfig.getInstance().getColor("common_list_main_text"));
        subtitleText.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
        noteText.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
        detailLink.setTextColor(AppConfig.getInstance().getColor("common_list_emphasize_text"));

        radioButton.setOnClickListener(this::onCheckClick);
        detailLink.setOnClickListener(this::onDetailClick);

        SpannableString detailContent = new SpannableString(context.getString(AppConfig.getInstance().getStringResId("shopordercoupon_b_detail")));
        // The span runs from index 0 to the label's full length, so the whole localized detail
        // text is underlined.
        detailContent.setSpan(new UnderlineSpan(), 0, detailContent.length(), 0);
        detailLink.setText(detailContent);
    }

    private void onCheckClick(View v) {
        dispatchCheck();
    }

    private void onDetailClick(View v) {
        dispatchDetail();
    }

    /**
     * Protected so subclasses can trigger or override the check callback. A user tap on an
     * unchecked radio button checks it by itself before this runs.
     */
    protected void dispatchCheck() {
        if (listener != null) {
            listener.onCheckClicked();
        }
    }

    protected void dispatchDetail() {
        if (listener != null) {
            listener.onDetailClicked();
        }
    }
}
