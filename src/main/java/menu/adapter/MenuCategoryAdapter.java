/*
 * Shows a list of menu categories under one header row, mixing section-header rows in with
 * category rows. The base adapter asks for the header count and for each position's content type.
 * Rows flagged with view type 10 become section headers, and every other row takes the
 * adapter-wide type set by setViewType. Category rows bind an image, a title and a click handler
 * that forwards the item to the registered listener.
 */
package menu.adapter;

import appconfig.AppConfig;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmbase.model.local.ViewModeEnum;
import com.ixvovo.mmrmbase.widget.RecyclerViewBaseAdapter;
import com.ixvovo.mmrmbase.widget.SectionHeaderViewHolder;
import tw.com.beyondplaza.vip.R;
import com.ixvovo.mmrmmenu.model.local.MenuCategoryListData;

import imagecontent.SingleTextContentView;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MenuCategoryAdapter extends RecyclerViewBaseAdapter<MenuCategoryListData> {

    private String headerText;
    private OnCategoryClickListener listener;
    /**
     * Adapter-wide row type used for every non-section row; it is 0 until setViewType is called.
     */
    private @ViewModeEnum.ViewTypeDef
    int viewType;

    public MenuCategoryAdapter(Context context) {
        super(context);
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    @Override
    protected int getContentItemViewType(int position) {
        // An empty list yields type 0 before get(position) is reached.
        if (getDataList().isEmpty()) {
            return 0;
        }
        if (getDataList().get(position).getViewType() == 10) {
            return 10;
        }
        return viewType;
    }

    @Override
    protected int getHeaderItemCount() {
        // The header row only appears when there is at least one item, so an empty list shows
        // nothing at all.
        if (getDataList().isEmpty()) {
            return 0;
        }
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder setViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 10:
                View sectionHeaderView = LayoutInflater.from(mContext).inflate(R.layout.row_home_card_section_header, parent, false);
                return new SectionHeaderViewHolder(sectionHeaderView);
            // Type 104 builds the row in code rather than from a layout: a SingleTextContentView
            // with its indicator shown and a placeholder image, stretched to the parent's width.
            case 104:

                SingleTextContentView contentView = new SingleTextContentView(mContext);
                contentView.setIndicatorVisibility(true);
                contentView.setImageResource(AppConfig.getInstance().getDrawableId("img_common_placeholder_pic_n"));

                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                contentView.getRootLayout().setLayoutParams(params);

                // The holder wraps the content view's root layout, so the container, image and
                // title ids it looks up must exist inside that layout.
                return new CategoryViewHolder(contentView.getRootLayout());
        }
        return null;
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, MenuCategoryListData data, int viewType) {
        if (viewType == 104) {
            CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
            // Resetting to the placeholder first keeps a recycled row from showing the previous
            // item's picture while the new URL loads.
            categoryViewHolder.image.setImageResource(AppConfig.getInstance().getDrawableId("img_common_placeholder_pic_n"));
            ImageHelper.loadImageWithCorner(mContext, categoryViewHolder.image, data.getFeatureImage().getUrl(), RoundedCornersTransformation.CornerType.LEFT);
            categoryViewHolder.title.setText(data.getTitle());
            // The click is bound on every bind so that a recycled holder reports the item it now
            // shows, not the one it was created for.
            categoryViewHolder.container.setOnClickListener(view -> onItemClicked(data, view));
        }
        if (viewType == 10) {
            SectionHeaderViewHolder holder2 = (SectionHeaderViewHolder) holder;
            holder2.mSectionHeader.setText(data.getTitle());
        }
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder holder, int viewType) {
        CategoryHeaderViewHolder headerViewHolder = (CategoryHeaderViewHolder) holder;
        // TextUtils.isEmpty is also true for null, so a null header text is shown as an empty
        // string.
        headerViewHolder.headerText.setText(TextUtils.isEmpty(headerText) ? "" : headerText);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.row_card_header, parent, false);
        CategoryHeaderViewHolder categoryHeaderViewHolder = new CategoryHeaderViewHolder(v);
        // The header colour is applied once per holder at creation; binding only changes the text.
        categoryHeaderViewHolder.headerText.setTextColor(AppConfig.getInstance().getColor("background_text_second"));
        return categoryHeaderViewHolder;
    }

    private void onItemClicked(MenuCategoryListData data, View v) {
        // Clicks made while no listener is registered are dropped.
        if (listener != null) {
            listener.onClick(data);
        }
    }

    public interface OnCategoryClickListener {
        void onClick(MenuCategoryListData data);
    }

    public void setOnItemClickListener(OnCategoryClickListener listener) {
        this.listener = listener;
    }

    public void setViewType(@ViewModeEnum.ViewTypeDef int viewType) {
        // notifyDataSetChanged makes every row recompute its type and rebind, so switching modes
        // redraws rows with holders of the new kind.
        this.viewType = viewType;
        this.notifyDataSetChanged();
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout container;
        ImageView image;
        TextView title;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.title);
        }
    }

    public static class CategoryHeaderViewHolder extends RecyclerView.ViewHolder {
        TextView headerText;

        public CategoryHeaderViewHolder(View itemView) {
            super(itemView);
            headerText = itemView.findViewById(R.id.headerText);
        }
    }
}
