/*
 * Shows menu entries under a single header row in one of two card styles, switchable at run time
 * through setViewType, with section-header rows mixed in. Positions whose data carry view type 10
 * become section headers, and all others use the adapter-wide type. Type 104 rows are built in
 * code from a TripleTextContentView, while other types inflate a rounded list card. Binding fills
 * in the image, title, summary and price, and both card styles forward clicks on the whole card to
 * the same listener.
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

import com.ixvovo.mmrmbase.formitem.ImageContentView;
import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmbase.model.local.ViewModeEnum;
import com.ixvovo.mmrmbase.widget.RecyclerViewBaseAdapter;
import com.ixvovo.mmrmbase.widget.SectionHeaderViewHolder;
import tw.com.beyondplaza.vip.R;
import com.ixvovo.mmrmmenu.model.local.MenuListData;

import imagecontent.TripleTextContentView;

import app.backdrop.DrawableFactory;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MenuListAdapter extends RecyclerViewBaseAdapter<MenuListData> {

    /**
     * Receives clicks from both the 104 and the 103 card styles.
     */
    private OnItemClickListener gridListener;
    private String headerText;
    /**
     * Card style applied to all non-section rows; it is 0 until setViewType is called.
     */
    private @ViewModeEnum.ViewTypeDef
    int viewType;

    public MenuListAdapter(Context context) {
        super(context);
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    @Override
    protected int getContentItemViewType(int position) {
        // An empty list returns 0 without calling get(position).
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
        // One header row is shown when data exist and none for an empty list, so no lone header is
        // drawn.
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
            // In a Java switch the position of default does not matter: types 10 and 104 still
            // match their own cases, and every other value, such as 103, reaches this branch.
            default:
                View v = LayoutInflater.from(mContext).inflate(R.layout.row_menu_list_card, parent, false);
                ListItemViewHolder listItemViewHolder = new ListItemViewHolder(v);
                // The card background is a rounded box from DrawableFactory, and the text colours
                // are read by name from AppConfig once per holder, not on each bind.
                listItemViewHolder.container.setBackground(DrawableFactory.getInstance().roundedBox());
                listItemViewHolder.image.setBackgroundColor(AppConfig.getInstance().getColor("image_placeholder"));
                listItemViewHolder.summary.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
                listItemViewHolder.title.setTextColor(AppConfig.getInstance().getColor("common_list_main_text"));
                listItemViewHolder.price.setTextColor(AppConfig.getInstance().getColor("common_list_emphasize_text"));
                return listItemViewHolder;
            case 104:

                // Type 104 is assembled in code with its indicator hidden and at full parent
                // width; the grid holder then finds its views by the ids inside this content
                // view's root layout.
                ImageContentView contentView = new TripleTextContentView(mContext);
                contentView.setIndicatorVisibility(false);

                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                contentView.getRootLayout().setLayoutParams(params);

                return new GridItemViewHolder(contentView.getRootLayout());
        }
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, MenuListData data, int viewType) {
        if (viewType == 104) {
            GridItemViewHolder categoryViewHolder = (GridItemViewHolder) holder;
            // The placeholder resets a recycled image before the new URL loads; grid cards round
            // the image on its left corners.
            categoryViewHolder.image.setImageResource(AppConfig.getInstance().getDrawableId("img_common_placeholder_pic_n"));
            ImageHelper.loadImageWithCorner(mContext, categoryViewHolder.image, data.getFeatureImage().getUrl(), RoundedCornersTransformation.CornerType.LEFT);
            categoryViewHolder.title.setText(data.getTitle());
            categoryViewHolder.summary.setText(data.getSummary());
            categoryViewHolder.price.setText(data.getPrice());
            categoryViewHolder.container.setOnClickListener(view -> onGridItemClicked(data, view));
        }
        if (viewType == 103) {
            ListItemViewHolder listItemViewHolder = (ListItemViewHolder) holder;
            // List cards round the image on its top corners rather than the left ones.
            listItemViewHolder.image.setImageResource(AppConfig.getInstance().getDrawableId("img_common_placeholder_pic_n"));
            ImageHelper.loadImageWithCorner(mContext, listItemViewHolder.image, data.getFeatureImage().getUrl(), RoundedCornersTransformation.CornerType.TOP);
            listItemViewHolder.title.setText(data.getTitle());
            listItemViewHolder.summary.setText(data.getSummary());
            listItemViewHolder.price.setText(data.getPrice());
            // Listeners are rebound on every bind so that a recycled holder reports the item it
            // now shows.
            listItemViewHolder.container.setOnClickListener(view -> onListItemClicked(data, view));
        }
        // Section rows only set their title; the other fields of the data are ignored.
        if (viewType == 10) {
            SectionHeaderViewHolder holder2 = (SectionHeaderViewHolder) holder;
            holder2.mSectionHeader.setText(data.getTitle());
        }
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder holder, int viewType) {
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
        // TextUtils.isEmpty also covers null, which is therefore shown as an empty string.
        headerViewHolder.headerText.setText(TextUtils.isEmpty(headerText) ? "" : headerText);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.row_card_header, parent, false);
        HeaderViewHolder headerViewHolder = new HeaderViewHolder(v);
        headerViewHolder.headerText.setTextColor(AppConfig.getInstance().getColor("background_text_second"));
        return headerViewHolder;
    }

    private void onGridItemClicked(MenuListData data, View v) {
        if (gridListener != null) {
            gridListener.onClick(data);
        }
    }

    private void onListItemClicked(MenuListData data, View v) {
        // Both click paths go to the one listener and do nothing when none is registered.
        if (gridListener != null) {
            gridListener.onClick(data);
        }
    }

    public interface OnItemClickListener {
        void onClick(MenuListData data);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.gridListener = listener;
    }

    public void setViewType(@ViewModeEnum.ViewTypeDef int viewType) {
        this.viewType = viewType;
        // Changing the style refreshes every row, so each one recomputes its view type and gets a
        // holder of the matching kind.
        this.notifyDataSetChanged();
    }

    public static class ListItemViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout container;
        private ImageView image;
        private TextView title, summary, price;

        public ListItemViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            image = itemView.findViewById(R.id.cardImage);
            title = itemView.findViewById(R.id.title);
            summary = itemView.findViewById(R.id.summary);
            price = itemView.findViewById(R.id.price);
        }
    }

    public static class GridItemViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout container;
        private ImageView image;
        private TextView title, summary, price;

        public GridItemViewHolder(View itemView) {
            super(itemView);
            // The container id is looked up on the root layout passed in, and findViewById also
            // matches against that view itself.
            container = itemView.findViewById(R.id.root_layout);
            image = itemView.findViewById(R.id.leftImage);
            title = itemView.findViewById(R.id.mainText);
            summary = itemView.findViewById(R.id.secondText);
            price = itemView.findViewById(R.id.emphasizeText);
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView headerText;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            headerText = itemView.findViewById(R.id.headerText);
        }
    }

}
