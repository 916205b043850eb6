/*
 * Backs a RecyclerView of tickets the user can pick, with a quantity field and step buttons on
 * each row and a footer that shows either loading progress or an end-of-list message. Each bind
 * fills the row text, syncs the quantity field with data.getSelectQty(), highlights rows whose
 * quantity is above zero, and installs fresh listeners that report to TicketSelectListener. The
 * adapter never changes a quantity itself; it passes button taps and typed values to the listener.
 */
package com.ixvovo.beyondplaza.view;

import appconfig.AppConfig;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvovo.beyondplaza.helper.CustomUtility;
import com.ixvovo.beyondplaza.model.local.TicketSelectData;
import com.ixvovo.mmrmbase.widget.RecyclerViewBaseAdapter;

import app.ui.binding.TicketSelectItemBinding;

import tw.com.beyondplaza.vip.R;

public class TicketSelectAdapter extends RecyclerViewBaseAdapter<TicketSelectData> {

    /**
     * Chooses the footer state: true shows the end-of-list text, false shows the progress bar. The
     * setter only stores the value and does not redraw the footer.
     */
    private boolean allLoaded;

    private TicketSelectListener listener;

    public TicketSelectAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, TicketSelectData data, int position) {
        if (holder instanceof TicketViewHolder) {
            TicketViewHolder viewHolder = (TicketViewHolder) holder;
            viewHolder.binding.tvName.setText(data.getTicket().getName());
            String startDate = CustomUtility.getMyTicketDateString(data.getTicket().getStart_at());
            String endDate = CustomUtility.getMyTicketDateString(data.getTicket().getEnd_at());
            // The period reads label, then colon, then the formatted start and end dates, each
            // converted by CustomUtility.getMyTicketDateString.
            String period = mContext.getString(R.string.myticketlist_period)
                            + mContext.getString(R.string.g_colon)
                            + mContext.getString(R.string.myticketlist_periodformat, startDate, endDate);
            viewHolder.binding.tvDate.setText(period);
            // The amount is the number of ids on the ticket; for example, three ids give the
            // format argument "3".
            String amount = mContext.getString(R.string.myticketlist_amount)
                            + mContext.getString(R.string.g_colon)
                            + mContext.getString(
                                R.string.myticketlist_amountformat, String.valueOf(data.getTicket().getIds().size()));
            viewHolder.binding.tvQty.setText(amount);
            // The previous watcher is detached first, so the setText below is not reported to the
            // listener as a user change.
            if (viewHolder.textWatcher != null) {
                viewHolder.binding.editQty.removeTextChangedListener(viewHolder.textWatcher);
            }
            // The text is replaced only when it differs, so a matching value keeps the user's
            // cursor; when it is replaced, the cursor moves to the end of the new text.
            if (!(TextUtils.equals(String.valueOf(data.getSelectQty()),
                                   viewHolder.binding.editQty.getText().toString()))) {
                viewHolder.binding.editQty.setText(String.valueOf(data.getSelectQty()));
                viewHolder.binding.editQty.setSelection(String.valueOf(data.getSelectQty()).length());
            }
            viewHolder.binding.btnAdd.setOnClickListener(view -> this.onMinusClicked(data, view));
            viewHolder.binding.btnMinus.setOnClickListener(view -> this.onPlusClicked(data, view));
            // Rows with a quantity above zero get the selected background and others the plain
            // one; both branches set it, so a recycled row never keeps an old background.
            if (data.getSelectQty() > 0) {
                viewHolder.binding.viewItem.setBackground(
                    ContextCompat.getDrawable(mContext, R.drawable.bg_ticket_selected_corner));
            } else {
                viewHolder.binding.viewItem.setBackground(
                    ContextCompat.getDrawable(mContext, R.drawable.bg_ticket_no_select_corner));
            }
            // Limits typed input to three characters.
            viewHolder.binding.editQty.setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(3)});
            // Each bind replaces the watcher of a recycled EditText, so only the data it is
            // currently bound with is reported.
            viewHolder.textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Empty or non-numeric text, such as a field just cleared, reports 0 to the
                    // listener instead of failing.
                    int value = 0;
                    try {
                        value = Integer.parseInt(s.toString());
                    } catch (NumberFormatException e) {
                        // ignore
                    }
                    if (listener != null) {
                        listener.onQuantityChanged(data, value);
                    }
                }
            };
            viewHolder.binding.editQty.addTextChangedListener(viewHolder.textWatcher);
        }
    }

    public void setAllLoaded(boolean allLoaded) {
        this.allLoaded = allLoaded;
    }

    /**
     * May be null; every callback checks it before use.
     */
    public void setListener(TicketSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder setViewHolder(ViewGroup parent, int viewType) {
        TicketSelectItemBinding binding = TicketSelectItemBinding.inflate(LayoutInflater.from(mContext), parent, false);
        return new TicketViewHolder(binding);
    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FooterViewHolder footerViewHolder = (FooterViewHolder) viewHolder;
        if (allLoaded) {
            footerViewHolder.mProgressBar.setVisibility(View.GONE);
            footerViewHolder.mFooterText.setVisibility(View.VISIBLE);
            footerViewHolder.mFooterText.setText(AppConfig.getInstance().getStringResId("myticketlist_footer"));

        } else {
            footerViewHolder.mProgressBar.setVisibility(View.VISIBLE);
            footerViewHolder.mFooterText.setVisibility(View.GONE);
        }
    }

    public static class TicketViewHolder extends RecyclerView.ViewHolder {

        private final TicketSelectItemBinding binding;

        /**
         * The watcher added by the latest bind, kept so the next bind can remove it before adding
         * its own.
         */
        private TextWatcher textWatcher;

        public TicketViewHolder(TicketSelectItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Receives row events together with the bound TicketSelectData, exactly as the adapter holds
     * it.
     */
    public interface TicketSelectListener {

        void onDecrease(TicketSelectData data);

        void onIncrease(TicketSelectData data);

        void onQuantityChanged(TicketSelectData data, int newQuantity);
    }

    private void onPlusClicked(TicketSelectData data, View view) {
        if (listener != null) {
            listener.onIncrease(data);
        }
    }

    private void onMinusClicked(TicketSelectData data, View view) {
        if (listener != null) {
            listener.onDecrease(data);
        }
    }
}
