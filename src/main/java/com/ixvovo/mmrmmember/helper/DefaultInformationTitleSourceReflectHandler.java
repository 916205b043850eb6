/*
 * Resolves a list of title-source keys into display strings by starting the backend requests those
 * keys need and reporting each value to a listener as it arrives. handleTitleSource copies the key
 * list and stores the listener. checkingTitleSource then starts one request per distinct request
 * type and hands unrecognised keys to a hook that subclasses can override. Every result passes
 * through returnData, which delivers a key only while it is still pending and then removes it. The
 * member summary response leads to further cached lookups for the point name and the level title.
 * The pending list and listener are instance state shared by all callbacks, so a new
 * handleTitleSource call replaces them for responses still in flight.
 */
package com.ixvovo.mmrmmember.helper;

import tw.com.beyondplaza.vip.R;

import android.content.Context;
import android.text.TextUtils;

import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.BaseInformationTitleSourceReflectHandler;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.model.InformationDataListener;
import com.ixvovo.mmrmbase.model.MySubscriptionProgramCountListener;
import com.ixvovo.mmrmbase.provider.BaseSubscriptionProvider;
import com.ixvovo.mmrmmemberdataapi.model.backend.GetMemberProfileBody;
import com.ixvovo.mmrmmemberdataapi.model.backend.GetMemberProfileResponse;
import com.ixvovo.mmrmmemberdataapi.model.backend.MemberSummaryBody;
import com.ixvovo.mmrmnetwork.model.level.LevelInformationBean;
import com.ixvovo.mmrmnetwork.model.member.CouponSummaryBean;
import com.ixvovo.mmrmnetwork.model.member.CurrentPointSummaryBean;
import com.ixvovo.mmrmnetwork.model.member.LevelSummaryBean;
import com.ixvovo.mmrmnetwork.model.member.LevelSummaryProgressBean;
import com.ixvovo.mmrmnetwork.model.member.MemberSummaryResponse;
import com.ixvovo.mmrmnetwork.model.member.NewLevelSummaryBean;
import com.ixvovo.mmrmnetwork.model.member.PointSummaryBean;
import com.ixvovo.mmrmnetwork.model.point.PointInformationResponseBean;
import com.ixvovo.wmaapikit.network.RequestCallback;
import com.ixvovo.wmaapikit.network.ApiObserver;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import appconfig.AppConfig;
import app.format.FormatUtils;
import app.levelcache.LevelInformationCache;
import member.MemberApi;
import point.cache.PointInformationCache;
import router.RouterBuilder;

import stream.ListStream;

public class DefaultInformationTitleSourceReflectHandler extends BaseInformationTitleSourceReflectHandler {

    /**
     * Request type codes returned by getRequestType. An empty source maps to 0, which means no
     * request is made.
     */
    public static final int INFORMATION_REQUEST_TYPE_SUMMARY = 2000;
    public static final int INFORMATION_REQUEST_TYPE_MEMBER_PROFILE_NAME = 2002;
    public static final int INFORMATION_REQUEST_TYPE_MY_SUBSCRIPTION = 2003;
    /**
     * Request type for any key that getRequestType does not recognise. No request is made for it;
     * the key is passed to handleCustomTitleSource instead.
     */
    public static final int INFORMATION_REQUEST_TYPE_CUSTOM = 3000;

    /**
     * Receives every delivered key and value. It is replaced on each handleTitleSource call.
     */
    private InformationDataListener mInformationDataListener;
    /**
     * Keys still waiting for a value. returnData removes each key as it is delivered, so this list
     * shrinks while responses arrive.
     */
    private List<String> mTitleSourceList;

    /**
     * Starts with an empty pending list, so returnData finds nothing to deliver before the first
     * handleTitleSource call.
     */
    public DefaultInformationTitleSourceReflectHandler() {
        mTitleSourceList = new ArrayList<>();
    }

    @Override
    public void handleTitleSource(final Context context, final List<String> titleSourceList, InformationDataListener informationDataListener) {
        // Copied because returnData removes keys from this list. The caller's list may be
        // immutable, such as the singleton list passed by InformationDataGetter, and removing from
        // that would throw.
        mTitleSourceList = new ArrayList<>(titleSourceList);
        mInformationDataListener = informationDataListener;
        checkingTitleSource(context);
    }

    protected void checkingTitleSource (Context context) {
        // Several keys share one request type, so each request runs only once. For example,
        // "point", "level" and "name" reduce to [2000, 2002]: one summary request and one profile
        // request.
        ListStream.of(getRequestTypeList(mTitleSourceList))
                .forEach(requestType -> startPerformRequest(context, requestType));

        // Custom keys are de-duplicated before the hook sees them, so each unknown key is handled
        // once.
        ListStream.of(mTitleSourceList)
                .filter(titleSource -> getRequestType(titleSource) == INFORMATION_REQUEST_TYPE_CUSTOM)
                .distinct()
                .forEach(titleSource -> handleCustomTitleSource(context, titleSource));
    }

    /**
     * Maps every key to its request type, drops the 0 produced by empty keys, and keeps each type
     * once.
     */
    private List<Integer> getRequestTypeList(List<String> titleSourceList) {
        return ListStream.of(titleSourceList)
                .map(this::getRequestType)
                .filter(requestType -> requestType != 0)
                .distinct()
                .toList();
    }

    /**
     * The custom type falls into the default branch and does nothing here; checkingTitleSource
     * handles custom keys separately.
     */
    protected void startPerformRequest (Context context, int requestType) {
        switch (requestType) {
            case INFORMATION_REQUEST_TYPE_SUMMARY:
                performMemberSummaryRequest(context);
                break;

            case INFORMATION_REQUEST_TYPE_MEMBER_PROFILE_NAME:
                performGetMemberProfileRequest(context);
                break;

            case INFORMATION_REQUEST_TYPE_MY_SUBSCRIPTION:
                getMySubscriptionProgramCount(context);
                break;

            default: break;
        }
    }

    /**
     * Left empty here. A subclass fills it in to resolve its own keys, typically by calling
     * getInformationDataListener and getTitleSourceList.
     */
    protected void handleCustomTitleSource (Context context, String titleSource) {

    }

    protected InformationDataListener getInformationDataListener() {
        return mInformationDataListener;
    }

    protected List<String> getTitleSourceList() {
        return mTitleSourceList;
    }

    /**
     * Looks up the level by id through the shared level cache and reports its title under "level".
     * Failures are ignored, so on failure the key stays pending and the listener is never told.
     */
    private void performLevelInformationRequest(final Context context, int levelId) {
        LevelInformationCache.getSharedInstance().getCacheInformation(context, levelId,
                true,
                levelInformation -> {
                    if (mTitleSourceList.contains("level"))
                        returnData("level", levelInformation.getTitle());
                }, (isLogin, errorCode, errorMsg) -> {
                });
    }

    /**
     * Returns the requirement minus the current amount, formatted with the default locale's
     * grouping, or "0" once the requirement is reached. For example, requirement "5000" and amount
     * "1200" parse to 5000 and 1200, giving 3800 (shown as "3,800" in an English locale).
     */
    protected String getNextLevelRemaining(String progressTo, String progressFrom) {
        int nextLevelRequirement = FormatUtils.parseNumber(progressFrom);
        int nextLevelProgress = FormatUtils.parseNumber(progressTo);
        return nextLevelRequirement > nextLevelProgress ?
                NumberFormat.getNumberInstance().format(nextLevelRequirement - nextLevelProgress) : "0";
    }

    /**
     * Reports "levelup_status" and "levelup_requirement" from the summary. If the next level has
     * no progress entries, the renew level is used instead. A progress type other than frequency,
     * amount or single produces no requirement text.
     */
    protected void setMemberSummaryLevel(Context context, LevelSummaryBean levelSummaryBean){
        NewLevelSummaryBean newLevelSummaryBean = levelSummaryBean.getNext_level();
        NewLevelSummaryBean newRenewLevelSummaryBean = levelSummaryBean.getRenew_level();
        // The remaining value is taken from the level whose text is shown below.
        NewLevelSummaryBean remainingLevelSummaryBean = newLevelSummaryBean.getProgress().isEmpty() ?
                newRenewLevelSummaryBean : newLevelSummaryBean;
        // The remaining figure comes from the renew level whenever the next level has no progress
        // entries, matching the branch chosen below.
        String requirementRemaining = getNextLevelRemaining(remainingLevelSummaryBean.getTopProgress().getAmount(),
                remainingLevelSummaryBean.getTopProgress().getRequirement());
        if (newLevelSummaryBean.getProgress().isEmpty()) {
            LevelSummaryProgressBean progressBean = newRenewLevelSummaryBean.getTopProgress();
            // A progress of 1 or more counts as renewal complete. In that case only the renewed
            // text is sent, and "levelup_status" is not reported.
            if (progressBean.getProgress() >= 1) {
                returnData("levelup_requirement", context.getString(AppConfig.getInstance().getStringResId("g_infobar_levelup_renewed")));
            } else {
                returnData("levelup_status", context.getString(AppConfig.getInstance().getStringResId("g_infobar_levelup_renew")));
                String type = progressBean.getType();
                // The progress type chooses the format string. Each format receives the same
                // remaining figure.
                if (TextUtils.equals(type, "frequency")) {
                    returnData("levelup_requirement", context.getString(AppConfig.getInstance().getStringResId("g_infobar_levelup_frequency"), requirementRemaining));
                }
                if (TextUtils.equals(type, "amount")) {
                    returnData("levelup_requirement", context.getString(AppConfig.getInstance().getStringResId("g_infobar_levelup_amount"), requirementRemaining));
                }
                if (TextUtils.equals(type, "single")) {
                    returnData("levelup_requirement", context.getString(AppConfig.getInstance().getStringResId("g_infobar_levelup_single"), requirementRemaining));
                }
            }
        } else {
            returnData("levelup_status", context.getString(AppConfig.getInstance().getStringResId("g_infobar_levelup_next")));
            // This reads the same next-level top progress that remainingLevelSummaryBean pointed
            // to in this branch.
            String type = levelSummaryBean.getNext_level().getTopProgress().getType();
            if (TextUtils.equals(type, "frequency")) {
                returnData("levelup_requirement", context.getString(AppConfig.getInstance().getStringResId("g_infobar_levelup_frequency"), requirementRemaining));
            }
            if (TextUtils.equals(type, "amount")) {
                returnData("levelup_requirement", context.getString(AppConfig.getInstance().getStringResId("g_infobar_levelup_amount"), requirementRemaining));
            }
            if (TextUtils.equals(type, "single")) {
                returnData("levelup_requirement", context.getString(AppConfig.getInstance().getStringResId("g_infobar_levelup_single"), requirementRemaining));
            }
        }
    }

    /**
     * An empty or null source returns 0. Every non-empty key not listed here returns
     * INFORMATION_REQUEST_TYPE_CUSTOM.
     */
    protected int getRequestType(String source) {
        if (TextUtils.isEmpty(source)) return 0;
        switch (source) {
            case "point":
            case "point_name":
            case "mycoupon":
            case "levelup_status":
            case "levelup_requirement":
            case "level_enddate":
            case "level":
                return INFORMATION_REQUEST_TYPE_SUMMARY;

            case "name":
                return INFORMATION_REQUEST_TYPE_MEMBER_PROFILE_NAME;

            case "my_subscription_program":
                return INFORMATION_REQUEST_TYPE_MY_SUBSCRIPTION;

            default:
                return INFORMATION_REQUEST_TYPE_CUSTOM;
        }
    }

    /**
     * Looks up the point definition by id through the point cache and reports its title as
     * "point_name". Errors are ignored.
     */
    private void performPointInformationRequest(final Context context, int pointId) {
        PointInformationCache.getInstance().getCacheInformation(context, pointId, false,
                pointInformation -> returnData("point_name", pointInformation.getTitle()),
                (isLogin, errorCode, errorMsg) ->  {
                });
    }

    /**
     * Sends the member summary request with the stored access token. The success callback reports
     * coupon, end date, level progress and point values, and starts the point-name and level-title
     * lookups when those keys are pending.
     */
    private void performMemberSummaryRequest(Context context){
        MemberSummaryBody memberSummaryBody = new MemberSummaryBody(MemberHelper.getMemberAccessToken(context));
        MemberApi.getInstance().getMemberSummaryWithFlag(memberSummaryBody, new ApiObserver<>(context, new RequestCallback<MemberSummaryResponse>() {
            @Override
            public void onRequestSuccess(MemberSummaryResponse memberSummaryResponse) {
                LevelSummaryBean levelSummaryBean = memberSummaryResponse.getData().getLevel_summary();
                PointSummaryBean pointSummaryBean = memberSummaryResponse.getData().getPoint_summary();
                CouponSummaryBean couponSummaryBean = memberSummaryResponse.getData().getCoupon_summary();
                // The date pattern is read from a configurable string resource, so the end-date
                // format can be changed without code changes.
                SimpleDateFormat level_enddate_format = new SimpleDateFormat(context.getString(
                        AppConfig.getInstance().getStringResId("g_info_levelenddate")));

                // These two keys are sent unconditionally, because returnData drops any key that
                // was not requested.
                returnData("mycoupon", String.valueOf(couponSummaryBean.getValid_coupon_amount()));
                returnData("level_enddate", Utility.getDisplayDateFromResponse(context,
                        levelSummaryBean.getCurrent_level().getLevel_end_datetime(), level_enddate_format));

                // The level computation runs only when one of its two keys is still pending.
                if (mTitleSourceList.contains("levelup_status") || mTitleSourceList.contains("levelup_requirement"))
                    setMemberSummaryLevel(context, memberSummaryResponse.getData().getLevel_summary());

                // Only the first current-point entry is used. With no entries, neither "point" nor
                // "point_name" is ever reported.
                if (!pointSummaryBean.getCurrent_point().isEmpty()) {
                    CurrentPointSummaryBean currentPointSummaryBean = pointSummaryBean.getCurrent_point().get(0);
                    returnData("point", currentPointSummaryBean.getAmount());
                    // The summary carries only the point id, so the point name needs a second
                    // lookup.
                    if (mTitleSourceList.contains("point_name"))
                        performPointInformationRequest(context, currentPointSummaryBean.getPoint_id());
                }

                if (mTitleSourceList.contains("level")) {
                    int levelId = levelSummaryBean.getCurrent_level().getLevel_id();
                    performLevelInformationRequest(context, levelId);
                }
            }

            // A failed request reports nothing. Every key that depended on it stays pending
            // without notice.
            @Override
            public void onRequestFailure(boolean isLogin, String errorCode, String errorMsg) { }

            @Override
            public void onRequestDone(String from) { }
        }), false);
    }

    /**
     * Fetches the member profile with the stored access token and reports its name under "name".
     */
    private void performGetMemberProfileRequest(final Context context) {
        GetMemberProfileBody getMemberProfileBody = new GetMemberProfileBody(MemberHelper.getMemberAccessToken(context));
        MemberApi.getInstance().getMemberProfileWithFlag(getMemberProfileBody, new ApiObserver<>(context, new RequestCallback<GetMemberProfileResponse>() {
            @Override
            public void onRequestSuccess(GetMemberProfileResponse response) {
                returnData("name", response.getData().getName());
            }

            @Override
            public void onRequestFailure(boolean isLogin, String errorCode, String errorMsg) { }

            @Override
            public void onRequestDone(String from) { }
        }), false);
    }

    /**
     * The single delivery path for every result. Keys not pending are dropped, which lets callers
     * send values that were never requested.
     */
    private void returnData(String key, String value) {
        if (!mTitleSourceList.contains(key))
            return;

        // Removing the key before notifying means a later response for the same key is ignored, as
        // long as the key appeared only once in the list.
        mTitleSourceList.remove(key);
        mInformationDataListener.onDataLoad(key, value);
    }

    /**
     * Finds the subscription provider through the router route named in a string resource. If none
     * is found, "my_subscription_program" is never reported.
     */
    private void getMySubscriptionProgramCount (Context context) {
        BaseSubscriptionProvider subscriptionProvider = (BaseSubscriptionProvider) RouterBuilder.getInstance()
                .build(context.getString(R.string.subscription_provider_route))
                .navigation();

        if (subscriptionProvider != null) {
            subscriptionProvider.getMySubscriptionProgramCount(context, new MySubscriptionProgramCountListener() {
                @Override
                public void onStart() { }

                @Override
                public void onDataLoad(int subscriptionCount) {
                    returnData("my_subscription_program", String.valueOf(subscriptionCount));
                }

                @Override
                public void onFailure(boolean isLogin, String errorCode, String errorMsg) {

                }

                @Override
                public void onFinish() { }
            });
        }
    }
}
