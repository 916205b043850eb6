/*
 * Renders the content block of a check-style popup: an optional title, a struck-through text, a
 * main text and a secondary text. The constructor resolves the four views, then applies the
 * background and text colours. Callers then fill in and show or hide each part through chainable
 * setters.
 */
package app.shop.view;

import tw.com.beyondplaza.vip.R;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import app.adapter.FormField;
import appconfig.AppConfig;
import app.shop.drawable.ShopDrawableFactory;

public class PopupCheckView extends FormField {

    private TextView titleView;
    private TextView strikeText;
    private TextView mainText;
    private TextView subText;

    public PopupCheckView(Context context) {
        super(context);
        defineView();
        initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_popup_check;
    }

    @Override
    public String getErrorMsg() {
        return null;
    }

    /**
     * The secondary text is the view with id tv_amount, so setSubText is what fills that slot.
     */
    private void defineView() {
        titleView = (TextView) this.getView().findViewById(R.id.tv_popup_title);
        strikeText = (TextView) this.getView().findViewById(R.id.tv_popup_strike);
        mainText = (TextView) this.getView().findViewById(R.id.tv_popup_main);
        subText = (TextView) this.getView().findViewById(R.id.tv_amount);
    }

    private void initView() {
        Drawable background = ShopDrawableFactory.getInstance().createBottomCornerBackground();
        this.getView().setBackground(background);

        strikeText.setTextColor(AppConfig.getInstance().getColor("common_popup_check_content_foreground_second_text"));
        // Strike-through is set on the view's paint once, so every text later passed to
        // setStrikeText is drawn crossed out.
        strikeText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mainText.setTextColor(AppConfig.getInstance().getColor("common_popup_check_content_foreground_main_text"));
        subText.setTextColor(AppConfig.getInstance().getColor("common_popup_check_content_foreground_second_text"));
    }

    public PopupCheckView setSubText(String text) {
        subText.setText(text);
        return this;
    }

    public PopupCheckView setStrikeText(String text) {
        strikeText.setText(text);
        return this;
    }

    public PopupCheckView setMainText(String text) {
        mainText.setText(text);
        return this;
    }

    public PopupCheckView setTitle(String text) {
        titleView.setText(text);
        return this;
    }

    public PopupCheckView setStrikeTextVisible(boolean visible) {
        strikeText.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * initView gives the title no text, colour or background. setTitle, setTitleColor and
     * setTitleBackground supply them, and setTitleVisible can hide the title entirely.
     */
    public PopupCheckView setTitleBackground(Drawable drawable) {
        titleView.setBackground(drawable);
        return this;
    }

    public PopupCheckView setTitleColor(int color) {
        titleView.setTextColor(color);
        return this;
    }

    public PopupCheckView setTitleVisible(boolean visible) {
        titleView.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }
}
