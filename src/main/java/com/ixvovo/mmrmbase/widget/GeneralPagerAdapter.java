/*
 * Pages through a fixed list of ready-made views. Each page object is the view itself, which
 * instantiateItem adds to the container and destroyItem removes.
 */
package com.ixvovo.mmrmbase.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class GeneralPagerAdapter extends PagerAdapter {

    private List<? extends View> mViewList;

    /**
     * Keeps the caller's list by reference, so the count follows that list's size.
     */
    public GeneralPagerAdapter(List<? extends View> list) {
        mViewList = list;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return mViewList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same view object is reused whenever its page comes back, so it must not still have
        // another parent when it is added.
        View view = mViewList.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page matches its view by identity, because instantiateItem returns the view itself.
        return view == object;
    }
}
