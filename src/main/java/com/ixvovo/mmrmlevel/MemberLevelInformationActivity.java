/*
 * Screen that shows a member's level status: the end date of the current level, plus progress bars
 * toward the next level (upgrade) and toward keeping the current one (renew). onCreate finds the
 * views, styles them from AppConfig, attaches an empty FormAdapter to each form and then requests
 * the member summary. When the summary arrives, populateLevels fills both adapters with one
 * ProgressView per recognised requirement type and hides any section whose list is empty. A
 * progress dialog stays up while the request's tag is in pendingRequests.
 */
package com.ixvovo.mmrmlevel;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.resource.ids.ColorResIds;

import app.backdrop.DrawableFactory;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.formitem.ProgressView;
import com.ixvovo.mmrmbase.helper.BaseMemberReflectHelper;
import com.ixvovo.mmrmbase.helper.MemberReflectHelper;
import com.ixvovo.mmrmnetwork.model.member.LevelSummaryBean;
import com.ixvovo.mmrmnetwork.model.member.LevelSummaryProgressBean;
import com.ixvovo.mmrmnetwork.model.member.MemberSummaryResponse;
import com.ixvovo.wmaformview.FormView;

import app.util.AppUtils;

import app.format.FormatUtils;



import androidx.core.content.ContextCompat;

import app.drawable.ProgressDrawableFactory;

import app.form.FormAdapter;

import stream.ListStream;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MemberLevelInformationActivity extends BaseActivity
{
    private TextView upgradeTextView;
    private TextView renewTextView;
    private FormView upgradeFormView;
    private FormView renewFormView;
    private TextView endDateTextView;

    private FormAdapter upgradeAdapter;
    private FormAdapter renewAdapter;
    private LevelSummaryBean levelSummary;
    private String endDateTime;
    /**
     * Tags of requests still running. The progress dialog is dismissed only when this list is
     * empty, so several loads can share one dialog.
     */
    private List<String> pendingRequests = new ArrayList<>();

    @Override
    protected int getContentView()
    {
        return ColorResIds.colorResId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Order matters: views must be found before they are styled, and adapters must be attached
        // before the request, because its success path adds items to them.
        initViews();
        applyStyles();
        setupAdapters();
        loadMemberSummary();
    }

    private void initViews()
    {
        endDateTextView = findViewById(R.id.endDateTextViewResId);
        upgradeFormView = findViewById(R.id.upgradeFormResId);
        renewFormView = findViewById(R.id.renewFormResId);
        upgradeTextView = findViewById(R.id.upgradeTextResId);
        renewTextView = findViewById(R.id.renewTextResId);
    }

    private void applyStyles()
    {
        setNavTitleText(AppConfig.getInstance().getStringResId("levelinformation_title"));

        endDateTextView.setTextColor(AppConfig.getInstance().getColor("bar_text_second"));
        endDateTextView.setBackgroundColor(AppConfig.getInstance().getColor("bar_background"));

        upgradeTextView.setTextColor(AppConfig.getInstance().getColor("background_text_second"));
        upgradeTextView.setText(AppConfig.getInstance().getStringResId("levelinformation_upgrade"));
        renewTextView.setTextColor(AppConfig.getInstance().getColor("background_text_second"));
        renewTextView.setText(AppConfig.getInstance().getStringResId("levelinformation_renew"));

        upgradeFormView.setBackground(DrawableFactory.getInstance().roundedBox());
        renewFormView.setBackground(DrawableFactory.getInstance().roundedBox());
    }

    private void setupAdapters()
    {
        upgradeAdapter = new FormAdapter();
        renewAdapter = new FormAdapter();
        upgradeFormView.setAdapter(upgradeAdapter);
        renewFormView.setAdapter(renewAdapter);
    }

    private void loadMemberSummary()
    {
        // Tag used to track this request until it is done
        String taskTag = MemberReflectHelper.getInstance().getClass().getName();
        // onStart adds the tag and onRequestDone removes it. List.remove drops only one
        // occurrence, so each start needs its own done before the dialog can close.
        MemberReflectHelper.getInstance().getMemberSummary(mContext, new BaseMemberReflectHelper.GetMemberSummaryListener() {
            @Override
            public void onStart() {
                showProgressDialog();
                pendingRequests.add(taskTag);
            }

            @Override
            public void onSuccess(MemberSummaryResponse response) {
                // Assumes the data, level summary and current level are all present. The end date
                // kept here is read by populateLevels.
                levelSummary = response.getData().getLevel_summary();
                endDateTime = levelSummary.getCurrent_level().getLevel_end_datetime();
                populateLevels();
            }

            @Override
            public void onFailure(boolean isInterrupt, String code, String message) {
                // On failure only a dialog is shown, and both forms stay empty.
                Utility.showRequestFailureDialog(mContext, isInterrupt, message);
            }

            @Override
            public void onRequestDone() {
                pendingRequests.remove(taskTag);
                hideProgressIfDone();
            }
        });
    }

    private void populateLevels()
    {
        // Both progress lists must be non-null. An empty list hides that section's title and form
        // instead of showing an empty box.
        List<LevelSummaryProgressBean> upgradeProgressList = levelSummary.getNext_level().getProgress();
        List<LevelSummaryProgressBean> renewProgressList = levelSummary.getRenew_level().getProgress();

        // The end date is formatted with a pattern taken from a string resource and placed into
        // the end-date sentence, and the date part is highlighted in the text_important color.
        // With no end date, the text view keeps its layout text.
        if (!TextUtils.isEmpty(endDateTime))
        {
            SimpleDateFormat sdf = new SimpleDateFormat(BaseMyApplication.getContext().getString(AppConfig.getInstance().getStringResId("levelinformation_enddatetimeformat")));
            String date = Utility.getDisplayDateFromResponse(mContext, endDateTime, sdf);
            String text = getString(AppConfig.getInstance().getStringResId("levelinformation_enddatetime"), date);
            endDateTextView.setText(AppUtils.highlightText(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorResId("text_important")), date, text, true));
        }

        if (!upgradeProgressList.isEmpty())
        {
            ListStream.of(upgradeProgressList).forEach(this::addUpgradeProgress);
            // All items are added first, then the adapter is notified once.
            upgradeAdapter.notifyDataChanged();
        }
        else
        {
            upgradeTextView.setVisibility(View.GONE);
            upgradeFormView.setVisibility(View.GONE);
        }

        if (!renewProgressList.isEmpty())
        {
            ListStream.of(renewProgressList).forEach(this::addRenewProgress);
            renewAdapter.notifyDataChanged();
        }
        else
        {
            renewTextView.setVisibility(View.GONE);
            renewFormView.setVisibility(View.GONE);
        }
    }

    /**
     * Called from onRequestDone, so the dialog closes only after the last tracked request ends.
     */
    private void hideProgressIfDone()
    {
        if (pendingRequests.isEmpty())
        {
            dismissProgressDialog();
        }
    }

    /**
     * The requirement becomes the bar's maximum and the amount its current value. E.g. if they
     * parse to 5000 and 1200, the bar fills to 1200 of 5000, while the detail text shows the raw
     * strings. Only the types amount, frequency and single add a row; any other type adds nothing.
     */
    private void addUpgradeProgress(LevelSummaryProgressBean progressBean)
    {
        int progress = FormatUtils.parseNumber(progressBean.getRequirement());
        int progressValue = FormatUtils.parseNumber(progressBean.getAmount());

        if (TextUtils.equals(progressBean.getType(), "amount"))
        {
            String detailText = getString(AppConfig.getInstance().getStringResId("levelinformation_amountformat"), progressBean.getAmount(), progressBean.getRequirement());
            upgradeAdapter.addItem(createProgressView(progressBean.getType(), progress, progressValue, detailText));
        }

        if (TextUtils.equals(progressBean.getType(), "frequency"))
        {
            String detailText = getString(AppConfig.getInstance().getStringResId("levelinformation_frequencyformat"), progressBean.getAmount(), progressBean.getRequirement());
            upgradeAdapter.addItem(createProgressView(progressBean.getType(), progress, progressValue, detailText));
        }

        if (TextUtils.equals(progressBean.getType(), "single"))
        {
            String detailText = getString(AppConfig.getInstance().getStringResId("levelinformation_singleformat"), progressBean.getAmount(), progressBean.getRequirement());
            upgradeAdapter.addItem(createProgressView(progressBean.getType(), progress, progressValue, detailText));
        }
    }

    /**
     * Works like addUpgradeProgress but adds to the renew form. The three type checks and their
     * format strings must stay in step with that method.
     */
    private void addRenewProgress(LevelSummaryProgressBean progressBean)
    {
        int progress = FormatUtils.parseNumber(progressBean.getRequirement());
        int progressValue = FormatUtils.parseNumber(progressBean.getAmount());

        if (TextUtils.equals(progressBean.getType(), "amount"))
        {
            String detailText = getString(AppConfig.getInstance().getStringResId("levelinformation_amountformat"), progressBean.getAmount(), progressBean.getRequirement());
            renewAdapter.addItem(createProgressView(progressBean.getType(), progress, progressValue, detailText));
        }

        if (TextUtils.equals(progressBean.getType(), "frequency"))
        {
            String detailText = getString(AppConfig.getInstance().getStringResId("levelinformation_frequencyformat"), progressBean.getAmount(), progressBean.getRequirement());
            renewAdapter.addItem(createProgressView(progressBean.getType(), progress, progressValue, detailText));
        }

        if (TextUtils.equals(progressBean.getType(), "single"))
        {
            String detailText = getString(AppConfig.getInstance().getStringResId("levelinformation_singleformat"), progressBean.getAmount(), progressBean.getRequirement());
            renewAdapter.addItem(createProgressView(progressBean.getType(), progress, progressValue, detailText));
        }
    }

    /**
     * Note the argument order: max is the requirement and progress is the amount. Top and bottom
     * padding come from dimension resources. The title depends on the type; a type outside the
     * three cases leaves no title, though the add methods never pass one.
     */
    private ProgressView createProgressView(String type, int max, int progress, String detailText)
    {
        final int topPadding = getResources().getDimensionPixelSize(R.dimen.topPaddingResId);
        final int bottomPadding = getResources().getDimensionPixelSize(R.dimen.bottomPaddingResId);

        ProgressView progressView = new ProgressView(mContext)
                .setProgressDrawable(ProgressDrawableFactory.getInstance().getProgressBarDrawable())
                .setPadding(0, topPadding, 0, bottomPadding)
                .setProgressBarMaxValue(max)
                .setProgressBarProgressValue(progress)
                .setDetailText(detailText);

        switch (type)
        {
            case "amount":
                progressView.setTitleText(AppConfig.getInstance().getStringResId("levelinformation_amount"));
                break;
            case "frequency":
                progressView.setTitleText(AppConfig.getInstance().getStringResId("levelinformation_frequency"));
                break;
            case "single":
                progressView.setTitleText(AppConfig.getInstance().getStringResId("levelinformation_single"));
                break;
        }

        return progressView;
    }
}
