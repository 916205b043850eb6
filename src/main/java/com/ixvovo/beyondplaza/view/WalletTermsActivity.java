/*
 * Shows the wallet terms and records the user's consent. onCreate requests brief terms of type
 * "TS-Bank-Wallet"; the callback keeps the first term of the matching group in the term field and
 * binds it, loading its content into a WebView. Once the content height is known, the OK button is
 * enabled straight away if everything fits, or only while the scroll view is near its bottom. OK
 * sends a read-term request for that term's id; on success the term and check date are stored
 * locally, and a payment password check routes either to password authentication or to password
 * setup.
 */
package com.ixvovo.beyondplaza.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;

import app.backdrop.DrawableFactory;

import com.ixvovo.beyondplaza.helper.WalletHelper;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.BaseMemberReflectHelper;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.helper.MemberReflectHelper;
import com.ixvovo.mmrmnetwork.model.base.EmptyResultResponse;
import com.ixvovo.mmrmtermapi.model.BriefTermBody;
import com.ixvovo.mmrmtermapi.model.BriefTermResponse;
import com.ixvovo.mmrmtermapi.model.ReadTermBody;
import com.ixvovo.mmrmtermapi.model.TermBean;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;

import app.prefs.WalletPrefs;

import textstyle.TextStyler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ui.binding.WalletTermsBinding;

import router.RouterBuilder;

import term.api.TermApi;

import tw.com.beyondplaza.vip.R;

import stream.ListStream;

public class WalletTermsActivity extends BaseActivity {

    /**
     * Set only by the fetch callback; bindTermContent, submitAcceptance and the accept callback
     * all read it, so these paths assume a term has been fetched.
     */
    private TermBean term;

    private WalletTermsBinding termsBinding;

    @Override
    protected int getContentView() {
        return 0;
    }

    @Override
    protected View getContentViewWithViewBinding() {
        termsBinding = WalletTermsBinding.inflate(getLayoutInflater());
        return termsBinding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestTerms();
    }

    private void checkScrollable(int height){
        // Compares the scroll view's visible height with the content height: for a 1200-pixel page
        // in an 800-pixel view, OK waits for scrolling; for a 600-pixel page, OK is enabled at
        // once.
        if(termsBinding.scrollView.getHeight() < height){
            //內容超出可視高度，需捲動到底才啟用「確定」鍵
            termsBinding.scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) this::onContentScrolled);
        } else {
            setOkEnabled(true);
        }
    }

    private void bindTermContent() {
        TextStyler.applyStyle(termsBinding.okButton);
        termsBinding.okButton.setText(getString(R.string.walletterms_b_ok));
        termsBinding.okButton.setOnClickListener(v -> onOkClicked(v));

        if (term != null) {
            setNavTitleText(term.getTitle());
            if (!TextUtils.isEmpty(term.getContent())) {
                // The content height comes back asynchronously through onContentHeightLoaded;
                // empty content has nothing to scroll, so OK is enabled immediately.
                Utility.loadLocalWebContentAndGetWebViewHeight(mContext, termsBinding.termsWebView, term.getContent(), this::onContentHeightLoaded);
            } else {
                setOkEnabled(true);
            }
        }

        termsBinding.contentContainer.setBackground(DrawableFactory.getInstance().filledRoundedBox());

        addNavLeftButtonImage(R.mipmap.btn_nav_close_std_n, v -> onCloseClicked(v));
        termsBinding.okButton.setVisibility(View.VISIBLE);

        // Layout passes fire repeatedly; the listener waits until the WebView reports a content
        // height above zero, removes itself so it acts once, and then checks scrollability against
        // the WebView's own height.
        termsBinding.termsWebView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = termsBinding.termsWebView.getHeight();

                if (termsBinding.termsWebView.getContentHeight() > 0) {
                    termsBinding.termsWebView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    checkScrollable(height);
                }
            }
        });
    }

    private void onContentScrolled(NestedScrollView v, int scrollX, int scrollY, int oldX, int oldY) {
        FrameLayout mFrameLayout = termsBinding.scrollView;
        // The last child is the scrolled content; its top and bottom margins are counted as extra
        // length still to scroll.
        View view = mFrameLayout.getChildAt(mFrameLayout.getChildCount() - 1);
        int extraMargin = 0;
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            extraMargin = lp.bottomMargin + lp.topMargin;
        }
        // diff is how much content lies below the visible window. Example: child 1500, view 800,
        // scrollY 690 and no margins gives 10, within the 10-pixel allowance, so OK is enabled; at
        // scrollY 600 diff is 100 and OK is disabled, so scrolling back up turns it off again.
        int diff = view.getHeight() - (mFrameLayout.getHeight() + mFrameLayout.getScrollY());

        if ((diff + extraMargin) <= 10) {
            setOkEnabled(true);
        } else {
            setOkEnabled(false);
        }
    }

    private void onOkClicked(View v) {
        acceptTerms();
    }

    private void onContentHeightLoaded(int height) {
        checkScrollable(height);
    }

    private void onCloseClicked(View v) {
        finish();
    }

    private void requestTerms() {
        BriefTermBody.Params p = new BriefTermBody.Params();
        // The request asks for a single term type; the same string later picks the matching group
        // from the response.
        ArrayList<String> type = new ArrayList<String>() {{
            add("TS-Bank-Wallet");
        }};
        p.setType(type);
        BriefTermBody body = new BriefTermBody(p);

        showProgressDialog();
        // The progress dialog shown here is dismissed by the callback's onRequestDone.
        TermApi.getInstance().requestBriefTerm(body, new ApiObserver<>(mContext, fetchTermsCallback));
    }

    private void submitAcceptance() {
        ReadTermBody.Params p = new ReadTermBody.Params(new ArrayList<Integer>() {{
            add(term.getId());
        }});
        // The read-term request carries only this term's id together with the member's access
        // token.
        ReadTermBody body = new ReadTermBody(p, MemberHelper.getMemberAccessToken(mContext));

        showProgressDialog();
        TermApi.getInstance().requestReadTerm(body, new ApiObserver<>(mContext, acceptTermsCallback));
    }

    private RequestCallback fetchTermsCallback = new RequestCallback<BriefTermResponse>() {
        @Override
        public void onRequestSuccess(BriefTermResponse resultResponse) {
            // Only the first group whose type matches is used, and within it only the first term;
            // when no group matches, nothing is bound.
            ListStream.of(resultResponse.getData())
                    .filter(item -> TextUtils.equals("TS-Bank-Wallet", item.getType()))
                    .findFirst().ifPresent(item -> {
                        List<TermBean> terms = item.getTerms();
                        term = terms.get(0);
                        bindTermContent();
                    });

        }

        @Override
        public void onRequestFailure(boolean isNetRequestOK, String stateCode, String errorMessage) {
            Utility.showRequestFailureDialog(mContext, isNetRequestOK, errorMessage);
        }

        @Override
        public void onRequestDone(String requestTag) {
            dismissProgressDialog();
        }
    };

    public void acceptTerms() {
        submitAcceptance();
    }

    private void setOkEnabled(boolean isEnabled) {
        termsBinding.okButton.setEnabled(isEnabled);
    }

    private RequestCallback acceptTermsCallback = new RequestCallback<EmptyResultResponse>() {
        @Override
        public void onRequestSuccess(EmptyResultResponse resultResponse) {
            // The accepted term is stored as a one-element list and the check date refreshed
            // before routing, so the local record is in place whatever the password check finds.
            WalletPrefs.saveTerms(mContext, Collections.singletonList(term));   //存入
            WalletPrefs.updateTermCheckDate(mContext);  //更新最近同意時間

            checkPaymentPasswordThenRoute(mContext);
        }

        @Override
        public void onRequestFailure(boolean isNetRequestOK, String stateCode, String errorMessage) {
            Utility.showRequestFailureDialog(mContext, isNetRequestOK, errorMessage);
        }

        @Override
        public void onRequestDone(String requestTag) {
            dismissProgressDialog();
        }
    };

    /**
     * The context must be a BaseActivity, since the progress callbacks cast it to show and hide
     * the dialog.
     */
    public void checkPaymentPasswordThenRoute(Context context) {
        MemberReflectHelper.getInstance().checkPaymentPassword(context, new BaseMemberReflectHelper.CheckPaymentPasswordCallback() {
            @Override
            public void onStartLoad() {
                ((BaseActivity)context).showProgressDialog();
            }

            @Override
            public void onFinishLoad() {
                ((BaseActivity)context).dismissProgressDialog();
            }

            @Override
            public void onFailure() {
                // Failure leads to the password setup screen; success leads to password
                // authentication with a function value taken from WalletHelper's current page
                // value.
                RouterBuilder.getInstance()
                        .build(context.getString(R.string.router_wallet_setting_password))
                        .navigate(context);
            }

            @Override
            public void onSuccess() {
                RouterBuilder.getInstance()
                        .build(context.getString(R.string.wallet_router_wallet_auth_password))
                        .withInt("function", WalletHelper.getInstance().getPageValue())
                        .navigate(context);
            }
        });
    }
}
