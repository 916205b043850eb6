/*
 * Builds a rounded summary panel of paired text rows: title and subtitle, value and highlight,
 * label and value hint, amount and hint, and points and note. The constructor looks up every view
 * by id under getView(), then applies AppConfig theme colors, so defineView must run before
 * initView. Callers fill the panel through chainable setters. String setters overwrite text,
 * resource setters skip a 0 id, and setPointsVisible shows or hides the points row together with
 * its note.
 */
package app.subscription.ui;

import tw.com.beyondplaza.vip.R;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;


import app.adapter.FormField;
import app.backdrop.DrawableFactory;
import appconfig.AppConfig;

public class SubscriptionSummaryView extends FormField {
    private Context context;

    private TextView titleText;
    private TextView subtitleText;
    private TextView valueText;
    private TextView highlightText;
    private View dividerView;
    private TextView labelText;
    private TextView valueHintText;
    private TextView amountText;
    private TextView hintText;
    private TextView pointsText;
    private TextView noteText;

    /**
     * initView uses every field that defineView assigns, so calling them in the other order would
     * throw NullPointerException.
     */
    public SubscriptionSummaryView(Context context) {
        super(context);
        this.context = context;
        defineView();
        initView();
    }

    private void defineView() {
        titleText = getView().findViewById(R.id.J0);
        subtitleText = getView().findViewById(R.id.I0);
        valueText = getView().findViewById(R.id.S0);
        highlightText = getView().findViewById(R.id.R0);
        dividerView = getView().findViewById(R.id.q);
        labelText = getView().findViewById(R.id.N);
        valueHintText = getView().findViewById(R.id.M);
        amountText = getView().findViewById(R.id.l);
        hintText = getView().findViewById(R.id.k);
        pointsText = getView().findViewById(R.id.x);
        noteText = getView().findViewById(R.id.w);
    }

    private void initView() {
        // The DrawableFactory rounded box replaces the root's background. In each text pair, the
        // first line gets the main text color and the second line gets the second text color. The
        // exception is highlightText, which uses the emphasize color, and the divider takes the
        // separator line color.
        getView().setBackground(DrawableFactory.getInstance().roundedBox());

        titleText.setTextColor(AppConfig.getInstance().getColor("common_list_main_text"));
        subtitleText.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));

        valueText.setTextColor(AppConfig.getInstance().getColor("common_list_main_text"));
        highlightText.setTextColor(AppConfig.getInstance().getColor("common_list_emphasize_text"));
        dividerView.setBackgroundColor(AppConfig.getInstance().getColor("common_list_separate_line"));

        labelText.setTextColor(AppConfig.getInstance().getColor("common_list_main_text"));
        valueHintText.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));

        amountText.setTextColor(AppConfig.getInstance().getColor("common_list_main_text"));
        hintText.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));

        pointsText.setTextColor(AppConfig.getInstance().getColor("common_list_main_text"));
        noteText.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));

    }

    public SubscriptionSummaryView setHintText(String hintText) {
        this.hintText.setText(hintText);
        return this;
    }

    /**
     * A 0 id is ignored instead of being passed to setText(int), which would throw for a missing
     * resource. The amount already shown stays in place, so setAmountRes(0) changes nothing.
     */
    public SubscriptionSummaryView setAmountRes(@StringRes int amountRes) {
        if (amountRes != 0) {
            amountText.setText(amountRes);
        }
        return this;
    }

    public SubscriptionSummaryView setNoteText(String noteText) {
        this.noteText.setText(noteText);
        return this;
    }

    public SubscriptionSummaryView setPointsRes(@StringRes int pointsRes) {
        if (pointsRes != 0) {
            pointsText.setText(pointsRes);
        }
        return this;
    }

    /**
     * Points and note switch together, so a caller cannot show the note without the points line.
     * GONE, rather than INVISIBLE, also frees the space these two views take.
     */
    public SubscriptionSummaryView setPointsVisible(boolean visible) {
        pointsText.setVisibility(visible ? View.VISIBLE : View.GONE);
        noteText.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public SubscriptionSummaryView setValueHintText(String valueHintText) {
        this.valueHintText.setText(valueHintText);
        return this;
    }

    public SubscriptionSummaryView setLabelRes(@StringRes int labelRes) {
        if (labelRes != 0) {
            labelText.setText(labelRes);
        }
        return this;
    }

    public SubscriptionSummaryView setSubtitleText(String subtitleText) {
        this.subtitleText.setText(subtitleText);
        return this;
    }

    /**
     * Returns null in every case, since nothing in this panel produces an error message.
     */
    @Override
    public String getErrorMsg() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.p;
    }

    /**
     * Title, value, label, amount and points take resource ids, while subtitle, highlight, value
     * hint, hint and note take strings. Passing 0 here leaves the title text the view already
     * holds.
     */
    public SubscriptionSummaryView setTitleRes(@StringRes int titleRes) {
        if (titleRes != 0) {
            titleText.setText(titleRes);
        }
        return this;
    }

    public SubscriptionSummaryView setHighlightText(String highlightText) {
        this.highlightText.setText(highlightText);
        return this;
    }

    public SubscriptionSummaryView setValueRes(@StringRes int valueRes) {
        if (valueRes != 0) {
            valueText.setText(valueRes);
        }
        return this;
    }
}
