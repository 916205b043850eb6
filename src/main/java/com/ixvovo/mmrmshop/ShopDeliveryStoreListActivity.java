/*
 * Store list that runs the parent's setup first, so this page's own title and hidden toolbar
 * replace it.
 */
package com.ixvovo.mmrmshop;

import appconfig.AppConfig;

import android.view.View;

public class ShopDeliveryStoreListActivity extends ShopStoreListActivity {

    @Override
    protected void setupViews() {
        super.setupViews();
        setNavTitleText(AppConfig.getInstance().getStringResId("shopdeliverystorelist_title"));

        toolbar.setVisibility(View.GONE);
    }
}
