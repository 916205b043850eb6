/*
 * Shows one term's HTML in a web content view and, when agreement is required, keeps the agree
 * button disabled until the content fits inside its container or the user scrolls to within 10
 * pixels of its bottom. Intent extras supply the term as JSON, a read type and an analytics screen
 * name. The read type decides whether the button and header show and whether agreeing first sends
 * a read request. A global layout listener re-measures the content after each layout and again
 * after the page finishes loading, and passes the height to checkScrollRequired. Agreeing either
 * finishes at once with RESULT_OK or posts the term id through TermApi and finishes with RESULT_OK
 * once the request succeeds.
 */
package com.ixvovo.mmrmbase;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import appconfig.AppConfig;
import app.backdrop.DrawableFactory;
import textstyle.TextStyler;
import app.util.PageLoadListener;
import term.api.TermApi;

import com.google.gson.Gson;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.widget.TermWebContentView;
import com.ixvovo.mmrmnetwork.model.base.EmptyResultResponse;
import com.ixvovo.mmrmtermapi.model.ReadTermBody;
import com.ixvovo.mmrmtermapi.model.TermBean;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;

import java.util.ArrayList;

/**
 * Activity for displaying term content
 */
public class TermActivity extends BaseActivity {

    /**
     * Screen name used for analytics tracking.
     */
    private String screenName;
    /**
     * Term model displayed by WebView
     */
    private TermBean term;
    /**
     * Enabled state for agree button
     */
    private boolean buttonEnabled;
    /**
     * Read type passed in by the caller
     */
    private int readType;
    /**
     * True if agreement is required before proceeding
     */
    private boolean requiresAgreement;
    /**
     * Layout listener for content
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * RequestCallback for term request
     */
    private RequestCallback termRequestCallback = new RequestCallback<EmptyResultResponse>() {
        @Override
        public void onRequestSuccess(EmptyResultResponse response) {
            // For read type 122 the term is also recorded locally as read by the member before the
            // activity closes.
            if (readType == 122) {
                MemberHelper.setMemberAlreadyReadTerm(mContext, term);
            }
            // The activity finishes with RESULT_OK only after the server accepts the read request;
            // on failure it stays open so the user can try again. The progress dialog goes first:
            // once finishing, onRequestDone no longer dismisses it.
            dismissProgressDialog();
            finishWithResult();
        }

        @Override
        public void onRequestDone(String response) {
            dismissProgressDialog();
        }

        @Override
        public void onRequestFailure(boolean allowRetry, String resCode, String resMessage) {
            Utility.showRequestFailureDialog(mContext, allowRetry, resMessage);
        }
    };

    /**
     * Container for web content
     */
    protected FrameLayout contentContainer;

    /**
     * Web view for displaying term
     *
     * @see TermWebContentView
     */
    protected TermWebContentView termWebView;

    /**
     * Agree button (primary action)
     */
    protected TextView agreeButton;

    /**
     * Header text label
     */

    protected TextView headerText;

    @Override
    protected int getContentView() {
        return R.layout.activity_term;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        readIntentExtras();
        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener fires on every layout pass and, as an anonymous inner class, holds a
        // reference to this activity, so it is removed when the activity is destroyed.
        termWebView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // screenName comes from the term_screen_name extra and is null when that extra or the
        // whole bundle is absent.
        setGACurrentScreen(screenName);
    }

    /**
     * An empty intent with RESULT_OK is the signal TermsUpdateActivity waits for before ticking
     * the matching term row.
     */
    protected void finishWithResult() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * webViewHeight is the full measured content height, so the difference is how many pixels of
     * content remain below the visible area. For example, content 2000, view 800 and scrollY 1195
     * leave 5, which is within the 10 px tolerance and enables the button; scrolling back up
     * disables it again.
     */
    private void updateAgreeOnScroll(int webViewHeight, WebView webView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        int scrolledToBottom = webViewHeight - webView.getHeight() - scrollY;
        boolean atBottom = scrolledToBottom <= 10;
        setButtonEnabledState(atBottom);
    }

    /**
     * If the container is at least as tall as the content, nothing needs scrolling and agreement
     * is allowed. Otherwise the button is disabled and a scroll listener re-checks it on each
     * scroll. Because this runs on every layout pass, the listener is installed again each time
     * with the latest height.
     */
    protected void checkScrollRequired(final int webViewHeight) {
        boolean fullyDisplayed = contentContainer.getHeight() >= webViewHeight;
        if (!fullyDisplayed) {
            setButtonEnabledState(false);
            termWebView.setScrollChangeListener((webView, scrollX, scrollY, oldScrollX, oldScrollY) -> updateAgreeOnScroll(webViewHeight, webView, scrollX, scrollY, oldScrollX, oldScrollY));
        } else {
            setButtonEnabledState(true);
        }
    }

    protected void bindViews() {
        contentContainer = findViewById(R.id.term_content_container);
        termWebView = findViewById(R.id.term_web_content);
        agreeButton = findViewById(R.id.term_agree_button);
        headerText = findViewById(R.id.term_header);
    }

    protected void readIntentExtras() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            String termJson = getIntent().getExtras().getString("term_term");
            readType = getIntent().getExtras().getInt("term_read_type");
            screenName = getIntent().getExtras().getString("term_screen_name");
            if (!TextUtils.isEmpty(termJson)) {
                term = new Gson().fromJson(termJson, TermBean.class);
            }
            // Every read type except 133 requires agreement, including 0, which getInt returns
            // when the bundle exists but lacks term_read_type; with no bundle at all the field
            // keeps its default false.
            requiresAgreement = readType != 133;
        }
    }

    protected void setupViews() {
        // Navigation
        addNavLeftButtonImage(AppConfig.getInstance().getDrawableRes("btn_nav_close_std_n"), this::onCloseClicked);

        // Agree button
        TextStyler.applyStyle(agreeButton);
        agreeButton.setText(AppConfig.getInstance().getStringRes("term_b_agree"));
        agreeButton.setOnClickListener(this::onAgreeClicked);
        // Seeds the cached state from the view, so the first setButtonEnabledState call is
        // compared against the button's real state rather than the field's default of false.
        buttonEnabled = agreeButton.isEnabled();

        // Content
        contentContainer.setBackground(DrawableFactory.getInstance().filledRoundedBox());
        headerText.setText(AppConfig.getInstance().getStringRes("term_header"));
        headerText.setTextColor(AppConfig.getInstance().getColor("background_text_second"));
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                // Calculate content view height and update agree button state
                termWebView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                int height = termWebView.getMeasuredHeight();
                // When agreement is not required the button is hidden, so the measurement is not
                // needed.
                if (requiresAgreement) {
                    checkScrollRequired(height);
                }
            }
        };
        termWebView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        // Agreement setup
        if (requiresAgreement) {
            // The button stays disabled until the layout listener finds that the content fits or
            // the user reaches the bottom.
            setButtonEnabledState(false);
            agreeButton.setVisibility(View.VISIBLE);
            headerText.setVisibility(View.VISIBLE);
        } else {
            agreeButton.setVisibility(View.GONE);
            headerText.setVisibility(View.GONE);
        }

        // Get term content
        if (term != null) {
            // With no term, no title or content is set, and when agreement is required the button
            // stays disabled.
            setNavTitleText(term.getTitle());
            if (!TextUtils.isEmpty(term.getContent())) {
                termWebView.setTermContent(term.getContent(), new PageLoadListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {
                        // Forces a global layout dispatch after the page has loaded, so the height
                        // check runs against the loaded content rather than the empty view.
                        contentContainer.getViewTreeObserver().dispatchOnGlobalLayout();
                    }
                });
            } else {
                // A term with empty content has nothing to scroll through, so agreement is allowed
                // at once.
                setButtonEnabledState(true);
            }
        }
    }

    private void setAgreeButtonEnabled(boolean value) {
        agreeButton.setEnabled(value);
    }

    /**
     * Request read term
     */
    protected void requestReadTerm() {
        // Only reached with a non-null term, because proceed checks for that. Sends a one-element
        // id list together with the member's access token, and shows the progress dialog before
        // the call so it is visible while the request runs.
        ReadTermBody body = new ReadTermBody(new ReadTermBody.Params(new ArrayList<Integer>() {
            {
                add(term.getId());
            }
        }), MemberHelper.getMemberAccessToken(mContext));
        showProgressDialog();
        TermApi.getInstance().requestReadTerm(body, new ApiObserver<>(mContext, termRequestCallback));
    }

    /**
     * Proceed after user confirms reading term
     */
    public void proceed() {
        // Read type 121, or a missing term, closes with RESULT_OK without a server request; every
        // other read type sends the read request first.
        if (readType == 121 || term == null) {
            finishWithResult();
        } else {
            requestReadTerm();
        }
    }

    /**
     * Sets enabled state for agree button. This will enable/disable the button depending on page state
     *
     * @param enabledState the state to enable
     * @see TermActivity#setAgreeButtonEnabled(boolean)
     */
    protected void setButtonEnabledState(boolean enabledState) {
        // Skips the update when the state has not changed, since the scroll listener calls this on
        // every scroll event. The view change itself goes through runOnUiThread.
        if (buttonEnabled != enabledState) {
            buttonEnabled = enabledState;
            runOnUiThread(() -> setAgreeButtonEnabled(enabledState));
        }
    }

    private void onCloseClicked(View v) {
        finish();
    }

    private void onAgreeClicked(View v) {
        proceed();
    }
}
