/*
 * Resolves a path to a class name through RouteTable, then acts by the kind of class it loads. A
 * BaseProvider subclass is created once per path and cached. A Fragment subclass is created fresh,
 * with the request extras as its arguments. Anything else is started as an activity by name, once
 * every interceptor has passed the request on. All state lives in one eagerly created instance:
 * the remembered application context, the lazily built interceptor list, the autowire injector and
 * the provider cache.
 */
package router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import provider.BaseProvider;
import route.RouteRequest;
import router.autowire.AutowiredInjector;
import routercallback.Chain;
import routertemplate.Interceptor2;
import timber.log.Timber;

/**
 * The app's router. A route is a path (the value of a route string resource); {@link RouteTable}
 * maps the path of each route string to the class it opens: an activity is started with the request's extras, flags
 * and request code after the interceptors have let it through; a fragment is created with the
 * extras as its arguments; a service ({@link BaseProvider}) is created and initialised once and
 * then handed out to every request for its path.
 */
public final class RouterBuilder {

    /**
     * Created when the class loads; getInstance, create and builder all hand out this same object.
     */
    private static final RouterBuilder INSTANCE = new RouterBuilder();

    /**
     * Application context taken from the most recent context passed to register or navigate; null
     * until one of them receives a context.
     */
    private Context appContext;
    /**
     * Built once, on the first activity navigation, then reused; the interceptors keep the order
     * RouteTable gives them.
     */
    private List<Interceptor2> interceptors;
    private AutowiredInjector autowiredInjector;
    /**
     * Keyed by path, not by class, so two paths that map to one provider class yield two separate
     * instances.
     */
    private final Map<String, BaseProvider> providers = new HashMap<>();

    private RouterBuilder() {
    }

    public static RouterBuilder getInstance() {
        return INSTANCE;
    }

    public static RouterBuilder create() {
        return INSTANCE;
    }

    public static RouterBuilder builder() {
        return INSTANCE;
    }

    // ---- requests

    public RouteRequest build(String path) {
        // Each call makes a new request; the other request methods below only forward here.
        return new RouteRequest(path);
    }

    public RouteRequest path(String path) {
        return build(path);
    }

    public RouteRequest route(String path) {
        return build(path);
    }

    public RouteRequest setPath(String path) {
        return build(path);
    }

    public RouteRequest setRoute(String path) {
        return build(path);
    }

    public RouteRequest to(String path) {
        return build(path);
    }

    public RouteRequest withPath(String path) {
        return build(path);
    }

    public RouteRequest withTitle(String path) {
        return build(path);
    }

    public RouteRequest createRequest(String path) {
        return build(path);
    }

    // ---- field injection

    /** Fills the injected fields of an activity or fragment (called from their onCreate). */
    public void register(Object target) {
        if (target instanceof Context) {
            rememberContext((Context) target);
        }
        // The injector is created and initialised on the first call only, with whatever context
        // has been remembered by then; later calls reuse it.
        if (autowiredInjector == null) {
            autowiredInjector = new AutowiredInjector();
            autowiredInjector.init(appContext);
        }
        autowiredInjector.autowire(target);
    }

    public void inject(Object target) {
        register(target);
    }

    // ---- navigation

    /**
     * Opens the target of the request. Returns the service or fragment for those targets, and
     * null for an activity or for a path that no class is registered for.
     */
    public Object navigate(RouteRequest request) {
        // A request context both refreshes the remembered one and is used to start the activity;
        // without one, the remembered application context is used.
        Context context = request.getContext();
        if (context != null) {
            rememberContext(context);
        } else {
            context = appContext;
        }
        // An empty or null path skips the lookup, so className stays null; the request still
        // reaches the interceptors and, if they let it through, is logged as unmatched.
        String className = TextUtils.isEmpty(request.getPath()) ? null : RouteTable.getTarget(context, request.getPath());
        Class<?> target = className == null ? null : loadClass(className);
        // Example: a path mapped to a BaseProvider subclass returns the cached instance and never
        // runs the interceptors.
        if (target != null && BaseProvider.class.isAssignableFrom(target)) {
            return getProvider(request.getPath(), target);
        }
        // A class name that loads nothing but that RouteTable.isCreated accepts stops here; other
        // unloadable names fall through to the activity branch.
        if (target == null && className != null && RouteTable.isCreated(className)) {
            Timber.w("%s for path %s is not in this build", className, request.getPath());
            return null;
        }
        if (target != null && androidx.fragment.app.Fragment.class.isAssignableFrom(target)) {
            androidx.fragment.app.Fragment fragment = (androidx.fragment.app.Fragment) newInstance(target);
            if (fragment != null) {
                fragment.setArguments(request.getExtras());
            }
            return fragment;
        }
        // Activity routes pass the interceptors first: an intercepted path (such as the intercept
        // route) needs no screen of its own. A screen class that is not in this build is still
        // asked for by name, and the system reports it when it cannot be started.
        final Context startContext = context;
        // The chain is new for each request, so each navigation starts from the first interceptor;
        // the lambda runs only if the last interceptor calls proceed.
        new InterceptorChain(getInterceptors(), () -> {
            if (className == null) {
                Timber.w("No route matches path %s", request.getPath());
            } else if (startContext == null) {
                Timber.w("No context to open path %s", request.getPath());
            } else {
                startActivity(startContext, className, request);
            }
        }).proceed(request);
        return null;
    }

    private void startActivity(Context context, String className, RouteRequest request) {
        Runnable start = () -> {
            // setClassName with the context resolves the class name in that context's package.
            Intent intent = new Intent().setClassName(context, className);
            intent.putExtras(request.getExtras());
            if (request.getFlags() != 0) {
                // setFlags replaces all flags, so it must come before the addFlags below or
                // FLAG_ACTIVITY_NEW_TASK would be wiped out.
                intent.setFlags(request.getFlags());
            }
            // Outside an activity a new task is needed to start one.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // A request code of 0 or more gives startActivityForResult, but only from an activity;
            // from any other context, or with a negative code, a plain start is used.
            if (request.getRequestCode() >= 0 && context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, request.getRequestCode());
            } else {
                context.startActivity(intent);
            }
            // The callback fires after the start call returns, on the main thread.
            if (request.getCallback() != null) {
                request.getCallback().onNavigated(request);
            }
        };
        // The start runs inline on the main thread and is posted to it otherwise, so an
        // interceptor may call proceed from a background thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            start.run();
        } else {
            new Handler(Looper.getMainLooper()).post(start);
        }
    }

    private static Class<?> loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // A missing class becomes null, which navigate treats as a class that is not loaded.
            return null;
        }
    }

    /**
     * Synchronized so that concurrent requests for one path create and init a single provider; a
     * failed creation is not cached and is tried again on the next request.
     */
    private synchronized BaseProvider getProvider(String path, Class<?> target) {
        BaseProvider provider = providers.get(path);
        if (provider == null) {
            provider = (BaseProvider) newInstance(target);
            if (provider != null) {
                // init runs before the provider is stored, so the cache never hands out an
                // uninitialised instance.
                provider.init(appContext);
                providers.put(path, provider);
            }
        }
        return provider;
    }

    private synchronized List<Interceptor2> getInterceptors() {
        if (interceptors == null) {
            interceptors = new ArrayList<>();
            // An interceptor that cannot be created is logged and skipped; because the list is
            // then fixed, it is not tried again.
            for (String className : RouteTable.getInterceptors()) {
                try {
                    Interceptor2 interceptor = (Interceptor2) Class.forName(className).getConstructor().newInstance();
                    interceptor.init(appContext);
                    interceptors.add(interceptor);
                } catch (ReflectiveOperationException e) {
                    Timber.w(e, "Route interceptor %s not loaded", className);
                }
            }
        }
        return interceptors;
    }

    private static Object newInstance(Class<?> target) {
        try {
            // getConstructor finds only a public no-argument constructor; a target without one is
            // logged and null is returned.
            return target.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            Timber.w(e, "Route target %s not created", target.getName());
            return null;
        }
    }

    /** Keeps the application context of the last context seen, for requests made without one. */
    private void rememberContext(Context context) {
        // Falls back to the given context itself when it has no application context.
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Runs the interceptors in order; after the last one lets the request through, opens it. */
    private static final class InterceptorChain implements Chain {
        private final List<Interceptor2> interceptors;
        private final Runnable open;
        /**
         * Position of the next interceptor, shared by all proceed calls of one request, so each
         * call moves one step forward.
         */
        private int index;

        InterceptorChain(List<Interceptor2> interceptors, Runnable open) {
            this.interceptors = interceptors;
            this.open = open;
        }

        @Override
        public void proceed(RouteRequest request) {
            if (index < interceptors.size()) {
                // Incrementing before the call means an interceptor that calls proceed
                // synchronously reaches the next interceptor, not itself. Example: with two
                // interceptors, proceed runs index 0, then 1, then open.
                interceptors.get(index++).intercept(request, this);
            } else {
                open.run();
            }
        }

        @Override
        public void interrupt(Throwable reason) {
            // Only logs; open is never run for this request.
            Timber.i(reason, "Route stopped by an interceptor");
        }
    }
}
