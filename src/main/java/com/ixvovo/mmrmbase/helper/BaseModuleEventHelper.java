/*
 * Process-wide relay that forwards search-drawer events to the single BaseModuleEventCallback
 * registered through setBaseModuleEventCallback. Each forwarding method checks for a callback
 * first. Events raised before registration, or after null is registered, are therefore dropped
 * without error. Registering again replaces the earlier receiver rather than adding a second one.
 */
package com.ixvovo.mmrmbase.helper;

import android.content.Context;

import com.ixvovo.mmrmbase.model.local.SearchItemBean;
import com.ixvovo.mmrmbase.model.local.SearchOption;

public class BaseModuleEventHelper {
    /**
     * Holds at most one receiver, and a null value means every event is ignored.
     */
    private BaseModuleEventCallback mBaseModuleEventCallback;
    private static BaseModuleEventHelper sInstance;

    /**
     * The instance is created lazily on the first call, and synchronized makes concurrent first
     * calls still share one instance.
     */
    public synchronized static BaseModuleEventHelper getInstance() {
        if (sInstance == null) {
            sInstance = new BaseModuleEventHelper();
        }
        return sInstance;
    }

    public void searchDrawerSelectOption(Context context, SearchItemBean searchItemBean, SearchOption searchOption) {
        if (mBaseModuleEventCallback != null) {
            mBaseModuleEventCallback.searchDrawerSelectOption(context,searchItemBean,searchOption);
        }
    }
    public void searchDrawerSelectAllOptions(Context context, SearchItemBean searchItemBean) {
        if (mBaseModuleEventCallback != null) {
            mBaseModuleEventCallback.searchDrawerSelectAllOptions(context,searchItemBean);
        }
    }
    public void searchDrawerDeselectAllOptions(Context context, SearchItemBean searchItemBean) {
        if (mBaseModuleEventCallback != null) {
            mBaseModuleEventCallback.searchDrawerDeselectAllOptions(context,searchItemBean);
        }
    }
    public void searchDrawerClickItem(Context context, SearchItemBean searchItemBean) {
        if (mBaseModuleEventCallback != null) {
            mBaseModuleEventCallback.searchDrawerClickItem(context, searchItemBean);
        }
    }

    /**
     * There is no unregister method, so passing null is how forwarding is turned off.
     */
    public void setBaseModuleEventCallback(BaseModuleEventCallback baseModuleEventCallback){
        mBaseModuleEventCallback = baseModuleEventCallback;
    }
}
