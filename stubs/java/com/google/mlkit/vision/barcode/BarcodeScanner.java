// Stands in for: ML Kit barcode-scanning's com.google.mlkit.vision.barcode.BarcodeScanner (the
// registry does not serve com.google.mlkit:barcode-scanning). It decodes nothing from the image:
// see BarcodeScanning for where its codes come from.
package com.google.mlkit.vision.barcode;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;

import java.util.List;

public interface BarcodeScanner {
    Task<List<Barcode>> process(InputImage image);
}
