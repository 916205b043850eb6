/*
 * Shows a list of ButtonBean entries either as a grid in a RecyclerView or as a BottomButtonsBar
 * added to the root layout, and forwards taps to one MainButtonsClickListener. The constructor
 * finds the views and copies the data. Callers then chain the setters and call build(), which
 * reads the stored mode, colors, column count and spacing at that moment. build() can be called
 * again: it first removes the bar it added earlier and clears old grid decorations, so switching
 * modes leaves no stale views and no stacked spacing.
 */
package com.ixvovo.mmrmhome.formitem;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvovo.mmrmbase.formitem.BottomButtonsBar;
import com.ixvovo.mmrmbase.formitem.FunctionButton;
import com.ixvovo.mmrmbase.model.local.ButtonBean;
import com.ixvovo.mmrmhome.R;

import java.util.ArrayList;
import java.util.List;

import app.adapter.FormField;

import app.home.adapter.ButtonListAdapter;

public class MainButtons extends FormField
{
    /**
     * A private copy of the constructor's list, so items the caller later adds to or removes from
     * its own list do not reach this view.
     */
    private List<ButtonBean> mDataList = new ArrayList<>();

    private MainButtonsClickListener mButtonClickListener;

    private Context mContext;
    private RelativeLayout mRootLayout;
    private RecyclerView mMainButtonsRecyclerView;
    private BottomButtonsBar mBottomButtonsBar;

    /**
     * Picks what build() produces: true for the grid, false for the bottom bar.
     */
    private boolean mIsMultiRow = true;
    /**
     * Number of grid columns. It stays 0 until setItemNumberPerRow is called, and it must be at
     * least 1 before build() in grid mode, because it is both the GridLayoutManager span count and
     * the divisor in getItemOffsets.
     */
    private int mItemNumberPerRow;
    private int mMultiRowItemSpacing;
    private int mMultiRowItemCornerRadius;
    private int mTitleColor;
    private int mBackgroundColor;
    private int mItemBackgroundColor;

    public MainButtons(Context context, List<ButtonBean> dataList)
    {
        super(context);
        mContext = context;
        // The views are looked up here, before any setter runs, because the padding setters change
        // them directly.
        defineView();
        mDataList.addAll(dataList);

        // All three colors start transparent, so any color left unset draws nothing over what lies
        // behind.
        mTitleColor = Color.TRANSPARENT;
        mBackgroundColor = Color.TRANSPARENT;
        mItemBackgroundColor = Color.TRANSPARENT;
    }


    private void defineView()
    {

        mRootLayout = getView().findViewById(R.id.root_layout);
        mMainButtonsRecyclerView = getView().findViewById(R.id.recycler_view);
    }

    public void build()
    {
        // Drop the bar view from an earlier build() so a rebuild in either mode never leaves an
        // old bar in the root layout.
        if (mBottomButtonsBar != null)
            mRootLayout.removeView(mBottomButtonsBar.getView());

        if (mIsMultiRow)
        {
            mRootLayout.setBackgroundColor(mBackgroundColor);
            // Item background, title color and corner radius apply to each button through the
            // adapter, while the overall background goes to the root layout and to the decoration.
            ButtonListAdapter adapter = new ButtonListAdapter(mContext, mItemBackgroundColor, mTitleColor, mMultiRowItemCornerRadius);
            adapter.addAll(mDataList);
            // The listener field is read at tap time, so a listener set after build() still
            // receives the taps.
            adapter.setClickListener(bean ->
            {
                if (mButtonClickListener != null) mButtonClickListener.onButtonClick(bean);
            });
            mMainButtonsRecyclerView.setVisibility(View.VISIBLE);
            mMainButtonsRecyclerView.setLayoutManager(new GridLayoutManager(mContext, mItemNumberPerRow));
            // Clear every decoration from earlier builds, otherwise each build() would add another
            // set of offsets and the gaps would keep growing.
            while (mMainButtonsRecyclerView.getItemDecorationCount() > 0)
                mMainButtonsRecyclerView.removeItemDecorationAt(0);
            mMainButtonsRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration()
            {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
                {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Row and column come from the layout position; e.g. with 4 per row, position
                    // 5 is row 1, column 1.
                    int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
                    int row = position / mItemNumberPerRow;
                    int col = position % mItemNumberPerRow;

                    // Each side gets half the spacing, so two neighbours together leave one full
                    // gap. E.g. spacing 20 gives 10 + 10 between items and 20 on the doubled outer
                    // edges, which keeps all gaps equal.
                    int spacing = mMultiRowItemSpacing / 2;

                    int topSpacing = spacing;
                    int bottomSpacing = spacing;
                    int leftSpacing = spacing;
                    int rightSpacing = spacing;

                    // Items on the outer edges of the grid get double spacing on that side
                    int topSpacingOffset = (row == 0) ? topSpacing * 2 : topSpacing;
                    // The bottom side is doubled when the row index equals size / per-row; e.g. 6
                    // items at 4 per row give 1, so row 1 (positions 4 and 5) gets the double
                    // bottom.
                    int bottomSpacingOffset = (row == mDataList.size() / mItemNumberPerRow) ? bottomSpacing * 2 : bottomSpacing;
                    int leftSpacingOffset = (col == 0) ? leftSpacing * 2 : leftSpacing;
                    int rightSpacingOffset = (col == mItemNumberPerRow - 1) ? rightSpacing * 2 : rightSpacing;

                    outRect.set(leftSpacingOffset, topSpacingOffset, rightSpacingOffset, bottomSpacingOffset);
                }

                @Override
                public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state)
                {
                    super.onDraw(c, parent, state);
                    // Decoration onDraw runs before the children are drawn, so this fills the
                    // whole canvas behind the buttons with the background color.
                    c.drawColor(mBackgroundColor);
                }
            });
            mMainButtonsRecyclerView.setAdapter(adapter);
        }
        else
        {
            // Bar mode hides the grid without clearing it. The new bar is stored so the next
            // build() can remove its view and getFunctionButtonList can read its buttons.
            mMainButtonsRecyclerView.setVisibility(View.GONE);
            mBottomButtonsBar = new BottomButtonsBar.Builder(mContext)
                    .setDataList(mDataList)
                    .setBackgroundColor(mBackgroundColor)
                    .setItemTitleTextColor(mTitleColor)
                    .setClickListener(buttonBean ->
                    {
                        if (mButtonClickListener != null) mButtonClickListener.onButtonClick(buttonBean);
                    })
                    .build();
            mRootLayout.addView(mBottomButtonsBar.getView());
        }
    }

    /**
     * Returns the bar's buttons only in bar mode after build(). Grid mode, or bar mode before any
     * build(), returns a new empty list.
     */
    public List<FunctionButton> getFunctionButtonList()
    {
        if (mIsMultiRow) return new ArrayList<>();

        if (mBottomButtonsBar != null)
        {
            return mBottomButtonsBar.getFunctionButtonList();
        }
        return new ArrayList<>();
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.view_main_buttons;
    }

    @Override
    public String getErrorMsg()
    {
        return null;
    }

    /**
     * This setter and the other value setters take effect only at the next build(). The padding
     * setters instead change views at once.
     */
    public MainButtons setIsMultiRow(boolean isMultiRow)
    {
        mIsMultiRow = isMultiRow;
        return this;
    }

    public MainButtons setItemNumberPerRow(int itemNumberPerRow)
    {
        mItemNumberPerRow = itemNumberPerRow;
        return this;
    }

    public MainButtons setTitleColor(int titleColor)
    {
        mTitleColor = titleColor;
        return this;
    }

    public MainButtons setBackgroundColor(int backgroundColor)
    {
        mBackgroundColor = backgroundColor;
        return this;
    }

    public MainButtons setItemBackgroundColor(int itemBackgroundColor)
    {
        mItemBackgroundColor = itemBackgroundColor;
        return this;
    }

    public MainButtons setClickListener(MainButtonsClickListener clickListener)
    {
        mButtonClickListener = clickListener;
        return this;
    }

    /**
     * The padding is applied to the RecyclerView immediately and stays across rebuilds. It is also
     * set in bar mode, though the grid is hidden there.
     */
    public MainButtons setMultiRowGridLayoutPadding(int px)
    {
        mMainButtonsRecyclerView.setPadding(px, px, px, px);
        return this;
    }

    public MainButtons setMultiRowGridLayoutPadding(int left, int top, int right, int bottom)
    {
        mMainButtonsRecyclerView.setPadding(left, top, right, bottom);
        return this;
    }

    public MainButtons setMultiRowItemSpacing(int itemSpacing)
    {
        mMultiRowItemSpacing = itemSpacing;
        return this;
    }

    public MainButtons setMultiRowItemCornerRadius(int itemCornerRadius)
    {
        mMultiRowItemCornerRadius = itemCornerRadius;
        return this;
    }

    public MainButtons setRootLayoutPadding(int px)
    {
        mRootLayout.setPadding(px, px, px, px);
        return this;
    }

    public MainButtons setRootLayoutPadding(int left, int top, int right, int bottom)
    {
        mRootLayout.setPadding(left, top, right, bottom);
        return this;
    }

    public interface MainButtonsClickListener
    {
        void onButtonClick(ButtonBean buttonBean);
    }
}
