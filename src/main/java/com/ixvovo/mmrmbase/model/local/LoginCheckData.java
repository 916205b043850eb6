package com.ixvovo.mmrmbase.model.local;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixvovo.mmrmbase.helper.BaseBundleKey;
import com.ixvovo.mmrmbase.helper.SchemeHelper;
import com.ixvovo.mmrmnetwork.model.LinkBean;

import router.RouterBuilder;

import tw.com.beyondplaza.vip.R;

/**
 * A destination behind the login gate: a scheme uri, a link, or a route with its bundle and
 * request code. Logged in, the destination opens; logged out, the login route opens and carries
 * the destination, which BaseActivity opens when the login returns (request code 14).
 */
public class LoginCheckData {

    private Uri uri;
    private SchemeHelper.SchemeLoadListener schemeLoadListener;
    private String url;
    private Bundle bundle;
    private Integer requestCode;
    private LinkBean link;

    public LoginCheckData(Uri uri, SchemeHelper.SchemeLoadListener schemeLoadListener) {
        this.uri = uri;
        this.schemeLoadListener = schemeLoadListener;
    }

    public LoginCheckData(String url, Bundle bundle, Integer requestCode) {
        this.url = url;
        this.bundle = bundle;
        this.requestCode = requestCode;
    }

    public LoginCheckData(LinkBean link) {
        this.link = link;
    }

    /**
     * Opens the destination; an empty route opens nothing. A link is not opened here: its caller
     * opens it once loginCheck returns true.
     */
    public void navigationLogin(Context context) {
        if (uri != null) {
            SchemeHelper.openScheme(context, uri.toString(), schemeLoadListener);
        } else if (!TextUtils.isEmpty(url)) {
            if (requestCode != null && context instanceof Activity) {
                RouterBuilder.getInstance().build(url).with(bundle).navigation((Activity) context, requestCode);
            } else {
                RouterBuilder.getInstance().build(url).with(bundle).navigation(context);
            }
        }
    }

    /**
     * Opens the login route, passing the destination on in the member portal extras. The request
     * code travels as the destination's flags, the only number the portal hands back; its callers
     * pass FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP.
     */
    public void navigationNonLogin(Context context) {
        Bundle extras = new Bundle();
        if (!TextUtils.isEmpty(url)) {
            extras.putString(BaseBundleKey.MEMBER_PORTAL_TARGET_ACTIVITY_ROUTE, url);
        }
        if (bundle != null) {
            extras.putBundle(BaseBundleKey.MEMBER_PORTAL_TARGET_ACTIVITY_BUNDLE, bundle);
        }
        if (requestCode != null) {
            extras.putInt(BaseBundleKey.MEMBER_PORTAL_TARGET_ACTIVITY_FLAGS, requestCode);
        }
        if (link != null) {
            extras.putString(BaseBundleKey.MEMBER_PORTAL_TARGET_LINK, new Gson().toJson(link));
        }
        if (uri != null) {
            extras.putString(BaseBundleKey.MEMBER_PORTAL_TARGET_SCHEME, uri.toString());
        }
        String loginRoute = context.getString(R.string.route_member_portal);
        if (context instanceof Activity) {
            RouterBuilder.getInstance().build(loginRoute).with(extras).navigation((Activity) context, BaseBundleKey.MEMBER_PORTAL_REQUEST_CODE);
        } else {
            RouterBuilder.getInstance().build(loginRoute).with(extras).navigation(context);
        }
    }
}
