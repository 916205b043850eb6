/*
 * Shows one subscription program. onCreate reads the program and category ids from the intent
 * extras, shows a progress dialog and requests that category's program list. programListListener
 * then looks for the program whose id matches, and bindProgram fills the title, the tier prices
 * and one privilege view per privilege. The Subscribe button runs chooseTier, whose picker hands
 * the chosen tier to checkout, which builds the checkout bundle for LoginChecker. The views are
 * looked up in onCreate before the request is sent, because bindProgram writes to those fields
 * directly when the response arrives.
 */
package com.ixvovo.mmrmsubscription;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;
import android.os.Bundle;
import android.widget.TextView;

import pickerview.PickerView;

import app.form.FormAdapter;
import app.subscription.ui.PrivilegeDetailView;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.LoginChecker;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmsubscriptionapi.model.subscription.SubscriptionCheckoutTypeEnum;
import com.ixvovo.mmrmsubscriptionapi.model.subscription.SubscriptionGetProgramListBody;
import com.ixvovo.mmrmsubscriptionapi.model.subscription.SubscriptionGetProgramListResponse;
import com.ixvovo.mmrmsubscriptionapi.model.subscription.SubscriptionPrivilegeBean;
import com.ixvovo.mmrmsubscriptionapi.model.subscription.SubscriptionProgramBean;
import com.ixvovo.mmrmsubscriptionapi.model.subscription.SubscriptionProgramTierBean;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;
import com.ixvovo.wmaformview.FormView;

import java.util.ArrayList;
import java.util.List;

import router.RouterBuilder;
import subscription.api.SubscriptionApi;

/**
 * A program of a category (routes subscription_program_detail_path and programDetailRoutePath):
 * its title, its tiers' prices and its privileges as PrivilegeDetailViews; a privilege opens its
 * detail; Subscribe picks a tier and checks it out (after the login). The program is taken from
 * its category's program list, as the card that opens it was.
 */
public class SubscriptionProgramDetailActivity extends BaseActivity {

    /**
     * Id of the program to show, compared with each program in the list response. It stays 0 when
     * the intent carries no extras.
     */
    private int programId;
    /**
     * Sent as the category_id of the program-list request, so it must be the category that
     * contains programId; otherwise no program matches and nothing is bound.
     */
    private int categoryId;
    private TextView titleText, priceText;
    private FormView formView;

    @Override
    protected int getContentView() {
        return R.layout.activity_subscription_program_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle.getInt returns 0 for a missing key. An intent without these extras therefore
        // requests category 0 and can only match a program whose id is 0.
        if (getIntent() != null && getIntent().getExtras() != null) {
            programId = getIntent().getExtras().getInt("subscription_program_detail_program_id");
            categoryId = getIntent().getExtras().getInt("subscription_program_detail_category_id");
        }
        setNavTitleText(getString(AppConfig.getInstance().getStringResId("subscriptionprogramlist_title")));
        titleText = findViewById(R.id.programTitle);
        priceText = findViewById(R.id.programPrice);
        formView = findViewById(R.id.formView);

        // The dialog opened here is closed in programListListener's onRequestDone.
        showProgressDialog();
        SubscriptionGetProgramListBody.Params params = new SubscriptionGetProgramListBody.Params();
        params.setCategory_id(categoryId);
        // programListListener is a field initialised when the activity object is built, so it is
        // already set when onCreate passes it to the observer.
        SubscriptionApi.getInstance().getProgramList(new SubscriptionGetProgramListBody(params), new ApiObserver<>(this, programListListener));
    }

    private void bindProgram(SubscriptionProgramBean program) {
        titleText.setText(program.getTitle());
        List<String> prices = new ArrayList<>();
        // Each tier becomes one line, formatted with its price first and its month period second.
        // For example, two tiers give two formatted lines joined by a newline in priceText.
        for (SubscriptionProgramTierBean tier : program.getTier()) {
            prices.add(String.format(getString(AppConfig.getInstance().getStringResId("subscriptionprogramlist_subtitle")),
                    tier.getPrice(), tier.getMonth_period()));
        }
        priceText.setText(android.text.TextUtils.join("\n", prices));

        // A new adapter replaces the form's previous one, so binding again rebuilds the privilege
        // list instead of appending to it.
        FormAdapter adapter = new FormAdapter();
        for (SubscriptionPrivilegeBean privilege : program.getPrivilege()) {
            PrivilegeDetailView privilegeView = new PrivilegeDetailView.PrivilegeDetailBuilder(mContext)
                    .setPrivilegeBean(privilege)
                    .build();
            privilegeView.setRedeemVisible(true);
            privilegeView.setActionText(getString(R.string.subscriptionprogramdetail_b_privilegedetail));
            // The lambda captures this iteration's privilege, so each view opens the detail route
            // with its own privilege id.
            privilegeView.setOnDetailClickListener(() -> RouterBuilder.getInstance()
                    .path(getString(R.string.uri_privilege_detail_activity))
                    .withInt("subscription_privilege_detail_privilege_id", privilege.getId())
                    .navigate(mContext));
            adapter.addItem(privilegeView);
        }
        formView.setAdapter(adapter);
        // The click listener is set only after a program has been bound. Until a response matches
        // programId, this class gives the button no action.
        findViewById(R.id.subscribeButton).setOnClickListener(v -> chooseTier(program));
    }

    private void chooseTier(SubscriptionProgramBean program) {
        List<String> tiers = new ArrayList<>();
        for (SubscriptionProgramTierBean tier : program.getTier()) {
            // Labels are built in the same order as program.getTier(), so the picker's selected
            // index maps straight back to a tier.
            tiers.add(getString(AppConfig.getInstance().getStringResId("subscriptioncheckoutresult_tierduration"), tier.getPrice(), tier.getMonth_period()));
        }
        PickerView<String> picker = Utility.getBasePickerView(mContext, getString(R.string.subscriptionprogramdetail_tierpickertitle),
                (option1, option2, option3, v) -> checkout(program, program.getTier().get(option1)));
        picker.setPicker(tiers);
        picker.show();
    }

    private void checkout(SubscriptionProgramBean program, SubscriptionProgramTierBean tier) {
        Bundle bundle = new Bundle();
        bundle.putInt("subscription_checkout_program_id", program.getId());
        bundle.putInt("subscription_checkout_tier_id", tier.getId());
        bundle.putString("subscription_checkout_type", SubscriptionCheckoutTypeEnum.TYPE_INIT);
        // Only the route name and the bundle with the program id, tier id and checkout type are
        // passed on; LoginChecker.loginCheck decides what happens next.
        LoginChecker.loginCheck(mContext, getString(R.string.routerSubscriptionCheckout), bundle);
    }

    private RequestCallback<SubscriptionGetProgramListResponse> programListListener = new RequestCallback<SubscriptionGetProgramListResponse>() {
        @Override
        public void onRequestSuccess(SubscriptionGetProgramListResponse response) {
            setErrorStatus(false);
            // Every program in the response is checked. If several share programId, each is bound
            // in turn and the last one wins; if none matches, the screen keeps its empty views.
            for (SubscriptionProgramBean program : response.results.getProgram()) {
                if (program.getId() == programId) {
                    bindProgram(program);
                }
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
}
