/*
 * Builds a read-only card that shows a subscription's name, description, price, date, status,
 * action, count, amount and note. The constructor first looks up each child view by id under
 * getView(), then colors those views from AppConfig theme keys. Callers fill the card through
 * chainable setters that each return this. The string setters replace the text directly, while the
 * resource setters ignore a 0 id and keep whatever text the view already holds.
 */
package app.subscription.ui;

import tw.com.beyondplaza.vip.R;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.cardview.widget.CardView;


import app.adapter.FormField;
import appconfig.AppConfig;

public class SubscriptionDetailCardView extends FormField {
    private Context context;
    private CardView cardView;
    private TextView nameText;
    private TextView descText;
    private TextView priceText;
    private TextView dateText;
    private TextView statusText;
    private TextView actionText;
    private TextView countText;
    private TextView amountText;
    private View topLine;
    private View bottomLine;

    private RelativeLayout actionRow;
    private TextView noteText;

    /**
     * The order matters because initView dereferences every field that defineView assigns, so
     * swapping these two calls would throw NullPointerException.
     */
    public SubscriptionDetailCardView(Context context) {
        super(context);
        this.context = context;
        defineView();
        initView();
    }

    private void defineView() {
        // The root view is cast to CardView, so the layout named by getLayoutId must have a
        // CardView at its root or this line throws ClassCastException.
        cardView = (CardView) getView();
        nameText = getView().findViewById(R.id.T0);
        descText = getView().findViewById(R.id.g0);
        priceText = getView().findViewById(R.id.Z);
        dateText = getView().findViewById(R.id.N0);
        statusText = getView().findViewById(R.id.M0);
        actionText = getView().findViewById(R.id.b);
        countText = getView().findViewById(R.id.I);
        amountText = getView().findViewById(R.id.L);
        noteText = getView().findViewById(R.id.G);

        actionRow = getView().findViewById(R.id.H);
        topLine = getView().findViewById(R.id.q);
        bottomLine = getView().findViewById(R.id.K);
    }

    /**
     * Colors come from named AppConfig keys, so a theme only needs values for these keys. The main
     * text color goes to name, price and status, the second text color to description, date,
     * count, amount and note, and the emphasize color to the action label alone.
     */
    private void initView() {
        cardView.setCardBackgroundColor(AppConfig.getInstance().getColor("common_list_background"));
        nameText.setTextColor(AppConfig.getInstance().getColor("common_list_main_text"));
        descText.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));

        priceText.setTextColor(AppConfig.getInstance().getColor("common_list_main_text"));
        dateText.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
        statusText.setTextColor(AppConfig.getInstance().getColor("common_list_main_text"));
        actionText.setTextColor(AppConfig.getInstance().getColor("common_list_emphasize_text"));

        countText.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
        amountText.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));

        topLine.setBackgroundColor(AppConfig.getInstance().getColor("common_list_separate_line"));
        bottomLine.setBackgroundColor(AppConfig.getInstance().getColor("common_list_separate_line"));

        noteText.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
    }

    public SubscriptionDetailCardView setActionText(String actionText) {
        this.actionText.setText(actionText);
        return this;
    }

    public SubscriptionDetailCardView setNoteText(String noteText) {
        this.noteText.setText(noteText);
        return this;
    }

    public SubscriptionDetailCardView setCountText(String countText) {
        this.countText.setText(countText);
        return this;
    }

    public SubscriptionDetailCardView setAmountText(String amountText) {
        this.amountText.setText(amountText);
        return this;
    }

    public SubscriptionDetailCardView setPriceText(String priceText) {
        this.priceText.setText(priceText);
        return this;
    }

    /**
     * A 0 id is skipped rather than passed to setText(int), which would throw
     * Resources.NotFoundException. For example, setDescriptionRes(0) leaves the current
     * description untouched and still returns this for chaining.
     */
    public SubscriptionDetailCardView setDescriptionRes(@StringRes int descRes) {
        if (descRes != 0) {
            descText.setText(descRes);
        }
        return this;
    }

    public SubscriptionDetailCardView setStatusText(String statusText) {
        this.statusText.setText(statusText);
        return this;
    }

    /**
     * Returns null in every case, since nothing in this card produces an error message.
     */
    @Override
    public String getErrorMsg() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.o;
    }

    /**
     * Applies the same 0 guard as setDescriptionRes to the date field. Although the parameter is
     * called nameRes, it only writes dateText.
     */
    public SubscriptionDetailCardView setDateRes(@StringRes int nameRes) {
        if (nameRes != 0) {
            dateText.setText(nameRes);
        }
        return this;
    }

    public SubscriptionDetailCardView setNameText(String nameText) {
        this.nameText.setText(nameText);
        return this;
    }
}
