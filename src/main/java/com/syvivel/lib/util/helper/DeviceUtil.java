/*
 * Date and time text helpers: current-time strings, parsing of yyyy-MM-dd and yyyy-MM-dd HH:mm:ss
 * text, comparisons, and localized relative labels for chat rows built from string resources.
 * Methods that format or parse build their own SimpleDateFormat, except getCurrentDate, which
 * formats with the shared dateFormat field. getTimeAgo and formatRandomDuration share one
 * bucketing chain (just now, minutes, hours, days) over a millisecond difference. formatChatTime
 * and formatChatDateTime share one calendar walk (same year, same month, same day, previous
 * month), and the second adds HH:mm to most labels. parseDate, isBefore, isSameDay and the label
 * builders turn a failed parse into null, false or a "just now" label, while getDaysSince throws a
 * ParseException.
 */
package com.syvivel.lib.util.helper;

import android.content.Context;

import com.syvivel.R;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DeviceUtil {
    /**
     * Year through second as 14 digits with no separators; public and static, so callers share
     * this one instance.
     */
    public static final SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    /**
     * The shared day pattern that getCurrentDate formats with.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public static String getCurrentDate() {
        return dateFormat.format(new Date());
    }

    public static String getCurrentDateTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date());
    }

    public static String formatSlashDate(String date) {

        // date must be yyyy-MM-dd, and only the separators change in the output. Unparseable input
        // makes parseDate return null, and formatting that null throws.
        return new SimpleDateFormat("yyyy/MM/dd").format(parseDate(date));
    }

    public static String formatNow(String format) {
        // format is any SimpleDateFormat pattern; an invalid pattern throws
        // IllegalArgumentException.
        return new SimpleDateFormat(format).format(new Date());
    }

    public static int getYearsSince(String startDate) {
        // Only calendar years are subtracted, so a start date late in the previous year gives 1
        // even when less than a year has passed. startDate must begin with four digits; shorter
        // text or non-digits throw.
        return Integer.parseInt(formatNow("yyyy")) - Integer.parseInt(startDate.substring(0, 4));
    }

    public static Date parseDate(String date) {
        SimpleDateFormat ISO8601DATEFORMAT = new SimpleDateFormat("yyyy-MM-dd");
        Date parseDate = null;
        try {
            // On failure the stack trace is printed and null is returned, so every caller must
            // handle null.
            parseDate = ISO8601DATEFORMAT.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return parseDate;
    }


    public static boolean isBefore(String nowDate, String date2) {
        boolean before = false;
        try {
            // Locale.CHINA fixes how digits and symbols are read, and both strings must be
            // yyyy-MM-dd HH:mm:ss. Equal times, or a parse failure on either string, give false.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            before = sdf.parse(nowDate).before(sdf.parse(date2));
        } catch (ParseException ignored) {
        }
        return before;
    }

    public static boolean isSameDay(String date1, String date2) {
        boolean sameDay = false;
        // Only the date part is read. DateFormat.parse ignores trailing text such as a time, so
        // two timestamps from the same day compare equal. A failed parse gives false.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date d1 = sdf.parse(date1);
            Date d2 = sdf.parse(date2);
            if (sdf.format(d1).equals(sdf.format(d2))) {
                sameDay = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return sameDay;
    }


    /**
     * 返回一个时间点离当前多久以前的明文字符串，如几分钟以前，几天以前等。
     */
    public static String getTimeAgo(Context cxt, String time) {
        String result;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        ParsePosition pos = new ParsePosition(0);
        Date t = dateFormat.parse(time, pos);// 将时间字串转为Date类型
        long howLong = 0;
        // parse with a ParsePosition returns null instead of throwing. howLong then stays 0, and
        // the chain below sets the same just-now label again.
        if (t == null) {
            result = cxt.getResources().getString(R.string.iconcontact_justnow);
        } else {
            Date now = new Date(); // 取得系统当前时间
            howLong = now.getTime() - t.getTime();
        }

        // A time in the future gives a negative difference and is shown as just now.
        if (howLong < 0) {
            result = cxt.getResources().getString(R.string.iconcontact_justnow);
        } else if (howLong / 1000 <= 60 && howLong / 1000 >= 0) {
            result = cxt.getResources().getString(R.string.iconcontact_justnow);
        } else if (howLong / 60000 < 60 && howLong / 60000 > 0) {
            int minute = (int) (howLong / 60000);
            result = String.format(cxt.getResources().getString(R.string.iconcontact_minutesago), minute);
        } else if (howLong / 3600000 < 24 && howLong / 3600000 >= 0) {
            int hour = (int) (howLong / 3600000);
            result = String.format(cxt.getResources().getString(R.string.iconcontact_hoursago), hour);
        } else {
            // 24 hours or more; 30 hours (108000000 ms) divides to 1 day.
            int day = (int) (howLong / 86400000);

            result = String.format(cxt.getResources().getString(R.string.iconcontact_daysago), day);
        }

        return result;
    }


    public static String formatRandomDuration(Context cxt) {
        String result;
        // Milliseconds from MiscUtils.randomInt with bounds of 300000 and 3600000. A value below
        // 3600000 lands in the minutes branch (1500000 ms shows 25 minutes), and 3600000 itself
        // would show 1 hour. The chain below copies getTimeAgo.
        long howLong = MiscUtils.randomInt(5 * 60 * 1000, 60 * 60 * 1000);


        if (howLong < 0) {
            result = cxt.getResources().getString(R.string.iconcontact_justnow);
        } else if (howLong / 1000 <= 60 && howLong / 1000 >= 0) {
            result = cxt.getResources().getString(R.string.iconcontact_justnow);
        } else if (howLong / 60000 < 60 && howLong / 60000 > 0) {
            int minute = (int) (howLong / 60000);
            result = String.format(cxt.getResources().getString(R.string.iconcontact_minutesago), minute);
        } else if (howLong / 3600000 < 24 && howLong / 3600000 >= 0) {
            int hour = (int) (howLong / 3600000);
            result = String.format(cxt.getResources().getString(R.string.iconcontact_hoursago), hour);
        } else {
            int day = (int) (howLong / 86400000);

            result = String.format(cxt.getResources().getString(R.string.iconcontact_daysago), day);
        }

        return result;
    }


    /**
     * 返回一个时间点的友好字符串
     */

    @SuppressWarnings("deprecation")
    public static String formatChatTime(Context cxt, String time) {
        String result = null;
        SimpleDateFormat mYearSdf = new SimpleDateFormat("yyyy");
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        ParsePosition pos = new ParsePosition(0);
        // Expects yyyy-MM-dd HH:mm:ss; returns null on failure, which is handled just below.
        Date t = dateFormat.parse(time, pos);// 将时间字串转为Date类型
        Date now = new Date();
        if (t == null) {// 时间无法解析
            result = cxt.getResources().getString(R.string.iconcontact_justnow);
        } else if (MiscUtils.isEqual(mYearSdf.format(t), mYearSdf.format(now))) {
            SimpleDateFormat mMonthSdf = new SimpleDateFormat("MM");
            SimpleDateFormat mDaySdf = new SimpleDateFormat("dd");
            if (MiscUtils.isEqual(mMonthSdf.format(t), mMonthSdf.format(now))) {
                Calendar mNowCal = Calendar.getInstance();
                Calendar mDateCal = Calendar.getInstance();
                mNowCal.setTime(now);
                mDateCal.setTime(t);
                // Same year, month and day: the label depends on t's hour.
                if (MiscUtils.isEqual(mDaySdf.format(t), mDaySdf.format(now))) {
                    SimpleDateFormat mHourCheckSdf = new SimpleDateFormat("HH");
                    SimpleDateFormat mTodaySdf = new SimpleDateFormat("HH:mm");
                    int hour = Integer.parseInt(mHourCheckSdf.format(t));
                    // Upper bounds are exclusive: 0–5 dawn, 6–7 morning, 8–10 forenoon, 11–12
                    // noon, 13–16 afternoon, 17–23 night. Each resource gets the HH:mm text filled
                    // in.
                    if (hour < 6) {
                        result = String.format(cxt.getResources().getString(R.string.chatrowtime_today_dawn), mTodaySdf.format(t));
                    } else if (hour < 8) {
                        result = String.format(cxt.getResources().getString(R.string.chatrowtime_today_morning), mTodaySdf.format(t));
                    } else if (hour < 11) {
                        result = String.format(cxt.getResources().getString(R.string.chatrowtime_today_forenoon), mTodaySdf.format(t));
                    } else if (hour < 13) {
                        result = String.format(cxt.getResources().getString(R.string.chatrowtime_today_noon), mTodaySdf.format(t));
                    } else if (hour < 17) {
                        result = String.format(cxt.getResources().getString(R.string.chatrowtime_today_afternoon), mTodaySdf.format(t));
                    } else if (hour < 24) {
                        result = String.format(cxt.getResources().getString(R.string.chatrowtime_today_night), mTodaySdf.format(t));
                    }

                } else if (Integer.parseInt(mDaySdf.format(now)) - Integer.parseInt(mDaySdf.format(t)) == 1) {
                    result = cxt.getResources().getString(R.string.chatrowtime_yesterday);

                } else if (Integer.parseInt(mDaySdf.format(now)) - Integer.parseInt(mDaySdf.format(t)) < 7 && mNowCal.get(Calendar.DAY_OF_WEEK) > mDateCal.get(Calendar.DAY_OF_WEEK) && mDateCal.get(Calendar.DAY_OF_WEEK) > 1) {
                    // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7. The guard requires the
                    // date to be less than a week old, with a weekday number below today's and above 1.
                    switch (mDateCal.get(Calendar.DAY_OF_WEEK)) {
                        case Calendar.SUNDAY:
                            result = cxt.getResources().getString(R.string.chatrowtime_week_sun);
                            break;
                        case Calendar.MONDAY:
                            result = cxt.getResources().getString(R.string.chatrowtime_week_mon);
                            break;
                        case Calendar.TUESDAY:
                            result = cxt.getResources().getString(R.string.chatrowtime_week_tue);
                            break;
                        case Calendar.WEDNESDAY:
                            result = cxt.getResources().getString(R.string.chatrowtime_week_wed);
                            break;
                        case Calendar.THURSDAY:
                            result = cxt.getResources().getString(R.string.chatrowtime_week_thu);
                            break;
                        case Calendar.FRIDAY:
                            result = cxt.getResources().getString(R.string.chatrowtime_week_fri);
                            break;
                        case Calendar.SATURDAY:
                            result = cxt.getResources().getString(R.string.chatrowtime_week_sat);
                            break;
                    }
                } else {
                    // Reached when the weekday guard fails. With today Thursday the 14th and t
                    // Saturday the 9th, the difference is 5, but Saturday (7) is not below
                    // Thursday (5), so month and day are shown as numbers.
                    result = String.format(cxt.getResources().getString(R.string.chatrowtime_month_day), Integer.parseInt(mMonthSdf.format(t)), Integer.parseInt(mDaySdf.format(t)));
                }
            } else if (Integer.parseInt(mMonthSdf.format(now)) - Integer.parseInt(mMonthSdf.format(t)) == 1) {

                // Previous calendar month in the same year. The pair counts as yesterday when the
                // two day numbers add up to the length of t's month plus one, as the last day plus
                // the 1st does.
                switch (Integer.parseInt(mMonthSdf.format(t))) {
                    case 2: {
                        Calendar mFebCal = Calendar.getInstance();
                        mFebCal.setTime(t);
                        // getActualMaximum makes leap years count: the target sum is 29 + 1 = 30
                        // in a leap year and 28 + 1 = 29 otherwise.
                        if (Integer.parseInt(mDaySdf.format(t)) + Integer.parseInt(mDaySdf.format(now)) == mFebCal.getActualMaximum(Calendar.DAY_OF_MONTH) + 1) {
                            result = cxt.getResources().getString(R.string.chatrowtime_yesterday);
                        } else {
                            result = String.format(cxt.getResources().getString(R.string.chatrowtime_month_day), Integer.parseInt(mMonthSdf.format(t)), Integer.parseInt(mDaySdf.format(t)));
                        }
                        break;
                    }
                    case 1:
                    case 3:
                    case 5:
                    case 7:
                    case 8:
                    case 10:
                    case 12:
                        // 31-day months: the 31st plus the 1st is 32.
                        if (Integer.parseInt(mDaySdf.format(t)) + Integer.parseInt(mDaySdf.format(now)) == 32) {
                            result = cxt.getResources().getString(R.string.chatrowtime_yesterday);
                        } else {
                            result = String.format(cxt.getResources().getString(R.string.chatrowtime_month_day), Integer.parseInt(mMonthSdf.format(t)), Integer.parseInt(mDaySdf.format(t)));
                        }
                        break;
                    case 4:
                    case 6:
                    case 9:
                    case 11:
                        // 30-day months: the 30th plus the 1st is 31.
                        if (Integer.parseInt(mDaySdf.format(t)) + Integer.parseInt(mDaySdf.format(now)) == 31) {
                            result = cxt.getResources().getString(R.string.chatrowtime_yesterday);
                        } else {
                            result = String.format(cxt.getResources().getString(R.string.chatrowtime_month_day), Integer.parseInt(mMonthSdf.format(t)), Integer.parseInt(mDaySdf.format(t)));
                        }
                        break;
                }
            } else {
                // Two or more months back within the same year.
                result = String.format(cxt.getResources().getString(R.string.chatrowtime_month_day), Integer.parseInt(mMonthSdf.format(t)), Integer.parseInt(mDaySdf.format(t)));

            }

        } else {
            // The year differs, so the whole pattern comes from the date_format_chatrecord
            // resource.
            result = new SimpleDateFormat(cxt.getResources().getString(R.string.date_format_chatrecord)).format(t);

        }
        return result;
    }

    /**
     * Same calendar walk as formatChatTime, but most labels also carry the HH:mm time.
     */
    @SuppressWarnings("deprecation")
    public static String formatChatDateTime(Context cxt, String time) {

        String result = null;
        SimpleDateFormat mYearSdf = new SimpleDateFormat("yyyy");
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        ParsePosition pos = new ParsePosition(0);
        Date t = dateFormat.parse(time, pos);// 将时间字串转为Date类型
        Date now = new Date();
        if (t == null) {// 时间无法解析
            result = cxt.getResources().getString(R.string.iconcontact_justnow);
        } else if (MiscUtils.isEqual(mYearSdf.format(t), mYearSdf.format(now))) {
            SimpleDateFormat mMonthSdf = new SimpleDateFormat("MM");
            SimpleDateFormat mHourSdf = new SimpleDateFormat("HH");
            SimpleDateFormat mDateSdf = new SimpleDateFormat("HH:mm");
            SimpleDateFormat mDaySdf = new SimpleDateFormat("dd");
            if (MiscUtils.isEqual(mMonthSdf.format(t), mMonthSdf.format(now))) {
                // HH:mm is computed first so that the other-day branches below can put a label in
                // front of it.
                result = mDateSdf.format(t);
                if (!MiscUtils.isEqual(mDaySdf.format(t), mDaySdf.format(now))) {
                    Calendar mNowCal = Calendar.getInstance();
                    Calendar mDateCal = Calendar.getInstance();
                    mNowCal.setTime(now);
                    mDateCal.setTime(t);

                    // Yesterday and weekday labels are joined to the time with no separator, while
                    // the month-day label gets a space.
                    if (Integer.parseInt(mDaySdf.format(now)) - Integer.parseInt(mDaySdf.format(t)) == 1) {
                        result = new StringBuilder(String.valueOf(cxt.getResources().getString(R.string.chatrowtime_yesterday))).append(result).toString();
                    } else if (Integer.parseInt(mDaySdf.format(now)) - Integer.parseInt(mDaySdf.format(t)) < 7 && mNowCal.get(Calendar.DAY_OF_WEEK) > mDateCal.get(Calendar.DAY_OF_WEEK) && mDateCal.get(Calendar.DAY_OF_WEEK) > 1) {
                        switch (mDateCal.get(Calendar.DAY_OF_WEEK)) {
                            case Calendar.SUNDAY:
                                result = new StringBuilder(String.valueOf(cxt.getResources().getString(R.string.chatrowtime_week_sun))).append(result).toString();
                                break;
                            case Calendar.MONDAY:
                                result = new StringBuilder(String.valueOf(cxt.getResources().getString(R.string.chatrowtime_week_mon))).append(result).toString();
                                break;
                            case Calendar.TUESDAY:
                                result = new StringBuilder(String.valueOf(cxt.getResources().getString(R.string.chatrowtime_week_tue))).append(result).toString();
                                break;
                            case Calendar.WEDNESDAY:
                                result = new StringBuilder(String.valueOf(cxt.getResources().getString(R.string.chatrowtime_week_wed))).append(result).toString();
                                break;
                            case Calendar.THURSDAY:
                                result = new StringBuilder(String.valueOf(cxt.getResources().getString(R.string.chatrowtime_week_thu))).append(result).toString();
                                break;
                            case Calendar.FRIDAY:
                                result = new StringBuilder(String.valueOf(cxt.getResources().getString(R.string.chatrowtime_week_fri))).append(result).toString();
                                break;
                            case Calendar.SATURDAY:
                                result = new StringBuilder(String.valueOf(cxt.getResources().getString(R.string.chatrowtime_week_sat))).append(result).toString();
                                break;
                        }
                    } else {
                        result = new StringBuilder(String.valueOf(String.format(cxt.getResources().getString(R.string.chatrowtime_month_day), Integer.parseInt(mMonthSdf.format(t)), Integer.parseInt(mDaySdf.format(t)))))
                                .append(" ").append(result).toString();
                    }
                } else {
                    // Same day: the hour buckets of formatChatTime, with HH:mm filled into the
                    // resource instead of appended.
                    int hour = Integer.parseInt(mHourSdf.format(t));
                    if (hour < 6) {
                        result = String.format(cxt.getResources().getString(R.string.chatrowtime_today_dawn), mDateSdf.format(t));
                    } else if (hour < 8) {
                        result = String.format(cxt.getResources().getString(R.string.chatrowtime_today_morning), mDateSdf.format(t));
                    } else if (hour < 11) {
                        result = String.format(cxt.getResources().getString(R.string.chatrowtime_today_forenoon), mDateSdf.format(t));
                    } else if (hour < 13) {
                        result = String.format(cxt.getResources().getString(R.string.chatrowtime_today_noon), mDateSdf.format(t));
                    } else if (hour < 17) {
                        result = String.format(cxt.getResources().getString(R.string.chatrowtime_today_afternoon), mDateSdf.format(t));
                    } else if (hour < 24) {
                        result = String.format(cxt.getResources().getString(R.string.chatrowtime_today_night), mDateSdf.format(t));
                    }
                }

            } else if (Integer.parseInt(mMonthSdf.format(now)) - Integer.parseInt(mMonthSdf.format(t)) == 1) {
                // Previous month uses the same day-sum test as formatChatTime. Here the label and
                // HH:mm are joined directly, with no space.
                switch (Integer.parseInt(mMonthSdf.format(t))) {
                    case 2: {
                        Calendar mFebCal = Calendar.getInstance();
                        mFebCal.setTime(t);
                        if (Integer.parseInt(mDaySdf.format(t)) + Integer.parseInt(mDaySdf.format(now)) == mFebCal.getActualMaximum(Calendar.DAY_OF_MONTH) + 1) {
                            result = new StringBuilder(String.valueOf(cxt.getResources().getString(R.string.chatrowtime_yesterday))).append(mDateSdf.format(t)).toString();
                        } else {
                            result = new StringBuilder(String.valueOf(String.format(cxt.getResources().getString(R.string.chatrowtime_month_day), Integer.parseInt(mMonthSdf.format(t)), Integer.parseInt(mDaySdf.format(t)))))
                                    .append(mDateSdf.format(t)).toString();
                        }
                        break;
                    }
                    case 1:
                    case 3:
                    case 5:
                    case 7:
                    case 8:
                    case 10:
                    case 12:
                        if (Integer.parseInt(mDaySdf.format(t)) + Integer.parseInt(mDaySdf.format(now)) == 32) {
                            result = new StringBuilder(String.valueOf(cxt.getResources().getString(R.string.chatrowtime_yesterday))).append(mDateSdf.format(t)).toString();
                        } else {
                            result = new StringBuilder(String.valueOf(String.format(cxt.getResources().getString(R.string.chatrowtime_month_day), Integer.parseInt(mMonthSdf.format(t)), Integer.parseInt(mDaySdf.format(t)))))
                                    .append(mDateSdf.format(t)).toString();
                        }
                        break;
                    case 4:
                    case 6:
                    case 9:
                    case 11:
                        if (Integer.parseInt(mDaySdf.format(t)) + Integer.parseInt(mDaySdf.format(now)) == 31) {
                            result = new StringBuilder(String.valueOf(cxt.getResources().getString(R.string.chatrowtime_yesterday))).append(mDateSdf.format(t)).toString();
                        } else {
                            result = new StringBuilder(String.valueOf(String.format(cxt.getResources().getString(R.string.chatrowtime_month_day), Integer.parseInt(mMonthSdf.format(t)), Integer.parseInt(mDaySdf.format(t)))))
                                    .append(mDateSdf.format(t)).toString();
                        }
                        break;
                }
            } else {
                result = new StringBuilder(String.valueOf(String.format(cxt.getResources().getString(R.string.chatrowtime_month_day), Integer.parseInt(mMonthSdf.format(t)), Integer.parseInt(mDaySdf.format(t)))))
                        .append(mDateSdf.format(t)).toString();

            }

        } else {
            // The year differs, so HH:mm is not added; the resource pattern alone decides the
            // output.
            result = new SimpleDateFormat(cxt.getResources().getString(R.string.date_format_chatrecord)).format(t);

        }
        return result;

    }


    /**
     * 返回一个时间点离当前的天数
     */
    public static int getDaysSince(String time) throws ParseException {
        int result = 0;
        // Blank input returns 0 without parsing.
        if (!MiscUtils.isBlank(time)) {
            SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd");

            SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            ParsePosition pos = new ParsePosition(0);
            Date t = dateFormat2.parse(time, pos);// 将时间字串转为Date类型
            if (t == null) {
                // The error index from ParsePosition is passed on to the thrown exception.
                throw new ParseException("Unparseable date: \"" + time + "\"", pos.getErrorIndex());
            }
            Date now = new Date(); // 取得系统当前时间

            // Formatting to yyyy-MM-dd and parsing back drops the time of day, so both values are
            // local midnights and only calendar days count.
            Date yesterday = dateFormat1.parse(dateFormat1.format(t));
            Date today = dateFormat1.parse(dateFormat1.format(now));


            Calendar cal1 = Calendar.getInstance();

            cal1.setTime(yesterday);
            long time1 = cal1.getTimeInMillis();

            Calendar cal2 = Calendar.getInstance();
            cal2.setTime(today);
            long time2 = cal2.getTimeInMillis();

            // time1 is t's day and time2 is today, so past days give negative results: t two
            // calendar days ago yields -2, and a future day is positive. The division truncates
            // toward zero.
            result = Integer.parseInt(String.valueOf((time1 - time2) / (1000 * 3600 * 24)));
        }
        return result;
    }

    /**
     * A distance in metres as kilometres with two decimals, e.g. "1534" gives "1.53". Text that
     * is not a number is shown as it is.
     */
    public static String formatDistance(Context cxt, String distance) {
        try {
            return String.valueOf(MiscUtils.roundTwoDecimals(Double.parseDouble(distance) / 1000.0));
        } catch (NumberFormatException e) {
            return distance;
        }
    }
}
