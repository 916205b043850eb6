/*
 * Fetches the subscription categories once in onCreate and lists them in a vertical RecyclerView.
 * The category style comes from local config, and tapping a category routes to the program list
 * with that category's id. One callback handles the request: success clears the error state and
 * refills the adapter, failure shows a dialog and sets the error state, and the progress dialog
 * closes when the request is done.
 */
package com.ixvovo.mmrmsubscription;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.subscription.ui.CategoryAdapter;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmsubscription.helper.SubscriptionLocalConfigHelper;
import com.ixvovo.mmrmsubscriptionapi.model.subscription.SubscriptionActivityCategoryBean;
import com.ixvovo.mmrmsubscriptionapi.model.subscription.SubscriptionGetActivityCategoryBody;
import com.ixvovo.mmrmsubscriptionapi.model.subscription.SubscriptionGetActivityCategoryResponse;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;

import router.RouterBuilder;
import subscription.api.SubscriptionApi;

/**
 * The subscription categories (route subscription_activity_list_path, opened when there is more
 * than one), through CategoryAdapter in the configured list style; a category opens its programs.
 */
public class SubscriptionActivityListActivity extends BaseActivity {

    private CategoryAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_subscription_activity_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavTitleText(getString(AppConfig.getInstance().getStringResId("subscriptionprogramlist_title")));

        adapter = new CategoryAdapter(mContext);
        // The footer is turned off; the whole list is loaded by one request, with no paging.
        adapter.setFooterState(false);
        adapter.setCategoryStyle(SubscriptionLocalConfigHelper.getInstance().getSubscriptionActivityListStyle());
        adapter.setCategoryClickListener(this::openCategory);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // The progress dialog opened here is dismissed in onRequestDone, not in the success or
        // failure branch.
        showProgressDialog();
        SubscriptionApi.getInstance().getActivityCategory(new SubscriptionGetActivityCategoryBody(), new ApiObserver<>(this, categoryCallback));
    }

    /**
     * Only the category id is passed on, under the extra key
     * subscription_program_list_category_id.
     */
    private void openCategory(SubscriptionActivityCategoryBean category) {
        RouterBuilder.getInstance().path(getString(R.string.subscription_program_list_path))
                .withInt("subscription_program_list_category_id", category.getId())
                .navigate(mContext);
    }

    private RequestCallback<SubscriptionGetActivityCategoryResponse> categoryCallback = new RequestCallback<SubscriptionGetActivityCategoryResponse>() {
        @Override
        public void onRequestSuccess(SubscriptionGetActivityCategoryResponse response) {
            setErrorStatus(false);
            // The adapter is cleared before adding, so a repeated success replaces the rows
            // instead of appending to them.
            adapter.clear();
            adapter.addAll(response.getData());
            // An empty response leaves the adapter empty and turns on the empty status.
            setEmptyStatus(response.getData().isEmpty());
        }

        @Override
        public void onRequestFailure(boolean isApiFailure, String code, String message) {
            Utility.showRequestFailureDialog(mContext, isApiFailure, message);
            setErrorStatus(true);
        }

        @Override
        public void onRequestDone(String requestTag) {
            dismissProgressDialog();
        }
    };
}
