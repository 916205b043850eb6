/*
 * Shows the full information for one point: its feature image, title, a key/value meta form and
 * optional HTML content. onCreate binds the views, reads the point id from the intent, styles the
 * views, builds the meta form and then sends one information request for that id. The shared
 * requestCallback renders the first returned entry whose point_id matches. When no entry matches
 * or the request fails, it switches to the error view, whose retry sends the same request again.
 */
package com.ixvovo.mmrmpoint;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.formitem.KeyValueView;
import com.ixvovo.mmrmbase.helper.FloatingButtonHelper;
import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmnetwork.model.point.PointInformationResponseBean;
import com.ixvovo.mmrmpointapi.model.backend.PointInformationBody;
import com.ixvovo.mmrmpointapi.model.backend.PointInformationResponse;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;
import com.ixvovo.wmaformview.FormView;

import java.util.HashSet;
import java.util.Set;

import app.api.PointApi;
import appconfig.AppConfig;
import app.form.FormAdapter;
import stream.ListStream;
import app.util.AppUtils;

public class PointInformationActivity extends BaseActivity {

    /* Views */
    private FormView formView;
    private ImageView featureImageView;
    private TextView titleView;

    private KeyValueView metaView;
    private WebView contentWebView;

    private LinearLayout contentLayout;
    private ScrollView scrollView;

    private FloatingButtonHelper floatingButtonHelper;

    /* IntentData */
    private int pointId;


    /* Result */
    private RequestCallback requestCallback = new RequestCallback<PointInformationResponse>() {
        @Override
        public void onRequestSuccess(PointInformationResponse result) {
            // The error view is cleared first; it is raised again below if no returned entry
            // matches.
            setErrorStatus(false);
            // The response can hold several entries, so only the first whose point_id equals the
            // requested id is shown. For example, a request for 7 that returns entries 3 and 7
            // renders 7, while one that returns only 3 shows the error view.
            ListStream.of(result.getData())
                    .filter(this::isRequestedPoint)
                    .findFirst()
                    .ifPresentOrElse(this::renderInfo, this::showErrorStatus);
        }

        @Override
        public void onRequestDone(String apiPath) {
            // This runs after both success and failure, so the progress dialog opened in
            // requestPointInfo is closed either way.
            dismissProgressDialog();
        }

        @Override
        public void onRequestFailure(boolean isNoNetworkError, String apiPath, String message) {
            Utility.showRequestFailureDialog(mContext, isNoNetworkError, message);
            setErrorStatus(true);
        }

        private boolean isRequestedPoint(PointInformationResponseBean dataBean) {
            // Compares against the pointId field read in initData, so the filter follows whatever
            // id the activity was started with.
            return dataBean.getPoint_id() == pointId;
        }

        private void renderInfo(PointInformationResponseBean dataBean) {
            showPointInfo(dataBean);
        }

        private void showErrorStatus() {
            setErrorStatus(true);
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_point_information;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. Views must be bound before initViews and setupForm use them, and
        // pointId must be read before the request is built. metaView must exist before a response
        // can reach showPointInfo.
        super.onCreate(savedInstanceState);
        bindViews();
        initData();
        initViews();
        setupForm();
        requestPointInfo();
    }

    private void bindViews() {
        featureImageView = findViewById(R.id.image);
        titleView = findViewById(R.id.title);
        formView = findViewById(R.id.form_view);
        contentWebView = findViewById(R.id.web_view);
        contentLayout = findViewById(R.id.content_layout);
        scrollView = findViewById(R.id.scroll_view);
    }

    private void initData() {
        // Without extras, pointId keeps its field default of 0. Bundle.getInt also yields 0 when
        // the key is missing, so in either case the request is made for id 0.
        if (getIntent() != null && getIntent().getExtras() != null)
            pointId = getIntent().getExtras().getInt("point_search_result_point_id");

        floatingButtonHelper = new FloatingButtonHelper(mContext);
    }

    private void setupForm() {
        // The form holds a single key/value view. Its rows are added later from the response meta
        // in showPointInfo.
        FormAdapter formAdapter = new FormAdapter();
        // Text sizes are passed as dimension resource ids
        int metaSize = R.dimen.key_value_text_size;
        metaView = new KeyValueView(mContext)
                .setKeyTextSize(metaSize)
                .setSeparator(AppConfig.getInstance().getStringId("g_colon"))
                .setSeparatorTextSize(metaSize)
                .setKeyValueTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_detail_content_background_second_text")))
                .setValueTextSize(metaSize);
        formAdapter.addItem(metaView);
        formView.setAdapter(formAdapter);
    }

    private void initViews() {
        setNavTitleText(AppConfig.getInstance().getStringId("pointinformation_title"));
        setOnErrorViewClickListener(this::onErrorRetryClick);
        contentLayout.setBackgroundColor(AppConfig.getInstance().getColor("common_detail_content_background_background"));
        scrollView.setBackgroundColor(AppConfig.getInstance().getColor("common_detail_content_foreground_main"));

        featureImageView.setVisibility(View.VISIBLE);
        // The layout params are changed in place before the first layout pass, so the image takes
        // the square feature size.
        featureImageView.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.feature_image_size);
        featureImageView.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.feature_image_size);

        titleView.setTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_detail_content_background_main_text")));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.title_text_size));
    }

    /**
     * Retry reuses the same pointId and request shape as the first load.
     */
    private void onErrorRetryClick(View view) {
        requestPointInfo();
    }

    private void requestPointInfo() {
        // The API takes a set of ids, so the single requested id is wrapped in a one-element set.
        Set<Integer> intSet = new HashSet<>();
        intSet.add(pointId);

        PointInformationBody.Params params = new PointInformationBody.Params();
        params.setFull_info(true);
        params.setPoint_id(intSet);
        PointInformationBody body = new PointInformationBody(params);

        showProgressDialog();
        PointApi.getInstance().getPointInformation(body, new ApiObserver<>(mContext, requestCallback));
    }

    private void showPointInfo(PointInformationResponseBean data) {
        ImageHelper.loadImage(mContext, featureImageView, data.getFeature_image().getUrl(), AppConfig.getInstance().getDrawableId("img_common_placeholder_point_n"));
        titleView.setText(data.getTitle());
        // The response's meta pairs are appended to the key/value view created in setupForm and
        // then built into rows.
        metaView.addKeyValueDataList(data.getMeta()).build();

        // The web view is loaded only for non-empty content; null or "" leaves it as it is.
        if (!TextUtils.isEmpty(data.getContent()))
            AppUtils.loadHtml(mContext, contentWebView, data.getContent());
    }

}
