/*
 * Shows message list rows in a RecyclerView: each row displays a subtitle, title and summary, an
 * indicator icon, and an unread tag. Colors and icons are applied once when a holder is created,
 * while the text and visibility are reset on every bind. A row's card click is passed to the one
 * registered OnItemClickListener along with that row's data.
 */
package app.message.list;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvovo.mmrmbase.widget.RecyclerViewBaseAdapter;
import com.ixvovo.mmrmmessage.model.local.MessageListData;


public class MessageListAdapter extends RecyclerViewBaseAdapter<MessageListData> {


    /**
     * Only one listener is kept; a later setOnItemClickListener call replaces it, and while it is
     * null clicks do nothing.
     */
    private OnItemClickListener listener;


    public MessageListAdapter(Context context) {
        super(context);
    }

    public interface OnItemClickListener {

        void onItemClick(MessageListData data);

    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, MessageListData data, int position) {
        // The cast holds because setViewHolder creates only MessageViewHolder instances.
        MessageViewHolder viewHolder = (MessageViewHolder) holder;
        viewHolder.subtitleText.setText(data.getMessageSubtitle());
        viewHolder.titleText.setText(data.getMessageTitle());
        viewHolder.summaryText.setText(data.getMessageSummary());

        // Both branches set visibility explicitly, because a recycled holder may still show the
        // state of the row it was bound to before.
        if (data.isIndicatorVisible()) {
            viewHolder.indicatorImage.setVisibility(View.VISIBLE);
        } else {
            viewHolder.indicatorImage.setVisibility(View.GONE);
        }

        // The tag is shown only for unread messages and hidden for read ones.
        if (data.isRead()) {
            viewHolder.tagImage.setVisibility(View.GONE);
        } else {
            viewHolder.tagImage.setVisibility(View.VISIBLE);
        }

        // The listener is replaced on each bind so that the lambda captures the data of the row
        // now bound, not that of the row the holder showed earlier.
        viewHolder.cardView.setOnClickListener(view -> notifyItemClicked(data, view));

    }

    @Override
    public RecyclerView.ViewHolder setViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without being attached to the parent, since RecyclerView attaches it
        // itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.message_list_item, parent, false);
        MessageViewHolder viewHolder = new MessageViewHolder(view);

        /** 設定配色資源  */
        viewHolder.cardView.setCardBackgroundColor(AppConfig.getInstance().getColor("common_list_background"));
        // Resources that are the same for every row are set here and not in onBindData, so they
        // are applied once per holder instead of on each scroll.
        viewHolder.indicatorImage.setImageResource(AppConfig.getInstance().getDrawableResId("btn_listcore_indicatorright_std_n"));
        viewHolder.subtitleText.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
        viewHolder.titleText.setTextColor(AppConfig.getInstance().getColor("common_list_main_text"));
        viewHolder.summaryText.setTextColor(AppConfig.getInstance().getColor("common_list_main_text"));
        viewHolder.tagImage.setImageResource(AppConfig.getInstance().getDrawableResId("img_member_messageinbox_tag_n"));
        return viewHolder;
    }


    /**
     * Holds the row's views, looked up once so that binding does not search the layout again.
     */
    public static class MessageViewHolder extends RecyclerView.ViewHolder {

        protected CardView cardView;
        protected ImageView tagImage, indicatorImage;
        protected TextView subtitleText, titleText, summaryText;

        public MessageViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cardView);
            indicatorImage = itemView.findViewById(R.id.indicatorImage);
            subtitleText = itemView.findViewById(R.id.subtitleText);
            titleText = itemView.findViewById(R.id.titleText);
            summaryText = itemView.findViewById(R.id.summaryText);
            tagImage = itemView.findViewById(R.id.tagImage);
        }

    }


    /**
     * 通知項點被點擊
     */
    private void notifyItemClicked(MessageListData data, View view) {
        // The clicked view is not used; only the data reaches the listener.
        if (listener != null) {
            listener.onItemClick(data);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
