/*
 * Shows store rows like RecommendStoreListAdapter does, but with no selection. setViewHolder
 * inflates store_list_item, colors its text from AppConfig and hides the time and radio views once
 * per row. The two footer setters pass their flag to the base adapter's setFooterState and then
 * redraw the whole list.
 */
package adapter;

import tw.com.beyondplaza.vip.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvovo.mmrmbase.model.local.StoreListData;
import com.ixvovo.mmrmbase.widget.RecyclerViewBaseAdapter;

import appconfig.AppConfig;

/**
 * The store list of StoreListFragment: name, address and distance of each store; a tap reports
 * the store. The footer row shows while more stores are loading.
 */
public class StoreListAdapter extends RecyclerViewBaseAdapter<StoreListData> {

    public interface OnItemClickListener {
        void onItemClick(StoreListData data);
    }

    /**
     * Null means taps do nothing.
     */
    private OnItemClickListener listener;

    public StoreListAdapter(Context context) {
        super(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setLoadingFooter(boolean visible) {
        // The whole list is redrawn after the footer state changes, so the footer row appears or
        // disappears.
        setFooterState(visible);
        notifyDataSetChanged();
    }

    public void setEndFooter(boolean more) {
        // Does exactly what setLoadingFooter does with the same flag.
        setFooterState(more);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder setViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.store_list_item, parent, false);
        StoreViewHolder holder = new StoreViewHolder(itemView);
        holder.nameView.setTextColor(AppConfig.getInstance().getColor("common_list_main_text"));
        holder.addressView.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
        holder.distanceView.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
        // The row layout is the shop's store choice; this list has no opening hours and no choice.
        itemView.findViewById(R.id.storeTimeText).setVisibility(View.GONE);
        itemView.findViewById(R.id.storeRadioButton).setVisibility(View.GONE);
        // onBindData never touches the two hidden views, so hiding them once here holds for every
        // reuse of the row.
        return holder;
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, StoreListData data, int viewType) {
        StoreViewHolder viewHolder = (StoreViewHolder) holder;
        viewHolder.nameView.setText(data.getStoreName());
        viewHolder.addressView.setText(data.getStoreAddress());
        viewHolder.distanceView.setText(data.getDistanceText(mContext));
        // Replaced on every bind, so a tap reports the store now bound to the recycled row.
        viewHolder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(data);
            }
        });
    }

    /**
     * Keeps only the three text views that onBindData fills. The hidden views are not kept.
     */
    static class StoreViewHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final TextView addressView;
        final TextView distanceView;

        StoreViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.storeNameText);
            addressView = itemView.findViewById(R.id.storeAddressText);
            distanceView = itemView.findViewById(R.id.storeDistanceText);
        }
    }
}
