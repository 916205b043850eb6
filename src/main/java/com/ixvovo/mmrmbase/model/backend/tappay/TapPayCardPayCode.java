/*
 * Holds a pay-code barcode and its duration as text, and derives from the duration an int and a
 * minutes:seconds display.
 */
package com.ixvovo.mmrmbase.model.backend.tappay;

import java.util.Locale;

public class TapPayCardPayCode {
    private String barcode;
    private String duration;

    public String getBarcode() {
        return barcode == null ? "" : barcode;
    }

    public String getDuration() {
        return duration == null ? "" : duration;
    }

    public int getIntDuration() {
        try {
            // A null or non-numeric duration makes parseInt throw NumberFormatException, so the
            // method returns 0.
            return Integer.parseInt(duration);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public String getShowDuration() {
        int duration = getIntDuration();
        int minutes = duration / 60;
        int second = duration % 60;
        // Both parts are padded to width 2 with spaces, not zeros: 125 seconds gives 2 and 5,
        // shown as " 2: 5".
        return String.format(Locale.getDefault(), "%2d:%2d", minutes, second);
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
