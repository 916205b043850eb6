/*
 * Binds a list of MyPointListData entries into point cards in a RecyclerView, all using one
 * layout. Each holder is inflated and themed once in setViewHolder, with colors and the arrow
 * image taken from AppConfig. onBindData then writes the title, point value, unit and description
 * for the position. The point image is shown and loaded only while showImage is true, and taps on
 * a card's clickable layout go to an optional PointListClickListener.
 */
package com.ixvovo.mmrmpoint;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmbase.widget.RecyclerViewBaseAdapter;
import com.ixvovo.mmrmpoint.model.local.MyPointListData;

import app.backdrop.DrawableFactory;
import appconfig.AppConfig;

public class PointListAdapter extends RecyclerViewBaseAdapter<MyPointListData> {

    /**
     * Starts false, so images are not loaded until setImageHidden(false) is called or the field is
     * set directly.
     */
    public boolean showImage;

    public PointListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder setViewHolder(ViewGroup parent, int viewType) {
        // There is a single item layout, so viewType is not consulted.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_point_list, parent, false);
        PointListViewHolder holder = new PointListViewHolder(view);
        // Styling here depends only on AppConfig, not on row data, so it is done once per holder
        // instead of on each bind.
        holder.backgroundLayout.setBackground(DrawableFactory.getInstance().roundedBox());

        holder.arrowView.setImageResource(AppConfig.getInstance().getDrawableId("btn_listcore_indicatorright_std_n"));
        holder.pointView.setTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_list_emphasize_text")));
        holder.titleView.setTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_list_main_text")));
        holder.pointUnitView.setTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_list_main_text")));
        holder.descriptionView.setTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_list_second_text")));
        return holder;
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, MyPointListData data, int position) {
        PointListViewHolder viewHolder = (PointListViewHolder) holder;
        viewHolder.titleView.setText(data.getTitle());
        viewHolder.pointView.setText(data.getPoint());
        viewHolder.pointUnitView.setText(data.getPointUnit());
        viewHolder.descriptionView.setText(data.getDescription());

        // With showImage true, the image view is made visible and loaded from the row's URL, with
        // the same placeholder drawable id passed twice.
        if (showImage) {
            viewHolder.pointImageView.setVisibility(View.VISIBLE);
            ImageHelper.loadImage(mContext, viewHolder.pointImageView, data.getPointImageUrl(), AppConfig.getInstance().getDrawableId("img_common_placeholder_point_n"), AppConfig.getInstance().getDrawableId("img_common_placeholder_point_n"));
        }
        // The listener goes on the clickable layout, not the background layout. It is set again on
        // each bind so it captures this row's data.
        viewHolder.clickableLayout.setOnClickListener(v -> onItemClick(data, v));
    }

    private void onItemClick(MyPointListData data, View view) {
        // Taps are ignored until a listener is set.
        if (clickListener != null)
            clickListener.onItemClick(data);
    }

    private PointListClickListener clickListener;

    public void setClickListener(PointListClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The flag is stored inverted, so setImageHidden(true) makes showImage false. The change
     * applies to rows bound after the call.
     */
    public void setImageHidden(boolean hidden) {
        showImage = !hidden;
    }

    public static class PointListViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout clickableLayout;
        private RelativeLayout backgroundLayout;
        private ImageView pointImageView;
        private TextView titleView;
        private TextView pointView;
        private TextView pointUnitView;
        private TextView descriptionView;
        private ImageView arrowView;

        /**
         * Resolves each child view once. The background and clickable layouts are separate views
         * in item_point_list.
         */
        public PointListViewHolder(View itemView) {
            super(itemView);
            arrowView = itemView.findViewById(R.id.arrow);
            pointImageView = itemView.findViewById(R.id.point_image);
            titleView = itemView.findViewById(R.id.point_title);
            pointView = itemView.findViewById(R.id.point);
            pointUnitView = itemView.findViewById(R.id.point_unit);
            descriptionView = itemView.findViewById(R.id.description);
            clickableLayout = itemView.findViewById(R.id.item_layout);
            backgroundLayout = itemView.findViewById(R.id.background_layout);
        }
    }

    /**
     * Receives the tapped card's row data.
     */
    public interface PointListClickListener {
        void onItemClick(MyPointListData data);
    }
}
