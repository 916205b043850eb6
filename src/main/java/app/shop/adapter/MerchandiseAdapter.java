/*
 * Shows merchandise items as rows of a RecyclerView list, one row per ShopMerchandiseBean, each
 * built from a TicketImageContentView with its indicator hidden. setViewHolder builds the row and
 * wraps its root in MerchandiseViewHolder, which finds the child views by id once; onBindData then
 * fills them from a bean with image, title, summary, price pair and tag icon. Taps on a row go
 * through dispatchClick to the single OnMerchandiseClickListener, which is read only when a tap
 * happens, so setClickListener may be called before or after rows are bound.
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

public class MerchandiseAdapter extends RecyclerViewBaseAdapter<ShopMerchandiseBean> {

    /**
     * One listener serves every row; it stays null until setClickListener is called, and taps are
     * dropped while it is null.
     */
    private OnMerchandiseClickListener clickListener;

    public MerchandiseAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder setViewHolder(ViewGroup parent, int viewType) {
        // Each row gets its own content view, but only its root layout is handed to the holder, so
        // every id looked up in MerchandiseViewHolder must exist inside that root.
        ImageContentView view = new TicketImageContentView(mContext);
        view.setIndicatorVisibility(false);
        // Full width and content height, so rows span the list and grow with their text.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.getRootLayout().setLayoutParams(layoutParams);
        return new MerchandiseViewHolder(view.getRootLayout());
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, final ShopMerchandiseBean merchandiseBean, int position) {
        // The cast holds because setViewHolder is the only place this adapter creates holders.
        MerchandiseViewHolder viewHolder = (MerchandiseViewHolder) holder;
        // The placeholder is set before the load starts, so a reused row shows it rather than the
        // previous item's picture until the new image is loaded.
        viewHolder.imageView.setImageResource(AppConfig.getInstance().getDrawableResId("img_common_placeholder_pic_n"));
        ImageHelper.loadImageWithCorner(mContext, viewHolder.imageView.getImageView(), merchandiseBean.getFeature_image().getUrl(), RoundedCornersTransformation.CornerType.LEFT);
        viewHolder.titleView.setText(merchandiseBean.getTitle());
        viewHolder.summaryView.setText(merchandiseBean.getSummary());
        // Three price cases, compared as text: an empty discounted price shows the original price
        // alone; a discounted price equal to the original hides the struck price and shows the
        // discounted one; otherwise both show. For example, original "1200" with discounted "990"
        // shows 1200 struck through and 990 as the price, while "990" against "990" shows 990
        // only.
        if (TextUtils.isEmpty(merchandiseBean.getDiscounted_price())) {
            viewHolder.originalPriceView.setVisibility(View.GONE);
            // The text is cleared as well as hidden, so a reused row cannot carry an old price
            // into a later bind.
            viewHolder.originalPriceView.setText("");
            viewHolder.priceView.setText(mContext.getString(AppConfig.getInstance().getStringResId("g_shop_price"), Utility.getThousandFormat(merchandiseBean.getIntOriginalPrice())));
        } else {
            // This is string equality, so two prices that mean the same amount but are written
            // differently count as a discount.
            if (TextUtils.equals(merchandiseBean.getDiscounted_price(), merchandiseBean.getOriginal_price())) {
                viewHolder.originalPriceView.setVisibility(View.GONE);
                viewHolder.originalPriceView.setText("");
            } else {
                viewHolder.originalPriceView.setVisibility(View.VISIBLE);
                viewHolder.originalPriceView.setText(mContext.getString(AppConfig.getInstance().getStringResId("g_shop_price"), Utility.getThousandFormat(merchandiseBean.getIntOriginalPrice())));
                // The strike flag is ORed into the existing paint flags and never removed, but
                // this view is visible only in this branch, so the flag shows only here.
                viewHolder.originalPriceView.setPaintFlags(viewHolder.originalPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
            viewHolder.priceView.setText(mContext.getString(AppConfig.getInstance().getStringResId("g_shop_price"), Utility.getThousandFormat(merchandiseBean.getIntDiscountedPrice())));
        }
        // Only the tags "new" and "hot" set an icon; any other tag clears the icon the reused
        // view last showed.
        if (TextUtils.equals(merchandiseBean.getTag(), "new")) {
            viewHolder.imageView.getTopLeftIconImageView().setImageResource(AppConfig.getInstance().getDrawableResId("img_shop_tag_new_n"));
        } else if (TextUtils.equals(merchandiseBean.getTag(), "hot")) {
            viewHolder.imageView.getTopLeftIconImageView().setImageResource(AppConfig.getInstance().getDrawableResId("img_shop_tag_hot_n"));
        } else {
            viewHolder.imageView.getTopLeftIconImageView().setImageResource(0);
        }
        // A new listener is set at every bind so the lambda captures this row's current bean, not
        // the bean the recycled view showed before.
        viewHolder.container.setOnClickListener(view -> {
            dispatchClick(merchandiseBean, view);
        });
    }

    /**
     * The view argument is not used; only the bean reaches the listener.
     */
    private void dispatchClick(ShopMerchandiseBean merchandiseBean, View view) {
        if (clickListener != null) {
            clickListener.onItemClick(merchandiseBean);
        }
    }

    public void setClickListener(OnMerchandiseClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnMerchandiseClickListener {
        void onItemClick(ShopMerchandiseBean merchandiseBean);
    }

    /**
     * Holds the row's child views, found once when the holder is built, so binding does not search
     * the view tree each time.
     */
    public static class MerchandiseViewHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout container;
        private TicketImageView imageView;
        private TextView titleView;
        private TextView summaryView;
        private TextView originalPriceView;
        private TextView priceView;

        public MerchandiseViewHolder(View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.itemLayout);
            imageView = itemView.findViewById(R.id.ticketImage);
            titleView = itemView.findViewById(R.id.titleText);
            summaryView = itemView.findViewById(R.id.summaryText);
            originalPriceView = itemView.findViewById(R.id.originalPriceText);
            priceView = itemView.findViewById(R.id.priceText);
        }
    }

}
