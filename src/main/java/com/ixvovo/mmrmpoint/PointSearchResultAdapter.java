/*
 * Shows point transaction search results in a RecyclerView. setViewHolder picks a section header
 * or a point detail layout by view type, and onBindData fills the chosen holder from a
 * MyPointDetailData item. The view type of each item comes from the item itself, while the base
 * adapter holds the list and adds a footer whose progress bar follows footerLoading. Taps on point
 * rows reach the listener set by setOnItemClickListener, carrying the bound item.
 */
package com.ixvovo.mmrmpoint;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvovo.mmrmbase.formitem.KeyValueView;
import com.ixvovo.mmrmbase.widget.RecyclerViewBaseAdapter;
import com.ixvovo.mmrmbase.widget.SectionHeaderViewHolder;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;
import com.ixvovo.mmrmpoint.model.local.MyPointDetailData;
import com.ixvovo.wmaformview.FormView;

import app.backdrop.DrawableFactory;
import appconfig.AppConfig;
import app.format.FormatUtils;
import app.form.FormAdapter;

public class PointSearchResultAdapter extends RecyclerViewBaseAdapter<MyPointDetailData> {

    /**
     * Null until setOnItemClickListener runs; taps before then do nothing.
     */
    private OnPointDetailClickListener listener;

    /**
     * Starts false, so the footer's progress bar is shown until the flag is set to true and the
     * footer is bound again.
     */
    private boolean footerLoading = false;


    /**
     * Receives the tapped row's item itself, not its position.
     */
    public interface OnPointDetailClickListener {
        void onPointDetailClick(MyPointDetailData data);
    }

    /**
     * The base adapter keeps this context as mContext, which every layout, string and color lookup
     * here uses.
     */
    public PointSearchResultAdapter(Context context){
        super(context);
    }

    /**
     * Does nothing while no listener is set.
     */
    private void notifyItemClicked(MyPointDetailData pointData, View view) {
        if (listener != null){
            listener.onPointDetailClick(pointData);
        }
    }

    /**
     * Holds the point row's views, looked up once per inflated layout so each bind skips
     * findViewById.
     */
    public static class PointDetailViewHolder extends RecyclerView.ViewHolder{

        RelativeLayout rootLayout;
        ImageView pointIcon;
        TextView titleText;
        TextView amountText;
        FormView detailForm;


        public PointDetailViewHolder(View itemView) {
            super(itemView);
            // The casts assume point_detail_item uses these view classes for these ids; a
            // different class throws ClassCastException when the holder is created.
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.point_detail_root);
            pointIcon = (ImageView) itemView.findViewById(R.id.point_detail_icon);
            titleText = (TextView) itemView.findViewById(R.id.point_detail_title);
            amountText = (TextView) itemView.findViewById(R.id.point_detail_amount);
            detailForm = (FormView) itemView.findViewById(R.id.point_detail_form);
        }
    }

    /**
     * Only stores the flag; the progress bar changes when onBindFooterItemViewHolder next runs.
     */
    public void setFooterLoading(boolean isLoading){
        footerLoading = isLoading;
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder viewHolder, final MyPointDetailData pointData, int position){
        // Positions 10 and 12 match VIEW_TYPE_SECTION_HEADER and VIEW_TYPE_POINT_DATA in
        // MyPointDetailData, so this binds by view type only if the value passed in as position is
        // the view type and not the list index.
        if (position == 10){
            ((SectionHeaderViewHolder)viewHolder).mSectionHeader.setText(pointData.getTitle());
        }
        // Point rows are bound here: the title, the signed amount, a form holding the transaction
        // id and date, and the click listener.
        if (position == 12){
            // This cast matches setViewHolder, which gives every type other than the section
            // header a PointDetailViewHolder.
            PointDetailViewHolder vh = (PointDetailViewHolder)viewHolder;
            vh.titleText.setText(pointData.getTitle());
            String amountString;
            // The numeric value only picks which template is used, and both templates get the raw
            // amount string. An empty amount goes through parseNumber like any other value.
            if (FormatUtils.parseNumber(pointData.getAmount()) >= 0){
                amountString = mContext.getString(AppConfig.getInstance().getStringResId("point_positiveamount"), pointData.getAmount());
            }else{
                amountString = mContext.getString(AppConfig.getInstance().getStringResId("point_negativeamount"), pointData.getAmount());
            }
            vh.amountText.setText(amountString);

            // Each bind builds new key/value beans and a new FormAdapter, so a recycled holder
            // never shows the previous row's form.
            KeyValueBean txnIdKeyValueBean = new KeyValueBean();
            txnIdKeyValueBean.setKey(mContext.getString(AppConfig.getInstance().getStringResId("point_txnid")));
            // The id row shows getId from the item, and the date row below shows its datetime
            // string unformatted.
            txnIdKeyValueBean.setValue(pointData.getId());

            KeyValueBean txnDateKeyValueBean = new KeyValueBean();
            txnDateKeyValueBean.setKey(mContext.getString(AppConfig.getInstance().getStringResId("point_txndatetime")));
            txnDateKeyValueBean.setValue(pointData.getDatetime());

            //Adapter
            FormAdapter formAdapter = new FormAdapter();
            //KeyValueView
            KeyValueView keyValueViewItemView = new KeyValueView(mContext)
                    .addKeyValueData(txnIdKeyValueBean)
                    .addKeyValueData(txnDateKeyValueBean)
                    .setKeyTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorResId("common_list_second_text")))
                    .setKeyTextSize(R.dimen.form_text_size)
                    .setValueTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorResId("common_list_second_text")))
                    .setValueTextSize(R.dimen.form_text_size)
                    .setSeparator(AppConfig.getInstance().getStringResId("g_colon"))
                    .setSeparatorTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorResId("common_list_second_text")))
                    .setSeparatorTextSize(R.dimen.form_text_size);
            // One KeyValueView holds both rows, with key, value and separator all in the secondary
            // list color and form text size, and its built item is the form's only entry.
            formAdapter.addItem(keyValueViewItemView.build());

            vh.detailForm.setAdapter(formAdapter);

            // The lambda captures this row's pointData, so each rebind replaces the listener with
            // one for the current item.
            vh.rootLayout.setOnClickListener(v -> notifyItemClicked(pointData, v));
        }
    }

    @Override
    protected int getContentItemViewType(int position){
        // With an empty list there is no item to read, so type 0 is returned. Type 0 matches
        // neither header nor point data.
        if (getDataList().isEmpty()){
            return 0;
        }else{
            // getData(position) needs position to be a valid index into the data list.
            return getData(position).getViewType();
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        // The cast holds only while the base adapter's footer holder is a FooterViewHolder. The
        // text is hidden so that the footer shows only the progress bar.
        FooterViewHolder vh = (FooterViewHolder) super.onCreateFooterItemViewHolder(parent, viewType);
        vh.mFooterText.setVisibility(View.GONE);
        return vh;
    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // This cast needs the holder made by onCreateFooterItemViewHolder above.
        FooterViewHolder footerViewHolder = (FooterViewHolder) viewHolder;
        // The bar is hidden while footerLoading is true and shown when it is false.
        footerViewHolder.mProgressBar.setVisibility(footerLoading ? View.GONE : View.VISIBLE);
    }

    /**
     * Replaces any earlier listener; passing null stops taps from being delivered.
     */
    public void setOnItemClickListener(OnPointDetailClickListener listener){
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder setViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than the section header gets the point detail layout, 0 included.
        if (viewType == MyPointDetailData.VIEW_TYPE_SECTION_HEADER){
            final View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.section_header_item, parent, false);
            // Header rows use the shared SectionHeaderViewHolder, whose mSectionHeader text
            // onBindData sets from the item's title.
            return new SectionHeaderViewHolder(view);
        }else{
            final View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.point_detail_item, parent, false);
            PointDetailViewHolder vh = new PointDetailViewHolder(view);
            // Background, title size and color are set once at creation, so onBindData does not
            // need to reapply them.
            vh.rootLayout.setBackground(DrawableFactory.getInstance().roundedBox());
            // The size comes as pixels from getDimensionPixelSize, so COMPLEX_UNIT_PX keeps it
            // from being scaled a second time.
            vh.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.title_text_size));
            // The color is looked up by name through AppConfig, so the app configuration decides
            // it.
            vh.titleText.setTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorResId("common_list_main_text")));
            return vh;
        }
    }
}
