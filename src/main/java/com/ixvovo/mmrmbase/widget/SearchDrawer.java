/*
 * Builds an end-side search filter drawer that wraps the activity's content view in a DrawerLayout
 * and shows one form row per item of a SearchModel. Callers call setData, and optionally
 * setDataFormatPattern, a listener and setViewMode, then build. Each row's handlers write the
 * user's choices into the shared mResultData JSON, keyed by the item's search key or an option's
 * request key. The header buttons close the drawer and report either a cancel or the JSON plus the
 * chosen view mode. Two flags track nested option panels, so header buttons stay silent while a
 * panel is up and a panel opened alone reports only its own key.
 */
package com.ixvovo.mmrmbase.widget;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvovo.mmrmbase.formitem.SearchDrawerItem;
import com.ixvovo.mmrmbase.helper.BaseModuleEventHelper;
import com.ixvovo.mmrmbase.model.local.SearchItemBean;
import com.ixvovo.mmrmbase.model.local.SearchModel;
import com.ixvovo.mmrmbase.model.local.SearchOption;
import com.ixvovo.wmaformview.FormView;

import app.format.FormatUtils;
import ui.dialog.PromptDialog;
import app.form.FormAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import stream.ListStream;

public class SearchDrawer
{

	/**
	 * The end-gravity drawer panel; it holds the form and, layered above it, every option panel
	 * added by build.
	 */
	private RelativeLayout drawerView;
	/**
	 * The activity's original first content child, moved into the drawer layout as its main
	 * content.
	 */
	private View contentView;
	private Context mContext;
	/**
	 * The android.R.id.content frame; it is still null during the constructor's first inflate, so
	 * that inflate gets no parent.
	 */
	private ViewGroup mRootView;
	private DrawerLayout mDrawerLayout;
	private PromptDialog mDrawerTitleItem;
	private FormView mItemFormView;
	private FormAdapter mItemAdapter;
	/**
	 * Rows in model order; openOptionDrawer depends on a row's index equalling its item's index in
	 * the model, which initItem keeps by adding exactly one row per item.
	 */
	private List<SearchDrawerItem> mItemViewList = new ArrayList<>();

	private SearchModel mSearchModel;
	/**
	 * Accumulated request values sent on OK; clearData does not reset it, so keys written by
	 * earlier rows remain.
	 */
	private JsonObject mResultData = new JsonObject();
	/**
	 * View mode reported on OK; seeded from the model's selected option in setViewModeItem and
	 * updated by that row's callback.
	 */
	private int mViewModeId;

	private SearchDrawer.SearchDrawerButtonClickListener mClickListener;
	/**
	 * True while a multiple-selection panel opened from its row is showing; header button clicks
	 * then skip the listener.
	 */
	private boolean mIsSearchOptionDrawerVisible;

	/**
	 * True only while a panel was opened on its own through openOptionDrawer; its OK then sends
	 * just that item's key and closes the drawer.
	 */
	private boolean mIsOnlySearchOptionDrawer;
	private int mSearchOptionDrawerItemId;

	/**
	 * SimpleDateFormat pattern for date rows; empty or invalid patterns fall back to
	 * FormatUtils.createDateFormat.
	 */
	private String mDataFormatPattern;


	public interface SearchDrawerButtonClickListener
	{
		void onItemClick(SearchItemBean searchItemBean);

		void onViewModeChange(int viewModeId);

		void onOkClick(String json);

		void onCancelClick();
	}


	/**
	 * The context must be an Activity whose content view is already set, because initDrawerView
	 * casts it and moves its first content child.
	 */
	public SearchDrawer(Context context)
	{
		mContext = context;

		withDrawerLayout(-1);
		initDrawerView();
	}

	/**
	 * Inflates the given layout, or the default one for -1; the root must be a DrawerLayout or the
	 * cast fails. With attachToRoot false it stays detached until initDrawerView adds it.
	 */
	public SearchDrawer withDrawerLayout(int layoutResId)
	{
		mDrawerLayout = (DrawerLayout)(layoutResId != -1
				? ((Activity)mContext).getLayoutInflater().inflate(layoutResId, mRootView, false)
				: ((Activity)mContext).getLayoutInflater().inflate(R.layout.layout_drawer, mRootView, false));
		return this;
	}

	private void initDrawerView()
	{
		drawerView = new RelativeLayout(mContext);

		// A clickable, focusable panel consumes touches so they do not fall through to the content
		// beneath the open drawer.
		drawerView.setClickable(true);
		drawerView.setFocusable(true);
		DrawerLayout.LayoutParams drawerParams = new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// END gravity marks this child as the drawer that openDrawer(Gravity.END) slides in.
		drawerParams.gravity = Gravity.END;
		drawerView.setLayoutParams(drawerParams);
		drawerView.setBackgroundColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_filter_background_background")));

		mItemFormView = new FormView(mContext);
		mItemFormView.setOrientation(LinearLayout.VERTICAL);
		mItemAdapter = new FormAdapter();
		mItemFormView.setAdapter(mItemAdapter);
		drawerView.addView(mItemFormView);

		// Disable swipe to open drawer
		mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		mDrawerLayout.setFocusableInTouchMode(false);

		mRootView = (ViewGroup)((Activity)mContext).findViewById(android.R.id.content);
		contentView = mRootView.getChildAt(0);
		// The content view must leave its old parent before it can be added to the drawer layout,
		// since a view has only one parent; index 0 makes it the main content and index 1 makes
		// the panel the drawer.
		mRootView.removeView(contentView);
		mRootView.addView(mDrawerLayout);
		mDrawerLayout.addView(contentView, 0);
		mDrawerLayout.addView(drawerView, 1);
	}

	public SearchDrawer addDrawerListener(DrawerLayout.DrawerListener drawerListener)
	{
		// A null listener or a missing layout is ignored, so chaining still works.
		if (drawerListener != null && mDrawerLayout != null)
		{
			mDrawerLayout.addDrawerListener(drawerListener);
		}
		return this;
	}

	public void openDrawer()
	{
		// Clears the only-option flag, so a normal open reports the full JSON on OK.
		mIsOnlySearchOptionDrawer = false;
		openDrawerFromEnd();
	}

	/**
	 * Needs build to have run; it finds the item by id, uses its index to get the row, and acts
	 * only on rows of view type 2. With no match, or another type, nothing happens.
	 */
	public void openOptionDrawer(int searchOptionDrawerItemId)
	{
		ListStream.of(mSearchModel.getItems())
				.findIndexed((position, item) -> item.getItem_id() == searchOptionDrawerItemId)
				.ifPresent(searchItem ->
				{
					int itemPosition = searchItem.getIndex();
					SearchDrawerItem searchDrawerItem = mItemViewList.get(itemPosition);
					if (searchDrawerItem.getItemViewType() == 2)
					{
						mIsOnlySearchOptionDrawer = true;
						mSearchOptionDrawerItemId = searchOptionDrawerItemId;
						searchDrawerItem.getSearchOptionDrawer().show();
						openDrawer();
						// openDrawer resets the flag to false, so it is set again after opening.
						mIsOnlySearchOptionDrawer = true;
					}
				});
	}

	public void closeDrawer()
	{
		closeDrawerFromEnd();
	}

	private void openDrawerFromEnd()
	{
		// The open-state check keeps repeated calls from reopening the drawer; closeDrawerFromEnd
		// mirrors it.
		if (mDrawerLayout != null && !mDrawerLayout.isDrawerOpen(Gravity.END))
			mDrawerLayout.openDrawer(Gravity.END);
	}

	private void closeDrawerFromEnd()
	{
		if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(Gravity.END))
			mDrawerLayout.closeDrawer(Gravity.END);
	}

	public SearchDrawer build()
	{
		// setData must be called first, since the header reads its titles from mSearchModel.
		mDrawerTitleItem = new PromptDialog(mContext, mSearchModel.getTitle(mContext), mSearchModel.getCancelButtonTitle(mContext), mSearchModel.getOkButtonTitle(mContext));
		mDrawerTitleItem.setBackgroundColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_filter_header_background")));
		mDrawerTitleItem.setTitleTextSize(R.dimen.headerTitleTextSize);
		mDrawerTitleItem.setTitleTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_filter_header_title_text")));
		mDrawerTitleItem.setPositiveTextSize(R.dimen.itemTextSize);
		mDrawerTitleItem.setPositiveTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_filter_header_btn_text")));
		mDrawerTitleItem.setNegativeTextSize(R.dimen.itemTextSize);
		mDrawerTitleItem.setNegativeTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_filter_header_btn_text")));
		// The positive button closes the drawer and reports a cancel, unless an option panel is
		// showing.
		mDrawerTitleItem.setPositiveClickListener(v ->
		{
			closeDrawer();
			if (mClickListener != null && !mIsSearchOptionDrawerVisible)
				mClickListener.onCancelClick();
		});
		// The negative button sends the accumulated JSON, then the view mode picked in the
		// view-mode row.
		mDrawerTitleItem.setNegativeClickListener(v ->
		{
			closeDrawer();
			if (mClickListener != null && !mIsSearchOptionDrawerVisible)
			{
				mClickListener.onOkClick(mResultData.toString());
				mClickListener.onViewModeChange(mViewModeId);
			}
		});
		// The header goes first at index 0, and the rows follow in list order.
		mItemAdapter.insertItem(0, mDrawerTitleItem);

		initItem();
		for (SearchDrawerItem itemView : mItemViewList)
		{
			if (itemView.getItemViewType() == 2)
			{
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				// Added after the form, so RelativeLayout draws each option panel above it,
				// filling the whole drawer.
				drawerView.addView(itemView.getSearchOptionDrawer().getView(), params);
			}
			mItemAdapter.addItem(itemView);
		}
		mItemAdapter.refresh();

		return this;
	}

	private void initItem()
	{
		// The item id picks each row's behaviour: 1–3 multiple selection titled with the model
		// title, 4 a tap that closes the drawer and reports the item, 5 a picker, 6, 8 and 9 a
		// date picker, 7 the view mode. Other ids get a plain row. Every item still adds a row,
		// keeping indexes aligned.
		ListStream.of(mSearchModel.getItems())
				.forEachIndexed((position, item) ->
				{
					SearchDrawerItem itemView = new SearchDrawerItem(mContext)
							.setBackgroundColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_filter_field_background")))
							.setTitle(item.getTitle(mContext))
							.setTitleTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_filter_field_main_text")))
							.setTitleTextSize(R.dimen.itemTextSize)
							.setContent(item.getText(mContext))
							.setContentTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_filter_field_second_text")))
							.setContentTextSize(R.dimen.itemTextSize);
					switch (item.getItem_id())
					{
						case 1:
						case 2:
						case 3:
							setMultipleSelectionItem(mSearchModel.getTitle(mContext), itemView, item);
							break;
						case 4:
							itemView.setSingleSelection(v ->
							{
								closeDrawer();
								BaseModuleEventHelper.getInstance().searchDrawerClickItem(mContext, item);
								if (mClickListener != null)
									mClickListener.onItemClick(item);
							});
							break;
						case 5:
							setPickerItem(itemView, item);
							break;
						case 6:
						case 8:
						case 9:
							setDatePickerItem(itemView, item);
							break;
						case 7:
							setViewModeItem(itemView, item);
							break;
						default:
							break;
					}
					addDrawerItem(itemView);
				});
	}

	/**
	 * The adapter reads this list only in build, so rows added later are not shown until the next
	 * build.
	 */
	public SearchDrawer addDrawerItem(SearchDrawerItem itemView)
	{
		mItemViewList.add(itemView);
		return this;
	}

	public SearchDrawer clearData()
	{
		// Option panels were added straight to drawerView, so each must be removed here. The row
		// list and the adapter, header included, are then emptied so setData and build can start
		// again.
		ListStream.of(mItemViewList)
				.forEach(item ->
				{
					if (item.getItemViewType() == 2)
					{
						drawerView.removeView(item.getSearchOptionDrawer().getView());
					}
				});
		mItemViewList.clear();
		mItemAdapter.clearItems();
		return this;
	}

	public SearchDrawer setData(SearchModel searchModel)
	{
		mSearchModel = searchModel;
		return this;
	}

	public SearchDrawer setDataFormatPattern(String pattern)
	{
		mDataFormatPattern = pattern;
		return this;
	}

	public SearchDrawer setViewMode(int viewModeId)
	{
		// Before build there are no rows, so only the id is stored, and setViewModeItem then
		// replaces it with the model's selected option.
		mViewModeId = viewModeId;

		ListStream.of(mItemViewList)
				.filter(item -> item.getItemViewType() == 5)
				.findFirst()
				.ifPresent(item -> item.setViewModeSelection(viewModeId));

		return this;
	}

	public SearchDrawer setDrawerButtonClickListener(SearchDrawer.SearchDrawerButtonClickListener clickListener)
	{
		mClickListener = clickListener;
		return this;
	}

	private void setDatePickerItem(SearchDrawerItem item, SearchItemBean searchItemBean)
	{
		String today = "";
		if (!TextUtils.isEmpty(mDataFormatPattern))
		{
			try
			{
				// An invalid pattern makes SimpleDateFormat throw, and the catch falls back to the
				// locale format.
				today = new SimpleDateFormat(mDataFormatPattern).format(searchItemBean.getDate().getCalendar().getTime());
			}
			catch (Exception e)
			{
				today = FormatUtils.createDateFormat(mContext).format(searchItemBean.getDate().getCalendar().getTime());
			}
		}
		else
		{
			today = FormatUtils.createDateFormat(mContext).format(searchItemBean.getDate().getCalendar().getTime());
		}
		// The default date goes into the result up front, so OK sends a value even if the picker
		// is never opened.
		mResultData.addProperty(searchItemBean.getSearch_key(), today);
		Calendar minCalendar = null;
		Calendar maxCalendar = null;
		// Missing bounds are passed to the picker as null.
		if (searchItemBean.getMin_date() != null)
			minCalendar = searchItemBean.getMin_date().getCalendar();
		if (searchItemBean.getMax_date() != null)
			maxCalendar = searchItemBean.getMax_date().getCalendar();
		item.setDataPickerData(minCalendar,
				maxCalendar,
				searchItemBean.getDate().getCalendar(),
				(year, month, dayOfMonth) -> {
					Calendar calendar = Calendar.getInstance();
					// Item 9 selects the end of the chosen day
					if (searchItemBean.getItem_id() == 9)
					{
						calendar.set(year, month, dayOfMonth, 23, 59, 59);
					}
					else
					{
						// Items 6 and 8 store the start of the chosen day, 00:00:00, while item 9
						// stores 23:59:59.
						calendar.set(year, month, dayOfMonth, 0, 0, 0);
					}
					String date = "";
					if (!TextUtils.isEmpty(mDataFormatPattern))
					{
						try
						{
							date = new SimpleDateFormat(mDataFormatPattern).format(calendar.getTime());
						}
						catch (Exception e)
						{
							date = FormatUtils.createDateFormat(mContext).format(calendar.getTime());
						}
					}
					else
					{
						date = FormatUtils.createDateFormat(mContext).format(calendar.getTime());
					}
					mResultData.addProperty(searchItemBean.getSearch_key(), date);
				});
		item.setExpandableLayoutUpdateListener((view, state) -> {
			// A click event is logged only when the expandable row reports state 3.
			if (state == 3)
				BaseModuleEventHelper.getInstance().searchDrawerClickItem(mContext, searchItemBean);
		});
	}

	private void setMultipleSelectionItem(String title, SearchDrawerItem item, SearchItemBean searchItemBean)
	{
		String defaultContent = searchItemBean.getText(mContext);
		List<SearchOption> selectedOptions = searchItemBean.getSelected_options();
		// With nothing preselected, the row keeps its default text and the result gets no entry
		// for this item.
		if (!selectedOptions.isEmpty())
		{
			// A partial preselection shows a badge with the count instead of text; a full
			// selection keeps the text. For example, 2 of 5 options shows badge 2.
			if (selectedOptions.size() != searchItemBean.getOptions().size())
			{
				item.setBadgeVisibility(true);
				item.setBadgeNumber(selectedOptions.size());
				item.setContent("");
			}

			// Options with a request key are grouped and written under that key, and those without
			// go under the item's search key. For example, A and B with key x and C with none give
			// x:[A,B] and search_key:[C].
			ListStream.of(selectedOptions)
					.filter(option -> !TextUtils.isEmpty(option.getOption_request_key()))
					.groupBy(SearchOption::getOption_request_key)
					.forEach(entry -> setMultipleSelectionResultData(entry.getValue(), entry.getKey()));
			setMultipleSelectionResultData(
					ListStream.of(selectedOptions)
							.filter(option -> TextUtils.isEmpty(option.getOption_request_key()))
							.toList(),
					searchItemBean.getSearch_key());
		}
		item.setOnClickListener(v -> {
			BaseModuleEventHelper.getInstance().searchDrawerClickItem(mContext, searchItemBean);
			// Setting the flag before showing the panel keeps header clicks from firing the
			// listener while the panel covers the list.
			mIsSearchOptionDrawerVisible = true;
			item.getSearchOptionDrawer().show();
		});
		item.setMultipleSelection(title,
				searchItemBean.getOptions(),
				searchItemBean.getSelected_options(),
				new SearchOptionDrawer.SearchOptionDrawerButtonClickListener()
				{
					@Override
					public void onPositiveClick(List<Integer> selectedItemIds)
					{
						if (selectedItemIds.size() == searchItemBean.getOptions().size())
						{
							item.setBadgeVisibility(false);
							item.setContent(defaultContent);
						}
						else
						{
							item.setBadgeVisibility(true);
							item.setBadgeNumber(selectedItemIds.size());
							item.setContent("");
						}
						mIsSearchOptionDrawerVisible = false;
						// The search key and every request key of this item's options are removed
						// before rewriting, so deselected options leave no stale values. An empty
						// selection therefore leaves none of these keys.
						mResultData.remove(searchItemBean.getSearch_key());
						ListStream.of(searchItemBean.getOptions())
								.map(SearchOption::getOption_request_key)
								.distinct()
								.forEach(requestKey -> {
									mResultData.remove(requestKey);
								});

						// Every selected id is expected to match an option id, because each lookup
						// takes the first match directly.
						ListStream.of(selectedItemIds)
								.map(id -> ListStream.of(searchItemBean.getOptions())
										.filter(option -> option.getOption_id() == id)
										.findFirst()
										.get())
								.filter(option -> !TextUtils.isEmpty(option.getOption_request_key()))
								.groupBy(SearchOption::getOption_request_key)
								.forEach(entry -> setMultipleSelectionResultData(entry.getValue(), entry.getKey()));
						List<SearchOption> options = ListStream.of(selectedItemIds)
								.map(id -> ListStream.of(searchItemBean.getOptions())
										.filter(option -> option.getOption_id() == id)
										.findFirst()
										.get())
								.filter(option -> TextUtils.isEmpty(option.getOption_request_key()))
								.toList();
						setMultipleSelectionResultData(options, searchItemBean.getSearch_key());

						if (mIsOnlySearchOptionDrawer)
						{
							JsonObject object = new JsonObject();
							// Only the search-key entry is sent. If no keyless option was picked,
							// get returns null and Gson stores JsonNull. The listener is expected
							// to be set.
							object.add(searchItemBean.getSearch_key(), mResultData.get(searchItemBean.getSearch_key()));
							mClickListener.onOkClick(new Gson().toJson(object));
							closeDrawer();
						}
					}

					@Override
					public void onNegativeClick()
					{
						mIsSearchOptionDrawerVisible = false;
						// A panel opened alone closes the whole drawer on cancel; otherwise the
						// user returns to the item list.
						if (mIsOnlySearchOptionDrawer)
						{
							closeDrawer();
							return;
						}
					}
				});

		// These callbacks only log events; the result changes only on the panel's positive click.
		item.setOptionDrawerButtonWatcher(new SearchOptionDrawer.SearchOptionDrawerButtonWatcher()
		{
			@Override
			public void onSelectAllClick()
			{
				BaseModuleEventHelper.getInstance().searchDrawerSelectAllOptions(mContext, searchItemBean);
			}

			@Override
			public void onDeselectAll()
			{
				BaseModuleEventHelper.getInstance().searchDrawerDeselectAllOptions(mContext, searchItemBean);
			}

			@Override
			public void onOptionSelect(int optionId)
			{
				// An id matching no option logs nothing.
				ListStream.of(searchItemBean.getOptions())
						.filter(option -> option.getOption_id() == optionId)
						.findFirst()
						.ifPresent(targetOption -> BaseModuleEventHelper.getInstance().searchDrawerSelectOption(mContext, searchItemBean, targetOption));
			}
		});
	}

	private void setMultipleSelectionResultData(List<SearchOption> targetOptions, String rootKey)
	{
		// An empty list writes nothing, so the key stays absent. A non-empty list replaces
		// whatever the key held.
		if (!targetOptions.isEmpty())
		{
			List<String> optionKeys;
			List<Integer> optionIds;
			JsonElement elements;
			// Option type 1 is sent by id, any other type by key
			if (targetOptions.get(0).getOption_type() == 1)
			{
				optionIds = ListStream.of(targetOptions)
						.map(SearchOption::getOption_id)
						.toList();
				elements = new JsonParser().parse(new Gson().toJson(optionIds));
				mResultData.add(rootKey, elements);
			}
			else
			{
				optionKeys = ListStream.of(targetOptions)
						.map(SearchOption::getOption_key)
						.toList();
				elements = new JsonParser().parse(new Gson().toJson(optionKeys));
				mResultData.add(rootKey, elements);
			}
		}
	}

	private void setPickerItem(SearchDrawerItem item, SearchItemBean searchItemBean)
	{
		String title = searchItemBean.getText(mContext);
		item.setNextIconDrawable(AppConfig.getInstance().getDrawable("btn_listcore_indicatorright_std_n"));
		List<String> options = ListStream.of(searchItemBean.getOptions())
				.map(SearchOption::getOption_title)
				.toList();
		// Each option's sub-option titles stay at the same index as the option, giving the picker
		// its second column.
		List<List<String>> subOptions = ListStream.of(searchItemBean.getOptions())
				.map(option -> ListStream.of(option.getSub_options())
						.map(SearchOption::getOption_title)
						.toList())
				.toList();

		// Computed once: true when no option has any sub-options, and then the sub-option position
		// is ignored entirely.
		boolean isSubSelectionListEmpty = ListStream.of(subOptions)
				.flatMap(ListStream::of)
				.count() == 0;
		item.setPickerData(options, subOptions,
				(optionPosition, subOptionPosition) -> {
					SearchOption optionInfo = searchItemBean.getOptions().get(optionPosition);
					String defaultRequestKey = optionInfo.getOption_request_key();
					if (TextUtils.isEmpty(defaultRequestKey))
					{
						// A blank request key falls back to the item's search key for key-type
						// options.
						defaultRequestKey = searchItemBean.getSearch_key();
					}

					String result = "";
					if (optionInfo.getOption_type() == 1)
					{
						result += options.get(optionPosition);
						// Type-1 options always write their id under the search key, not under any
						// request key.
						mResultData.addProperty(searchItemBean.getSearch_key(), optionInfo.getOption_id());
					}
					else
					{
						String key = optionInfo.getOption_key();
						if (TextUtils.isEmpty(key))
						{
							// A key-type option with an empty key removes the entry and adds no
							// title, so the row falls back to its default text.
							mResultData.remove(defaultRequestKey);
						}
						else
						{
							result += options.get(optionPosition);
							mResultData.addProperty(defaultRequestKey, key);
						}
					}

					if (!isSubSelectionListEmpty && subOptionPosition < optionInfo.getSub_options().size())
					{
						// When any option has sub-options, an option without one at
						// subOptionPosition adds no sub-option value.
						SearchOption subOptionInfo = optionInfo.getSub_options().get(subOptionPosition);
						// Sub-option values go under the sub-option's own request key, with no
						// fallback to the search key.
						String subDefaultRequestKey = subOptionInfo.getOption_request_key();
						if (subOptionInfo.getOption_type() == 1)
						{
							result += subOptions.get(optionPosition).get(subOptionPosition);
							mResultData.addProperty(subDefaultRequestKey, subOptionInfo.getOption_id());
						}
						else
						{
							String subKey = subOptionInfo.getOption_key();
							if (TextUtils.isEmpty(subKey))
							{
								mResultData.remove(subDefaultRequestKey);
							}
							else
							{
								result += subOptions.get(optionPosition).get(subOptionPosition);
								mResultData.addProperty(subDefaultRequestKey, subKey);
							}
						}
					}
					// The shown text joins the option and sub-option titles with no separator, so
					// A and B show as "AB".
					if (TextUtils.isEmpty(result))
						item.setContent(title);
					else
						item.setContent(result);
				});

		item.setExpandableLayoutUpdateListener((view, state) -> {
			if (state == 3)
				BaseModuleEventHelper.getInstance().searchDrawerClickItem(mContext, searchItemBean);
		});
	}

	private void setViewModeItem(SearchDrawerItem item, SearchItemBean searchItemBean)
	{
		// The model must provide a selected option; its id overrides any earlier setViewMode
		// value.
		mViewModeId = searchItemBean.getSelected_option().getOption_id();

		item.setViewMode(searchItemBean.getOptions(),
				searchItemBean.getSelected_option(),
				position -> mViewModeId = searchItemBean.getOptions().get(position).getOption_id());
	}

	public boolean isDrawerOpen()
	{
		// Before a layout exists the drawer counts as closed.
		if (mDrawerLayout != null)
			return mDrawerLayout.isDrawerOpen(Gravity.END);
		else
			return false;
	}

	public boolean isOnlySearchOptionDrawer()
	{
		return mIsOnlySearchOptionDrawer;
	}

	public int getVisibleSearchOptionDrawerItemId()
	{
		// Holds the id from the last openOptionDrawer call; closing the panel or calling
		// openDrawer does not reset it.
		return mSearchOptionDrawerItemId;
	}

}
