/*
 * Loads one mission's details, using the id passed in the launching intent, and shows them in one
 * of two tab fragments. Both fragments receive the same JSON snapshot of a MissionDetailData.
 * After a login check, a logged-in user's own progress is fetched first, then the mission info,
 * the chosen milestone, its reward redeem status and its tasks; a guest skips the personal and
 * redeem steps. Each step adds a key to pendingRequests before it starts and removes it when it
 * ends, and each step starts the next request before dropping its own key. Only when the list is
 * empty does onRequestsFinished close the progress dialog and, unless an error was flagged, show
 * the selected tab.
 */
package com.ixvovo.mmrmmission.view;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.format.FormatUtils;

import com.google.android.material.tabs.TabLayout;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.LoginChecker;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.LoginCheckerReflectHelper;
import com.ixvovo.mmrmbase.model.backend.mission.TaskInformationBean;
import com.ixvovo.mmrmmission.helper.MilestoneInformationHelper;
import com.ixvovo.mmrmmission.helper.MissionInformationHelper;
import com.ixvovo.mmrmmission.helper.MissionModuleEventHelper;
import com.ixvovo.mmrmmission.helper.TaskInformationHelper;
import com.ixvovo.mmrmmission.model.backend.MilestoneInformationBean;
import com.ixvovo.mmrmmission.model.backend.MilestoneSummaryInfoBean;
import com.ixvovo.mmrmmission.model.backend.MissionInformationBean;
import com.ixvovo.mmrmmission.model.backend.MyMissionInformationBean;
import com.ixvovo.mmrmmission.model.backend.MyMissionInformationBody;
import com.ixvovo.mmrmmission.model.backend.MyMissionInformationResponse;
import com.ixvovo.mmrmmission.model.backend.MyMissionMilestoneBean;
import com.ixvovo.mmrmmission.model.backend.MyRewardRedeemStatusBody;
import com.ixvovo.mmrmmission.model.backend.MyRewardRedeemStatusResponse;
import com.ixvovo.mmrmmission.model.local.MissionDetailData;
import com.ixvovo.mmrmmission.model.local.MissionDetailMilestoneData;
import com.ixvovo.mmrmmission.model.local.MissionDetailMilestoneOverviewData;
import com.ixvovo.mmrmmission.model.local.MissionDetailMilestoneProgressData;
import com.ixvovo.mmrmmission.model.local.MissionDetailMilestoneTaskData;
import com.ixvovo.mmrmmission.network.MissionAPI;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import textstyle.TextStyler;
import app.util.AppUtils;
import router.RouterBuilder;
import stream.ListStream;

/**
 * The async callbacks below fill the screen state in these fields step by step, so each callback
 * assumes the earlier steps have already stored their results.
 */
public class MissionDetailActivity extends BaseActivity {

    /**
     * Read from the intent extras in initTabs; stays 0 when the extra is absent.
     */
    private int missionId;

    /**
     * Collects every result of the load chain and is turned into JSON each time a tab is shown, so
     * a value set after a fragment is created reaches it only on the next showSelectedTab.
     */
    private MissionDetailData missionDetailData;

    /**
     * 0 selects the detail tab and 1 the information tab; showSelectedTab acts on no other value.
     */
    private int selectedTabPosition;
    private TabLayout tabLayout;
    private FrameLayout fragmentContainer;

    /**
     * The signed-in user's entry for this mission. It stays null for guests, or when the response
     * holds no entry with this mission id, and every later step treats null as no personal
     * progress.
     */
    private MyMissionInformationBean myMissionInformation;

    /**
     * Maps the text a tab shows back to its position, because the tab listener works from the
     * tab's text.
     */
    private Map<String, Integer> tabIndexByTitle = new HashMap<>();
    // Keys of requests still running; the progress dialog closes once this is empty.
    private List<String> pendingRequests = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_mission_detail;
    }

    /**
     * The listener is attached after the tabs are added and before loading starts, so the first
     * tab appears when loading ends rather than through a tab selection.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initTabs();
        setupTabListener();
        checkLoginThenLoad();
    }

    private void initViews() {
        tabLayout = findViewById(R.id.TAB_LAYOUT);
        fragmentContainer = findViewById(R.id.FRAGMENT_CONTAINER);
    }

    /**
     * Each title is used both as the map key and as the tab text, and both come from the same
     * config entry, so a selected tab's text finds its index.
     */
    private void initTabs() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            missionId = getIntent().getExtras().getInt("mission_detail_mission_id");
        }

        selectedTabPosition = 0;
        missionDetailData = new MissionDetailData();
        missionDetailData.setMissionId(missionId);
        tabIndexByTitle.put(getString(AppConfig.getInstance().getString("missiondetail_optiondetail")), 0);
        tabLayout.addTab(tabLayout.newTab().setText(AppConfig.getInstance().getString("missiondetail_optiondetail")));
        tabIndexByTitle.put(getString(AppConfig.getInstance().getString("missiondetail_optioninformation")), 1);
        tabLayout.addTab(tabLayout.newTab().setText(AppConfig.getInstance().getString("missiondetail_optioninformation")));
    }

    private void setupTabListener() {
        TextStyler.applyStyle(tabLayout);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override public void onTabUnselected(TabLayout.Tab tabLayout) {
            }

            // A tab whose text is empty or not in tabIndexByTitle is ignored, and the current
            // fragment stays in place.
            @Override public void onTabSelected(TabLayout.Tab tabLayout) {
                if (TextUtils.isEmpty(tabLayout.getText()))
                    return;
                String tabName = (String) tabLayout.getText();
                Integer tabIndex = tabIndexByTitle.get(tabName);
                if (tabIndex != null) {
                    selectedTabPosition = tabIndex;
                    showSelectedTab();
                }
            }

            @Override public void onTabReselected(TabLayout.Tab tabLayout) {
            }
        });
    }

    /**
     * The login check's own key keeps the progress dialog open until onFinish. On login, the
     * personal mission data is requested first so it is stored before the mission info is
     * processed. A guest goes straight to the mission info, with myMissionInformation left null.
     */
    private void checkLoginThenLoad() {
        LoginChecker.loginCheckWithThirdPartyCheck(mContext, new LoginCheckerReflectHelper.MMRMLoginRetryListener() {
            @Override public void onStart() {
                showProgressDialog();
                pendingRequests.add(LoginChecker.class.getName());
            }

            @Override public void onFinish() {
                pendingRequests.remove(LoginChecker.class.getName());
                onRequestsFinished();
            }

            @Override public void onStateLogin() {
                requestMyMissionInfo();
            }

            @Override public void onStateNonLogin() {
                loadMissionInfo();
            }
        });
    }

    /**
     * The key is the helper's class simple name, so onMissionInfoLoaded and onMissionInfoFailed
     * must remove that same string.
     */
    private void loadMissionInfo() {
        showProgressDialog();
        pendingRequests.add(MissionInformationHelper.getInstance().getClass().getSimpleName());
        MissionInformationHelper.getInstance().getCacheInformation(mContext, missionId, true, (missionInfo) -> {
            onMissionInfoLoaded(missionInfo);
        }, (isNetworkError, logTag, message) -> {
            onMissionInfoFailed(isNetworkError, logTag, message);
        });
    }

    /**
     * Copies the mission fields, then picks a milestone to load. A guest gets the first summary
     * with zero progress. A logged-in user gets the summary that matches their current milestone,
     * or a fresh empty bean when none matches. With an empty summary list no milestone request
     * starts, so the tab can show as soon as this step's key is removed.
     */
    private void onMissionInfoLoaded(MissionInformationBean missionInfo) {
        setNavTitleText(missionInfo.getTitle());
        missionDetailData.setMissionTitle(missionInfo.getTitle());
        missionDetailData.setStartDatetime(missionInfo.getStart_datetime());
        missionDetailData.setEndDatetime(missionInfo.getEnd_datetime());
        missionDetailData.setMeta(missionInfo.getMeta());
        missionDetailData.setMissionProgressImages(missionInfo.getImages());
        missionDetailData.setMissionStatus(missionInfo.getStatus());
        missionDetailData.setMissionContent(missionInfo.getContent());
        if (missionInfo.getMilestone_summary_info().size() > 0) {
            buildMilestoneOverview(missionInfo.getMilestone_summary_info());
            MissionDetailMilestoneData milestoneData = new MissionDetailMilestoneData();
            MilestoneSummaryInfoBean milestoneSummary;
            if (myMissionInformation == null) {
                milestoneSummary = missionInfo.getMilestone_summary_info().get(0);
                milestoneData.setMilestoneTaskProgressCount(0);
            } else {
                // "unique" reads the mission task amount and count, while "sum" and any other
                // value read the task progress amount and count. These totals are set only for
                // logged-in users.
                switch (AppConfig.getInstance().getConfig().getMissionProgressType()) {
                    case "unique":
                        missionDetailData.setMissionTaskAmount(myMissionInformation.getMissionTaskAmount());
                        missionDetailData.setMissionTaskCompleteCount(myMissionInformation.getMissionTaskCount());
                        break;
                    case "sum":
                    default:
                        missionDetailData.setMissionTaskAmount(myMissionInformation.getMissionTaskProgressAmount());
                        missionDetailData.setMissionTaskCompleteCount(myMissionInformation.getMissionTaskProgressCount());
                        break;
                }
                MyMissionMilestoneBean currentMyMilestone = myMissionInformation.getCurrentMyMilestone();
                // Matches the mission's summaries against the user's current milestone by id; the
                // user's own complete count becomes the milestone progress.
                milestoneSummary = ListStream.of(missionInfo.getMilestone_summary_info()).filter((summary) -> {
                    return summary.getMilestone_id() == currentMyMilestone.getMilestone_id();
                }).findFirst().orElse(new MilestoneSummaryInfoBean());
                milestoneData.setMilestoneTaskProgressCount(currentMyMilestone.getTask().getCompleteCountNumeric());
            }
            milestoneData.setMilestoneId(milestoneSummary.getMilestone_id());
            milestoneData.setMilestoneTaskCompleteAmount(milestoneSummary.getTask_amount());
            missionDetailData.setMilestoneData(milestoneData);
            // The milestone request is added to pendingRequests before this method removes its own
            // key below, so the list never empties in between and the tab is not shown with
            // partial data.
            loadMilestoneInfo(milestoneSummary.getMilestone_id());

        }
        pendingRequests.remove(MissionInformationHelper.getInstance().getClass().getSimpleName());
        onRequestsFinished();
    }

    /**
     * With the error flag set, onRequestsFinished closes the dialog but shows no tab.
     */
    private void onMissionInfoFailed(boolean isNetworkError, String logTag, String message) {
        timber.log.Timber.e("%s#%s", logTag, message);
        Utility.showRequestFailureDialog(mContext, isNetworkError, message);
        setErrorStatus(true);
        pendingRequests.remove(MissionInformationHelper.getInstance().getClass().getSimpleName());
        onRequestsFinished();
    }

    /**
     * The key is the callback's class name. It leaves pendingRequests only when onRequestDone
     * receives an equal logTag.
     */
    private void requestMyMissionInfo() {
        showProgressDialog();
        pendingRequests.add(myMissionInfoCallback.getClass().getName());
        // Asks for the user's info on this one mission id; the success handler still filters the
        // returned list by id.
        MissionAPI.getInstance().myMissionInformation(new MyMissionInformationBody(new MyMissionInformationBody.Params(Collections.singletonList(missionId))), new ApiObserver<>(mContext, myMissionInfoCallback));
    }

    /**
     * One instance is shared by every requestMyMissionInfo call. On success it stores this
     * mission's entry before calling loadMissionInfo, because onMissionInfoLoaded and
     * buildMilestoneOverview read that entry. On failure it only flags the error; the key is
     * removed in onRequestDone.
     */
    private RequestCallback<MyMissionInformationResponse> myMissionInfoCallback = new RequestCallback<MyMissionInformationResponse>() {
        @Override public void onRequestSuccess(MyMissionInformationResponse response) {
            myMissionInformation = ListStream.of(response.getData()).filter((missionInfo) -> {
                return missionInfo.getMission_id() == missionId;
            }).findFirst().orElse(null);
            loadMissionInfo();
        }

        @Override public void onRequestDone(String logTag) {
            pendingRequests.remove(logTag);
            onRequestsFinished();
        }

        @Override public void onRequestFailure(boolean isNetworkError, String logTag, String message) {
            timber.log.Timber.e("%s#%s", logTag, message);
            Utility.showRequestFailureDialog(mContext, isNetworkError, message);
            setErrorStatus(true);
        }
    };

    /**
     * Runs after each step ends, and only the last step to finish closes the dialog. Example: with
     * the login key and the milestone key both pending, removing the milestone key leaves one
     * entry, so nothing happens until onFinish removes the login key. The tab is then shown only
     * if no step has left the error flag set.
     */
    private void onRequestsFinished() {
        if (pendingRequests.isEmpty()) {
            dismissProgressDialog();
            if (!isErrorStatus()) {
                showSelectedTab();
            }
        }
    }

    /**
     * Called only from onMissionInfoLoaded after milestoneData is set, which onMilestoneInfoLoaded
     * needs when it writes the title and description.
     */
    private void loadMilestoneInfo(int milestoneId) {
        showProgressDialog();
        pendingRequests.add(MilestoneInformationHelper.getInstance().getClass().getSimpleName());
        MilestoneInformationHelper.getInstance().getCacheInformation(mContext, milestoneId, false, (milestoneInfo) -> {
            onMilestoneInfoLoaded(milestoneId, milestoneInfo);
        }, (isNetworkError, logTag, message) -> {
            onMilestoneInfoFailed(isNetworkError, logTag, message);
        });
    }

    /**
     * Builds one progress entry per milestone reward, in the rewards' order, and counts the
     * rewards. For a logged-in user, a reward is marked complete when its parsed complete count is
     * at most the number of tasks they finished in this milestone. With 3 tasks finished and
     * rewards needing "2", "3" and "5", the first two are marked complete. The redeem status and
     * task requests start before this step drops its own key.
     */
    private void onMilestoneInfoLoaded(int milestoneId, MilestoneInformationBean milestoneInfo) {
        missionDetailData.setMilestoneRewardCompleteAmount(milestoneInfo.getMilestone_rewards().size());
        missionDetailData.getMilestoneData().setMilestoneTitle(milestoneInfo.getTitle());
        missionDetailData.getMilestoneData().setMilestoneDescription(milestoneInfo.getDescription());
        List<MissionDetailMilestoneProgressData> rewardProgressDataList = ListStream.of(milestoneInfo.getMilestone_rewards())
                .map((rewardBean)->{
                    MissionDetailMilestoneProgressData rewardProgressData = new MissionDetailMilestoneProgressData();
                    rewardProgressData.setMilestoneRewardId(rewardBean.getMilestone_reward_id());
                    rewardProgressData.setCompleteCount(rewardBean.getComplete_count());
                    rewardProgressData.setRewardStock(rewardBean.isReward_stock());
                    rewardProgressData.setHasRewardLimit(rewardBean.isHas_reward_limit());
                    return rewardProgressData;
                }).toList();

        if(myMissionInformation != null) {
            ListStream.of(myMissionInformation.getMilestones())
                    .filter((MyMissionMilestoneBean) -> {
                        return MyMissionMilestoneBean.getMilestone_id() == milestoneId;
                    }).findFirst().ifPresent((myMilestone) -> {
                int milestoneTaskCompleteCount = myMilestone.getTask().getCompleteCountNumeric();

                ListStream.of(rewardProgressDataList)
                        .forEach((rewardProgressData) -> {
                            int rewardCompleteCount = FormatUtils.parseNumber(rewardProgressData.getCompleteCount());
                            if (rewardCompleteCount <= milestoneTaskCompleteCount)
                                rewardProgressData.setComplete(true);
                        });
            });
            // The redeem callback reads the reward list back from missionDetailData, where it is
            // stored just below.
            loadRewardRedeemStatus(milestoneId);
        }
        missionDetailData.setRewardProgressDataList(rewardProgressDataList);
        // loadTaskInfo adds the same MilestoneInformationHelper key a second time. List.remove
        // below drops only one copy, so the remaining copy keeps the dialog open until the task
        // step removes it.
        loadTaskInfo(milestoneInfo.getTasks());
        pendingRequests.remove(MilestoneInformationHelper.getInstance().getClass().getSimpleName());
        onRequestsFinished();
    }

    /**
     * Removes the milestone key just as the success path does, so a failed milestone still lets
     * the dialog close.
     */
    private void onMilestoneInfoFailed(boolean isNetworkError, String logTag, String message) {
        timber.log.Timber.e("%s#%s", logTag, message);
        Utility.showRequestFailureDialog(mContext, isNetworkError, message);
        setErrorStatus(true);
        pendingRequests.remove(MilestoneInformationHelper.getInstance().getClass().getSimpleName());
        onRequestsFinished();
    }

    /**
     * A callback is created for each milestone so it can filter the response by this id. Its key
     * is the anonymous class name, which is the same for every callback this factory returns.
     */
    private void loadRewardRedeemStatus(int milestoneId) {
        RequestCallback<MyRewardRedeemStatusResponse> callback = createRewardRedeemStatusCallback(milestoneId);
        showProgressDialog();
        pendingRequests.add(callback.getClass().getName());
        // Requests redeem status of type "milestone" for this single milestone id.
        MissionAPI.getInstance().myRewardRedeemStatus(new MyRewardRedeemStatusBody(new MyRewardRedeemStatusBody.Params("milestone", Collections.singletonList(milestoneId))), new ApiObserver<>(mContext, callback));
    }

    private RequestCallback<MyRewardRedeemStatusResponse> createRewardRedeemStatusCallback(int milestoneId) {
        return new RequestCallback<MyRewardRedeemStatusResponse>() {
            // Success clears the error flag, even one set by an earlier step. For the redeem entry
            // whose id equals this milestone, each reward progress entry takes the redeem status
            // with a matching reward id; an entry with no match keeps its current status.
            @Override public void onRequestSuccess(MyRewardRedeemStatusResponse response) {
                setErrorStatus(false);
                ListStream.of(response.getData())
                        .filter((MyRewardRedeemInfoBean) -> {
                            return MyRewardRedeemInfoBean.getId() == milestoneId;
                        })
                        .findFirst().ifPresent((targetRedeemInfo) -> {
                        ListStream.of(missionDetailData.getRewardProgressDataList())
                                .forEach((rewardProgressData) -> {
                                    ListStream.of(targetRedeemInfo.getMy_reward_redeem_status())
                                            .filter((MyRewardRedeemStatusBean) -> {
                                                return MyRewardRedeemStatusBean.getReward_id() == rewardProgressData.getMilestoneRewardId();
                                            })
                                            .findFirst().ifPresent((targetRewardRedeemStatus) -> {
                                            rewardProgressData.setRedeemStatus(targetRewardRedeemStatus.getReward_redeem_status());
                                        });
                                });
                    });
            }

            @Override public void onRequestDone(String logTag) {
                pendingRequests.remove(logTag);
                onRequestsFinished();
            }

            // Failure does not remove the key; onRequestDone does that with the logTag it
            // receives.
            @Override public void onRequestFailure(boolean isNetworkError, String logTag, String message) {
                timber.log.Timber.e("%s#%s", logTag, message);
                Utility.showRequestFailureDialog(mContext, isNetworkError, message);
                setErrorStatus(true);
            }
        };
    }

    /**
     * Uses the milestone helper's key rather than one of its own, so this step and
     * loadMilestoneInfo add entries with the same name.
     */
    private void loadTaskInfo(List<Integer> taskIdList) {
        showProgressDialog();
        pendingRequests.add(MilestoneInformationHelper.getInstance().getClass().getSimpleName());
        TaskInformationHelper.getInstance().getCacheInformation(mContext, taskIdList, false, (taskInfoArray) -> {
            onTaskInfoLoaded(taskIdList, taskInfoArray);
        }, (isNetworkError, logTag, message) -> {
            onTaskInfoFailed(isNetworkError, logTag, message);
        });
    }

    /**
     * Keeps the order of taskIdList and drops any id the helper returned no info for. The target
     * is the max progress amount for "accumulatively" and the max complete amount otherwise. The
     * user's value is read the same way from their progress entry: the progress amount or the
     * complete count. Example: an "accumulatively" task with max progress 100 and user progress 40
     * gives a target of 100 and a progress of 40.
     */
    private void onTaskInfoLoaded(List<Integer> taskIdList, Map<Integer, TaskInformationBean> taskInfoArray) {
        List<MissionDetailMilestoneTaskData> milestoneTasks = ListStream.of(taskIdList)
                .filter((taskId) -> {
                    return taskInfoArray.get(taskId) != null;
                })
                .map((taskId) -> {
                    TaskInformationBean taskInfo = taskInfoArray.get(taskId);
                    MissionDetailMilestoneTaskData taskData = new MissionDetailMilestoneTaskData();
                    if (taskInfo != null) {
                        taskData.setTaskId(taskInfo.getTask_id());
                        taskData.setTaskTitle(taskInfo.getTitle());
                        taskData.setTaskDescription(taskInfo.getDescription());
                        switch (taskInfo.getProgress_mode()) {
                            case "once":
                                taskData.setTaskComplete(taskInfo.getMaxCompleteAmountNumeric());
                                break;
                            case "accumulatively":
                                taskData.setTaskComplete(taskInfo.getMaxProgressAmountNumeric());
                                break;
                            default:
                                taskData.setTaskComplete(taskInfo.getMaxCompleteAmountNumeric());
                                break;
                        }
                        taskData.setTaskFeatureImage(taskInfo.getFeature_image());
                        if (myMissionInformation != null) {
                            // Searches the task progress of all the user's milestones, not only
                            // the current one, and uses the first entry with this task id; with no
                            // match the progress stays unset.
                            ListStream.of(myMissionInformation.getMilestones())
                                    .flatMap((MyMissionMilestoneBean) -> {
                                        return ListStream.of(MyMissionMilestoneBean.getTask().getProgress());
                                    })
                                    .filter((MyMissionTaskProgressBean) -> {
                                        return MyMissionTaskProgressBean.getTask_id() == taskInfo.getTask_id();
                                    })
                                    .findFirst().ifPresent((targetTask) -> {
                                        switch (taskInfo.getProgress_mode()) {
                                            case "once":
                                                taskData.setTaskProgress(targetTask.getCompleteCountNumeric());
                                                break;
                                            case "accumulatively":
                                                taskData.setTaskProgress(targetTask.getProgressAmountNumeric());
                                                break;
                                            default:
                                                taskData.setTaskProgress(targetTask.getCompleteCountNumeric());
                                                break;
                                        }
                                    });
                        }
                    }
                    return taskData;
                }).toList();
        missionDetailData.getMilestoneData().setMilestoneTasks(milestoneTasks);
        // Clears the error flag after success, so an earlier failure no longer stops the tab from
        // showing.
        setErrorStatus(false);
        pendingRequests.remove(MilestoneInformationHelper.getInstance().getClass().getSimpleName());
        onRequestsFinished();
    }

    private void onTaskInfoFailed(boolean isNetworkError, String logTag, String message) {
        timber.log.Timber.e("%s#%s", logTag, message);
        Utility.showRequestFailureDialog(mContext, isNetworkError, message);
        setErrorStatus(true);
        // Removes the same shared key as the success path.
        pendingRequests.remove(MilestoneInformationHelper.getInstance().getClass().getSimpleName());
        onRequestsFinished();
    }

    /**
     * Turns the whole missionDetailData into JSON with Gson on each call and passes it under the
     * "mission_detail_mission_information" key. The information tab also hands the data to
     * MissionModuleEventHelper before its fragment is built.
     */
    private void showSelectedTab() {
        Bundle bundle = new Bundle();
        bundle.putString("mission_detail_mission_information", new com.google.gson.Gson().toJson(missionDetailData));
        if (selectedTabPosition == 0) {
            showTabFragment(getString(R.string.OPTION_DETAIL), bundle);
        }
        if (selectedTabPosition == 1) {
            if (missionDetailData != null)
                MissionModuleEventHelper.getInstance()
                        .missionClickDetailInformation(missionDetailData);
            showTabFragment(getString(R.string.OPTION_INFORMATION), bundle);
        }
    }

    /**
     * Does nothing when the route is empty, when the activity is finished, or when the router
     * yields no fragment. Replacing swaps out the previous tab's fragment. commitAllowingStateLoss
     * avoids the exception a plain commit throws once the activity's state has been saved.
     */
    private void showTabFragment(String routePath, Bundle args) {
        if (TextUtils.isEmpty(routePath) || AppUtils.isActivityFinished(mContext)) {
            return;
        }
        Fragment fragment = (Fragment) RouterBuilder.getInstance().withPath(routePath).withBundle(args).create(mContext);
        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(fragmentContainer.getId(), fragment);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * The list is attached to missionDetailData before it is filled, so the second pass reads the
     * same list. The first pass records each milestone's title, the previous milestone's title and
     * the progress from the user's milestone with the same id. That progress is 0 for guests and
     * stays unset when a logged-in user has no matching milestone.
     */
    private void buildMilestoneOverview(List<MilestoneSummaryInfoBean> summaryList) {
        List<MissionDetailMilestoneOverviewData> overviewDataList = new ArrayList<>();
        missionDetailData.setMilestoneOverviewData(overviewDataList);
        ListStream.of(summaryList).forEachIndexed((index, milestoneSummary)->{
            MissionDetailMilestoneOverviewData milestoneOverviewData = new MissionDetailMilestoneOverviewData();
            milestoneOverviewData.setMilestoneId(milestoneSummary.getMilestone_id());
            milestoneOverviewData.setMilestoneTitle(milestoneSummary.getTitle());
            if(index > 0)
                milestoneOverviewData.setPreviousTitle(summaryList.get(index - 1).getTitle());
            if(myMissionInformation != null) {
                ListStream.of(myMissionInformation.getMilestones())
                        .filter((MyMissionMilestoneBean) -> {
                            return MyMissionMilestoneBean.getMilestone_id() == milestoneSummary.getMilestone_id();
                        }).findFirst().ifPresent((myMilestone) -> {
                            milestoneOverviewData.setMilestoneTaskProgressCount(myMilestone.getTask().getCompleteCountNumeric());
                            milestoneOverviewData.setMilestoneTaskProgress(myMilestone.getTask().getProgress());
                        });
            } else {
                milestoneOverviewData.setMilestoneTaskProgressCount(0);
            }
            milestoneOverviewData.setMilestoneTaskCompleteAmount(milestoneSummary.getTask_amount());
            overviewDataList.add(milestoneOverviewData);
        });
        // A milestone is "finished" when its progress equals its task amount, and "in_progress"
        // when it is first or follows a finished one; otherwise it gets no status. Example: task
        // amounts 3, 4 and 5 with progress 3, 1 and 0 give finished, in_progress and no status.
        ListStream.of(missionDetailData.getMilestoneOverviewData())
                .forEachIndexed((index, milestoneOverviewData) -> {
                    if (milestoneOverviewData.getMilestoneTaskProgressCount() == milestoneOverviewData.getMilestoneTaskCompleteAmount())
                        milestoneOverviewData.setStatus("finished");
                    else if (index == 0 || TextUtils.equals(overviewDataList.get(index - 1).getStatus(), "finished"))
                        milestoneOverviewData.setStatus("in_progress");
                });
    }

}
