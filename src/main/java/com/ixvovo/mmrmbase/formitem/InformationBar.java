/*
 * Paged form row that turns a list of InformationModel entries into InformationItem cells placed
 * side by side, a fixed number per horizontal page, inside a wrap-height ViewPager with a circle
 * indicator. Callers chain setData and the styling setters, then call build, which reads all
 * stored settings, creates the cells and pages, and wires the pager and indicator. After build,
 * setTitleSourceData writes late-arriving title values into the built cells by matching each
 * model's title source. A login cover text can be laid over the bar, and it hides the indicator
 * while it shows. Item clicks are passed on together with their model.
 */
package com.ixvovo.mmrmbase.formitem;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.adapter.DividerField;
import app.adapter.FormField;

import butterknife.ButterKnife;

import com.ixvovo.mmrmbase.model.local.InformationModel;
import com.ixvovo.mmrmbase.widget.GeneralPagerAdapter;
import com.ixvovo.mmrmbase.widget.WrapContentHeightViewPager;
import com.ixvovo.wmaformview.FormView;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import app.form.FormAdapter;

import stream.ListStream;

public class InformationBar extends FormField {

    private Context mContext;

    protected RelativeLayout mRootLayout;
    protected WrapContentHeightViewPager mPager;
    protected CircleIndicator mIndicator;
    protected TextView mNeedLoginCover;

    /**
     * Pixel top margin given to each item's bottom title in build. It is 0 unless set.
     */
    private int mTopBottomMargin;

    /**
     * Models and built items stay index-aligned: build creates item i from model i, and
     * setTitleSourceData looks items up by model index.
     */
    private List<InformationModel> mInformationModelList = new ArrayList<>();
    private List<InformationItem> mInformationItemList = new ArrayList<>();
    private OnInformationItemClickListener mItemClickListener;
    private OnInformationLoginCoverClickListener mLoginCoverClickListener;
    /**
     * Set by build when there are fewer than two pages, so that setLoginCoverVisibility(false)
     * does not bring the indicator back.
     */
    private boolean mPagerIndicatorShouldHide;

    /**
     * Items per pager page. The default is 2, and build also falls back to 2 for zero or negative
     * values.
     */
    private int mItemPerPage;

    private int mTopPrefixColor;
    private int mTopSuffixColor;
    private int mTopTitleColor;
    private int mBottomPrefixColor;
    private int mBottomSuffixColor;
    private int mBottomTitleColor;
    private boolean mItemTopIndicatorVisible;
    private boolean mItemBottomIndicatorVisible;

    private boolean mHideInformationItemDivider;

    /**
     * Views are looked up before mContext is stored. The color lookups and cover text need
     * mContext, so they come after it. All six item text colors start as the same theme color
     * until a setter overrides them.
     */
    public InformationBar(Context context) {
        super(context);

        defineView();
        ButterKnife.bind(this, getView());

        mContext = context;

        mItemPerPage = 2;

        mTopPrefixColor = ContextCompat.getColor(mContext, AppConfig.getInstance().getColorResId("common_list_second_text"));
        mTopSuffixColor = ContextCompat.getColor(mContext, AppConfig.getInstance().getColorResId("common_list_second_text"));
        mTopTitleColor = ContextCompat.getColor(mContext, AppConfig.getInstance().getColorResId("common_list_second_text"));
        mBottomPrefixColor = ContextCompat.getColor(mContext, AppConfig.getInstance().getColorResId("common_list_second_text"));
        mBottomSuffixColor = ContextCompat.getColor(mContext, AppConfig.getInstance().getColorResId("common_list_second_text"));
        mBottomTitleColor = ContextCompat.getColor(mContext, AppConfig.getInstance().getColorResId("common_list_second_text"));

        // The listener is read at click time, so setLoginCoverClickListener may be called after
        // construction.
        mNeedLoginCover.setOnClickListener(view -> {
            if (mLoginCoverClickListener != null) {
                mLoginCoverClickListener.onClick();
            }
        });

        mNeedLoginCover.setText(AppConfig.getInstance().getString("g_info_b_login"));
        mNeedLoginCover.setTextColor(AppConfig.getInstance().getColor("foreground_text_main"));
        mNeedLoginCover.setBackgroundColor(AppConfig.getInstance().getColor("home_top_information_background"));
    }

    @Override
    public String getErrorMsg() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.information_bar;
    }

    private void defineView() {
        mRootLayout = (RelativeLayout)getView().findViewById(R.id.root_layout);
        mPager = (WrapContentHeightViewPager)getView().findViewById(R.id.information_bar_pager);
        mIndicator = (CircleIndicator)getView().findViewById(R.id.indicator);
        mNeedLoginCover = (TextView)getView().findViewById(R.id.information_bar_need_login_frame);
    }

    public InformationBar setBackgroundColor(int color) {
        mRootLayout.setBackgroundColor(color);
        return this;
    }

    public InformationBar setPadding(int value) {
        mRootLayout.setPadding(value, value, value, value);
        return this;
    }

    public InformationBar setPadding(int left, int top, int right, int bottom) {
        mRootLayout.setPadding(left, top, right, bottom);
        return this;
    }

    /**
     * Appends rather than replaces, so two calls keep the models from both lists. Only build turns
     * models into items, so call it afterwards.
     */
    public InformationBar setData(List<InformationModel> list) {
        mInformationModelList.addAll(list);
        return this;
    }

    public InformationBar setItemPerPage(int count) {
        mItemPerPage = count;
        return this;
    }

    public InformationBar setItemClickListener(OnInformationItemClickListener listener) {
        mItemClickListener = listener;
        return this;
    }

    /**
     * Colors are only stored here and are read when build creates items, so they must be set
     * before build.
     */
    public InformationBar setItemTopPrefixColor(int color) {
        mTopPrefixColor = color;
        return this;
    }

    public InformationBar setItemTopSuffixColor(int color) {
        mTopSuffixColor = color;
        return this;
    }

    public InformationBar setItemTopTitleColor(int color) {
        mTopTitleColor = color;
        return this;
    }

    public InformationBar setItemBottomPrefixColor(int color) {
        mBottomPrefixColor = color;
        return this;
    }

    public InformationBar setItemBottomSuffixColor(int color) {
        mBottomSuffixColor = color;
        return this;
    }

    public InformationBar setItemBottomTitleColor(int color) {
        mBottomTitleColor = color;
        return this;
    }

    public InformationBar setItemTopIndicatorVisibility(boolean visible) {
        mItemTopIndicatorVisible = visible;
        return this;
    }

    public InformationBar setItemBottomIndicatorVisibility(boolean visible) {
        mItemBottomIndicatorVisible = visible;
        return this;
    }

    public InformationBar setTopBottomMargin(int margin) {
        mTopBottomMargin = margin;
        return this;
    }

    public InformationBar setHideInformationItemDivider(boolean hide) {
        mHideInformationItemDivider = hide;
        return this;
    }

    /**
     * Rebuilds every item and page from the model list. With itemCountPerPage 2 and five models,
     * items 0, 2 and 4 each start a new page and items 1 and 3 join the page before them. That
     * gives three pages holding two, two and one items.
     */
    public void build() {
        // Clearing keeps the item list aligned with the model list when build runs again.
        if (mInformationItemList.isEmpty() == false) {
            mInformationItemList.clear();
        }

        // Only a placeholder: index 0 always starts a page and replaces this adapter.
        FormAdapter adapter = new FormAdapter();
        List<View> containerList = new ArrayList<>();
        // Falling back to 2 keeps the modulo below from dividing by zero.
        int itemCountPerPage = mItemPerPage <= 0 ? 2 : mItemPerPage;

        for (int i = 0 ; i < mInformationModelList.size() ; i++) {
            InformationModel model = mInformationModelList.get(i);
            InformationItem item = new InformationItem(mContext)
                    .setTopPrefixText(model.getTop().getPrefix(mContext))
                    .setTopPrefixTextColor(mTopPrefixColor)
                    .setTopPrefixTextSize(R.dimen.information_item_content_text_size)
                    .setTopSuffixText(model.getTop().getSuffix(mContext))
                    .setTopSuffixTextColor(mTopSuffixColor)
                    .setTopSuffixTextSize(R.dimen.information_item_content_text_size)
                    .setBottomPrefixText(model.getBottom().getPrefix(mContext))
                    .setBottomPrefixTextColor(mBottomPrefixColor)
                    .setBottomPrefixTextSize(R.dimen.information_item_content_text_size)
                    .setBottomSuffixText(model.getBottom().getSuffix(mContext))
                    .setBottomSuffixTextColor(mBottomSuffixColor)
                    .setBottomSuffixTextSize(R.dimen.information_item_content_text_size)
                    .setTopTitleTextColor(mTopTitleColor)
                    .setTopTitleTextSize(R.dimen.information_item_content_text_size)
                    .setBottomTitleTextSize(R.dimen.information_item_top_title_text_size)
                    .setBottomTitleTextColor(mBottomTitleColor)
                    .setTopBottomMargin(mTopBottomMargin)
                    .setOnClickListener(view -> {
                        if (mItemClickListener != null) {
                            mItemClickListener.onClick(model);
                        }
                    });

            // Titles are set only when non-empty, so an empty title leaves the placeholder text
            // that InformationItem sets in its constructor.
            if (!TextUtils.isEmpty(model.getTop().getTitle(mContext))) {
                item.setTopTitleText(model.getTop().getTitle(mContext));
            }

            if (!TextUtils.isEmpty(model.getBottom().getTitle(mContext))) {
                item.setBottomTitleText(model.getBottom().getTitle(mContext));
            }

            if (model.getTop().isIndicator_visible()) {
                item.setTopIndicatorImage(AppConfig.getInstance().getDrawableResId("btn_listcore_indicatorright_std_n"));
            }

            if (model.getBottom().isIndicator_visible()) {
                item.setBottomIndicatorImage(AppConfig.getInstance().getDrawableResId("btn_listcore_indicatorright_std_n"));
            }

            // Width 0 with weight 1 makes the items on one page share the row width equally.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            item.getRootLayout().setLayoutParams(layoutParams);

            // Every itemCountPerPage items start a new horizontal page
            if (i % itemCountPerPage == 0) {
                // The page's adapter stays in the outer variable so the following items of this
                // page are added to it. The container is listed before those items arrive, and
                // notifyDataSetChanged refreshes it as they are added.
                adapter = new FormAdapter();
                FormView container = new FormView(mContext);
                LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                container.setLayoutParams(containerParams);
                container.setOrientation(LinearLayout.HORIZONTAL);
                adapter.addItem(item);
                container.setAdapter(adapter);
                containerList.add(container);
            }
            else {
                // A page's first item gets no leading divider, and each later item gets one before
                // it unless dividers are hidden. An item whose model has no titles and no button
                // id gets no divider, and its title placeholders are blanked.
                if (!isModelEmpty(model)) {
                    if (!mHideInformationItemDivider) {
                        int paddingVal = mContext.getResources().getDimensionPixelSize(R.dimen.information_item_content_margin);
                        // The near-zero weight gives the divider a sliver of the row next to the
                        // weight-1 items. It is inset top and bottom by the content margin.
                        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.01f);
                        dividerParams.setMargins(0, paddingVal, 0, paddingVal);
                        FormField divider = new DividerField(mContext)
                                .setDividerColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorResId("common_list_separate_line")));
                        divider.getView().setLayoutParams(dividerParams);
                        adapter.addItem(divider);
                    }
                }
                else {
                    item.setTopTitleText("").setBottomTitleText("");
                }

                adapter.addItem(item);
                adapter.notifyDataSetChanged();
            }

            mInformationItemList.add(item);
        }

        // With zero or one page, the indicator is hidden and the pager's bottom margin is dropped.
        // The flag keeps setLoginCoverVisibility from showing the indicator again.
        if (containerList.size() < 2) {
            ((RelativeLayout.LayoutParams) mPager.getLayoutParams()).bottomMargin = 0;
            mIndicator.setVisibility(View.GONE);
            mPagerIndicatorShouldHide = true;
        }

        GeneralPagerAdapter pagerAdapter = new GeneralPagerAdapter(containerList);
        mPager.setAdapter(pagerAdapter);
        mIndicator.setViewPager(mPager);
    }

    /**
     * True only when both title sources and both resolved titles are empty and the button id is 0.
     */
    private boolean isModelEmpty(InformationModel model) {
        return TextUtils.isEmpty(model.getTop().getTitle_source()) &&
                TextUtils.isEmpty(model.getTop().getTitle(mContext)) &&
                TextUtils.isEmpty(model.getBottom().getTitle_source()) &&
                TextUtils.isEmpty(model.getBottom().getTitle(mContext)) &&
                model.getButton().getButton_id() == 0;
    }

    /**
     * The index follows the model order from setData and is valid only after build.
     */
    public InformationItem getInformationItem(int index) {
        return mInformationItemList.get(index);
    }

    /**
     * For every model whose top or bottom title source equals titleSource, writes titleResult into
     * that half of the matching item. An empty or null result instead clears the title, prefix and
     * suffix of that half. Items are looked up by model index, so build must have run after the
     * last setData. Example: a model whose bottom source matches gets its bottom title set to the
     * result, and its top half is untouched.
     */
    public InformationBar setTitleSourceData(String titleSource, String titleResult) {
        if (!mInformationModelList.isEmpty() && !mInformationItemList.isEmpty()) {
            ListStream.of(mInformationModelList).forEachIndexed((position, model) -> {
                InformationItem item = mInformationItemList.get(position);

                if (TextUtils.equals(model.getTop().getTitle_source(), titleSource)) {
                    if (!TextUtils.isEmpty(titleResult)) {
                        item.setTopTitleText(titleResult);
                    }
                    else {
                        item.setTopTitleText("");
                        item.setTopSuffixText("");
                        item.setTopPrefixText("");
                    }
                }

                if (TextUtils.equals(model.getBottom().getTitle_source(), titleSource)) {
                    if (!TextUtils.isEmpty(titleResult)) {
                        item.setBottomTitleText(titleResult);
                    }
                    else {
                        item.setBottomTitleText("");
                        item.setBottomSuffixText("");
                        item.setBottomPrefixText("");
                    }
                }
            });
        }
        return this;
    }

    /**
     * Showing the cover always hides the pager indicator. Hiding the cover restores the indicator
     * unless build found fewer than two pages.
     */
    public InformationBar setLoginCoverVisibility(boolean visible) {
        if (visible) {
            mNeedLoginCover.setVisibility(View.VISIBLE);
            mIndicator.setVisibility(View.GONE);
        }
        else {
            mNeedLoginCover.setVisibility(View.GONE);

            if (!mPagerIndicatorShouldHide) {
                mIndicator.setVisibility(View.VISIBLE);
            }
        }
        return this;
    }

    public InformationBar setLoginCoverClickListener(OnInformationLoginCoverClickListener listener) {
        mLoginCoverClickListener = listener;
        return this;
    }

    /**
     * The dimension is read in pixels and applied to the login text as a pixel size.
     */
    public InformationBar setNeedLoginTextSize(int textSize) {
        // A resource id of 0 is skipped, keeping the current size.
        if (textSize != 0) {
            mNeedLoginCover.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(textSize));
        }

        return this;
    }

    public InformationBar setNeedLoginTextColor(int color) {
        mNeedLoginCover.setTextColor(color);
        return this;
    }

    public interface OnInformationItemClickListener {
        void onClick(InformationModel model);
    }

    public interface OnInformationLoginCoverClickListener {
        void onClick();
    }

}
