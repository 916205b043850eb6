package com.ixvovo.mmrmshop;

/**
 * Results of the external point query (see ShopGetExternalPointReflectHelper).
 */
public interface ShopCallbacks {
    void onLoading();

    void onPointSuccess(String point, String pointName, String pointCode);

    void onPointFailure(boolean toRetry, String apitag, String rm);

    void onPointCancel();
}
