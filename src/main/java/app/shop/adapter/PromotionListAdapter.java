/*
 * Lists shop promotional activities as image cards, split up by section header rows. Each item's
 * own view type picks its row: 2 gives a section header and any other value gives the activity
 * card, whose ratio may come from ShopImagesHelper. Tapping a card passes that item to the
 * OnPromotionListItemClickListener, if one is set.
 */
package app.shop.adapter;

import tw.com.beyondplaza.vip.R;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import appconfig.AppConfig;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmbase.widget.RecyclerViewBaseAdapter;
import com.ixvovo.mmrmbase.widget.SectionHeaderViewHolder;
import com.ixvovo.mmrmshop.helper.ShopImagesHelper;
import com.ixvovo.mmrmshop.model.local.ShopPromotionalActivityListData;

// View types: 2 section header, 1 promotional activity.
public class PromotionListAdapter extends RecyclerViewBaseAdapter<ShopPromotionalActivityListData> {

    private OnPromotionListItemClickListener listener;
    /**
     * Created once per adapter and shared by all card holders; the initializer runs after the
     * super constructor has run.
     */
    private ShopImagesHelper imagesHelper = new ShopImagesHelper(mContext);

    public PromotionListAdapter(Context context) {
        super(context);
    }

    private void onItemClick(ShopPromotionalActivityListData data, View v) {
        if (listener != null) {
            listener.onItemSelected(data);
        }
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, ShopPromotionalActivityListData data,
                           int position) {
        // The block is chosen by the third argument's value: 2 sets a header title, 1 loads a card
        // image and sets its click, and any other value binds nothing.
        switch (position) {
            case 2:
                SectionHeaderViewHolder sectionHeaderViewHolder = (SectionHeaderViewHolder) holder;
                sectionHeaderViewHolder.mSectionHeader.setText(data.getTitle());
                break;

            case 1:
                PromotionListItemViewHolder promotionListItemViewHolder = (PromotionListItemViewHolder) holder;
                ImageHelper.loadImage(mContext, promotionListItemViewHolder.imageView, data.getImageUrl());
                // The lambda captures this bind's item, so after a recycled card is rebound, taps
                // report the new item.
                promotionListItemViewHolder.cardView.setOnClickListener(v -> onItemClick(data, v));
                break;

            default:
                break;
        }
    }

    public void setListener(OnPromotionListItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getContentItemViewType(int position) {
        // An empty list yields 0, which setViewHolder treats like any type other than 2 and so
        // builds an activity card for.
        if (getDataList().isEmpty()) {
            return 0;
        }
        ShopPromotionalActivityListData data = getData(position);
        // The type is read straight from the data, so the item list itself decides where section
        // headers fall.
        return data.getViewType();
    }

    @Override
    public RecyclerView.ViewHolder setViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 2) {
            View sectionHeader = LayoutInflater.from(mContext).inflate(R.layout.section_header, parent, false);
            return new SectionHeaderViewHolder(sectionHeader);
        } else {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.promotion_list_item, parent, false);
            PromotionListItemViewHolder holder = new PromotionListItemViewHolder(itemView);
            // The placeholder colour shows as the card background, and a non-empty configured
            // ratio replaces the card's layout ratio.
            holder.cardView.setCardBackgroundColor(AppConfig.getInstance().getColor("image_placeholder"));
            ConstraintLayout.LayoutParams cardViewLayoutParams = (ConstraintLayout.LayoutParams) holder.cardView.getLayoutParams();
            if (!TextUtils.isEmpty(imagesHelper.getShopPromotionalActivity().getSize_ratio().getDimenRatio())) {
                cardViewLayoutParams.dimensionRatio = imagesHelper.getShopPromotionalActivity().getSize_ratio().getDimenRatio();
            }
            return holder;
        }
    }

    public interface OnPromotionListItemClickListener {
        void onItemSelected(ShopPromotionalActivityListData data);
    }

    public static class PromotionListItemViewHolder extends RecyclerView.ViewHolder {

        private CardView cardView;
        private ImageView imageView;

        /**
         * Uses the same ids as the banner row, root and bannerImage, here found in
         * promotion_list_item.
         */
        public PromotionListItemViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.root);
            imageView = itemView.findViewById(R.id.bannerImage);
        }
    }
}
