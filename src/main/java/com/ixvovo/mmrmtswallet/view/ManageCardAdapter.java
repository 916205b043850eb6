/*
 * Lists wallet cards for management. Each row shows the card, a checkmark when its token equals
 * the default card token stored in WalletPrefs, and buttons that pass the row's card to a primary
 * and a secondary listener. setViewHolder applies theme resources once per holder, and onBindData
 * fills data, attaches listeners again and sets the select state on every bind. Selection is
 * shared state in selectedCard and selectedHolder: the first usable card (status 1) bound while
 * selectedHolder is null is chosen, a tap on a usable row's container replaces that choice and
 * rebinds every row, and clear() empties both so the next list chooses again. displayMode decides
 * which of the container, the secondary button and the primary button are shown.
 */
package com.ixvovo.mmrmtswallet.view;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.content.Context;
import android.text.TextUtils;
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

import wallet.WalletPrefs;


public class ManageCardAdapter extends RecyclerViewBaseAdapter<CardDataBean> {

    /**
     * Gets the row's card when primaryButton is tapped; while null, such taps do nothing.
     */
    private OnCardPrimaryClickListener primaryListener;
    /**
     * Gets the row's card when secondaryButton is tapped; while null, such taps do nothing.
     */
    private OnCardSecondaryClickListener secondaryListener;
    /**
     * Set only in the constructor and read by the switch in onBindData.
     */
    private int displayMode;
    /**
     * Holder that last showed the selected card; holders are recycled, so the selection itself is
     * tracked by selectedCard.
     */
    private RecyclerView.ViewHolder selectedHolder;
    /**
     * Card currently chosen; onBindData compares rows with equals, so CardDataBean's equals
     * decides which row shows as selected.
     */
    private CardDataBean selectedCard;

    /**
     * @param context     context
     * @param displayMode 元件顯示模式
     */
    public ManageCardAdapter(Context context, int displayMode) {
        super(context);
        this.displayMode = displayMode;
    }

    /**
     * Passes only the card to the listener; the view argument is not forwarded.
     */
    private void notifyPrimaryClick(CardDataBean cardData, View view) {
        if (primaryListener != null) {
            primaryListener.onPrimaryClick(cardData);
        }
    }

    private void notifySecondaryClick(CardDataBean cardData, View view) {
        if (secondaryListener != null) {
            secondaryListener.onSecondaryClick(cardData);
        }
    }

    /**
     * Stores the tapped holder and rebinds every row so each row re-reads selectedCard and
     * updates its select state.
     */
    private void selectHolder(ManageCardViewHolder viewHolder, View view) {
        selectedHolder = viewHolder;
        notifyDataSetChanged();
    }

    /**
     * Null until a usable card has been bound or tapped, and null again after clear().
     */
    public CardDataBean getSelectedCard() {
        return selectedCard;
    }

    /**
     * A new list starts without a selection, so its first selectable card is chosen again rather
     * than a card that may no longer be listed.
     */
    @Override
    public void clear() {
        // selectedHolder must be reset too, because onBindData tests it, not selectedCard, to
        // decide whether to auto-select a card.
        selectedHolder = null;
        selectedCard = null;
        super.clear();
    }


    @Override
    public void onBindData(RecyclerView.ViewHolder holder, final CardDataBean data, int position) {

        // The cast holds because setViewHolder only returns ManageCardViewHolder.
        ManageCardViewHolder manageCardViewHolder = (ManageCardViewHolder) holder;

        manageCardViewHolder.cardBackground.setBackgroundResource(data.getManageCardBackground());
        manageCardViewHolder.cardName.setText(data.getCard_name());
        manageCardViewHolder.cardNumber.setText(data.getCard_number());
        manageCardViewHolder.cardTypeLogo.setImageResource(data.getManageCardTypeLogo());

        // TextUtils.equals is null-safe and treats two nulls as equal, so a card with a null token
        // shows the checkmark when the stored default token is also null.
        if (TextUtils.equals(WalletPrefs.getDefaultCardToken(mContext), data.getCard_token())) {
            manageCardViewHolder.checkmark.setVisibility(View.VISIBLE);
        } else {
            manageCardViewHolder.checkmark.setVisibility(View.GONE);
        }

        // Listeners are replaced on each bind so that a recycled holder reports the card it shows
        // now.
        manageCardViewHolder.primaryButton.setOnClickListener(view -> {
            notifyPrimaryClick(data, view);
        });
        manageCardViewHolder.secondaryButton.setOnClickListener(view -> {
            notifySecondaryClick(data, view);
        });
        // Only status 1 is selectable; other statuses disable the select button and drop any
        // container click handler left by an earlier bind.
        if (data.getCard_status() != 1) {
            manageCardViewHolder.selectButton.setEnabled(false);
            manageCardViewHolder.manageContainer.setOnClickListener(null);
        } else {
            manageCardViewHolder.selectButton.setEnabled(true);
            // selectedCard is set before the rebind so every row reads the new choice.
            manageCardViewHolder.manageContainer.setOnClickListener(v -> {
                selectedCard = data;
                selectHolder(manageCardViewHolder, v);
            });
        }

        // The first selectable row bound after the adapter is created becomes the selection when
        // nothing is selected yet.
        if (selectedHolder == null && data.getCard_status() == 1) {
            manageCardViewHolder.selectButton.setSelected(true);
            selectedHolder = manageCardViewHolder;
            selectedCard = data;
        }
        // Both branches run on every bind, so the select state follows selectedCard, whichever
        // holder currently shows it.
        if (data.equals(selectedCard)) {
            manageCardViewHolder.selectButton.setSelected(true);
            // Also moves selectedHolder to whichever recycled holder now shows the chosen card.
            selectedHolder = manageCardViewHolder;
        } else {
            manageCardViewHolder.selectButton.setSelected(false);
        }

        // Mode 3 shows the select container and hides the secondary button, while modes 4 and 5 do
        // the reverse and mode 5 also hides the primary button; only mode 5 changes primaryButton,
        // so other modes keep its current visibility.
        switch (displayMode) {
            case 3:
                manageCardViewHolder.manageContainer.setVisibility(View.VISIBLE);
                manageCardViewHolder.secondaryButton.setVisibility(View.GONE);
                break;
            case 4:
                manageCardViewHolder.manageContainer.setVisibility(View.GONE);
                manageCardViewHolder.secondaryButton.setVisibility(View.VISIBLE);
                break;

            case 5:
                manageCardViewHolder.manageContainer.setVisibility(View.GONE);
                manageCardViewHolder.secondaryButton.setVisibility(View.VISIBLE);
                manageCardViewHolder.primaryButton.setVisibility(View.GONE);
                break;
        }

    }

    public void setPrimaryListener(OnCardPrimaryClickListener listener) {
        this.primaryListener = listener;
    }

    public void setSecondaryListener(OnCardSecondaryClickListener listener) {
        this.secondaryListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder setViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches item views itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_manage_card, parent, false);
        ManageCardViewHolder viewHolder = new ManageCardViewHolder(view);

        // Card-independent styling is set once per created holder, with names resolved through
        // AppConfig; onBindData later replaces this background with the card's own.
        viewHolder.cardBackground.setBackgroundResource(AppConfig.getInstance().getDrawableId("img_wallet_cardlist_bg_default"));

        viewHolder.cardName.setTextColor(AppConfig.getInstance().getColor("fixed_white"));

        viewHolder.deleteIcon.setImageResource(AppConfig.getInstance().getDrawableId("btn_wallet_cardlist_delete_n"));

        viewHolder.cardNumber.setTextColor(AppConfig.getInstance().getColor("fixed_white"));
        viewHolder.chipIcon.setImageResource(AppConfig.getInstance().getDrawableId("img_wallet_cardlist_chip_n"));

        viewHolder.divider.setBackgroundColor(AppConfig.getInstance().getColor("fixed_white"));
        viewHolder.checkmark.setImageResource(AppConfig.getInstance().getDrawableId("btn_wallet_cardlist_checkmark_n"));

        viewHolder.defaultLabel.setTextColor(AppConfig.getInstance().getColor("fixed_white"));
        viewHolder.defaultLabel.setText(AppConfig.getInstance().getString("tswalletmanagecard_b_defaultcard"));

        viewHolder.chooseLabel.setText(AppConfig.getInstance().getString("tswalletcardpay_b_choose"));
        viewHolder.chooseLabel.setTextColor(AppConfig.getInstance().getColor("fixed_white"));
        viewHolder.selectButton.setBackground(DrawableFactory.getInstance().walletPayChooser());

        return viewHolder;
    }

    /**
     * Holds the row's views, found once at creation, for reuse on every bind.
     */
    public static class ManageCardViewHolder extends RecyclerView.ViewHolder {

        public FrameLayout cardBackground;//背景
        public TextView cardName;//卡別
        public TextView cardNumber;//卡號
        public ImageView cardTypeLogo;//卡別icon
        public LinearLayout primaryButton;
        public RelativeLayout secondaryButton;
        public ImageView checkmark;//預設刷卡打勾
        public RelativeLayout manageContainer;
        public ImageView selectButton;
        public TextView chooseLabel;
        public ImageView deleteIcon;
        public ImageView chipIcon;
        public View divider;
        public TextView defaultLabel;


        public ManageCardViewHolder(View view) {
            super(view);
            cardBackground = (FrameLayout) view.findViewById(R.id.card_bg);
            cardName = (TextView) view.findViewById(R.id.card_name);
            cardNumber = (TextView) view.findViewById(R.id.card_number);
            cardTypeLogo = (ImageView) view.findViewById(R.id.card_type_logo);
            primaryButton = (LinearLayout) view.findViewById(R.id.primary_button);
            secondaryButton = (RelativeLayout) view.findViewById(R.id.secondary_button);
            checkmark = (ImageView) view.findViewById(R.id.checkmark);
            manageContainer = (RelativeLayout) view.findViewById(R.id.choose_container);
            selectButton = (ImageView) view.findViewById(R.id.select_button);
            chooseLabel = (TextView) view.findViewById(R.id.choose_label);
            deleteIcon = (ImageView) view.findViewById(R.id.delete_icon);
            chipIcon = (ImageView) view.findViewById(R.id.chip_icon);
            divider = view.findViewById(R.id.divider);
            defaultLabel = (TextView) view.findViewById(R.id.default_label);
        }
    }

    /**
     * Called with the row's card when primaryButton is tapped; that button is hidden in display
     * mode 5.
     */
    public interface OnCardPrimaryClickListener {
        void onPrimaryClick(CardDataBean cardData);
    }

    /**
     * Called with the row's card when secondaryButton is tapped; that button is hidden in display
     * mode 3.
     */
    public interface OnCardSecondaryClickListener {
        void onSecondaryClick(CardDataBean cardData);
    }

}
