/*
 * Loads the member's point transaction history for a date range and exposes it as one flat list of
 * section headers, rows and a footer. initDefaultRange or readIntent must set a date range before
 * fetchPointHistory reads it. clearHistory queues an empty map and fetches again. Results are
 * grouped under a formatted date title in an ordered map held in pointHistoryLiveData, merged with
 * any map already there. Two switchMap views derive from that map: an emptiness flag and the
 * display list. submitSearch does not fetch; it turns a JSON search key into a date range and
 * sends it out as a navigation bundle.
 */
package app.member;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.MutableLiveData;

import com.ixvovo.beyondplaza.helper.CustomUtility;
import com.ixvovo.beyondplaza.model.ApiResult;
import com.ixvovo.beyondplaza.model.PointHistoryByMemberIDBean;
import com.ixvovo.beyondplaza.model.TransactionHistoryData;
import com.ixvovo.beyondplaza.model.local.SearchKey;
import com.ixvovo.beyondplaza.model.local.TransactionSearchDateRange;
import com.ixvovo.mmrmbase.model.local.RequestErrorMessage;
import com.ixvovo.mmrmbase.model.local.SearchTransaction;
import com.ixvovo.mmrmbase.model.local.SingleEvent;

import app.api.BeyondApiService;

import app.data.BeyondRepository;
import app.data.CmsMemberRepository;
import app.data.IntentExtras;
import app.viewmodel.BaseViewModel;

import appconfig.AppConfig;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import timber.log.Timber;

import tw.com.beyondplaza.vip.R;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

public class TransactionHistoryViewModel extends BaseViewModel {

	private final CmsMemberRepository profileApi;
	private final BeyondRepository memberApi;
	private final MutableLiveData<Boolean> loadingLiveData;
	private final MutableLiveData<SingleEvent<Bundle>> bundleEvent;
	private final MutableLiveData<SearchTransaction> searchLiveData;
	private final MutableLiveData<Map<String, List<PointHistoryByMemberIDBean>>> pointHistoryLiveData;
	private final IntentExtras intentReader;
	/**
	 * Null until initDefaultRange or readIntent runs, and fetchPointHistory dereferences it.
	 */
	private TransactionSearchDateRange dateRange;

	/**
	 * Constructor of this class
	 */
	public TransactionHistoryViewModel(@NonNull Application application) {
		super(application);
		pointHistoryLiveData = new MutableLiveData<>();
		profileApi = CmsMemberRepository.getInstance();
		memberApi = BeyondRepository.getInstance();
		intentReader = IntentExtras.getInstance();
		loadingLiveData = new MutableLiveData<>();
		bundleEvent = new MutableLiveData<>();
		searchLiveData = new MutableLiveData<>();

		// Posts the configured transaction search defaults right away for the search screen to
		// observe.
		loadSearchDefault();
	}

	private void groupByDate(List<PointHistoryByMemberIDBean> dataList) {
		// LinkedHashMap keeps the titles in the order their first record appears, so the sections
		// follow the response order.
		Map<String, List<PointHistoryByMemberIDBean>> data = Stream.of(dataList)
				.collect(Collectors.groupingBy(this::sectionKey, LinkedHashMap::new, Collectors.toList()));
		// When a map is already present, both maps' entries are concatenated and equal titles are
		// merged by mergeLists with the old rows first. Example: old {A:[1]} and new {A:[2],
		// B:[3]} become {A:[1,2], B:[3]}.
		if (pointHistoryLiveData.getValue() != null) {
			Stream<Map.Entry<String, List<PointHistoryByMemberIDBean>>> oldValueList =
					Stream.of(pointHistoryLiveData.getValue());
			Stream<Map.Entry<String, List<PointHistoryByMemberIDBean>>> newDataList =
					Stream.of(data);
			data = Stream.concat(oldValueList, newDataList)
					.collect(Collectors.toMap(
							Map.Entry::getKey,
							Map.Entry::getValue,
							TransactionHistoryViewModel::mergeLists,
							LinkedHashMap::new)
					);
		}
		pointHistoryLiveData.postValue(data);
	}

	private String formatSectionTitle(String date) {
		try {
			// Parses the raw date with the shared history format, then reformats it with a pattern
			// taken from a string resource in the default locale.
			Date juniorDate = CustomUtility.BEYOND_POINT_HISTORY_DATE_FORMAT.parse(date);
			if (juniorDate != null) {
				SimpleDateFormat sdf = new SimpleDateFormat(getApplication().getString(R.string.txnhistory_sectiontitle), Locale.getDefault());
				return sdf.format(juniorDate);
			}
		} catch (
				ParseException e) {
			Timber.d(e);
		}
		// A date that fails to parse gives an empty title, so all such records fall into one
		// section.
		return "";
	}

	private String sectionKey(PointHistoryByMemberIDBean data) {
		String date = data.getLSM05();
		return formatSectionTitle(date);
	}

	private static List mergeLists(List list1, List list2) {
		// Appends into the first list and returns it, which keeps the older rows ahead of the
		// newer ones.
		list1.addAll(list2);
		return list1;
	}

	private static LiveData isMapEmpty(Map pointHistory) {
		MutableLiveData<Boolean> liveData = new MutableLiveData<>();
		// A new LiveData is made for each map change. switchMap moves to it, so the flag follows
		// the latest map.
		liveData.postValue(pointHistory.isEmpty());
		return liveData;
	}

	private void addItem(List<TransactionHistoryData> items,
						 PointHistoryByMemberIDBean pointHistory) {
		TransactionHistoryData itemData = new TransactionHistoryData(getApplication(), pointHistory);
		items.add(itemData);
	}

	private void addSection(List<TransactionHistoryData> items,
							Map.Entry<String, List<PointHistoryByMemberIDBean>> pointHistory) {
		// Each group becomes one header entry carrying its title, followed by one row for each
		// record in the group.
		TransactionHistoryData sectionData = new TransactionHistoryData(
				10, pointHistory.getKey());
		items.add(sectionData);

		Stream.of(pointHistory.getValue())
				.forEach(historyData -> addItem(items, historyData));
	}

	private LiveData buildItems(Map<String, List<PointHistoryByMemberIDBean>> pointHistory) {
		MutableLiveData<List<TransactionHistoryData>> liveData = new MutableLiveData<>();
		List<TransactionHistoryData> items = new ArrayList<>();
		Stream.of(pointHistory)
				.forEach(group -> addSection(items, group));

		// The footer is appended after all sections even when the map is empty, so the posted list
		// always has at least one entry.
		TransactionHistoryData footer = new TransactionHistoryData(
				12, getApplication().getString(R.string.txnhistory_footer));
		items.add(footer);
		liveData.postValue(items);
		return liveData;
	}

	private void handleHistoryResult(String id, ApiResult<List<PointHistoryByMemberIDBean>> result) {
		if (result.isSuccess()) {
			groupByDate(result.getData());
		} else {
			// request error
			RequestErrorMessage requestErrorMessage = result.getApiError().getRequestErrorMessage();
			showError(requestErrorMessage);
		}
		popLoading(id);
	}

	private void loadSearchDefault() {
		searchLiveData.postValue(AppConfig.getInstance()
				.getSearchConfig()
				.getTransaction());
	}

	public void reload() {
		// Posts false on loadingLiveData before the history is cleared and fetched again.
		loadingLiveData.postValue(false);
		clearHistory();
	}

	public MutableLiveData<SingleEvent<Bundle>> getNavigationEvent() {
		return bundleEvent;
	}

	public MutableLiveData<SearchTransaction> getSearchLiveData() {
		return searchLiveData;
	}

	public LiveData<Boolean> isEmptyLiveData() {
		return Transformations.switchMap(pointHistoryLiveData, TransactionHistoryViewModel::isMapEmpty);
	}

	public LiveData<List<TransactionHistoryData>> getItemsLiveData() {
		return Transformations.switchMap(pointHistoryLiveData, this::buildItems);
	}

	public void submitSearch(String data) {
		com.google.gson.Gson gson = new com.google.gson.Gson();
		SearchKey key = gson.fromJson(data, SearchKey.class);
		// This local range shadows the field, so the range that fetchPointHistory uses does not
		// change. The new range only travels inside the packed bundle.
		TransactionSearchDateRange dateRange = new TransactionSearchDateRange(
				key.getQueryStartDate(getApplication()), key.getQueryEndDate(getApplication()));

		bundleEvent.postValue(new SingleEvent<>(intentReader.packDateRange(dateRange)));
	}

	public void clearHistory() {
		// Queues an empty map before the refetch, so the sections shown earlier are dropped.
		pointHistoryLiveData.postValue(new LinkedHashMap<>());
		fetchPointHistory();
	}

	/**
	 * Show error message.
	 *
	 * @param requestErrorMessage request error message
	 */
	public void showError(RequestErrorMessage requestErrorMessage) {
		setViewStatus(2);
		postAlertMessage(requestErrorMessage);
	}

	public void fetchPointHistory() {
		pushLoading("pointHistory");
		// Both bounds are passed to the repository as already formatted strings taken from
		// dateRange.
		memberApi.getPointHistory(getApplication(), dateRange.getStartDate(), dateRange.getEndDate(),
				result -> handleHistoryResult("pointHistory", result));
	}

	public void initDefaultRange() {
		// The end date is today and the start date is six calendar months earlier. When that
		// earlier month is shorter, Calendar clamps the day to the month's last day.
		Calendar today = Calendar.getInstance();
		String end = BeyondApiService.formatDate(today);
		today.add(Calendar.MONTH, -6);
		String start = BeyondApiService.formatDate(today);
		dateRange = new TransactionSearchDateRange(start, end);
	}

	public void readIntent(Intent intent) {
		// Takes the range from the Intent extras. With no default range set, this must run before
		// fetchPointHistory.
		dateRange = intentReader.unpackDateRange(intent);
	}

}
