/*
 * Callbacks for a point-switch content load: start, finish, a result list on success, or logout
 * flag, code and message on failure.
 */
package com.ixvovo.mmrmcouponactivity.model.local;

import app.util.PageLoadListener;

import java.util.List;

public interface CouponActivityPointSwitchContentListener extends PageLoadListener {
    void onFailure(boolean isLogout, String rc, String message);

    @Override
    void onFinish();

    @Override
    void onStart();

    void onSuccess(List<PointSwitchDataBean> data);
}
