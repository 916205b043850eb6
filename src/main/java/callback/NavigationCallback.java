/*
 * A one-method callback that is handed the request whose target was opened.
 */
package callback;

import route.RouteRequest;

/**
 * Told when the router has opened the target of a request.
 */
public interface NavigationCallback {

    void onNavigated(RouteRequest request);
}
