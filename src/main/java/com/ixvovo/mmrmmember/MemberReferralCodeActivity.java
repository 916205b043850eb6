/*
 * Shows the signed-in member's referral code in a read-only form field that can be copied to the
 * clipboard, and offers sharing it together with app download links. On create it wires the views,
 * styles them from AppConfig, builds the form, and then starts one profile request and four task
 * searches. Each request adds a helper class name to pendingTasks when it starts and removes it
 * when it finishes. Once that list is empty, updateContentVisibility reveals the reward rows whose
 * task types returned results, and tapping a row opens the task reward route.
 */
package com.ixvovo.mmrmmember;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.backdrop.DrawableFactory;

import com.google.gson.Gson;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.RequestCallback;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.BaseMemberReflectHelper;
import com.ixvovo.mmrmbase.helper.MemberReflectHelper;
import com.ixvovo.mmrmbase.helper.MissionHelper;
import com.ixvovo.mmrmbase.model.backend.mission.TaskInformationBean;
import com.ixvovo.mmrmbase.model.backend.mission.TaskInformationTaskTypeEnum;
import com.ixvovo.mmrmconfigapi.helper.ConfigCacheHelper;
import com.ixvovo.mmrmconfigapi.helper.ConfigValues;
import com.ixvovo.mmrmconfigapi.model.local.ConfigCacheCallback;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;
import com.ixvovo.wmaformview.FormView;

import appconfig.AppConfig;

import app.form.FormAdapter;

import app.adapter.DividerField;
import app.adapter.EditTextField;
import app.adapter.TextItemView;

import java.util.ArrayList;
import java.util.List;

import router.RouterBuilder;

import textstyle.TextStyler;

public class MemberReferralCodeActivity extends BaseActivity {

    private ImageView backgroundImage;
    private FormView formView;
    private ConstraintLayout contentLayout;
    private LinearLayout myRewardsLayout;
    private ImageView myRewardsIcon;
    private TextView myRewardsText;
    private LinearLayout othersRewardsLayout;
    private ImageView othersRewardsIcon;
    private TextView othersRewardsText;
    private TextView rewardsFooterText;
    private View rewardsDivider;
    private TextView shareButton;
    private View separatorLine;
    private TextView rewardsTitleText;
    private LinearLayout rewardsContainer;

    /**
     * Stays null until the profile request succeeds, so copying or sharing before then passes a
     * null code.
     */
    private String referralCode;
    /**
     * Filled by searchTaskType with the referee task types that returned at least one task. Its
     * emptiness decides whether the others row is shown and whether tapping it navigates.
     */
    private List<String> othersRewardTypes = new ArrayList<>();
    /**
     * Same as othersRewardTypes, but for the referrer task types that back the "my rewards" row.
     */
    private List<String> myRewardTypes = new ArrayList<>();
    // Names of the helpers whose requests are still running
    private List<String> pendingTasks = new ArrayList<>();

    /**
     * Created in setupReferralInput and filled by the profile success callback, so it must exist
     * before loadData starts the request.
     */
    private EditTextField referralCodeItem;

    @Override
    protected int getContentView() {
        return R.layout.activity_member_referral_code;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view fields must be bound before applyStyling and setupReferralInput dereference
        // them.
        initViews();
        applyStyling();
        setupReferralInput();
        // Runs last, because the callbacks write into referralCodeItem, which setupReferralInput
        // has just created.
        loadData();
    }

    private void initViews() {
        backgroundImage = (ImageView) findViewById(R.id.referralBackgroundImage);
        formView = (FormView) findViewById(R.id.referralFormView);
        contentLayout = (ConstraintLayout) findViewById(R.id.referralRewardsLayout);
        myRewardsLayout = (LinearLayout) findViewById(R.id.referralMyRewardsLayout);
        myRewardsIcon = (ImageView) findViewById(R.id.myRewardsIcon);
        myRewardsText = (TextView) findViewById(R.id.myRewardsText);
        othersRewardsLayout = (LinearLayout) findViewById(R.id.referralOthersRewardsLayout);
        othersRewardsIcon = (ImageView) findViewById(R.id.othersRewardsIcon);
        othersRewardsText = (TextView) findViewById(R.id.othersRewardsText);
        rewardsFooterText = (TextView) findViewById(R.id.referralRewardsFooter);
        rewardsDivider = findViewById(R.id.referralRewardsDivider);
        shareButton = (TextView) findViewById(R.id.referralShareButton);
        separatorLine = findViewById(R.id.referralSeparatorLine);
        rewardsTitleText = (TextView) findViewById(R.id.referralRewardsTitle);
        rewardsContainer = (LinearLayout) findViewById(R.id.referralRewardsContainer);
    }

    private void copyReferralCode() {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The same localized string serves both as the clip label and as the toast text that
        // confirms the copy.
        ClipData clipData = ClipData.newPlainText(getString(AppConfig.getInstance().getStringId("memberreferral_referralcodecopied")), getReferralCode());
        clipboardManager.setPrimaryClip(clipData);
        Toast.makeText(mContext, getString(AppConfig.getInstance().getStringId("memberreferral_referralcodecopied")), Toast.LENGTH_SHORT).show();
    }

    @SuppressWarnings("unused")
    private void onShareButtonClick(View v) {
        share();
    }

    @SuppressWarnings("unused")
    private void onMyRewardsClick(View v) {
        openMyRewards();
    }

    @SuppressWarnings("unused")
    private void onOthersRewardsClick(View v) {
        openOthersRewards();
    }

    // Shows the reward sections once every pending request has finished
    private void updateContentVisibility() {
        // Runs after every request finishes but only acts on the last one. For example, with
        // myRewardTypes = ["referrer"] and othersRewardTypes empty, the container and the
        // my-rewards row become visible and the divider is hidden.
        if (pendingTasks.isEmpty()) {
            boolean hasOtherRewardType = !othersRewardTypes.isEmpty();
            boolean hasMyRewardType = !myRewardTypes.isEmpty();
            if (hasOtherRewardType || hasMyRewardType) {
                contentLayout.setVisibility(View.VISIBLE);
                // The divider separates the two rows, so it is hidden unless both rows will show.
                if (!(hasOtherRewardType && hasMyRewardType)) {
                    rewardsDivider.setVisibility(View.GONE);
                }
                if (!othersRewardTypes.isEmpty()) {
                    othersRewardsLayout.setVisibility(View.VISIBLE);
                }
                if (!myRewardTypes.isEmpty()) {
                    myRewardsLayout.setVisibility(View.VISIBLE);
                }
            }
            // Only dismissed once nothing is pending, so a single progress dialog covers all five
            // requests.
            dismissProgressDialog();
        }
    }

    protected String getReferralCode() {
        return referralCode;
    }

    protected void setupReferralInput() {
        mContext.getResources().getDimensionPixelSize(R.dimen.referralNotePadding);
        int horizontalPadding = mContext.getResources().getDimensionPixelSize(R.dimen.referralNotePadding);
        FormAdapter formAdapter = new FormAdapter();
        // With InputType.TYPE_NULL the keyboard cannot edit the field, so the right-hand copy icon
        // is the only action on the code.
        referralCodeItem = new MemberFormKit(mContext, new ArrayList<>())
                .getDefaultSettingEditTextItem(DrawableFactory.getInstance().roundedBox())
                .setTitleText(getString(AppConfig.getInstance().getStringId("memberreferral_referralcode")))
                .setInputType(InputType.TYPE_NULL)
                .setRightIconVisibility(true)
                .setRightIcon(AppConfig.getInstance().getDrawableId("btn_friend_invitationcode_copy_n"));
        referralCodeItem.setOnRightIconClickListener(this::copyReferralCode);
        TextItemView referralCodeNoteItem = new TextItemView(mContext)
                .setGravity(Gravity.NO_GRAVITY)
                .setContentText(getString(AppConfig.getInstance().getStringId("memberreferral_referralnote")))
                .setContentTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("background_text_second"))
                ).setContentTextSize(R.dimen.referralNoteTextSize)
                .setTextPadding(horizontalPadding, 0, horizontalPadding, 0)
                .setTopLineVisible(false)
                .setBottomLineVisible(false);
        formAdapter.addItem(referralCodeItem);
        // The note and the divider above it are added only when the configured note string is
        // non-empty. Otherwise the form holds just the code field.
        if (!TextUtils.isEmpty(getString(AppConfig.getInstance().getStringId("memberreferral_referralnote")))) {
            formAdapter.addItem(new DividerField(mContext)
                    .setHeight(getResources().getDimensionPixelOffset(R.dimen.formDividerHeight)));
            formAdapter.addItem(referralCodeNoteItem);
        }
        formView.setAdapter(formAdapter);
    }

    protected void applyStyling() {
        setNavTitleText(AppConfig.getInstance().getStringId("memberreferral_title"));
        backgroundImage.setImageResource(AppConfig.getInstance().getDrawableId("img_friend_invitationcode_bg_n"));
        TextStyler.styleButton(shareButton);
        shareButton.setText(AppConfig.getInstance().getStringId("memberreferral_b_share"));
        shareButton.setOnClickListener(this::onShareButtonClick);
        separatorLine.setBackgroundColor(AppConfig.getInstance().getColor("common_list_separate_line"));
        myRewardsLayout.setOnClickListener(this::onMyRewardsClick);
        othersRewardsLayout.setOnClickListener(this::onOthersRewardsClick);
        rewardsContainer.setBackground(DrawableFactory.getInstance().roundedBox());
        rewardsTitleText.setText(AppConfig.getInstance().getStringId("memberreferral_rewardstitle"));
        rewardsTitleText.setTextColor(AppConfig.getInstance().getColor("background_text_main"));
        rewardsDivider.setBackgroundColor(AppConfig.getInstance().getColor("common_list_separate_line"));
        myRewardsIcon.setImageResource(AppConfig.getInstance().getDrawableId("img_friend_invitationcode_myreward_n"));
        myRewardsText.setText(AppConfig.getInstance().getStringId("memberreferral_myrewards"));
        myRewardsText.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
        myRewardsText.setCompoundDrawablesWithIntrinsicBounds(0, 0, AppConfig.getInstance().getDrawableId("btn_listcore_indicatorright_std_n"), 0);
        othersRewardsIcon.setImageResource(AppConfig.getInstance().getDrawableId("img_friend_invitationcode_friendreward_n"));
        othersRewardsText.setText(AppConfig.getInstance().getStringId("memberreferral_othersrewards"));
        othersRewardsText.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
        othersRewardsText.setCompoundDrawablesWithIntrinsicBounds(0, 0, AppConfig.getInstance().getDrawableId("btn_listcore_indicatorright_std_n"), 0);
        rewardsFooterText.setTextColor(AppConfig.getInstance().getColor("background_text_second"));
        rewardsFooterText.setText(AppConfig.getInstance().getStringId("memberreferral_rewardsfooter"));
        // If the configured drawable does not resolve to an existing image, the background view is
        // removed from layout instead of showing empty space.
        if (!Utility.checkResourceImageExist(mContext, AppConfig.getInstance().getDrawableId("img_friend_invitationcode_bg_n"))) {
            backgroundImage.setVisibility(View.GONE);
        }
    }

    protected void openOthersRewards() {
        if (!othersRewardTypes.isEmpty()) {
            List<String> rewardTypes = new ArrayList<>();
            // Both referee types are sent whenever at least one was found, serialized by Gson as
            // ["referee","referee_first_purchase"] for the reward screen to query.
            rewardTypes.add("referee");
            rewardTypes.add("referee_first_purchase");
            RouterBuilder.getInstance()
                    .build(mContext.getString(R.string.taskRewardRoute))
                    .withString("task_reward_title", mContext.getString(AppConfig.getInstance().getStringId("memberreferral_othersrewardstitle")))
                    .withString("task_reward_type_list", new Gson().toJson(rewardTypes))
                    .navigate(mContext);
        }
    }

    protected void openMyRewards() {
        if (!myRewardTypes.isEmpty()) {
            List<String> rewardTypes = new ArrayList<>();
            // Mirrors openOthersRewards with the referrer types, giving
            // ["referrer","referrer_first_purchase"].
            rewardTypes.add("referrer");
            rewardTypes.add("referrer_first_purchase");
            RouterBuilder.getInstance()
                    .build(mContext.getString(R.string.taskRewardRoute))
                    .withString("task_reward_title", mContext.getString(AppConfig.getInstance().getStringId("memberreferral_myrewardstitle")))
                    .withString("task_reward_type_list", new Gson().toJson(rewardTypes))
                    .navigate(mContext);
        }
    }

    protected void share() {
        shareReferralCode();
    }

    protected void loadMemberProfile() {
        MemberReflectHelper.getInstance().getMemberProfile(mContext, new BaseMemberReflectHelper.GetMemberProfileListener() {
            @Override
            public void onSuccess(MemberProfileDataBean dataBean) {
                // Stored in the field as well, because copy and share read it through
                // getReferralCode rather than from the form item.
                referralCode = dataBean.getReferralCode();
                referralCodeItem.setInputString(referralCode);
            }

            @Override
            public void onFailure(boolean showRetryBtn, String errorCode, String errorMessage) {
                Utility.showRequestFailureDialog(mContext, showRetryBtn, errorMessage);
            }

            @Override
            public void onRequestDone() {
                // List.remove(Object) drops only one matching entry, so the shared helper name is
                // balanced per request rather than cleared at once.
                pendingTasks.remove(MemberReflectHelper.getInstance().getClass().getName());
                updateContentVisibility();
            }

            @Override
            public void onStart() {
                showProgressDialog();
                // Keyed by the helper's class name, so the four task searches add the same string
                // four times.
                pendingTasks.add(MemberReflectHelper.getInstance().getClass().getName());
            }
        });
    }

    protected void searchTaskType(final @TaskInformationTaskTypeEnum.TaskInformationTaskTypeDef String taskType) {
        MissionHelper.getInstance().searchTask(mContext, taskType, false, new RequestCallback<List<TaskInformationBean>>() {
            @Override
            public void onSuccess(List<TaskInformationBean> dataBeans) {
                setErrorStatus(false);
                // A type counts as available only when the search returns tasks. An empty list
                // leaves both type lists unchanged.
                if (!dataBeans.isEmpty()) {
                    // Types outside these four cases fall through the switch and are ignored.
                    switch (taskType) {
                        case "referrer_first_purchase":
                        case "referrer":
                            myRewardTypes.add(taskType);
                            break;
                        case "referee":
                        case "referee_first_purchase":
                            othersRewardTypes.add(taskType);
                            break;
                    }
                }
            }

            @Override
            public void onFailure(boolean showRetryBtn, String errorCode, String errorMessage) {
                Utility.showRequestFailureDialog(mContext, showRetryBtn, errorMessage);
                // Marks the screen as errored after the failure dialog. The next successful search
                // clears it again at the top of onSuccess.
                setErrorStatus(true);
            }

            @Override
            public void onRequestDone() {
                // With the four task searches in flight, the name appears four times, and each
                // completion removes one copy until none remain.
                pendingTasks.remove(MissionHelper.getInstance().getClass().getName());
                updateContentVisibility();
            }

            @Override
            public void onStart() {
                showProgressDialog();
                pendingTasks.add(MissionHelper.getInstance().getClass().getName());
            }
        });
    }

    protected void loadData() {
        // Five requests in total: one profile fetch and one search per reward task type.
        // Visibility is decided only after the last one reports done.
        loadMemberProfile();
        searchTaskType("referee");
        searchTaskType("referee_first_purchase");
        searchTaskType("referrer");
        searchTaskType("referrer_first_purchase");
    }

    protected void shareReferralCode() {
        showProgressDialog();
        // An anonymous ArrayList subclass whose initializer block adds the two config keys the
        // share message needs.
        ConfigCacheHelper.getInstance().loadConfigs(mContext, new ArrayList<String>() {
            {
                add("ios_app_url");
                add("android_app_url");
            }
        }, new ConfigCacheCallback() {
            @Override
            public void onDataLoad(ConfigValues configValues) {
                dismissProgressDialog();

                // The localized template takes its format arguments in this order: iOS URL,
                // Android URL, then the referral code.
                String message = getString(AppConfig.getInstance().getStringId("memberreferral_sharereferralcode"),
                        configValues.getIosAppUrl(),
                        configValues.getAndroidAppUrl(),
                        getReferralCode());

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // Asks the system to open the chosen share target as its own document task rather
                // than inside this activity's task.
                sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                sendIntent.putExtra(Intent.EXTRA_TEXT, message);
                startActivity(Intent.createChooser(sendIntent, getString(AppConfig.getInstance().getStringId("g_sharetitle"))));

            }

            @Override
            public void onLoadFail(boolean showRetryBtn, String errorTitle, String errorMessage) {
                // The progress dialog shown before loading is dismissed on this path too.
                dismissProgressDialog();
                Utility.showRequestFailureDialog(mContext, showRetryBtn, errorMessage);
            }
        });
    }
}
