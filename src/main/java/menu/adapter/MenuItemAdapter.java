/*
 * Lists menu products in a single row layout, each showing an image, title, summary and price.
 * Holders are coloured from AppConfig once when they are created. Binding fills in the item's
 * fields and wires the row's click to the registered listener, which receives the bound item.
 */
package menu.adapter;

import appconfig.AppConfig;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmbase.widget.RecyclerViewBaseAdapter;
import com.ixvovo.mmrmmenu.R;
import com.ixvovo.mmrmmenu.model.backend.MenuItemInformationBean;

public class MenuItemAdapter extends RecyclerViewBaseAdapter<MenuItemInformationBean> {

    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onClick(MenuItemInformationBean data);
    }

    public MenuItemAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder setViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same layout, since the viewType argument is not consulted.
        View v = LayoutInflater.from(mContext).inflate(R.layout.row_menu_fc_product_information_list, parent, false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(v);
        // Colours are looked up by name from AppConfig at creation only, so a holder reused by the
        // RecyclerView keeps them without repeating the lookups on each bind.
        itemViewHolder.container.setBackgroundColor(AppConfig.getInstance().getColor("common_list_background"));
        itemViewHolder.image.setBackgroundColor(AppConfig.getInstance().getColor("image_placeholder"));
        itemViewHolder.title.setTextColor(AppConfig.getInstance().getColor("common_list_main_text"));
        itemViewHolder.summary.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
        itemViewHolder.price.setTextColor(AppConfig.getInstance().getColor("common_list_main_text"));
        return itemViewHolder;
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, MenuItemInformationBean data, int position) {
        ItemViewHolder categoryViewHolder = (ItemViewHolder) holder;
        // The placeholder is set before loading so that a recycled row does not flash the previous
        // product's image while the new one loads.
        categoryViewHolder.image.setImageResource(AppConfig.getInstance().getDrawableId("img_common_placeholder_pic_n"));
        ImageHelper.loadImage(mContext, categoryViewHolder.image, data.getFeature_image().getUrl());
        categoryViewHolder.title.setText(data.getTitle());
        categoryViewHolder.summary.setText(data.getSummary());
        categoryViewHolder.price.setText(data.getPrice());
        // Rebinding the click on each bind keeps a recycled holder pointing at its current item.
        categoryViewHolder.container.setOnClickListener(view -> onItemClicked(data, view));
    }

    private void onItemClicked(MenuItemInformationBean data, View v) {
        // Without a registered listener the click does nothing.
        if (listener != null) {
            listener.onClick(data);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout container;
        private ImageView image;
        private TextView title, summary, price;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // The ids are resolved once here and cached in fields, so binding avoids repeated view
            // lookups.
            container = itemView.findViewById(R.id.container);
            image = itemView.findViewById(R.id.productImage);
            title = itemView.findViewById(R.id.productTitle);
            summary = itemView.findViewById(R.id.productSummary);
            price = itemView.findViewById(R.id.productPrice);
        }
    }
}
