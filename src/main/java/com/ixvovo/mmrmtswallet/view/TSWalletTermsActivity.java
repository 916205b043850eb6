/*
 * Shows the wallet terms and lets the user agree only after reading them to the end. onCreate
 * binds the views and requests the brief terms for the wallet type. The success callback keeps the
 * first matching entry, stores its first term in the term field and builds the screen. The agree
 * button is enabled when the content fits without scrolling, or once the scroll view is within 10
 * pixels of its bottom. Agreeing then either records the read term with the server, saves it
 * locally and checks the payment password, or marks the terms read and opens the card manager,
 * depending on the current wallet page.
 */
package com.ixvovo.mmrmtswallet.view;

import appconfig.AppConfig;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import app.backdrop.DrawableFactory;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.BaseMemberReflectHelper;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.helper.MemberReflectHelper;
import com.ixvovo.mmrmbase.helper.TSWalletReflectHelper;
import com.ixvovo.mmrmnetwork.model.base.EmptyResultResponse;
import com.ixvovo.mmrmtermapi.model.BriefTermBody;
import com.ixvovo.mmrmtermapi.model.BriefTermResponse;
import com.ixvovo.mmrmtermapi.model.ReadTermBody;
import com.ixvovo.mmrmtermapi.model.TermBean;
import com.ixvovo.mmrmtermapi.model.TermInformationBean;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;

import textstyle.TextStyler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import router.RouterBuilder;

import term.api.TermApi;

import tswallet.R;

import wallet.WalletPrefs;

import stream.ListStream;

public class TSWalletTermsActivity extends BaseActivity {

    private NestedScrollView scrollView;
    private FrameLayout contentContainer;
    private WebView termsWebView;
    private TextView agreeButton;
    /**
     * The term being shown. It is set only by the brief-term success callback, and read later when
     * agreeing and when saving the read term.
     */
    private TermBean term;

    // region Callback
    private RequestCallback<BriefTermResponse> briefTermCallback = new RequestCallback<BriefTermResponse>() {
        @Override
        public void onRequestFailure(boolean isCloseApp, String eCode, String eMsg) {
            // The progress dialog opened in fetchTerms is hidden in onRequestDone, not here.
            Utility.showRequestFailureDialog(mContext, isCloseApp, eMsg);
        }

        @Override
        public void onRequestDone(String eMsg) {
            dismissProgressDialog();
        }

        @Override
        public void onRequestSuccess(BriefTermResponse result) {
            // Only the first entry of the wallet type is used. If no entry matches, setupContent
            // never runs and the agree button never gets its click handler.
            ListStream.of(result.getData())
                    .filter(imp -> TextUtils.equals("TS-Bank-Wallet", imp.getType()))
                    .findFirst()
                    .ifPresent(tir -> applyTerm(tir));
        }

        private void applyTerm(TermInformationBean termInformationBean) {
            // The matching entry must hold at least one term; only the first term is shown and
            // agreed to.
            term = termInformationBean.getTerms().get(0);
            setupContent();
        }
    };

    private RequestCallback<EmptyResultResponse> readTermCallback = new RequestCallback<EmptyResultResponse>() {
        @Override
        public void onRequestFailure(boolean isCloseApp, String eCode, String eMsg) {
            Utility.showRequestFailureDialog(mContext, isCloseApp, eMsg);

        }

        @Override
        public void onRequestDone(String eMsg) {
            dismissProgressDialog();
        }

        @Override
        public void onRequestSuccess(EmptyResultResponse result) {
            // Runs only after the server accepted the read record. It saves the agreed term and
            // the check date locally, then moves on to the payment password check.
            WalletPrefs.saveTerms(mContext, Collections.singletonList(term));
            WalletPrefs.saveTermCheckDate(mContext);
            verifyPaymentPassword(mContext);
        }
    };
    // endregion

    @Override
    protected int getContentView() {
        return R.layout.activity_ts_wallet_terms;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        fetchTerms();
    }

    private void bindViews() {
        scrollView = findViewById(R.id.vTSWalletTerms_fl_wrap);
        contentContainer = findViewById(R.id.vTSWalletTerms_rl_main);
        termsWebView = findViewById(R.id.vTSWalletTerms_wb_terms);
        agreeButton = findViewById(R.id.vTSWalletTerms_tv_ok);
    }

    private void setupContent() {
        TextStyler.apply(agreeButton);
        agreeButton.setText(AppConfig.getInstance().getText("tswalletterms_b_ok"));
        // The click handler is attached only here, after a term has arrived, so readTerm always
        // has a term id to send.
        agreeButton.setOnClickListener(v -> onAgreeClick(v));

        if (term != null) {
            setNavTitleText(term.getTitle());

            // Empty content has nothing to scroll, so agreeing is allowed at once; otherwise the
            // web view height reported after loading decides.
            if (!TextUtils.isEmpty(term.getContent())) {
                Utility.loadLocalWebContentAndGetWebViewHeight(mContext, termsWebView, term.getContent(), height -> onContentHeightKnown(height));
            } else {
                setAgreeEnabled(true);
            }
        }
        contentContainer.setBackground(DrawableFactory.getInstance().filledRoundedBox());
        addNavLeftButtonImage(AppConfig.getInstance().getImageRes("btn_nav_close_std_n"), v -> onCloseClick(v));

        agreeButton.setVisibility(View.VISIBLE);

        // This is a second route to the scroll check. It waits for a layout in which the web view
        // has content, then detaches itself so it runs once. Both this and the height callback may
        // call checkScrollable; a repeat only sets the same scroll listener again or enables the
        // button again.
        termsWebView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int mHeight = termsWebView.getHeight();
                if (termsWebView.getContentHeight() > 0) {
                    termsWebView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    checkScrollable(mHeight);
                }
            }
        });
    }

    private void checkScrollable(int webViewHeight) {
        // Scrolling is needed when the content is taller than the scroll view. In that case the
        // button state follows scrolling; otherwise the button is enabled now.
        boolean canScroll = scrollView.getHeight() < webViewHeight;
        if (canScroll) {
            scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY));
        } else {
            setAgreeEnabled(true);
        }
    }

    private void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Measures against the last child of the scroll view, counting its top and bottom margins.
        View view = scrollView.getChildAt(scrollView.getChildCount() - 1);
        int margin = 0;
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            margin = mlp.bottomMargin + mlp.topMargin;
        }
        // This is the distance left to the bottom. Example: a child of 2000 px, a scroll view of
        // 800, margins of 20 and scrollY 1215 give 5, so the button is enabled. At scrollY 1000
        // the result is 220, so scrolling back up disables it again.
        int diff = (view.getHeight() - scrollView.getHeight() -
                scrollView.getScrollY() + margin);

        // 如果未滾動到最底部
        if (diff > 10) {
            setAgreeEnabled(false);
        } else {
            setAgreeEnabled(true);
        }
    }

    private void onAgreeClick(View v) {
        onPrimaryAction();
    }

    private void onContentHeightKnown(int height) {
        checkScrollable(height);
    }

    private void onCloseClick(View v) {
        finish();
    }

    private void fetchTerms() {
        BriefTermBody.Params params = new BriefTermBody.Params();
        // A single-element type list that asks only for the wallet terms.
        List<String> stringList = new ArrayList<String>() {{
            add("TS-Bank-Wallet");
        }};
        params.setType(stringList);
        BriefTermBody briefTermBody = new BriefTermBody(params);
        showProgressDialog();
        TermApi.getInstance().requestBriefTerm(briefTermBody, new ApiObserver<>(mContext, briefTermCallback));
    }

    private void readTerm() {
        ReadTermBody.Params params = new ReadTermBody.Params(new ArrayList<Integer>() {{
            add(term.getId());
        }});

        // The read record is sent with the member access token, which ties it to the signed-in
        // member.
        ReadTermBody readTermBody = new ReadTermBody(params, MemberHelper.getMemberAccessToken(mContext));

        showProgressDialog();
        TermApi.getInstance().requestReadTerm(readTermBody, new ApiObserver<>(mContext, readTermCallback));
    }

    private void setAgreeEnabled(boolean enabled) {
        agreeButton.setEnabled(enabled);
    }

    public void onPrimaryAction() {
        // The page value comes from the helper. "manage_card" records the term with the server
        // first, while "card_list" only saves a local flag before opening the card manager. Any
        // other value makes agreeing do nothing.
        switch (TSWalletReflectHelper.getInstance().getWalletTSCardPage()) {
            case "manage_card":
                readTerm();
                break;
            case "card_list":
                WalletPrefs.saveReadTsWalletTerms(mContext, true);
                RouterBuilder.getInstance()
                        .build(getString(R.string.router_tsw_card_manager))
                        .navigate();
                break;
        }
    }

    /**
     * Casts the context to BaseActivity to use its progress dialog, so it must be one. On success
     * it opens password verification with function 4; on failure it opens password reset.
     */
    public void verifyPaymentPassword(Context context){
        MemberReflectHelper.getInstance().checkPaymentPassword(context, new BaseMemberReflectHelper.CheckPaymentPasswordCallback() {
            @Override
            public void onFinishLoad() {
                ((BaseActivity)context).dismissProgressDialog();
            }
            @Override
            public void onStartLoad() {
                ((BaseActivity)context).showProgressDialog();
            }
            @Override
            public void onSuccess() {
                RouterBuilder.getInstance().build(context.getString(R.string.router_wallet_verify_password)).withInt("function", 4).navigateFrom(context);
            }
            @Override
            public void onFailure() {
                RouterBuilder.getInstance().build(context.getString(R.string.router_wallet_reset_password)).navigateFrom(context);
            }
        });
    }
}
