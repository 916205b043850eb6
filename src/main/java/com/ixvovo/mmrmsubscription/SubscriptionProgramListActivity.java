/*
 * Lists one category's subscription programs as swipeable cards. onCreate reads the category id
 * and a title flag from the intent, then binds and styles the views. It sets up a ViewPager backed
 * by ProgramPagerAdapter and requests the program list. A successful response fills the adapter
 * and attaches the page indicator, while a failure shows a dialog and sets the error status. The
 * nav bar's right button fetches brief terms and routes to the first term of type "subscription",
 * and a second button opens the user's own subscriptions through SubscriptionReflectHelper.
 */
package com.ixvovo.mmrmsubscription;

import app.subscription.ui.ProgramPagerAdapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.SubscriptionReflectHelper;
import com.ixvovo.mmrmsubscription.helper.SubscriptionLocalConfigHelper;
import com.ixvovo.mmrmsubscriptionapi.model.subscription.SubscriptionGetProgramListBody;
import com.ixvovo.mmrmsubscriptionapi.model.subscription.SubscriptionGetProgramListResponse;
import com.ixvovo.mmrmtermapi.model.BriefTermBody;
import com.ixvovo.mmrmtermapi.model.BriefTermResponse;
import com.ixvovo.mmrmtermapi.model.TermInformationBean;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;

import appconfig.AppConfig;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

import router.RouterBuilder;

import stream.ListStream;

import textstyle.TextStyler;

import subscription.api.SubscriptionApi;

import term.api.TermApi;

public class SubscriptionProgramListActivity extends BaseActivity {

    public void openMySubscriptionPage3() {
        SubscriptionReflectHelper.getInstance().openMySubscriptionPage(this);
    }

    private TextView titleText;
    private TextView tipText;
    private CircleIndicator pageIndicator;
    private ViewPager programPager;
    
    /**
     * Holds the pager; setupViews sets its height depending on whether card images are hidden.
     */
    private FrameLayout imageContainer;
    private ProgramPagerAdapter pagerAdapter;

    /**
     * Category requested from the server; stays 0 when the intent has no extras.
     */
    private int categoryId;
    /**
     * When true, the category title stays hidden even after programs load.
     */
    private boolean hideTitle;

    private TextView mySubscriptionButton;

    @Override
    protected int getContentView() {
        return R.layout.program_list_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: categoryId must be read before loadProgramList uses it, and setupViews
        // must create pagerAdapter before the response callback adds programs to it.
        readIntentExtras();
        bindViews();
        setupViews();
        loadProgramList();
    }

    @Override
    protected void onDestroy() {
        // pagerAdapter is created in setupViews during onCreate; its fragments are cleared before
        // the base activity tears down.
        pagerAdapter.clearFragments();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setGACurrentScreen(getString(R.string.programListScreenName));
    }

    private void readIntentExtras() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            categoryId = getIntent().getExtras().getInt("subscription_program_list_category_id");
            hideTitle = getIntent().getExtras().getBoolean("subscription_program_list_hide_title", false);
        }
    }

    private void bindViews() {
        titleText = findViewById(R.id.programListTitle);
        tipText = findViewById(R.id.programListTip);
        pageIndicator = findViewById(R.id.pageIndicator);
        programPager = findViewById(R.id.programPager);
        imageContainer = findViewById(R.id.pagerContainer);
        mySubscriptionButton = findViewById(R.id.mySubscriptionButton);
    }

    private void setupViews() {
        setNavTitleText(getString(AppConfig.getInstance().getStringResId("subscriptionprogramlist_title")));
        addNavRightButton(getString(AppConfig.getInstance().getStringResId("g_subscription_b_privacy")),
                          ContextCompat.getColor(this, AppConfig.getInstance().getColorResId("bar_text_main")),
                          v -> onPrivacyClick(v));

        titleText.setTextColor(AppConfig.getInstance().getColor("background_text_main"));
        tipText.setTextColor(AppConfig.getInstance().getColor("background_text_second"));
        tipText.setText(AppConfig.getInstance().getStringResId("subscriptionprogramlist_tip"));
        TextStyler.apply(mySubscriptionButton);
        mySubscriptionButton.setText(AppConfig.getInstance().getStringResId("subscriptionprogramlist_b_mysubscription"));
        mySubscriptionButton.setOnClickListener(this::onMySubscriptionClick);

        int pageMargin = getResources().getDimensionPixelSize(R.dimen.programPageMargin);
        pagerAdapter = new ProgramPagerAdapter(getSupportFragmentManager());
        programPager.setAdapter(pagerAdapter);
        // Keeps up to three pages on each side of the current one alive, so nearby cards are not
        // rebuilt while swiping.
        programPager.setOffscreenPageLimit(3);
        programPager.setPageMargin(pageMargin);

        // Reads the same local flag that each card passes to applyImageHidden, so the pager height
        // matches cards with or without cover images.
        if (SubscriptionLocalConfigHelper.getInstance().isSubscriptionProgramImageHidden()) {
            // The existing layout params are changed in onCreate, so the new height is used at the
            // first layout pass.
            imageContainer.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.pagerHeightImageHidden);
        } else {
            imageContainer.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.pagerHeight);
        }
    }

    private void onPrivacyClick(View aView) {
        loadSubscriptionTerms();
    }

    private void onMySubscriptionClick(View aView) {
        openMySubscriptionPage3();
    }

    private void loadProgramList() {
        showProgressDialog();
        SubscriptionGetProgramListBody.Params params = new SubscriptionGetProgramListBody.Params();
        params.setCategory_id(categoryId);
        SubscriptionGetProgramListBody request = new SubscriptionGetProgramListBody(params);
        // programListListener is a field initializer, which runs at construction, so it already
        // exists when this request is made from onCreate.
        SubscriptionApi.getInstance().getProgramList(request, new ApiObserver<>(SubscriptionProgramListActivity.this, programListListener));
    }

    private RequestCallback<SubscriptionGetProgramListResponse> programListListener = new RequestCallback<SubscriptionGetProgramListResponse>() {

        @Override
        public void onRequestSuccess(SubscriptionGetProgramListResponse response) {

            setErrorStatus(false);

            // An empty program list leaves the title hidden and the pager empty with no message,
            // though the error status is still cleared.
            if (!response.results.getProgram().isEmpty()) {
                if (!hideTitle) {
                    titleText.setVisibility(View.VISIBLE);
                    // The format string receives the category title as its only argument.
                    titleText.setText(getString(AppConfig.getInstance().getStringResId("subscriptionprogramlist_titleformat"),
                                                response.results.getCategory().getTitle()));
                }
                pagerAdapter.addPrograms(response.results);
                // Attached only after pages are added, so the indicator is built from the filled
                // adapter.
                pageIndicator.setViewPager(programPager);
            }
        }

        @Override
        public void onRequestFailure(boolean retryable, String errorCode, String message) {
            Utility.showRequestFailureDialog(mContext, retryable, message);

            setErrorStatus(true);
        }

        @Override
        public void onRequestDone(String requestTag) {
            dismissProgressDialog();
        }
    };

    /**
     * Asks only for terms of type "subscription"; the double-brace list is an anonymous ArrayList
     * subclass holding that one entry.
     */
    private void loadSubscriptionTerms() {
        BriefTermBody.Params params = new BriefTermBody.Params();
        params.setType(new ArrayList<String>() {
            {
                add("subscription");
            }
        });
        BriefTermBody request = new BriefTermBody(params);

        // This progress dialog is dismissed in termListener.onRequestDone, whether the request
        // succeeds or fails.
        showProgressDialog();
        TermApi.getInstance().requestBriefTerm(request, new ApiObserver<>(mContext, termListener));
    }

    private RequestCallback<BriefTermResponse> termListener = new RequestCallback<BriefTermResponse>() {

        @Override
        public void onRequestSuccess(BriefTermResponse response) {
            // The type is checked again on the client, and only the first matching term is shown.
            // If none matches, nothing happens apart from the dialog being dismissed.
            ListStream.of(response.getData())
                    .filter(t -> isSubscriptionTerm(t))
                    .findFirst()
                    .ifPresent(t -> showTermDetail(t));
        }

        @Override
        public void onRequestFailure(boolean retryable, String errorCode, String message) {
            // Unlike the program list failure, this one only shows a dialog and leaves the error
            // status unchanged.
            Utility.showRequestFailureDialog(mContext, retryable, message);

        }

        @Override
        public void onRequestDone(String requestTag) {
            dismissProgressDialog();
        }

        private boolean isSubscriptionTerm(TermInformationBean t) {
            return TextUtils.equals("subscription", t.getType());
        }

        private void showTermDetail(TermInformationBean termDetail) {

            // Only the first element of the term's getTerms() list is serialized to JSON and sent,
            // so that list must not be empty. The read type value 133 is passed as given.
            RouterBuilder.getInstance().build(getString(R.string.termRoutePath))
                           .withString("term_screen_name",
                              getString(R.string.termScreenName))
                         .withString("term_term", new Gson().toJson(termDetail.getTerms()
                                                                              .get(0)))
                           .withInt("term_read_type", 133)
                           .navigateWith(mContext);
        }
    };
}
