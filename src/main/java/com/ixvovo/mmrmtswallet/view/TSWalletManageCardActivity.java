/*
 * Shows the user's saved payment cards, fetched from the wallet backend, and lets the user unbind
 * a card or make one the default. The integer "function" extra picks the mode. Mode 3 adds a
 * confirm button and an add-card action, mode 5 hides the right navigation buttons and returns to
 * the caller, and any other value gives the plain management list. Every load clears the adapter
 * and shows a progress dialog. The shared callback then stores cardList, saves a default token if
 * none exists, and fills the adapter. The default card token lives in WalletPrefs, and its value
 * at creation is compared on back to choose the result code.
 */
package com.ixvovo.mmrmtswallet.view;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.TSWalletReflectHelper;
import com.ixvovo.mmrmtswallet.helper.WalletHelper;
import com.ixvovo.mmrmtswallet.model.backend.CardDataBean;
import com.ixvovo.mmrmtswallet.model.backend.TSWalletDeleteCardBody;
import com.ixvovo.mmrmtswallet.model.backend.TSWalletDeleteCardResponse;
import com.ixvovo.mmrmtswallet.model.backend.TSWalletGetCardListBody;
import com.ixvovo.mmrmtswallet.model.backend.TSWalletGetCardListResponse;
import com.ixvovo.mmrmtswallet.network.TSWalletAPI;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;

import router.RouterBuilder;
import timber.log.Timber;
import textstyle.TextStyler;
import wallet.WalletPrefs;

import java.util.ArrayList;
import java.util.List;

public class TSWalletManageCardActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private Button confirmButton;
    private ManageCardAdapter adapter;
    /**
     * Last card list received from the backend, replaced on each successful load; onCardSelected
     * rebuilds the adapter from it without a new request.
     */
    private List<CardDataBean> cardList = new ArrayList<>();
    /**
     * Mode code from the intent's "function" extra; it stays 0 when the intent has no extras,
     * which selects the default management mode.
     */
    private int function;
    /**
     * Default card token captured at creation; onBackPressed compares it with the current one to
     * tell whether the user changed the default during this visit.
     */
    private String initialCardToken;

    @Override
    protected int getContentView() {
        return R.layout.tswallet_card_list_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: readIntentExtras must set function before setupViews chooses the title
        // and builds the adapter, and loadCardList clears that adapter.
        bindViews();
        readIntentExtras();
        setupViews();
        loadCardList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setGACurrentScreen(getString(R.string.ga_card_list));
    }

    @Override
    public void onBackPressed() {
        // In select mode, report a changed default card to the caller
        if (function == 5 && !TextUtils.equals(initialCardToken, WalletPrefs.getDefaultCardToken(mContext))) {
            // Result 121 is returned only in mode 5 when the token differs, e.g. "A" at start and
            // "B" now; an unchanged "A" takes the normal back path. TextUtils.equals treats two
            // nulls as equal.
            setResult(121);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null && intent.getExtras() != null) {
            // getInt yields 0 when "action" is absent, so any intent except action 2 just reloads
            // the list.
            int action = intent.getExtras().getInt("action");
            if (action == 2) {
                // Hand the selected card back and close
                TSWalletReflectHelper.getInstance().setCardToken(adapter.getSelectedCard().getCard_token());
                TSWalletReflectHelper.getInstance().setCardNumber(adapter.getSelectedCard().getCard_number());
                // Result 110 carries no data intent; the chosen token and number are passed
                // through the shared reflect helper set just above.
                setResult(110);
                finish();
            } else {
                loadCardList();
            }
        }
    }

    private void bindViews() {
        recyclerView = findViewById(R.id.card_recycler_view);
        confirmButton = findViewById(R.id.btn_confirm);
    }

    private void readIntentExtras() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            function = getIntent().getExtras().getInt("function");
        }
        // Read after function on every creation, so the comparison in onBackPressed starts from
        // the default in effect when the screen opened.
        initialCardToken = WalletPrefs.getDefaultCardToken(mContext);
    }

    private void setupViews() {
        setEmptyViewContent(AppConfig.getInstance().getDrawableId("btn_wallet_addcard_n_n"), getString(AppConfig.getInstance().getStringId("tswalletcardlist_empty")));
        TextStyler.applyStyle(confirmButton);
        confirmButton.setText(AppConfig.getInstance().getStringId("tswalletcardpay_b_ok"));
        confirmButton.setOnClickListener(this::onOkClick);
        // Mode 3 routes its add button to onPayAddCardClick, mode 5 removes the right buttons so
        // selecting is the only action, and other values use onAddCardClick; both add handlers
        // open the same add-card route.
        switch (function) {
            case 3:
                setNavTitleText(AppConfig.getInstance().getStringId("tswalletcardpay_title"));
                addNavRightButton(getString(AppConfig.getInstance().getStringId("tswalletcardlist_b_add")), this::onPayAddCardClick);
                break;
            case 5:
                setNavTitleText(AppConfig.getInstance().getStringId("tswalletselectcard_title"));
                setNavRightButtonContainerVisibility(false);
                break;
            default:
                setNavTitleText(AppConfig.getInstance().getStringId("tswalletcardlist_title"));
                addNavRightButton(getString(AppConfig.getInstance().getStringId("tswalletcardlist_b_add")), this::onAddCardClick);
        }

        setOnEmptyViewClickListener(this::onEmptyViewClick);
        setOnErrorViewClickListener(this::onErrorViewClick);

        // The adapter gets the mode so it can render rows for it; its primary listener opens the
        // unbind dialog and its secondary listener selects a card.
        adapter = new ManageCardAdapter(mContext, function);
        adapter.setPrimaryListener(this::showUnbindDialog);
        adapter.setSecondaryListener(this::onCardSelected);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    private void onOkClick(View v) {
        // Opens the confirm-card route with function 3; only mode 3 toggles this button's
        // visibility in updateEmptyState.
        openCardAddPage();
    }

    private void onAddCardClick(View v) {
        openAddCard();
    }

    private void onPayAddCardClick(View v) {
        openAddCard();
    }

    private void onEmptyViewClick(View v) {
        openAddCard();
    }

    private void onErrorViewClick(View v) {
        loadCardList();
    }

    private void onUnbindConfirm(CardDataBean card, View v) {
        // Positive button of the unbind dialog; the cancel button's handler does nothing, so the
        // dialog just closes.
        unbindCard(card.getCard_token());
    }

    private static void onUnbindCancel(View v) {
    }

    private void showUnbindDialog(CardDataBean card) {
        Utility.showTwoButtonCommonDialog(
                mContext,
                getString(AppConfig.getInstance().getStringId("g_hint")),
                getString(AppConfig.getInstance().getStringId("tswalletcardlist_a_unbind_msg")),
                getString(AppConfig.getInstance().getStringId("tswalletcardlist_a_unbind_ok")),
                v -> onUnbindConfirm(card, v),
                getString(AppConfig.getInstance().getStringId("tswalletcardlist_a_unbind_cancel")),
                TSWalletManageCardActivity::onUnbindCancel);
    }

    private void onCardSelected(CardDataBean card) {
        // The default is saved before branching. In mode 5, onBackPressed then sees a changed
        // token and returns 121. Other modes rebuild the rows from cardList through
        // WalletHelper.getSortedCardDataBean.
        WalletPrefs.saveDefaultCardToken(mContext, card.getCard_token());
        if (function == 5) {
            onBackPressed();
        } else {
            adapter.clear();
            adapter.addAll(WalletHelper.getSortedCardDataBean(mContext, cardList));
        }
    }

    private void openAddCard() {
        RouterBuilder.getInstance()
                .build(getString(R.string.route_add_card))
                .navigate(mContext);
    }

    protected void openCardAddPage() {
        RouterBuilder.getInstance()
                .build(getString(R.string.route_confirm_card))
                .withInt("function", 3)
                .navigate(mContext);
    }

    private void unbindCard(String cardToken) {
        // The progress dialog is dismissed in onRequestDone, which runs for both success and
        // failure.
        showProgressDialog();
        TSWalletDeleteCardBody deleteCardBody =
                new TSWalletDeleteCardBody(
                        new TSWalletDeleteCardBody.RequestBody(cardToken),
                        null,
                        null,
                        null);
        TSWalletAPI.getInstance().deleteCard(
                deleteCardBody,
                new ApiObserver<>(mContext,
                        new RequestCallback<TSWalletDeleteCardResponse>() {
                            @Override
                            public void onRequestSuccess(TSWalletDeleteCardResponse response) {
                                // Clearing a deleted default lets the reload's success path make
                                // the first returned card the new default.
                                if (TextUtils.equals(cardToken, WalletPrefs.getDefaultCardToken(mContext))) {
                                    WalletPrefs.saveDefaultCardToken(mContext, "");
                                }
                                // A full reload follows rather than removing one row, so the list
                                // matches the backend after deletion.
                                loadCardList();
                            }

                            @Override
                            public void onRequestDone(String requestTag) {
                                dismissProgressDialog();
                            }

                            @Override
                            public void onRequestFailure(boolean isFailureAPI, String errorCode, String errorMassage) {
                                Utility.showRequestFailureDialog(mContext, isFailureAPI, errorMassage);
                            }
                        }));
    }

    private void loadCardList() {
        // Clearing first keeps stale rows from showing while the request runs or after it fails.
        adapter.clear();
        showProgressDialog();
        TSWalletGetCardListBody lcardListBody =
                new TSWalletGetCardListBody(
                        new TSWalletGetCardListBody.RequestBody(),
                        null,
                        null,
                        null);
        TSWalletAPI.getInstance().getCardList(
                lcardListBody,
                new ApiObserver<>(mContext, cardListCallback));
    }

    /**
     * One callback instance is reused by every load, whether it starts from onCreate, a new
     * intent, the error view or an unbind.
     */
    private RequestCallback cardListCallback = new RequestCallback<TSWalletGetCardListResponse>() {
        @Override
        public void onRequestSuccess(TSWalletGetCardListResponse response) {
            setErrorStatus(false);
            // An empty payload and an empty card_data list both reach updateEmptyState(true)
            // below; cardList is replaced even when the new list is empty.
            if (!response.isPayloadEmpty()) {
                cardList = response.getPayload().getCard_data();
                Timber.d("get_card_list: %s", cardList.size());
                if (!cardList.isEmpty()) {
                    updateEmptyState(false);
                    if (TextUtils.isEmpty(WalletPrefs.getDefaultCardToken(mContext))) {
                        // With no default saved, e.g. right after the default card was unbound,
                        // the first card in backend order becomes the default.
                        WalletPrefs.saveDefaultCardToken(mContext, cardList.get(0).getCard_token());
                    }
                    adapter.addAll(WalletHelper.getSortedCardDataBean(mContext, cardList));
                    return;
                }
            }
            updateEmptyState(true);
        }

        @Override
        public void onRequestDone(String requestTag) {
            dismissProgressDialog();
        }

        @Override
        public void onRequestFailure(boolean isFailureAPI, String errorCode, String errorMassage) {
            Utility.showRequestFailureDialog(mContext, isFailureAPI, errorMassage);
            // The error view is shown, and clicking it calls loadCardList again.
            setErrorStatus(true);
        }
    };

    private void updateEmptyState(boolean isEmpty) {
        setEmptyStatus(isEmpty);
        // When empty, the add button is hidden, and the empty view's own click opens the add-card
        // route instead.
        setNavRightButtonContainerVisibility(!isEmpty);
        if (function == 3) {
            // The confirm button is only shown or hidden in mode 3; other modes leave it as the
            // layout defines it.
            confirmButton.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        }
    }
}
