/*
 * Feeds the horizontal banner strip shown in the merchandise list header. Each banner row shows
 * one activity image in a card, and an optional footer row offers an all-ads button. Taps on a
 * banner or on the footer go to the OnBannerClickListener set here, which MerchandiseListAdapter2
 * fills with a relay to its own listener. The card's size ratio comes from ShopImagesHelper when
 * one is configured.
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
import com.ixvovo.mmrmshop.helper.ShopImagesHelper;
import com.ixvovo.mmrmshop.model.local.ShopPromotionalActivityBannerData;

public class PromotionBannerAdapter extends RecyclerViewBaseAdapter<ShopPromotionalActivityBannerData> {

    private OnBannerClickListener bannerListener;
    /**
     * Created once per adapter and reused by every holder. The initializer runs after
     * super(context), so it sees the context the base constructor stored.
     */
    private ShopImagesHelper imagesHelper = new ShopImagesHelper(mContext);

    public PromotionBannerAdapter(Context context) {
        super(context);
    }

    private void onBannerItemClick(ShopPromotionalActivityBannerData data, View v) {
        if (bannerListener != null) {
            bannerListener.onBannerClick(data);
        }
    }

    private void onAllAdsClick(View v) {
        if (bannerListener != null) {
            bannerListener.onAllAdsClicked();
        }
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, ShopPromotionalActivityBannerData data,
                           int position) {
        // The instanceof check limits binding to banner rows; the footer holder is set up fully
        // when it is created.
        if (holder instanceof BannerViewHolder) {
            BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
            // No placeholder image is set here; the card background colour chosen in setViewHolder
            // is what shows behind the image.
            ImageHelper.loadImage(mContext, bannerViewHolder.imageView, data.getImageUrl());
            bannerViewHolder.cardView.setOnClickListener(v -> onBannerItemClick(data, v));
        }
    }

    public void setBannerListener(OnBannerClickListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.promotion_banner_footer, parent, false);
        FooterViewHolder holder = new FooterViewHolder(itemView);
        // The footer needs no per-item binding: its image and its click handler are fixed here
        // when the holder is created.
        holder.imageView.setImageResource(AppConfig.getInstance().getDrawableId("btn_shop_ads_all_n"));
        holder.rootLayout.setOnClickListener(v -> onAllAdsClick(v));
        return holder;
    }

    @Override
    public RecyclerView.ViewHolder setViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.promotion_banner_item, parent, false);
        BannerViewHolder bannerViewHolder = new BannerViewHolder(itemView);
        bannerViewHolder.cardView.setCardBackgroundColor(AppConfig.getInstance().getColor("image_placeholder"));
        ConstraintLayout.LayoutParams cardViewLayoutParams = (ConstraintLayout.LayoutParams) bannerViewHolder.cardView.getLayoutParams();
        // Only a non-empty configured ratio overrides the card's own layout ratio.
        if (!TextUtils.isEmpty(imagesHelper.getShopPromotionalActivity().getSize_ratio().getDimenRatio())) {
            cardViewLayoutParams.dimensionRatio = imagesHelper.getShopPromotionalActivity().getSize_ratio().getDimenRatio();
        }
        return bannerViewHolder;
    }

    /**
     * onBannerClick reports one tapped banner; onAllAdsClicked reports the footer button.
     */
    public interface OnBannerClickListener {
        void onBannerClick(ShopPromotionalActivityBannerData data);

        void onAllAdsClicked();
    }

    public static class BannerViewHolder extends RecyclerView.ViewHolder {

        private CardView cardView;
        private ImageView imageView;

        public BannerViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.root);
            imageView = itemView.findViewById(R.id.bannerImage);
        }

    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout rootLayout;
        private ImageView imageView;

        public FooterViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.root);
            imageView = itemView.findViewById(R.id.allAdsImage);
        }
    }
}
