/*
 * Maps flat RecyclerView positions onto three sections. getItemViewType and onBindViewHolder
 * subtract the header count, and then the content count, to turn a position into a
 * section-relative one. onCreateViewHolder routes creation by two reserved view types. The counts
 * are read fresh on every call, so subclasses must notify the adapter when any count changes, or
 * RecyclerView works from stale totals.
 */
package com.ixvovo.wmacommonkit.widget;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter of three sections in order: header items, content items and footer
 * items. Subclasses give each section's count, views and bindings; positions passed to them are
 * relative to their section.
 */
public abstract class BaseSectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Reserved view types. Content view types must differ from both values, or those rows are
     * created by the header or footer factory.
     */
    private static final int TYPE_HEADER_BASE = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER_BASE = Integer.MIN_VALUE / 2;

    protected abstract int getHeaderItemCount();

    protected abstract RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindHeaderItemViewHolder(RecyclerView.ViewHolder holder, int position);

    protected abstract int getFooterItemCount();

    protected abstract RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int position);

    protected abstract int getContentItemCount();

    protected abstract int getContentItemViewType(int position);

    protected abstract RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    public int getItemCount() {
        // The total is the sum of the three section counts, so an empty section adds no rows.
        return getHeaderItemCount() + getContentItemCount() + getFooterItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = getHeaderItemCount();
        if (position < headers) {
            return TYPE_HEADER_BASE;
        }
        int contents = getContentItemCount();
        if (position < headers + contents) {
            // Content positions are relative: with 2 headers and 3 content items, position 4 asks
            // for content position 2, and position 5 falls through to the footer type.
            return getContentItemViewType(position - headers);
        }
        return TYPE_FOOTER_BASE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All header rows share one view type and all footer rows share another, so one factory
        // must build every header and one every footer.
        if (viewType == TYPE_HEADER_BASE) {
            return onCreateHeaderItemViewHolder(parent, viewType);
        } else if (viewType == TYPE_FOOTER_BASE) {
            return onCreateFooterItemViewHolder(parent, viewType);
        }
        return onCreateContentItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int headers = getHeaderItemCount();
        int contents = getContentItemCount();
        if (position < headers) {
            onBindHeaderItemViewHolder(holder, position);
        } else if (position < headers + contents) {
            onBindContentItemViewHolder(holder, position - headers);
        } else {
            // Footer positions are relative too: with 2 headers and 3 content items, position 5
            // binds footer position 0.
            onBindFooterItemViewHolder(holder, position - headers - contents);
        }
    }
}
