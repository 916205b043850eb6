/*
 * Collects what one navigation needs and hands itself to the router: a fixed path, a Bundle of
 * extras and intent flags, plus the context, request code and callback, which are set only when
 * the request is opened. The many with and put methods are aliases that lead to withInt,
 * withString, withBoolean or with(Bundle), and each returns this so calls chain. The many opening
 * methods all lead to the private navigate, which stores the launch values on the request and then
 * passes the request to RouterBuilder. Extras and flags must therefore be set before the opening
 * call.
 */
package route;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import callback.NavigationCallback;
import router.RouterBuilder;

/**
 * One request to the router: the path of its target, the extras and flags to pass, and how to
 * open it. A request is opened by one of its navigate methods; each returns the created fragment
 * or service for those targets, and null for an activity.
 */
public final class RouteRequest {

    private final String path;
    /**
     * Starts empty and is never replaced, only added to, so getExtras never returns null; a key
     * written twice keeps the last value, whichever alias wrote it.
     */
    private Bundle extras = new Bundle();
    /**
     * Zero until set; withFlags replaces it and addFlags ORs into it.
     */
    private int flags;
    /**
     * -1 stands for no request code; navigate also stores -1 for every opening method that takes
     * no code.
     */
    private int requestCode = -1;
    /**
     * Stays null until the request is opened, and navigateWithCallback is the only opening method
     * that sets a non-null callback.
     */
    private NavigationCallback callback;
    /**
     * Stays null until opened, and is null again after any opening method that takes no context.
     */
    private Context context;

    public RouteRequest(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public Bundle getExtras() {
        return extras;
    }

    public int getFlags() {
        return flags;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public NavigationCallback getCallback() {
        return callback;
    }

    public Context getContext() {
        return context;
    }

    // ---- extras

    public RouteRequest withInt(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    public RouteRequest withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public RouteRequest withBoolean(String key, boolean value) {
        extras.putBoolean(key, value);
        return this;
    }

    public RouteRequest withExtra(String key, int value) {
        return withInt(key, value);
    }

    public RouteRequest withExtra(String key, String value) {
        return withString(key, value);
    }

    public RouteRequest withParam(String key, int value) {
        return withInt(key, value);
    }

    public RouteRequest putInt(String key, int value) {
        return withInt(key, value);
    }

    public RouteRequest putString(String key, String value) {
        return withString(key, value);
    }

    public RouteRequest putBoolean(String key, boolean value) {
        return withBoolean(key, value);
    }

    public RouteRequest putExtra(String key, int value) {
        return withInt(key, value);
    }

    public RouteRequest putExtra(String key, String value) {
        return withString(key, value);
    }

    public RouteRequest put(String key, int value) {
        return withInt(key, value);
    }

    public RouteRequest putParam(String key, String value) {
        return withString(key, value);
    }

    /** Adds all the given extras; a null bundle adds nothing. */
    public RouteRequest with(Bundle bundle) {
        if (bundle != null) {
            // putAll overwrites keys already present: withInt("a", 1) followed by with(a bundle
            // holding a = 2) leaves a = 2.
            extras.putAll(bundle);
        }
        return this;
    }

    public RouteRequest withBundle(Bundle bundle) {
        return with(bundle);
    }

    public RouteRequest withExtras(Bundle bundle) {
        return with(bundle);
    }

    public RouteRequest setBundle(Bundle bundle) {
        return with(bundle);
    }

    // ---- intent flags

    public RouteRequest withFlags(int flags) {
        // Replaces every earlier flag, so addFlags(0x10) followed by withFlags(0x20) leaves 0x20.
        this.flags = flags;
        return this;
    }

    public RouteRequest flags(int flags) {
        return withFlags(flags);
    }

    public RouteRequest addFlags(int flags) {
        // Keeps earlier flags: withFlags(0x10) followed by addFlags(0x20) gives 0x30, and adding a
        // bit that is already set changes nothing.
        this.flags |= flags;
        return this;
    }

    // ---- opening the target

    /** Opens the target from the application context. */
    public Object navigation() {
        return navigation(null);
    }

    public Object navigation(Context context) {
        return navigate(context, -1, null);
    }

    /**
     * Does the same as navigationForResult; passing -1 as the code behaves like the plain
     * navigation(activity).
     */
    public Object navigation(Activity activity, int requestCode) {
        return navigate(activity, requestCode, null);
    }

    public Object navigationForResult(Activity activity, int requestCode) {
        return navigate(activity, requestCode, null);
    }

    public Object navigate() {
        return navigation(null);
    }

    public Object navigate(Context context) {
        return navigation(context);
    }

    public Object navigate(Activity activity, int requestCode) {
        return navigate(activity, requestCode, null);
    }

    public Object navigateWith(Context context) {
        return navigation(context);
    }

    public Object navigateFrom(Context context) {
        return navigation(context);
    }

    public Object navigateForResult(Activity activity, int requestCode) {
        return navigate(activity, requestCode, null);
    }

    /**
     * Opens without a request code, since -1 is passed for it.
     */
    public Object navigateWithCallback(Context context, NavigationCallback callback) {
        return navigate(context, -1, callback);
    }

    public Object go() {
        return navigation(null);
    }

    public Object go(Context context) {
        return navigation(context);
    }

    public Object start() {
        return navigation(null);
    }

    public Object start(Context context) {
        return navigation(context);
    }

    public Object openForResult(Activity activity, int requestCode) {
        return navigate(activity, requestCode, null);
    }

    public Object open() {
        return navigation(null);
    }

    public Object openWith(Context context) {
        return navigation(context);
    }

    /** Returns the service or fragment at this path (null when none is registered). */
    public Object execute() {
        return navigation(null);
    }

    public Object get() {
        return navigation(null);
    }

    public Object build() {
        return navigation(null);
    }

    public Object build(Context context) {
        return navigation(context);
    }

    public Object create() {
        return navigation(null);
    }

    public Object create(Context context) {
        return navigation(context);
    }

    private Object navigate(Context context, int requestCode, NavigationCallback callback) {
        // All three values are overwritten on every call, so reusing a request drops what an
        // earlier opening set: after navigation(activity, 7), a later navigation() leaves
        // requestCode at -1 and context null. They are stored on the request rather than passed
        // along, so whatever handles the request can only reach them through the getters.
        this.context = context;
        this.requestCode = requestCode;
        this.callback = callback;
        // The result of the router is returned unchanged to every public opening method.
        return RouterBuilder.getInstance().navigate(this);
    }
}
