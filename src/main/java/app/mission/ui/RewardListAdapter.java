/*
 * Recycler adapter for a mixed reward list in which each TaskRewardListData item picks its row
 * kind through getViewType: title, text, ticket, separator or an empty row. getContentItemViewType
 * reports that code, setViewHolder builds and styles the matching holder, and onBindData fills it
 * in. Separator and empty rows get no data in onBindData. Ticket rows are built from a TicketView
 * configured in code rather than inflated, and their image, description key-values and optional
 * brand label are reloaded on every bind.
 */
package app.mission.ui;

import tw.com.beyondplaza.vip.R;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.christophesmet.android.views.maskableframelayout.MaskableFrameLayout;
import com.ixvovo.mmrmbase.formitem.TicketView;
import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmbase.widget.RecyclerViewBaseAdapter;
import com.ixvovo.mmrmbase.widget.TicketDescriptionView;
import com.ixvovo.mmrmbase.widget.TicketImageView;
import com.ixvovo.mmrmmission.model.local.TaskRewardListData;

import appconfig.AppConfig;

public class RewardListAdapter extends RecyclerViewBaseAdapter<TaskRewardListData> {

    public RewardListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getContentItemViewType(int position) {
        // With no data the type is 0, which setViewHolder treats as the default case and inflates
        // item_empty for.
        if (getDataList().isEmpty()) {
            return 0;
        }
        // Otherwise the item's own code is returned unchanged, so an item's getViewType must use a
        // code from 1 to 4 to get a real row.
        TaskRewardListData data = getData(position);
        return data.getViewType();
    }

    // view types: 1 title, 2 text, 3 ticket, 4 separator, anything else empty
    @Override
    public RecyclerView.ViewHolder setViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reward_title, parent, false);
                TitleViewHolder titleViewHolder = new TitleViewHolder(view);
                titleViewHolder.titleView.setTextColor(AppConfig.getInstance().getColor("background_text_main"));
                return titleViewHolder;
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reward_text, parent, false);
                TextViewHolder textViewHolder = new TextViewHolder(view);
                textViewHolder.titleView.setTextColor(AppConfig.getInstance().getColor("background_text_second"));
                return textViewHolder;
            case 3:
                // Ticket rows are assembled from a TicketView with single-line key-values, left
                // and right coupon masks, a placeholder image and a fixed left-block size taken
                // from dimension resources.
                TicketView ticketView = new TicketView(mContext);
                ticketView.getDescriptionView().getKeyValueView().setIsItemSingleLine(true);
                ticketView.setLeftLayoutMask(AppConfig.getInstance().getDrawableResId("img_common_coupon_mask_left"));
                ticketView.setImageResource(AppConfig.getInstance().getDrawableResId("img_common_placeholder_pic_n"));
                ticketView.setContentViewMask(AppConfig.getInstance().getDrawableResId("img_common_coupon_mask_right"));
                ticketView.setLeftLayoutSize(mContext.getResources().getDimensionPixelSize(R.dimen.ticket_left_layout_width),
                        mContext.getResources().getDimensionPixelSize(R.dimen.ticket_left_layout_height));
                // The root layout gets full width and wrap-content height. The holder wraps the
                // view returned by getView, which must contain the ticket_mask_layout,
                // ticket_image and ticket_description ids that TicketViewHolder looks up.
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ticketView.getRootLayout().setLayoutParams(layoutParams);
                return new TicketViewHolder(ticketView.getView());
            case 4:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reward_separator, parent, false);
                SpacerViewHolder spacerViewHolder = new SpacerViewHolder(view);
                spacerViewHolder.spacerView.setBackgroundColor(AppConfig.getInstance().getColor("background_separate_line"));
                return spacerViewHolder;
            default:
                // Any code other than 1 to 4, including the 0 returned for an empty list, becomes
                // an EmptyViewHolder.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false);
                break;
        }
        return new EmptyViewHolder(view);
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, final TaskRewardListData data, int viewType) {
        // Here the third argument is compared with the row-type codes. Each cast relies on the
        // holder having been created by setViewHolder for that same code.
        if (viewType == 1) {
            TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
            titleViewHolder.titleView.setText(data.getTitle());
        }
        if (viewType == 2) {
            TextViewHolder textViewHolder = (TextViewHolder) holder;
            // A recycled text row must be made visible again, because an empty title hides the
            // view with GONE.
            if (TextUtils.isEmpty(data.getTitle())) {
                textViewHolder.titleView.setVisibility(View.GONE);
            } else {
                textViewHolder.titleView.setVisibility(View.VISIBLE);
                textViewHolder.titleView.setText(data.getTitle());
            }
        }
        if (viewType == 3) {
            TicketViewHolder ticketViewHolder = (TicketViewHolder) holder;
            int ticketType = data.getTicketType();
            // Ticket type 2 shows the whole image centred inside the frame over the
            // foreground_main colour. Every other type crops the image to fill and removes that
            // background, which resets a recycled holder that last showed type 2.
            if (ticketType == 2) {
                ticketViewHolder.ticketImageView.getImageView().setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                ticketViewHolder.maskLayout.setBackgroundColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorResId("foreground_main")));
            } else {
                ticketViewHolder.ticketImageView.getImageView().setScaleType(ImageView.ScaleType.CENTER_CROP);
                ticketViewHolder.maskLayout.setBackground(null);
            }
            ImageHelper.loadImage(mContext, ticketViewHolder.ticketImageView.getImageView(), data.getImageUrl());
            ticketViewHolder.ticketDescription.setTitleText(data.getTitle());
            // Old key-value rows are cleared before the new meta list is set and built, so a
            // reused description never carries rows over from its previous item.
            ticketViewHolder.ticketDescription.clearKeyValue();
            ticketViewHolder.ticketDescription.setKeyValueDataList(data.getMeta());
            ticketViewHolder.ticketDescription.buildKeyValue();
            // The brand icon and label container is shown and loaded only when the item asks for
            // it. Otherwise it is hidden, so it does not stay visible after recycling.
            if (data.isBrandVisibility()) {
                ticketViewHolder.ticketDescription.getIconLabelContainer().setVisibility(View.VISIBLE);
                ticketViewHolder.ticketDescription.setLabelText(data.getBrandName());
                ImageHelper.loadImage(mContext, ticketViewHolder.ticketDescription.getIcon(), data.getBrandImageUrl());
            } else {
                ticketViewHolder.ticketDescription.getIconLabelContainer().setVisibility(View.GONE);
            }
        }
    }

    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public TitleViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.reward_title);
        }
    }

    public static class TextViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public TextViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.reward_text);
        }
    }

    public static class SpacerViewHolder extends RecyclerView.ViewHolder {
        private View spacerView;

        public SpacerViewHolder(View view) {
            super(view);
            spacerView = view.findViewById(R.id.reward_separator);
        }
    }

    public static class TicketViewHolder extends RecyclerView.ViewHolder {
        MaskableFrameLayout maskLayout;
        TicketImageView ticketImageView;
        TicketDescriptionView ticketDescription;

        /**
         * These lookups run against the TicketView's view, not against an inflated reward layout.
         */
        public TicketViewHolder(View view) {
            super(view);
            maskLayout = view.findViewById(R.id.ticket_mask_layout);
            ticketImageView = view.findViewById(R.id.ticket_image);
            ticketDescription = view.findViewById(R.id.ticket_description);
        }
    }
}
