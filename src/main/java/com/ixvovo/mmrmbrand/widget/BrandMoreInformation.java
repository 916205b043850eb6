/*
 * Form field that shows a title, a read-more button and a grid of at most rowCount items. It is
 * set up with chained setters and finished by build. Order matters: setRowCount must come before a
 * list setter, because the list setter trims the list and decides read-more visibility using the
 * current rowCount. build must come after the list setter, because it installs whichever adapter
 * and button state exist at that moment. Both click listeners are read and null-checked only when
 * a tap happens, so they can be set at any point before one.
 */
package com.ixvovo.mmrmbrand.widget;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DimenRes;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemBean;
import com.ixvovo.mmrmbase.model.backend.couponactivity.CouponActivityInformationBean;
import com.ixvovo.mmrmbase.model.backend.pointactivity.PointActivityInformationBean;


import java.util.List;

import app.adapter.FormField;

public class BrandMoreInformation extends FormField
{
    /**
     * Used for the grid layout manager, the adapters and the dimension lookups.
     */
    private Context mContext;
    protected TextView mTitle;
    protected TextView mBtnReadMore;

    protected RecyclerView mRecyclerView;

    private GenericRecyclerViewAdapter adapter;
    /**
     * Default 2. It is both the span count of the GridLayoutManager in build and the number of
     * items each list setter keeps.
     */
    private int rowCount = 2;
    /**
     * Only a list setter sets it, to true, when given more than rowCount items. Nothing sets it
     * back to false, so it stays true for later calls.
     */
    private boolean btnReadMoreVisible = false;

    public interface OnItemClickListener
    {
        void onItemClick(int position);
    }

    private OnItemClickListener itemClickListener;

    public BrandMoreInformation setOnItemClickListener(OnItemClickListener listener)
    {
        itemClickListener = listener;
        return this;
    }

    public interface OnReadMoreClickListener
    {
        void onClick();
    }

    private OnReadMoreClickListener readMoreClickListener;

    public BrandMoreInformation setOnReadMoreClickListener(OnReadMoreClickListener listener)
    {
        readMoreClickListener = listener;
        return this;
    }

    /**
     * The superclass constructor runs first, then defineView looks up children in getView(). The
     * arrow drawable is looked up by name through AppConfig and placed to the right of the
     * read-more text.
     */
    public BrandMoreInformation(Context context)
    {
        super(context);
        mContext = context;
        defineView();
        mBtnReadMore.setCompoundDrawablesWithIntrinsicBounds(0, 0, AppConfig.getInstance().getDrawableResId("btn_listcore_indicatorright_std_n"), 0);
    }

    private void defineView()
    {
        mTitle = getView().findViewById(R.id.title);
        mBtnReadMore = getView().findViewById(R.id.btnReadMore);
        mRecyclerView = getView().findViewById(R.id.recyclerView);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.brand_more_information;
    }

    @Override
    public String getErrorMsg()
    {
        // Returns null: this field supplies no error message.
        return null;
    }

    /**
     * If no list setter ran first, adapter is null and the grid gets no adapter. The button is
     * only ever shown here, never hidden, so when it should not appear its visibility comes from
     * the layout.
     */
    public BrandMoreInformation build()
    {
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, rowCount);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        if (btnReadMoreVisible)
        {
            mBtnReadMore.setVisibility(View.VISIBLE);
            mBtnReadMore.setOnClickListener(view ->
            {
                if (readMoreClickListener != null)
                {
                    readMoreClickListener.onClick();
                }
            });
        }
        return this;
    }

    public BrandMoreInformation setTitleText(@StringRes int resId)
    {
        mTitle.setText(resId);
        return this;
    }

    public BrandMoreInformation setTitleText(String text)
    {
        mTitle.setText(text);
        return this;
    }

    public BrandMoreInformation setTitleTextColor(@ColorInt int color)
    {
        mTitle.setTextColor(color);
        return this;
    }

    public BrandMoreInformation setTitleTextSize(@DimenRes int resId)
    {
        if (resId != 0)
        {
            // Converted to whole pixels and applied in pixel units, as in setReadMoreTextSize.
            mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources()
                    .getDimensionPixelSize(resId));
        }
        return this;
    }

    public BrandMoreInformation setReadMoreText(@StringRes int resId)
    {
        if (resId != 0)
        {
            mBtnReadMore.setText(resId);
        }
        return this;
    }

    public BrandMoreInformation setReadMoreText(String text)
    {
        mBtnReadMore.setText(text);
        return this;
    }

    public BrandMoreInformation setReadMoreTextColor(@ColorInt int color)
    {
        mBtnReadMore.setTextColor(color);
        return this;
    }

    public BrandMoreInformation setReadMoreTextSize(@DimenRes int resId)
    {
        if (resId != 0)
        {
            mBtnReadMore.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources()
                    .getDimensionPixelSize(resId));
        }
        return this;
    }

    /**
     * A null list passes the visibility check but fails on the size call below, so callers must
     * pass a non-null list. For example, 5 items with rowCount 2 keep subList(0, 2) and show the
     * button; 2 items are kept whole and the button stays hidden.
     */
    public BrandMoreInformation setPointActivityItemBeanList(List<PointActivityInformationBean> pointActivityItemBeanList)
    {
        if (pointActivityItemBeanList != null && pointActivityItemBeanList.size() > rowCount)
        {
            btnReadMoreVisible = true;
        }

        // subList returns a view backed by the caller's list, not a copy.
        List<PointActivityInformationBean> list = pointActivityItemBeanList.size() > rowCount ? pointActivityItemBeanList.subList(0,
                rowCount) : pointActivityItemBeanList;
        // Each list setter replaces adapter, so only the last one called before build is
        // displayed. Reported positions are indexes into the trimmed list.
        adapter = new PointActivityAdapter(mContext, position ->
        {
            if (itemClickListener != null)
            {
                itemClickListener.onItemClick(position);
            }
        });
        adapter.addAll(list);
        return this;
    }

    public BrandMoreInformation setCouponActivityItemBeanList(List<CouponActivityInformationBean> couponActivityItemBeanList)
    {
        if (couponActivityItemBeanList != null && couponActivityItemBeanList.size() > rowCount)
        {
            btnReadMoreVisible = true;
        }

        // Same trimming and read-more rule as setPointActivityItemBeanList, but with a
        // CouponActivityAdapter.
        List<CouponActivityInformationBean> list = couponActivityItemBeanList.size() > rowCount ? couponActivityItemBeanList.subList(0,
                rowCount) : couponActivityItemBeanList;
        adapter = new CouponActivityAdapter(mContext, position ->
        {
            if (itemClickListener != null)
            {
                itemClickListener.onItemClick(position);
            }
        });
        adapter.addAll(list);
        return this;
    }

    public BrandMoreInformation setNewsItemBeanList(List<CMSSearchListItemBean> newsItemBeanList)
    {
        if (newsItemBeanList != null && newsItemBeanList.size() > rowCount)
        {
            btnReadMoreVisible = true;
        }

        // Same trimming and read-more rule again, for news items shown with a NewsAdapter.
        List<CMSSearchListItemBean> list = newsItemBeanList.size() > rowCount ? newsItemBeanList.subList(0, rowCount) : newsItemBeanList;
        adapter = new NewsAdapter(mContext, position ->
        {
            if (itemClickListener != null)
            {
                itemClickListener.onItemClick(position);
            }
        });
        adapter.addAll(list);
        return this;
    }

    /**
     * Affects only the list setters and build that run after it.
     */
    public BrandMoreInformation setRowCount(int count)
    {
        this.rowCount = count;
        return this;
    }
}
