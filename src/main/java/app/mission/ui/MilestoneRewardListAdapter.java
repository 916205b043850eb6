/*
 * Shows a milestone reward list in a RecyclerView with row kinds chosen by each item's view type.
 * Type 1 is a title text, type 2 is a subtitle that hides when empty, type 3 is a ticket card, and
 * any other value is an empty row. setViewHolder builds and styles each holder once, using colors
 * and drawables looked up by name in AppConfig. onBindData fills rows, and taps on ticket cards
 * reach the listener set through setOnRewardClickListener.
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
import com.ixvovo.mmrmmission.model.local.MilestoneRewardListData;

import appconfig.AppConfig;

public class MilestoneRewardListAdapter extends RecyclerViewBaseAdapter<MilestoneRewardListData> {

    /**
     * Stays null until it is set; taps are ignored while it is null.
     */
    private OnRewardClickListener listener;

    public interface OnRewardClickListener {
        public void onRewardClick(MilestoneRewardListData data);
    }

    /**
     * Holder for type 3 rows. It wraps the root view of a TicketView built in code.
     */
    public static class TicketViewHolder extends RecyclerView.ViewHolder {

        public TicketDescriptionView description;
        public TicketImageView image;
        public MaskableFrameLayout frame;

        public TicketViewHolder(View itemView) {
            super(itemView);
            // The row is a TicketView, which names its parts ticketImageContainer, ticketImageView
            // and ticketDescriptionView.
            frame = itemView.findViewById(R.id.ticketImageContainer);
            image = itemView.findViewById(R.id.ticketImageView);
            description = itemView.findViewById(R.id.ticketDescriptionView);
        }
    }

    public static class TextViewHolder extends RecyclerView.ViewHolder {

        public TextView textView;

        public TextViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.rewardTitle);
        }
    }

    public static class TitleViewHolder extends RecyclerView.ViewHolder {

        public TextView title;

        public TitleViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.rewardSubtitle);
        }
    }

    public MilestoneRewardListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder setViewHolder(ViewGroup parent, int viewType) {
        View v;
        RecyclerView.ViewHolder holder = null;
        // viewType comes from getContentItemViewType: the item's own getViewType, or 0 when the
        // list is empty, which falls to the default branch.
        switch (viewType) {
            case 1:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.reward_title_item, parent, false);
                TextViewHolder textViewHolder = new TextViewHolder(v);
                // Colors do not depend on the item, so they are applied once at creation rather
                // than on every bind.
                textViewHolder.textView.setTextColor(AppConfig.getInstance().getColor("background_text_main"));
                holder = textViewHolder;
                break;
            case 2:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.reward_subtitle_item, parent, false);
                TitleViewHolder titleViewHolder = new TitleViewHolder(v);
                titleViewHolder.title.setTextColor(AppConfig.getInstance().getColor("background_text_second"));
                holder = titleViewHolder;
                break;
            case 3:
                // Built in code with the adapter's context instead of being inflated. The masks
                // and placeholder image are resolved by name through AppConfig.
                TicketView ticketView = new TicketView(mContext);
                ticketView.getDescriptionView().getKeyValueView().setIsItemSingleLine(true);
                ticketView.setLeftLayoutMask(AppConfig.getInstance().getDrawableResId("img_common_coupon_mask_left"));
                ticketView.setImageResource(AppConfig.getInstance().getDrawableResId("img_common_placeholder_pic_n"));
                ticketView.setContentViewMask(AppConfig.getInstance().getDrawableResId("img_common_coupon_mask_right"));
                ticketView.setLeftLayoutSize(mContext.getResources().getDimensionPixelSize(R.dimen.ticketLeftLayoutWidth),
                        mContext.getResources().getDimensionPixelSize(R.dimen.ticketLeftLayoutHeight));
                // Full width with wrapping height, set on the root layout before the holder wraps
                // getView().
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                ticketView.getRootLayout().setLayoutParams(params);
                holder = new TicketViewHolder(ticketView.getView());
                break;
            default:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_item, parent, false);
                holder = new EmptyViewHolder(v);
                break;
        }
        return holder;
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, final MilestoneRewardListData data, int position) {
        // The branches are keyed on the position value passed in, compared against the numbers 1
        // to 3.
        if (position == 1) {
            TextViewHolder textViewHolder = (TextViewHolder) holder;
            textViewHolder.textView.setText(data.getTitle());

        }

        if (position == 2) {
            TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
            // A null or empty title hides the subtitle. The else branch sets VISIBLE again because
            // a recycled holder may have been hidden.
            if (TextUtils.isEmpty(data.getTitle())) {
                titleViewHolder.title.setVisibility(View.GONE);
            } else {
                titleViewHolder.title.setVisibility(View.VISIBLE);
                titleViewHolder.title.setText(data.getTitle());
            }
        }

        if (position == 3) {
            TicketViewHolder ticketViewHolder = (TicketViewHolder) holder;
            // Ticket type 2 shows the whole image centered on a frame in the foreground color;
            // other types crop the image to fill and clear the frame. Both branches set both
            // properties, so a recycled holder does not keep the previous item's look.
            if (data.getTicketType() == 2) {
                ticketViewHolder.image.getImageView().setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                ticketViewHolder.frame.setBackgroundColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorResId("foreground_main")));
            } else {
                ticketViewHolder.image.getImageView().setScaleType(ImageView.ScaleType.CENTER_CROP);
                ticketViewHolder.frame.setBackground(null);
            }
            ImageHelper.loadImage(mContext, ticketViewHolder.image.getImageView(), data.getImageUrl());
            ticketViewHolder.image.setMaskColor(ContextCompat.getColor(mContext, R.color.maskColor));
            ticketViewHolder.image.setMaskImage(data.getRewardStatusImage());
            // In this branch the title must be non-null, because toString is called on it.
            ticketViewHolder.description.setTitleText(data.getTitle().toString());
            // Clear, then set, then build: old key-value rows from a recycled item are removed
            // before the new list is rendered.
            ticketViewHolder.description.clearKeyValue();
            ticketViewHolder.description.setKeyValueDataList(data.getMeta());
            ticketViewHolder.description.buildKeyValue();
            // Set on every bind so that the lambda captures the item currently shown.
            ticketViewHolder.itemView.setOnClickListener(view -> onItemClicked(data, view));
            // The brand icon and label appear only when the item asks for them. The container is
            // hidden otherwise, so a recycled holder does not show a stale brand.
            if (data.isBrandVisibility()) {
                ticketViewHolder.description.getIconLabelContainer().setVisibility(View.VISIBLE);
                ticketViewHolder.description.setLabelText(data.getBrandName());
                ImageHelper.loadImage(mContext, ticketViewHolder.description.getIcon(), data.getBrandImageUrl());
            } else {
                ticketViewHolder.description.getIconLabelContainer().setVisibility(View.GONE);
            }
        }
    }

    private void onItemClicked(MilestoneRewardListData data, View view) {
        if (listener != null) {
            listener.onRewardClick(data);
        }
    }

    public void setOnRewardClickListener(OnRewardClickListener listener) {
       this.listener = listener;
    }

    @Override
    protected int getContentItemViewType(int position) {
        // Returning early for an empty list means getData is never called with no data.
        if (getDataList().isEmpty()) {
            return 0;
        }
        final MilestoneRewardListData data = getData(position);
        return data.getViewType();
    }
}
