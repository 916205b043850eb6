/*
 * Shows the menu items of one category from the shared category tree in a two-column grid, with
 * the category's path as the title. The category id comes from the intent and is looked up in
 * MenuDataHolder's tree. The node's item ids are sent in one item request, and a successful result
 * fills the adapter. The empty view and the error view both retry the same request.
 */
package com.ixvovo.mmrmmenu;

import appconfig.AppConfig;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Tree;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmmenu.helper.MenuDataHolder;
import com.ixvovo.mmrmmenu.model.backend.BriefMenuItemCategoryBean;
import com.ixvovo.mmrmmenu.model.backend.MenuItemInformationBean;
import com.ixvovo.mmrmmenu.model.backend.MenuItemInformationBody;
import com.ixvovo.mmrmmenu.model.backend.MenuItemInformationResponse;
import com.ixvovo.mmrmmenu.network.MenuAPI;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;

import java.util.ArrayList;
import java.util.List;

import menu.adapter.MenuItemAdapter;
import router.RouterBuilder;

public class MenuProductListActivity
    extends BaseActivity {

    /**
     * Starts empty so loadMenuItems shows the empty view when no category was passed.
     */
    private List<Integer> menuItemIds;
    private TextView titleView;
    private Tree.Node categoryNode;
    private RecyclerView recyclerView;
    private MenuItemAdapter menuItemAdapter;
    private RequestCallback responseCallback;

    public MenuProductListActivity() {

        menuItemIds = new ArrayList<>();
        responseCallback = new RequestCallback<MenuItemInformationResponse>() {

            @Override
            public void onRequestSuccess(MenuItemInformationResponse response) {

                // Every success clears the error state; an empty result shows the empty view
                // instead of rows.
                setErrorStatus(false);

                if (!response.isEmpty()) {
                    setEmptyStatus(false);
                    // Appends to the rows the adapter already holds.
                    menuItemAdapter.addAll(response.getData());
                } else {
                    setEmptyStatus(true);
                }
            }

            @Override
            public void onRequestDone(String requestName) {
                // Closes the progress dialog opened by loadMenuItems.
                dismissProgressDialog();
            }

            @Override
            public void onRequestFailure(boolean failureFlag, String errorCode, String errorBody) {

                Utility.showRequestFailureDialog(mContext, failureFlag, errorBody);
                setErrorStatus(true);
            }
        };
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_product_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bindViews();
        readIntentExtras();
        setupViews();

        loadMenuItems();
    }

    private void bindViews() {

        titleView = findViewById(R.id.title);
        recyclerView = findViewById(R.id.productlist);
    }

    private void readIntentExtras() {

        if (getIntent() != null && getIntent().getExtras() != null) {
            // Bundle.getInt returns 0 when the key is missing.
            int categoryNodeId = getIntent().getExtras().getInt("menu_product_category_id");
            // Relies on the category tree already held by MenuDataHolder; the node's item ids
            // become the request list.
            categoryNode = MenuDataHolder.getInstance().getCategoryTree().searchCategoryId(categoryNodeId);
            menuItemIds = ((BriefMenuItemCategoryBean) categoryNode.getData()).getMenu_item_ids();
        }
    }

    private void setupViews() {

        setNavTitleText(AppConfig.get().getResId("discretemenuitemlist_title"));
        setOnEmptyViewClickListener((view) -> MenuProductListActivity.this.onEmptyRetry(view));
        setOnErrorViewClickListener((view) -> MenuProductListActivity.this.onErrorRetry(view));

        titleView.setTextColor(AppConfig.get().getColor("background_text_second"));

        // The title is the category's path joined with the configured separator text.
        titleView.setText(MenuDataHolder.getInstance().getPath(categoryNode,
                getString(AppConfig.get().getResId("discretemenuitemlist_categoryjoinformat"))));

        // Two items per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        menuItemAdapter = new MenuItemAdapter(mContext);

        menuItemAdapter.setOnItemClickListener((item) -> onItemClick(item));
        recyclerView.setAdapter(menuItemAdapter);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
    }

    private void onEmptyRetry(View view) {
        loadMenuItems();
    }

    private void onErrorRetry(View view) {
        loadMenuItems();
    }

    private void onItemClick(MenuItemInformationBean menuData) {

        RouterBuilder.getInstance().path(getString(MenuStringResources.stringResIdFirst))
                .withParam("menu_detail_item_id", menuData.getMenu_item_id())
                .navigate(mContext);
    }

    private MenuItemInformationBody getRequestBody() {

        MenuItemInformationBody.Params params = new MenuItemInformationBody.Params(menuItemIds, false);
        return new MenuItemInformationBody(params);
    }

    private void loadMenuItems() {

        // Without ids nothing is requested; rows are cleared and the empty view is shown.
        if (!menuItemIds.isEmpty()) {
            MenuItemInformationBody body = getRequestBody();

            showProgressDialog();
            MenuAPI.getInstance().menuItemInformation(body, new ApiObserver<>(mContext, responseCallback));

        } else {
            menuItemAdapter.clear();
            setEmptyStatus(true);
        }
    }
}
