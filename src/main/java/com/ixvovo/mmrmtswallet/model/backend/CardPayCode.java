/*
 * Payment-code record holding the bank name, barcode, card number, co-branded value, duration and
 * transaction number. The duration arrives as a string and is turned into a whole number of
 * seconds and a minutes:seconds label.
 */
package com.ixvovo.mmrmtswallet.model.backend;

import java.util.Locale;

public class CardPayCode {
    private String bank_name;
    private String barcode;
    private String card_number;
    private String cobranded;
    private String duration;
    private String transaction_number;

    public String getBank_name() {
        return bank_name == null ? "" : bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getBarcode() {
        return barcode == null ? "" : barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getCard_number() {
        return card_number == null ? "" : card_number;
    }

    public void setCard_number(String card_number) {
        this.card_number = card_number;
    }

    public String getCobranded() {
        return cobranded == null ? "" : cobranded;
    }

    public void setCobranded(String cobranded) {
        this.cobranded = cobranded;
    }

    public String getDuration() {
        return duration == null ? "" : duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     * Parses the duration string; a null or non-numeric value prints the stack trace and gives 0.
     */
    public int getIntDuration() {
        int duration = 0;
        try {
            duration = Integer.parseInt(this.duration);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return duration;
    }

    /**
     * Treats the duration as seconds, e.g. 125 gives minute 2 and second 5, shown as " 2: 5"
     * because %2d pads with spaces, not zeros.
     */
    public String getShowDuration() {
        int duration = getIntDuration();
        int second = duration % 60;
        int minute = duration / 60;
        return String.format(Locale.getDefault(),"%2d:%2d", minute, second);
    }

    public String getTransaction_number() {
        return transaction_number == null ? "" : transaction_number;
    }

    public void setTransaction_number(String transaction_number) {
        this.transaction_number = transaction_number;
    }
}
