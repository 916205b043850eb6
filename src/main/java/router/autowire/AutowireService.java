/*
 * Contract for filling an object's fields: init takes a context, and autowire then fills one
 * instance at a time.
 */
package router.autowire;

import android.content.Context;

/**
 * The router's autowire service (fills annotated fields of an activity or fragment).
 */
public interface AutowireService {

    /** Fills the fields of the given instance. */
    void autowire(Object instance);

    void init(Context context);
}
