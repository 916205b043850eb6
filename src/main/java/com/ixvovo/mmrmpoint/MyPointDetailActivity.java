/*
 * Shows one point type's detail screen: a collapsing header with title, validity period and
 * current amount, an expiring-points banner, and a paged transaction history grouped by month.
 * onCreate binds the views and reads the point id and the search date range. It then sets up the
 * header, list, bottom buttons and search drawer, and starts the member summary, expiring-point
 * and point-information requests. History pages are requested through loadPointHistory from
 * refresh, retry and the endless scroll listener. Each request adds a name to needLoadingApiList
 * before it starts and removes it when done, and checkLoadingFinished hides the progress dialog
 * and refresh spinner only once that list is empty.
 */
package com.ixvovo.mmrmpoint;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.formitem.BottomButtonsBar;
import com.ixvovo.mmrmbase.helper.BaseMemberReflectHelper;
import com.ixvovo.mmrmbase.helper.ButtonHelper;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.helper.MemberReflectHelper;
import com.ixvovo.mmrmbase.model.local.ButtonBean;
import com.ixvovo.mmrmbase.model.local.SearchItemBean;
import com.ixvovo.mmrmbase.model.local.SearchPoint;
import com.ixvovo.mmrmbase.widget.PointPopupRootView;
import com.ixvovo.mmrmbase.widget.SearchDrawer;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;
import com.ixvovo.mmrmnetwork.model.member.CurrentPointSummaryBean;
import com.ixvovo.mmrmnetwork.model.member.MemberSummaryResponse;
import com.ixvovo.mmrmnetwork.model.point.PointDueToExpireBean;
import com.ixvovo.mmrmnetwork.model.point.PointDueToExpireBody;
import com.ixvovo.mmrmnetwork.model.point.PointDueToExpireResponse;
import com.ixvovo.mmrmnetwork.model.point.PointInformationResponseBean;
import com.ixvovo.mmrmpoint.model.local.MyPointDetailData;
import com.ixvovo.mmrmpointapi.model.backend.PointHistoryBean;
import com.ixvovo.mmrmpointapi.model.backend.PointHistoryBody;
import com.ixvovo.mmrmpointapi.model.backend.PointHistoryResponse;
import com.ixvovo.wmaapikit.network.RequestCallback;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmacommonkit.widget.EndlessScrollListener;
import com.ixvovo.wmaformview.FormView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import appconfig.AppConfig;
import app.api.PointApi;
import app.backdrop.DrawableFactory;
import app.button3.ButtonActionHandler;
import button.PointButtons;
import app.format.FormatUtils;
import app.util.PageLoadListener;
import point.cache.PointInformationCache;
import pointpopup.ExpiringPointPopupView;
import pointpopup.KeyValuePopupView;
import router.RouterBuilder;
import app.form.FormAdapter;
import stream.ListStream;

/**
 * Relies on BaseActivity for mContext, the progress dialog, the nav bar, and the error and empty
 * views that setErrorStatus and setEmptyStatus switch.
 */
public class MyPointDetailActivity extends BaseActivity {

    /**
     * Query range for history requests; initData moves start to 00:00:00 and end to 23:59:59 so
     * both boundary days are fully covered.
     */
    private Calendar startCalendar, endCalendar;
    /**
     * Last popup dialog shown, kept so onBackPressed can dismiss it before doing anything else.
     */
    private Dialog dialog;
    /**
     * Formatted expiring total and current amount, kept as text for the expiring popup; while
     * pointAmount is empty, onOffsetChanged does not resize the amount.
     */
    private String expiringPointText = "", pointAmount = "";
    /**
     * Replaced by each expiring-point response and handed directly to the popup as its items.
     */
    private List<PointDueToExpireBean> expiringPoints = new ArrayList<>();

    private TextView titleView, amountView, pointUnitText;
    private RelativeLayout expiringContainer;
    private TextView expiringText, durationText;
    private AppBarLayout appBarLayout;
    private RecyclerView recyclerView;
    private PointDetailAdapter pointHistoryAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private EndlessScrollListener endlessScrollListener;
    private BottomButtonsBar bottomButtonsBar;
    private SearchDrawer searchDrawer;
    private FormView formView;

    private ButtonHelper buttonHelper;
    private SearchPoint searchPoint;
    /**
     * Point whose data every request asks for; it stays 0 when the launching intent carries no
     * extras.
     */
    private int pointId;
    /**
     * Offset sent with the next history request; reset to 0 on a reload and advanced from each
     * response's next value.
     */
    private int nextOffset;
    /**
     * Mode of the latest history load: 11 reload, 12 next page, 13 no more pages.
     */
    private int pageState;
    /**
     * Rows already listed, section headers included, so the month of the last row can be compared
     * when the next page arrives.
     */
    private List<MyPointDetailData> history = new ArrayList<>();
    /**
     * Names of requests still running; because it is a list, a name added twice needs two removals
     * before loading counts as finished.
     */
    private List<String> needLoadingApiList = new ArrayList<>();
    /**
     * Shared by every history request; its class name is also the loading key, and onLoadMore
     * checks that key to avoid starting a page while one is in flight.
     */
    private RequestCallback<PointHistoryResponse> requestCallback = new RequestCallback<PointHistoryResponse>() {
        @Override
        public void onRequestFailure(boolean mayContinue, String errorCode, String errorMessage) {
            Utility.showRequestFailureDialog(mContext, mayContinue, errorMessage, null);
            setErrorStatus(true);
        }

        @Override
        public void onRequestSuccess(PointHistoryResponse response) {
            setErrorStatus(false);
            // Example: with nextOffset 20, a response whose next is 20 or less means the end was
            // reached, so paging stops; a next of 40 moves the offset to 40.
            if(response.getNext() <= nextOffset) {
                // 13: no more pages
                pageState = 13;
                pointHistoryAdapter.setFooterState2(true);
            }
            else{
                nextOffset = response.getNext();
            }
            if(!response.isEmpty()){
                setEmptyStatus(false);
                appendHistory(response.getData());
            }
            else{
                // The empty view appears only when nothing has been listed and paging has ended;
                // an empty page in the middle of paging leaves the list as it is.
                if(!history.isEmpty() || pageState != 13){
                    return;
                }
                setEmptyStatus(true);
            }
        }

        @Override
        public void onRequestDone(String apiName) {
            // Clears the key added by loadPointHistory and lets checkLoadingFinished decide
            // whether every request is done.
            needLoadingApiList.remove(apiName);
            checkLoadingFinished();
        }
    };

    /**
     * Fetches the member summary and shows the amount of the current point entry whose point_id
     * matches pointId; if no entry matches, the screen switches to the error state.
     */
    private void loadMemberSummary(){
        // The helper's class name is the loading key, and onRequestDone removes it again.
        needLoadingApiList.add(MemberReflectHelper.getInstance().getClass().getName());
        MemberReflectHelper.getInstance().getMemberSummary(mContext, new BaseMemberReflectHelper.GetMemberSummaryListener() {
            private boolean isSamePoint(CurrentPointSummaryBean currentPointBean){
                return currentPointBean.getPoint_id() == pointId;
            }

            private void applySummary(CurrentPointSummaryBean pointSummaryDetailBean){
                pointAmount = pointSummaryDetailBean.getAmount();
                amountView.setText(pointAmount);
            }

            private void showError(){
                setErrorStatus(true);
            }

            @Override
            public void onStart() {
                // Here the progress dialog is shown from the listener's onStart, whereas the other
                // loaders show it before making their call.
                showProgressDialog();
            }

            @Override
            public void onSuccess(MemberSummaryResponse response) {
                // After the error state is cleared, the first current_point entry for this point
                // fills the header; if there is none, the error view is shown.
                setErrorStatus(false);
                //noinspection ConstantConditions
                ListStream.of(response.getData().getPoint_summary().getCurrent_point())
                        .filter(this::isSamePoint)
                        .findFirst()
                        .ifPresentOrElse(this::applySummary,this::showError);
            }

            @Override
            public void onFailure(boolean mayContinue, String errorCode, String errorMessage) {
                Utility.showRequestFailureDialog(mContext, mayContinue, errorMessage);
                setErrorStatus(true);
            }

            @Override
            public void onRequestDone() {
                needLoadingApiList.remove(MemberReflectHelper.getInstance().getClass().getName());
                checkLoadingFinished();
            }
        });
    }
    /**
     * Requests the points of this type that are about to expire and shows their total in the
     * banner; nothing is loaded when getPointInfoProvider returns null.
     */
    private void loadPointDueToExpire(){
        if(getPointInfoProvider() == null){
            return;
        }
        final String apiName = getPointInfoProvider().getClass().getName();
        showProgressDialog();
        needLoadingApiList.add(apiName);
        PointDueToExpireBody.Params params = new PointDueToExpireBody.Params();
        params.setPoint_id(pointId);
        getPointInfoProvider().pointDueToExpire(params, new RequestCallback<PointDueToExpireResponse>() {
            @Override
            public void onRequestFailure(boolean mayContinue, String errorCode, String errorMessage) {
                Utility.showRequestFailureDialog(mContext, mayContinue, errorMessage);
                setErrorStatus(true);
            }

            @Override
            public void onRequestSuccess(PointDueToExpireResponse response) {
                setErrorStatus(false);
                expiringPoints = response.getData();
                // With no expiring points the banner's visibility is left unchanged.
                if(expiringPoints.isEmpty()){
                    return;
                }
                showExpiringPoints();
            }

            @Override
            public void onRequestDone(String requestName) {
                needLoadingApiList.remove(apiName);
                checkLoadingFinished();
            }
        });
    }

    /**
     * Called by every loader when a request finishes; the progress dialog is hidden and the
     * pull-to-refresh spinner stopped only once no request remains.
     */
    private void checkLoadingFinished(){
        if(!needLoadingApiList.isEmpty()){
            return;
        }
        dismissProgressDialog();
        if(!swipeRefreshLayout.isRefreshing()){
            return;
        }
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Reads the point's title and validity period through PointInformationCache; both the success
     * and the failure handler remove the loading key added here.
     */
    private void loadPointInformation(){
        final String apiName = PointInformationCache.getInstance().getClass().getName();
        showProgressDialog();
        needLoadingApiList.add(apiName);
        PointInformationCache.getInstance().getCacheInformation(mContext, pointId, false, response -> onPointInfoSuccess(apiName, response), (isIgnorable, responseCode, errorMessage) -> onPointInfoFailure(apiName, isIgnorable, responseCode, errorMessage));
    }

    private void bindViews(){
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        titleView = (TextView) findViewById(R.id.point_title);
        amountView = (TextView) findViewById(R.id.point_amount);
        expiringContainer = (RelativeLayout) findViewById(R.id.expiring_point_container);
        expiringText = (TextView) findViewById(R.id.expiring_point_text);
        durationText = (TextView) findViewById(R.id.point_duration);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        formView = (FormView) findViewById(R.id.form_view);
        pointUnitText = (TextView) findViewById(R.id.point_unit);
    }

    /**
     * Builds the popup rows: transaction id and date/time first, followed by the entry's meta
     * pairs in their given order.
     */
    private List<KeyValueBean> buildDetailItems(MyPointDetailData data) {
        KeyValueBean idBean = new KeyValueBean();
        idBean.setKey(mContext.getString(AppConfig.getInstance().getStringId( "point_txnid")));
        idBean.setValue(data.getId());

        KeyValueBean datetimeBean = new KeyValueBean();
        datetimeBean.setKey(mContext.getString(AppConfig.getInstance().getStringId( "point_txndatetime")));
        datetimeBean.setValue(data.getDatetime());

        List<KeyValueBean> detailItems = new ArrayList<>();
        detailItems.add(idBean);
        detailItems.add(datetimeBean);
        detailItems.addAll(data.getMeta());

        return detailItems;
    }

    /**
     * Turns one response page into rows, dropping null entries and inserting month headers, then
     * adds the same rows to the adapter and to history so the two stay in step.
     */
    private void appendHistory(List<PointHistoryBean> inputList) {
        List<MyPointDetailData> appendItems = new ArrayList<>();
        ListStream.of(inputList)
                .filter(bean -> isValidBean(bean))
                .map(bean -> toDetailData(bean))
                .forEachIndexed((index, data) -> addHistoryItem(appendItems, index, data));
        pointHistoryAdapter.addAll(appendItems);
        // history is extended only after every row has passed through addHistoryItem, because the
        // first new row is compared with the last row of the previous page.
        history.addAll(appendItems);
    }

    private static boolean isValidBean(PointHistoryBean bean) {
        return bean != null;
    }

    /**
     * The search item with id 9 supplies the end of the query range.
     */
    private static boolean isEndDateItem(SearchItemBean bean) {
        return bean.getItem_id() == 9;
    }

    /**
     * The search item with id 8 supplies the start of the query range.
     */
    private static boolean isStartDateItem(SearchItemBean bean) {
        return bean.getItem_id() == 8;
    }

    /**
     * Reads the button config, the point id extra and the default search dates; the calendars and
     * nextOffset set here must be ready before any history request is made.
     */
    private void initData() {
        buttonHelper = AppConfig.getInstance().getButtonHelper();
        if (getIntent() != null && getIntent().getExtras() != null) {
            pointId = getIntent().getExtras().getInt("my_point_detail_point_id");
        }
        searchPoint = AppConfig.getInstance().getSearchConfig().getPoint();
        SearchItemBean endDatetimeItem = ListStream.of(searchPoint.getItems())
                .filter(bean -> isEndDateItem(bean))
                .findFirst()
                .orElse(new SearchItemBean());
        // If no item has id 9, a new SearchItemBean is used instead, and the calendar comes from
        // whatever its getDate returns.
        endCalendar = endDatetimeItem.getDate().getCalendar();
        // Pushes the end to the last second of its day, e.g. a date of the 10th becomes 23:59:59
        // on the 10th; milliseconds are left as they were.
        endCalendar.set(Calendar.HOUR_OF_DAY, 23);
        endCalendar.set(Calendar.MINUTE, 59);
        endCalendar.set(Calendar.SECOND, 59);
        SearchItemBean startDatetimeItem = ListStream.of(searchPoint.getItems())
                .filter(bean -> isStartDateItem(bean))
                .findFirst()
                .orElse(new SearchItemBean());
        startCalendar = startDatetimeItem.getDate().getCalendar();
        // The start moves to the first second of its day, so the whole day is included.
        startCalendar.set(Calendar.HOUR_OF_DAY, 0);
        startCalendar.set(Calendar.MINUTE, 0);
        startCalendar.set(Calendar.SECOND, 0);
        nextOffset = 0;
    }

    /**
     * Builds the search drawer from the point search config; only the OK button acts, opening the
     * search result page with this point id and the drawer's conditions as a JSON string.
     */
    private void initSearchDrawer() {
        searchDrawer = new SearchDrawer(mContext).setData(searchPoint).setDrawerButtonClickListener(new SearchDrawer.SearchDrawerButtonClickListener() {
            @Override
            public void onItemClick(SearchItemBean bean) {

            }

            @Override
            public void onViewModeChange(int mode) {

            }

            @Override
            public void onOkClick(String conditionJsonString) {
                RouterBuilder.getInstance().build(getString(R.string.route_point_search_result))
                        .withInt("point_search_result_point_id", pointId)
                        .withString("point_search_result_request_body", conditionJsonString)
                        .navigate();
            }

            @Override
            public void onCancelClick() {

            }
        }).build();
    }

    /**
     * Puts the configured bottom buttons, limited to ids listed by PointButtons, into a bar hosted
     * by formView.
     */
    private void initBottomButtons() {
        List<ButtonBean> buttonBeanList = ListStream.of(buttonHelper.getPointDetail().getBottom_button())
                .filter(bean -> isVisibleButton(bean))
                .toList();
        final String style = AppConfig.getInstance().getStyleConfig().getMyPointDetailBottomBarStyle();
        FormAdapter formAdapter = new FormAdapter();
        BottomButtonsBar.Builder builder = new BottomButtonsBar.Builder(mContext)
                .setDataList(buttonBeanList)
                .setStyle(style)
                .setClickListener(data -> onBottomButtonClick(data));
        // The text and icon styles get their own background and title colors; any other style
        // keeps the builder's defaults.
        if (TextUtils.equals(style, "text")) {
            builder.setBackgroundColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_btn_background_bottom_main_background")))
                    .setItemTitleTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_btn_background_bottom_main_text")));
        }
        else if (TextUtils.equals(style, "icon")) {
            builder.setBackgroundColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_btn_background_tabbar_background")))
                    .setItemTitleTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_btn_background_tabbar_text")));
        }
        bottomButtonsBar = builder.build();
        formAdapter.addItem(bottomButtonsBar);
        formView.setAdapter(formAdapter);
    }

    private void initViews() {
        setNavBarBackgroundColor(ContextCompat.getColor(mContext, R.color.nav_bar_background));
        addNavLeftButtonImage(AppConfig.getInstance().getDrawableId("btn_nav_back_point_n"),
                this::onNavBackClick);
        setEmptyViewContent(AppConfig.getInstance().getDrawableId("img_member_pointhistory_empty_n"),
                getString(AppConfig.getInstance().getStringId("mypointdetail_empty")));
        // The search button is added only when the search config has items to search by.
        if(!this.searchPoint.getItems().isEmpty()) {
            addNavRightButton(AppConfig.getInstance().getDrawableId("btn_nav_search_point_n"), this::onSearchClick);
        }

        appBarLayout.setBackgroundColor(AppConfig.getInstance().getColor("individual_point_history_header_point_background"));
        titleView.setTextColor(AppConfig.getInstance().getThemeColors().getHeaderTitleColor());
        amountView.setTextColor(AppConfig.getInstance().getThemeColors().getHeaderAmountColor());
        pointUnitText.setTextColor(AppConfig.getInstance().getThemeColors().getHeaderUnitColor());
        pointUnitText.setText(AppConfig.getInstance().getStringId("point_unit"));
        durationText.setTextColor(AppConfig.getInstance().getThemeColors().getHeaderDurationColor());
        expiringContainer.setBackgroundColor(AppConfig.getInstance().getColor("individual_point_history_expiring_point_background"));
        expiringContainer.setOnClickListener(this::onExpiringClick);
        expiringText.setTextColor(AppConfig.getInstance().getColor("individual_point_history_expiring_point_text"));
        expiringText.setCompoundDrawablesWithIntrinsicBounds(0,0,AppConfig.getInstance().getDrawableId("btn_point_indicatorright_n_n"),0);

        setOnErrorViewClickListener(this::onErrorRetry);
        setOnEmptyViewClickListener(this::onEmptyRetry);
        // Expanded and collapsed amount sizes are read once and passed to onOffsetChanged on every
        // app bar offset change.
        float startTextSize = getResources().getDimension(R.dimen.point_amount_text_size_expanded);
        float endTextSize = getResources().getDimension(R.dimen.point_amount_text_size_collapsed);
        appBarLayout.addOnOffsetChangedListener((appBarLayout1, verticalOffset) -> onOffsetChanged(startTextSize, endTextSize, appBarLayout1, verticalOffset));
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, layoutManager.getOrientation());
        dividerItemDecoration.setDrawable(DrawableFactory.getInstance().getDividerDrawable());
        pointHistoryAdapter = new PointDetailAdapter(mContext);
        pointHistoryAdapter.setFooterState(true);
        pointHistoryAdapter.setClickListener(this::onHistoryItemClick);
        endlessScrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int current_page, RecyclerView view) {
                // Skips a page load while a refresh runs, after the last page, or while a history
                // request is still in flight, which keeps two requests from asking for the same
                // offset.
                if (swipeRefreshLayout.isRefreshing() || pageState == 13 || needLoadingApiList.contains(requestCallback.getClass().getName())) {
                    return;
                }
                // 12: load next page
                loadPointHistory(12);
            }
        };
        recyclerView.setAdapter(pointHistoryAdapter);
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(endlessScrollListener);
    }

    /**
     * Starts one history request in the given mode; mode 11 first clears the offset, adapter,
     * scroll state and history so the list restarts from the top.
     */
    private void loadPointHistory(int type) {
        pageState = type;
        // 11: reload from the first page
        if(pageState == 11){
            nextOffset = 0;
            pointHistoryAdapter.clear();
            // Resetting the scroll listener lets its page counting start again with the refreshed
            // list.
            endlessScrollListener.resetState();
            history.clear();
        }
        PointHistoryBody.Params params = new PointHistoryBody.Params();
        // Sends the next page's offset together with the point and the day-aligned date range.
        params.setOffset(nextOffset);
        params.setPoint_id(pointId);
        params.setQuery_start_datetime(mContext, startCalendar);
        params.setQuery_end_datetime(mContext, endCalendar);
        PointHistoryBody body = new PointHistoryBody(params, MemberHelper.getMemberAccessToken(mContext));
        String responseName = requestCallback.getClass().getName();
        showProgressDialog();
        // The key is added before the call so that onLoadMore sees the request as in flight.
        needLoadingApiList.add(responseName);
        PointApi.getInstance().getPointHistory(
                body,
                new ApiObserver<>(mContext, requestCallback));
    }

    /**
     * Decides whether a month header goes before data. The first row of a page is compared with
     * the last row already in history, and it always gets a header when history is empty. Later
     * rows are compared with the previous row of the same page. Example: history ends in March and
     * the page holds April 2, April 1 and March 30; the result is an April header, the two April
     * rows, a March header, then March 30.
     */
    private void addHistoryItem(List<MyPointDetailData> appendItems, int index, MyPointDetailData data) {
        if(appendItems.isEmpty()){
            if(!history.isEmpty()) {
                if(!Utility.isSameMonth(data.getDatetimeCalendar(mContext), history.get(history.size() - 1).getDatetimeCalendar(mContext))){
                    appendItems.add(createSectionHeader(data));
                }
            }
            else{
                appendItems.add(createSectionHeader(data));
            }
        }
        else if(!Utility.isSameMonth(data.getDatetimeCalendar(mContext), appendItems.get(appendItems.size() - 1).getDatetimeCalendar(mContext))){
            appendItems.add(createSectionHeader(data));
        }
        appendItems.add(data);
    }

    /**
     * Header row of view type 10, titled with the row's month in the configured pattern; it copies
     * the row's datetime so the next comparison in addHistoryItem can read its calendar.
     */
    public MyPointDetailData createSectionHeader(MyPointDetailData data) {
        SimpleDateFormat outputFormatType = new SimpleDateFormat(getString(AppConfig.getInstance().getStringId("mypointdetail_sectiontitle")));
        MyPointDetailData sectionData = new MyPointDetailData();
        // 10: section header view type
        sectionData.setViewType(10);
        sectionData.setTitle(outputFormatType.format(data.getDatetimeCalendar(mContext).getTime()));
        sectionData.setDatetime(data.getDatetime());
        return sectionData;
    }

    /**
     * Maps one backend entry to a list row of view type 12, with the datetime reformatted for
     * display in the configured pattern.
     */
    public MyPointDetailData toDetailData(PointHistoryBean bean) {
        SimpleDateFormat sdf = new SimpleDateFormat(mContext.getString(AppConfig.getInstance().getStringId("point_datetimeformat")));
        MyPointDetailData data = new MyPointDetailData();
        // 12: history item view type
        data.setViewType(12);
        data.setId(bean.getTransaction_id());
        data.setTitle(bean.getTransaction_type());
        data.setDatetime(Utility.getDisplayDateFromResponse(mContext, bean.getDatetime(), sdf));
        data.setAmount(bean.getAmount());
        data.setMeta(bean.getMeta());
        return data;
    }

    /**
     * Fills the header title and validity text; when the response hides the duration, a fixed
     * normal-point label replaces the date range.
     */
    private void onPointInfoSuccess(final String apiName, PointInformationResponseBean response) {
        setErrorStatus(false);
        final SimpleDateFormat durationFormatType = new SimpleDateFormat(getString(AppConfig.getInstance().getStringId("mypointdetail_durationdatetimeformat")));
        this.titleView.setText(response.getTitle());
        if (response.isHide_duration()) {
            durationText.setText(AppConfig.getInstance().getStringId("mypoint_normalpoint"));
        } else {
            String startDatetime = Utility.getDisplayDateFromResponse(mContext, response.getPoint_circulate_start_datetime(), durationFormatType);
            String endDatetime = Utility.getDisplayDateFromResponse(mContext, response.getPoint_circulate_end_datetime(), durationFormatType);
            // The formatted start and end dates fill the two placeholders of the configured
            // duration string.
            durationText.setText(getString(AppConfig.getInstance().getStringId("mypointdetail_duration"), startDatetime, endDatetime));
        }
        // The loading key is removed only after the header is filled, so the progress dialog stays
        // up until then.
        needLoadingApiList.remove(apiName);
        checkLoadingFinished();
    }

    private void onPointInfoFailure(final String apiName, boolean mayContinue, String errorCode, String errorMessage) {
        Utility.showRequestFailureDialog(mContext, mayContinue, errorMessage);
        setErrorStatus(true);
        needLoadingApiList.remove(apiName);
        checkLoadingFinished();
    }

    /**
     * Sums the expiring amounts and shows the total in the banner, e.g. parsed amounts 12000 and
     * 345 give 12345, shown as "12,345".
     */
    public void showExpiringPoints(){
        int amountSum = ListStream.of(expiringPoints)
                .mapToInt(bean -> getAmountValue(bean))
                .sum();
        DecimalFormat decimalFormat = new DecimalFormat("#,###");
        expiringPointText = decimalFormat.format(amountSum);
        expiringContainer.setVisibility(View.VISIBLE);
        expiringText.setText(getString(AppConfig.getInstance().getStringId("mypointdetail_expiringpoint"), expiringPointText));
    }

    /**
     * Opens the expiring-points popup with the current amount, the expiring total and each
     * expiring entry.
     */
    protected void showPointPopup() {
        PointPopupRootView pointPopupView = new ExpiringPointPopupView(mContext)
                .setOther(pointAmount)
                .setTotal(expiringPointText)
                .setNote(AppConfig.getInstance().getStringId( "point_unit"))
                .setItems(expiringPoints)
                .build();
        pointPopupView.show();
        // The dialog is stored so that the back key dismisses this popup first.
        dialog = pointPopupView.getDialog();
    }

    /**
     * Handed to ButtonActionHandler as the action that opens the history search page for this
     * point.
     */
    void openPointHistorySearch() {
        RouterBuilder.getInstance().build(getString(R.string.route_point_history_search))
                .withInt("point_search_result_point_id", pointId)
                .navigate();
    }

    private static boolean isVisibleButton(ButtonBean bean) {
        return PointButtons.getButtonIdList().contains(bean.getButton_id());
    }

    /**
     * Button handling is delegated; the listener shows the progress dialog while the action loads
     * and hides it when the action finishes.
     */
    private void onBottomButtonClick(ButtonBean data) {
        ButtonActionHandler.handleButton(mContext, data, this::openPointHistorySearch, new PageLoadListener() {
            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onFinish() {
                dismissProgressDialog();
            }
        });
    }

    private void onNavBackClick(View view) {
        onBackPressed();
    }

    private void onSearchClick(View view) {
        searchDrawer.openDrawer();
    }

    private void onExpiringClick(View view){
        showPointPopup();
    }

    /**
     * Retrying from the error view reruns all four loads, with history starting again from the
     * first page.
     */
    private void onErrorRetry(View view) {
        loadPointHistory(11);
        loadPointInformation();
        loadMemberSummary();
        loadPointDueToExpire();
    }

    /**
     * Retrying from the empty view reloads only the history.
     */
    private void onEmptyRetry(View view){
        loadPointHistory(11);
    }

    /**
     * Fades the header texts and shrinks the amount as the app bar collapses. Example: with a
     * scroll range of 200 and an offset of -50, alpha is 0.75, and sizes of 40px to 20px give 40 -
     * 20 * 50 / 200 = 35px.
     */
    private void onOffsetChanged(float startTextSize, float endTextSize, AppBarLayout appBarLayout, int verticalOffset){
        float alpha = 1.0F - (float) (-verticalOffset) / (float) appBarLayout.getTotalScrollRange();
        titleView.setAlpha(alpha);
        durationText.setAlpha(alpha);
        if(!TextUtils.isEmpty(pointAmount)){
            float textSize = startTextSize - ((startTextSize - endTextSize) * (-verticalOffset) / (float) appBarLayout.getTotalScrollRange());
            amountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    /**
     * Resets the footer state, then reloads history from the first page; checkLoadingFinished
     * stops the spinner once every request is done.
     */
    private void onRefresh() {
        pointHistoryAdapter.setFooterState2(false);
        loadPointHistory(11);
    }

    private static int getAmountValue(PointDueToExpireBean bean) {
        return FormatUtils.parseNumber(bean.getAmount());
    }

    /**
     * Picks the positive or negative footer text by the sign of the parsed amount, with zero
     * counted as positive, then shows the detail popup and keeps its dialog for the back key.
     */
    private void onHistoryItemClick(MyPointDetailData data) {
        String note;
        if (FormatUtils.parseNumber(data.getAmount()) >= 0) {
            note = mContext.getString(AppConfig.getInstance().getStringId("point_positiveamount"), data.getAmount());
        }
        else {
            note = mContext.getString(AppConfig.getInstance().getStringId("point_negativeamount"), data.getAmount());
        }
        KeyValuePopupView popupView = new KeyValuePopupView(mContext)
                .setTitle(data.getTitle())
                .setFooterText(note)
                .setKeyValues(buildDetailItems(data));
        popupView.show();
        dialog = popupView.getDialog();
    }

    /**
     * Back closes an open popup first, then an open search drawer, and only after that leaves the
     * screen.
     */
    @Override
    public void onBackPressed() {
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
        else if(searchDrawer.isDrawerOpen()) {
            searchDrawer.closeDrawer();
        }
        else{
            super.onBackPressed();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_my_point_detail;
    }

    /**
     * Order matters: views must be bound before initViews styles them, and initData must set
     * searchPoint and buttonHelper before initViews, initBottomButtons and initSearchDrawer read
     * them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        initData();
        initViews();
        initBottomButtons();
        initSearchDrawer();
        loadMemberSummary();
        loadPointDueToExpire();
        loadPointInformation();
    }

    @Override
    protected void onResume() {
        // Records the analytics screen name on each resume.
        setGACurrentScreen(getString(R.string.ga_screen_my_point_detail));
        super.onResume();
    }

    /**
     * Besides switching the base error view, this shows a white nav title and hides the right nav
     * buttons on error; otherwise it restores the buttons and clears the title.
     */
    @Override
    public void setErrorStatus(boolean isError) {
        super.setErrorStatus(isError);
        if (isError) {
            setNavTitleTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("fixed_white")));
            setNavTitleText(AppConfig.getInstance().getStringId("mypointdetail_title"));
            setNavRightButtonContainerVisibility(false);
        } else {
            setNavRightButtonContainerVisibility(true);
            setNavTitleText("");
        }
    }
}
