/*
 * Shows a selectable list of stores, one row per ShopStoreListData, with name, address, opening
 * time, distance text and a radio button. setViewHolder inflates store_list_item and applies the
 * configured background, text colors and left icons once per holder, since none of them depend on
 * the item. onBindData then sets the text and the radio button's checked, enabled and drawable
 * state from the item. Taps reach the single OnStoreClickListener only for a store that is not
 * already checked; the adapter never changes an item's checked flag, so the listener must update
 * the data and rebind for the selection to move.
 */
package app.shop.adapter;

import tw.com.beyondplaza.vip.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import app.backdrop.DrawableFactory;
import appconfig.AppConfig;
import app.shop.drawable.ShopDrawableFactory;

import com.ixvovo.mmrmbase.widget.RecyclerViewBaseAdapter;
import com.ixvovo.mmrmshop.model.local.ShopStoreListData;

public class StoreListAdapter extends RecyclerViewBaseAdapter<ShopStoreListData> {

    private OnStoreClickListener clickListener;

    public StoreListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder setViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and false gives the row the parent's layout params without
        // attaching it; the list attaches it itself.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.store_list_item, parent, false);
        StoreViewHolder holder = new StoreViewHolder(itemView);
        holder.container.setBackground(DrawableFactory.getInstance().getListItemBackground());
        holder.nameView.setTextColor(AppConfig.getInstance().getColor("common_list_main_text"));
        holder.distanceView.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
        holder.addressView.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
        holder.timeView.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
        // The icon goes on the left only; zero leaves the other three sides without a drawable.
        holder.addressView.setCompoundDrawablesWithIntrinsicBounds(
                AppConfig.getInstance().getDrawableResId("img_shop_list_location_n"), 0, 0, 0);
        holder.timeView.setCompoundDrawablesWithIntrinsicBounds(
                AppConfig.getInstance().getDrawableResId("img_shop_list_time_n"), 0, 0, 0);
        return holder;
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, final ShopStoreListData item, final int position) {
        StoreViewHolder viewHolder = (StoreViewHolder) holder;
        viewHolder.nameView.setText(item.getStoreName());
        viewHolder.addressView.setText(item.getStoreAddress());
        viewHolder.timeView.setText(item.getTime(mContext));
        viewHolder.distanceView.setText(item.getDistanceTextWithStatus(mContext));
        // The checked state is set in every branch, since a recycled button keeps whatever state
        // the last item left on it.
        if (item.isEnable()) {
            if (item.isChecked()) {
                viewHolder.radioButton.setChecked(true);
            } else {
                viewHolder.radioButton.setChecked(false);
            }
            viewHolder.radioButton.setEnabled(true);
            // Enabled and disabled rows use different button drawables, reset on each bind for the
            // same recycling reason.
            viewHolder.radioButton.setButtonDrawable(ShopDrawableFactory.getInstance().getRadioButtonDrawable());
        } else {
            viewHolder.radioButton.setEnabled(false);
            viewHolder.radioButton.setButtonDrawable(ShopDrawableFactory.getInstance().getDisabledRadioButtonDrawable());
            // A disabled store's button is set from the item's checked flag as well.
            viewHolder.radioButton.setChecked(item.isChecked());
        }
        // A disabled radio button delivers no clicks, but the row container checks no isEnable
        // flag, so tapping a disabled unchecked store's row still reaches the listener.
        viewHolder.radioButton.setOnClickListener(view -> onCheckedClick(item, view));
        viewHolder.container.setOnClickListener(view -> onRowClick(item, view));
    }

    /**
     * Tapping an unchecked radio button checks it on screen by itself, while the item's flag
     * changes only through the listener; a tap on the already checked store, or with no listener,
     * does nothing.
     */
    private void onCheckedClick(ShopStoreListData item, View view) {
        if (!item.isChecked() && clickListener != null) {
            clickListener.onItemClick(item);
        }
    }

    /**
     * Same rule as onCheckedClick, applied to taps anywhere on the row.
     */
    private void onRowClick(ShopStoreListData item, View view) {
        if (!item.isChecked() && clickListener != null) {
            clickListener.onItemClick(item);
        }
    }

    public void setClickListener(OnStoreClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnStoreClickListener {
        void onItemClick(ShopStoreListData storeData);
    }

    /**
     * Holds the row's child views, found once by id, so binding only reads fields.
     */
    public static class StoreViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout container;
        private TextView nameView;
        private TextView addressView;
        private TextView timeView;
        private TextView distanceView;
        private AppCompatRadioButton radioButton;

        public StoreViewHolder(View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.itemLayout);
            nameView = itemView.findViewById(R.id.storeNameText);
            addressView = itemView.findViewById(R.id.storeAddressText);
            timeView = itemView.findViewById(R.id.storeTimeText);
            distanceView = itemView.findViewById(R.id.storeDistanceText);
            radioButton = itemView.findViewById(R.id.storeRadioButton);
        }
    }

}
