/*
 * Formats the current local time as a string, by default as yyyy/MM/dd HH:mm:ss, using one format
 * shared across the whole process.
 */
package com.ixvovo.mmrmnetwork.helper;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TimeStampGetter {

  public static SimpleDateFormat TIMESTAMP_DATE_FORMAT;

  public static String getTimestamp() {
    if (TIMESTAMP_DATE_FORMAT == null) {
      TIMESTAMP_DATE_FORMAT = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    }

    Calendar calendar = Calendar.getInstance();

    return TIMESTAMP_DATE_FORMAT.format(calendar.getTime());
  }

  /**
   * Replaces the shared format for all later calls; an invalid pattern throws here.
   */
  public static void setDateTimeFormatPattern(String pattern) {
    TIMESTAMP_DATE_FORMAT = new SimpleDateFormat(pattern);
  }

}
