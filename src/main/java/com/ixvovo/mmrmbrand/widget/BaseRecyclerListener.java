/*
 * Empty marker interface that bounds the listener type a BaseViewHolder accepts.
 */
package com.ixvovo.mmrmbrand.widget;

public interface BaseRecyclerListener
{
}
