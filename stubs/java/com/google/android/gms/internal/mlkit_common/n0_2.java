// Stands in for: the ML Kit common factory of named components (in com.google.android.gms
// .internal.mlkit_common, called here by its shrunk name n0_2); the registry does not serve ML
// Kit. One component per name.
package com.google.android.gms.internal.mlkit_common;

import java.util.HashMap;
import java.util.Map;

public final class n0_2 {
    private static final Map<String, e0_2> components = new HashMap<>();

    private n0_2() {
    }

    public static synchronized e0_2 a(String name) {
        e0_2 component = components.get(name);
        if (component == null) {
            component = new e0_2(name);
            components.put(name, component);
        }
        return component;
    }
}
