/*
 * Shows one milestone reward in a list: a progress header, a completed or not-completed row, one
 * row per coupon and per point the reward grants, and a button to the rewards list when the reward
 * can be claimed. Logged-in users fetch redeem status, mission progress and milestone info; other
 * users fetch only milestone info. Milestone info starts store, coupon and point lookups, and
 * coupon results start brand lookups. Each request adds a key to pendingRequests and removes it
 * when it ends, and refreshIfIdle rebuilds the list only once no keys remain. Lookup results are
 * cached in SparseArrays keyed by id, and the row builders read from them.
 */
package com.ixvovo.mmrmmission.view;

import tw.com.beyondplaza.vip.R;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.mission.ui.MilestoneRewardListAdapter;

import android.util.SparseArray;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.LoginChecker;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.LoginCheckerReflectHelper;
import com.ixvovo.mmrmbase.model.backend.mission.MissionObtainCouponBean;
import com.ixvovo.mmrmbase.model.backend.mission.MissionObtainPointBean;
import com.ixvovo.mmrmmission.helper.MilestoneInformationHelper;
import com.ixvovo.mmrmmission.model.backend.MilestoneInformationBean;
import com.ixvovo.mmrmmission.model.backend.MilestoneRewardBean;
import com.ixvovo.mmrmmission.model.backend.MyMissionInformationBody;
import com.ixvovo.mmrmmission.model.backend.MyMissionInformationResponse;
import com.ixvovo.mmrmmission.model.backend.MyRewardRedeemStatusBody;
import com.ixvovo.mmrmmission.model.backend.MyRewardRedeemStatusResponse;
import com.ixvovo.mmrmmission.model.local.MilestoneRewardListData;
import com.ixvovo.mmrmmission.network.MissionAPI;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;
import com.ixvovo.mmrmnetwork.model.mycoupon.CouponInformationBean;
import com.ixvovo.mmrmnetwork.model.point.PointInformationResponseBean;
import com.ixvovo.mmrmnetwork.model.store.SearchCouponAvailableStoreResponse;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;

import appconfig.AppConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;


import router.RouterBuilder;

import stream.ListStream;

import textstyle.TextStyler;

import app.backdrop.DrawableFactory;

import timber.log.Timber;

import app.util.AppUtils;

/**
 * Activity state is filled by many independent callbacks. The list is only built from that state
 * once every started request has reported back.
 */
public class MissionProgressRewardActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private TextView rewardsButton;

    /**
     * The three ids come from intent extras. If the extras are absent they stay 0, and the filters
     * below then match only beans whose id is 0.
     */
    private int missionId;
    private int milestoneId;
    private int milestoneRewardId;
    /**
     * This is set only by myMissionCallback. For users who are not logged in, or when no matching
     * milestone is returned, it stays 0, so any reward with a positive threshold counts as
     * incomplete.
     */
    private int completeCount;
    /**
     * This stays null unless the redeem-status response holds an entry for this milestone and
     * reward. A null value never equals "redeemed".
     */
    private String redeemStatus;

    /**
     * This is null until the milestone loads. refreshList treats null as "nothing to show" and
     * returns early.
     */
    private MilestoneInformationBean milestoneInformation;

    private MilestoneRewardListAdapter adapter;

    /**
     * These caches are keyed by point, coupon or brand id. They are written by the lookup
     * callbacks and read by buildCouponItem and buildPointItem.
     */
    private SparseArray<PointInformationResponseBean> pointInfoMap = new SparseArray<>();
    private SparseArray<Integer> storeCountMap = new SparseArray<>();
    private SparseArray<Boolean> allBrandsMap = new SparseArray<>();
    private SparseArray<CouponInformationBean> couponMap = new SparseArray<>();
    private SparseArray<BrandInformationBean> brandMap = new SparseArray<>();

    /**
     * This works as a counter of in-flight requests. Keys are class names, so several store
     * lookups add the same string several times, and List.remove(Object) drops one copy per
     * finished lookup.
     */
    private List<String> pendingRequests = new ArrayList<>();

    /**
     * Picks the mission with missionId, then its milestone with milestoneId, and copies that
     * milestone's completed-task count. If nothing matches, completeCount keeps its previous
     * value.
     */
    private RequestCallback<MyMissionInformationResponse> myMissionCallback = new RequestCallback<>() {
        @Override
        public void onRequestSuccess(MyMissionInformationResponse data) {
            ListStream.of(data.getData())
                    .filter(MyMissionInformationBean -> MyMissionInformationBean.getMission_id() == missionId)
                    .findFirst().ifPresent(MyMissionInformationBean -> {
                        ListStream.of(MyMissionInformationBean.getMilestones())
                                .filter(MyMissionMilestoneBean -> MyMissionMilestoneBean.getMilestone_id() == milestoneId)
                                .findFirst().ifPresent(MyMissionMilestoneBean -> {
                                    completeCount = MyMissionMilestoneBean.getTask().getCompleteCountNumeric();
                                });
                    });
        }

        @Override
        public void onRequestFailure(boolean showSystemMessageWhenCallbackNotImplemented,
                                     String errorCode, String errorMessage) {
            Timber.e("%s#%s", errorCode, errorMessage);
            Utility.showRequestFailureDialog(mContext, showSystemMessageWhenCallbackNotImplemented, errorMessage);
            // This marks the screen as failed. The pending key is not removed here; that happens
            // in onRequestDone.
            setErrorStatus(true);
        }

        @Override
        public void onRequestDone(String requestId) {
            // Removes the id reported for this request, then lets refreshIfIdle check whether
            // every load has finished.
            pendingRequests.remove(requestId);

            refreshIfIdle();
        }
    };

    /**
     * The outer filter compares each entry's id with milestoneId. The inner filter compares
     * reward_id with milestoneRewardId, so the status of only one reward of one milestone is kept.
     */
    private RequestCallback<MyRewardRedeemStatusResponse> myRewardRedeemStatusCallback = new RequestCallback<>() {
        @Override
        public void onRequestSuccess(MyRewardRedeemStatusResponse data) {
            ListStream.of(data.getData())
                    .filter(MyRewardRedeemInfoBean -> MyRewardRedeemInfoBean.getId() == milestoneId)
                    .findFirst().ifPresent(MyRewardRedeemInfoBean -> {
                        ListStream.of(MyRewardRedeemInfoBean.getMy_reward_redeem_status())
                                .filter(MyRewardRedeemStatusBean -> MyRewardRedeemStatusBean.getReward_id()
                                        == milestoneRewardId)
                                .findFirst().ifPresent(MyRewardRedeemStatusBean -> {
                                    redeemStatus = MyRewardRedeemStatusBean.getReward_redeem_status();
                                });
                    });
        }

        @Override
        public void onRequestFailure(boolean showSystemMessageWhenCallbackNotImplemented,
                                     String errorCode, String errorMessage) {
            Timber.e("%s#%s", errorCode, errorMessage);
            Utility.showRequestFailureDialog(mContext, showSystemMessageWhenCallbackNotImplemented, errorMessage);
            setErrorStatus(true);
        }

        @Override
        public void onRequestDone(String requestId) {
            pendingRequests.remove(requestId);

            refreshIfIdle();
        }
    };

    private void bindViews() {
        recyclerView = findViewById(R.id.recycler_view);
        rewardsButton = findViewById(R.id.button_rewards);
    }

    /**
     * Both the intent and its extras are checked first, so a launch without extras leaves the ids
     * at their defaults instead of throwing.
     */
    private void readIntentExtras() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            missionId = getIntent().getExtras().getInt(
                    "mission_progress_reward_mission_id");
            milestoneId = getIntent().getExtras().getInt(
                    "mission_progress_reward_milestone_id");
            milestoneRewardId = getIntent().getExtras().getInt(
                    "mission_progress_reward_milestone_reward_id");
        }
    }

    /**
     * Texts and images are looked up by name through AppConfig rather than by fixed resource ids.
     * Must run after bindViews, since it uses rewardsButton and recyclerView.
     */
    private void initViews() {
        setNavTitleText(AppConfig.getInstance().getStringId("missionprogressreward_title"));
        setEmptyViewContent(AppConfig.getInstance().getDrawableId("img_reward_list_empty_n"),
                getString(AppConfig.getInstance().getStringId("missiontaskreward_empty")));

        TextStyler.applyStyle(rewardsButton);
        rewardsButton.setText(AppConfig.getInstance().getStringId("missionprogressreward_b_rewards"));
        // The button has a listener but is never made visible here. refreshList shows it only when
        // the reward can be claimed.
        rewardsButton.setOnClickListener(this::onRewardsButtonClick);

        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext,
                linearLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(DrawableFactory.getInstance().getDividerDrawable());
        adapter = new MilestoneRewardListAdapter(mContext);
        adapter.setFooterState(false);
        adapter.setOnRewardClickListener(this::onRewardItemClick);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_mission_progress_reward;
    }

    /**
     * Skips the request entirely when no provider exists or the list is empty, so no pending key
     * is added. Duplicate ids are removed first: for example, [5, 5, 7] becomes [5, 7].
     */
    private void loadBrandInfo(List<Integer> brandIdList) {
        if (getBrandInfoProvider() != null && !brandIdList.isEmpty()) {
            List<Integer> handledBrandIdList = ListStream.of(brandIdList)
                    .distinct().toList();

            // The key is added before the call, so a provider that answers at once still finds a
            // key to remove.
            pendingRequests.add(getBrandInfoProvider().getClass().getName());
            getBrandInfoProvider().getBrandInformation(handledBrandIdList, this::onBrandInfoLoaded);
        }
    }

    /**
     * Caches each brand by its map key, then clears this lookup's pending key.
     */
    private void onBrandInfoLoaded(Map<Integer, BrandInformationBean> brandInformationMap) {
        ListStream.ofMap(brandInformationMap).forEach(entry -> storeBrandEntry(entry));
        pendingRequests.remove(getBrandInfoProvider().getClass().getName());

        refreshIfIdle();
    }

    /**
     * Builds a coupon row with view type 3 and ticket type 1. Ticket type 1 is what
     * onRewardItemClick uses to open coupon detail. Completion compares the user's count with the
     * reward threshold: for example, 3 against 5 gives false.
     */
    private MilestoneRewardListData buildCouponItem(
            MilestoneRewardBean MilestoneRewardBean,
            MissionObtainCouponBean MissionObtainCouponBean) {
        CouponInformationBean couponInformationBean = couponMap.get(
                MissionObtainCouponBean.getCoupon_id());
        MilestoneRewardListData MilestoneRewardListData = new MilestoneRewardListData(3);
        MilestoneRewardListData.setTicketType(1);
        MilestoneRewardListData.setRedeemStatus(redeemStatus);
        MilestoneRewardListData.setHasLimit(MilestoneRewardBean.isHas_reward_limit());
        MilestoneRewardListData.setRewardStock(MilestoneRewardBean.isReward_stock());
        MilestoneRewardListData.setComplete(completeCount
                >= MilestoneRewardBean.getCompleteCountNumeric());

        // If the coupon lookup failed or was skipped, the row keeps only the status flags set
        // above and has no id, title or description.
        if (couponInformationBean != null) {
            MilestoneRewardListData.setId(couponInformationBean.getCoupon_id());
            MilestoneRewardListData.setTitle(couponInformationBean.getTitle());

            MilestoneRewardListData.setUsageDuration(
                    getString(AppConfig.getInstance().getStringId(
                            "missionprogressreward_couponusageduration"),
                            couponInformationBean.getDuration()));

            // Only the coupon's first brand is shown, and only when that brand's info is already
            // cached.
            if (!couponInformationBean.getBrand_ids().isEmpty()) {
                BrandInformationBean brandInformationBean = brandMap.get(
                        couponInformationBean.getBrand_ids().get(0));

                if (brandInformationBean != null) {
                    MilestoneRewardListData.setBrandId(brandInformationBean.getBrand_id());
                    MilestoneRewardListData.setBrandName(brandInformationBean.getTitle());
                    MilestoneRewardListData.setBrandImageUrl(
                            brandInformationBean.getFeature_image_small().getUrl());
                }
            }

            Boolean allBrands = allBrandsMap.get(couponInformationBean.getCoupon_id());

            String usageDescription;
            // A stored true means the coupon is valid for all brands, so the all-brands text is
            // used. Otherwise the store count is shown, and a missing count (a failed store
            // lookup) shows as "0".
            if (allBrands != null && allBrands) {
                usageDescription = getString(AppConfig.getInstance().getStringId(
                        "missionprogressreward_couponusagedescriptionallbrands"),
                        MissionObtainCouponBean.getAmount());
            } else {
                Integer storeCount = storeCountMap.get(couponInformationBean.getCoupon_id());
                usageDescription = getString(AppConfig.getInstance().getStringId(
                        "missionprogressreward_couponusagedescription"),
                        String.valueOf(storeCount != null ? storeCount : 0),
                        MissionObtainCouponBean.getAmount());
            }

            MilestoneRewardListData.setDescription(usageDescription);
        }
        return MilestoneRewardListData;
    }

    /**
     * Builds a point row with view type 3 and ticket type 2. It takes the threshold, redeem status
     * and stock flags from the same sources as coupon rows.
     */
    private MilestoneRewardListData buildPointItem(
            MilestoneRewardBean MilestoneRewardBean,
            SimpleDateFormat simpleDateFormat,
            MissionObtainPointBean MissionObtainPointBean) {
        PointInformationResponseBean pointInformationResponseBean = pointInfoMap.get(
                MissionObtainPointBean.getPoint_id());
        MilestoneRewardListData MilestoneRewardListData = new MilestoneRewardListData(3);
        MilestoneRewardListData.setTicketType(2);
        MilestoneRewardListData.setRedeemStatus(redeemStatus);
        MilestoneRewardListData.setHasLimit(MilestoneRewardBean.isHas_reward_limit());
        MilestoneRewardListData.setRewardStock(MilestoneRewardBean.isReward_stock());
        MilestoneRewardListData.setComplete(completeCount
                >= MilestoneRewardBean.getCompleteCountNumeric());

        if (pointInformationResponseBean != null) {
            MilestoneRewardListData.setId(pointInformationResponseBean.getPoint_id());
            // The title combines the point's name with the amount this reward grants, using the
            // configured format string.
            MilestoneRewardListData.setTitle(
                    getString(AppConfig.getInstance().getStringId("missionprogressreward_pointamount"),
                            pointInformationResponseBean.getTitle(),
                            MissionObtainPointBean.getAmount()));
            MilestoneRewardListData.setImageUrl(pointInformationResponseBean.getFeature_image().getUrl());

            // The end date of the point's validity is formatted with the pattern that refreshList
            // created once for all point rows.
            String pointCirculateEndDatetime = Utility.getDisplayDateFromResponse(mContext,
                    pointInformationResponseBean.getPoint_circulate_end_datetime(),
                    simpleDateFormat);

            MilestoneRewardListData.setUsageDuration(
                    getString(AppConfig.getInstance().getStringId("missionprogressreward_pointusageduration"),
                            pointCirculateEndDatetime));
        }
        return MilestoneRewardListData;
    }

    /**
     * Coupon rows always open coupon detail. Point rows open point detail only after the reward is
     * "redeemed". Any other combination does nothing.
     */
    private void onRewardItemClick(MilestoneRewardListData listData) {
        if (listData.getTicketType() == 1) {
            RouterBuilder
                    .getInstance()
                    .build(getString(R.string.coupon_detail))
                    .withInt("coupon_detail_coupon_id", listData.getId())
                    .navigate(mContext);
        }

        if (listData.getTicketType() == 2
                && TextUtils.equals(listData.getRedeemStatus(), "redeemed")) {
            RouterBuilder
                    .getInstance()
                    .build(getString(R.string.my_point_detail))
                    .withInt("my_point_detail_point_id", listData.getId())
                    .navigate(mContext);
        }
    }

    /**
     * Used by refreshList to find the reward this screen was opened for.
     */
    private boolean isTargetReward(MilestoneRewardBean MilestoneRewardBean) {
        return MilestoneRewardBean.getMilestone_reward_id() == milestoneRewardId;
    }

    /**
     * This has the same test as isTargetReward and is used by onMilestoneLoaded.
     */
    private boolean matchesRewardId(MilestoneRewardBean bean) {
        return bean.getMilestone_reward_id() == milestoneRewardId;
    }

    /**
     * The follow-up lookups start before this request's own key is removed. Their keys are
     * therefore already pending, and refreshIfIdle cannot build the list from a milestone whose
     * coupons and points are still loading.
     */
    private void onMilestoneLoaded(MilestoneInformationBean data) {
        this.milestoneInformation = data;

        ListStream.of(data.getMilestone_rewards())
                .filter(bean -> matchesRewardId(bean))
                .findFirst()
                .ifPresent(bean -> loadRewardInfo(bean));

        pendingRequests.remove(MilestoneInformationHelper.getInstance().getClass().getName());

        refreshIfIdle();
    }

    /**
     * Starts one store lookup per coupon id, with duplicates included, then one batched coupon
     * lookup and one batched point lookup.
     */
    private void loadRewardInfo(MilestoneRewardBean bean) {
        List<Integer> couponIds = ListStream.of(bean.getReward_info().getObtain_coupons())
                .map(MissionObtainCouponBean::getCoupon_id)
                .toList();

        List<Integer> pointIds = ListStream.of(bean.getReward_info().getObtain_points())
                .map(MissionObtainPointBean::getPoint_id)
                .toList();

        ListStream.of(couponIds)
                .forEach(couponId -> loadStores(couponId));

        loadCoupons(couponIds);
        loadPoints(pointIds);
    }

    /**
     * milestoneInformation stays null, so the following refresh lists nothing. The progress dialog
     * is still dismissed once the other requests end.
     */
    private void onMilestoneFailed(boolean showSystemMessageWhenCallbackNotImplemented,
                                   String errorCode, String errorMessage) {
        Timber.e("%s#%s", errorCode, errorMessage);
        Utility.showRequestFailureDialog(mContext, showSystemMessageWhenCallbackNotImplemented, errorMessage);
        setErrorStatus(true);

        pendingRequests.remove(MilestoneInformationHelper.getInstance().getClass().getName());

        refreshIfIdle();
    }

    /**
     * The helper is asked for cached or fetched milestone info. Its key is added before the call
     * so that a callback arriving at once can still remove it.
     */
    private void loadMilestone() {
        showProgressDialog();

        pendingRequests.add(MilestoneInformationHelper.getInstance().getClass().getName());

        MilestoneInformationHelper.getInstance().getCacheInformation(mContext, milestoneId,
                true, this::onMilestoneLoaded, this::onMilestoneFailed);
    }

    /**
     * The request body asks about this single mission. myMissionCallback then narrows the answer
     * down to the milestone.
     */
    private void loadMyMission() {
        showProgressDialog();

        pendingRequests.add(myMissionCallback.getClass().getName());

        MyMissionInformationBody myMissionInformationBody = new MyMissionInformationBody(
                new MyMissionInformationBody.Params(Collections.singletonList(missionId)));

        MissionAPI.getInstance().myMissionInformation(myMissionInformationBody,
                new ApiObserver<>(mContext, myMissionCallback));
    }

    /**
     * Requests redeem status for the single milestone this screen shows, under the "milestone"
     * type.
     */
    private void loadRewardRedeemStatus() {
        showProgressDialog();

        pendingRequests.add(myRewardRedeemStatusCallback.getClass().getName());

        MyRewardRedeemStatusBody myRewardRedeemStatusBody = new MyRewardRedeemStatusBody(
                new MyRewardRedeemStatusBody.Params("milestone", Collections.singletonList(milestoneId)));

        MissionAPI.getInstance().myRewardRedeemStatus(myRewardRedeemStatusBody,
                new ApiObserver<>(mContext, myRewardRedeemStatusCallback));
    }

    /**
     * Without a store provider nothing is requested. For that coupon, storeCountMap and
     * allBrandsMap then stay empty.
     */
    private void loadStores(int couponId) {
        if (getStoreProvider() != null) {
            pendingRequests.add(getStoreProvider().getClass().getName());

            getStoreProvider().searchCouponAvailableStore(couponId,
                    results -> onStoreLoaded(couponId, results),
                    this::onStoreFailed);
        }
    }

    /**
     * The available-store count is the number of store ids returned. For example, three ids make
     * the row show "3".
     */
    private void onStoreLoaded(int couponId, SearchCouponAvailableStoreResponse.Results results) {
        storeCountMap.put(couponId, results.getStore_ids().size());
        allBrandsMap.put(couponId, results.isAll_brands_avaliable());

        pendingRequests.remove(getStoreProvider().getClass().getName());

        refreshIfIdle();
    }

    /**
     * No cache entry is written, so buildCouponItem falls back to zero stores for this coupon.
     */
    private void onStoreFailed(boolean showSystemMessageWhenCallbackNotImplemented,
                               String errorCode, String errorMessage) {
        Utility.showRequestFailureDialog(mContext, showSystemMessageWhenCallbackNotImplemented, errorMessage);

        pendingRequests.remove(getStoreProvider().getClass().getName());

        refreshIfIdle();
    }

    /**
     * An empty id list or a missing provider skips the request. Rows then show only their status
     * flags.
     */
    private void loadCoupons(List<Integer> couponIdList) {
        if (getMyCouponInfoProvider() != null && !couponIdList.isEmpty()) {
            pendingRequests.add(getMyCouponInfoProvider().getClass().getName());

            getMyCouponInfoProvider().getCouponInformation(couponIdList, false,
                    this::onCouponsLoaded,
                    this::onCouponsFailed);
        }
    }

    /**
     * Coupons are cached by the bean's own coupon_id, not by the map key. Brand lookups start
     * before this key is removed, which keeps pendingRequests from emptying in between.
     */
    private void onCouponsLoaded(Map<Integer, CouponInformationBean> couponInformationMap) {
        ListStream.ofMap(couponInformationMap)
                .forEach(entry -> storeCouponEntry(entry));
        // Collects the first brand id of each coupon that has brands. These match the brands
        // buildCouponItem will look up.
        List<Integer> brandIdList = ListStream.ofMap(couponInformationMap)
                .map(Map.Entry::getValue)
                .filter(bean -> hasBrands(bean))
                .map(bean -> firstBrandId(bean))
                .toList();

        if (!brandIdList.isEmpty()) {
            loadBrandInfo(brandIdList);
        }

        pendingRequests.remove(getMyCouponInfoProvider().getClass().getName());

        refreshIfIdle();
    }

    private void onCouponsFailed(boolean showSystemMessageWhenCallbackNotImplemented,
                                 String errorCode, String errorMessage) {
        Utility.showRequestFailureDialog(mContext, showSystemMessageWhenCallbackNotImplemented, errorMessage);

        pendingRequests.remove(getMyCouponInfoProvider().getClass().getName());

        refreshIfIdle();
    }

    /**
     * Wrapping the ids in a HashSet removes duplicates before the request.
     */
    private void loadPoints(List<Integer> Ids) {
        if (getPointInfoProvider() != null && !Ids.isEmpty()) {
            pendingRequests.add(getPointInfoProvider().getClass().getName());

            getPointInfoProvider().getPointInformation(new HashSet<>(Ids), this::onPointsLoaded);
        }
    }

    /**
     * Points are cached by map key. buildPointItem looks them up by point_id, so both must agree
     * for a row to be filled.
     */
    private void onPointsLoaded(Map<Integer, PointInformationResponseBean> data) {
        ListStream.of(data.entrySet())
                .forEach(entry -> storePointEntry(entry));

        pendingRequests.remove(getPointInfoProvider().getClass().getName());

        refreshIfIdle();
    }


    /**
     * Rows are ordered as: a header (view type 1), a completion row (view type 2), coupon rows,
     * then point rows. The result is appended to the adapter.
     */
    private void refreshList() {
        // The milestone request failed, so there is nothing to list
        if (milestoneInformation == null) {
            return;
        }
        List<MilestoneRewardListData> MilestoneRewardListDataList = new ArrayList<>();
        final MilestoneRewardBean targetMilestoneRewardBean = ListStream.of(milestoneInformation.getMilestone_rewards())
                .filter(this::isTargetReward)
                .findFirst()
                .orElse(null);
        if (targetMilestoneRewardBean != null) {
            MilestoneRewardListData MilestoneRewardListData = new MilestoneRewardListData(1);
            // The completion count is highlighted inside the formatted progress text using the
            // emphasis colour.
            MilestoneRewardListData.setTitle(AppUtils.highlightText(
                    ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("background_text_emphasize")),
                    targetMilestoneRewardBean.getComplete_count(),
                    getString(AppConfig.getInstance().getStringId("missionprogressreward_milestonerewardprogress"),
                            targetMilestoneRewardBean.getComplete_count()),
                    false));
            MilestoneRewardListDataList.add(MilestoneRewardListData);

            MilestoneRewardListData MilestoneRewardInformationListData = new MilestoneRewardListData(2);
            // The same threshold comparison as the rows is used: the count must reach at least the
            // reward's numeric complete count.
            MilestoneRewardInformationListData.setTitle(getString(
                    completeCount >= targetMilestoneRewardBean.getCompleteCountNumeric()
                            ? AppConfig.getInstance().getStringId("missionprogressreward_progresscompleted")
                            : AppConfig.getInstance().getStringId("missionprogressreward_progressincompleted")));
            MilestoneRewardListDataList.add(MilestoneRewardInformationListData);

            List<MilestoneRewardListData> obtainCouponRewards = ListStream.of(
                    targetMilestoneRewardBean.getReward_info().getObtain_coupons())
                    .map(ele -> buildCouponItem(targetMilestoneRewardBean, ele))
                    .toList();

            // A single formatter is created for all point rows from a configured pattern.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(getString(
                    AppConfig.getInstance().getStringId("missionprogressreward_pointusagedurationdatetimeformat")));
            List<MilestoneRewardListData> obtainPointRewards = ListStream.of(
                    targetMilestoneRewardBean.getReward_info().getObtain_points())
                    .map(ele -> buildPointItem(targetMilestoneRewardBean, simpleDateFormat, ele))
                    .toList();

            MilestoneRewardListDataList.addAll(obtainCouponRewards);
            MilestoneRewardListDataList.addAll(obtainPointRewards);

            // The claim button appears only when the reward is complete and not yet redeemed, and
            // it is either unlimited or still in stock. For example, a limited reward with no
            // stock stays hidden.
            if (completeCount >= targetMilestoneRewardBean.getCompleteCountNumeric()
                    && !TextUtils.equals(redeemStatus, "redeemed")
                    && (!targetMilestoneRewardBean.isHas_reward_limit()
                    || targetMilestoneRewardBean.isReward_stock())) {
                rewardsButton.setVisibility(View.VISIBLE);
            }
        }

        // The list can only be empty when the target reward is missing from the loaded milestone.
        if (MilestoneRewardListDataList.isEmpty()) {
            setEmptyStatus(true);
        } else {
            setEmptyStatus(false);
            adapter.addAll(MilestoneRewardListDataList);
        }
    }

    /**
     * The LoginChecker key is held from onStart to onFinish. While it is held, loads that finish
     * cannot trigger the list refresh.
     */
    private void checkLogin() {
        LoginChecker.loginCheckWithThirdPartyCheck(mContext,
                new LoginCheckerReflectHelper.MMRMLoginRetryListener() {
                    @Override
                    public void onStateLogin() {
                        loadRewardRedeemStatus();
                        loadMyMission();
                        loadMilestone();
                    }

                    @Override
                    public void onStateNonLogin() {
                        loadMilestone();
                    }

                    @Override
                    public void onStart() {
                        showProgressDialog();

                        pendingRequests.add(LoginChecker.class.getName());
                    }

                    @Override
                    public void onFinish() {
                        pendingRequests.remove(LoginChecker.class.getName());

                        refreshIfIdle();
                    }
                });
    }

    /**
     * Order matters: views must be bound before initViews configures them, and the ids must be
     * read before checkLogin starts requests that filter by them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bindViews();
        readIntentExtras();
        initViews();

        checkLogin();
    }

    /**
     * Runs when the last pending key is removed. The list is built and the dialog is dismissed
     * only then.
     */
    private void refreshIfIdle() {
        if (pendingRequests.isEmpty()) {
            refreshList();

            dismissProgressDialog();
        }
    }

    private void onRewardsButtonClick(View view) {
        openRewardList();
    }

    /**
     * Opens the rewards list screen through the router. It takes no parameters.
     */
    public void openRewardList() {
        RouterBuilder
                .getInstance()
                .build(getString(R.string.setting_reward_list))
                .navigate(mContext);
    }

    /**
     * Expects at least one brand id; callers filter with hasBrands first.
     */
    private static Integer firstBrandId(CouponInformationBean bean) {
        return bean.getBrand_ids().get(0);
    }

    private static boolean hasBrands(CouponInformationBean bean) {
        return !bean.getBrand_ids().isEmpty();
    }

    /**
     * The key comes from the bean, so the map's own keys are ignored.
     */
    private void storeCouponEntry(Map.Entry<Integer, CouponInformationBean> entry) {
        couponMap.put(entry.getValue().getCoupon_id(), entry.getValue());
    }

    /**
     * Point info is stored under its map key.
     */
    private void storePointEntry(Map.Entry<Integer, PointInformationResponseBean> entry) {
        pointInfoMap.put(entry.getKey(), entry.getValue());
    }

    private void storeBrandEntry(Map.Entry<Integer, BrandInformationBean> entry) {
        brandMap.put(entry.getKey(), entry.getValue());
    }
}
