/*
 * Builds a home-screen ad carousel as a form field. Setters record CMS items and display flags,
 * then build() turns each item into a HomeAdPage inside a ViewPager, with a dot indicator or a "n
 * / total" counter, and starts a timed auto-scroll. The timer is a weakly referencing Handler that
 * re-posts one message per tick; pauseAutoScroll and resumeAutoScroll gate it through isPause. A
 * separate left information bar is filled by setLeftInformationData, and setTitleSourceData can
 * later rewrite its titles. Flags and data must be set before build(), and setBrandInfo must be
 * called after it, because it indexes the built pages by CMS position.
 */
package com.ixvovo.mmrmcms.formitem;

import appconfig.AppConfig;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import app.cms.detail.R;

import com.ixvovo.mmrmbase.formitem.InformationItem;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemBean;
import com.ixvovo.mmrmbase.model.local.InformationModel;
import com.ixvovo.mmrmbase.widget.GeneralPagerAdapter;
import com.ixvovo.mmrmnetwork.model.FeatureImage;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;
import com.ixvovo.wmaformview.FormView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import app.form.FormAdapter;

import stream.ListStream;

import app.adapter.FormField;

public class HomeAd extends FormField {
    /**
     * Single message code, used both to post the next scroll and to remove pending ones.
     */
    private static final int MSG_AUTO_SCROLL = 0;
    /**
     * Fallback delay of 5000 ms, used whenever intervalInMillis is still 0.
     */
    private static final int DEFAULT_INTERNAL_IM_MILLIS = 5000;

    private Context mContext;
    private FormView mLeftInformation;
    private TextView mTotalPageNumber, mPageNumber;
    private RelativeLayout mRootView;
    private FrameLayout mPagerContainer;
    private View mInformationGuildView;
    private ViewPager mViewPager;
    private CircleIndicator mIndicator;

    /**
     * A value of 0 means unset; startAutoScroll replaces it with the default and stores the
     * result, and the handler reads this field on every tick.
     */
    private int intervalInMillis;
    /**
     * These flags are read only when pages are created in build() or when setBrandInfo runs, so
     * changing them later does not alter pages already built. Description and date default to
     * false, while brand image and label are set to true in initView.
     */
    private boolean
            mAdDescriptionVisibility,
            mBrandImageVisibility,
            mBrandLabelVisibility,
            mDateVisibility;
    /**
     * Checked by startAutoScroll before posting, so a paused carousel records its settings without
     * scheduling anything.
     */
    private volatile boolean isPause;
    /**
     * Set to true only by startAutoScroll once more than one page exists; resumeAutoScroll
     * restarts the timer only when it is true.
     */
    private boolean autoScroll;

    private String mAdImageDimenRatio = "";
    private GeneralPagerAdapter mPagerAdapter;
    private HomeAdClickListener mHomeAdClickListener;
    private OnLeftInformationItemListener leftInformationItemListener;

    /**
     * mInformationItemList and mInformationModelList are parallel lists, as are mHomeAdPageList
     * and mCMSData: index i in one matches index i in the other.
     */
    private List<InformationItem> mInformationItemList = new ArrayList<>();
    private List<HomeAdPage> mHomeAdPageList = new ArrayList<>();
    private List<InformationModel> mInformationModelList = new ArrayList<>();
    private List<CMSSearchListItemBean> mCMSData = new ArrayList<>();

    /**
     * Created lazily by the first startAutoScroll that finds more than one page.
     */
    private MyHandler handler;

    public interface HomeAdClickListener {
        void onClick(CMSSearchListItemBean searchListItem);
    }

    public interface OnLeftInformationItemListener {
        void onClick(InformationModel informationModel);
    }

    public HomeAd(Context context) {
        super(context);
        mContext = context;
        // Order matters: defineView must find mPagerContainer and the counter views before
        // initView colours them and initViewPager adds the pager into the container.
        defineView();
        initView();
        initViewPager();
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_ad;
    }

    @Override
    public String getErrorMsg() {
        // Returns null because this field has no input to validate.
        return null;
    }

    private void defineView() {
        mRootView = getView().findViewById(R.id.root_view);
        mPagerContainer = getView().findViewById(R.id.pager_container);
        mIndicator = getView().findViewById(R.id.indicator);
        mTotalPageNumber = getView().findViewById(R.id.total_page_number);
        mPageNumber = getView().findViewById(R.id.page_number);
    }

    private void initView() {
        mBrandImageVisibility = true;
        mBrandLabelVisibility = true;
        mTotalPageNumber.setTextColor(AppConfig.getInstance().getColor("background_text_second"));
        mPageNumber.setTextColor(AppConfig.getInstance().getColor("background_text_second"));
    }

    private void initViewPager() {
        View viewPagerView;
        // Home style "2" uses the plain pager layout, so mInformationGuildView stays null and
        // setAdImageScale skips it. Styles "1" and "3", and any other value, use the information
        // layout with a transparent pager background.
        switch (AppConfig.getInstance().getConfig().getHomeStyle()) {
            case "1":
                viewPagerView = LayoutInflater.from(mContext).inflate(R.layout.home_ad_pager_information, mPagerContainer, false);
                viewPagerView.findViewById(R.id.pager_layout).setBackgroundColor(Color.TRANSPARENT);
                mViewPager = viewPagerView.findViewById(R.id.view_pager);
                mInformationGuildView = viewPagerView.findViewById(R.id.information_guide);
                break;
            case "2":
                viewPagerView = LayoutInflater.from(mContext).inflate(R.layout.home_ad_pager, mPagerContainer, false);
                mViewPager = viewPagerView.findViewById(R.id.view_pager);
                break;
            case "3":
                viewPagerView = LayoutInflater.from(mContext).inflate(R.layout.home_ad_pager_information, mPagerContainer, false);
                viewPagerView.findViewById(R.id.pager_layout).setBackgroundColor(Color.TRANSPARENT);
                mViewPager = viewPagerView.findViewById(R.id.view_pager);
                mInformationGuildView = viewPagerView.findViewById(R.id.information_guide);
                break;
            default:
                viewPagerView = LayoutInflater.from(mContext).inflate(R.layout.home_ad_pager_information, mPagerContainer, false);
                viewPagerView.findViewById(R.id.pager_layout).setBackgroundColor(Color.TRANSPARENT);
                mViewPager = viewPagerView.findViewById(R.id.view_pager);
                mInformationGuildView = viewPagerView.findViewById(R.id.information_guide);
                break;
        }

        mLeftInformation = viewPagerView.findViewById(R.id.left_information);
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the pager fills the container in both
        // directions.
        mPagerContainer.addView(viewPagerView, -1, -1);
    }

    /**
     * Move the viewpager to the next page, wrapping around to the first.
     */
    private void scroll() {
        // The modulo wraps the index: with 3 pages and the current item at 2, (2 + 1) % 3 = 0
        // returns to the first page. The handler only posts here after startAutoScroll has seen
        // more than one page.
        mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mPagerAdapter.getCount(), true);
    }

    private void startAutoScroll() {
        // An interval of 0 becomes 5000 ms, so a carousel with no setInterval call still scrolls.
        startAutoScroll(intervalInMillis == 0 ? DEFAULT_INTERNAL_IM_MILLIS : intervalInMillis);
    }

    private void startAutoScroll(int interval) {
        // With 0 or 1 pages nothing is stored or scheduled, and the handler is not created.
        if (mPagerAdapter.getCount() > 1) {
            intervalInMillis = interval;
            autoScroll = true;
            if (handler == null) {
                handler = new MyHandler(this);
            }
            // Removing any pending message first keeps at most one tick in flight, so repeated
            // build or resume calls do not stack timers and speed up scrolling.
            handler.removeMessages(MSG_AUTO_SCROLL);
            if (!isPause) {
                handler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, interval);
            }
        }
    }

    /**
     * Build the ad pages with their click listeners and set up the page indicator.
     */
    public void build() {
        // Pages are appended to mHomeAdPageList, so its indexes line up with mCMSData only if that
        // list was empty when build began, as it is after clearData.
        List<View> viewList = new ArrayList<>();
        ListStream.of(mCMSData).forEach(item -> {
            HomeAdPage page = new HomeAdPage(mContext)
                    .setImageDimenRatio(mAdImageDimenRatio)
                    .setAdImage(item.getFeature_image())
                    .setTitleText(item.getTitle())
                    .setDescriptionText(item.getSub_title())
                    .setBrandImageVisibility(mBrandImageVisibility)
                    .setSubtitleVisibility(mBrandLabelVisibility)
                    .setAdDescriptionVisibility(mAdDescriptionVisibility)
                    .setDateVisibility(mDateVisibility)
                    .setOnClickListener(view -> {
                        // The listener is read at click time, so setAdClickListener works whether
                        // it is called before or after build; each page passes on its own captured
                        // item.
                        if (mHomeAdClickListener != null) {
                            mHomeAdClickListener.onClick(item);
                        }
                    });
            mHomeAdPageList.add(page);
            viewList.add(page.getRootLayout());
        });
        mPagerAdapter = new GeneralPagerAdapter(viewList);
        mViewPager.setAdapter(mPagerAdapter);
        mIndicator.setViewPager(mViewPager);
        // For 4 items the counter reads "/ 4" next to the page number "1".
        mTotalPageNumber.setText(String.format("/ %d", mCMSData.size()));
        mPageNumber.setText("1");
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The pager's position is zero-based, so position 2 displays "3".
                mPageNumber.setText(String.valueOf(position + 1));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // With fewer than two pages the dots are hidden. A later setPagerControlType call sets
        // visibility unconditionally and can show them again.
        if (viewList.size() < 2) {
            mIndicator.setVisibility(View.GONE);
        }

        // build clears any earlier pause so the new pages begin scrolling immediately.
        isPause = false;
        startAutoScroll();
    }

    public HomeAd clearData() {
        // Both lists are cleared together to keep their indexes aligned. The pager adapter is not
        // touched, so the old pages stay on screen until build runs again.
        if (!mCMSData.isEmpty()) {
            mCMSData.clear();
        }

        if (!mHomeAdPageList.isEmpty()) {
            mHomeAdPageList.clear();
        }

        return this;
    }

    public int getCurrentItem() {
        return mViewPager.getCurrentItem();
    }

    /**
     * Get the left information items.
     *
     * @return List<InformationItem> Information item list.
     */
    public List<InformationItem> getLeftInformationItemList() {
        // Returns the live list, which setLeftInformationData clears and refills.
        return mInformationItemList;
    }

    /**
     * Getter for autoScroll is paused or not.
     *
     * @return boolean ispause
     */
    public boolean isPause() {
        return isPause;
    }

    /**
     * Pause auto scrolling.
     */
    public void pauseAutoScroll() {
        // Repeated calls do nothing. The handler may still be null if scrolling never started,
        // hence the null check.
        if (isPause) return;
        isPause = true;
        if (handler != null) {
            handler.removeMessages(MSG_AUTO_SCROLL);
        }
    }

    /**
     * Resume auto scrolling.
     */
    public void resumeAutoScroll() {
        // Resuming restarts scrolling only when autoScroll is true, which startAutoScroll sets once
        // there is more than one page.
        if (!isPause) return;
        isPause = false;
        if (autoScroll) {
            // Same interval rule as startAutoScroll(): 0 falls back to 5000 ms.
            startAutoScroll(intervalInMillis == 0 ? DEFAULT_INTERNAL_IM_MILLIS : intervalInMillis);
        }
    }

    /**
     * Set AD image clickListener
     *
     * @param clickListener HomeAd.HomeAdClickListener.
     * @return Self.
     */
    public HomeAd setAdClickListener(HomeAdClickListener clickListener) {
        this.mHomeAdClickListener = clickListener;
        return this;
    }

    /**
     * Set ad description visible or gone.
     *
     * @param visible show or hide.
     * @return Self.
     */
    public HomeAd setAdDescriptionHidden(boolean visible) {
        // Despite the parameter name, passing true hides the description, because the stored flag
        // is its negation.
        mAdDescriptionVisibility = !visible;
        return this;
    }

    /**
     * Set ad image width-height ratio.
     *
     * @param adImageDimenRatio The width to height ratio.
     * @return Self.
     */
    public HomeAd setAdImageScale(String adImageDimenRatio) {
        // The string is a ConstraintLayout dimensionRatio such as "16:9". It is applied to the
        // guide view immediately and to each page when build runs.
        mAdImageDimenRatio = adImageDimenRatio;
        // The guide view is null in home style "2", so only the stored ratio takes effect there.
        if (mInformationGuildView != null) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mInformationGuildView.getLayoutParams();
            params.dimensionRatio = mAdImageDimenRatio;
            mInformationGuildView.setLayoutParams(params);
        }
        return this;
    }

    /**
     * Set brand image visible or gone.
     *
     * @param visible show or hide.
     * @return Self.
     */
    public HomeAd setBrandImageHidden(boolean visible) {
        // Passing true hides the brand image; the flag is consulted both in build and in
        // setBrandInfo.
        mBrandImageVisibility = !visible;
        return this;
    }

    /**
     * Set brand information for CMS AD Page.
     *
     * @param brandId              The brand id.
     * @param brandInformationBean The information need to update in CMS AD Page.
     * @return Self.
     */
    public HomeAd setBrandInfo(int brandId, BrandInformationBean brandInformationBean) {
        // The same title and small image are applied to every CMS item carrying brandId;
        // brandInformationBean is dereferenced without a null check.
        String subtitle = brandInformationBean.getTitle();
        FeatureImage brandImage = brandInformationBean.getFeature_image_small();
        for (int i = 0; i < mCMSData.size(); i++) {
            if (mCMSData.get(i).getBrand_id() == brandId) {
                // Relies on page i belonging to CMS item i, so this only has an effect after
                // build; calling it earlier would index an empty page list.
                HomeAdPage homeAdPage = mHomeAdPageList.get(i);
                if (mBrandImageVisibility) {
                    homeAdPage.setBrandImage(brandImage);
                }

                // When the brand label is shown, the subtitle gets the brand-name drawable
                // together with the brand title.
                if (mBrandLabelVisibility) {
                    homeAdPage.setSubtitleDrawable(ContextCompat.getDrawable(mContext, AppConfig.getInstance().getDrawableId("img_home_brandname_n_n")));
                    homeAdPage.setSubtitleText(subtitle);
                }
            }
        }
        return this;
    }

    /**
     * Set brand tag visible or gone.
     *
     * @param visible show or hide.
     * @return Self.
     */
    public HomeAd setBrandLabelHidden(boolean visible) {
        // Passing true hides the brand label.
        mBrandLabelVisibility = !visible;
        return this;
    }

    /**
     * Set CMS AD need to show in Page.
     *
     * @param cmsSearchData CMS HomeAdPage Data Bean.
     * @return Self
     */
    public HomeAd setCMSData(List<CMSSearchListItemBean> cmsSearchData) {
        // Items are appended, so earlier items remain unless clearData is called first.
        mCMSData.addAll(cmsSearchData);
        return this;
    }

    /**
     * set CurrentItem to ViewPager
     *
     * @param item The current item in pager.
     */
    public void setCurrentItem(int item) {
        // Scrolls to the page with animation; onPageSelected then updates the counter.
        mViewPager.setCurrentItem(item, true);
    }

    /**
     * Set ad date visible or gone.
     *
     * @param visible show or hide.
     * @return Self.
     */
    public HomeAd setDateHidden(boolean visible) {
        // Passing true hides the date.
        this.mDateVisibility = !visible;
        return this;
    }

    /**
     * Set autoScroll interval in millis
     *
     * @param millis The interval millis.
     */
    public void setInterval(int millis) {
        // The handler reads this field on each tick, so a new value changes the delay from the
        // next tick onward, even without a restart.
        intervalInMillis = millis;
    }

    /**
     * Set information bar visible or gone.
     *
     * @param visible show or hide.
     * @return Self.
     */
    public HomeAd setLeftInformationBarVisibility(boolean visible) {
        if (visible) {
            mLeftInformation.setVisibility(View.VISIBLE);
        } else {
            mLeftInformation.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Set information item data.
     *
     * @param dataList Left information list data from CMS.
     * @return Self.
     */
    public HomeAd setLeftInformationData(List<InformationModel> dataList) {
        // The list is stored by reference. mInformationItemList is cleared first, so item i always
        // pairs with model i as setTitleSourceData relies on.
        mInformationModelList = dataList;
        mInformationItemList.clear();

        // A new adapter on every call replaces whatever rows the FormView showed before.
        FormAdapter formAdapter = new FormAdapter();
        ListStream.of(mInformationModelList).forEach(item -> {
            InformationItem informationItem = new InformationItem(mContext)
                    .setTopPrefixText(item.getTop().getPrefix(mContext))
                    .setTopSuffixText(item.getTop().getSuffix(mContext))
                    .setBottomPrefixText(item.getBottom().getPrefix(mContext))
                    .setBottomSuffixText(item.getBottom().getSuffix(mContext))
                    .setTopTitleTextSize(R.dimen.information_top_title_text_size)
                    .setTopTitleTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("fixed_white")))
                    .setTopPrefixTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("fixed_white")))
                    .setTopSuffixTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("fixed_white")))
                    .setBottomTitleTextSize(R.dimen.information_bottom_title_text_size)
                    .setBottomTitleTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("fixed_white")))
                    .setBottomSuffixTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("fixed_white")))
                    .setBottomPrefixTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("fixed_white")))
                    .setBackgroundImage(AppConfig.getInstance().getDrawableId("img_home_bg_memberinfo_n"));

            // Titles are set only when non-empty, so an empty title leaves the item's own default
            // text.
            if (!TextUtils.isEmpty(item.getTop().getTitle(mContext))) {
                informationItem.setTopTitleText(item.getTop().getTitle(mContext));
            }

            if (!TextUtils.isEmpty(item.getBottom().getTitle(mContext))) {
                informationItem.setBottomTitleText(item.getBottom().getTitle(mContext));
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each row gets a top margin plus equal top and bottom padding, all taken from
            // dimension resources.
            params.setMargins(0, mContext.getResources().getDimensionPixelSize(R.dimen.information_item_margin_top), 0, 0);
            int padding = mContext.getResources().getDimensionPixelSize(R.dimen.information_item_padding_vertical);
            informationItem.getRootLayout().setPadding(0, padding, 0, padding);
            informationItem.getRootLayout().setLayoutParams(params);
            // Each row's click handler passes on its own model, captured per item; the listener
            // field is read at click time.
            informationItem.setOnClickListener(view -> {
                if (leftInformationItemListener != null) {
                    leftInformationItemListener.onClick(item);
                }
            });

            formAdapter.addItem(informationItem);
            mInformationItemList.add(informationItem);
        });

        mLeftInformation.setAdapter(formAdapter);
        return this;
    }

    /**
     * Set InformationItem onclick listener
     *
     * @param leftInformationItemListener left information item onclick listener
     * @return self
     */
    public HomeAd setLeftInformationItemListener(OnLeftInformationItemListener leftInformationItemListener) {
        this.leftInformationItemListener = leftInformationItemListener;
        return this;
    }

    /**
     * visibility for Indicator or number control.
     *
     * @param controlType "number" shows page numbers, anything else the indicator.
     * @return Self.
     */
    public HomeAd setPagerControlType(String controlType) {
        // TextUtils.equals accepts null, so null or any value other than "number" selects the dot
        // indicator.
        if (TextUtils.equals(controlType, "number")) {
            mPageNumber.setVisibility(View.VISIBLE);
            mTotalPageNumber.setVisibility(View.VISIBLE);
            mIndicator.setVisibility(View.GONE);
        } else {
            mIndicator.setVisibility(View.VISIBLE);
            mPageNumber.setVisibility(View.GONE);
            mTotalPageNumber.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Set the title of the information items whose title source matches.
     *
     * @param dataSource  Information ori data source.
     * @param formatTitle Information formatTitle
     * @return Self.
     */
    public HomeAd setTitleSourceData(String dataSource, String formatTitle) {
        // Nothing happens until setLeftInformationData has produced both lists.
        if (!mInformationModelList.isEmpty() && !mInformationItemList.isEmpty()) {
            ListStream.of(mInformationModelList).forEachIndexed((index, item) -> {
                // Uses the same index as the model, relying on the two lists being built together
                // in one pass.
                InformationItem informationItem = mInformationItemList.get(index);
                // A source can match the top line, the bottom line or both, on any number of
                // items, and every match is updated.
                if (TextUtils.equals(item.getTop().getTitle_source(), dataSource)) {
                    // An empty or null formatTitle also clears the prefix and suffix, so the line
                    // shows nothing rather than bare surrounding text.
                    if (!TextUtils.isEmpty(formatTitle)) {
                        informationItem.setTopTitleText(formatTitle);
                    } else {
                        informationItem.setTopTitleText("");
                        informationItem.setTopSuffixText("");
                        informationItem.setTopPrefixText("");
                    }
                }

                if (TextUtils.equals(item.getBottom().getTitle_source(), dataSource)) {
                    if (!TextUtils.isEmpty(formatTitle)) {
                        informationItem.setBottomTitleText(formatTitle);
                    } else {
                        informationItem.setBottomTitleText("");
                        informationItem.setBottomSuffixText("");
                        informationItem.setBottomPrefixText("");
                    }
                }
            });
        }
        return this;
    }


    /**
     * Static and holding only a WeakReference, so queued scroll messages do not keep the HomeAd
     * and its views reachable.
     */
    private static class MyHandler extends Handler {
        private WeakReference<HomeAd> hostWeakReference;

        public MyHandler(HomeAd homeAd) {
            hostWeakReference = new WeakReference<>(homeAd);
        }

        @Override
        public void handleMessage(Message msg) {
            HomeAd foo = hostWeakReference.get();
            // Once the host has been collected, the message is dropped without re-posting, which
            // ends the loop.
            if (foo == null) return;
            switch (msg.what) {
                case MSG_AUTO_SCROLL:
                    foo.scroll();
                    // Re-posting from inside the handler forms the scroll loop; pauseAutoScroll
                    // breaks it by removing the pending message.
                    sendEmptyMessageDelayed(MSG_AUTO_SCROLL, foo.intervalInMillis);
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }
}
