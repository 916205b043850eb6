/*
 * Lets a member choose which privileges to apply to one cart entry, and how many uses of each. The
 * entry id comes from the launching intent and the cart comes from the shared CartHelper. On start
 * the screen asks the shop API for the cart's applicable privileges and keeps those whose entry
 * ids include this entry. It preselects any that the entry already has applied and renders one row
 * per privilege. Row toggles and count buttons change the ShopEntryPrivilegeData items in place.
 * Confirming checks the total against the entry quantity, sends the selection, stores the returned
 * cart back into CartHelper and closes the screen.
 */
package com.ixvovo.mmrmshop;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.BaseFormKitHelper;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.model.local.FormSettingDataItem;
import com.ixvovo.mmrmshop.helper.CartHelper;
import com.ixvovo.mmrmshop.model.local.ShopEntryPrivilegeData;
import com.ixvovo.mmrmshopapi.model.cart.ShopCartBean;
import com.ixvovo.mmrmshopapi.model.cart.ShopCartMerchandisePackBean;
import com.ixvovo.mmrmshopapi.model.privilege.ApplicablePrivilegeBean;
import com.ixvovo.mmrmshopapi.model.privilege.CartEntryAppliedPrivilegeBean;
import com.ixvovo.mmrmshopapi.model.privilege.PrivilegeAppliedBean;
import com.ixvovo.mmrmshopapi.model.privilege.SearchCartApplicablePrivilegeBody;
import com.ixvovo.mmrmshopapi.model.privilege.SearchCartApplicablePrivilegeResponse;
import com.ixvovo.mmrmshopapi.model.privilege.UpdateCartEntryAppliedPrivilegeBody;
import com.ixvovo.mmrmshopapi.model.privilege.UpdateCartEntryAppliedPrivilegeResponse;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;
import com.ixvovo.wmaformview.FormView;

import appconfig.AppConfig;

import app.form.FormAdapter;

import app.adapter.DividerField;
import app.adapter.FormField;

import java.util.ArrayList;
import java.util.List;

import router.RouterBuilder;

import shop.api.ShopApi;

import stream.ListStream;

import textstyle.TextStyler;

import app.shop.view.PrivilegeRowView;

public class ShopEntryPrivilegeActivity extends BaseActivity {

    private TextView tipText;
    private FormView formView;
    private TextView confirmButton;

    /**
     * Shared cart snapshot read once at creation; its cart id is used by both requests and its
     * entries are searched for the current entry.
     */
    private ShopCartBean shopCartBean;
    /**
     * One item per applicable privilege. Rows edit these items directly, so this list alone feeds
     * the confirm check and the update request. Loads append to it, so it must be cleared before
     * fetching again.
     */
    private List<ShopEntryPrivilegeData> privilegeDataList = new ArrayList<>();
    /**
     * Id of the cart entry being edited; it stays 0 when the intent has no extras or lacks the
     * "cart_entry_id" extra.
     */
    private int cartEntryId;


    @Override
    protected int getContentView() {
        return R.layout.activity_shop_entry_privilege;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run first, because setupUi reads the cart's entries and the privilege request needs
        // the cart id.
        readIntentAndCart();
        bindViews();
        setupUi();
        requestApplicablePrivileges();
    }

    private void readIntentAndCart() {
        if (getIntent().getExtras() != null) {
            cartEntryId = getIntent().getIntExtra("cart_entry_id", 0);
        }
        shopCartBean = CartHelper.getInstance().getShopCartBean();
    }

    private void bindViews() {
        tipText = findViewById(R.id.tv_shop_entry_privilege_tip);
        formView = findViewById(R.id.fv_shop_entry_privilege_privilege);
        confirmButton = findViewById(R.id.tv_shop_entry_privilege_confirm);
    }

    private void setupUi() {
        setNavTitleText(AppConfig.getInstance().getStringId("shopentryprivilege_title"));
        addNavLeftButtonImage(AppConfig.getInstance().getImage("btn_nav_close_std_n"), this::onCloseClick);
        TextStyler.apply(confirmButton);
        confirmButton.setText(AppConfig.getInstance().getStringId("shopentryprivilege_b_ok"));
        confirmButton.setOnClickListener(this::onConfirmClick);
        tipText.setTextColor(AppConfig.getInstance().getColor("background_text_second"));

        setOnErrorViewClickListener(this::onErrorRetryClick);

        // Fills the tip with the current entry's quantity; if no entry has the id, the tip keeps
        // whatever text the layout gives it.
        ListStream.of(shopCartBean.getEntries())
                .filter(this::isCurrentEntry)
                .findFirst()
                .ifPresent(cartEntry -> updateTipText(cartEntry));
    }

    private void onCloseClick(View view) {
        onBackPressed();
    }

    private void onConfirmClick(View view) {
        confirmSelection();
    }

    private void onErrorRetryClick(View view) {
        // Cleared because the success handler appends rather than replaces; without it a retry
        // after an earlier load had filled the list would show each privilege twice.
        privilegeDataList.clear();
        requestApplicablePrivileges();
    }

    private boolean isCurrentEntry(ShopCartMerchandisePackBean entry) {
        return entry.getId() == cartEntryId;
    }

    private void updateTipText(ShopCartMerchandisePackBean cartEntry) {
        tipText.setText(getString(AppConfig.getInstance().getStringId("shopentryprivilege_tip"),
                String.valueOf(cartEntry.getAmount())));
    }

    // The selected use counts may not add up to more than the entry's quantity.
    protected void confirmSelection() {
        // Quantity of the current entry; if no entry matches, the amount of a freshly built empty
        // entry is used instead.
        int productCount = ListStream.of(shopCartBean.getEntries())
                .filter(this::isCurrentEntryForAmount)
                .findFirst()
                .orElse(new ShopCartMerchandisePackBean())
                .getAmount();
        // Only checked rows count. Example: entry quantity 3, checked rows with use counts 2 and
        // 2, plus an unchecked row with 5, give 4, which exceeds 3 and shows the cap dialog;
        // checked counts 2 and 1 give 3, which passes because only a strictly larger total is
        // rejected.
        int totalPrivilegeAmount = ListStream.of(privilegeDataList)
                .filter(ShopEntryPrivilegeData::isSelected)
                .mapToInt(ShopEntryPrivilegeData::getUseCount)
                .sum();
        boolean isExceeded = totalPrivilegeAmount > productCount;
        if (isExceeded) {
            Utility.showCommonDialog(mContext,
                    getString(AppConfig.getInstance().getStringId("shopentryprivilege_a_cap_msg")), null);
        } else {
            submitAppliedPrivileges();
        }
    }

    private boolean isCurrentEntryForAmount(ShopCartMerchandisePackBean entry) {
        return entry.getId() == cartEntryId;
    }

    private void requestApplicablePrivileges() {
        // The dialog is closed in onRequestDone rather than in success or failure, so it goes away
        // on both paths.
        showProgressDialog();

        SearchCartApplicablePrivilegeBody.Params mParams =
                new SearchCartApplicablePrivilegeBody.Params(shopCartBean.getCart_id());
        SearchCartApplicablePrivilegeBody mBody =
                new SearchCartApplicablePrivilegeBody(mParams, MemberHelper.getMemberAccessToken(mContext));
        ShopApi.getInstance().searchApplicablePrivilege(mBody, new ApiObserver<>(mContext, searchPrivilegeListener));
    }

    private RequestCallback<SearchCartApplicablePrivilegeResponse> searchPrivilegeListener = new RequestCallback<SearchCartApplicablePrivilegeResponse>() {

        @Override
        public void onRequestSuccess(SearchCartApplicablePrivilegeResponse data) {
            setErrorStatus(false);
            handleApplicablePrivileges(data.getData());
            renderPrivilegeList();
        }

        @Override
        public void onRequestDone(String method) {
            dismissProgressDialog();
        }

        @Override
        public void onRequestFailure(boolean isFailure, String code, String message) {
            // For the code "API_ERROR" this handler shows no dialog and leaves the error view off.
            // Any other failure shows the failure dialog and switches to the error view, whose tap
            // reloads.
            if (!TextUtils.equals(code, "API_ERROR")) {
                Utility.showRequestFailureDialog(mContext, isFailure, message);
                setErrorStatus(true);
            }
        }
    };

    /**
     * Keeps only privileges whose entry ids include this entry and appends one data item for each,
     * in response order. The cart entry is null when no entry matches, and then nothing is
     * preselected.
     */
    private void handleApplicablePrivileges(List<ApplicablePrivilegeBean> applicables) {
        ShopCartMerchandisePackBean cartEntry =
                ListStream.of(shopCartBean.getEntries())
                        .filter(this::isCurrentEntryForPrivileges)
                        .findFirst()
                        .orElse(null);

        privilegeDataList.addAll(
                ListStream.of(applicables)
                        .filter(this::appliesToCurrentEntry)
                        .map(applicable -> createPrivilegeData(cartEntry, applicable))
                        .toList()
        );
    }

    private boolean isCurrentEntryForPrivileges(ShopCartMerchandisePackBean entry) {
        return entry.getId() == cartEntryId;
    }

    private boolean appliesToCurrentEntry(ApplicablePrivilegeBean applicable) {
        return applicable.getEntry_ids().contains(cartEntryId);
    }

    /**
     * Builds the row model. When the entry already has this privilege applied, matched on the
     * member's privilege id, the item is marked selected and takes the applied amount as its use
     * count; only the first match is used. Otherwise the item keeps the state its constructor
     * gives it.
     */
    private ShopEntryPrivilegeData createPrivilegeData(
            ShopCartMerchandisePackBean cartEntry,
            ApplicablePrivilegeBean applicable) {
        int privilegeId = applicable.getMy_privilege().getId();
        ShopEntryPrivilegeData data = new ShopEntryPrivilegeData(mContext, applicable);

        if (cartEntry != null) {
            ListStream.of(cartEntry.getPrivilege_applied())
                    .filter(applied -> matchesPrivilegeId(privilegeId, applied))
                    .findFirst()
                    .ifPresent(applied -> applyAppliedPrivilege(data, applied));
        }
        return data;
    }

    private static boolean matchesPrivilegeId(
            int privilegeId,
            PrivilegeAppliedBean applied) {
        return applied.getMy_privilege_id() == privilegeId;
    }

    private static void applyAppliedPrivilege(
            ShopEntryPrivilegeData data,
            PrivilegeAppliedBean applied) {
        data.setSelected(true);
        data.setUseCount(applied.getAmount());
    }

    private void renderPrivilegeList() {
        // The helper is needed only for getHeaderOrFooter, so its abstract hooks are left empty.
        BaseFormKitHelper formKitHelper = new BaseFormKitHelper(mContext, new ArrayList<>()) {
            @Override
            public void checkItemEditType(FormField field, FormSettingDataItem formSettingDataItem) {
            }

            @Override
            public void itemClick(FormField field, FormSettingDataItem formSettingDataItem, boolean isSysMenu) {

            }

            @Override
            public void setData(Object object) {

            }

            @Override
            public Object getData() {
                return null;
            }
        };

        // A fresh adapter on each render: one header, then a row and a 4sp divider for each
        // privilege in list order.
        FormAdapter adapter = new FormAdapter();

        adapter.add(formKitHelper.getHeaderOrFooter(
                getString(AppConfig.getInstance().getStringId("shopentryprivilege_h_privilege"))));

        ListStream.of(privilegeDataList)
                .forEach(data -> addPrivilegeItem(adapter, data));

        formView.setAdapter(adapter);
    }

    private void addPrivilegeItem(FormAdapter adapter, ShopEntryPrivilegeData data) {
        // The info control lowers the use count and the arrow raises it. Info starts disabled only
        // when the use count is exactly 1, and the check box is enabled only when the data reports
        // the privilege as enabled.
        final PrivilegeRowView preRole = new PrivilegeRowView(mContext)
                .setPrivilegeIndex(data.getMyPrivilegeId())
                .setTitle(data.getTitle())
                .setSubtitle(data.getDuration())
                .setNoteText(data.getPrivilegeAmountText())
                .setValueText(String.valueOf(data.getUseCount()))
                .setChecked(data.isSelected())
                .setInfoEnabled(data.getUseCount() != 1)
                .setCheckEnabled(data.isPrivilegeEnabled());
        // The arrow starts disabled when only one use exists or the count already equals the
        // maximum. Example: amount 3 and count 1 give arrow on and info off; two arrow taps reach
        // 3 and turn the arrow off.
        if (data.getPrivilegeAmount() == 1 || data.getPrivilegeAmount() == data.getUseCount()) {
            preRole.setArrowEnabled(false);
        }

        preRole.setListener(new PrivilegeRowView.PrivilegeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                // Only the model changes here; the choice takes effect when confirm is pressed.
                data.setSelected(isChecked);
            }

            @Override
            public void onDetailClicked() {
                // Opens the detail screen with the privilege's own id, not the member privilege id
                // that is used for matching and submitting.
                RouterBuilder.getInstance().build(getString(R.string.uri_privilege_detail_activity))
                        .withInt("subscription_privilege_detail_privilege_id", data.getPrivilegeId())
                        .navigate(mContext);
            }

            // Raises the use count, capped at the available privilege amount.
            @Override
            public void onArrowClicked() {
                int newUseCount = data.getUseCount() + 1;
                if (newUseCount <= data.getPrivilegeAmount()) {
                    data.setUseCount(newUseCount);
                    preRole.setValueText(String.valueOf(newUseCount));
                    // Reaching a bound disables the control pointing toward it; every move
                    // re-enables the opposite control.
                    if (newUseCount == data.getPrivilegeAmount()) {
                        preRole.setArrowEnabled(false);
                    }
                    preRole.setInfoEnabled(true);
                }
            }

            // Lowers the use count, never below one.
            @Override
            public void onInfoClicked() {
                // Example: count 2 drops to 1, which turns the info control off and the arrow back
                // on; a further tap at 1 changes nothing.
                int newUseCount = data.getUseCount() - 1;
                if (newUseCount >= 1) {
                    data.setUseCount(newUseCount);
                    preRole.setValueText(String.valueOf(newUseCount));
                    if (newUseCount == 1) {
                        preRole.setInfoEnabled(false);
                    }
                    preRole.setArrowEnabled(true);
                }
            }
        });

        adapter.add(preRole);
        adapter.add(new DividerField(mContext)
                .setHeight(getResources().getDimensionPixelOffset(R.dimen.spacing_4sp)));
    }

    private void submitAppliedPrivileges() {
        showProgressDialog();
        // Only checked items with a positive use count are sent, each as its member privilege id
        // and count; unchecked items are left out of the list.
        List<CartEntryAppliedPrivilegeBean> privilegeApplied =
                ListStream.of(privilegeDataList)
                        .filter(ShopEntryPrivilegeActivity::isPrivilegeUsed)
                        .map(ShopEntryPrivilegeActivity::toAppliedBean)
                        .toList();

        // The request names both the cart and the entry, so the list is tied to this entry alone.
        UpdateCartEntryAppliedPrivilegeBody.Params mParams =
                new UpdateCartEntryAppliedPrivilegeBody.Params(shopCartBean.getCart_id(),
                        cartEntryId, privilegeApplied);
        UpdateCartEntryAppliedPrivilegeBody mBody =
                new UpdateCartEntryAppliedPrivilegeBody(mParams, MemberHelper.getMemberAccessToken(mContext));
        ShopApi.getInstance().updateEntryAppliedPrivilege(mBody, new ApiObserver<>(mContext, updatePrivilegeListener));
    }

    private static boolean isPrivilegeUsed(ShopEntryPrivilegeData data) {
        return data.getUseCount() > 0 && data.isSelected();
    }

    private static CartEntryAppliedPrivilegeBean toAppliedBean(ShopEntryPrivilegeData data) {
        CartEntryAppliedPrivilegeBean bean = new CartEntryAppliedPrivilegeBean();
        bean.setMy_privilege_id(data.getMyPrivilegeId());
        bean.setAmount(data.getUseCount());
        return bean;
    }

    private RequestCallback<UpdateCartEntryAppliedPrivilegeResponse> updatePrivilegeListener = new RequestCallback<UpdateCartEntryAppliedPrivilegeResponse>() {

        @Override
        public void onRequestSuccess(UpdateCartEntryAppliedPrivilegeResponse data) {
            // The returned cart replaces the shared one, so screens that read CartHelper later see
            // the updated entry; then the screen closes.
            CartHelper.getInstance().setShopCartBean(data.getData());
            finish();
        }

        @Override
        public void onRequestDone(String method) {
            dismissProgressDialog();
        }

        @Override
        public void onRequestFailure(boolean isFailure, String code, String message) {
            // Failure only shows a dialog. The screen stays open with the user's choices intact,
            // so confirm can be pressed again.
            Utility.showRequestFailureDialog(mContext, isFailure, message);
        }
    };
}
