/*
 * Turns an expiry timestamp into the time left before it, and formats a number of seconds as
 * minutes and seconds using a string resource.
 */
package com.ixvovo.beyondplaza.helper;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import tw.com.beyondplaza.vip.R;

public class WalletCodeHelper {
  private static final int MIN_SECONDS = 60;

  /**
   * Despite its name, returns milliseconds. The expiry string must match "yyyyMMdd HHmmss" and is
   * read in the default time zone; if it fails to parse, the result is 0.
   */
  public static long getCountdownTimerSecond(final String expiredTime) {
    final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd HHmmss");
    Calendar expireCalendar;
    Calendar nowCalendar;
    try {
      expireCalendar = Calendar.getInstance();
      nowCalendar = Calendar.getInstance();
      expireCalendar.setTime(simpleDateFormat.parse(expiredTime));
    } catch (Exception e) {
      return 0;
    }
    // The result is negative once the expiry time has passed, so callers must handle values below
    // zero.
    return expireCalendar.getTimeInMillis() - nowCalendar.getTimeInMillis();
  }

  /**
   * 格式化為 "minute:second"
   *
   * @param timeInSecond 秒數
   */
  public static String getTime(Context context, final int timeInSecond) {
    // 125 seconds gives min 2 and sec 5; a negative input gives a negative or zero minute and a
    // negative second.
    final int min = timeInSecond / MIN_SECONDS;
    final int sec = timeInSecond - min * MIN_SECONDS;
    return context.getString(R.string.walletcode_minsec, min, sec);
  }
}
