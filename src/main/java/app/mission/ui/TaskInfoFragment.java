/*
 * Shows one task decoded from a JSON argument: a feature image, a title with meta rows, an HTML
 * body in a WebView, and a button that opens the task's link block. onViewCreated finds the
 * fragment's views, parses the argument, inflates the title and web sections without attaching
 * them, and only when the task decoded fills them and hands them to the ContentView, title first
 * and web second. While the link block loads, the progress dialog stays up.
 */
package app.mission.ui;

import tw.com.beyondplaza.vip.R;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.ixvovo.mmrmbase.BaseFragment;
import com.ixvovo.mmrmbase.formitem.KeyValueView;
import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmbase.helper.LinkBlockHelper;
import com.ixvovo.mmrmbase.model.backend.mission.TaskInformationBean;
import com.ixvovo.mmrmbase.model.local.ContentViewBean;
import com.ixvovo.mmrmbase.widget.ContentView;
import com.ixvovo.mmrmbase.widget.TicketImageView;
import com.ixvovo.wmaformview.FormView;

import app.form.FormAdapter;
import textstyle.TextStyler;
import appconfig.AppConfig;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class TaskInfoFragment extends BaseFragment {
    /**
     * Stays null when the argument is missing or empty; the data steps in onViewCreated are then
     * skipped.
     */
    private TaskInformationBean taskInfo;

    private TicketImageView featureImage;
    private TextView titleText;
    private WebView contentWebView;
    private TextView linkButton;
    private FormView metaForm;

    private FrameLayout webContainer;
    private RelativeLayout titleLayout;
    private ContentView contentView;

    @Override
    protected int getContentView() {
        return R.layout.task_info_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindViews();
        parseArguments();
        // initViews needs contentView from bindViews as the parent for its inflated sections.
        initViews();

        if (taskInfo != null) {
            bindData();
            setupExtras();
            loadHtmlContent();
            buildContentViews();
        }
    }

    private void bindViews() {
        featureImage = getRootView().findViewById(R.id.taskFeatureImage);
        contentView = getRootView().findViewById(R.id.contentView);
        linkButton = getRootView().findViewById(R.id.taskLinkButton);
    }

    private void parseArguments() {
        if (getArguments() != null) {
            String taskInfoStr = getArguments().getString("task_detail_task_information");
            if (!TextUtils.isEmpty(taskInfoStr)) {
                // Gson throws on malformed JSON, so only a missing or empty string leaves taskInfo
                // null.
                taskInfo = new Gson().fromJson(taskInfoStr, TaskInformationBean.class);
            }
        }
    }

    private void initViews() {
        // Sections are inflated with contentView as parent only for layout parameters and are
        // attached later by buildContentViews.
        titleLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.task_info_title_item, contentView, false);
        titleText = titleLayout.findViewById(R.id.taskTitle);
        metaForm = titleLayout.findViewById(R.id.taskMetaForm);

        titleText.setTextColor(AppConfig.getInstance().getColor("common_detail_content_background_main_text"));

        webContainer = (FrameLayout) LayoutInflater.from(mContext).inflate(R.layout.task_info_web_item, contentView, false);
        contentWebView = webContainer.findViewById(R.id.taskWebView);
        webContainer.setBackgroundColor(AppConfig.getInstance().getColor("html_background"));

        TextStyler.applyButtonStyle(linkButton);
        // The listener is set even when there is no data; the button becomes visible only in
        // bindData, once a link block with links exists.
        linkButton.setOnClickListener(this::onLinkClick);
    }

    private void onLinkClick(View view) {
        openLinkBlock();
    }

    private void buildContentViews() {
        List<ContentViewBean> contentViewBeans = new ArrayList<>();

        // Display order: the title section first, then the web section.
        ContentViewBean titleBean = new ContentViewBean(titleLayout, 101);
        contentViewBeans.add(titleBean);

        ContentViewBean webContainerBean = new ContentViewBean(webContainer, 102);
        contentViewBeans.add(webContainerBean);

        contentView.setContentViewList(contentViewBeans);
        contentView.build();
    }

    protected void openLinkBlock() {
        // The dialog is shown when the helper starts loading and dismissed when it finishes.
        LinkBlockHelper.linkBlock(mContext, taskInfo.getLink_block(), new LinkBlockHelper.LinkBlockLoadListener() {
            @Override
            public void onStartLoad() {
                showProgressDialog();
            }

            @Override
            public void onFinishLoad() {
                dismissProgressDialog();
            }
        });
    }

    private void loadHtmlContent() {
        // Empty content hides the web section, but it is still added to the ContentView list.
        if (!TextUtils.isEmpty(taskInfo.getContent())) {
            AppUtils.loadHtml(mContext, contentWebView, taskInfo.getContent());
        } else {
            webContainer.setVisibility(View.GONE);
        }
    }

    private void setupExtras() {
    }

    private void bindData() {
        // The button is shown only when the link block has links; otherwise its visibility stays
        // as the layout sets it.
        if (!taskInfo.getLink_block().getLinks().isEmpty()) {
            linkButton.setVisibility(View.VISIBLE);
            linkButton.setText(taskInfo.getLink_block().getTitle());
        }

        ImageHelper.loadImage(mContext, featureImage.getImageView(), taskInfo.getFeature_image().getUrl());
        titleText.setText(taskInfo.getTitle());

        FormAdapter adapter = new FormAdapter();

        // Meta rows use the secondary text color and a colon separator, all in one form item.
        KeyValueView keyValueView = new KeyValueView(mContext)
                .setKeyValueTextSize(R.dimen.keyValueTextSize)
                .setKeyValueTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_detail_content_background_second_text")))
                .setSeparator(AppConfig.getInstance().getStringId("g_colon"))
                .addKeyValueDataList(taskInfo.getMeta());

        adapter.addItem(keyValueView.build());
        metaForm.setAdapter(adapter);
    }

}
