// Stands in for: com.azoft.carousellayoutmanager.CarouselLayoutManager from azoft's
// CarouselLayoutManager (the registry does not serve com.azoft.carousellayoutmanager:carousel).
// A small working carousel: items of one size are stacked on the centre of the list, each shifted
// by getCardOffsetByPositionDiff of its distance from the centre position, with up to
// maxVisibleItems on each side; a PostLayoutListener may scale and move each child. Scrolling
// moves the centre position; with circleLayout the positions wrap around.
package com.azoft.carousellayoutmanager;

import android.graphics.PointF;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Unlike the library's class, this one keeps no saved state and has no centre-item selection
 * listener, so the scroll position is lost when the view is recreated and nothing reports a new
 * centre item.
 */
public class CarouselLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int MAX_VISIBLE_ITEMS = 3;

    private final int mOrientation;
    private final boolean mCircleLayout;
    private int mMaxVisibleItems = MAX_VISIBLE_ITEMS;
    private PostLayoutListener mPostLayoutListener;

    private int mDecoratedChildWidth;
    private int mDecoratedChildHeight;
    private int mItemsCount;
    /** The scroll position in pixels: the centre position times the item size. */
    private int mScrollOffset;
    private int mPendingScrollPosition = RecyclerView.NO_POSITION;

    public CarouselLayoutManager(int orientation) {
        this(orientation, false);
    }

    public CarouselLayoutManager(int orientation, boolean circleLayout) {
        if (HORIZONTAL != orientation && VERTICAL != orientation) {
            throw new IllegalArgumentException("orientation should be HORIZONTAL or VERTICAL");
        }
        mOrientation = orientation;
        mCircleLayout = circleLayout;
    }

    public void setPostLayoutListener(PostLayoutListener postLayoutListener) {
        mPostLayoutListener = postLayoutListener;
        requestLayout();
    }

    public void setMaxVisibleItems(int maxVisibleItems) {
        if (maxVisibleItems <= 0) {
            throw new IllegalArgumentException("maxVisibleItems can't be less than 1");
        }
        mMaxVisibleItems = maxVisibleItems;
        requestLayout();
    }

    public int getMaxVisibleItems() {
        return mMaxVisibleItems;
    }

    public int getOrientation() {
        return mOrientation;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return getChildCount() != 0 && HORIZONTAL == mOrientation;
    }

    @Override
    public boolean canScrollVertically() {
        return getChildCount() != 0 && VERTICAL == mOrientation;
    }

    /** The adapter position nearest the centre. */
    public int getCenterItemPosition() {
        if (mItemsCount == 0) {
            return RecyclerView.NO_POSITION;
        }
        return wrap(Math.round(getCurrentScrollPosition()));
    }

    /** Pixels to scroll so that the nearest item sits exactly in the centre. */
    public int getOffsetCenterView() {
        final float position = getCurrentScrollPosition();
        return Math.round((Math.round(position) - position) * getScrollItemSize());
    }

    @Override
    public void scrollToPosition(int position) {
        if (position < 0) {
            throw new IllegalArgumentException("position can't be less then 0. position is : " + position);
        }
        mPendingScrollPosition = position;
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        final LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public int calculateDxToMakeVisible(View view, int snapPreference) {
                return HORIZONTAL == mOrientation ? -offsetOf(getPosition(view)) : 0;
            }

            @Override
            public int calculateDyToMakeVisible(View view, int snapPreference) {
                return VERTICAL == mOrientation ? -offsetOf(getPosition(view)) : 0;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        if (getChildCount() == 0) {
            return null;
        }
        final float direction = Math.signum(distanceTo(targetPosition));
        return HORIZONTAL == mOrientation ? new PointF(direction, 0) : new PointF(0, direction);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return HORIZONTAL == mOrientation ? scrollBy(dx, recycler, state) : 0;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return VERTICAL == mOrientation ? scrollBy(dy, recycler, state) : 0;
    }

    private int scrollBy(int diff, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || diff == 0) {
            return 0;
        }
        int resultScroll;
        if (mCircleLayout) {
            resultScroll = diff;
        } else {
            final int max = getMaxScrollOffset();
            resultScroll = Math.max(-mScrollOffset, Math.min(diff, max - mScrollOffset));
        }
        if (resultScroll != 0) {
            mScrollOffset += resultScroll;
            fillData(recycler, state);
        }
        return resultScroll;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            mItemsCount = 0;
            return;
        }
        mItemsCount = state.getItemCount();
        if (mDecoratedChildWidth == 0 || mDecoratedChildHeight == 0 || state.didStructureChange()) {
            final View view = recycler.getViewForPosition(0);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            mDecoratedChildWidth = getDecoratedMeasuredWidth(view);
            mDecoratedChildHeight = getDecoratedMeasuredHeight(view);
            removeAndRecycleView(view, recycler);
        }
        if (mPendingScrollPosition != RecyclerView.NO_POSITION) {
            mScrollOffset = Math.min(mPendingScrollPosition, mItemsCount - 1) * getScrollItemSize();
            mPendingScrollPosition = RecyclerView.NO_POSITION;
        } else if (!mCircleLayout) {
            mScrollOffset = Math.max(0, Math.min(mScrollOffset, getMaxScrollOffset()));
        }
        fillData(recycler, state);
    }

    private void fillData(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        final float center = getCurrentScrollPosition();
        final int centerIndex = Math.round(center);
        int side = mMaxVisibleItems;
        if (mCircleLayout) {
            // The same adapter position can be shown only once.
            side = Math.min(side, (mItemsCount - 1) / 2);
        }
        final int width = getWidthNoPadding();
        final int height = getHeightNoPadding();
        // Farthest items first, so nearer ones are drawn on top.
        for (int distance = side; distance >= 0; distance--) {
            for (int sign = -1; sign <= 1; sign += 2) {
                if (distance == 0 && sign > 0) {
                    continue;
                }
                final int virtualPosition = centerIndex + sign * distance;
                if (!mCircleLayout && (virtualPosition < 0 || virtualPosition >= mItemsCount)) {
                    continue;
                }
                final float positionDiff = virtualPosition - center;
                final View view = recycler.getViewForPosition(wrap(virtualPosition));
                addView(view);
                measureChildWithMargins(view, 0, 0);
                final int offset = getCardOffsetByPositionDiff(positionDiff);
                final int left;
                final int top;
                if (HORIZONTAL == mOrientation) {
                    left = getPaddingLeft() + (width - mDecoratedChildWidth) / 2 + offset;
                    top = getPaddingTop() + (height - mDecoratedChildHeight) / 2;
                } else {
                    left = getPaddingLeft() + (width - mDecoratedChildWidth) / 2;
                    top = getPaddingTop() + (height - mDecoratedChildHeight) / 2 + offset;
                }
                layoutDecoratedWithMargins(view, left, top, left + mDecoratedChildWidth, top + mDecoratedChildHeight);
                if (mPostLayoutListener != null) {
                    final ItemTransformation transformation =
                            mPostLayoutListener.transformChild(view, positionDiff, mOrientation);
                    view.setScaleX(transformation.mScaleX);
                    view.setScaleY(transformation.mScaleY);
                    view.setTranslationX(transformation.mTranslationX);
                    view.setTranslationY(transformation.mTranslationY);
                }
            }
        }
        final java.util.List<RecyclerView.ViewHolder> scrap = recycler.getScrapList();
        for (int i = scrap.size() - 1; i >= 0; i--) {
            removeAndRecycleView(scrap.get(i).itemView, recycler);
        }
    }

    /**
     * The offset of a card from the centre, by how far its position is from the centre position.
     * This default steps one item size per position.
     */
    protected int getCardOffsetByPositionDiff(final float positionDiff) {
        // Cards sit a full item apart and the outer ones can fall outside the view: with 200 px
        // items, a diff of 1.5 gives 300. The library's own offset instead squeezes cards into the
        // free space beside the centre card. It scales half of the view size minus the item size
        // along a root-shaped curve.
        return Math.round(positionDiff * getScrollItemSize());
    }

    public int getWidthNoPadding() {
        return getWidth() - getPaddingStart() - getPaddingEnd();
    }

    public int getHeightNoPadding() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private int getScrollItemSize() {
        return Math.max(1, VERTICAL == mOrientation ? mDecoratedChildHeight : mDecoratedChildWidth);
    }

    private float getCurrentScrollPosition() {
        return mScrollOffset / (float) getScrollItemSize();
    }

    private int getMaxScrollOffset() {
        return getScrollItemSize() * Math.max(0, mItemsCount - 1);
    }

    private int wrap(int position) {
        if (mItemsCount == 0) {
            return 0;
        }
        if (!mCircleLayout) {
            return Math.max(0, Math.min(position, mItemsCount - 1));
        }
        return ((position % mItemsCount) + mItemsCount) % mItemsCount;
    }

    /** Signed distance in positions from the centre to the adapter position, the short way round. */
    private float distanceTo(int adapterPosition) {
        final float center = getCurrentScrollPosition();
        float diff = adapterPosition - center;
        if (mCircleLayout && mItemsCount > 0) {
            final float centerWrapped = ((center % mItemsCount) + mItemsCount) % mItemsCount;
            diff = adapterPosition - centerWrapped;
            if (diff > mItemsCount / 2f) {
                diff -= mItemsCount;
            } else if (diff < -mItemsCount / 2f) {
                diff += mItemsCount;
            }
        }
        return diff;
    }

    private int offsetOf(int adapterPosition) {
        return Math.round(distanceTo(adapterPosition) * getScrollItemSize());
    }

    /** Changes each child after layout, by its distance from the centre position. */
    public abstract static class PostLayoutListener {
        public abstract ItemTransformation transformChild(View child, float itemPositionToCenterDiff, int orientation);
    }
}
