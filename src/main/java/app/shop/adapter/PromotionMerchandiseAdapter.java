/*
 * Shows merchandise items that may carry a promotion as rows of a RecyclerView list, one row per
 * ShopMerchandiseBean, each built from a TicketImageContentView with its indicator hidden.
 * setViewHolder builds the row and wraps its root in PromotionMerchandiseViewHolder, which finds
 * the child views by id once. onBindData then fills image, title, summary, price pair and tag
 * icon, and shows or hides a promotion label. Taps on a row go through dispatchClick to the single
 * OnPromotionMerchandiseClickListener, read only at tap time.
 */
package app.shop.adapter;

import tw.com.beyondplaza.vip.R;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import appconfig.AppConfig;
import app.shop.view.TicketImageContentView;

import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.formitem.ImageContentView;
import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmbase.widget.RecyclerViewBaseAdapter;
import com.ixvovo.mmrmbase.widget.TicketImageView;
import com.ixvovo.mmrmshopapi.model.shop.ShopMerchandiseBean;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class PromotionMerchandiseAdapter extends RecyclerViewBaseAdapter<ShopMerchandiseBean> {

    /**
     * Null until setClickListener is called; taps are ignored while it is null.
     */
    private OnPromotionMerchandiseClickListener clickListener;

    public PromotionMerchandiseAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder setViewHolder(ViewGroup parent, int viewType) {
        // Only the root layout of this view goes to the holder, so all ids used in
        // PromotionMerchandiseViewHolder, promotionText included, must exist inside that root.
        ImageContentView view = new TicketImageContentView(mContext);
        view.setIndicatorVisibility(false);
        // Full width and content height, so rows span the list and grow with their text.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.getRootLayout().setLayoutParams(layoutParams);
        return new PromotionMerchandiseViewHolder(view.getRootLayout());
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, final ShopMerchandiseBean merchandiseBean, int position) {
        // Safe to cast because setViewHolder is where every holder of this adapter is made.
        PromotionMerchandiseViewHolder viewHolder = (PromotionMerchandiseViewHolder) holder;
        // The placeholder is set before the load starts, so a reused row does not keep the
        // previous item's image until the new one is loaded.
        viewHolder.imageView.setImageResource(AppConfig.getInstance().getDrawableResId("img_common_placeholder_pic_n"));
        ImageHelper.loadImageWithCorner(mContext, viewHolder.imageView.getImageView(), merchandiseBean.getFeature_image().getUrl(), RoundedCornersTransformation.CornerType.LEFT);
        viewHolder.titleView.setText(merchandiseBean.getTitle());
        viewHolder.summaryView.setText(merchandiseBean.getSummary());
        // An empty discounted price means only the original price is shown, in the main price
        // view, and the struck-through view is hidden and emptied.
        if (TextUtils.isEmpty(merchandiseBean.getDiscounted_price())) {
            viewHolder.originalPriceView.setVisibility(View.GONE);
            viewHolder.originalPriceView.setText("");
            viewHolder.priceView.setText(mContext.getString(AppConfig.getInstance().getStringResId("g_shop_price"), Utility.getThousandFormat(merchandiseBean.getIntOriginalPrice())));
        } else {
            // Comparison is by text, with the operands' order irrelevant: original "990" and
            // discounted "990" hide the struck price and show 990; original "1200" and discounted
            // "990" show 1200 struck through above 990.
            if (TextUtils.equals(merchandiseBean.getOriginal_price(), merchandiseBean.getDiscounted_price())) {
                viewHolder.originalPriceView.setVisibility(View.GONE);
                viewHolder.originalPriceView.setText("");
            } else {
                viewHolder.originalPriceView.setVisibility(View.VISIBLE);
                viewHolder.originalPriceView.setText(mContext.getString(AppConfig.getInstance().getStringResId("g_shop_price"), Utility.getThousandFormat(merchandiseBean.getIntOriginalPrice())));
                // The strike flag is added to the current flags and never cleared, but this view
                // is only visible in this branch, so the flag shows only here.
                viewHolder.originalPriceView.setPaintFlags(viewHolder.originalPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
            // With any non-empty discounted price the main price view shows the discounted amount,
            // whether or not the original is also shown.
            viewHolder.priceView.setText(mContext.getString(AppConfig.getInstance().getStringResId("g_shop_price"), Utility.getThousandFormat(merchandiseBean.getIntDiscountedPrice())));
        }
        // Tags other than "new" and "hot" clear the icon, so a recycled view does not keep an
        // earlier icon.
        if (TextUtils.equals(merchandiseBean.getTag(), "new")) {
            viewHolder.imageView.getTopLeftIconImageView().setImageResource(AppConfig.getInstance().getDrawableResId("img_shop_tag_new_n"));
        } else if (TextUtils.equals(merchandiseBean.getTag(), "hot")) {
            viewHolder.imageView.getTopLeftIconImageView().setImageResource(AppConfig.getInstance().getDrawableResId("img_shop_tag_hot_n"));
        } else {
            viewHolder.imageView.getTopLeftIconImageView().setImageDrawable(null);
        }
        // The label's visibility follows whether the applied promotional activity has a non-empty
        // title; this code never sets the label's text, and the GONE branch resets a recycled row
        // that showed it before.
        if (!TextUtils.isEmpty(merchandiseBean.getPromotional_activity_applied().getTitle())) {
            viewHolder.promotionView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.promotionView.setVisibility(View.GONE);
        }
        // Rebinding the listener each time makes the lambda capture this row's current bean, not
        // an earlier one from before recycling.
        viewHolder.container.setOnClickListener(view -> {
            dispatchClick(merchandiseBean, view);
        });
    }

    /**
     * The view argument is unused; the listener receives only the bean.
     */
    private void dispatchClick(ShopMerchandiseBean merchandiseBean, View view) {
        if (clickListener != null) {
            clickListener.onItemClick(merchandiseBean);
        }
    }

    public void setClickListener(OnPromotionMerchandiseClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnPromotionMerchandiseClickListener {
        void onItemClick(ShopMerchandiseBean merchandiseBean);
    }

    /**
     * Caches the row's child views, including promotionView, so each bind reads fields instead of
     * searching by id.
     */
    public static class PromotionMerchandiseViewHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout container;
        private TicketImageView imageView;
        private TextView titleView;
        private TextView summaryView;
        private TextView originalPriceView;
        private TextView priceView;
        private TextView promotionView;

        public PromotionMerchandiseViewHolder(View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.itemLayout);
            imageView = itemView.findViewById(R.id.ticketImage);
            titleView = itemView.findViewById(R.id.titleText);
            summaryView = itemView.findViewById(R.id.summaryText);
            originalPriceView = itemView.findViewById(R.id.originalPriceText);
            priceView = itemView.findViewById(R.id.priceText);
            promotionView = itemView.findViewById(R.id.promotionText);
        }
    }

}
