/*
 * Shows wallet cards in a RecyclerView list where one usable card (status 1) can be picked, and
 * reports taps on a row's setting button and code label to two listeners. setViewHolder inflates
 * each row and applies card-independent theme drawables, colours and strings once. onBindData
 * fills the card's data for each position and attaches click handlers again on every bind. The
 * selection is shared state in selectedCard: a tap on a usable row's check container stores that
 * card and rebinds all rows, and each bind sets the select button by comparing the bound card with
 * selectedCard by reference. displayMode decides whether rows show the check container or the code
 * label.
 */
package com.ixvovo.mmrmtswallet.view;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.backdrop.DrawableFactory;

import com.ixvovo.mmrmbase.widget.RecyclerViewBaseAdapter;
import com.ixvovo.mmrmtswallet.model.backend.CardDataBean;


public class CardListAdapter extends RecyclerViewBaseAdapter<CardDataBean> {

    /**
     * Gets onCardDelete with the row's card when its code label is tapped; while null, such taps
     * do nothing.
     */
    private OnCardDeleteListener primaryListener;
    /**
     * Gets onCardSelect with the row's card when its setting button is tapped; while null, such
     * taps do nothing.
     */
    private OnCardSelectListener secondaryListener;
    /**
     * Set only in the constructor; onBindData reads it on each bind to pick which controls a row
     * shows.
     */
    private int displayMode;
    /**
     * Holder that took the selection most recently; how each row looks is decided from
     * selectedCard, not from this field.
     */
    private RecyclerView.ViewHolder selectedHolder;
    /**
     * Card currently chosen; onBindData compares it by reference, so it matches only the very
     * CardDataBean instance being bound.
     */
    private CardDataBean selectedCard;

    /**
     * @param context     context
     * @param displayMode 元件顯示模式
     */
    public CardListAdapter(Context context, int displayMode) {
        super(context);
        this.displayMode = displayMode;
    }

    /**
     * Stores the tapped holder and rebinds all rows so only the selected card shows as selected.
     */
    private void selectHolder(CardListViewHolder viewHolder, View view) {
        selectedHolder = viewHolder;
        notifyDataSetChanged();
    }

    /**
     * Null until a usable card has been bound or tapped; after that it holds the card chosen by
     * the first-usable-row rule or by the latest tap.
     */
    public CardDataBean getSelectedCard() {
        return selectedCard;
    }


    @Override
    public void onBindData(RecyclerView.ViewHolder holder, final CardDataBean data, int position) {

        // The cast holds because setViewHolder only ever creates CardListViewHolder instances.
        CardListViewHolder cardListViewHolder = (CardListViewHolder) holder;

        // The per-card background and logo resource ids come from the bean and replace the default
        // background set in setViewHolder.
        cardListViewHolder.cardBackground.setBackgroundResource(data.getCardBackground());
        cardListViewHolder.cardName.setText(data.getCard_name());
        cardListViewHolder.cardNumber.setText(data.getCard_number());
        cardListViewHolder.cardTypeLogo.setImageResource(data.getCardTypeLogo());
        // primaryButton is the view found by R.id.setting_button; tapping it reports onCardSelect.
        cardListViewHolder.primaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (secondaryListener != null) {
                    secondaryListener.onCardSelect(data);
                }
            }
        });
        // Listeners are set again on every bind so that a recycled holder reports the card it
        // shows now, not the card it showed before.
        cardListViewHolder.codeLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (primaryListener != null) {
                    primaryListener.onCardDelete(data);
                }
            }
        });

        // Only status 1 is selectable; any other status disables the select button and removes the
        // container's click listener, so a recycled holder does not keep the handler of an earlier
        // usable card.
        if (data.getCard_status() != 1) {
            cardListViewHolder.selectButton.setEnabled(false);
            cardListViewHolder.checkContainer.setOnClickListener(null);
        } else {
            cardListViewHolder.selectButton.setEnabled(true);
            // selectedCard is set before selectHolder because the full rebind that follows reads
            // it to update every row.
            cardListViewHolder.checkContainer.setOnClickListener(v -> {
                selectedCard = data;
                selectHolder(cardListViewHolder, v);
            });
        }

        // With nothing selected, the first bound usable row is taken as the selection and its card
        // becomes selectedCard.
        if (selectedCard == null && data.getCard_status() == 1) {
            cardListViewHolder.selectButton.setSelected(true);
            selectedHolder = cardListViewHolder;
            selectedCard = data;
        }
        // Runs on every bind so only the row now showing selectedCard appears selected.
        if (selectedCard == data) {
            cardListViewHolder.selectButton.setSelected(true);
        } else {
            cardListViewHolder.selectButton.setSelected(false);
        }

        // Mode 2 shows the code label and hides the check container, and mode 3 does the reverse;
        // any other value leaves both views as the layout or an earlier bind left them.
        switch (displayMode) {
            case 2:
                cardListViewHolder.checkContainer.setVisibility(View.GONE);
                cardListViewHolder.codeLabel.setVisibility(View.VISIBLE);
                break;
            case 3:
                cardListViewHolder.checkContainer.setVisibility(View.VISIBLE);
                cardListViewHolder.codeLabel.setVisibility(View.GONE);
                break;
        }

    }

    public void setPrimaryListener(OnCardDeleteListener listener) {
        this.primaryListener = listener;
    }

    public void setSecondaryListener(OnCardSelectListener listener) {
        this.secondaryListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder setViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_card_list, parent, false);
        CardListViewHolder viewHolder = new CardListViewHolder(view);

        // Styling that does not depend on the card is applied once per created holder rather than
        // on every bind, with resource names resolved through AppConfig.
        viewHolder.cardBackground.setBackgroundResource(AppConfig.getInstance().getDrawableId("img_wallet_cardbg_default_n"));

        viewHolder.cardName.setTextColor(AppConfig.getInstance().getColor("fixed_white"));

        viewHolder.settingIcon.setImageResource(AppConfig.getInstance().getDrawableId("btn_wallet_card_setting_n"));

        viewHolder.cardNumber.setTextColor(AppConfig.getInstance().getColor("fixed_white"));
        viewHolder.chipIcon.setImageResource(AppConfig.getInstance().getDrawableId("img_wallet_card_chip_n"));

        viewHolder.divider.setBackgroundColor(AppConfig.getInstance().getColor("fixed_white"));

        viewHolder.codeLabel.setText(AppConfig.getInstance().getString("tswalletcardlist_b_code"));
        viewHolder.codeLabel.setTextColor(AppConfig.getInstance().getColor("fixed_white"));
        viewHolder.chooseLabel.setText(AppConfig.getInstance().getString("tswalletcardpay_b_choose"));
        viewHolder.chooseLabel.setTextColor(AppConfig.getInstance().getColor("fixed_white"));
        viewHolder.selectButton.setBackground(DrawableFactory.getInstance().walletPayChooser());

        return viewHolder;
    }

    /**
     * Finds each row view once when the holder is created so binds can reuse the references.
     */
    public static class CardListViewHolder extends RecyclerView.ViewHolder {

        public FrameLayout cardBackground;//背景
        public TextView cardName;//卡別
        public TextView cardNumber;//卡號
        public ImageView cardTypeLogo;//卡別icon
        public LinearLayout unusedContainer;
        public RelativeLayout innerContainer;
        public LinearLayout primaryButton;
        public RelativeLayout checkContainer;//選取容器
        public ImageView selectButton;
        public TextView chooseLabel;
        public ImageView settingIcon;
        public ImageView chipIcon;
        public View divider;
        public TextView codeLabel;

        public CardListViewHolder(View view) {
            super(view);
            cardBackground = (FrameLayout) view.findViewById(R.id.card_bg);
            cardName = (TextView) view.findViewById(R.id.card_name);
            cardNumber = (TextView) view.findViewById(R.id.card_number);
            cardTypeLogo = (ImageView) view.findViewById(R.id.card_type_logo);
            // R.id.primary_button and R.id.secondary_button go to unusedContainer and
            // innerContainer; the clickable primaryButton comes from R.id.setting_button.
            unusedContainer = (LinearLayout) view.findViewById(R.id.primary_button);
            innerContainer = (RelativeLayout) view.findViewById(R.id.secondary_button);
            checkContainer = (RelativeLayout) view.findViewById(R.id.choose_container);
            selectButton = (ImageView) view.findViewById(R.id.select_button);
            chooseLabel = (TextView) view.findViewById(R.id.choose_label);
            primaryButton = (LinearLayout) view.findViewById(R.id.setting_button);
            settingIcon = (ImageView) view.findViewById(R.id.setting_icon);
            chipIcon = (ImageView) view.findViewById(R.id.chip_icon);
            divider = view.findViewById(R.id.divider);
            codeLabel = (TextView) view.findViewById(R.id.code_label);
        }
    }

    /**
     * Called from a row's code label tap with that row's card.
     */
    public interface OnCardDeleteListener {
        void onCardDelete(CardDataBean cardData);
    }

    /**
     * Called from a row's setting button tap with that row's card.
     */
    public interface OnCardSelectListener {
        void onCardSelect(CardDataBean cardData);
    }

}
