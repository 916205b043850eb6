/*
 * Binds CMSListData items to one row layout that holds both a chapter title and a page block, and
 * shows one or the other based on the item's type instead of using separate view types. The base
 * RecyclerViewBaseAdapter supplies mContext and calls two hooks: setViewHolder inflates and themes
 * a row, and onBindData fills it. The click listener lives in a field that is read only when a row
 * is tapped, so setting it after rows are bound still takes effect.
 */
package adapter;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmbase.widget.RecyclerViewBaseAdapter;
import com.ixvovo.mmrmcms.model.local.CMSListData;

/**
 * The CMS page list: chapter rows show the chapter title, page rows the page image (when there
 * is one), title and page number; a tap on a page row is reported with its data.
 */
public class CMSPageListAdapter extends RecyclerViewBaseAdapter<CMSListData> {

    /**
     * Receives the bound item of a tapped page row. Chapter rows never call it.
     */
    public interface OnItemClickListener {
        void onItemClick(CMSListData data);
    }

    /**
     * May stay null, and taps are then ignored.
     */
    private OnItemClickListener listener;

    public CMSPageListAdapter(Context context) {
        super(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder setViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_cms_page_list, parent, false);
        PageViewHolder holder = new PageViewHolder(view);
        // Colors are applied once per inflated row rather than on every bind, because they never
        // depend on the item.
        holder.chapterText.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
        holder.titleText.setTextColor(AppConfig.getInstance().getColor("common_list_main_text"));
        holder.numberText.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
        return holder;
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, CMSListData data, int viewType) {
        PageViewHolder viewHolder = (PageViewHolder) holder;
        // Any item type other than VIEW_TYPE_CHAPTER is treated as a page row.
        boolean isChapter = data.getItemType() == CMSListData.VIEW_TYPE_CHAPTER;
        viewHolder.chapterText.setVisibility(isChapter ? View.VISIBLE : View.GONE);
        viewHolder.pageLayout.setVisibility(isChapter ? View.GONE : View.VISIBLE);
        // Cleared first because holders are recycled. A chapter row that reuses a former page
        // holder would otherwise keep that page's click handler.
        viewHolder.itemView.setOnClickListener(null);
        if (isChapter) {
            viewHolder.chapterText.setText(data.getChapterTitle());
            // The page views keep whatever an earlier bind put in them. They stay out of sight
            // only because pageLayout is GONE.
            return;
        }
        viewHolder.titleText.setText(data.getPageTitle());
        viewHolder.numberText.setText(data.getPageNumberText(mContext));
        // A null or empty URL hides the image view, so a recycled row does not show the previous
        // page's picture.
        if (TextUtils.isEmpty(data.getPageImageUrl())) {
            viewHolder.pageImage.setVisibility(View.GONE);
        } else {
            viewHolder.pageImage.setVisibility(View.VISIBLE);
            ImageHelper.loadImage(mContext, viewHolder.pageImage, data.getPageImageUrl());
        }
        // Each bind replaces the handler with one that captures this bind's data, so a tap reports
        // the item now shown.
        viewHolder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onItemClick(data);
            }
        });
    }

    /**
     * Looks up the row's views once when it is inflated, so binds do not call findViewById.
     */
    static class PageViewHolder extends RecyclerView.ViewHolder {
        final TextView chapterText;
        final View pageLayout;
        final ImageView pageImage;
        final TextView titleText;
        final TextView numberText;

        PageViewHolder(View itemView) {
            super(itemView);
            chapterText = itemView.findViewById(R.id.cmsChapterTitle);
            pageLayout = itemView.findViewById(R.id.cmsPageLayout);
            pageImage = itemView.findViewById(R.id.cmsPageImage);
            titleText = itemView.findViewById(R.id.cmsPageTitle);
            numberText = itemView.findViewById(R.id.cmsPageNumber);
        }
    }
}
