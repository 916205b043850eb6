package routercallback;

import route.RouteRequest;

/**
 * Handed to a route interceptor: it either lets the request go on, or stops it.
 */
public interface Chain {

    /** Passes the request to the next interceptor, or opens its target after the last one. */
    void proceed(RouteRequest request);

    /** Stops the request: its target is not opened. */
    void interrupt(Throwable reason);
}
