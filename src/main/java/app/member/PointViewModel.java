/*
 * Shows the member's points and point history. The constructor publishes the point search
 * settings. Once initDateRange has fixed a six-month window, loadMemberId fetches the account,
 * then requests the point totals and the history in parallel. History entries are grouped by
 * formatted date into section header rows, each followed by its item rows, for historyLiveData.
 * searchHistory is separate: it takes a user-chosen range as JSON and emits the converted rows
 * packed into a Bundle as one event. The main loads set view status 2 and post an alert when they
 * fail, while the search only posts the alert.
 */
package app.member;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.ixvovo.beyondplaza.helper.CustomUtility;
import com.ixvovo.beyondplaza.model.ApiResult;
import com.ixvovo.beyondplaza.model.PointByMemberIDBean;
import com.ixvovo.beyondplaza.model.PointHistoryByMemberIDBean;
import com.ixvovo.beyondplaza.model.local.PointData;
import com.ixvovo.beyondplaza.model.local.PointHistoryData;
import com.ixvovo.beyondplaza.model.local.SearchKey;
import com.ixvovo.beyondplaza.model.local.TransactionSearchDateRange;
import com.ixvovo.mmrmbase.model.local.SearchPoint;
import com.ixvovo.mmrmbase.model.local.SingleEvent;

import app.viewmodel.BaseViewModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import timber.log.Timber;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;
import app.data.IntentExtras;
import app.api.BeyondApiService;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import app.data.BeyondRepository;

public class PointViewModel extends BaseViewModel {
    private final BeyondRepository pointRepository;
    /**
     * Packs converted history rows into a Bundle for the search result event.
     */
    private final IntentExtras pointHelper;
    private final MutableLiveData<PointData> pointLiveData;
    private final MutableLiveData<List<PointHistoryData>> historyLiveData;
    private final MutableLiveData<SingleEvent<Bundle>> historyEventLiveData;
    private final MutableLiveData<SearchPoint> searchPointLiveData;
    /**
     * This field is written only by resetAndLoadHistory.
     */
    private final MutableLiveData<Map<String, List<PointHistoryByMemberIDBean>>> historyMapLiveData;
    /**
     * Null until initDateRange runs. Every history reload reuses this range until initDateRange is
     * called again.
     */
    private TransactionSearchDateRange transactionDateRange;

    /**
     * The search point settings are published on construction, before any screen call.
     */
    public PointViewModel(Application application) {
        super(application);
        this.pointRepository = BeyondRepository.getInstance();
        this.pointHelper = IntentExtras.getInstance();
        this.pointLiveData = new MutableLiveData<>();
        this.historyLiveData = new MutableLiveData<>();
        this.historyEventLiveData = new MutableLiveData<>();
        this.searchPointLiveData = new MutableLiveData<>();
        this.historyMapLiveData = new MutableLiveData<>();
        // The value is posted, so observers receive the settings on a later main-thread pass.
        loadSearchPoint();
    }

    public MutableLiveData<SingleEvent<Bundle>> getHistoryEvent() {
        return this.historyEventLiveData;
    }

    public MutableLiveData<PointData> getPointData() {
        return this.pointLiveData;
    }

    public MutableLiveData<List<PointHistoryData>> getHistory() {
        return this.historyLiveData;
    }

    public MutableLiveData<SearchPoint> getSearchPoint() {
        return this.searchPointLiveData;
    }

    /**
     * The range ends today and starts six months earlier, both formatted by DateUtils; for example
     * a range ending on 15 August starts on 15 February. This must run before loadMemberId, or
     * loadPointHistory dereferences a null range.
     */
    public void initDateRange() {
        Calendar instance = Calendar.getInstance();
        // The end date is captured before the shift, because add() changes the same Calendar
        // instance.
        String s = BeyondApiService.formatDate(instance);
        // go back six months (Calendar.MONTH)
        instance.add(2, -6);
        this.transactionDateRange = new TransactionSearchDateRange(BeyondApiService.formatDate(instance), s);
    }

    public void searchHistory(String searchContent) {
        // The argument is JSON for SearchKey; the query dates are derived from it with the
        // context.
        SearchKey searchKey = new Gson().fromJson(searchContent, SearchKey.class);
        pushLoading("pointHistory");
        // The result goes through onSearchHistoryResult, so a search never replaces the rows in
        // historyLiveData.
        this.pointRepository.getPointHistory(getApplication(), searchKey.getQueryStartDate(getApplication()), searchKey.getQueryEndDate(getApplication()), apiResult -> onSearchHistoryResult("pointHistory", apiResult));
    }

    public void resetAndLoadHistory() {
        // The grouped-history value is emptied before the member account is requested again.
        this.historyMapLiveData.postValue(new HashMap());
        loadMemberId();
    }

    public void loadMemberId() {
        pushLoading("memberId");
        this.pointRepository.fetchMemberAccount(getApplication(), apiResult -> onMemberIdResult("memberId", apiResult));
    }

    /**
     * Point and history requests are both started from the same member id; each pushes its own
     * loading key, so the member-id key can be popped here right away.
     */
    private void onMemberIdResult(String tag, ApiResult apiResult) {
        if (apiResult.isSuccess()) {
            // ApiResult is raw here, so the data is cast to the String account id for both
            // follow-up requests.
            loadPoint((String) apiResult.getData());
            loadPointHistory((String) apiResult.getData());
        } else {
            setViewStatus(2);
            postAlertMessage(apiResult.getApiError().getRequestErrorMessage());
        }
        popLoading(tag);
    }

    private void loadPointHistory(String memberId) {
        pushLoading("pointHistory");
        // The start and end dates come from the range fixed in initDateRange.
        this.pointRepository.requestPointHistory(getApplication(), memberId, this.transactionDateRange.getStartDate(), this.transactionDateRange.getEndDate(), apiResult -> onPointHistoryResult("pointHistory", apiResult));
    }

    private void loadPoint(String memberId) {
        pushLoading("point");
        this.pointRepository.getPointsByMemberId(getApplication(), memberId, apiResult -> onPointResult("point", apiResult));
    }

    private void onPointHistoryResult(String tag, ApiResult apiResult) {
        if (apiResult.isSuccess()) {
            // The raw list is cast, regrouped into section and item rows, and posted as one list.
            this.historyLiveData.postValue(toHistoryItems((List) apiResult.getData()));
        } else {
            setViewStatus(2);
            postAlertMessage(apiResult.getApiError().getRequestErrorMessage());
        }
        popLoading(tag);
    }

    private void onPointResult(String tag, ApiResult apiResult) {
        if (apiResult.isSuccess()) {
            PointData pointData = new PointData(getApplication());
            // Point values are truncated to int for display, dropping any fractional part.
            pointData.setCurrentPoint(String.valueOf((int) ((PointByMemberIDBean) apiResult.getData()).getLPJ12()));
            pointData.setThisYearExpiringPoint(String.valueOf((int) ((PointByMemberIDBean) apiResult.getData()).getTA_LPJ02()));
            pointData.setNextYearExpiringPoint(String.valueOf((int) ((PointByMemberIDBean) apiResult.getData()).getTA_LPJ03()));
            this.pointLiveData.postValue(pointData);
        } else {
            setViewStatus(2);
            postAlertMessage(apiResult.getApiError().getRequestErrorMessage());
        }
        popLoading(tag);
    }

    private void onSearchHistoryResult(String tag, ApiResult apiResult) {
        if (apiResult.isSuccess()) {
            List<PointHistoryData> list = toHistoryItems((List) apiResult.getData());
            // The converted rows are packed into a Bundle by pointHelper and wrapped in a
            // SingleEvent. historyLiveData is not touched.
            this.historyEventLiveData.postValue(new SingleEvent<>(this.pointHelper.packPointHistory(list)));
        } else {
            // Unlike the main loads, a failed search leaves the view status unchanged.
            postAlertMessage(apiResult.getApiError().getRequestErrorMessage());
        }
        popLoading(tag);
    }

    private void loadSearchPoint() {
        // The point search settings are read from AppConfig's search config.
        this.searchPointLiveData.postValue(AppConfig.getInstance().getSearchConfig().getPoint());
    }

    /**
     * Entries are grouped by formatted date in encounter order (LinkedHashMap), so sections follow
     * the server's ordering. Each section header is followed by its entries.
     */
    private List<PointHistoryData> toHistoryItems(List<PointHistoryByMemberIDBean> list) {
        // For example, three entries whose dates format as A, A and B give five rows: header A,
        // item, item, header B, item.
        Map<String, List<PointHistoryByMemberIDBean>> grouped = Stream.of(list).collect(Collectors.groupingBy(this::formatBeanDate, LinkedHashMap::new, Collectors.toList()));
        List<PointHistoryData> arrayList = new ArrayList<>();
        Stream.of(grouped).forEach(entry -> addSection(arrayList, entry));
        return arrayList;
    }

    private String formatBeanDate(PointHistoryByMemberIDBean pointHistoryByMemberIDBean) {
        return formatDate(pointHistoryByMemberIDBean.getLSM05());
    }

    /**
     * An unparsable date yields an empty string, so all such entries fall into one untitled
     * section.
     */
    private String formatDate(String dateText) {
        try {
            Date parse = CustomUtility.BEYOND_POINT_HISTORY_DATE_FORMAT.parse(dateText);
            if (parse != null) {
                // The section title pattern comes from a string resource and is applied with the
                // default locale, so titles follow the device language.
                return new SimpleDateFormat(getApplication().getString(R.string.txnhistory_sectiontitle), Locale.getDefault()).format(parse);
            }
        } catch (ParseException e) {
            // A parse failure is only logged, and the method falls through to the empty-string
            // result.
            Timber.d(e);
        }
        return "";
    }

    private void addSection(List<PointHistoryData> list, Map.Entry<String, List<PointHistoryByMemberIDBean>> entry) {
        // The header row is built from the date key alone. Item rows are built from the context
        // and the bean.
        list.add(new PointHistoryData(entry.getKey()));
        Stream.of(entry.getValue()).forEach(pointHistoryByMemberIDBean -> addHistoryItem(list, pointHistoryByMemberIDBean));
    }

    private void addHistoryItem(List<PointHistoryData> list, PointHistoryByMemberIDBean pointHistoryByMemberIDBean) {
        list.add(new PointHistoryData(getApplication(), pointHistoryByMemberIDBean));
    }
}
