/*
 * Lets a RecyclerView adapter hand off choosing each item's view type, creating holders for it,
 * and binding data.
 */
package com.ixvovo.mmrmbase.common;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface BaseAdapterViewHolderDelegate<T> {

    Integer getViewType(int position,  T data);

    void onBindData(RecyclerView.ViewHolder viewHolder, T data, int viewType);

    RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType);

}
