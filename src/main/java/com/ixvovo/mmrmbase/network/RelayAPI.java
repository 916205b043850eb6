/*
 * Base for relay API clients that passes the reflect class name, debug flag and application
 * context to BaseMMRMRetrofitBuilder. It runs each relay call through an RxJava chain that checks
 * the response's rc before the observer sees it. The request is subscribed on the IO scheduler and
 * results are delivered on the Android main thread. Only rc "C01" passes through as a result, and
 * the two token codes trigger forceLogout. Every other rc becomes an ApiException.
 */
package com.ixvovo.mmrmbase.network;

import tw.com.beyondplaza.vip.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.common.BuildConfigManager;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.model.BaseRelayResponse;
import com.ixvovo.mmrmnetwork.network.BaseMMRMRetrofitBuilder;
import com.ixvovo.wmaapikit.common.ApiException;
import com.ixvovo.wmaapikit.common.IgnoreException;
import com.ixvovo.wmaapikit.network.ApiObserver;

import io.reactivex.Observable;

import router.RouterBuilder;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public abstract class RelayAPI extends BaseMMRMRetrofitBuilder {

    @Override
    protected String getNetworkReflectClassName() {
        return BaseMyApplication.getContext().getString(R.string.networkReflectClassName);
    }

    @Override
    protected boolean getBaseDebug() {
        return BuildConfigManager.isDebug();
    }

    @Override
    protected Context getBaseContext() {
        return BaseMyApplication.getContext();
    }

    protected <T> void toSubscribe(Observable<? extends BaseRelayResponse> observable, ApiObserver apiObserver) {
        observable
            .subscribeOn(Schedulers.io())
            .map(results -> {
                String rc = results.getRc();
                // In debug builds the detail is added on a second line; for example, rm "Failed"
                // with detail "x" gives "Failed\nx". Release builds keep rm alone.
                String rm = BuildConfigManager.isDebug() ? String.format("%s\n%s", results.getRm(), results.getRmDetail()) : results.getRm();

                // A switch on a String throws NullPointerException when the value is null, so each
                // response must carry an rc.
                switch (rc) {
                    // Both token codes log out first, then throw IgnoreException from map, which
                    // ends the stream with that error instead of emitting the result.
                    case "TOKEN_IS_EXPIRED":
                    case "TOKEN_IS_NOT_EXIST":
                        // 強制 logout
                        forceLogout(rm);
                        // 忽略這個例外
                        throw new IgnoreException();

                    case "C01":
                        break;

                    default:
                        // For example, rc "E01" with rm "bad" reaches the observer's onError as
                        // ApiException("E01", "bad").
                        throw new ApiException(rc, rm);
                }

                return results;
            })
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(apiObserver);
    }

    /**
     * Does the same as MMRMBase_API.defaultMMRMResponseCodeHandler but is protected and
     * non-static, so subclasses can override it. It is called from inside map, which may run off
     * the main thread, so the dialog is posted with runOnUiThread.
     */
    protected void forceLogout(String rm) {
        final Activity lastActivity = BaseMyApplication.getLastActivity();
        MemberHelper.logout(lastActivity);

        lastActivity.runOnUiThread(() -> Utility.showCommonDialog(
                lastActivity,
                rm,
                v -> RouterBuilder.getInstance()
                        .build(BaseMyApplication.getContext().getString(R.string.logoutRedirectRoute))
                        .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .navigate(lastActivity)
        ));
    }
}
