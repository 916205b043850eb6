/*
 * Keeps the item list and one listener shared by all rows. Subclasses create the holders, using
 * inflate for row views and getListener for clicks, and onBindViewHolder hands each holder the
 * item at its position.
 */
package com.ixvovo.mmrmbrand.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base adapter of the brand page lists: holds the items and the row click listener, inflates rows
 * and hands each item to its BaseViewHolder.
 */
public abstract class GenericRecyclerViewAdapter<T, L extends BaseRecyclerListener, VH extends BaseViewHolder<T, L>>
        extends RecyclerView.Adapter<VH> {

    private final List<T> items = new ArrayList<>();
    private final LayoutInflater layoutInflater;
    private final L listener;

    public GenericRecyclerViewAdapter(Context context, L listener) {
        this.layoutInflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    protected L getListener() {
        return listener;
    }

    /**
     * attachToRoot is false because RecyclerView adds the row view itself.
     */
    protected View inflate(int layout, ViewGroup parent) {
        return layoutInflater.inflate(layout, parent, false);
    }

    /**
     * Appends rather than replaces, then redraws every row; the list has no removal, so it only
     * grows.
     */
    public void addAll(List<T> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.onBind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
