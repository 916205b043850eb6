/*
 * Lays out home buttons in pages of four on a ViewPager2, with back and next arrows that step one
 * page. Callers queue buttons with addButtons and then call build, which splits them into
 * HomeButtonPage objects for HomeButtonPagerAdapter. currentPage is shared by the arrow handlers
 * and the page-change callback, and updateArrows keeps it equal to the shown page after swipes
 * too.
 */
package com.ixvovo.beyondplaza.view;

import appconfig.AppConfig;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import app.adapter.FormField;

import com.ixvovo.beyondplaza.model.local.HomeButtonPage;

import java.util.ArrayList;
import java.util.List;

import tw.com.beyondplaza.vip.R;

public class HomeButtonView2 extends FormField {

    private Context context;
    private ViewPager2 viewPager;
    private ImageView backButton, nextButton;
    private HomeButtonPagerAdapter adapter;
    private List<HomeButtonView> buttons = new ArrayList<>();
    private int currentPage = 0;

    public HomeButtonView2(Context context) {
        super(context);
        this.context = context;
        viewPager = getView().findViewById(R.id.view_pager);
        backButton = getView().findViewById(R.id.btn_back);
        nextButton = getView().findViewById(R.id.btn_next);
    }

    private void goPrevious(View v){
        if (currentPage > 0){
            --currentPage;
            viewPager.setCurrentItem(currentPage);
        }
    }

    private void goNext(View v){
        // adapter is set in build, where these click listeners are also attached, so it exists
        // before any click arrives.
        if (currentPage < adapter.getItemCount() - 1){
            ++currentPage;
            viewPager.setCurrentItem(currentPage);
        }
    }

    private void updateArrows(int position){
        currentPage = position;
        // Both arrows first get the _h icons. At page 0 the back arrow and at the last page the
        // next arrow switch to _n, so with one page both show _n.
        backButton.setImageResource(AppConfig.getInstance().getDrawableId("btn_home_function_indicatorleft_h"));
        nextButton.setImageResource(AppConfig.getInstance().getDrawableId("btn_home_function_indicatorright_h"));
        if (currentPage == 0) backButton.setImageResource(AppConfig.getInstance().getDrawableId("btn_home_function_indicatorleft_n"));
        if (currentPage == adapter.getItemCount() - 1) nextButton.setImageResource(AppConfig.getInstance().getDrawableId("btn_home_function_indicatorright_n"));
    }

    private List<HomeButtonPage> paginate(List<HomeButtonView> items) {
        int pageSize = 4;
        int totalItems = items.size();
        // Ceiling division: 10 buttons give (10 + 3) / 4 = 3 pages, holding items 0–3, 4–7 and
        // 8–9, and no buttons give no pages.
        int totalPages = (totalItems + pageSize - 1) / pageSize;

        List<HomeButtonPage> pages = new ArrayList<>(totalPages);

        for (int i = 0; i < totalPages; i++) {
            int start = i * pageSize;
            int end = Math.min(start + pageSize, totalItems);

            // subList is a view backed by buttons, so that list must not be structurally changed
            // after build.
            List<HomeButtonView> pageList = items.subList(start, end);
            pages.add(new HomeButtonPage(pageList));
        }

        return pages;
    }

    public void build() {
        backButton.setOnClickListener(this::goPrevious);
        nextButton.setOnClickListener(this::goNext);
        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        adapter = new HomeButtonPagerAdapter(context);
        viewPager.setPageTransformer(new MarginPageTransformer(context.getResources().getDimensionPixelSize(R.dimen.home_ad_spacing_size)));
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                updateArrows(position);
            }
        });
        viewPager.setAdapter(adapter);
        adapter.addAll(paginate(buttons));
        // Sets currentPage and the icons for the first page directly instead of waiting for a
        // selection event.
        updateArrows(0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_home_button;
    }

    public HomeButtonView2 addButtons(List<HomeButtonView> buttons) {
        this.buttons.addAll(buttons);
        return this;
    }

    @Override
    public String getErrorMsg() {
        return null;
    }

}
