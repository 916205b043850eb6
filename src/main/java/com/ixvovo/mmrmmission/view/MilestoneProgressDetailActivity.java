/*
 * Shows one milestone's detail page: a header with its title and status, and below it a form
 * listing the milestone's tasks with their progress. The milestone summary arrives as JSON in the
 * launching intent. onCreate parses it, binds the views, fills the header, then fetches the
 * milestone through MilestoneInformationHelper and passes its task id list to
 * TaskInformationHelper. The task details from that second fetch are merged with per-task progress
 * carried in the summary and turned into ticket rows. progressList counts outstanding requests, so
 * the progress dialog closes only after both fetches end, whether they succeed or fail.
 */
package com.ixvovo.mmrmmission.view;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.adapter.DividerField;
import app.mission.widget.MissionTicketView;

import milestonetext.MilestoneManager;

import missiondrawable.MissionDrawables;
import mission.MissionImageKeys;

import com.google.gson.Gson;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmbase.model.backend.mission.TaskInformationBean;
import com.ixvovo.mmrmmission.helper.MilestoneInformationHelper;
import com.ixvovo.mmrmmission.helper.TaskInformationHelper;
import com.ixvovo.mmrmmission.model.backend.MilestoneInformationBean;
import com.ixvovo.mmrmmission.model.local.MissionDetailMilestoneOverviewData;
import com.ixvovo.mmrmmission.model.local.MissionDetailMilestoneTaskData;
import com.ixvovo.wmaformview.FormView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import router.RouterBuilder;

import app.form.FormAdapter;

import stream.ListStream;

import timber.log.Timber;

public class MilestoneProgressDetailActivity extends BaseActivity {

    /**
     * Summary parsed from the intent extra. It stays null when the extra is missing or empty; then
     * the header gets only the nav title and colour, and nothing is loaded.
     */
    private MissionDetailMilestoneOverviewData overviewData;
    /**
     * One entry is added per request started and one removed per request ended.
     * List.remove(Object) drops a single matching element, so repeated identical names still work
     * as a counter.
     */
    private List<String> progressList = new ArrayList<>();

    private TextView titleView;
    private TextView statusView;
    private ImageView statusImageView;
    private FormView taskForm;

    @Override
    protected int getContentView() {
        return R.layout.mission_activity_mission_achievement_milestone_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 讀取data
        readIntentData();

        // 取得需要動態切版的view object
        bindViews();

        // 顯示header
        updateHeader();

        // The milestone id comes from the summary, so loading is skipped without it. Every later
        // callback reads overviewData and relies on it being non-null here.
        if (overviewData != null) {
            loadMilestone(overviewData.getMilestoneId());
        }
    }

    private void readIntentData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            // The extra must hold a JSON form of MissionDetailMilestoneOverviewData, which Gson
            // turns back into the object.
            String milestoneString = getIntent().getExtras().getString("mission_progress_detail_milestone_data");
            if (!TextUtils.isEmpty(milestoneString)) {
                Gson gson = new Gson();
                overviewData = gson.fromJson(milestoneString, MissionDetailMilestoneOverviewData.class);
            }
        }
    }

    private void bindViews() {
        titleView = findViewById(R.id.mission_title_text);
        statusView = findViewById(R.id.mission_status_text);
        statusImageView = findViewById(R.id.mission_status_image);
        taskForm = findViewById(R.id.mission_task_form);
    }

    private void updateHeader() {
        // Title
        setNavTitleText(MilestoneManager.getInstance().getNavTitleTextRes());
        // The colour is set before the null check, so it applies even when there is no summary.
        titleView.setTextColor(AppConfig.getInstance().getViewConfig().getColorPrimary());
        if (overviewData == null) {
            return;
        }
        titleView.setText(overviewData.getMilestoneTitle());

        // Status
        switch (overviewData.getStatus()) {
            case "locked":
                // The locked text is formatted with the previous milestone's title as its
                // argument.
                statusView.setText(getString(MilestoneManager.getInstance().getUnlockStatusTextRes(), overviewData.getPreviousTitle()));
                statusImageView.setImageResource(MissionImageKeys.getInstance().getRewardLockedIcon());
                break;
            case "in_progress":
                // The progress text resource is formatted first with the progress count and the
                // required amount, such as 3 and 5. That result becomes the single argument of the
                // status text resource.
                statusView.setText(
                        getString(MilestoneManager.getInstance().getProgressStatusTextRes(),
                                getString(MilestoneManager.getInstance().getProgressTextRes(),
                                        overviewData.getMilestoneTaskProgressCount(),
                                        overviewData.getMilestoneTaskCompleteAmount()
                                )
                        )
                );
                // In-progress and finished share the unlocked icon and differ only in the outer
                // text resource.
                statusImageView.setImageResource(MissionImageKeys.getInstance().getDetailUnlockedIcon());
                break;
            case "finished":
                statusView.setText(
                        getString(MilestoneManager.getInstance().getFinishedStatusTextRes(),
                                getString(MilestoneManager.getInstance().getProgressTextRes(),
                                        overviewData.getMilestoneTaskProgressCount(),
                                        overviewData.getMilestoneTaskCompleteAmount()
                                )
                        )
                );
                statusImageView.setImageResource(MissionImageKeys.getInstance().getDetailUnlockedIcon());
                break;
            default:
                break;
        }
    }

    private void loadMilestone(int milestoneId) {
        // progress dialog
        showProgressDialog();

        // progress list
        progressList.add(MilestoneInformationHelper.getInstance().getClass().getSimpleName());

        // get milestone
        MilestoneInformationHelper.getInstance().getCacheInformation(mContext,
                milestoneId,
                false,
                this::onMilestoneLoaded,
                this::onMilestoneFailed
        );
    }

    private void onMilestoneLoaded(@NonNull MilestoneInformationBean bean) {
        // Tasks are requested before this request's entry is removed, so the count only reaches
        // zero after both fetches end, whatever order the callbacks run in. For example, with
        // deferred callbacks it holds 1 after loadMilestone, 2 after loadTasks, 1 after the
        // removal below, and 0 when the task callback finishes.
        loadTasks(bean.getTasks());

        // progress done
        progressList.remove(MilestoneInformationHelper.getInstance().getClass().getSimpleName());
        onProgressFinished();
    }

    /**
     * Failure path: logs, shows the failure dialog and sets the error status. It still removes its
     * entry so the dialog can close, and no task request is made.
     */
    private void onMilestoneFailed(boolean isNetworkProblem, String apiTag, String message) {
        // log
        Timber.e("%s#%s", apiTag, message);

        // error dialog
        Utility.showRequestFailureDialog(mContext, isNetworkProblem, message);

        // error status
        setErrorStatus(true);

        // progress done
        progressList.remove(MilestoneInformationHelper.getInstance().getClass().getSimpleName());
        onProgressFinished();
    }

    private void loadTasks(@NonNull List<Integer> taskIdList) {
        // progress dialog
        showProgressDialog();

        // progress list
        progressList.add(MilestoneInformationHelper.getInstance().getClass().getSimpleName());

        // get tasks
        TaskInformationHelper.getInstance().getCacheInformation(
                mContext,
                taskIdList,
                false,
                bean -> onTasksLoaded(taskIdList, bean),
                this::onTasksFailed
        );
    }

    /**
     * Builds one row per id in taskIdList that has an entry in taskMap, keeping the list order.
     * Ids without an entry are dropped: ids [4, 7, 9] with only 4 and 9 in the map give two rows.
     */
    private void onTasksLoaded(@NonNull List<Integer> taskIdList, Map<Integer, TaskInformationBean> taskMap) {
        // 過濾沒用到的task
        // 組map object給畫面顯示用
        List<MissionDetailMilestoneTaskData> taskDataList = ListStream.of(taskIdList)
                .filter(taskId -> taskMap.get(taskId) != null)
                .map(taskId -> {
                    // task info
                    TaskInformationBean info = taskMap.get(taskId);

                    MissionDetailMilestoneTaskData data = new MissionDetailMilestoneTaskData();
                    if (info != null) {
                        data.setTaskId(info.getTask_id());
                        data.setTaskTitle(info.getTitle());
                        data.setTaskDescription(info.getDescription());

                        // (1) once(一次性任務): {y} 即為「完成人數」，即目前完成次數
                        // (2) accumulatively(累積性任務): {y} 即為該任務設置的「累積量度」
                        int completeAmount = info.getProgress_mode().equals("accumulatively") ?
                                info.getMaxProgressAmountNumeric() :
                                info.getMaxCompleteAmountNumeric();
                        // Any mode other than accumulatively, not only once, takes the
                        // completion-count branch, and getProgress_mode() must be non-null for
                        // equals. For example, an accumulatively task with a maximum progress
                        // amount of 100 gets 100 as its required amount.
                        data.setTaskComplete(completeAmount);
                        data.setTaskFeatureImage(info.getFeature_image());

                        // task progress
                        ListStream.of(overviewData.getMilestoneTaskProgress())
                                .filter(progressBean -> info.getTask_id() == progressBean.getTask_id())
                                .findFirst().ifPresent(progressBean -> {
                                    /**
                                     * if (accumulatively) {
                                     *     {x} 會是累積量度 {x}/{y}
                                     * } else {
                                     *     {x} 會是已完成次數 {x}/{y}
                                     * }
                                     */
                                    int progress = info.getProgress_mode().equals("accumulatively") ?
                                            progressBean.getProgressAmountNumeric() :
                                            progressBean.getCompleteCountNumeric();
                                    // Only the first progress entry with the same task id is used.
                                    // With none, taskProgress keeps whatever default
                                    // MissionDetailMilestoneTaskData gives it. Continuing the
                                    // example, a progress amount of 40 shows 40/100; a once task
                                    // with a maximum count of 1 and a complete count of 1 shows
                                    // 1/1.
                                    data.setTaskProgress(progress);
                                });
                    }

                    return data;
                })
                .toList();

        // Rows are rendered and the error status is cleared, since both fetches have succeeded by
        // this point.
        showTaskList(taskDataList);

        // error status
        setErrorStatus(false);

        // progress done
        progressList.remove(MilestoneInformationHelper.getInstance().getClass().getSimpleName());
        onProgressFinished();
    }

    private void onTasksFailed(boolean isNetworkProblem, String apiTag, String message) {
        // log
        Timber.e("%s#%s", apiTag, message);

        // error dialog
        Utility.showRequestFailureDialog(mContext, isNetworkProblem, message);

        // error status
        setErrorStatus(true);

        // progress done
        progressList.remove(MilestoneInformationHelper.getInstance().getClass().getSimpleName());
        onProgressFinished();
    }

    private void showTaskList(@NonNull List<MissionDetailMilestoneTaskData> taskDataList) {
        // The same spacing serves as the divider height and as the mask corner size for locked
        // tickets.
        int space = getResources().getDimensionPixelSize(R.dimen.common_spacing);
        FormAdapter adapter = new FormAdapter();
        ListStream.of(taskDataList).forEachIndexed((index, e) -> {
            MissionTicketView ItemView = new MissionTicketView(mContext)
                    .setLeftSize(
                            getResources().getDimensionPixelSize(R.dimen.ticket_image_size),
                            getResources().getDimensionPixelSize(R.dimen.ticket_image_size)
                    )
                    .setTitle(e.getTaskTitle())
                    .setSubtitle(e.getTaskDescription())
                    .setProgress(e.getTaskProgress(), e.getTaskComplete());
            // Each row captures its own task data, so a tap opens that row's task.
            ItemView.setItemClickListener(view -> openTaskDetail(e, view));

            // left top and left bottom
            ImageHelper.loadImageWithCorner(mContext, ItemView.getTicketImageView().getImageView(),
                    e.getTaskFeatureImage().getUrl(), RoundedCornersTransformation.CornerType.LEFT);

            // mask
            if (TextUtils.equals(overviewData.getStatus(), "locked")) {
                // For a locked milestone, every ticket image gets a dark mask with a lock icon.
                // The progress icon and text are set after setProgress, which swaps the x/y
                // figures for the locked label.
                ItemView.getTicketImageView().setMaskColor(ContextCompat.getColor(mContext, R.color.main_black_64));
                ItemView.getTicketImageView().setMaskImage(MissionImageKeys.getInstance().getLockedMaskIcon());
                ItemView.getTicketImageView().setMaskCorner(4, getResources().getDimensionPixelSize(R.dimen.common_spacing));

                ItemView.setProgressIcon(MissionDrawables.getInstance().getProgressTrackDrawable());
                ItemView.setProgressText(getString(MilestoneManager.getInstance().getLockedProgressTextRes()));
            }

            // field
            adapter.addField(ItemView);

            // divider
            if (index != taskDataList.size() - 1) {
                // Dividers go between rows only: three tasks give ticket, divider, ticket,
                // divider, ticket, which is five fields.
                DividerField dividerField = new DividerField(mContext)
                        .setHeight(space);
                adapter.addField(dividerField);
            }
        });

        // The adapter is handed to the form only after all fields are added.
        taskForm.setAdapter(adapter);
    }

    private void openTaskDetail(@NonNull MissionDetailMilestoneTaskData data, View view) {
        // Routes by the router string with the task id as an int extra; the clicked view is not
        // used.
        RouterBuilder.getInstance()
                .build(getString(R.string.router_mission_detail))
                .withInt("task_detail_task_id", data.getTaskId())
                .navigate(mContext);
    }

    private void onProgressFinished() {
        // The dialog is dismissed only when every started request has removed its entry.
        if (progressList.size() == 0) {
            dismissProgressDialog();
        }
    }
}
