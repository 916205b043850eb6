/*
 * Click callback that reports the adapter position of the tapped row.
 */
package com.ixvovo.mmrmbrand.widget;

public interface OnRecyclerItemClickListener extends BaseRecyclerListener {
    void onItemClick(int position);
}
