/*
 * Builds a task detail screen as an ordered list of rows handed to a ContentView: a progress
 * header first, then either an empty-history placeholder or one row per completion. The task and
 * its history arrive as Gson-parsed JSON arguments. onViewCreated reads them, and only when the
 * task parsed does it add the progress row, add the history rows and build the view. Rows are
 * gathered in the contentItems field and passed to the ContentView in one call, with type code 101
 * on the header and placeholder and 102 on history rows.
 */
package app.mission.ui;

import tw.com.beyondplaza.vip.R;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import appconfig.AppConfig;

import com.google.gson.Gson;
import com.ixvovo.mmrmbase.BaseFragment;
import com.ixvovo.mmrmbase.model.backend.mission.TaskInformationBean;
import com.ixvovo.mmrmbase.model.local.ContentViewBean;
import com.ixvovo.mmrmbase.widget.ContentView;
import com.ixvovo.mmrmmission.model.backend.MyTaskHistoryBean;
import com.ixvovo.mmrmmission.model.backend.MyTaskHistoryResponse;
import com.ixvovo.mmrmmission.widget.MissionProgressView;

import textstyle.TextStyler;

import java.util.ArrayList;
import java.util.List;

import stream.ListStream;

public class TaskDetailFragment extends BaseFragment {

    private ContentView contentView;
    private TaskInformationBean taskInfo;
    private MyTaskHistoryResponse.Results taskHistory;
    private LinearLayout progressContainer;
    private MissionProgressView progressView;

    /**
     * Belongs to the fragment instance rather than its view, so it can outlast a recreated view.
     */
    private List<ContentViewBean> contentItems = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.fragment_task_detail;
    }

    @Override
    public void onViewCreated(View view, Bundle savedState) {
        super.onViewCreated(view, savedState);
        // Cleared first so a second onViewCreated on the same instance does not append rows to
        // those left from the earlier view.
        contentItems.clear();
        bindContentView();
        readArguments();
        // The header is inflated even without a task, but only addProgressRow puts it into the
        // list.
        createProgressHeader();
        if (taskInfo != null) {
            addProgressRow();
            addHistoryOrEmptyRow();
            buildContent();
        }
    }

    private void bindContentView() {
        contentView = getRootView().findViewById(R.id.contentView);
    }

    private void readArguments() {
        if (getArguments() != null) {
            String taskInfoJson = getArguments().getString("task_detail_task_information");
            String taskHistoryJson = getArguments().getString("task_detail_my_task_history");

            if (!TextUtils.isEmpty(taskInfoJson)) {
                taskInfo = new Gson().fromJson(taskInfoJson, TaskInformationBean.class);
            }

            // A missing history gets a fresh empty Results so later code has an object to query;
            // with no arguments at all it stays null, but then taskInfo is null too and
            // onViewCreated skips every use of it.
            if (!TextUtils.isEmpty(taskHistoryJson)) {
                taskHistory = new Gson().fromJson(taskHistoryJson, MyTaskHistoryResponse.Results.class);
            } else {
                taskHistory = new MyTaskHistoryResponse.Results();
            }
        }
    }

    private void createProgressHeader() {
        // Inflated with contentView as parent for its layout parameters but not attached; the
        // ContentView receives it later through the bean list.
        progressContainer = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_progress, contentView, false);
        progressView = progressContainer.findViewById(R.id.progressView);

        TextView title = progressContainer.findViewById(R.id.titleText);
        title.setText(AppConfig.getInstance().getStringId("taskdetail_progresstitle"));
        title.setTextColor(AppConfig.getInstance().getColor("common_detail_content_background_main_text").intValue());
    }

    private View createInfoRow(String label, String value) {
        View row = LayoutInflater.from(mContext).inflate(R.layout.item_task_history, contentView, false);
        TextView historyTitle = row.findViewById(R.id.titleText);
        TextView historyValue = row.findViewById(R.id.valueText);

        historyTitle.setTextColor(AppConfig.getInstance().getColor("common_detail_content_foreground_main_text").intValue());
        historyValue.setTextColor(AppConfig.getInstance().getColor("common_detail_content_foreground_second_text").intValue());

        historyTitle.setText(label);
        historyValue.setText(value);
        return row;
    }

    private void buildContent() {
        contentView.setContentViewList(contentItems);
        contentView.build();
    }

    private void addHistoryOrEmptyRow() {
        if (taskHistory.getMy_task_history().isEmpty()) {
            View emptyView = LayoutInflater.from(mContext).inflate(R.layout.item_history_empty, contentView, false);
            ImageView emptyIcon = emptyView.findViewById(R.id.emptyImage);
            TextView emptyText = emptyView.findViewById(R.id.emptyText);

            emptyView.setBackgroundColor(AppConfig.getInstance().getBackgroundStyle().getColor());
            emptyIcon.setImageResource(AppConfig.getInstance().getDrawableId("img_mission_submission_progress_empty"));
            emptyText.setText(getString(AppConfig.getInstance().getStringId("taskdetail_progressempty")));
            TextStyler.applyStyle(emptyText);
            emptyView.setVisibility(View.VISIBLE);
            contentItems.add(new ContentViewBean(emptyView, 101));
        } else {
            // A task that can be completed once shows a single done row with its completion time,
            // and only when exactly one history entry exists; any other count adds nothing.
            if (taskInfo.getMaxCompleteAmountNumeric() == 1) {
                if (taskHistory.getMy_task_history().size() != 1) {
                    return;
                }
                View infoRow = createInfoRow(getString(AppConfig.getInstance().getStringId("taskdetail_progressdone")), taskHistory.getMy_task_history().get(0).getComplete_datetime());
                ContentViewBean infoRowVB = new ContentViewBean(infoRow, 102);
                contentItems.add(infoRowVB);
            } else {
                ListStream.of(taskHistory.getMy_task_history())
                        .forEachIndexed((index, myTaskHistoryBean) -> addHistoryRow(index, myTaskHistoryBean));
            }
        }
    }

    private void addHistoryRow(int freq, MyTaskHistoryBean myTaskHistoryBean) {
        // The zero-based index becomes a one-based number, so the third entry, index 2, is shown
        // as 3 in the format string.
        View infoRow = createInfoRow(getString(AppConfig.getInstance().getStringId("taskdetail_progressformat"), freq + 1), myTaskHistoryBean.getComplete_datetime());
        ContentViewBean infoRowVB = new ContentViewBean(infoRow, 102);
        contentItems.add(infoRowVB);
    }

    private void addProgressRow() {
        progressView.setTextChangeWithProgress(false);

        // Accumulative tasks show the progress amount; every other mode counts completions
        switch (taskInfo.getProgress_mode()) {
            // "once" and every unknown mode share this branch, which counts history entries
            // against the maximum completion amount; for example two entries with a maximum of
            // five give progress 2 of 5. A null mode throws NullPointerException before any branch
            // runs.
            case "once": // fall-through
            default:
                int progress = taskHistory.getMy_task_history().size();
                int max = taskInfo.getMaxCompleteAmountNumeric();
                progressView.setProgress(progress, max);
                progressView.setProgressText(getString(AppConfig.getInstance().getStringId("g_mission_progressformat"), progress, max));
                break;
            case "accumulatively":
                // Here the current value comes from the history's progress amount and the limit
                // from the task's maximum progress amount, not from entry counts.
                int currentProgress = taskHistory.getProgressAmountNumeric();
                int maxProgress = taskInfo.getMaxProgressAmountNumeric();
                progressView.setProgress(currentProgress, maxProgress);
                progressView.setProgressText(getString(AppConfig.getInstance().getStringId("g_mission_progressformat"), currentProgress, maxProgress));
                break;
        }

        // Added before any history row because onViewCreated calls this first, which keeps the
        // header at the top.
        ContentViewBean progressVB = new ContentViewBean(progressContainer, 101);
        contentItems.add(progressVB);
    }
}
