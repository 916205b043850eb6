/*
 * A form field that shows a hideable panel of selectable search options. The panel has a header
 * with a title and left and right buttons, plus select-all and deselect-all buttons.
 * setOptionInfoList builds one item per option, marks the preselected ones and sets up the bulk
 * buttons. Item toggles and the bulk buttons keep mSelectedIdList in step with the items and
 * notify an optional watcher. show() snapshots the selection: the right button keeps the current
 * selection and hands it to the listener, while the left button restores the snapshot. Neither
 * header button responds until setSearchOptionDrawerButtonClickListener is called.
 */
package com.ixvovo.mmrmbase.widget;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import android.util.SparseArray;

import com.ixvovo.mmrmbase.formitem.SearchOptionDrawerItem;
import com.ixvovo.mmrmbase.model.local.SearchOption;
import com.ixvovo.wmaformview.FormView;

import java.util.ArrayList;
import java.util.List;

import app.adapter.FormField;

import app.form.FormAdapter;

import stream.IntRange;
import stream.ListStream;

public class SearchOptionDrawer extends FormField {

    protected LinearLayout mSearchOptionDrawerRootLayout;
    protected RelativeLayout mSearchDrawerOptionTitleLayout;
    protected RelativeLayout mBtnMultiselectLayout;
    protected TextView mBtnLeft;
    protected TextView mTvTitle;
    protected TextView mBtnRight;
    protected TextView mBtnDeselectAll;
    protected TextView mBtnSelectAll;
    protected FormView mFormView;

    private SearchOptionDrawerButtonWatcher mButtonWatcher;
    /**
     * Maps each option id to its item; handleSelect only records ids that are present here.
     */
    private SparseArray<SearchOptionDrawerItem> mItemMap = new SparseArray<>();
    private List<SearchOption> mOptionInfoList;
    private List<Integer> tempSelectedIds = new ArrayList<>(); //暫存上次選擇項目，選取項目時使用，按確定清空，按取消還原
    /**
     * The live selection: getSelectedIds and onPositiveClick hand out this same list object, so
     * holders see its later changes.
     */
    private List<Integer> mSelectedIdList = new ArrayList<>();
    private FormAdapter mAdapter;
    private Context mContext;

    /**
     * defineView must run first, because every styling step below writes to the views it looks up;
     * the drawer then ends hidden.
     */
    public SearchOptionDrawer(Context context, String title, String leftBtnTitle, String rightBtnTitle, String deselect, String selectAll) {
        super(context);
        mContext = context;
        defineView();
        mAdapter = new FormAdapter();
        // The root color comes straight from AppConfig.getColor, while the header colors are
        // resource ids resolved through ContextCompat.
        mSearchOptionDrawerRootLayout.setBackgroundColor(AppConfig.getInstance().getColor("common_filter_background_background"));
        mSearchDrawerOptionTitleLayout.setBackgroundColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorRes("common_filter_header_background")));
        //Title
        mTvTitle.setText(title);
        mTvTitle.setTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorRes("common_filter_header_title_text")));
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.titleTextSize));
        //Left Button
        mBtnLeft.setText(leftBtnTitle);
        mBtnLeft.setTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorRes("common_filter_header_btn_text")));
        mBtnLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.buttonTextSize));
        //Right Button
        mBtnRight.setText(rightBtnTitle);
        mBtnRight.setTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorRes("common_filter_header_btn_text")));
        mBtnRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.buttonTextSize));
        //Deselect All
        mBtnDeselectAll.setText(deselect);
        mBtnDeselectAll.setTextColor(AppConfig.getInstance().getColor("common_filter_btn_btn_text"));
        //SelectAll
        mBtnSelectAll.setText(selectAll);
        mBtnSelectAll.setTextColor(AppConfig.getInstance().getColor("common_filter_btn_btn_text"));

        // The bulk buttons are wired here, but the header buttons are wired only in
        // setSearchOptionDrawerButtonClickListener.
        mBtnSelectAll.setOnClickListener(v ->selectAll());
        mBtnDeselectAll.setOnClickListener(v -> {
            deselectAll();
        });
        //default
        hide();
    }

    /**
     * Adds one item per option to both mAdapter and mItemMap; nothing here clears earlier items or
     * ids.
     */
    private void createSelectItem(List<SearchOption> optionList, List<SearchOption> selectedOptions) {
        ListStream.of(optionList)
                .forEach((optionInfo) -> {
                    SearchOptionDrawerItem optionFormItem = new SearchOptionDrawerItem(mContext, optionInfo.getOption_id(), optionInfo.getOption_title());
                    // With an empty image name the item gets no icon; otherwise a local drawable
                    // is used when the name resolves to a nonzero resource id, and the name is
                    // loaded as a URL when it does not.
                    if(!TextUtils.isEmpty(optionInfo.getImage().getNormal())) {
                        if(optionInfo.getImage().getNormalResId(mContext) != 0) {
                            optionFormItem.setIconDrawable(optionInfo.getImage().getNormalResId(mContext));
                        }else {
                            optionFormItem.setIconImageUrl(optionInfo.getImage().getNormal());
                        }
                    }
                    // The watcher hears only selections, not deselections; the list is updated
                    // before the buttons are recomputed from its size.
                    optionFormItem.setOnSelectListener((id, isSelect) -> {
                        if (isSelect && mButtonWatcher != null) {
                            mButtonWatcher.onOptionSelect(id);
                        }
                        handleSelect(id, isSelect);
                        updateBtnMultiSelectLayout();
                    });
                    // findFirst stops at the first option with a matching id, so each preselected
                    // item adds its id once even if selectedOptions repeats it.
                    ListStream.of(selectedOptions)
                            .filter((tmpOption) -> tmpOption.getOption_id() == optionFormItem.getId())
                            .findFirst()
                            .ifPresent((tmpOption) -> {
                                optionFormItem.setIsSelected(true);
                                mSelectedIdList.add(optionFormItem.getId());
                            });
                    mItemMap.put(optionInfo.getOption_id(), optionFormItem);
                    mAdapter.addItem(optionFormItem);
                });
    }

    /**
     * Each id must exist in the search_option_drawer layout with the view type it is cast to.
     */
    private void defineView() {
        mSearchOptionDrawerRootLayout = ((LinearLayout) getView().findViewById(R.id.searchOptionDrawerRootLayout));
        mSearchDrawerOptionTitleLayout = ((RelativeLayout) getView().findViewById(R.id.searchDrawerOptionTitleLayout));
        mBtnLeft = ((TextView) getView().findViewById(R.id.btnLeft));
        mTvTitle = ((TextView) getView().findViewById(R.id.tvTitle));
        mBtnRight = ((TextView) getView().findViewById(R.id.btnRight));
        mBtnDeselectAll = ((TextView) getView().findViewById(R.id.btnDeselectAll));
        mBtnSelectAll = ((TextView) getView().findViewById(R.id.btnSelectAll));
        mBtnMultiselectLayout = ((RelativeLayout) getView().findViewById(R.id.btnMultiselectLayout));
        mFormView = ((FormView) getView().findViewById(R.id.formView));
    }

    /**
     * Sets the button visibility directly rather than through updateBtnMultiSelectLayout, then
     * empties the list and unmarks every adapter item.
     */
    private void deselectAll() {
        if (mButtonWatcher != null) {
            mButtonWatcher.onDeselectAll();
        }
        showBtnSelectAll(true);
        showBtnDeselectAll(false);
        mSelectedIdList.clear();
        IntRange.range(0, mAdapter.getItemCount()).forEach((index) -> {
            SearchOptionDrawerItem item = (SearchOptionDrawerItem) mAdapter.getItem(index);
            item.setIsSelected(false);
        });
    }

    /**
     * Adds the id only for a known item; removal needs no lookup.
     */
    private void handleSelect(Integer id, boolean isSelected) {
        if (isSelected) {
            SearchOptionDrawerItem item = mItemMap.get(id);
            if (item != null) {
                mSelectedIdList.add(id);
            }
        } else {
            // id is an Integer, so List.remove(Object) runs: for id 3 it removes the first value
            // 3, not the entry at index 3.
            mSelectedIdList.remove(id);
        }
    }

    /**
     * Clearing first leaves exactly one id per adapter item, in adapter order.
     */
    private void selectAll() {
        if (mButtonWatcher != null) {
            mButtonWatcher.onSelectAllClick();
        }
        mSelectedIdList.clear();
        IntRange.range(0, mAdapter.getItemCount()).forEach((index) -> {
            SearchOptionDrawerItem item = (SearchOptionDrawerItem) mAdapter.getItem(index);
            item.setIsSelected(true);
            mSelectedIdList.add(item.getId());
        });
        updateBtnMultiSelectLayout();
    }

    /**
     * Reads mOptionInfoList.size(), so setOptionInfoList must have run first. With 5 options and 5
     * selected: select-all hidden, deselect-all shown; 2 selected: both shown; 0 selected:
     * select-all shown, deselect-all hidden.
     */
    private void updateBtnMultiSelectLayout() {
        boolean showDeselectAll;
        if (mOptionInfoList.size() == mSelectedIdList.size()) {
            showDeselectAll = true;
            showBtnSelectAll(false);
        } else {
            showDeselectAll = true;
            showBtnSelectAll(showDeselectAll);
            showDeselectAll = mSelectedIdList.size() != 0;
        }
        showBtnDeselectAll(showDeselectAll);
    }

    /**
     * This field reports no validation error.
     */
    @Override
    public String getErrorMsg() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.search_option_drawer;
    }

    /**
     * Returns the list given to setOptionInfoList, or null before that call.
     */
    public List<SearchOption> getOptionInfoList() {
        return mOptionInfoList;
    }

    public List<Integer> getSelectedIds() {
        return mSelectedIdList;
    }

    public void hide() {
        getView().setVisibility(View.GONE);
    }

    /**
     * Marks the items whose id is in the given list and unmarks the rest; mSelectedIdList is not
     * changed here, so the buttons reflect its current size.
     */
    public void select(List<Integer> selectedIdList){
        IntRange.range(0, mAdapter.getItemCount()).forEach((index) -> {
            SearchOptionDrawerItem item = (SearchOptionDrawerItem) mAdapter.getItem(index);
            item.setIsSelected(false);
            for (Integer id : selectedIdList) {
                if (id.equals(item.getId())) {
                    item.setIsSelected(true);
                    break;
                }
            }
        });
        updateBtnMultiSelectLayout();
    }

    public void setButtonWatcher(SearchOptionDrawerButtonWatcher mButtonWatcher) {
        this.mButtonWatcher = mButtonWatcher;
    }

    /**
     * The list is stored before the items are built because updateBtnMultiSelectLayout reads its
     * size; the method returns this for chaining.
     */
    public SearchOptionDrawer setOptionInfoList(List<SearchOption> optionList, List<SearchOption> selectedOptions) {
        mOptionInfoList = optionList;
        createSelectItem(optionList, selectedOptions);
        mFormView.setAdapter(mAdapter);
        updateBtnMultiSelectLayout();
        return this;
    }

    public SearchOptionDrawer setSearchOptionDrawerButtonClickListener(SearchOptionDrawerButtonClickListener listener){
        // Confirm: drops the snapshot and passes the live selection list.
        mBtnRight.setOnClickListener(v -> {
            hide();
            tempSelectedIds.clear();
            listener.onPositiveClick(mSelectedIdList);
        });
        // Cancel: restores the selection saved by show(), then select() makes every item's mark
        // match it again before the listener runs.
        mBtnLeft.setOnClickListener(v -> {
            hide();
            mSelectedIdList.clear();
            mSelectedIdList.addAll(tempSelectedIds);
            tempSelectedIds.clear();
            select(mSelectedIdList);
            listener.onNegativeClick();
        });
        return this;
    }

    public void show() {
        getView().setVisibility(View.VISIBLE);
        // Replaces any earlier snapshot, so calling show() twice without a button press in between
        // keeps each id only once.
        tempSelectedIds.clear();
        tempSelectedIds.addAll(mSelectedIdList);
    }

    public void showBtnDeselectAll(boolean show) {
        mBtnDeselectAll.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showBtnSelectAll(boolean show) {
        mBtnSelectAll.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * onPositiveClick receives the drawer's own selection list.
     */
    public interface SearchOptionDrawerButtonClickListener {
        void onNegativeClick();
        void onPositiveClick(List<Integer> selectedIds);
    }

    /**
     * onOptionSelect fires only when an item becomes selected.
     */
    public interface SearchOptionDrawerButtonWatcher {
        void onDeselectAll();
        void onOptionSelect(int id);
        void onSelectAllClick();
    }
}
