/*
 * Shows the member's current point balances as a tappable list. On create it fetches the member
 * summary and turns each current point entry into a row holding amount, point id and unit. It then
 * asks the point information cache for all those ids and fills in each row's title, image and
 * validity text before passing the rows to the adapter. A progress dialog stays up while
 * loadingKeys holds any request key: each request adds its key when it starts and removes it when
 * it ends. The empty and error views retry either the summary or the cache, depending on whether
 * rows already exist.
 */
package com.ixvovo.mmrmpoint;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.backdrop.DrawableFactory;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.BaseMemberReflectHelper;
import com.ixvovo.mmrmbase.helper.FloatingButtonHelper;
import com.ixvovo.mmrmbase.helper.MemberReflectHelper;
import com.ixvovo.mmrmnetwork.model.member.CurrentPointSummaryBean;
import com.ixvovo.mmrmnetwork.model.member.MemberSummaryResponse;
import com.ixvovo.mmrmnetwork.model.point.PointInformationResponseBean;
import com.ixvovo.mmrmpoint.model.local.MyPointListData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import point.cache.PointInformationCache;

import appconfig.AppConfig;

import router.RouterBuilder;

import stream.ListStream;

public class MyPointActivity extends BaseActivity {

    private FloatingButtonHelper floatingButtonHelper;
    private RecyclerView recyclerView;
    private PointListAdapter adapter;
    /**
     * Rows built from the summary. They are filled in place by the cache callback and then passed
     * to the adapter.
     */
    private List<MyPointListData> pointList = new ArrayList<>();

    /**
     * Holds the class names of the summary helper and the cache as keys for in-flight requests.
     * Being a list, a key added twice must also be removed twice.
     */
    private List<String> loadingKeys = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.fragment_mypoint;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: setupContent uses recyclerView from initViews and creates the adapter
        // that the later summary and cache callbacks fill.
        initViews();
        initFloatingButton();
        setupContent();
        loadMemberSummary(); // 取得會員summary
    }

    @Override
    protected void onResume() {
        super.onResume();

        setGACurrentScreen(getString(R.string.my_point_screen));
    }

    /**
     * Clears the list before fetching the member summary again, so the point ids are rebuilt from
     * the fresh summary.
     */
    private void onEmptyViewClick(View view) {
        pointList.clear();
        loadMemberSummary();
    }

    /**
     * An empty list means the summary itself never produced rows, so the whole chain is restarted.
     * Otherwise only the point details failed, and just the cache lookup is repeated for the
     * existing ids.
     */
    private void onErrorViewClick(View view) {
        if (pointList.isEmpty()) {
            loadMemberSummary();
        } else {
            loadCacheInformation();
        }
    }

    private void openPointDetail(MyPointListData data) {
        RouterBuilder.getInstance()
                .build(getString(R.string.router_my_point_detail))
                .withInt("my_point_detail_point_id", data.getPointId())
                .navigation(mContext);
    }

    /**
     * Looks up the cache entry by the row's point id. A row whose id has no entry keeps only its
     * amount, id and unit.
     */
    private void fillPointDetail(Map<Integer, PointInformationResponseBean> map, SimpleDateFormat dateFormat, MyPointListData requestData) {
        PointInformationResponseBean data = map.get(requestData.getPointId());
        if (data == null) return;

        // 點數大圖
        requestData.setTitle(data.getTitle());
        requestData.setPointImageUrl(data.getFeature_image().getUrl());

        // 有效期限敘述
        String description;
        // When the duration is hidden, a fixed text is used. Otherwise the start and end datetimes
        // are formatted with the shared dateFormat and inserted into the duration string as its
        // two arguments.
        if (data.isHide_duration()) {
            description = getString(AppConfig.getInstance().getStringResId("mypoint_normalpoint"));
        } else {
            String start = Utility.getDisplayDateFromResponse(mContext, data.getPoint_circulate_start_datetime(), dateFormat);
            String end = Utility.getDisplayDateFromResponse(mContext, data.getPoint_circulate_end_datetime(), dateFormat);
            description = getString(
                    AppConfig.getInstance().getStringResId("mypoint_duration"),
                    start, end
            );
        }
        requestData.setDescription(description);
    }

    private void onCacheError(String key, boolean isNetworkError, String errorCode, String errorMessage) {
        Utility.showRequestFailureDialog(mContext, isNetworkError, errorMessage);
        // The error flag is set here so the error view, when clicked, can retry through
        // onErrorViewClick.
        setErrorStatus(true);
        // The key is removed even on failure, so the progress dialog can still close.
        loadingKeys.remove(key);
        updateProgressState();
    }

    private void onCacheLoaded(String key, Map<Integer, PointInformationResponseBean> map) {
        setErrorStatus(false);

        // The pattern comes from config and is built once per load, then reused for every row.
        SimpleDateFormat dateFormat = new SimpleDateFormat(getString(AppConfig.getInstance().getStringResId("mypoint_durationdatetimeformat")));
        ListStream.of(pointList)
                .forEach(requestData -> fillPointDetail(map, dateFormat, requestData));

        // Every row is added, including those the cache had no entry for.
        adapter.addAll(pointList);
        loadingKeys.remove(key);
        updateProgressState();
    }

    private void loadCacheInformation() {
        // Using the cache singleton's class name keeps this key distinct from the summary helper's
        // key in loadingKeys.
        String key = PointInformationCache.getInstance().getClass().getName();
        // Ids follow pointList order, so a summary with two entries yields one cache request
        // covering both ids.
        List<Integer> ids = ListStream.of(pointList)
                .map(MyPointListData::getPointId)
                .toList();

        showProgressDialog();
        // The key is added before the request is issued, so whichever callback fires finds a
        // matching entry to remove.
        loadingKeys.add(key);
        PointInformationCache.getInstance().getCacheInformation(
                mContext,
                ids,
                false,
                map -> onCacheLoaded(key, map),
                (isNetworkError, errorCode, errorMessage) -> onCacheError(key, isNetworkError, errorCode, errorMessage)
        );
    }

    private void loadMemberSummary() {
        MemberReflectHelper.getInstance().getMemberSummary(mContext, new BaseMemberReflectHelper.GetMemberSummaryListener() {

            private MyPointListData toPointData(CurrentPointSummaryBean currentPointSummaryBean) {
                MyPointListData item = new MyPointListData();
                item.setPoint(currentPointSummaryBean.getAmount());
                item.setPointId(currentPointSummaryBean.getPoint_id());
                // The same configured unit text is set on every row.
                item.setPointUnit(getString(AppConfig.getInstance().getStringResId("point_unit")));
                return item;
            }

            @Override
            public void onFailure(boolean isNetworkError,
                                   String errorCode,
                                   String errorMessage) {
                Utility.showRequestFailureDialog(mContext, isNetworkError, errorMessage);
                setErrorStatus(true);
            }

            @Override
            public void onSuccess(MemberSummaryResponse memberSummaryResponse) {
                setErrorStatus(false);
                List<CurrentPointSummaryBean> currentPointList = memberSummaryResponse.getData().getPoint_summary().getCurrent_point();

                // An empty current point list switches to the empty view and skips the cache
                // lookup entirely.
                if (!currentPointList.isEmpty()) {
                    setEmptyStatus(false);
                    List<MyPointListData> data = ListStream.of(currentPointList)
                            .map(this::toPointData)
                            .toList();

                    // Rows are appended rather than replaced. onEmptyViewClick clears the list
                    // before reloading for this reason.
                    pointList.addAll(data);

                    // This runs while the summary key is still in loadingKeys, so the dialog stays
                    // up across both requests.
                    loadCacheInformation(); // 取得持有點數的資訊
                } else {
                    setEmptyStatus(true);
                }
            }

            @Override
            public void onStart() {
                showProgressDialog();
                loadingKeys.add(MemberReflectHelper.getInstance().getClass().getName());
            }

            @Override
            public void onRequestDone() {
                // The summary key is removed whether the request succeeded or failed.
                loadingKeys.remove(MemberReflectHelper.getInstance().getClass().getName());
                updateProgressState();
            }
        });
    }

    /**
     * The dialog is dismissed only once no key remains. If the cache key was added during
     * onSuccess, removing the summary key in onRequestDone leaves the dialog showing until the
     * cache callback removes its own key.
     */
    private void updateProgressState() {
        if (loadingKeys.isEmpty())
            dismissProgressDialog();
    }

    private void setupContent() {
        setNavTitleText(AppConfig.getInstance().getStringResId("mypoint_title"));
        setEmptyViewContent(AppConfig.getInstance().getDrawableResId("img_member_pointhistory_empty_n"),
                getString(AppConfig.getInstance().getStringResId("mypointdetail_empty")));
        setOnEmptyViewClickListener(this::onEmptyViewClick);
        setOnErrorViewClickListener(this::onErrorViewClick);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, layoutManager.getOrientation());
        // Rows are separated by the factory's dot drawable instead of the default divider.
        dividerItemDecoration.setDrawable(DrawableFactory.getInstance().sizedDot());

        adapter = new PointListAdapter(mContext);
        // Whether row images are hidden comes from the app settings, not from each point's data.
        adapter.setImageHidden(AppConfig.getInstance().getSettings().getPointViewImageHidden());

        // A row tap opens the detail screen for that row's point id.
        adapter.setClickListener(this::openPointDetail);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(adapter);
    }

    private void initFloatingButton() {
        floatingButtonHelper = new FloatingButtonHelper(mContext);
    }

    private void initViews() {
        recyclerView = findViewById(R.id.rv_mypoint);
    }
}
