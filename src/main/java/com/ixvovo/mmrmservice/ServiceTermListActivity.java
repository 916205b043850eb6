/*
 * Shows the service terms as a list. onCreate creates a FloatingButtonHelper, binds the list view,
 * sets the title from AppConfig text, then requests brief terms of type "register" through TermApi
 * while a progress dialog shows. The callback picks the first returned entry of type "register"
 * and renders each of its terms as a row followed by a divider. Tapping a row routes to the term
 * detail path, with the term passed as JSON.
 */
package com.ixvovo.mmrmservice;

import router.RouterBuilder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.formitem.DetailItem;
import com.ixvovo.mmrmbase.helper.FloatingButtonHelper;
import com.ixvovo.mmrmtermapi.model.BriefTermBody;
import com.ixvovo.mmrmtermapi.model.BriefTermResponse;
import com.ixvovo.mmrmtermapi.model.TermBean;
import com.ixvovo.mmrmtermapi.model.TermInformationBean;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;
import com.ixvovo.wmaformview.FormView;

import java.util.ArrayList;
import java.util.List;

import appconfig.AppConfig;
import app.form.FormAdapter;
import app.adapter.DividerField;
import term.api.TermApi;
import com.annimon.stream.Stream;

public class ServiceTermListActivity extends BaseActivity {
    private FormView termListView;
    private FloatingButtonHelper floatingButtonHelper;

    @Override
    protected int getContentView() {
        return ServiceLayoutRes.serviceTermListLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFloatingButton();
        // Must run before requestTerms, because the callback's showTerms writes into termListView.
        initViews();
        setupTitle();
        requestTerms();
    }

    private void initViews(){
        termListView = findViewById(ServiceViewIds.termList);
    }

    private void initFloatingButton(){
        floatingButtonHelper = new FloatingButtonHelper(mContext);
    }

    private void setupTitle(){
        setNavTitleText(AppConfig.getInstance().getText("serviceterms_title"));
    }

    /**
     * One shared callback, created with the activity, for the single term request made in
     * onCreate.
     */
    private RequestCallback<BriefTermResponse> termsCallback = new RequestCallback<BriefTermResponse>() {
        private boolean isRegisterTerm(TermInformationBean term) {
            return TextUtils.equals("register", term.getType());
        }

        private void showTermsOf(TermInformationBean term) {
            showTerms(term.getTerms());
        }

        @Override
        public void onRequestSuccess(BriefTermResponse response) {
            // Only the first entry whose type is "register" is shown; if none matches, the list is
            // never given an adapter and stays blank.
            Stream.of(response.getData())
                    .filter(this::isRegisterTerm)
                    .findFirst()
                    .ifPresent(this::showTermsOf);
        }

        @Override
        public void onRequestDone(String message) {
            // Dismisses the dialog that requestTerms showed before sending the request.
            dismissProgressDialog();
        }

        @Override
        public void onRequestFailure(boolean isApiError, String serialId, String message) {
            Utility.showRequestFailureDialog(mContext, isApiError, message);
        }
    };

    private void requestTerms() {
        BriefTermBody.Params params = new BriefTermBody.Params();
        // Asks only for the "register" type, the same type that termsCallback then filters for.
        params.setType(new ArrayList<String>(){{add("register");}});
        BriefTermBody body = new BriefTermBody(params);
        showProgressDialog();
        TermApi.getInstance().requestBriefTerm(body,  new ApiObserver<>(mContext, termsCallback));
    }

    private void showTerms(List<TermBean> terms) {
        // An empty terms list leaves termListView without an adapter.
        if (!terms.isEmpty()) {
            // Reads the divider height once and reuses it for every term row.
            int dividerHeight = getResources().getDimensionPixelSize(ServiceDimenRes.termDividerHeight);
            FormAdapter formAdapter = new FormAdapter();
            Stream.of(terms)
                    .forEach(term -> addTermItem(formAdapter, dividerHeight, term));
            termListView.setAdapter(formAdapter);
        }
    }

    private void addTermItem(FormAdapter formAdapter, int dividerHeight, TermBean termBean) {
        DetailItem detailItem = new DetailItem(mContext)
                .setTitleText(termBean.getTitle())
                .setTitleTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorResId("common_form_entry_second_text")))
                .setBackgroundColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorResId("common_form_entry_background")))
                .setRightImage(AppConfig.getInstance().getDrawableResId("btn_listcore_indicatorright_std_n"))
                .setOnClickListener(view -> openTermDetail(termBean, view));
        formAdapter.add(detailItem);
        formAdapter.add(new DividerField(mContext).setHeight(dividerHeight));
    }

    private void openTermDetail(TermBean termBean, View view) {
        // Serializes the whole TermBean with Gson under "term_term" and passes the fixed read type
        // 133 under "term_read_type" to the route from termDetailPath.
        RouterBuilder.getInstance()
                .build(getString(ServiceStringRes.termDetailPath))
                .withString("term_term", new Gson().toJson(termBean))
                .withInt("term_read_type", 133)
                .navigation(mContext);
    }
}
