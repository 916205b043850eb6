// Stands in for: androidx.annotation.RecentlyNonNull, the marker that Play services' published
// API carries; no artifact on this class path holds it. A documentation-only annotation.
package androidx.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface RecentlyNonNull {
}
