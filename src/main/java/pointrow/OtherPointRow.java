/*
 * Same layout, colors and setters as ExpiringPointRow. Only the type differs; no behavior is
 * added.
 */
package pointrow;

import android.content.Context;

/**
 * The expiring points row for the points not covered by the listed entries.
 */
public class OtherPointRow extends ExpiringPointRow {

    public OtherPointRow(Context context) {
        super(context);
    }
}
