/*
 * Shows a swiping carousel of CMS ads with a dot indicator and an optional timed advance. Callers
 * queue ads with addAds and a click listener with setOnAdClickListener, then call build, which
 * wires the ViewPager2, its adapter and the indicator and loads the queued ads once.
 * startAutoScroll ties a 5-second Handler timer to the pager's window attachment and page changes.
 */
package com.ixvovo.beyondplaza.view;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import app.adapter.FormField;

import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemBean;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator3;

import tw.com.beyondplaza.vip.R;

public class HomeAdView extends FormField {

    private Context context;
    private ViewPager2 viewPager;
    private CmsBannerAdapter adapter;
    private CircleIndicator3 indicator;
    private List<CMSSearchListItemBean> adList = new ArrayList<CMSSearchListItemBean>();
    private CmsBannerAdapter.OnBannerClickListener onAdClickListener;

    private Handler handler = new Handler();
    /**
     * Moves one page forward and wraps past the end: with 3 ads on page 2, next is 3, which is not
     * below 3, so page 0 is shown. It never reposts itself; onPageSelected schedules the next tick
     * after the page changes.
     */
    private Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            int next = viewPager.getCurrentItem() + 1;
            if (next >= adList.size()) {
                viewPager.setCurrentItem(0, true);
            } else {
                viewPager.setCurrentItem(next, true);
            }
        }
    };

    public HomeAdView(Context context) {
        super(context);
        this.context = context;
        viewPager = getView().findViewById(R.id.ad_view_pager);
        indicator = getView().findViewById(R.id.ad_indicator);
    }

    public void build() {
        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        adapter = new CmsBannerAdapter(context);
        // The field is read here, so setOnAdClickListener only takes effect when called before
        // build.
        adapter.setOnBannerClickListener(onAdClickListener);
        viewPager.setOffscreenPageLimit(3);
        viewPager.setPageTransformer(new MarginPageTransformer(context.getResources().getDimensionPixelSize(R.dimen.home_ad_spacing_size)));
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);
        // Registered before addAll so the indicator hears about the inserted ads.
        adapter.registerAdapterDataObserver(indicator.getAdapterDataObserver());
        adapter.addAll(adList);
        // With zero or one ad there is nothing to page through, so the dots are hidden.
        indicator.setVisibility(adList.size() < 2 ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_custom_home_ad;
    }

    /**
     * build passes this list to the adapter only once, so call this before build.
     */
    public HomeAdView addAds(List<CMSSearchListItemBean> adList) {
        this.adList.addAll(adList);
        return this;
    }

    public void startAutoScroll() {
        viewPager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // removeCallbacks drops every pending post of the runnable, so at most one tick is
                // queued even if startAutoScroll ran more than once.
                handler.removeCallbacks(autoScrollRunnable);
                handler.postDelayed(autoScrollRunnable, 5000);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                handler.removeCallbacks(autoScrollRunnable);
            }
        });
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Any page change, from a swipe or from the runnable, restarts the 5-second wait.
                handler.removeCallbacks(autoScrollRunnable);
                handler.postDelayed(autoScrollRunnable, 5000);
            }
        });
    }

    @Override
    public String getErrorMsg() {
        return null;
    }

    public HomeAdView setOnAdClickListener(CmsBannerAdapter.OnBannerClickListener listener) {
        onAdClickListener = listener;
        return this;
    }

}
