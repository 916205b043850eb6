/*
 * Binds RecommendStoreListData to store_list_item rows. RecyclerViewBaseAdapter supplies mContext
 * and calls setViewHolder and onBindData. Text colors come from AppConfig once per inflated row.
 * Each bind fills the name, address and distance and sets the radio button from the checkable
 * flag. Neither setter redraws the list, so a change to checkable shows only on rows bound after
 * it.
 */
package adapter;

import tw.com.beyondplaza.vip.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvovo.mmrmbase.widget.RecyclerViewBaseAdapter;
import com.ixvovo.mmrmstore.model.local.RecommendStoreListData;

import appconfig.AppConfig;

/**
 * The store list of RecommendStoreListFragment: name, address and distance of each store; in
 * checkable mode the row's check mark follows the store's checked flag. A tap reports the store.
 */
public class RecommendStoreListAdapter extends RecyclerViewBaseAdapter<RecommendStoreListData> {

    public interface OnItemClickListener {
        void onItemClick(RecommendStoreListData data);
    }

    private OnItemClickListener listener;
    /**
     * False by default, which hides the radio button.
     */
    private boolean checkable;

    public RecommendStoreListAdapter(Context context) {
        super(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    @Override
    public RecyclerView.ViewHolder setViewHolder(ViewGroup parent, int viewType) {
        // Uses the same row layout as StoreListAdapter, but here the radio button can be shown.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.store_list_item, parent, false);
        StoreViewHolder holder = new StoreViewHolder(itemView);
        holder.nameView.setTextColor(AppConfig.getInstance().getColor("common_list_main_text"));
        holder.addressView.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
        holder.distanceView.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
        return holder;
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, RecommendStoreListData data, int viewType) {
        StoreViewHolder viewHolder = (StoreViewHolder) holder;
        viewHolder.nameView.setText(data.getStoreName());
        viewHolder.addressView.setText(data.getStoreAddress());
        viewHolder.distanceView.setText(data.getDistanceText(mContext));
        // Visibility and checked state are both set on every bind, because a recycled holder keeps
        // its last values.
        viewHolder.checkButton.setVisibility(checkable ? View.VISIBLE : View.GONE);
        // Forced to unchecked when the list is not checkable, so a hidden button never keeps an
        // earlier check.
        viewHolder.checkButton.setChecked(checkable && data.isChecked());
        // A tap does not change the radio button here. It only passes the data on to the listener,
        // if one is set.
        viewHolder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(data);
            }
        });
    }

    /**
     * Unlike StoreListAdapter's holder, this one also keeps the radio button, because each bind
     * updates it.
     */
    static class StoreViewHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final TextView addressView;
        final TextView distanceView;
        final RadioButton checkButton;

        StoreViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.storeNameText);
            addressView = itemView.findViewById(R.id.storeAddressText);
            distanceView = itemView.findViewById(R.id.storeDistanceText);
            checkButton = itemView.findViewById(R.id.storeRadioButton);
        }
    }
}
