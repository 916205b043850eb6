/*
 * Date and invoice helpers built on shared SimpleDateFormat fields. The date methods parse a
 * "yyyy-MM-dd HH:mm:ss" string with BEYOND_DATE_FORMAT and pass the result to `dateToStr` with a
 * target pattern. Any failure prints the stack trace and yields "". `getInvoiceData` cuts an
 * invoice QR string into fixed-width fields and returns an InvoiceData, or null if anything fails.
 */
package com.ixvovo.beyondplaza.helper;

import invoice.InvoiceData;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CustomUtility {

    public static SimpleDateFormat BEYOND_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static SimpleDateFormat BIRTHDAY_DATE_FORMAT = new SimpleDateFormat("yyyy/MM/dd");
    public static SimpleDateFormat TRANS_DATE_FORMAT = new SimpleDateFormat("yyyyMMddHHmmssSSS");
    public static SimpleDateFormat BEYOND_POINT_HISTORY_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
    public static SimpleDateFormat MY_TICKET_DATE_FORMAT = new SimpleDateFormat("yyyy/MM/dd");
    public static SimpleDateFormat MY_TICKET_HISTORY_DATE_FORMAT = new SimpleDateFormat("yyyy/MM/dd HH:mm");

    public static String getActivationBirthdayString(String birthday) {
        try {
            // The time part is dropped and dashes become slashes. An input without a time part
            // fails to parse, and "" is returned.
            return dateToStr(BIRTHDAY_DATE_FORMAT, BEYOND_DATE_FORMAT.parse(birthday));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static InvoiceData getInvoiceData(String QRCode) {
        InvoiceData invoice = new InvoiceData();
        try {
            // qr code 各段含意
            // 0-10：發票字軌及號碼(10碼)
            // 10-13：發票開立年份(民國3碼，顯示為西元年需+1911)
            // 13-15：發票開立月份(2碼)
            // 15-17：發票開立日(2碼)
            // 17-21：隨機碼(4碼)
            // 21-29：總計金額(16進制共8碼)
            // 29-37：銷售額(16進制共8碼)
            String F_INVOICE_NO = QRCode.substring(0, 10);
            // Each `substring` call throws if the string is shorter than its end index, so a code
            // under 37 characters yields null.
            String F_INVOICE_YEAR = QRCode.substring(10, 13);
            String F_INVOICE_MONTH = QRCode.substring(13, 15);
            String F_INVOICE_DAY = QRCode.substring(15, 17);
            String F_INVOICE_RANDOM = QRCode.substring(17, 21);
            String F_INVOICE_TOTAL_AMT_16 = QRCode.substring(21, 29);
            String F_INVOICE_SELL_PRICE_16 = QRCode.substring(29, 37);

            // The hex fields are parsed as int with radix 16, so "000003E8" gives 1000. Anything
            // that is not valid hex, or does not fit an int, throws and yields null.
            long F_INVOICE_TOTAL_AMT_10 = Integer.parseInt(F_INVOICE_TOTAL_AMT_16, 16);
            long F_INVOICE_SELL_PRICE_10 = Integer.parseInt(F_INVOICE_SELL_PRICE_16, 16);

            // These results are discarded, and the calls serve only as checks: a non-numeric year,
            // month, day or random code throws here, and the method returns null.
            Integer.valueOf(F_INVOICE_YEAR);
            Integer.valueOf(F_INVOICE_MONTH);
            Integer.valueOf(F_INVOICE_DAY);
            Integer.valueOf(F_INVOICE_RANDOM);

            // 將民國轉成西元
            int westernYear = Integer.parseInt(F_INVOICE_YEAR) + 1911;

            invoice.setInvoiceNo(F_INVOICE_NO);
            invoice.setWesternYear(String.valueOf(westernYear));
            invoice.setYear(F_INVOICE_YEAR);
            invoice.setMonth(F_INVOICE_MONTH);
            invoice.setDay(F_INVOICE_DAY);
            invoice.setRandomCode(F_INVOICE_RANDOM);
            invoice.setTotalAmount(String.valueOf(F_INVOICE_TOTAL_AMT_10));
            invoice.setSellPrice(String.valueOf(F_INVOICE_SELL_PRICE_10));
        } catch (Exception e) {
            // On any failure the whole result is null, never a partly filled object.
            invoice = null;
        }

        return invoice;
    }

    /**
     * Returns null, not "", when formatting throws, for example when `date` is null.
     */
    public static String dateToStr(SimpleDateFormat sdf, Date date) {
        String dateStr = null;
        try {
            dateStr = sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateStr;
    }

    public static String getMyTicketDateString(String date) {
        try {
            // The time is dropped and the result uses the "yyyy/MM/dd" pattern.
            return dateToStr(MY_TICKET_DATE_FORMAT, BEYOND_DATE_FORMAT.parse(date));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getMyTicketHistoryDateString(String date) {
        try {
            // Seconds are dropped and the result uses the "yyyy/MM/dd HH:mm" pattern.
            return dateToStr(MY_TICKET_HISTORY_DATE_FORMAT, BEYOND_DATE_FORMAT.parse(date));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
