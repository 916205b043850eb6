// Stands in for: CameraX's androidx.camera.core.impl.Quirks (the registry does not serve
// androidx.camera). Looks a quirk up by class, as the library's does.
package androidx.camera.core.impl;

import java.util.ArrayList;
import java.util.List;

public class Quirks {
    private final List<Quirk> quirks;

    public Quirks(List<Quirk> quirks) {
        this.quirks = new ArrayList<>(quirks);
    }

    public <T extends Quirk> T get(Class<T> quirkClass) {
        for (Quirk quirk : quirks) {
            if (quirk.getClass() == quirkClass) {
                @SuppressWarnings("unchecked")
                T found = (T) quirk;
                return found;
            }
        }
        return null;
    }
}
