/*
 * Shows a swipeable walkthrough whose pages come from the shared WalkthroughHelper adapter, with a
 * circle indicator tracking the current page. The back key simply closes the screen.
 */
package com.ixvovo.mmrmbase;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.ixvovo.mmrmbase.helper.WalkthroughHelper;

import me.relex.circleindicator.CircleIndicator;

/**
 * Activity for displaying walkthrough.
 */
public class WalkthroughActivity extends BaseActivity {

    /**
     * Page indicator for view pager.
     */
    protected CircleIndicator pageIndicator;

    /**
     * ViewPager for displaying walkthrough content.
     */
    protected ViewPager pager;

    @Override
    protected int getContentView() {
        return R.layout.activity_walkthrough;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        pager.setAdapter(WalkthroughHelper.getInstance().getPagerAdapter(this));
        // The adapter must be set before this call, because the indicator reads the pager's
        // adapter to draw one dot per page.
        pageIndicator.setViewPager(pager);
    }

    private void bindViews() {
        pager = findViewById(R.id.walkthrough_pager);
        pageIndicator = findViewById(R.id.walkthrough_indicator);
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
