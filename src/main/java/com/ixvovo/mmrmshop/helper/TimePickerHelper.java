/*
 * Fills a time picker's hour column and its matching minute columns for one date. setTimePicker
 * checks the inputs and skips past dates. For today, it rounds the start up from the current time
 * to the next interval, then hands the hour and minute range to setHourAndMinuteList. That method
 * appends one hour string and one list of minute strings per hour, so mins.get(i) belongs to
 * hours.get(i).
 */
package com.ixvovo.mmrmshop.helper;

import android.text.TextUtils;

import com.ixvovo.mmrmbase.common.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import timber.log.Timber;

public class TimePickerHelper {

    /**
     * 用於分離分鐘
     *
     * @param beginMinute  分開的分鐘，起始分
     * @param finishMinute 結束分
     * @param space        間隔
     * @return 得到分離的分鐘
     */
    private static List<String> getMinutesList(Integer beginMinute, Integer finishMinute, Integer space) {
        // Steps from beginMinute through finishMinute inclusive, padding one-digit values. With 0,
        // 30 and 10 this gives "00","10","20","30". If beginMinute is above finishMinute, the list
        // is empty.
        List<String> minutes = new ArrayList<>();
        Integer minute;
        for (minute = beginMinute; minute <= finishMinute; minute += space) {
            switch (String.valueOf(minute).length()) {
                case 1:
                    minutes.add(String.format("0%s", minute));
                    break;
                case 2:
                    minutes.add(String.valueOf(minute));
                    break;
            }
        }
        return minutes;
    }

    /**
     * 依起訖時間產生小時與分鐘清單
     *
     * @param interval    分鐘間隔
     * @param beginHour   分開的時，起始時
     * @param beginMinute 分開的分鐘，起始分
     * @param endHour     結束時
     * @param endMinute   結束分
     * @param resHour     最終hour的array輸出
     * @param resMinute   最終minute的array輸出
     */
    private static void setHourAndMinuteList(Integer interval, String beginHour, String beginMinute, String endHour, String endMinute, List<String> resHour, List<List<String>> resMinute) {
        // count is 1 only on the first hour, which alone starts at beginMinute. Later hours start
        // at 0.
        int count = 1; //判斷第幾次要寫入 minute
        int beginH = Integer.parseInt(beginHour);
        //用於時
        while (beginH <= Integer.parseInt(endHour)) {
            switch (String.valueOf(beginH).length()) {
                case 1:
                    resHour.add(String.format("0%s", beginH));
                    break;
                case 2:
                    resHour.add(String.valueOf(beginH));
                    break;
                default:
                    Timber.e("ERROR hour PICKER!!");
            }
            //用於獲得分鐘
            if (beginH == Integer.parseInt(endHour)) {
                resMinute.add(getMinutesList(count == 1 ? Integer.parseInt(beginMinute) : 0, Integer.parseInt(endMinute), interval));
            } else {
                resMinute.add(getMinutesList(count == 1 ? Integer.parseInt(beginMinute) : 0, 59, interval));
            }
            beginH++;
            count++;
        }
    }

    public static void setTimePicker(String date, List<String> hours, List<List<String>> mins, String beginTime, String finishTime, Integer timeInterval) {
        setTimePicker(date, hours, mins, null, beginTime, finishTime, timeInterval);
    }

    public static void setTimePicker(String date, List<String> hours, List<List<String>> mins, Calendar dateTime, String beginTime, String finishTime, Integer timeInterval) {
        // Nothing is added when either time is empty or the interval is not positive, since the
        // minute loop needs a positive step.
        if (TextUtils.isEmpty(beginTime) || TextUtils.isEmpty(finishTime) || timeInterval == null || timeInterval <= 0) {
            return;
        }

        // The overload without dateTime passes null, so the device clock is used as "now".
        Calendar nowTime = (dateTime == null) ? Calendar.getInstance() : dateTime;
        Calendar checkoutTime = Calendar.getInstance();
        boolean sameDay = false;
        try {
            checkoutTime.setTime(Utility.DISPLAY_DATE_FORMAT.parse(date));
            sameDay = Utility.isSameDay(nowTime, checkoutTime);
            // A date before today returns with the lists untouched. Future dates keep the full
            // begin-to-finish range.
            if (nowTime.after(checkoutTime) && !sameDay) {
                return;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        Calendar begin = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        Calendar pivot = Calendar.getInstance();
        // The hour and minute are written without padding, such as "9:5". It is parsed with the
        // same "HH:mm" format as the bounds, so all three calendars share one base date and
        // compare by time of day only.
        String current = String.format("%s:%s", nowTime.get(Calendar.HOUR_OF_DAY), nowTime.get(Calendar.MINUTE));

        try {
            begin.setTime(simpleDateFormat.parse(beginTime));
            end.setTime(simpleDateFormat.parse(finishTime));
            pivot.setTime(simpleDateFormat.parse(current));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        //判斷是否在同一天，如果是當天， beginTime 不能是現在之前
        if (sameDay && pivot.after(begin)) { //如果是同一天 && 現在時間比剛開始安排的比起來，就用現在時間
                // Rounds now up to the next interval. For example, 37 with interval 15 gives
                // extraSelect 2, which becomes 3, so the minute is 45. Minute 50 becomes 4 × 15 =
                // 60, which moves to the next hour at :00. Exact multiples such as 30 stay as they
                // are.
                int pivotMin = pivot.get(Calendar.MINUTE),
                        extraSelect = pivotMin / timeInterval;
                if (pivotMin % timeInterval != 0) {
                    //不是整除，進位到下一個間隔，超過一小時則進位小時
                    if (++extraSelect * timeInterval >= 60) {
                        pivot.add(Calendar.HOUR, 1);
                        pivot.set(Calendar.MINUTE, 0);
                    } else {
                        //進位
                        pivot.set(Calendar.MINUTE, extraSelect * timeInterval);
                    }
                } else {
                    //整數
                    if (extraSelect != 4) {
                        pivot.set(Calendar.MINUTE, extraSelect * timeInterval);
                    }
                }
            // The rounded current time replaces the configured start. If it lands at or after
            // finishTime, the check below adds nothing.
            begin = pivot; //用於寫入小時
        }

        // A start equal to or later than the end leaves hours and mins unchanged.
        if (begin.before(end)) {
            setHourAndMinuteList(timeInterval,
                    String.valueOf(begin.get(Calendar.HOUR_OF_DAY)), String.valueOf(begin.get(Calendar.MINUTE)),
                    String.valueOf(end.get(Calendar.HOUR_OF_DAY)), String.valueOf(end.get(Calendar.MINUTE)),
                    hours, mins
            );
        }
    }
}
