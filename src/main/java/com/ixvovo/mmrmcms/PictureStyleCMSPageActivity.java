/*
 * Loads one CMS page by an id passed in the launching intent. The page is shown as stacked
 * sections: key/value meta, HTML in a WebView, and titled groups of tappable links, plus a bottom
 * button for the page's bottom link block. onCreate binds views, reads the id, inflates the three
 * section containers once, then sends the request. A progress dialog is shown before the request
 * and dismissed in onRequestDone. On success the callback stores the page in currentPage, which
 * every setup method reads, so they must run after that assignment. A page with no content in any
 * part switches the screen to its empty state.
 */
package com.ixvovo.mmrmcms;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.adapter.DividerField;
import app.adapter.LabelField;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.formitem.ImageContentView;
import com.ixvovo.mmrmbase.formitem.KeyValueView;
import com.ixvovo.mmrmbase.helper.LinkBlockHelper;
import com.ixvovo.mmrmbase.model.local.ContentViewBean;
import com.ixvovo.mmrmbase.widget.ContentView;
import com.ixvovo.mmrmcms.formitem.CMSPageLinkItem;
import com.ixvovo.mmrmcms.model.backend.CMSBookPageBody;
import com.ixvovo.mmrmcms.model.backend.CMSBookPageResponse;
import com.ixvovo.mmrmcms.model.backend.PageBean;
import com.ixvovo.mmrmcms.network.CMSAPI;
import com.ixvovo.mmrmnetwork.model.LinkBean;
import com.ixvovo.mmrmnetwork.model.LinkBlockBean;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;
import com.ixvovo.wmaformview.FormView;

import textstyle.TextStyler;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import app.form.FormAdapter;

import com.annimon.stream.Stream;

public class PictureStyleCMSPageActivity extends BaseActivity {
    /**
     * Null until the first successful response; openBottomLinkBlock checks for this.
     */
    private PageBean currentPage;
    private int pageId;

    protected ContentView contentView;
    private FrameLayout contentContainer;
    private WebView webView;
    private RelativeLayout metaContainer;
    private FormView metaFormView;
    private RelativeLayout linkBlocksContainer;
    private FormView linkBlocksFormView;

    protected TextView bottomLinkButton;

    @Override
    protected int getContentView() {
        return R.layout.activity_picture_style_cms_page;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // bindViews must come before initLayouts, which styles bottomLinkButton and inflates with
        // contentView as parent, and the id must be read before loadPage sends it.
        super.onCreate(savedInstanceState);
        bindViews();
        readPageIdFromIntent();
        initLayouts();
        loadPage();
    }

    private void bindViews() {
        contentView = findViewById(R.id.content_view);
        bottomLinkButton = findViewById(R.id.bottom_link_button);
    }

    private void readPageIdFromIntent() {
        if (this.getIntent() != null && this.getIntent().getExtras() != null) {
            // Bundle.getInt returns 0 when the key is absent, so a missing extra requests page 0.
            pageId = this.getIntent().getExtras().getInt("picture_style_cms_page_page_id");
        }
    }

    private void initLayouts() {
        setNavTitleText(AppConfig.getInstance().getStringId("picstylecmspage_title"));

        setEmptyViewContent(AppConfig.getInstance().getDrawableId("img_edm_empty_n_n"),
                getString(AppConfig.getInstance().getStringId("picstylecmspage_empty")));

        TextStyler.apply(bottomLinkButton);
        bottomLinkButton.setOnClickListener(this::onBottomButtonClick);

        // Inflated without attaching, so each container takes contentView's layout params but is
        // only placed by buildContentViews.
        metaContainer = (RelativeLayout) LayoutInflater.from(mContext)
                .inflate(R.layout.view_cms_meta, contentView, false);
        metaFormView = metaContainer.findViewById(R.id.meta_form_view);

        contentContainer = (FrameLayout) LayoutInflater.from(mContext)
                .inflate(R.layout.view_cms_html_content, contentView, false);
        webView = contentContainer.findViewById(R.id.web_view);

        contentContainer.setBackgroundColor(AppConfig.getInstance().getColor("html_background"));

        linkBlocksContainer = (RelativeLayout) LayoutInflater.from(mContext)
                .inflate(R.layout.view_cms_link_blocks, contentView, false);
        linkBlocksFormView = linkBlocksContainer.findViewById(R.id.link_blocks_form_view);
    }

    private boolean isResponseEmpty(CMSBookPageResponse response) {
        PageBean page = response.getData();
        // The page counts as empty only when all four parts are empty; any one non-empty part is
        // enough to render.
        return page.getMeta().isEmpty() &&
                TextUtils.isEmpty(page.getContent()) &&
                page.getLink_blocks().isEmpty() &&
                page.getBottom_link_block().getLinks().isEmpty();
    }

    private void onBottomButtonClick(View view) {
        openBottomLinkBlock();
    }

    private void openLinkBlock(LinkBean link, View view) {
        // Opens a single link through the helper, with the progress dialog covering the helper's
        // load.
        LinkBlockHelper.linkBlock(mContext, link, new LinkBlockHelper.LinkBlockLoadListener() {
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

    /**
     * Every link adds its item and then a divider, so each group ends with a divider.
     */
    private void addLinkItem(FormAdapter adapter, int dividerHeight, LinkBean link) {
        ImageContentView item = new CMSPageLinkItem(mContext)
                .setTitleText(link.getTitle())
                .setTitleTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_list_main_text")))
                .setSubtitleTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_list_second_text")))
                .setSubtitleText(link.getSub_title())
                .setImageUrl(link.getFeature_image().getUrl());
        item.getRootLayout().setOnClickListener(view -> PictureStyleCMSPageActivity.this.openLinkBlock(link, view));
        adapter.add(item);
        adapter.add(new DividerField(mContext).setHeight(dividerHeight));
    }

    /**
     * Builds one group: a block divider for every group after the first, the title, a link
     * divider, then each link followed by a divider. Example: two blocks of two links give title,
     * divider, link, divider, link, divider, block divider, title, and so on.
     */
    private void addLinkBlockSection(int padding, FormAdapter adapter, int linkBlockDividerHeight, int linkDividerHeight, int index, LinkBlockBean linkBlock) {
        LabelField title = new LabelField(mContext)
                .setPadding2(padding, 0, padding, 0)
                .setLabelTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_detail_content_background_second_text")))
                .setLabelTextSize(R.dimen.link_block_title_text_size)
                .setLabelText(linkBlock.getTitle());

        if (index != 0) {
            adapter.add(new DividerField(mContext).setHeight(linkBlockDividerHeight));
        }

        adapter.add(title);
        adapter.add(new DividerField(mContext).setHeight(linkDividerHeight));

        Stream<LinkBean> sectionLinks = Stream.of(linkBlock.getLinks());
        sectionLinks.forEach(link -> this.addLinkItem(adapter, linkDividerHeight, link));
    }

    private void loadPage() {
        CMSBookPageBody.Params params = new CMSBookPageBody.Params();
        params.setPage_id(pageId);
        CMSBookPageBody body = new CMSBookPageBody(params);
        // The dialog is dismissed in onRequestDone, not here.
        showProgressDialog();
        CMSAPI.getInstance().cmsBookPage(body, new ApiObserver<>(mContext, pageApiCallback));
    }

    private void updateBottomButton() {
        // This only hides the button; when links exist it keeps its current visibility and takes
        // the block's title as its text.
        if (currentPage.getBottom_link_block().getLinks().isEmpty()) {
            bottomLinkButton.setVisibility(View.GONE);
        } else {
            bottomLinkButton.setText(currentPage.getBottom_link_block().getTitle());
        }
    }

    private void buildContentViews() {
        List<ContentViewBean> contentViewBeanList = new ArrayList<>();
        contentViewBeanList.add(new ContentViewBean(metaContainer, 101));
        contentViewBeanList.add(new ContentViewBean(contentContainer, 102));
        contentViewBeanList.add(new ContentViewBean(linkBlocksContainer, 101));

        // Cleared first so that a rebuild replaces the earlier sections instead of adding to them.
        contentView.clear();
        contentView.setContentViewList(contentViewBeanList);
        contentView.build();
    }

    private void setupLinkBlocks() {
        if (!currentPage.getLink_blocks().isEmpty()) {
            // The dimensions are resolved once and passed into every group.
            int linkBlockDividerHeight = getResources().getDimensionPixelSize(R.dimen.link_block_divider_height);
            int linkDividerHeight = getResources().getDimensionPixelSize(R.dimen.link_divider_height);
            int padding = getResources().getDimensionPixelSize(R.dimen.content_padding);

            Stream<LinkBlockBean> linkBlocks = Stream.of(currentPage.getLink_blocks());
            FormAdapter formAdapter = new FormAdapter();
            // The index from forEachIndexed lets the first group skip its leading block divider.
            linkBlocks.forEachIndexed((i, linkBlock) -> this.addLinkBlockSection(padding, formAdapter, linkBlockDividerHeight, linkDividerHeight, i, linkBlock));

            linkBlocksFormView.setAdapter(formAdapter);
        } else {
            // With no blocks the whole container is hidden, not only its form view.
            linkBlocksContainer.setVisibility(View.GONE);
        }
    }

    private void setupHtmlContent() {
        if (TextUtils.isEmpty(currentPage.getContent())) {
            contentContainer.setVisibility(View.GONE);
        } else {
            contentContainer.setVisibility(View.VISIBLE);
            AppUtils.loadHtml(mContext, webView, currentPage.getContent());
        }
    }

    private void setupMetaInfo() {
        if (currentPage.getMeta().isEmpty()) {
            // Only the form view is hidden here; metaContainer itself stays in the section list.
            metaFormView.setVisibility(View.GONE);
        } else {
            // Each key and value is joined by the colon string resource.
            KeyValueView metaFormItem = new KeyValueView(mContext)
                    .setKeyValueTextSize(R.dimen.meta_text_size)
                    .setKeyValueTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_detail_content_background_second_text")))
                    .setSeparator(AppConfig.getInstance().getStringId("g_colon"))
                    .addKeyValueDataList(currentPage.getMeta())
                    .build();

            FormAdapter formAdapter = new FormAdapter();
            formAdapter.add(metaFormItem);

            metaFormView.setAdapter(formAdapter);
        }
    }

    private RequestCallback pageApiCallback = new RequestCallback<CMSBookPageResponse>() {
        @Override
        public void onRequestSuccess(CMSBookPageResponse response) {
            // Stored before the emptiness check, so the bottom link block stays reachable through
            // openBottomLinkBlock even in the empty state.
            currentPage = response.getData();
            if (!isResponseEmpty(response)) {
                setupMetaInfo();
                setupHtmlContent();
                setupLinkBlocks();
                buildContentViews();
                updateBottomButton();
            } else {
                setEmptyStatus(true);
            }
        }

        @Override
        public void onRequestDone(String response) {
            // Dismisses the dialog shown in loadPage.
            dismissProgressDialog();
        }

        @Override
        public void onRequestFailure(boolean alertable, String errorcode, String errorMsg) {
            // The error dialog and error state leave currentPage as it was.
            Utility.showRequestFailureDialog(mContext, alertable, errorMsg);
            setErrorStatus(true);
        }
    };


    /**
     * Does nothing until a page has been loaded; after that it opens the page's bottom link block
     * with the progress dialog shown during the load.
     */
    public void openBottomLinkBlock() {
        if (currentPage != null) {
            LinkBlockHelper.linkBlock(mContext, currentPage.getBottom_link_block(), new LinkBlockHelper.LinkBlockLoadListener() {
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
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen name is reported again on every resume, not only on creation.
        setGACurrentScreen(getString(R.string.ga_picture_style_cms_page));
    }

}
