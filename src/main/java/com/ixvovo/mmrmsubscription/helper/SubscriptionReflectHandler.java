/*
 * Opens subscription screens through the app router on behalf of BaseSubscriptionReflectHelper.
 * openSubscriptionPage stores the context and fetches activity categories. If there is exactly one
 * category, it fetches that category's programs: exactly one program opens its detail page, and
 * any other count opens the program list. Any other category count opens the activity list. Each
 * request shows a progress dialog on the last activity and dismisses it in onRequestDone, and
 * failures navigate nowhere. The order-history and my-subscription pages go through LoginChecker
 * with their route paths.
 */
package com.ixvovo.mmrmsubscription.helper;

import tw.com.beyondplaza.vip.R;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.LoginChecker;
import com.ixvovo.mmrmbase.helper.BaseSubscriptionReflectHelper;
import com.ixvovo.mmrmsubscriptionapi.model.subscription.SubscriptionGetActivityCategoryBody;
import com.ixvovo.mmrmsubscriptionapi.model.subscription.SubscriptionGetActivityCategoryResponse;
import com.ixvovo.mmrmsubscriptionapi.model.subscription.SubscriptionGetProgramListBody;
import com.ixvovo.mmrmsubscriptionapi.model.subscription.SubscriptionGetProgramListResponse;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;

import router.RouterBuilder;

import subscription.api.SubscriptionApi;

public class SubscriptionReflectHandler extends BaseSubscriptionReflectHelper {

    /**
     * Set by openActivity and read by every navigation and request method, so openActivity must
     * run before them. A later call replaces it.
     */
    private Context mContext;

    private void navigationToActivityList() {
        RouterBuilder.getInstance()
                .build(mContext.getString(R.string.subscription_activity_list_path))
                .navigation();
    }

    /**
     * Passes the category and asks the list page to hide its title.
     */
    private void navigationToProgramList(int categoryId) {
        RouterBuilder.getInstance()
                .build(mContext.getString(R.string.subscription_program_list_path))
                .withInt("subscription_program_list_category_id", categoryId)
                .withBoolean("subscription_program_list_hide_title", true)
                .navigation();
    }

    private void navigationToProgramDetail(int categoryId, int programId) {
        RouterBuilder.getInstance()
                .build(mContext.getString(R.string.subscription_program_detail_path))
                .withInt("subscription_program_detail_program_id", programId)
                .withInt("subscription_program_detail_category_id", categoryId)
                .navigation();
    }

    /**
     * The last activity must be a BaseActivity; otherwise the cast throws before any request is
     * sent.
     */
    private void performSubscriptionProgramRequest(int categoryId) {
        ((BaseActivity)
                BaseMyApplication.getLastActivity()
        ).showProgressDialog();
        SubscriptionGetProgramListBody.Params params = new SubscriptionGetProgramListBody.Params();
        params.setCategory_id(categoryId);
        SubscriptionGetProgramListBody body = new SubscriptionGetProgramListBody(params);
        SubscriptionApi.getInstance().getProgramList(body,
                new ApiObserver<SubscriptionGetProgramListResponse>(mContext,
                        new RequestCallback<SubscriptionGetProgramListResponse>() {
                            @Override
                            public void onRequestSuccess(SubscriptionGetProgramListResponse response) {
                                // One program skips the list and opens its detail page directly;
                                // zero or several programs open the list for the category.
                                if (response.getData().getProgram().size() == 1)
                                    navigationToProgramDetail(categoryId, response.getData().getProgram().get(0).getId());
                                else
                                    navigationToProgramList(categoryId);
                            }

                            // On failure there is no navigation, and the user stays on the current
                            // screen.
                            @Override
                            public void onRequestFailure(boolean isNetworkError, String apiCode, String message) {

                            }

                            // Dismisses the dialog on whichever activity is last at that moment,
                            // which may differ from the one that showed it if the user has
                            // navigated.
                            @Override
                            public void onRequestDone(String rid) {
                                ((BaseActivity)
                                        BaseMyApplication.getLastActivity()
                                ).dismissProgressDialog();
                            }
                        }
                )
        );
    }

    private void performActivityCategoryRequest() {
        ((BaseActivity)
                BaseMyApplication.getLastActivity()
        ).showProgressDialog();
        SubscriptionGetActivityCategoryBody body = new SubscriptionGetActivityCategoryBody();
        SubscriptionApi.getInstance().getActivityCategory(body,
                new ApiObserver<SubscriptionGetActivityCategoryResponse>(mContext,
                        new RequestCallback<SubscriptionGetActivityCategoryResponse>() {
                            @Override
                            public void onRequestSuccess(SubscriptionGetActivityCategoryResponse response) {
                                // A single category leads to its program request, which shows the
                                // dialog again. Zero or several categories open the activity list.
                                if (response.getData().size() == 1)
                                    performSubscriptionProgramRequest(response.getData().get(0).getId());
                                else
                                    navigationToActivityList();
                            }

                            @Override
                            public void onRequestFailure(boolean isNetworkError, String apiCode, String message) {

                            }

                            @Override
                            public void onRequestDone(String rid) {
                                ((BaseActivity)
                                        BaseMyApplication.getLastActivity()
                                ).dismissProgressDialog();
                            }
                        }
                )
        );
    }

    public void openActivity(Context context) {
        mContext = context;
        performActivityCategoryRequest();
    }

    @Override
    public void openSubscriptionPage(Context context) {
        openActivity(context);
    }

    @Override
    public void openSubscriptionMyOrderHistoryPage(Context context) {
        // Passes the route path to LoginChecker, which decides what happens for a logged-out user.
        LoginChecker.loginCheck(context, context.getString(R.string.subscription_my_order_history_path));
    }

    @Override
    public void openMySubscriptionPage(Context context, String subscription_id) {
        // A null or empty id opens the my-subscription list; otherwise the detail page for that id
        // opens.
        if (TextUtils.isEmpty(subscription_id)) {
            LoginChecker.loginCheck(context, context.getString(R.string.mysubscription_list_path));
        } else {
            Bundle bundle = new Bundle();
            // Integer.parseInt throws NumberFormatException for a non-numeric id, so "12" works
            // but "A12" fails before LoginChecker is called.
            bundle.putInt("subscription_myprogram_detail_subscription_id", Integer.parseInt(subscription_id));
            LoginChecker.loginCheck(context, context.getString(R.string.mysubscription_program_detail_path), bundle);
        }
    }

}
