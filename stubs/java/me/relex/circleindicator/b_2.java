// Stands in for: the public name that the app's indicators extend, for
// me.relex:circleindicator's BaseCircleIndicator (package-private in 2.1.6, so classes in other
// packages cannot extend it); it extends CircleIndicator, the public subclass, so setViewPager is reachable too.
// All behaviour is the library's own; this only makes it reachable.
package me.relex.circleindicator;

import android.content.Context;
import android.util.AttributeSet;

public class b_2 extends CircleIndicator {

    public b_2(Context context) {
        super(context);
    }

    public b_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public b_2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public b_2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
