/*
 * Shows a shop's merchandise as a RecyclerView list, with an optional header row that holds a
 * horizontal strip of promotion banners. The header exists only while the inner
 * PromotionBannerAdapter has banners. Banner and all-ads clicks from that inner adapter are
 * relayed to whatever listener this adapter holds at click time. Content rows are either section
 * headers, marked per item by data view type 10, or merchandise rows whose layout comes from one
 * adapter-wide mode set through setViewType (104 for the promoted card, anything else for the
 * plain item). Holders are styled once from AppConfig when created, and binding sets or clears
 * each item field it touches so recycled holders do not show stale values.
 */
package app.shop.adapter;

import tw.com.beyondplaza.vip.R;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import appconfig.AppConfig;
import app.backdrop.DrawableFactory;
import app.shop.view.TicketImageContentView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.formitem.ImageContentView;
import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmbase.model.local.ViewModeEnum;
import com.ixvovo.mmrmbase.widget.RecyclerViewBaseAdapter;
import com.ixvovo.mmrmbase.widget.SectionHeaderViewHolder;
import com.ixvovo.mmrmbase.widget.TicketImageView;
import com.ixvovo.mmrmshop.helper.ShopImagesHelper;
import com.ixvovo.mmrmshop.model.local.MerchandiseListData;
import com.ixvovo.mmrmshop.model.local.ShopPromotionalActivityBannerData;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

// View types: 10 section header, 104 promoted merchandise, 103 merchandise.
public class MerchandiseListAdapter2 extends RecyclerViewBaseAdapter<MerchandiseListData> {

    /**
     * Outer receiver for banner and all-ads clicks; while it is null those clicks are dropped.
     */
    private PromotionBannerAdapter.OnBannerClickListener bannerListener;
    /**
     * Receives taps on both promoted and plain merchandise rows; while it is null, taps do
     * nothing.
     */
    private OnMerchandiseClickListener merchandiseListener;

    /**
     * Adapter-wide layout mode returned for every non-section row. It is 0 until setViewType is
     * called, and setViewHolder builds the plain merchandise item for any value other than 104 or
     * 10.
     */
    private int viewType;

    /**
     * One banner adapter is shared by every header holder this adapter creates. The field
     * initializer runs after the super constructor returns, so it gets whatever mContext the base
     * constructor stored.
     */
    private PromotionBannerAdapter promotionAdapter = new PromotionBannerAdapter(mContext);

    public MerchandiseListAdapter2(Context context) {
        super(context);
        // Relays the inner adapter's callbacks. bannerListener is read at click time, so
        // setBannerListener may be called before or after construction.
        promotionAdapter.setBannerListener(new PromotionBannerAdapter.OnBannerClickListener() {
            @Override
            public void onBannerClick(ShopPromotionalActivityBannerData data) {
                if (bannerListener != null) {
                    bannerListener.onBannerClick(data);
                }
            }

            @Override
            public void onAllAdsClicked() {
                if (bannerListener != null) {
                    bannerListener.onAllAdsClicked();
                }
            }
        });
    }

    @Override
    protected int getContentItemViewType(int position) {
        // With no data there is no item to inspect, so a neutral type 0 is returned.
        if (getDataList().isEmpty()) {
            return 0;
        }
        MerchandiseListData data = getDataList().get(position);
        // Section rows are decided per item and every other row takes the shared mode, so
        // switching modes never turns a section header into a merchandise card.
        if (data.getViewType() == 10) {
            return 10;
        }
        return viewType;
    }

    @Override
    protected int getHeaderItemCount() {
        // The banner strip takes one header slot only while there is at least one banner, so an
        // empty banner list removes the header row entirely.
        if (promotionAdapter.getDataList().isEmpty()) {
            return 0;
        }
        return 1;
    }

    public void setBannerListener(PromotionBannerAdapter.OnBannerClickListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    public void setMerchandiseListener(OnMerchandiseClickListener merchandiseListener) {
        this.merchandiseListener = merchandiseListener;
    }

    public void setPromotionBanners(List<ShopPromotionalActivityBannerData> promotionBanners) {
        // Replaces rather than appends: the old banners are cleared first, so calling this twice
        // with three banners leaves three, not six.
        if (!promotionAdapter.getDataList().isEmpty()) {
            promotionAdapter.clear();
        }
        promotionAdapter.addAll(promotionBanners);
        // The outer adapter is notified too, because going from zero banners to some, or back,
        // switches getHeaderItemCount between 0 and 1 and shifts every position.
        notifyDataSetChanged();
    }

    public void setFooterVisible(boolean visible) {
        // Only forwards the state to the inner adapter; the all-ads footer it controls lives
        // inside the banner strip, not in this list.
        promotionAdapter.setFooterState(visible);
    }

    public void setViewType(@ViewModeEnum.ViewTypeDef int viewType) {
        this.viewType = viewType;
        // The type of every content row may change, so the whole list is rebound and setViewHolder
        // builds holders for the new mode.
        notifyDataSetChanged();
    }

    /**
     * Promoted and plain rows report to the same listener method, so the receiver cannot tell
     * which layout was tapped.
     */
    private void onPromotedItemClick(MerchandiseListData data, View v) {
        if (merchandiseListener != null) {
            merchandiseListener.onMerchandiseClick(data);
        }
    }

    private void onMerchandiseItemClick(MerchandiseListData data, View v) {
        if (merchandiseListener != null) {
            merchandiseListener.onMerchandiseClick(data);
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        // Each header holder gets its own horizontal LinearLayoutManager and divider, but all of
        // them display the same promotionAdapter, so banners set through setPromotionBanners show
        // in whichever header is on screen.
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.merchandise_list_header, parent, false);
        MerchandiseHeaderViewHolder holder = new MerchandiseHeaderViewHolder(headerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        // The divider takes its orientation from the layout manager, so it separates banners
        // placed side by side.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext, linearLayoutManager.getOrientation());
        itemDecoration.setDrawable(DrawableFactory.getInstance().listDivider());
        holder.recyclerView.setLayoutManager(linearLayoutManager);
        holder.recyclerView.setAdapter(promotionAdapter);
        holder.recyclerView.addItemDecoration(itemDecoration);
        return holder;
    }

    @Override
    public RecyclerView.ViewHolder setViewHolder(ViewGroup parent, int viewType) {
        // 104 builds the promoted card in code from TicketImageContentView, 10 inflates a section
        // header, and every other value, including 0 and 103, inflates the plain merchandise item.
        if (viewType == 104) {
            ImageContentView imageContentView = new TicketImageContentView(mContext);
            imageContentView.setIndicatorVisibility(false);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The root layout is created in code, so it is given full width and content height
            // here; the holder wraps that root and finds its child views inside it.
            imageContentView.getRootLayout().setLayoutParams(layoutParams);
            PromotedMerchandiseViewHolder promotedMerchandiseViewHolder = new PromotedMerchandiseViewHolder(imageContentView.getRootLayout());

            // Mask corner, mask colour and size, and CENTER_CROP are holder-level styling, applied
            // once here rather than on every bind.
            promotedMerchandiseViewHolder.ticketImageView.setMaskCorner(1,
                    mContext.getResources().getDimensionPixelSize(R.dimen.maskCornerRadius));
            promotedMerchandiseViewHolder.ticketImageView.setMaskTextColor(ContextCompat.getColor(mContext, R.color.maskTextColor));
            promotedMerchandiseViewHolder.ticketImageView.setMaskTextSize(R.dimen.maskTextSize);
            promotedMerchandiseViewHolder.ticketImageView.getImageView().setScaleType(ImageView.ScaleType.CENTER_CROP);

            promotedMerchandiseViewHolder.promotionTagText.setBackground(DrawableFactory.getInstance().smallButtonNormal());
            // The promotion tag on a promoted card always reads this one configured label; binding
            // only toggles its visibility.
            promotedMerchandiseViewHolder.promotionTagText.setText(AppConfig.getInstance().getStringId("shopmerchandiselist_promotionapplied"));
            promotedMerchandiseViewHolder.promotionTagText.setTextColor(AppConfig.getInstance().getColor("common_tag_main_text"));
            return promotedMerchandiseViewHolder;
        } else if (viewType == 10) {
            View sectionHeader = LayoutInflater.from(mContext).inflate(R.layout.section_header, parent, false);
            return new SectionHeaderViewHolder(sectionHeader);
        } else {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.merchandise_list_item, parent, false);
            MerchandiseViewHolder holder = new MerchandiseViewHolder(itemView);
            // A new ShopImagesHelper is made for each plain holder. Its configured size ratio
            // overrides the image's layout ratio only when non-empty; otherwise the ratio from the
            // XML stays.
            ShopImagesHelper imagesHelper = new ShopImagesHelper(mContext);
            ConstraintLayout.LayoutParams imageLayoutParams = (ConstraintLayout.LayoutParams) holder.ticketImageView.getLayoutParams();

            if (!TextUtils.isEmpty(imagesHelper.getShopMerchandiseList().getSize_ratio().getDimenRatio())) {
                imageLayoutParams.dimensionRatio = imagesHelper.getShopMerchandiseList().getSize_ratio().getDimenRatio();
            }

            // Colours come from AppConfig keys so rows follow the configured theme. They are set
            // once per holder because they do not vary per item.
            holder.rootLayout.setBackground(DrawableFactory.getInstance().roundedBox());
            holder.promotionTagText.setBackground(DrawableFactory.getInstance().smallButtonNormal());
            holder.promotionTagText.setTextColor(AppConfig.getInstance().getColor("common_tag_main_text"));
            holder.summaryText.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
            holder.titleText.setTextColor(AppConfig.getInstance().getColor("common_list_main_text"));
            holder.originalPriceText.setTextColor(AppConfig.getInstance().getColor("common_detail_content_foreground_second_text"));
            holder.priceText.setTextColor(AppConfig.getInstance().getColor("common_list_emphasize_text"));
            holder.ticketImageView.setMaskCorner(2,
                    mContext.getResources().getDimensionPixelSize(R.dimen.maskCornerRadius));
            holder.ticketImageView.setMaskTextColor(ContextCompat.getColor(mContext, R.color.maskTextColor));
            holder.ticketImageView.setMaskTextSize(R.dimen.maskTextSize);
            holder.ticketImageView.getImageView().setScaleType(ImageView.ScaleType.CENTER_CROP);

            return holder;
        }
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, MerchandiseListData data,
                           int position) {
        // Which block runs depends on the value of the third argument compared with the view-type
        // codes 10, 104 and 103; a value matching none of them leaves the holder unbound.
        if (position == 10) {
            SectionHeaderViewHolder sectionHeaderViewHolder = (SectionHeaderViewHolder) holder;
            sectionHeaderViewHolder.mSectionHeader.setText(data.getTitle());
        }

        if (position == 104) {
            PromotedMerchandiseViewHolder promotedMerchandiseViewHolder = (PromotedMerchandiseViewHolder) holder;

            // The placeholder is set first so a recycled holder does not keep the previous item's
            // picture. The feature image is then loaded with only its left corners rounded.
            promotedMerchandiseViewHolder.ticketImageView.setImageResource(AppConfig.getInstance().getDrawableId("img_common_placeholder_pic_n"));
            ImageHelper.loadImageWithCorner(mContext,
                    promotedMerchandiseViewHolder.ticketImageView.getImageView(),
                    data.getFeatureImage().getUrl(),
                    RoundedCornersTransformation.CornerType.LEFT);

            promotedMerchandiseViewHolder.titleText.setText(data.getTitle());

            promotedMerchandiseViewHolder.summaryText.setText(data.getSummary());

            // With no discounted price, only the original price shows, in priceText. Otherwise
            // priceText shows the discounted price, and the original appears struck through only
            // when the two strings differ. For example, original "1200" with discounted "980"
            // shows both prices, while "1200" with "1200" shows one.
            if (TextUtils.isEmpty(data.getDiscountedPrice())) {
                promotedMerchandiseViewHolder.originalPriceText.setVisibility(View.GONE);
                promotedMerchandiseViewHolder.originalPriceText.setText("");
                promotedMerchandiseViewHolder.priceText.setText(mContext.getString(
                        AppConfig.getInstance().getStringId("g_shop_price"),
                        Utility.getThousandFormat(data.getIntOriginalPrice())
                ));
            } else {
                // This is a plain comparison of the raw strings, not of the parsed integers used
                // for display.
                if (TextUtils.equals(data.getOriginalPrice(), data.getDiscountedPrice())) {
                    promotedMerchandiseViewHolder.originalPriceText.setVisibility(View.GONE);
                    promotedMerchandiseViewHolder.originalPriceText.setText("");
                } else {
                    promotedMerchandiseViewHolder.originalPriceText.setVisibility(View.VISIBLE);
                    promotedMerchandiseViewHolder.originalPriceText.setText(mContext.getString(
                            AppConfig.getInstance().getStringId("g_shop_price"),
                            Utility.getThousandFormat(data.getIntOriginalPrice())
                    ));
                    // The strike-through flag is OR-ed in and never removed; this holds up because
                    // originalPriceText is visible only in this branch.
                    promotedMerchandiseViewHolder.originalPriceText.setPaintFlags(promotedMerchandiseViewHolder.originalPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }

                promotedMerchandiseViewHolder.priceText.setText(mContext.getString(
                        AppConfig.getInstance().getStringId("g_shop_price"),
                        Utility.getThousandFormat(data.getIntDiscountedPrice())
                ));
            }

            // Only the tags "new" and "hot" set an icon. Other values clear it.
            if (TextUtils.equals(data.getTag(), "new")) {
                promotedMerchandiseViewHolder.ticketImageView.getTopLeftIconImageView().setImageResource(AppConfig.getInstance().getDrawableId("img_shop_tag_new_n"));
            } else if (TextUtils.equals(data.getTag(), "hot")) {
                promotedMerchandiseViewHolder.ticketImageView.getTopLeftIconImageView().setImageResource(AppConfig.getInstance().getDrawableId("img_shop_tag_hot_n"));
            } else {
                promotedMerchandiseViewHolder.ticketImageView.getTopLeftIconImageView().setImageDrawable(null);
            }

            // Both branches set the mask, so an in-stock item bound to a holder that last showed
            // an out-of-stock item loses the mask colour and text.
            if (data.isOutOfStock()) {
                promotedMerchandiseViewHolder.ticketImageView.setMaskColor(ContextCompat.getColor(mContext, R.color.maskColor));
                promotedMerchandiseViewHolder.ticketImageView.setMaskText(mContext.getString(AppConfig.getInstance().getStringId("shopmerchandiselist_outofstock")));
            } else {
                promotedMerchandiseViewHolder.ticketImageView.clearMaskColor();
                promotedMerchandiseViewHolder.ticketImageView.setMaskText("");
            }

            // Unlike the plain row, the tag text is not changed here; only its visibility follows
            // isPromotionExist.
            promotedMerchandiseViewHolder.promotionTagText.setVisibility(data.isPromotionExist() ? View.VISIBLE : View.GONE);

            // The lambda captures this bind's data, and rebinding replaces the listener, so a tap
            // always reports the item currently shown.
            promotedMerchandiseViewHolder.rootLayout.setOnClickListener(v -> onPromotedItemClick(data, v));
        }

        if (position == 103) {
            MerchandiseViewHolder merchandiseViewHolder = ((MerchandiseViewHolder) holder);
            // Plain rows round only the top corners of the feature image.
            ImageHelper.loadImageWithCorner(mContext, merchandiseViewHolder.ticketImageView.getImageView(), data.getFeatureImage().getUrl(), RoundedCornersTransformation.CornerType.TOP);
            merchandiseViewHolder.titleText.setText(data.getTitle());
            // An empty or null summary hides the line instead of leaving a blank gap. A non-empty
            // one sets VISIBLE again because an earlier item may have hidden it on this holder.
            if (TextUtils.isEmpty(data.getSummary())) {
                merchandiseViewHolder.summaryText.setVisibility(View.GONE);
            } else {
                merchandiseViewHolder.summaryText.setVisibility(View.VISIBLE);
                merchandiseViewHolder.summaryText.setText(data.getSummary());
            }

            if (data.isOutOfStock()) {
                merchandiseViewHolder.ticketImageView.setMaskColor(ContextCompat.getColor(mContext, R.color.maskColor));
                merchandiseViewHolder.ticketImageView.setMaskText(mContext.getString(AppConfig.getInstance().getStringId("shopmerchandiselist_outofstock")));
            } else {
                merchandiseViewHolder.ticketImageView.clearMaskColor();
                merchandiseViewHolder.ticketImageView.setMaskText("");
            }

            // The price rules match the promoted card: an empty discount gives the original price
            // only, equal strings give one price, and different strings give the original struck
            // through plus the discounted price.
            if (TextUtils.isEmpty(data.getDiscountedPrice())) {
                merchandiseViewHolder.originalPriceText.setVisibility(View.GONE);
                merchandiseViewHolder.originalPriceText.setText("");
                merchandiseViewHolder.priceText.setText(mContext.getString(
                        AppConfig.getInstance().getStringId("g_shop_price"),
                        Utility.getThousandFormat(data.getIntOriginalPrice())
                ));
            } else {
                if (TextUtils.equals(data.getOriginalPrice(), data.getDiscountedPrice())) {
                    merchandiseViewHolder.originalPriceText.setVisibility(View.GONE);
                    merchandiseViewHolder.originalPriceText.setText("");
                } else {
                    merchandiseViewHolder.originalPriceText.setVisibility(View.VISIBLE);
                    merchandiseViewHolder.originalPriceText.setText(mContext.getString(
                            AppConfig.getInstance().getStringId("g_shop_price"),
                            Utility.getThousandFormat(data.getIntOriginalPrice())
                    ));
                    merchandiseViewHolder.originalPriceText.setPaintFlags(merchandiseViewHolder.originalPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }

                merchandiseViewHolder.priceText.setText(mContext.getString(
                        AppConfig.getInstance().getStringId("g_shop_price"),
                        Utility.getThousandFormat(data.getIntDiscountedPrice())
                ));
            }

            // The else branch clears the icon because the holder may still carry a new or hot icon
            // from its previous item.
            if (TextUtils.equals(data.getTag(), "new")) {
                merchandiseViewHolder.tagImageView.setImageResource(AppConfig.getInstance().getDrawableId("img_shop_tag_new_n"));
            } else if (TextUtils.equals(data.getTag(), "hot")) {
                merchandiseViewHolder.tagImageView.setImageResource(AppConfig.getInstance().getDrawableId("img_shop_tag_hot_n"));
            } else {
                merchandiseViewHolder.tagImageView.setImageDrawable(null);
            }

            // Here the tag text is the item's own promotion title, set on every bind, not the
            // fixed label the promoted card uses.
            if (data.isPromotionExist()) {
                merchandiseViewHolder.promotionTagText.setText(data.getPromotionTitle());
                merchandiseViewHolder.promotionTagText.setVisibility(View.VISIBLE);
            } else {
                merchandiseViewHolder.promotionTagText.setVisibility(View.GONE);
            }

            merchandiseViewHolder.rootLayout.setOnClickListener(v -> onMerchandiseItemClick(data, v));
        }
    }

    /**
     * Callback for taps on any merchandise row, promoted or plain.
     */
    public interface OnMerchandiseClickListener {
        void onMerchandiseClick(MerchandiseListData data);
    }

    /**
     * Holds the nested RecyclerView for the banner strip. The outer class reads its private field
     * directly, which Java allows for nested classes.
     */
    public static class MerchandiseHeaderViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView recyclerView;

        public MerchandiseHeaderViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.promotionRecyclerView);
        }

    }

    /**
     * Looks up its views inside the root built from TicketImageContentView, so these ids must
     * exist in that view's layout.
     */
    public static class PromotedMerchandiseViewHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout rootLayout;
        private TicketImageView ticketImageView;
        private TextView titleText;
        private TextView summaryText;
        private TextView originalPriceText;
        private TextView priceText;
        private TextView promotionTagText;

        public PromotedMerchandiseViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.root);
            ticketImageView = itemView.findViewById(R.id.contentImage);
            titleText = itemView.findViewById(R.id.contentTitle);
            summaryText = itemView.findViewById(R.id.contentSummary);
            originalPriceText = itemView.findViewById(R.id.contentOriginalPrice);
            priceText = itemView.findViewById(R.id.contentPrice);
            promotionTagText = itemView.findViewById(R.id.promotionTag);
        }
    }

    /**
     * Binds the views of merchandise_list_item, including a separate tagImageView; the promoted
     * card uses the ticket image's top-left icon in its place.
     */
    public static class MerchandiseViewHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout rootLayout;
        private TicketImageView ticketImageView;
        private ImageView tagImageView;
        private TextView titleText;
        private TextView summaryText;
        private TextView originalPriceText;
        private TextView priceText;
        private TextView promotionTagText;

        public MerchandiseViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.root);
            ticketImageView = itemView.findViewById(R.id.merchandiseImage);
            tagImageView = itemView.findViewById(R.id.merchandiseTag);
            titleText = itemView.findViewById(R.id.merchandiseTitle);
            summaryText = itemView.findViewById(R.id.merchandiseSummary);
            originalPriceText = itemView.findViewById(R.id.merchandiseOriginalPrice);
            priceText = itemView.findViewById(R.id.merchandisePrice);
            promotionTagText = itemView.findViewById(R.id.promotionTag);
        }
    }
}
