package q1;

import android.content.Context;

/**
 * The router's autowire service (fills annotated fields of an activity or fragment).
 */
public interface a_2 {

    /** Fills the fields of the given instance. */
    void d(Object instance);

    void init(Context context);
}
