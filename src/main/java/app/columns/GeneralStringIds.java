/*
 * Maps the shared general strings (cancel, colon, hint, ok and a tax-id format error) to resource
 * ids by keyword, using the prefix-aware lookup inherited from StringIdResolver, from one lazily
 * created shared instance.
 */
package app.columns;

public class GeneralStringIds extends StringIdResolver {
    private static GeneralStringIds instance = null;

    private GeneralStringIds() {
    }

    public static GeneralStringIds getInstance() {
        // The check runs once without the lock and again inside it, so two threads racing here
        // create only one instance.
        if (instance == null) {
            synchronized (GeneralStringIds.class) {
                if (instance == null) {
                    instance = new GeneralStringIds();
                }
            }
        }
        return instance;
    }

    public Integer getCancelStringId() {
        return getStringId("g_cancel");
    }

    public Integer getColonStringId() {
        return getStringId("g_colon");
    }

    public Integer getTaxIdFormatErrorStringId() {
        return getStringId("g_e_formincorrecttaxidformat");
    }

    public Integer getHintStringId() {
        return getStringId("g_hint");
    }

    public Integer getOkStringId() {
        return getStringId("g_ok");
    }
}
