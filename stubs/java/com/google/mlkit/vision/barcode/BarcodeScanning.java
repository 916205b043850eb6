// Stands in for: ML Kit barcode-scanning's com.google.mlkit.vision.barcode.BarcodeScanning (the
// registry does not serve com.google.mlkit:barcode-scanning). The scanner decodes no image. Each
// process() call reports the codes handed in since the last call: by a test through handIn(..),
// or by the start command through the system property "standin.barcode" (reported once). With
// nothing handed in it reports an empty list.
package com.google.mlkit.vision.barcode;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BarcodeScanning {
    private static final List<String> pending = new ArrayList<>();
    private static boolean propertyTaken;

    private BarcodeScanning() {
    }

    public static BarcodeScanner getClient() {
        return new BarcodeScanner() {
            @Override
            public Task<List<Barcode>> process(InputImage image) {
                return Tasks.forResult(takePending());
            }
        };
    }

    /** Test hook: the next process() call reports these codes. */
    public static void handIn(String... rawValues) {
        synchronized (pending) {
            Collections.addAll(pending, rawValues);
        }
    }

    private static List<Barcode> takePending() {
        List<Barcode> barcodes = new ArrayList<>();
        synchronized (pending) {
            // The property is read on the first process() call only, and is added after any codes
            // already handed in. A value set later is never reported.
            if (!propertyTaken) {
                propertyTaken = true;
                String fromCommand = System.getProperty("standin.barcode");
                if (fromCommand != null && !fromCommand.isEmpty()) {
                    pending.add(fromCommand);
                }
            }
            for (String rawValue : pending) {
                barcodes.add(new Barcode(rawValue));
            }
            pending.clear();
        }
        return barcodes;
    }
}
