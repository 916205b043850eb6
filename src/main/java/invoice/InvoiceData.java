/*
 * A mutable bean of invoice fields, all kept as the strings that were read. Most fields have only
 * setters, while the invoice number and random code can be read back. Any field not set stays
 * null.
 */
package invoice;

/**
 * Fields of a Taiwan e-invoice read from its left QR code (CustomUtility.getInvoiceData): invoice
 * number, date (ROC year and Western year), random code, total amount and sales amount.
 */
public class InvoiceData {

    private String invoiceNo;
    private String westernYear;
    /**
     * The ROC year and westernYear are set separately, and nothing here converts one into the
     * other, so the caller keeps them consistent.
     */
    private String year;
    private String month;
    private String day;
    private String randomCode;
    /**
     * The amounts are text as read, not parsed numbers, so their formatting stays exactly as
     * given.
     */
    private String totalAmount;
    private String sellPrice;

    /**
     * Returns the value given to setInvoiceNo, or null before it is called.
     */
    public String getInvoiceNumber() {
        return invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public void setWesternYear(String westernYear) {
        this.westernYear = westernYear;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getRandomCode() {
        return randomCode;
    }

    public void setRandomCode(String randomCode) {
        this.randomCode = randomCode;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setSellPrice(String sellPrice) {
        this.sellPrice = sellPrice;
    }
}
