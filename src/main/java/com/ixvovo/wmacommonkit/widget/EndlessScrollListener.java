/*
 * A scroll listener that calls onLoadMore when the last visible item comes within visibleThreshold
 * of the end of the list. It tracks the item count seen at the last load and a loading flag. After
 * onLoadMore fires, loading stays true until the count rises, which blocks repeated requests. A
 * drop in the count resets that baseline, and reset() returns the listener to its starting state
 * for a new data set.
 */
package com.ixvovo.wmacommonkit.widget;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    /**
     * The number of items from the end at which loading is triggered. The grid constructor
     * multiplies it by the span count, so 3 spans give 15.
     */
    private int visibleThreshold = 5;
    RecyclerView.LayoutManager layoutManager;
    private int previousTotalItemCount = 0;
    /**
     * It starts as true, so the first rise in count, when the initial data arrives, is taken as a
     * finished load rather than as a trigger.
     */
    private boolean loading = true;

    public EndlessScrollListener(GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        visibleThreshold = visibleThreshold * layoutManager.getSpanCount();
    }

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * Returns the largest entry in the array, or 0 when the array is empty.
     */
    public int findMaxPosition(int[] sizes) {
        int max = 0;
        for (int i = 0; i < sizes.length; i++) {
            if (i == 0) {
                max = sizes[i];
            } else {
                if (sizes[i] > max) {
                    max = sizes[i];
                }
            }
        }
        return max;
    }

    public abstract void onLoadMore(int totalItemCount, RecyclerView view);

    public void reset() {
        this.previousTotalItemCount = 0;
        loading = true;
    }

    public void resetState() {
        reset();
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {

        int totalItemCount = layoutManager.getItemCount();
        int lastVisibleItem = 0;
        // Staggered grids report one last visible position per span, and the largest of these is
        // used.
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] lastVisiblePositions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            lastVisibleItem = findMaxPosition(lastVisiblePositions);

        } else if (layoutManager instanceof GridLayoutManager) {
            lastVisibleItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }

        // When the count has shrunk, the smaller count becomes the new baseline; an empty list
        // also re-arms loading so the next items count as the first page.
        if (totalItemCount < previousTotalItemCount) {
            this.previousTotalItemCount = totalItemCount;
            if (totalItemCount == 0) {
                this.loading = true;
            }
        }
        if (loading && (totalItemCount > previousTotalItemCount)) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }

        // For example, with 20 items and a threshold of 5, position 15 gives 20 > 20, which is
        // false, while position 16 gives 21 > 20, so onLoadMore(20, view) runs and loading stays
        // true until the count goes above 20.
        if (!loading && (lastVisibleItem + visibleThreshold) > totalItemCount) {
            onLoadMore(totalItemCount, view);
            loading = true;
        }

    }
}
