/*
 * Shows the member's saved custom delivery addresses in a list with edit, delete and add actions.
 * The list is fetched from the member API on every resume, so returning from the edit screen
 * refreshes it. It is also fetched again after a delete succeeds or when the error view is tapped.
 * Adapter rows are ShopMaintainAddressListData wrappers, and edit and delete clicks map a row back
 * to its MyCustomAddressBean in addressList by address id. Adding is refused once the list holds
 * as many addresses as getMaxAddressCount returns.
 */
package com.ixvovo.mmrmshop;

import app.shop.adapter.ShopMaintainAddressAdapter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmmemberdataapi.model.backend.DeleteCustomAddressBody;
import com.ixvovo.mmrmmemberdataapi.model.backend.GetMyCustomAddressBody;
import com.ixvovo.mmrmmemberdataapi.model.backend.GetMyCustomAddressResponse;
import com.ixvovo.mmrmmemberdataapi.model.backend.MyCustomAddressBean;
import com.ixvovo.mmrmnetwork.model.base.EmptyResultResponse;
import com.ixvovo.mmrmshop.model.local.ShopMaintainAddressListData;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;

import appconfig.AppConfig;

import app.backdrop.DrawableFactory;

import java.util.ArrayList;
import java.util.List;

import member.MemberApi;

import router.RouterBuilder;

import stream.ListStream;

import textstyle.TextStyler;

import timber.log.Timber;

public class ShopMaintainAddressActivity extends BaseActivity {
    private RecyclerView addressRecyclerView;
    private TextView addButton;

    private ShopMaintainAddressAdapter addressAdapter;
    /**
     * Beans from the last non-empty load, used to resolve row clicks and to check the add limit.
     */
    private List<MyCustomAddressBean> addressList = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_shop_maintain_address;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No fetch happens here; the first load is left to onResume, which runs after onCreate.
        bindViews();
        setupUi();
    }

    private void bindViews() {
        addressRecyclerView = findViewById(R.id.rv_shop_maintain_address_list);
        addButton = findViewById(R.id.tv_shop_maintain_address_add);
    }

    private void setupUi() {
        setNavTitleText(getString(AppConfig.getInstance().getStringId("shopdeliveryaddrmaintain_title")));
        addNavLeftButtonImage(AppConfig.getInstance().getImage("btn_nav_close_std_n"), this::onCloseClick);
        setEmptyViewContent(AppConfig.getInstance().getImage("img_store_empty_n_n"),
                getString(AppConfig.getInstance().getStringId("shopdeliveryaddrmaintain_empty")));
        setOnErrorViewClickListener(this::onErrorRetryClick);

        TextStyler.apply(addButton);
        addButton.setText(AppConfig.getInstance().getStringId("shopdeliveryaddrmaintain_b_add"));
        addButton.setOnClickListener(this::onAddClick);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        // The divider follows the layout manager's vertical orientation and uses the shared
        // divider drawable.
        DividerItemDecoration dividerDecoration = new DividerItemDecoration(mContext, layoutManager.getOrientation());
        dividerDecoration.setDrawable(DrawableFactory.getInstance().getDividerDrawable());
        addressAdapter = new ShopMaintainAddressAdapter(mContext);
        addressAdapter.setOnEditClickListener(this::onEditAddressClick);
        addressAdapter.setOnDeleteClickListener(this::onDeleteAddressClick);
        addressRecyclerView.setAdapter(addressAdapter);
        addressRecyclerView.addItemDecoration(dividerDecoration);
        addressRecyclerView.setLayoutManager(layoutManager);
    }

    private void onCloseClick(View view) {
        finish();
    }

    private void onErrorRetryClick(View view) {
        loadAddresses();
    }

    private void onAddClick(View view) {
        onAddAddress();
    }

    /**
     * Looks up the bean by address id; if none matches, nothing opens.
     */
    private void onEditAddressClick(ShopMaintainAddressListData item) {
        ListStream.of(addressList)
                .filter(address -> isSameAddress(item, address))
                .findFirst()
                .ifPresent(this::openEditAddress);
    }

    private static boolean isSameAddress(
            ShopMaintainAddressListData item,
            MyCustomAddressBean bean) {
        return bean.getMy_custom_address_id() == item.getMyCustomAddressId();
    }

    private void openEditAddress(MyCustomAddressBean bean) {
        // The whole bean goes to the edit screen as JSON under "shop_custom_address"; the add path
        // opens the same route without that extra.
        RouterBuilder.getInstance()
                .build(getString(R.string.uri_shop_edit_custom_address))
                .withString("shop_custom_address", new Gson().toJson(bean))
                .navigate();
    }

    private void onDeleteAddressClick(ShopMaintainAddressListData item) {
        ListStream.of(addressList)
                .filter(address -> isSameAddressForDelete(item, address))
                .findFirst()
                .ifPresent(this::showDeleteConfirm);
    }

    private static boolean isSameAddressForDelete(
            ShopMaintainAddressListData item,
            MyCustomAddressBean bean) {
        return bean.getMy_custom_address_id() == item.getMyCustomAddressId();
    }

    private void showDeleteConfirm(MyCustomAddressBean bean) {
        // City, district and address are joined with no separator and inserted into the
        // confirmation message; only the OK action deletes.
        String addressText = String.format("%s%s%s", bean.getCity(), bean.getDistrict(), bean.getAddress());
        String message = getString(AppConfig.getInstance().getStringId("shopdeliveryaddrmaintain_a_del_msg"),
                addressText);
        Utility.showTwoButtonCommonDialog(
                mContext,
                message,
                getString(AppConfig.getInstance().getStringId("g_ok")),
                view -> confirmDelete(bean, view));
    }

    /**
     * The dialog's view argument is not used; only the bean's id reaches the request.
     */
    private void confirmDelete(MyCustomAddressBean bean, View view) {
        deleteAddress(bean.getMy_custom_address_id());
    }

    private RequestCallback getAddressListener = new RequestCallback<GetMyCustomAddressResponse>() {

        @Override
        public void onRequestSuccess(GetMyCustomAddressResponse data) {
            setErrorStatus(false);
            // A non-empty result replaces addressList and fills the adapter, which loadAddresses
            // emptied beforehand; an empty result only shows the empty view.
            if (!data.getData().isEmpty()) {
                setEmptyStatus(false);
                addressList = data.getData();
                addressAdapter.addAll(
                        ListStream.of(addressList)
                                .map(ShopMaintainAddressListData::new)
                                .toList()
                );
            } else {
                setEmptyStatus(true);
            }
        }

        @Override
        public void onRequestDone(String method) {
            dismissProgressDialog();
        }

        @Override
        public void onRequestFailure(boolean isFailure, String code, String message) {
            // Failure shows the dialog and the error view, whose tap calls loadAddresses again.
            Utility.showRequestFailureDialog(mContext, isFailure, message);
            setErrorStatus(true);
        }
    };

    private RequestCallback deleteAddressListener = new RequestCallback<EmptyResultResponse>() {

        @Override
        public void onRequestSuccess(EmptyResultResponse data) {
            // A successful delete triggers a full reload rather than removing the row locally, and
            // the reload shows its own progress dialog.
            loadAddresses();
        }

        @Override
        public void onRequestDone(String method) {
            dismissProgressDialog();
        }

        @Override
        public void onRequestFailure(boolean isFailure, String code, String message) {
            Utility.showRequestFailureDialog(mContext, isFailure, message);
        }
    };

    /**
     * Shows the progress dialog, which the delete listener closes in onRequestDone, then sends the
     * id together with the member's access token.
     */
    private void deleteAddress(int myCustomAddressId) {
        showProgressDialog();

        DeleteCustomAddressBody.Params mParams = new DeleteCustomAddressBody.Params(myCustomAddressId);

        DeleteCustomAddressBody mBody = new DeleteCustomAddressBody(MemberHelper.getMemberAccessToken(mContext), mParams);
        Timber.e(new Gson().toJson(mParams));
        MemberApi.getInstance().deleteCustomAddress(mBody, new ApiObserver<>(mContext, deleteAddressListener));
    }

    private void loadAddresses() {
        // Cleared before the request so that a reload, which happens on every resume, does not add
        // the rows a second time.
        addressAdapter.clear();
        showProgressDialog();

        GetMyCustomAddressBody mBody = new GetMyCustomAddressBody(MemberHelper.getMemberAccessToken(mContext));
        MemberApi.getInstance().getMyCustomAddress(mBody, new ApiObserver<>(mContext, getAddressListener));
    }

    /**
     * Protected so that a subclass can change the cap; onAddAddress compares the list size against
     * it.
     */
    protected int getMaxAddressCount() {
        return 5;
    }

    protected void onAddAddress() {
        // Example with the cap of 5: four saved addresses open the edit screen empty, and five
        // show the limit dialog.
        if (addressList.size() < getMaxAddressCount()) {
            RouterBuilder.getInstance()
                    .build(getString(R.string.uri_shop_edit_custom_address))
                    .navigate();
        } else {
            Utility.showCommonDialog(mContext,
                    getString(AppConfig.getInstance().getStringId("shopdeliveryaddr_a_limit_msg")), null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadAddresses();
    }
}
