/*
 * Shows one mission in detail, decoded from a JSON argument: a feature image chosen by how many
 * tasks are done, a meta form with the mission's duration row added first, the current milestone
 * with its task list, and a list of milestone rewards under a progress bar. onViewCreated finds
 * the fragment's own views, parses the argument, inflates three section layouts without attaching
 * them, fills them only when the argument decoded, and then hands them to the ContentView in the
 * order mission, milestone, rewards. Task and reward taps log an event and then navigate through
 * the router, passing ids as parameters; the milestone button opens a selector popup whose choice
 * is sent on as JSON.
 */
package app.mission.ui;

import tw.com.beyondplaza.vip.R;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.google.gson.Gson;
import com.ixvovo.mmrmbase.BaseFragment;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.formitem.KeyValueView;
import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmbase.model.local.ContentViewBean;
import com.ixvovo.mmrmbase.widget.ContentView;
import com.ixvovo.mmrmbase.widget.TicketImageView;
import com.ixvovo.mmrmmission.helper.MissionModuleEventHelper;
import com.ixvovo.mmrmmission.model.local.MissionDetailData;
import com.ixvovo.mmrmmission.model.local.MissionDetailMilestoneOverviewData;
import com.ixvovo.mmrmmission.model.local.MissionDetailMilestoneProgressData;
import com.ixvovo.mmrmmission.model.local.MissionDetailMilestoneTaskData;
import com.ixvovo.mmrmmission.widget.MissionDetailMilestoneProgressView;
import com.ixvovo.mmrmnetwork.model.FeatureImage;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;
import com.ixvovo.wmaformview.FormView;

import app.adapter.DividerField;
import app.form.FormAdapter;
import app.mission.widget.MissionTicketView;
import app.mission.widget.RewardItemView;
import milestone.MilestoneCounter;
import router.RouterBuilder;
import stream.ListStream;
import textstyle.TextStyler;
import appconfig.AppConfig;
import app.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MissionDetailFragment extends BaseFragment {
    private NestedScrollView scrollView;
    private TicketImageView featureImage;
    private ContentView contentView;
    private RelativeLayout missionLayout;
    private FormView metaForm;
    private RelativeLayout milestoneInfoLayout;
    private TextView milestoneTitle;
    private TextView milestoneDescription;
    private TextView progressText;
    private FormView taskForm;
    private RelativeLayout milestoneLayout;
    private MissionDetailMilestoneProgressView milestoneProgressView;
    private FormView rewardForm;
    private TextView milestoneButton;

    /**
     * Sections handed to the ContentView; cleared before each build so sections are not added
     * twice.
     */
    private List<ContentViewBean> contentViewBeans = new ArrayList<>();

    /**
     * Stays null when the argument is missing or empty; every bind step below assumes it is set.
     */
    private MissionDetailData missionDetail;

    @Override
    protected int getContentView() {
        return R.layout.mission_detail_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // bindViews must run first because initViews inflates with contentView as parent and
        // styles milestoneButton, and parseArguments must come before initViews because the
        // button's visibility depends on missionDetail.
        bindViews();
        parseArguments();
        initViews();

        if (missionDetail != null) {
            bindMissionInfo();
            bindMilestoneInfo();
            bindRewards();

            buildContentViews();
        }
    }

    private void bindViews() {
        scrollView = getRootView().findViewById(R.id.missionScrollView);
        featureImage = getRootView().findViewById(R.id.missionFeatureImage);
        contentView = getRootView().findViewById(R.id.contentView);
        // Only these four views come from the fragment layout; the other fields come from the
        // section layouts inflated in initViews.
        milestoneButton = getRootView().findViewById(R.id.milestoneOverviewButton);
    }

    private void parseArguments() {
        if (getArguments() != null) {
            String missionDetailStr = getArguments().getString("mission_detail_mission_information");
            if (!TextUtils.isEmpty(missionDetailStr)) {
                // Gson throws on malformed JSON, so only a missing or empty string leaves
                // missionDetail null.
                missionDetail = new Gson().fromJson(missionDetailStr, MissionDetailData.class);
            }
        }
    }

    private void initViews() {
        // Each section is inflated with contentView as parent only for its layout parameters and
        // is not attached; buildContentViews places it later.
        missionLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.mission_info_item, contentView, false);
        metaForm = missionLayout.findViewById(R.id.missionMetaForm);

        milestoneInfoLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.milestone_info_item, contentView, false);
        milestoneTitle = milestoneInfoLayout.findViewById(R.id.milestoneTitle);
        milestoneDescription = milestoneInfoLayout.findViewById(R.id.milestoneDescription);
        progressText = milestoneInfoLayout.findViewById(R.id.milestoneProgressText);
        taskForm = milestoneInfoLayout.findViewById(R.id.milestoneTaskForm);

        milestoneTitle.setTextColor(AppConfig.getInstance().getColor("common_detail_content_background_main_text"));
        progressText.setTextColor(AppConfig.getInstance().getColor("common_detail_content_background_second_text"));
        milestoneDescription.setTextColor(AppConfig.getInstance().getColor("common_detail_content_background_second_text"));

        milestoneLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.milestone_reward_item, contentView, false);
        milestoneProgressView = milestoneLayout.findViewById(R.id.milestoneProgressView);
        rewardForm = milestoneLayout.findViewById(R.id.milestoneRewardForm);

        TextView rewardTitle = milestoneLayout.findViewById(R.id.milestoneRewardTitle);
        rewardTitle.setTextColor(AppConfig.getInstance().getColor("common_detail_content_background_main_text"));
        rewardTitle.setText(AppConfig.getInstance().getStringId("missiondetail_milestonetitle"));

        TextStyler.applyButtonStyle(milestoneButton);
        // The button text comes from the shared MilestoneCounter, not from this mission's data.
        milestoneButton.setText(MilestoneCounter.getInstance().getMilestoneButtonText());
        milestoneButton.setOnClickListener(this::onMilestoneButtonClick);

        // Runs before the null check in onViewCreated, so a missing argument hides the button; the
        // selector button appears only with more than one milestone.
        if (missionDetail != null && missionDetail.getMilestoneOverviewData().size() > 1) {
            milestoneButton.setVisibility(View.VISIBLE);
        } else {
            milestoneButton.setVisibility(View.GONE);
        }
    }

    private void onMilestoneButtonClick(View view) {
        // Reached only when the button is visible, which requires missionDetail to be non-null.
        showMilestoneSelector(missionDetail.getMilestoneOverviewData());
    }

    private void bindRewards() {
        // With no rewards the whole reward section, progress bar included, is hidden instead of
        // being shown empty.
        if (missionDetail.getRewardProgressDataList().isEmpty()) {
            milestoneLayout.setVisibility(View.GONE);
        } else {
            int dividerHeight = getResources().getDimensionPixelSize(R.dimen.dividerHeight);

            FormAdapter adapter = new FormAdapter();
            ListStream.of(missionDetail.getRewardProgressDataList())
                    .forEachIndexed((i, reward) -> addRewardItem(adapter, dividerHeight, i, reward));

            // Half of the progress padding goes above the bar and half below it, so the total gap
            // equals one progress padding.
            milestoneProgressView.setPaddingTop(getResources().getDimensionPixelSize(R.dimen.progressPadding) / 2);
            milestoneProgressView.setPaddingBottom(getResources().getDimensionPixelSize(R.dimen.progressPadding) / 2);
            // The bar is drawn from the reward progress count against the amount needed to
            // complete it.
            milestoneProgressView.setProgress(missionDetail.getMilestoneRewardProgressCount(), missionDetail.getMilestoneRewardCompleteAmount());

            rewardForm.setAdapter(adapter);
        }
    }

    private void addRewardItem(FormAdapter adapter, int dividerHeight, int i, MissionDetailMilestoneProgressData reward) {
        // The title is the formatted reward-progress string with the complete count highlighted in
        // the emphasis color.
        RewardItemView rewardItemView = new RewardItemView(mContext)
                .setTitle(
                        AppUtils.highlightText(
                                ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_list_emphasize_text")),
                                reward.getCompleteCount(),
                                getString(
                                        AppConfig.getInstance().getStringId("missiondetail_milestonerewardprogress"),
                                        reward.getCompleteCount()),
                                false));
        rewardItemView.setIcon(reward.getMilestoneRewardStatusImage());
        rewardItemView.setClickListener(v -> onRewardClick(reward, v));

        adapter.addItem(rewardItemView);
        // Dividers go only between items: three rewards give reward, divider, reward, divider,
        // reward.
        if (i != missionDetail.getRewardProgressDataList().size() - 1) {
            DividerField dividerField = new DividerField(mContext)
                    .setHeight(dividerHeight);
            adapter.addItem(dividerField);
        }
    }

    private void onRewardClick(MissionDetailMilestoneProgressData reward, View view) {
        // The click event is logged before navigating, with the mission, its current milestone id
        // and the reward id.
        MissionModuleEventHelper.getInstance().missionClickProgressReward(
                missionDetail,
                missionDetail.getMilestoneData().getMilestoneId(),
                reward.getMilestoneRewardId());

        // The reward screen is identified by mission, milestone and reward id together.
        RouterBuilder.getInstance()
                .build(getString(R.string.progressRewardRoute))
                .withParam("mission_progress_reward_mission_id", missionDetail.getMissionId())
                .withParam("mission_progress_reward_milestone_id", missionDetail.getMilestoneData().getMilestoneId())
                .withParam("mission_progress_reward_milestone_reward_id", reward.getMilestoneRewardId())
                .navigate(mContext);
    }

    private void bindMilestoneInfo() {
        milestoneTitle.setText(missionDetail.getMilestoneData().getMilestoneTitle());
        milestoneDescription.setText(missionDetail.getMilestoneData().getMilestoneDescription());
        // The progress format receives two numbers: tasks counted so far and tasks needed to
        // complete the milestone.
        progressText.setText(
                getString(
                        AppConfig.getInstance().getStringId("g_mission_progressformat"),
                        missionDetail.getMilestoneData().getMilestoneTaskProgressCount(),
                        missionDetail.getMilestoneData().getMilestoneTaskCompleteAmount()));

        int dividerHeight = getResources().getDimensionPixelSize(R.dimen.dividerHeight);

        FormAdapter adapter = new FormAdapter();
        ListStream.of(missionDetail.getMilestoneData().getMilestoneTasks())
                .forEachIndexed((i, task) -> addTaskItem(adapter, dividerHeight, i, task));

        taskForm.setAdapter(adapter);
    }

    private void addTaskItem(FormAdapter adapter, int dividerHeight, int i, MissionDetailMilestoneTaskData task) {
        MissionTicketView missionTicketView = new MissionTicketView(mContext)
                .setLeftSize(getResources().getDimensionPixelSize(R.dimen.taskImageSize),
                        getResources().getDimensionPixelSize(R.dimen.taskImageSize))
                .setTitle(task.getTaskTitle())
                .setSubtitle(task.getTaskDescription())
                .setProgress(task.getTaskProgress(), task.getTaskComplete());

        missionTicketView.setItemClickListener(v -> onTaskClick(task, v));

        // Task images are cropped with rounded corners on the left side only.
        ImageHelper.loadImageWithCorner(mContext, missionTicketView.getTicketImageView().getImageView(), task.getTaskFeatureImage().getUrl(), RoundedCornersTransformation.CornerType.LEFT);

        adapter.addItem(missionTicketView);
        // Same divider rule as for rewards: none after the last task.
        if (i != missionDetail.getMilestoneData().getMilestoneTasks().size() - 1) {
            DividerField dividerField = new DividerField(mContext)
                    .setHeight(dividerHeight);
            adapter.addItem(dividerField);
        }
    }

    private void onTaskClick(MissionDetailMilestoneTaskData task, View view) {
        MissionModuleEventHelper.getInstance().missionClickTask(missionDetail, task.getTaskId());

        RouterBuilder.getInstance()
                .build(getString(R.string.taskDetailRoute))
                .withParam("task_detail_task_id", task.getTaskId())
                .navigate(mContext);
    }

    private void bindMissionInfo() {
        ImageHelper.loadImage(mContext, featureImage.getImageView(), getProgressFeatureImage().getUrl());
        // An unopened mission keeps its image but shows it center-cropped under a colored mask
        // with an "unopened" caption.
        if (TextUtils.equals(missionDetail.getMissionStatus(), "unopened")) {
            featureImage.getImageView().setScaleType(ImageView.ScaleType.CENTER_CROP);
            featureImage.setMaskColor(ContextCompat.getColor(mContext, R.color.maskColor));
            featureImage.setMaskTextSize(R.dimen.maskTextSize);
            featureImage.setMaskTextColor(ContextCompat.getColor(mContext, R.color.maskTextColor));
            featureImage.setMaskText(AppConfig.getInstance().getStringId("missiondetail_unopened"));
        }

        List<KeyValueBean> meta = missionDetail.getMeta();

        // The date pattern comes from a configurable string, so the duration's date layout follows
        // that resource.
        SimpleDateFormat durationFormat = new SimpleDateFormat(getString(AppConfig.getInstance().getStringId("missiondetail_durationformat")));

        KeyValueBean duration = new KeyValueBean();
        duration.setKey(getString(AppConfig.getInstance().getStringId("missiondetail_durationtitle")));
        duration.setValue(
                getString(
                        AppConfig.getInstance().getStringId("missiondetail_duration"),
                        Utility.getDisplayDateFromResponse(mContext, missionDetail.getStartDatetime(), durationFormat),
                        Utility.getDisplayDateFromResponse(mContext, missionDetail.getEndDatetime(), durationFormat)));

        // The duration row is placed first, ahead of the mission's own meta entries.
        meta.add(0, duration);

        FormAdapter adapter = new FormAdapter();

        KeyValueView keyValueView = new KeyValueView(mContext)
                .setKeyValueTextSize(R.dimen.keyValueTextSize)
                .setKeyValueTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_detail_content_foreground_second_text")))
                .setSeparator(AppConfig.getInstance().getStringId("g_colon"))
                .addKeyValueDataList(meta);

        // All meta rows, duration included, go into one form item built by the KeyValueView.
        adapter.addItem(keyValueView.build());
        metaForm.setAdapter(adapter);
    }

    private void showMilestoneSelector(List<MissionDetailMilestoneOverviewData> milestones) {
        // The popup is skipped once the activity is finishing.
        if (!AppUtils.isActivityFinished(mContext)) {
            new MilestoneOverviewPopup(mContext)
                    .setMilestones(milestones)
                    .setOnMilestoneSelectedListener(selectedMilestone -> openMilestoneDetail(selectedMilestone))
                    .show();
        }
    }

    /**
     * The chosen milestone is passed to the progress detail screen as JSON with request code 0;
     * the cast requires mContext to be an Activity.
     */
    private void openMilestoneDetail(MissionDetailMilestoneOverviewData selectedMilestone) {
        RouterBuilder.getInstance()
                .build(getString(R.string.progressDetailRoute))
                .withString("mission_progress_detail_milestone_data", new Gson().toJson(selectedMilestone))
                .navigateForResult((Activity) mContext, 0);
    }

    private void buildContentViews() {
        contentViewBeans.clear();
        // Order here is display order: mission info first, then milestone info, then rewards.
        ContentViewBean missionInfo = new ContentViewBean(missionLayout, 102);
        contentViewBeans.add(missionInfo);

        ContentViewBean milestoneInfo = new ContentViewBean(milestoneInfoLayout, 101);
        contentViewBeans.add(milestoneInfo);

        ContentViewBean rewards = new ContentViewBean(milestoneLayout, 101);
        contentViewBeans.add(rewards);

        contentView.setContentViewList(contentViewBeans);
        contentView.build();
    }

    /**
     * Picks the progress image by mapping the completed-task ratio onto the image list. With 4
     * images and 3 of 6 tasks done, floor(3 / 6 * 3) = floor(1.5) = 1, so the second image; with
     * all 6 done it is index 3, the last image. The index stays in range only while the completed
     * count does not exceed the task amount.
     */
    protected FeatureImage getProgressFeatureImage() {
        List<FeatureImage> images = missionDetail.getMissionProgressImages();

        // A mission with no tasks never reaches the division; it uses the first image, or a blank
        // FeatureImage when the list is empty.
        if (missionDetail.getMissionTaskAmount() == 0) {
            if (images.size() > 0) {
                return images.get(0);
            } else {
                return new FeatureImage();
            }
        } else {
            int finishTaskAmount = missionDetail.getMissionTaskCompleteCount();
            int taskAmount = missionDetail.getMissionTaskAmount();

            // The formula needs at least two images to spread progress across them; a single image
            // is always returned as is.
            if (images.size() > 1) {
                int index = (int) Math.floor((double) finishTaskAmount / (double) taskAmount * (images.size() - 1));

                return images.get(index);
            } else if (images.size() == 1) {
                return images.get(0);
            } else {
                return new FeatureImage();
            }
        }
    }
}
