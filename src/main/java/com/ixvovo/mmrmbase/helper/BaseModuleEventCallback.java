/*
 * Receiver for search-drawer events: one option selected, all options of an item selected or
 * deselected, or an item clicked. BaseModuleEventHelper forwards each of these events here.
 */
package com.ixvovo.mmrmbase.helper;

import android.content.Context;

import com.ixvovo.mmrmbase.model.local.SearchItemBean;
import com.ixvovo.mmrmbase.model.local.SearchOption;

public interface BaseModuleEventCallback {
    void searchDrawerSelectOption(Context context, SearchItemBean searchItemBean, SearchOption searchOption);
    void searchDrawerSelectAllOptions(Context context, SearchItemBean searchItemBean);
    void searchDrawerDeselectAllOptions(Context context, SearchItemBean searchItemBean);
    void searchDrawerClickItem(Context context, SearchItemBean searchItemBean);
}
