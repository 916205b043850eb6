// Stands in for: the ML Kit common component object (in com.google.android.gms.internal
// .mlkit_common, called here by its shrunk name e0_2); the registry does not serve ML Kit. It
// keeps only its name.
package com.google.android.gms.internal.mlkit_common;

public class e0_2 {
    private final String name;

    e0_2(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
