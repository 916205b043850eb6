/*
 * Route interceptor contract: init gets a context, then intercept receives each activity request
 * with a chain to continue or stop it.
 */
package routertemplate;

import android.content.Context;

import route.RouteRequest;
import routercallback.Chain;

/**
 * A route interceptor: it sees every activity request before the router opens it.
 */
public interface Interceptor2 {

    /** Called once, with the application context, before the first request. */
    void init(Context context);

    void intercept(RouteRequest request, Chain chain);
}
