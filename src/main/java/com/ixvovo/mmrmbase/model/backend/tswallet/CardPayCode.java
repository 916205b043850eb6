/*
 * Holds a card pay code: bank and card text fields, a barcode, a transaction number and a duration
 * in seconds kept as text. The string getters read null as "", and getIntDuration feeds
 * getShowDuration the number of seconds it formats. CardPayCodeData extends this class and fills
 * it through the setters.
 */
package com.ixvovo.mmrmbase.model.backend.tswallet;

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

    public String getBarcode() {
        return barcode == null ? "" : barcode;
    }

    public String getCard_number() {
        return card_number == null ? "" : card_number;
    }

    public String getCobranded() {
        return cobranded == null ? "" : cobranded;
    }

    public String getDuration() {
        return duration == null ? "" : duration;
    }

    public int getIntDuration() {
        try {
            // Integer.parseInt throws NumberFormatException for null, "" or non-digits, so a
            // missing or malformed duration reads as 0 seconds after the stack trace is printed.
            return Integer.parseInt(duration);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public String getShowDuration() {
        int duration = getIntDuration();
        int minutes = duration / 60;
        // Splits the seconds into whole minutes and the remainder: 90 gives 1 and 30.
        int second = duration % 60;
        // %2d pads with spaces, so 65 seconds shows as " 1: 5"; the default locale decides which
        // digits are used.
        return String.format(Locale.getDefault(), "%2d:%2d", minutes, second);
    }

    public String getTransaction_number() {
        return transaction_number == null ? "" : transaction_number;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setCard_number(String card_number) {
        this.card_number = card_number;
    }

    public void setCobranded(String cobranded) {
        this.cobranded = cobranded;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setTransaction_number(String transaction_number) {
        this.transaction_number = transaction_number;
    }

}
