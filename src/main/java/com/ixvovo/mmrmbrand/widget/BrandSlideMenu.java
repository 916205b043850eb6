/*
 * Builds a horizontal carousel of brand entries with previous and next buttons and reports which
 * entry is centred. setSlideMenuDataList must run first, because it creates the layout manager and
 * adapter that the buttons, the scroll listener and getCurrentAdapterPosition all read. Button
 * clicks, item taps and scroll settling all end in setItemChange. setItemChange updates button
 * clickability, grays the old selection while un-graying the new one, and then notifies the
 * ItemChangeListener. The item-tap path also notifies the ItemClickListener after the scroll.
 */
package com.ixvovo.mmrmbrand.widget;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.azoft.carousellayoutmanager.CarouselLayoutManager;
import com.azoft.carousellayoutmanager.CenterScrollListener;
import com.ixvovo.mmrmbrand.helper.CustomCarouselLayoutManager;
import com.ixvovo.mmrmbrand.helper.CustomZoomPostLayoutListener;


import java.util.List;

public class BrandSlideMenu extends RelativeLayout {
    public interface ItemClickListener {
        void onClick(int position);
    }

    public interface ItemChangeListener {
        void onItemChange(int position);
    }

    private ItemChangeListener mItemChangeListener;
    private ItemClickListener mItemClickListener;
    private BrandAdapter mBrandAdapter;
    private CarouselLayoutManager mCarouselLayoutManager;
    private LayoutInflater mInflater;
    private FrameLayout mBtnPrevious, mBtnNext;
    private RecyclerView mBrandSlideMenu;
    private ImageView mPreviousImage;
    private ImageView mNextImage;
    /**
     * mCurrentSelectedPosition is the entry shown without a gray filter and starts at 0.
     * mDataListSize is the list length set by setSlideMenuDataList, which the buttons use to wrap
     * around.
     */
    private int mCurrentSelectedPosition, mDataListSize;
    /**
     * Holds the isEnableInfiniteScroll argument as given; when true, the buttons become
     * unclickable on the first and last entries.
     */
    private boolean mTsInfiniteScrollDisable;

    public BrandSlideMenu(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
        initView();
    }

    public BrandSlideMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInflater = LayoutInflater.from(context);
        initView();
    }

    public BrandSlideMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mInflater = LayoutInflater.from(context);
        initView();
    }

    private void initView() {
        // With attachToRoot true, inflate returns this layout itself, so the background colour
        // below applies to the whole menu.
        View view = mInflater.inflate(R.layout.brand_slide_menu, this, true);

        view.setBackgroundColor(AppConfig.getInstance().getColor("bar_background"));

        /*FindViews*/
        mBtnPrevious = (FrameLayout) view.findViewById(R.id.btn_previous);
        mBtnNext = (FrameLayout) view.findViewById(R.id.btn_next);
        mBrandSlideMenu = (RecyclerView) view.findViewById(R.id.brand_slide_menu);
        mPreviousImage = (ImageView) view.findViewById(R.id.img_previous);
        mNextImage = (ImageView) view.findViewById(R.id.img_next);

        mBtnPrevious.setBackgroundColor(AppConfig.getInstance().getColor("bar_background"));
        mBtnNext.setBackgroundColor(AppConfig.getInstance().getColor("bar_background"));

        mPreviousImage.setImageResource(AppConfig.getInstance().getDrawableResId("btn_listcore_indicatorleft_std_n"));
        mNextImage.setImageResource(AppConfig.getInstance().getDrawableResId("btn_listcore_indicatorright_std_n"));


        mBrandSlideMenu.setHasFixedSize(true);
        mBrandSlideMenu.addOnScrollListener(new CenterScrollListener());
        // Reports a change only once per gesture, when scrolling comes to rest on a different
        // centre entry than the last one reported.
        mBrandSlideMenu.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int currentState;
            private int currentPosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Example: a fling goes DRAGGING, SETTLING, then IDLE with the centre moving from
                // 2 to 4, so 4 is reported once. Because currentPosition starts at 0, settling
                // back on entry 0 before any move reports nothing.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && currentState != RecyclerView.SCROLL_STATE_IDLE
                        && currentPosition != mCarouselLayoutManager.getCenterItemPosition()) {
                    currentPosition = mCarouselLayoutManager.getCenterItemPosition();
                    setItemChange(currentPosition);
                }
                currentState = newState;
            }
        });


        // Lets child views draw beyond this layout's bounds rather than being clipped.
        setClipChildren(false);

        // Steps back one entry and wraps from the first to the last. With 5 entries, centre 0
        // gives pos 5 and scrolls to 4, while centre 3 scrolls to 2.
        mBtnPrevious.setOnClickListener(v -> {
            int pos;
            if(mCarouselLayoutManager.getCenterItemPosition() == 0) {
                pos = mDataListSize;
            } else {
                pos = mCarouselLayoutManager.getCenterItemPosition();
            }
            setScrollToPosition(pos - 1);
        });

        // Steps forward one entry and wraps from the last to the first. With 5 entries, centre 4
        // scrolls to 0, while centre 2 scrolls to 3.
        mBtnNext.setOnClickListener(v -> {
            int pos;
            if(mCarouselLayoutManager.getCenterItemPosition() == mDataListSize - 1) {
                pos = 0;
            } else {
                pos = mCarouselLayoutManager.getCenterItemPosition() + 1;
            }
            setScrollToPosition(pos);
        });
    }

    /**
     * Only views currently laid out can be recoloured, because findViewByPosition returns null for
     * entries that are off screen. The new position is still recorded even when neither view is
     * found.
     */
    private void setSelectedItemColorFilter(int position) {
        View oldView = mCarouselLayoutManager.findViewByPosition(mCurrentSelectedPosition);
        if (oldView != null) {
            BrandAdapter.ViewHolder holder = (BrandAdapter.ViewHolder) mBrandSlideMenu.getChildViewHolder(oldView);
            if (holder != null) {
                ColorMatrix matrix = new ColorMatrix();
                // A saturation of 0 turns the previously selected image grayscale; a null filter
                // below restores full colour.
                matrix.setSaturation(0);
                holder.setImageViewColorFilter(new ColorMatrixColorFilter(matrix));
            }
        }
        View newView = mCarouselLayoutManager.findViewByPosition(position);
        if (newView != null) {
            BrandAdapter.ViewHolder holder = (BrandAdapter.ViewHolder) mBrandSlideMenu.getChildViewHolder(newView);
            if (holder != null) {
                holder.setImageViewColorFilter(null);
            }
        }
        mCurrentSelectedPosition = position;
    }

    public int getAdapterCount() {
        if (mBrandAdapter != null) {
            return mBrandAdapter.getItemCount();
        }
        return 0;
    }

    /**
     * Reads the layout manager directly, so calling this before setSlideMenuDataList throws.
     */
    public int getCurrentAdapterPosition() {
        return mCarouselLayoutManager.getCenterItemPosition();
    }

    /**
     * Returns null when the entry at this position is not currently laid out.
     */
    public BrandAdapter.ViewHolder getViewHolder(int position) {
        View view = mCarouselLayoutManager.findViewByPosition(position);
        if (view != null) {
            BrandAdapter.ViewHolder holder = (BrandAdapter.ViewHolder) mBrandSlideMenu.getChildViewHolder(view);
            if (holder != null) {
                return holder;
            }
        }
        return null;
    }

    /**
     * Buttons are locked at the ends only when the flag is set; otherwise any locked button is
     * made clickable again.
     */
    public void setItemChange(int position) {
        if (position == 0 && mTsInfiniteScrollDisable) {
            mBtnPrevious.setClickable(false);
        } else if (!mBtnPrevious.isClickable()) {
            mBtnPrevious.setClickable(true);
        }

        if (position == getAdapterCount() - 1 && mTsInfiniteScrollDisable) {
            mBtnNext.setClickable(false);
        } else if (!mBtnNext.isClickable()){
            mBtnNext.setClickable(true);
        }

        setSelectedItemColorFilter(position);

        if (mItemChangeListener != null) {
            mItemChangeListener.onItemChange(position);
        }
    }

    public void setItemChangeListener(ItemChangeListener listener) {
        mItemChangeListener = listener;
    }

    public void setOnClickLister(ItemClickListener listener) {
        mItemClickListener = listener;
    }

    /**
     * Jumps without animation, then reports the change immediately instead of waiting for the
     * scroll listener.
     */
    public void setScrollToPosition(int position) {
        mBrandSlideMenu.scrollToPosition(position);
        setItemChange(position);
    }

    /**
     * Builds a new layout manager and adapter on each call. The layout manager receives the
     * inverse of the flag, and at most 2 items are set visible.
     */
    public void setSlideMenuDataList(List<String> datas, boolean isEnableInfiniteScroll) {
        mTsInfiniteScrollDisable = isEnableInfiniteScroll;
        mDataListSize = datas.size();
        mCarouselLayoutManager = new CustomCarouselLayoutManager(CarouselLayoutManager.HORIZONTAL, !isEnableInfiniteScroll);
        mCarouselLayoutManager.setPostLayoutListener(new CustomZoomPostLayoutListener());
        mCarouselLayoutManager.setMaxVisibleItems(2);

        mBrandAdapter = new BrandAdapter(getContext(), datas);
        // A tap first centres the tapped entry, which fires the change listener, and only then
        // notifies the click listener.
        mBrandAdapter.setItemClickListener(position -> {
            setScrollToPosition(position);
            if (mItemClickListener != null) {
                mItemClickListener.onClick(position);
            }
        });

        mBrandSlideMenu.setAdapter(mBrandAdapter);
        mBrandSlideMenu.setLayoutManager(mCarouselLayoutManager);
        // Posted so that it runs after layout, when the view for entry 0 exists and can have its
        // filter cleared.
        mBrandSlideMenu.post(() -> setSelectedItemColorFilter(0));
    }
}
