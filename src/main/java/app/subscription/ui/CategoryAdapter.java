/*
 * Lists subscription activity categories, with every row drawn in one of three styles.
 * setCategoryStyle maps a style string to view type 100, 101 or 102 and redraws the list.
 * getContentItemViewType then gives that same type to every item, setViewHolder builds the
 * matching holder, and onBindData fills it and sends clicks to the single CategoryClickListener.
 * Until a known style is set, viewType stays 0, a value setViewHolder has no case for and answers
 * with null.
 */
package app.subscription.ui;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmbase.widget.RecyclerViewBaseAdapter;
import com.ixvovo.mmrmsubscriptionapi.model.subscription.SubscriptionActivityCategoryBean;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class CategoryAdapter
        extends RecyclerViewBaseAdapter<SubscriptionActivityCategoryBean> {

    /**
     * Optional; when it is null, row clicks are ignored.
     */
    private CategoryClickListener categoryClickListener;
    /**
     * One view type shared by every row: 100 full image, 101 small image, 102 blank. Only
     * setCategoryStyle changes it.
     */
    private int viewType;

    public CategoryAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getContentItemViewType(int position) {
        // An empty data list reports 0 whatever style is set.
        if (getDataList().isEmpty()) {
            return 0;
        }
        return viewType;
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, SubscriptionActivityCategoryBean item,
            int itemViewType) {
        switch (itemViewType) {
            // small image
            case 101:
                // The placeholder is set before the remote load so the view shows it until the
                // loaded image arrives.
                ImageTextViewHolder imageTextViewHolder = (ImageTextViewHolder) holder;
                imageTextViewHolder.imageView
                        .setImageResource(AppConfig.getInstance()
                                .getDrawableResId("img_common_placeholder_pic_n"));
                // Precondition for styles 100 and 101: getFeature_image() must be non-null. Only
                // the left corners are rounded.
                ImageHelper.loadImageWithCorner(mContext, imageTextViewHolder.imageView,
                        item.getFeature_image().getUrl(),
                        RoundedCornersTransformation.CornerType.LEFT);
                imageTextViewHolder.titleView.setText(item.getTitle());
                imageTextViewHolder.rootLayout.setOnClickListener(v -> onSmallImageClick(item, v));
                break;
            // full image
            case 100:
                FullImageViewHolder imageViewHolder = (FullImageViewHolder) holder;
                ImageHelper.loadImage(mContext, imageViewHolder.imageView,
                        item.getFeature_image().getUrl());
                imageViewHolder.titleView.setText(item.getTitle());

                imageViewHolder.rootLayout.setOnClickListener(v -> onFullImageClick(item, v));
                break;
            // blank
            case 102:
                // The blank style loads no remote image and never reads the feature image; its
                // left image is hidden by the holder built in setViewHolder.
                ImageTextViewHolder itViewHolder = (ImageTextViewHolder) holder;
                itViewHolder.imageView
                        .setImageResource(AppConfig.getInstance()
                                .getDrawableResId("img_common_placeholder_pic_n"));
                itViewHolder.titleView.setText(item.getTitle());
                itViewHolder.rootLayout.setOnClickListener(v -> onBlankClick(item, v));
                break;
            // Any other type binds nothing.
            default:
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder setViewHolder(ViewGroup parent,
            int viewType) {
        if (viewType == 100) {
            // Style 100 inflates an XML layout. Styles 101 and 102 build a
            // SubscriptionImageItemView in code and use its root layout at full parent width.
            View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.layout_full_image_category, parent, false);
            return new FullImageViewHolder(view);
        } else if (viewType == 101) {
            SubscriptionImageItemView subView = new SubscriptionImageItemView(mContext);
            subView.setIndicatorVisibility(true);
            subView.setImageResource(AppConfig.getInstance()
                    .getDrawableResId("img_common_placeholder_pic_n"));
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            subView.getRootLayout().setLayoutParams(layoutParams);
            return new ImageTextViewHolder(subView.getRootLayout());
        } else if (viewType == 102) {
            SubscriptionImageItemView subView = new SubscriptionImageItemView(mContext);
            subView.setIndicatorVisibility(true);
            subView.setLeftImageVisible(false);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            subView.getRootLayout().setLayoutParams(layoutParams);
            return new ImageTextViewHolder(subView.getRootLayout());
        }
        return null;
    }

    /**
     * Example: "small_image" sets viewType to 101. An unknown string leaves the previous type
     * unchanged but still redraws, and a null string throws NullPointerException in the switch.
     */
    public void setCategoryStyle(String style) {
        switch (style) {
            case "full_image":
                viewType = 100;
                break;
            case "small_image":
                viewType = 101;
                break;
            case "blank":
                viewType = 102;
                break;
            default:
                break;
        }
        // Redraws every row so each one is rebound with the new view type.
        notifyDataSetChanged();
    }

    public void setCategoryClickListener(
            CategoryClickListener listener) {
        this.categoryClickListener = listener;
    }

    /**
     * All three click handlers forward only the category; the view argument is not used.
     */
    private void onSmallImageClick(SubscriptionActivityCategoryBean category, View v) {
        if (categoryClickListener != null) {
            categoryClickListener.onCategoryClick(category);
        }
    }

    private void onFullImageClick(SubscriptionActivityCategoryBean category, View v) {
        if (categoryClickListener != null) {
            categoryClickListener.onCategoryClick(category);
        }
    }

    private void onBlankClick(SubscriptionActivityCategoryBean category, View v) {
        if (categoryClickListener != null) {
            categoryClickListener.onCategoryClick(category);
        }
    }

    public interface CategoryClickListener {

        void onCategoryClick(SubscriptionActivityCategoryBean category);
    }

    /**
     * Looks up its views inside the root layout of a SubscriptionImageItemView; ID_ROOT must be a
     * ConstraintLayout.
     */
    public static class ImageTextViewHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout rootLayout;
        private ImageView imageView;
        private TextView titleView;

        public ImageTextViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.ID_ROOT);
            imageView = itemView.findViewById(R.id.ID_SMALL_IMAGE);
            titleView = itemView.findViewById(R.id.ID_SMALL_TITLE);
        }
    }

    /**
     * The mask colour, title colour and white arrow are applied once when the holder is created,
     * not on each bind; the mask view is the one with id ID_DIVIDER.
     */
    public static class FullImageViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rootLayout;
        private ImageView imageView;
        private TextView titleView;
        private View maskView;
        private ImageView arrowView;

        public FullImageViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.ID_ROOT);
            imageView = itemView.findViewById(R.id.ID_IMAGE);
            titleView = itemView.findViewById(R.id.ID_FULL_TITLE);
            maskView = itemView.findViewById(R.id.ID_DIVIDER);
            arrowView = itemView.findViewById(R.id.ID_ARROW);

            maskView.setBackgroundColor(AppConfig.getInstance().getColor("ticket_mask_color"));
            titleView.setTextColor(AppConfig.getInstance().getColor("mask_text"));
            arrowView.setImageResource(AppConfig.getInstance().getDrawableResId("btn_listcore_"
                    + "indicatorright_white_n"));
        }
    }
}
