/*
 * Builds one row of a search filter drawer, which becomes one of five kinds when a setup method is
 * called after construction: a plain clickable row, a row that owns a multi-select
 * SearchOptionDrawer, a two-wheel option picker, a date picker, or a strip of view-mode icons.
 * Each setup method stores its kind in mItemViewType and replaces the row's click handler with its
 * own behaviour. The picker kinds show their widgets inside an ExpandableLayout that starts
 * collapsed and toggles on each click. Chainable setters style the title, content, badge and
 * trailing icon, and results go back through the nested listener interfaces as indices, dates or
 * view-mode positions.
 */
package com.ixvovo.mmrmbase.formitem;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import android.util.SparseArray;

import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.model.local.SearchOption;
import com.ixvovo.mmrmbase.widget.SearchOptionDrawer;

import textstyle.TextStyler;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

import stream.ListStream;

import app.adapter.FormField;

public class SearchDrawerItem extends FormField {

    protected TextView mTitle;
    protected TextView mContent;
    protected TextView mBadge;
    protected ImageView mNextIcon;
    private SearchOptionDrawer mSearchOptionDrawer;
    protected ConstraintLayout mWholeLayout;
    protected ExpandableLayout mPickerExpandalbleLayout;
    protected LinearLayout mOptionPickerContainer;
    protected LinearLayout mViewModeContainer;
    protected DatePicker mDatePicker;
    protected View mBottomLine;
    protected NumberPicker mOption1Picker;
    protected NumberPicker mOption2Picker;
    /**
     * Second-level labels, one array per first-level option, filled by setPickerData and read when
     * the first wheel moves.
     */
    private String[][] optionArrays;
    /**
     * Current first-wheel position; it also chooses which entry of optionArrays the second wheel
     * shows.
     */
    private int option1Index = 0;
    private int option2Index = 0;
    /**
     * Option id of the highlighted view-mode icon, used to find and clear the previous icon on the
     * next selection.
     */
    private int mViewModeSelectedId = 0;
    /**
     * View-mode icons keyed by SearchOption option id, not by list position.
     */
    private SparseArray<ImageView> mViewModeMap = new SparseArray<>();

    private Context mContext;
    /**
     * Stays 0, matching none of the kind constants, until a setup method runs.
     */
    private int mItemViewType;

    //item type
    public static final int SINGLE_SELECTION = 1;
    public static final int MULTIPLE_SELECTION = 2;
    public static final int PICKER = 3;
    public static final int DATE_PICKER = 4;
    public static final int VIEW_MODE = 5;

    /**
     * defineView must run before initView, because initView styles the views that defineView looks
     * up.
     */
    public SearchDrawerItem(Context context) {
        super(context);
        mContext = context;
        defineView();
        initView();
    }

    public SearchDrawerItem(Context context, String tag) {
        super(context, tag);
        mContext = context;
        defineView();
        initView();
    }

    /**
     * defineView finds every view by id inside this layout, so each id it uses must exist there.
     */
    @Override
    public int getLayoutId() {
        return R.layout.search_drawer_item;
    }

    /**
     * This row does no validation, so it never reports an error.
     */
    @Override
    public String getErrorMsg() {
        return null;
    }

    private void defineView() {
        mTitle = getView().findViewById(R.id.title);
        mViewModeContainer = getView().findViewById(R.id.viewModeContainer);
        mContent = getView().findViewById(R.id.content);
        mBadge = getView().findViewById(R.id.badge);
        mNextIcon = getView().findViewById(R.id.nextIcon);
        mBottomLine = getView().findViewById(R.id.bottomLine);
        mWholeLayout = getView().findViewById(R.id.wholeLayout);
        mPickerExpandalbleLayout = getView().findViewById(R.id.pickerExpandableLayout);
        mDatePicker = getView().findViewById(R.id.datePicker);
        mOptionPickerContainer = getView().findViewById(R.id.optionPickerContainer);
        mOption1Picker = getView().findViewById(R.id.option1Picker);
        mOption2Picker = getView().findViewById(R.id.option2Picker);
    }

    /**
     * The picker area starts collapsed; colours come from AppConfig keys and the trailing icon
     * from an AppConfig drawable name.
     */
    private void initView() {
        mPickerExpandalbleLayout.collapse();
        mBottomLine.setBackgroundColor(
                AppConfig.getInstance().getColor("common_filter_field_separate_line")
        );
        mWholeLayout.setBackgroundColor(
                AppConfig.getInstance().getColor("common_filter_field_background")
        );
        mTitle.setTextColor(
                AppConfig.getInstance().getColor("common_filter_field_main_text")
        );
        mContent.setTextColor(
                AppConfig.getInstance().getColor("common_filter_field_second_text")
        );
        TextStyler.style(mBadge);
        mNextIcon.setImageResource(AppConfig.getInstance().getDrawableResId("btn_listcore_indicatorright_std_n"));
    }

    public SearchDrawerItem setTitle(int strId) {
        this.mTitle.setText(strId);
        return this;
    }

    public SearchDrawerItem setTitle(String txt) {
        this.mTitle.setText(txt);
        return this;
    }

    public SearchDrawerItem setTitleTextColor(@ColorInt int color) {
        this.mTitle.setTextColor(color);
        return this;
    }

    /**
     * A sizeId of 0 leaves the size unchanged. getDimensionPixelSize has already turned the
     * dimension into pixels, so it is applied as PX to avoid scaling it twice.
     */
    public SearchDrawerItem setTitleTextSize(@DimenRes int sizeId) {
        if (sizeId != 0) {
            this.mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    this.mContext.getResources().getDimensionPixelSize(sizeId));
        }
        return this;
    }

    public SearchDrawerItem setContent(int strId) {
        this.mContent.setText(strId);
        return this;
    }

    public SearchDrawerItem setContent(String txt) {
        this.mContent.setText(txt);
        return this;
    }

    public SearchDrawerItem setContentTextColor(@ColorInt int color) {
        this.mContent.setTextColor(color);
        return this;
    }

    public SearchDrawerItem setContentTextSize(@DimenRes int sizeId) {
        if (sizeId != 0) {
            this.mContent.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    this.mContext.getResources().getDimensionPixelSize(sizeId));
        }
        return this;
    }

    public SearchDrawerItem setNextIconVisibility(boolean isVisible) {
        this.mNextIcon.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return this;
    }

    public SearchDrawerItem setNextIconDrawable(@DrawableRes int resourceId) {
        this.mNextIcon.setImageResource(resourceId);
        return this;
    }

    /**
     * The picker and date setup methods install their own toggle handler on the same layout, so a
     * listener set here before them is replaced.
     */
    public SearchDrawerItem setOnClickListener(View.OnClickListener listener) {
        this.mWholeLayout.setOnClickListener(listener);
        return this;
    }

    public SearchDrawerItem setBackgroundColor(@ColorInt int color) {
        this.mWholeLayout.setBackgroundColor(color);
        return this;
    }

    public SearchDrawerItem setExpandableLayoutUpdateListener(ExpandableLayout.OnExpansionUpdateListener listener) {
        mPickerExpandalbleLayout.setOnExpansionUpdateListener(listener);
        return this;
    }

    public SearchDrawerItem setBadgeVisibility(boolean isVisible) {
        this.mBadge.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return this;
    }

    public int getItemViewType() {
        return mItemViewType;
    }

    public SearchDrawerItem setBadgeTextSize(@DimenRes int sizeId) {
        if (sizeId != 0) {
            this.mBadge.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    this.mContext.getResources().getDimensionPixelSize(sizeId));
        }
        return this;
    }

    public SearchDrawerItem setBadgeTextColor(@ColorInt int color) {
        this.mBadge.setTextColor(color);
        return this;
    }

    /**
     * The number is shown as plain decimal text, for example 12 becomes "12".
     */
    public SearchDrawerItem setBadgeNumber(int number) {
        this.mBadge.setText(String.valueOf(number));
        return this;
    }

    private String[] convertListToArray(List<String> mList) {
        return mList.toArray(new String[mList.size()]);
    }

    /**
     * Configures a two-level picker in which sublist.get(i) holds the choices under
     * optionList.get(i). sublist therefore needs at least optionList.size() entries. An empty
     * optionList leaves the wheels unset but still installs the expand toggle.
     */
    public void setPickerData(List<String> optionList, List<List<String>> sublist, OnPickerSelectListener listener) {
        mItemViewType = PICKER;
        mOptionPickerContainer.setVisibility(View.VISIBLE);
        // true when no second-level option exists at all
        boolean isOption1Empty = ListStream.of(sublist).flatMap(ListStream::of).count() == 0L;
        if (!optionList.isEmpty()) {
            // For example, options [A, B] with sublists [[a1, a2, a3], [b1]] give optionArrays
            // {{a1, a2, a3}, {b1}}.
            optionArrays = new String[optionList.size()][];
            for (int i = 0; i < optionList.size(); i++) {
                optionArrays[i] = convertListToArray(sublist.get(i));
            }
            Utility.setNumberPickerTextColor(mOption1Picker
                    , ContextCompat.getColor(mContext, AppConfig.getInstance().getColorResId("common_filter_field_main_text"))
            );
            Utility.setNumberPickerDividerColor(mOption1Picker
                    , ContextCompat.getColor(mContext, AppConfig.getInstance().getColorResId("common_filter_field_separate_line"))
            );
            Utility.setNumberPickerTextColor(mOption2Picker
                    , ContextCompat.getColor(mContext, AppConfig.getInstance().getColorResId("common_filter_field_main_text"))
            );
            Utility.setNumberPickerDividerColor(mOption2Picker
                    , ContextCompat.getColor(mContext, AppConfig.getInstance().getColorResId("common_filter_field_separate_line"))
            );
            //init option 1 picker
            mOption1Picker.setDisplayedValues(convertListToArray(optionList));
            // The wheel spans 0 to size-1, so three options give values 0, 1 and 2.
            mOption1Picker.setMaxValue(optionList.size() - 1);
            mOption1Picker.setWrapSelectorWheel(false);
            mOption1Picker.setOnValueChangedListener((picker, oldVal, newVal) -> {
                option1Index = newVal;
                // Changing the first wheel always resets the second choice to its first entry.
                option2Index = 0;
                if (!isOption1Empty) {
                    // An option with no sub-entries leaves the second wheel as it was, even
                    // while other options have sub-entries.
                    if (optionArrays[option1Index].length > 0 && optionArrays[option1Index][0] != null) {
                        mOption2Picker.setWrapSelectorWheel(false);
                        // Clearing the old labels first stops setMaxValue from indexing the
                        // previous option's label array, which may be shorter than the new range.
                        mOption2Picker.setDisplayedValues(null);
                        mOption2Picker.setMaxValue(optionArrays[option1Index].length - 1);
                        mOption2Picker.setDisplayedValues(optionArrays[option1Index]);
                        mOption2Picker.setValue(0);
                    }
                }
                // The callback fires on every first-wheel change with option2Index 0, even when
                // the second wheel was not refreshed. With the example above, picking B reports
                // (1, 0).
                listener.onPickerSelect(option1Index, option2Index);
            });
            //init option 2 picker
            if (!isOption1Empty) {
                // The second wheel is first filled from the current option1Index, which is 0 on
                // the first call.
                if (optionArrays[option1Index].length > 0) {
                    mOption2Picker.setMaxValue(optionArrays[option1Index].length - 1);
                    mOption2Picker.setDisplayedValues(optionArrays[option1Index]);
                }
                mOption2Picker.setWrapSelectorWheel(false);
                mOption2Picker.setOnValueChangedListener((picker, oldVal, newVal) -> {
                    option2Index = newVal;
                    listener.onPickerSelect(option1Index, option2Index);
                });
            } else {
                // If no option has any sub-entry, only the first wheel is shown.
                mOption2Picker.setVisibility(View.GONE);
            }
        }
        // Each click toggles the picker area and sets the trailing icon's selected state to match.
        mWholeLayout.setOnClickListener(v -> {
            if (mPickerExpandalbleLayout.isExpanded()) {
                mNextIcon.setSelected(false);
                mPickerExpandalbleLayout.collapse();
            } else {
                mPickerExpandalbleLayout.expand();
                mNextIcon.setSelected(true);
            }

        });
    }

    /**
     * Sets up the date picker. mCurrentDate must be non-null because it is read unconditionally;
     * mMinDate and mMaxDate are optional bounds.
     */
    public void setDataPickerData(Calendar mMinDate, Calendar mMaxDate, Calendar mCurrentDate, OnDatePickerSelectListener listener) {

        mItemViewType = DATE_PICKER;
        mDatePicker.setVisibility(View.VISIBLE);
        // The lambda below captures this format, so the content text keeps the yyyy/MM/dd form
        // after each change.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        mContent.setText(format.format(mCurrentDate.getTime()));
        if (mMinDate != null) {
            mDatePicker.setMinDate(mMinDate.getTime().getTime());
        }
        if (mMaxDate != null) {
            mDatePicker.setMaxDate(mMaxDate.getTime().getTime());
        }
        // Calendar.MONTH is zero-based, as DatePicker.init expects, so the values pass straight
        // through.
        mDatePicker.init(mCurrentDate.get(Calendar.YEAR),
                mCurrentDate.get(Calendar.MONTH),
                mCurrentDate.get(Calendar.DATE),
                (view, year, monthOfYear, dayOfMonth) -> {
                    Calendar myCalendar = Calendar.getInstance();
                    // Hours, minutes and seconds are zeroed because only the date part is
                    // formatted.
                    myCalendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
                    mContent.setText(format.format(myCalendar.getTime()));
                    // The content text updates even when no listener is given.
                    if (listener != null)
                        listener.onDatePickerChange(year, monthOfYear, dayOfMonth);
                });
        // Unlike the option picker, this toggle leaves the trailing icon's state alone.
        mWholeLayout.setOnClickListener(view -> {
            if (mPickerExpandalbleLayout.isExpanded()) {
                mPickerExpandalbleLayout.collapse();
            } else {
                mPickerExpandalbleLayout.expand();
            }
        });
    }

    /**
     * Adds one icon per option to mViewModeContainer, in list order. defaultModeOption must be
     * non-null, since its id is compared for every item.
     */
    public void setViewMode(List<SearchOption> viewModeOptionsList, SearchOption defaultModeOption, OnSwitchClickListener listener) {
        mItemViewType = VIEW_MODE;
        setNextIconVisibility(false);
        ListStream.of(viewModeOptionsList).forEachIndexed((index, item) -> {
            // Every icon is a square of viewModeIconSize with viewModeIconMargin of space on its
            // right.
            int iconSize = mContext.getResources().getDimensionPixelSize(R.dimen.viewModeIconSize);
            int iconMargin = mContent.getResources().getDimensionPixelSize(R.dimen.viewModeIconMargin);
            LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(iconSize, iconSize);
            mLayoutParams.setMargins(0, 0, iconMargin, 0);
            ImageView mIcon = new ImageView(mContext);
            mIcon.setLayoutParams(mLayoutParams);
            mViewModeMap.put(item.getOption_id(), mIcon);
            mViewModeContainer.addView(mIcon);
            StateListDrawable stateListDrawable = new StateListDrawable();
            // The selected state must be added before the empty state set, because a
            // StateListDrawable uses the first matching entry and an empty set matches every
            // state.
            stateListDrawable.addState(new int[]{android.R.attr.state_selected},
                    ContextCompat.getDrawable(mContext, viewModeOptionsList.get(index).getImage().getSelectedResId(mContext)));
            stateListDrawable.addState(new int[]{},
                    ContextCompat.getDrawable(mContext, viewModeOptionsList.get(index).getImage().getNormalResId(mContext)));
            mIcon.setImageDrawable(stateListDrawable);
            // A click moves the highlight by option id, but the listener gets the icon's list
            // position.
            mIcon.setOnClickListener(v -> {
                setViewModeSelection(item.getOption_id());
                if (listener != null) {
                    listener.onClick(index);
                }
            });
            // The icon whose id equals the default option's id starts highlighted and becomes the
            // tracked selection.
            if (item.getOption_id() == defaultModeOption.getOption_id()) {
                mIcon.setSelected(true);
                mViewModeSelectedId = item.getOption_id();
            }
        });
    }

    /**
     * Clears the previously highlighted icon and then highlights the new one. An id with no icon
     * leaves nothing highlighted, but it is still stored as the current selection.
     */
    public void setViewModeSelection(int optionId) {
        ImageView preIcon = mViewModeMap.get(mViewModeSelectedId);
        if (preIcon != null)
            preIcon.setSelected(false);
        mViewModeSelectedId = optionId;
        ImageView mIcon = mViewModeMap.get(optionId);
        if (mIcon != null)
            mIcon.setSelected(true);
    }

    /**
     * This kind only routes the row's click to the caller.
     */
    public void setSingleSelection(View.OnClickListener listener) {
        mItemViewType = SINGLE_SELECTION;
        setOnClickListener(listener);
    }

    /**
     * Builds the SearchOptionDrawer with the title and four localized labels from AppConfig string
     * keys, in the order cancel, ok, deselect all, select all. It then marks the given selection
     * in the drawer by option id.
     */
    public void setMultipleSelection(String title, List<SearchOption> allOptionList, List<SearchOption> selectedOptionList, SearchOptionDrawer.SearchOptionDrawerButtonClickListener listener) {
        mItemViewType = MULTIPLE_SELECTION;
        mSearchOptionDrawer = new SearchOptionDrawer(mContext
                , title
                , mContext.getString(AppConfig.getInstance().getStringResId("g_cancel"))
                , mContext.getString(AppConfig.getInstance().getStringResId("g_ok"))
                , mContext.getString(AppConfig.getInstance().getStringResId("g_deselectall"))
                , mContext.getString(AppConfig.getInstance().getStringResId("g_selectall")))
                .setOptionInfoList(allOptionList, selectedOptionList)
                .setSearchOptionDrawerButtonClickListener(listener);
        mSearchOptionDrawer.select(ListStream.of(selectedOptionList)
                .map(SearchOption::getOption_id)
                .toList());
    }

    /**
     * Has no effect unless setMultipleSelection has already created the drawer.
     */
    public void setOptionDrawerButtonWatcher(SearchOptionDrawer.SearchOptionDrawerButtonWatcher watcher) {
        if (mSearchOptionDrawer != null) {
            mSearchOptionDrawer.setButtonWatcher(watcher);
        }
    }

    /**
     * Returns null until setMultipleSelection has run.
     */
    public SearchOptionDrawer getSearchOptionDrawer() {
        return mSearchOptionDrawer;
    }

    /**
     * Receives the first- and second-wheel indices, both zero-based.
     */
    public interface OnPickerSelectListener {
        void onPickerSelect(int option1Index, int option2Index);
    }

    public interface OnSwitchClickListener {
        /**
         * index is the icon's position in the list given to setViewMode.
         */
        void onClick(int index);
    }

    public interface OnDatePickerSelectListener {
        /**
         * monthOfYear is zero-based, as in Calendar.
         */
        void onDatePickerChange(int year, int monthOfYear, int dayOfMonth);
    }
}
