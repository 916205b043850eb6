// Stands in for: ML Kit barcode-scanning's com.google.mlkit.vision.barcode.Barcode (the registry
// does not serve com.google.mlkit:barcode-scanning). Carries only the raw value that was handed in.
package com.google.mlkit.vision.barcode;

public class Barcode {
    private final String rawValue;

    Barcode(String rawValue) {
        this.rawValue = rawValue;
    }

    public String getRawValue() {
        return rawValue;
    }
}
