/*
 * A generic RecyclerView adapter on top of the section adapter, with no header, an optional single
 * loading footer and a content section backed by a list. When the list is empty, the content
 * section still reports one row of the placeholder type, and its empty view shows only after
 * setEmpty(true). Content rows are created and bound by a BaseAdapterViewHolderDelegate if one is
 * set, and otherwise by the subclass's setViewHolder and onBindData. addAll and clear change the
 * list and refresh the whole adapter, while setFooterState and setEmpty only change flags.
 */
package com.ixvovo.mmrmbase.widget;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvovo.mmrmbase.common.BaseAdapterViewHolderDelegate;
import com.ixvovo.wmacommonkit.widget.BaseSectionAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerViewBaseAdapter<T> extends BaseSectionAdapter {

    /**
     * View type 0 always takes the placeholder path in creation and binding, whatever produced it.
     */
    public static final int VIEW_TYPE_EMPTY = 0;
    public static final int VIEW_TYPE_NORMAL = 1;
    private List<T> mdata = new ArrayList<>();
    private BaseAdapterViewHolderDelegate<T> mViewHolderDelegate;
    /**
     * Either 0 or 1, set through setFooterState.
     */
    private int footerItemCount = 0;
    /**
     * Sets whether the placeholder row shows its empty view or stays blank.
     */
    private boolean isEmpty = false;

    public Context mContext;

    public RecyclerViewBaseAdapter(Context context) {
        mContext = context;
    }

    @Override
    protected int getHeaderItemCount() {
        return 0;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected int getFooterItemCount() {
        return footerItemCount;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        // The footer layout holds a progress bar and a text line, and its text takes the secondary
        // background text colour.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_footer, parent, false);
        FooterViewHolder mFooterViewHolder = new FooterViewHolder(view);
        mFooterViewHolder.mFooterText.setTextColor(AppConfig.getInstance().colorValue("background_text_second"));
        return mFooterViewHolder;
    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected int getContentItemCount() {
        int count = 0;
        if (mdata != null && mdata.size() > 0) {
            count = mdata.size();
        } else {
            // An empty list still yields one row, the placeholder, so the content section never
            // reports zero rows.
            count = 1;
        }
        return count;
    }

    @Override
    protected int getContentItemViewType(int position) {
        int viewType = VIEW_TYPE_NORMAL;
        if (mdata != null && mdata.size() > 0) {
            // The delegate is asked only about real data rows, and a null answer keeps
            // VIEW_TYPE_NORMAL.
            if (mViewHolderDelegate != null && position < getDataList().size()) {
                if (mViewHolderDelegate.getViewType(position, getData(position)) != null) {
                    viewType = mViewHolderDelegate.getViewType(position, getData(position));
                }
            }
        } else {
            viewType = VIEW_TYPE_EMPTY;
        }
        return viewType;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_EMPTY) {
            View emptyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_empty, parent, false);
            return new EmptyViewHolder(emptyView);
        } else if (mViewHolderDelegate == null) {
            // Without a delegate, the subclass builds the holders for every type that is not the
            // placeholder.
            return setViewHolder(parent, viewType);
        } else {
            return mViewHolderDelegate.getViewHolder(parent, viewType);
        }
    }

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getContentItemViewType(position);
        // Placeholder row: the empty view is visible only if setEmpty(true) was called, and is
        // GONE otherwise.
        if (viewType == VIEW_TYPE_EMPTY) {
            ((EmptyViewHolder) holder).emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        } else {
            if (mViewHolderDelegate != null) {
                mViewHolderDelegate.onBindData(holder, getData(position), viewType);
            } else {
                // The subclass path gets the item and its type, the same values the delegate path
                // receives.
                onBindData(holder, mdata.get(position), getContentItemViewType(position));
            }
        }
    }

    public abstract void onBindData(RecyclerView.ViewHolder holder, T data, int viewType);

    public abstract RecyclerView.ViewHolder setViewHolder(ViewGroup parent, int viewType);

    public T getData(int position) {
        return mdata.get(position);
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar mProgressBar;
        public TextView mFooterText;

        public FooterViewHolder(View view) {
            super(view);
            mProgressBar = (ProgressBar) view.findViewById(R.id.idProgressBar);
            mFooterText = (TextView) view.findViewById(R.id.idFooterText);
        }
    }

    public static class EmptyViewHolder extends RecyclerView.ViewHolder {
        public View emptyView;

        public EmptyViewHolder(View view) {
            super(view);
            emptyView = view.findViewById(R.id.idEmptyView);
        }
    }

    /**
     * Only sets the count. The adapter must be refreshed for the footer to appear or disappear.
     */
    public void setFooterState(boolean showFooter) {
        footerItemCount = showFooter ? 1 : 0;
    }

    /**
     * Like the footer flag, this takes effect only when the placeholder row is next bound.
     */
    public void setEmpty(boolean isEmpty) {
        this.isEmpty = isEmpty;
    }

    public void addAll(List<T> data) {
        if (mdata == null) {
            mdata = new ArrayList<>();
        }
        // Appends instead of replacing, so call clear first to replace the list. Every row is then
        // refreshed.
        mdata.addAll(data);
        notifyDataSetChanged();
    }

    public List<T> getDataList() {
        return mdata;
    }

    public void setViewHolderDelegate(BaseAdapterViewHolderDelegate<T> viewHolderGenerator) {
        mViewHolderDelegate = viewHolderGenerator;
    }

    /**
     * After clearing, the content section falls back to the single placeholder row.
     */
    public void clear() {
        mdata.clear();
        notifyDataSetChanged();
    }

}
