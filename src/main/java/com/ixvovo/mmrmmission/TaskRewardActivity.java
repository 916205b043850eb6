/*
 * Lists the rewards offered by the mission task types passed in the launching intent. It fetches
 * task information for each type, then fans out from each response to point, coupon, store and
 * brand lookups through the inherited providers, and stores the results in id-keyed caches.
 * pendingRequests tracks outstanding calls, and when it empties, checkLoadingDone builds the flat
 * row list and hides the progress dialog. Rows are grouped per task type in intent order as a
 * header, an optional description, reward rows and a separator, and the final separator is
 * dropped.
 */
package com.ixvovo.mmrmmission;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.backdrop.DrawableFactory;
import app.mission.ui.RewardListAdapter;

import android.util.SparseArray;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.model.backend.mission.MissionObtainCouponBean;
import com.ixvovo.mmrmbase.model.backend.mission.MissionObtainPointBean;
import com.ixvovo.mmrmbase.model.backend.mission.MissionRewardInfoBean;
import com.ixvovo.mmrmbase.model.backend.mission.TaskInformationBean;
import com.ixvovo.mmrmmission.model.backend.TaskInformationBody;
import com.ixvovo.mmrmmission.model.backend.TaskInformationResponse;
import com.ixvovo.mmrmmission.model.local.TaskRewardListData;
import com.ixvovo.mmrmmission.network.MissionAPI;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;
import com.ixvovo.mmrmnetwork.model.mycoupon.CouponInformationBean;
import com.ixvovo.mmrmnetwork.model.point.PointInformationResponseBean;
import com.ixvovo.mmrmnetwork.model.store.SearchCouponAvailableStoreResponse;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;

import app.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import stream.ListStream;

public class TaskRewardActivity extends BaseActivity {

    private String rewardTitle;
    private RecyclerView recyclerView;
    private RewardListAdapter adapter;
    /**
     * Task responses keyed by task type. updateList reads them by walking rewardTypeList, so row
     * order follows the intent rather than the order in which responses arrive.
     */
    private Map<String, TaskInformationResponse> taskResponseMap = new HashMap<>();
    /**
     * Lookup cache keyed by numeric point id. Like the caches below it, it is written only by the
     * load callbacks and read when rows are built.
     */
    private SparseArray<PointInformationResponseBean> pointInfoCache = new SparseArray<>();
    /**
     * Number of store ids returned for each coupon id; a coupon with no entry shows a count of 0.
     */
    private SparseArray<Integer> storeCountCache = new SparseArray<>();
    /**
     * Per-coupon flag that switches the coupon row to the all-brands description.
     */
    private SparseArray<Boolean> allBrandsAvailableCache = new SparseArray<>();
    private SparseArray<CouponInformationBean> couponInfoCache = new SparseArray<>();
    private SparseArray<BrandInformationBean> brandInfoCache = new SparseArray<>();
    private List<String> rewardTypeList = new ArrayList<>();
    /**
     * Works as a counter of in-flight calls: a task request adds its type and each auxiliary
     * request adds its provider's class name, and List.remove drops one matching entry per
     * completion, so three store lookups add the same name three times and the list empties only
     * after all three return.
     */
    private List<String> pendingRequests = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_task_reward;
    }

    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        readIntentExtras();
        setupViews();
        loadTasks();
    }

    private void initViews() {
        recyclerView = findViewById(R.id.recyclerView);
    }

    





    /**
     * Both extras are optional: without a title the nav title is left unchanged, and without a
     * list rewardTypeList stays empty, so loadTasks makes no request.
     */
    private void readIntentExtras() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            rewardTitle = getIntent().getExtras().getString("task_reward_title");
            String listText = getIntent().getExtras().getString("task_reward_type_list");
            timber.log.Timber.d(listText);
            if (!TextUtils.isEmpty(listText)) {
                // The list extra is parsed as a JSON array of task-type strings.
                rewardTypeList = AppUtils.fromJsonList(listText, String.class);
            }
        }
    }

    private void setupViews() {
        if (!TextUtils.isEmpty(rewardTitle)) {
            setNavTitleText(rewardTitle);
        }

        addNavLeftButtonImage(
                AppConfig.getInstance().getDrawableId("btn_nav_close_std_n"),
                this::onCloseClicked);

        setOnErrorViewClickListener(this::onErrorRetryClicked);

        setEmptyViewContent(
                AppConfig.getInstance().getDrawableId("img_reward_list_empty_n"),
                getString(AppConfig.getInstance().getStringId("missiontaskreward_empty")));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext,
                linearLayoutManager.getOrientation());

        itemDecoration.setDrawable(
                DrawableFactory.getInstance().dividerDrawable());
        adapter = new RewardListAdapter(mContext);
        adapter.setFooterState(false);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    private void onCloseClicked(View view) {
        onBackPressed();
    }

    private void loadTasks() {
        ListStream.from(rewardTypeList)
                .forEach(this::requestTaskInformation);
    }

    /**
     * Requests full information for all tasks of one type. The progress dialog is shown for each
     * request and is dismissed only when pendingRequests empties.
     */
    private void requestTaskInformation(String taskType) {
        TaskInformationBody.Params params = new TaskInformationBody.Params();
        params.setQuery("task_type");
        params.setTask_type(taskType);
        params.setFull_info(true);

        TaskInformationBody body = new TaskInformationBody(params);
        showProgressDialog();
        pendingRequests.add(taskType);
        MissionAPI.getInstance().taskInformation(body, new ApiObserver<>(mContext, new RequestCallback<TaskInformationResponse>() {

            @Override
            public void onRequestSuccess(TaskInformationResponse response) {
                // When isEmpty reports true, nothing is stored and no lookups start, so
                // addTaskItems later skips this type.
                if (response.isEmpty()) {
                    return;
                }
                taskResponseMap.put(taskType, response);

                // Gathers point ids from the obtain_points of every task in the response;
                // requestPointInfo removes duplicates.
                List<Integer> pointIds = ListStream.from(response.getData())
                        .flatMap(it -> ListStream.from(it.getReward_info().getObtain_points()))
                        .flatMap(it -> ListStream.ofArray(it.getPoint_id()))
                        .toList();

                requestPointInfo(pointIds);

                // Coupon ids are not deduplicated, so a coupon offered by two tasks gets two store
                // lookups.
                List<Integer> couponIds = ListStream.from(response.getData())
                        .flatMap(it -> ListStream.from(it.getReward_info().getObtain_coupons()))
                        .flatMap(it -> ListStream.ofArray(it.getCoupon_id()))
                        .toList();

                if (!couponIds.isEmpty()) {
                    requestCouponInfo(couponIds);
                    // One store lookup per coupon id supplies its store count and all-brands flag.
                    ListStream.from(couponIds).forEach(this::requestStoreInfoFor);
                }
            }

            private void requestStoreInfoFor(Integer couponId) {
                requestStoreInfo(couponId);
            }

            @Override
            public void onRequestFailure(boolean isNetworkError, String errorCode, String errorMessage) {
                // Any task failure flags the error view; retrying clears the adapter and calls
                // loadTasks again without clearing caches.
                setErrorStatus(true);
                Utility.showRequestFailureDialog(mContext, isNetworkError, errorMessage);
            }

            @Override
            public void onRequestDone(String requestMessage) {
                // Runs after either outcome and releases this task type from the pending list.
                pendingRequests.remove(taskType);
                checkLoadingDone();
            }
        }));
    }

    /**
     * Skipped when no brand provider is available. Duplicate brand ids, for example from two
     * coupons of the same brand, collapse into one request.
     */
    private void requestBrandInfo(List<Integer> brandIds) {
        if (getBrandInfoProvider() == null) {
            return;
        }
        List<Integer> distinctIds = ListStream.from(brandIds)
                .distinct()
                .toList();

        pendingRequests.add(getBrandInfoProvider().getClass().getName());
        getBrandInfoProvider().getBrandInformation(distinctIds, this::onBrandInfoLoaded);

    }

    /**
     * Stores each returned brand under its map key, then releases the brand provider entry.
     */
    private void onBrandInfoLoaded(Map<Integer, BrandInformationBean> returnMap) {
        ListStream.ofEntries(returnMap).forEach(this::putBrandEntry);
        pendingRequests.remove(getBrandInfoProvider().getClass().getName());
        checkLoadingDone();
    }

    private void putBrandEntry(Map.Entry<Integer, BrandInformationBean> it) {
        brandInfoCache.put(it.getKey(), it.getValue());
    }

    private void requestCouponInfo(List<Integer> couponIds) {
        if (getMyCouponInfoProvider() == null || couponIds.isEmpty()) {
            return;
        }
        pendingRequests.add(getMyCouponInfoProvider().getClass().getName());
        getMyCouponInfoProvider().getCouponInformation(couponIds, false,
                this::onCouponInfoLoaded,
                (isNetworkError, errorCode, errorMessage) -> onCouponInfoFailed(isNetworkError, errorCode, errorMessage));
    }

    private void onCouponInfoLoaded(Map<Integer, CouponInformationBean> result) {
        ListStream.ofEntries(result).forEach(this::putCouponEntry);
        // Only the first brand id of each coupon is looked up, matching what buildCouponItem
        // displays; coupons with no brand ids are skipped.
        List<Integer> brandIds = ListStream.ofEntries(result)
                .map(Map.Entry::getValue)
                .filter(TaskRewardActivity::hasBrandIds)
                .map(TaskRewardActivity::firstBrandId)
                .toList();
        // requestBrandInfo runs before the coupon provider entry is removed, so the brand request
        // is already pending and checkLoadingDone cannot build rows that lack brand names.
        if (!brandIds.isEmpty()) {
            requestBrandInfo(brandIds);
        }
        pendingRequests.remove(getMyCouponInfoProvider().getClass().getName());
        checkLoadingDone();
    }

    private void putCouponEntry(Map.Entry<Integer, CouponInformationBean> it) {
        // Keyed by the bean's own coupon id rather than the map key, matching getCouponInfo's
        // lookup by the MissionObtainCouponBean coupon id.
        couponInfoCache.put(it.getValue().getCoupon_id(), it.getValue());
    }

    private static Integer firstBrandId(CouponInformationBean it) {
        return it.getBrand_ids().get(0);
    }

    private static boolean hasBrandIds(CouponInformationBean it) {
        return !it.getBrand_ids().isEmpty();
    }

    /**
     * The coupon cache stays empty for these ids, so their rows are left out, but loading still
     * completes.
     */
    private void onCouponInfoFailed(boolean isNetworkError, String errorCode, String errorMessage) {
        Utility.showRequestFailureDialog(mContext, isNetworkError, errorMessage);
        pendingRequests.remove(getMyCouponInfoProvider().getClass().getName());
        checkLoadingDone();
    }

    private void requestPointInfo(List<Integer> pointIds) {
        if (getPointInfoProvider() == null || pointIds.isEmpty()) {
            return;
        }
        pendingRequests.add(getPointInfoProvider().getClass().getName());
        // Wrapping the ids in a HashSet removes duplicate point ids; for example, [5, 5, 7]
        // becomes {5, 7}.
        getPointInfoProvider().getPointInformation(new HashSet<>(pointIds), it -> onPointInfoLoaded(it));
    }

    private void onPointInfoLoaded(Map<Integer, PointInformationResponseBean> it) {
        ListStream.from(it.entrySet())
                .forEach(this::putPointEntry);
        pendingRequests.remove(getPointInfoProvider().getClass().getName());
        checkLoadingDone();
    }

    private void putPointEntry(Map.Entry<Integer, PointInformationResponseBean> it) {
        pointInfoCache.put(it.getKey(), it.getValue());
    }

    /**
     * Each call adds the same provider class name, so concurrent lookups are counted separately in
     * pendingRequests.
     */
    private void requestStoreInfo(int couponId) {
        if (getStoreProvider() == null) {
            return;
        }
        pendingRequests.add(getStoreProvider().getClass().getName());

        getStoreProvider().searchCouponAvailableStore(couponId,
                it -> onStoreInfoLoaded(couponId, it),
                (isNetworkError, errorCode, errorMessage) -> onStoreInfoFailed(isNetworkError, errorCode, errorMessage));
    }

    private void onStoreInfoLoaded(int couponId, SearchCouponAvailableStoreResponse.Results results) {
        // Example: a result with store ids [3, 8, 12] stores 3 for this coupon.
        storeCountCache.put(couponId, results.getStore_ids().size());
        allBrandsAvailableCache.put(couponId, results.isAll_brands_avaliable());
        pendingRequests.remove(getStoreProvider().getClass().getName());
        checkLoadingDone();
    }

    private void onStoreInfoFailed(boolean isNetworkError, String errorCode, String errorMessage) {
        // No cache entry is written, so buildCouponItem shows 0 stores for this coupon.
        Utility.showRequestFailureDialog(mContext, isNetworkError, errorMessage);
        pendingRequests.remove(getStoreProvider().getClass().getName());
        checkLoadingDone();
    }

    /**
     * Called after every completion; only the call that finds the list empty rebuilds the rows.
     */
    private void checkLoadingDone() {
        if (pendingRequests.isEmpty()) {
            updateList();
            dismissProgressDialog();
        }
    }

    /**
     * Rebuilds rows from the caches in rewardTypeList order and appends them with adapter.addAll.
     */
    private void updateList() {
        List<TaskRewardListData> allTaskDataList = new ArrayList<>();

        ListStream.from(rewardTypeList).forEach(it -> addTaskItems(allTaskDataList, it));
        if (allTaskDataList.isEmpty()) {
            setEmptyStatus(true);
        } else {
            setEmptyStatus(false);
            // Example: two task types give [1, …, 4, 1, …, 4]. The second 4 is removed, while the
            // first still separates the two groups.
            int lastIndex = allTaskDataList.size() - 1;
            TaskRewardListData lastItem = allTaskDataList.get(lastIndex);
            // A trailing separator item is not shown after the last task
            if (lastItem.getViewType() == 4) {
                allTaskDataList.remove(lastIndex);
            }
            adapter.addAll(allTaskDataList);
        }
    }

    /**
     * Emits a header titled from the first task of the type, then each task's reward rows, then a
     * separator row of type 4.
     */
    private void addTaskItems(List<TaskRewardListData> allTaskDataList, String taskType) {
        TaskInformationResponse taskInformationResponse = taskResponseMap.get(taskType);
        if (taskInformationResponse == null || taskInformationResponse.isEmpty()) {
            return;
        }
        TaskRewardListData headerData = new TaskRewardListData(1);
        headerData.setTitle(taskInformationResponse.getData().get(0).getTitle());
        allTaskDataList.add(headerData);

        ListStream.from(taskInformationResponse.getData())
                .forEach(it -> addRewardItems(allTaskDataList, it));

        allTaskDataList.add(new TaskRewardListData(4));
    }

    private void addRewardItems(List<TaskRewardListData> allTaskDataList, TaskInformationBean taskInfo) {
        allTaskDataList.addAll(buildRewardItems(taskInfo));
    }

    /**
     * Tasks with neither coupon nor point rewards produce no rows, not even a description.
     */
    private List<TaskRewardListData> buildRewardItems(TaskInformationBean taskInfo) {
        MissionRewardInfoBean rewardInfoBean = taskInfo.getReward_info();
        if (rewardInfoBean.getObtain_coupons().isEmpty() && rewardInfoBean.getObtain_points().isEmpty()) {
            return new ArrayList<>();
        }

        List<TaskRewardListData> result = new ArrayList<>();

        if (!TextUtils.isEmpty(taskInfo.getDescription())) {
            TaskRewardListData descriptionItem = new TaskRewardListData(2);
            descriptionItem.setTitle(taskInfo.getDescription());
            result.add(descriptionItem);
        }

        // Coupons whose info never loaded are skipped, so a failed coupon lookup removes those
        // rows instead of showing placeholders.
        List<TaskRewardListData> couponItems = ListStream.from(rewardInfoBean.getObtain_coupons())
                .map(this::getCouponInfo)
                .filter(TaskRewardActivity::isNonNull)
                .map(this::buildCouponItem)
                .toList();
        result.addAll(couponItems);

        int dateTimeFormatId = AppConfig.getInstance().getStringId("missiontaskreward_pointusagedurationdatetimeformat");
        // The date pattern comes from a localized string resource, and one formatter is shared by
        // all point rows of this task.
        SimpleDateFormat dateTimeFormatter = new SimpleDateFormat(getString(dateTimeFormatId));

        List<TaskRewardListData> pointItems = ListStream.from(rewardInfoBean.getObtain_points())
                .filter(this::hasPointInfo)
                .map(it -> buildPointItem(dateTimeFormatter, it))
                .toList();
        result.addAll(pointItems);

        return result;
    }

    private boolean hasPointInfo(MissionObtainPointBean missionObtainPointBean) {
        PointInformationResponseBean pointInfoBean = pointInfoCache.get(missionObtainPointBean.getPoint_id());
        return pointInfoBean != null;
    }

    /**
     * Ticket type 2 marks point rows and 1 marks coupon rows. The validity text shows the point
     * circulation end date, formatted with the given formatter.
     */
    private TaskRewardListData buildPointItem(SimpleDateFormat dateTimeFormatter, MissionObtainPointBean it) {
        PointInformationResponseBean pointInfoBean = pointInfoCache.get(it.getPoint_id());

        TaskRewardListData result = new TaskRewardListData(3);
        if (pointInfoBean != null) {
            // Fills the localized template with the point name and the awarded amount.
            result.setTitle(getString(
                    AppConfig.getInstance().getStringId("missiontaskreward_pointamount"),
                    pointInfoBean.getTitle(),
                    it.getAmount()));
            result.setImageUrl(pointInfoBean.getFeature_image().getUrl());
            result.setTicketType(2);

            // 點數有效期間
            String displayTimeText = Utility.getDisplayDateFromResponse(
                    mContext,
                    pointInfoBean.getPoint_circulate_end_datetime(),
                    dateTimeFormatter);
            result.setUsageDuration(getString(
                    AppConfig.getInstance().getStringId("missiontaskreward_pointusageduration"),
                    displayTimeText));
        }

        return result;
    }

    /**
     * Builds a ticket row from cached coupon, store and brand data. Missing store data falls back
     * to 0 stores, and a missing brand leaves the brand fields unset.
     */
    private TaskRewardListData buildCouponItem(CouponInformationBean couponInfoBean) {
        TaskRewardListData result = new TaskRewardListData(3);

        result.setTitle(couponInfoBean.getTitle());
        result.setUsageDuration(getString(AppConfig.getInstance().getStringId("missiontaskreward_couponusageduration"), couponInfoBean.getDuration()));
        result.setTicketType(1);

        String description;
        Boolean allBrandsAvailable = allBrandsAvailableCache.get(couponInfoBean.getCoupon_id());
        // A null flag, meaning no store result arrived, is treated as false.
        if (allBrandsAvailable != null && allBrandsAvailable) {
            // 適用所有品牌
            description = getString(AppConfig.getInstance().getStringId("missiontaskreward_couponusagedescriptionallbrands"), couponInfoBean.getTotal());
        } else {
            // 適用門市數量
            Integer availableStoreCount = storeCountCache.get(couponInfoBean.getCoupon_id());
            if (availableStoreCount == null) {
                availableStoreCount = 0;
            }
            // Example: 5 stores fills the template with "5" and the coupon total.
            description = getString(AppConfig.getInstance().getStringId("missiontaskreward_couponusagedescription"), String.valueOf(availableStoreCount), couponInfoBean.getTotal());
        }
        result.setDescription(description);
        result.setImageUrl(couponInfoBean.getFeature_image().getUrl());

        if (!couponInfoBean.getBrand_ids().isEmpty()) {
            // Only the first brand id is used, the same one requested in onCouponInfoLoaded.
            BrandInformationBean brandInfo = brandInfoCache.get(couponInfoBean.getBrand_ids().get(0));
            if (brandInfo != null) {
                result.setBrandName(brandInfo.getTitle());
                result.setBrandImageUrl(brandInfo.getFeature_image_small().getUrl());
            }
        }
        return result;
    }

    private CouponInformationBean getCouponInfo(MissionObtainCouponBean it) {
        return couponInfoCache.get(it.getCoupon_id());
    }

    private static boolean isNonNull(CouponInformationBean it) {
        return it != null;
    }

    /**
     * Clearing first keeps addAll in updateList from appending the new rows after the stale ones.
     */
    private void onErrorRetryClicked(View view) {
        adapter.clear();
        loadTasks();
    }
}
