/*
 * Shows NewsListData items in a RecyclerView as either list rows (type 104) or cards (type 103).
 * One layout applies to all rows at once, set by setViewType and reported by
 * getContentItemViewType. setViewHolder inflates the matching layout, styles it from AppConfig and
 * StyleManager, and applies brand visibility from showBrand; onBindData then loads the images,
 * title, formatted release date and click handler. Clicks in either layout reach the same
 * OnNewsClickListener. Call setShowBrand and setViewType before the list first lays out, because
 * showBrand is applied only when holders are created.
 */
package news;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.christophesmet.android.views.maskableframelayout.MaskableFrameLayout;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmbase.model.local.ViewModeEnum;
import com.ixvovo.mmrmbase.widget.RecyclerViewBaseAdapter;
import com.ixvovo.mmrmnews.R;
import com.ixvovo.mmrmnews.model.local.NewsListData;

import java.text.SimpleDateFormat;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import style.StyleManager;
import appconfig.AppConfig;

public class NewsListAdapter extends RecyclerViewBaseAdapter<NewsListData> {

    private OnNewsClickListener listener;
    /**
     * Read only in setViewHolder, so a change affects only holders created afterwards;
     * setShowBrand does not trigger a rebind.
     */
    private boolean showBrand;
    /**
     * Stays 0 until setViewType is called; setViewHolder treats 0 as a card, while onBindData
     * binds nothing for it.
     */
    private int viewType;

    public NewsListAdapter(Context context) {
        super(context);
    }

    private void onListItemClick(NewsListData data, View view) {
        // Does nothing when no listener is registered; the card click below behaves the same way.
        OnNewsClickListener listener = this.listener;
        if (listener != null) {
            listener.onNewsClick(data);
        }
    }

    private void onCardItemClick(NewsListData data, View view) {
        OnNewsClickListener listener = this.listener;
        if (listener != null) {
            listener.onNewsClick(data);
        }
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder viewHolder, NewsListData data, int viewType) {
        // list row layout
        if (viewType == 104) {
            // In the list row, the news image is rounded on its left corners and the brand logo
            // loads unrounded beside the brand name.
            ListViewHolder holder = (ListViewHolder) viewHolder;
            ImageHelper.loadImageWithCorner(mContext, holder.newsImage, data.getNewsImageUrl(),
                    RoundedCornersTransformation.CornerType.LEFT);
            ImageHelper.loadImage(mContext, holder.brandImage, data.getBrandImageUrl());
            holder.titleText.setText(data.getNewsTitle());
            // The pattern comes from the configured newslist_datetimeformat string, and a new
            // SimpleDateFormat is built on every bind.
            holder.dateText.setText(Utility.getDisplayDateFromResponse(mContext, data.getReleaseStartDatetime(),
                    new SimpleDateFormat(mContext.getString(AppConfig.getInstance().getStringId("newslist_datetimeformat")))));
            holder.brandNameText.setText(data.getBrandName());
            // A new listener is set on each bind, so a recycled holder always reports its current
            // item.
            holder.itemLayout.setOnClickListener(view -> onListItemClick(data, view));
        }
        // card layout
        if (viewType == 103) {
            // In the card, the news image is rounded on top and the brand logo goes through
            // loadRoundImage; no brand name is set.
            CardViewHolder holder = (CardViewHolder) viewHolder;
            ImageHelper.loadImageWithCorner(mContext, holder.newsImage, data.getNewsImageUrl(),
                    RoundedCornersTransformation.CornerType.TOP);
            ImageHelper.loadRoundImage(mContext, holder.brandImage, data.getBrandImageUrl(), true);
            holder.titleText.setText(data.getNewsTitle());
            holder.dateText.setText(Utility.getDisplayDateFromResponse(mContext, data.getReleaseStartDatetime(),
                    new SimpleDateFormat(mContext.getString(AppConfig.getInstance().getStringId("newslist_datetimeformat")))));
            holder.itemLayout.setOnClickListener(view -> onCardItemClick(data, view));
        }
    }

    public void setShowBrand(boolean showBrand) {
        this.showBrand = showBrand;
    }

    @Override
    protected int getContentItemViewType(int position) {
        // An empty list yields 0. Otherwise every content position shares the single viewType, so
        // setViewType(103) turns every row into a card.
        if (getDataList().isEmpty()) {
            return 0;
        }
        return viewType;
    }

    public void setOnNewsClickListener(OnNewsClickListener listener) {
        this.listener = listener;
    }

    public void setViewType(@ViewModeEnum.ViewTypeDef int viewType) {
        this.viewType = viewType;
        // Makes the adapter ask for view types again, so existing rows are recreated in the new
        // layout.
        notifyDataSetChanged();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        // Reuses the base footer holder but hides its progress bar and shows the configured
        // newslist_footer text.
        RecyclerViewBaseAdapter.FooterViewHolder holder = (RecyclerViewBaseAdapter.FooterViewHolder) super.onCreateFooterItemViewHolder(parent,
                viewType);
        holder.mProgressBar.setVisibility(View.GONE);
        holder.mFooterText.setText(AppConfig.getInstance().getStringId("newslist_footer"));
        return holder;
    }

    @Override
    public RecyclerView.ViewHolder setViewHolder(ViewGroup parent, int viewType) {
        // Only 104 builds a list row; every other type, including 0 and 103, falls through to the
        // card layout.
        if (viewType == 104) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_news_list, parent, false);
            ListViewHolder holder = new ListViewHolder(view);
            holder.itemLayout.setBackground(StyleManager.getInstance().getItemBackground());
            holder.dateText.setTextColor(AppConfig.getInstance().getColor("common_list_second_text").intValue());
            holder.titleText.setTextColor(AppConfig.getInstance().getColor("common_list_main_text").intValue());
            // getDimensionPixelSize has already converted the dimension to pixels, so the size is
            // applied with COMPLEX_UNIT_PX to avoid scaling it twice.
            holder.brandNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.brand_name_text_size));
            holder.brandNameText.setTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_brand_small_text").intValue()));
            // INVISIBLE hides the brand views but keeps their space, so list rows keep the same
            // layout whether or not brands show.
            if (showBrand) {
                holder.brandImage.setVisibility(View.VISIBLE);
                holder.brandNameText.setVisibility(View.VISIBLE);
            } else {
                holder.brandImage.setVisibility(View.INVISIBLE);
                holder.brandNameText.setVisibility(View.INVISIBLE);
            }
            return holder;
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_news_card, parent, false);
        CardViewHolder holder = new CardViewHolder(view);
        holder.itemLayout.setBackground(StyleManager.getInstance().getItemBackground());
        holder.shadowUpImage.setImageResource(AppConfig.getInstance().getDrawableId("img_common_shadow_up_n"));
        holder.shadowDownImage.setImageResource(AppConfig.getInstance().getDrawableId("img_common_shadow_down_n"));
        holder.overlayText.setTextColor(AppConfig.getInstance().getColor("fixed_white").intValue());
        holder.dateText.setTextColor(AppConfig.getInstance().getColor("common_list_second_text").intValue());
        holder.titleText.setTextColor(AppConfig.getInstance().getColor("common_list_main_text").intValue());
        // Unlike the list row, the card collapses the brand mask with GONE when brands are hidden.
        if (showBrand) {
            holder.brandMask.setVisibility(View.VISIBLE);
        } else {
            holder.brandMask.setVisibility(View.GONE);
        }
        return holder;
    }

    /**
     * Holds the views of item_news_card, looked up once when the holder is created so binding does
     * not search the view tree again.
     */
    public static class CardViewHolder extends RecyclerView.ViewHolder {
        ImageView newsImage;
        ImageView shadowUpImage;
        ImageView shadowDownImage;
        TextView overlayText;
        TextView dateText;
        TextView titleText;
        MaskableFrameLayout brandMask;
        ImageView brandImage;
        ConstraintLayout itemLayout;

        public CardViewHolder(View view) {
            super(view);
            newsImage = (ImageView) view.findViewById(R.id.iv_news);
            shadowUpImage = (ImageView) view.findViewById(R.id.iv_shadow_up);
            shadowDownImage = (ImageView) view.findViewById(R.id.iv_shadow_down);
            overlayText = (TextView) view.findViewById(R.id.tv_overlay);
            dateText = (TextView) view.findViewById(R.id.tv_date);
            titleText = (TextView) view.findViewById(R.id.tv_title);
            brandMask = (MaskableFrameLayout) view.findViewById(R.id.fl_brand_mask);
            brandImage = (ImageView) view.findViewById(R.id.iv_brand_round);
            itemLayout = (ConstraintLayout) view.findViewById(R.id.layout_item);
        }
    }

    /**
     * Holds the views of item_news_list, looked up once per holder; brandNameText exists only in
     * this layout.
     */
    public static class ListViewHolder extends RecyclerView.ViewHolder {
        ImageView newsImage;
        TextView dateText;
        TextView titleText;
        ImageView brandImage;
        TextView brandNameText;
        ConstraintLayout itemLayout;

        public ListViewHolder(View view) {
            super(view);
            newsImage = (ImageView) view.findViewById(R.id.iv_news);
            dateText = (TextView) view.findViewById(R.id.tv_date);
            titleText = (TextView) view.findViewById(R.id.tv_title);
            brandImage = (ImageView) view.findViewById(R.id.iv_brand);
            brandNameText = (TextView) view.findViewById(R.id.tv_brand_name);
            itemLayout = (ConstraintLayout) view.findViewById(R.id.layout_item);
        }
    }

    /**
     * Receives the tapped item from both list rows and cards.
     */
    public interface OnNewsClickListener {
        void onNewsClick(NewsListData data);
    }
}
