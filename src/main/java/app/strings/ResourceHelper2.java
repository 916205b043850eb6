/*
 * Process-wide helper, reached through a lazily created singleton, that looks up string resource
 * identifiers by name in the application package. init must be called with a context before any
 * lookup, because getContext returns the stored application context and is null until then. A
 * lookup returns 0 when the key is empty or when no string resource has that name.
 */
package app.strings;

import android.content.Context;
import android.text.TextUtils;

public class ResourceHelper2 {

    private String suffix;

    private static ResourceHelper2 instance;

    public static ResourceHelper2 getInstance() {
        if (instance == null) {
            synchronized (ResourceHelper2.class) {
                if (instance == null) {
                    instance = new ResourceHelper2();
                }
            }
        }
        return instance;
    }

    private ResourceHelper2() {
    }

    private Context context;

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    protected Context getContext() {
        return context;
    }

    public void setSuffix(String suffixValue) {
        if (TextUtils.isEmpty(suffixValue)) {
            suffixValue = "";
        }
        // Null and empty input are both stored as an empty string, so the suffix is never null
        // once this has run.
        this.suffix = suffixValue;
    }

    // de:region private

    private Integer getStringResId(String key) {
        int value = 0;
        if (!TextUtils.isEmpty(key)) {
            value = getContext().getResources().getIdentifier(key, "string", getContext().getPackageName());
        }
        return value;
    }

    public Integer getDateTimeResId() {
        return getStringResId("g_datetime");
    }
}
