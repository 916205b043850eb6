/*
 * Generic RecyclerView holder base: subclasses bind one entity of type T in onBind and may read an
 * optional listener fixed at construction.
 */
package com.ixvovo.mmrmbrand.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseViewHolder<T, L extends BaseRecyclerListener> extends RecyclerView.ViewHolder
{

    private L listener;

    /**
     * With this constructor getListener returns null, so subclasses must check before using it.
     */
    public BaseViewHolder(View itemView)
    {
        super(itemView);
    }

    public BaseViewHolder(View itemView, L listener)
    {
        super(itemView);
        this.listener = listener;
    }

    protected L getListener()
    {
        return listener;
    }

    public abstract void onBind(T entity);

    /**
     * By default the payloads are dropped and a full onBind is done.
     */
    public void onBind(T entity, List<Object> payloads)
    {
        onBind(entity);
    }
}
