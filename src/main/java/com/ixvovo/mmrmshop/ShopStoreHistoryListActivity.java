/*
 * Reuses the store list screen for store history, replacing its title and hiding the toolbar
 * badge, filter button and available-store button text and click handling.
 */
package com.ixvovo.mmrmshop;

import appconfig.AppConfig;

public class ShopStoreHistoryListActivity extends ShopStoreListActivity {

    @Override
    protected void setupViews() {
        super.setupViews();
        setNavTitleText(AppConfig.getInstance().getStringId("shopstorehistorylist_title"));
        toolbar.setBadgeTextVisibility(false);
        toolbar.setFilterTextButtonVisibility(false);
        toolbar.setAvailableButtonText("");
        toolbar.setAvailableStoreClickListener(null);
    }
}
