/*
 * Callback for one frame's scan outcome: the barcode values found, or an error.
 */
package scanner;

import java.util.List;

/**
 * Receives the raw values of the barcodes found in one camera frame, or the failure of a scan.
 */
public interface BarcodeAnalyzer {
    void onBarcodes(List<String> values);

    void onError();
}
