/*
 * Builds date strings: Gregorian "now" strings from Calendar, and a solar (Shamsi) date that the
 * inner SolarCalendar computes from a java.util.Date using day-of-year arithmetic. Because
 * SolarCalendar is an inner class, it writes the weekday name into the enclosing instance's
 * strWeekDay field, and day_of_week() reads that field after the conversion runs.
 * getCurrentShamsidate creates a throwaway converter and solar calendar and formats the result
 * with a two-digit month and day. The three-argument day_of_week looks up a name in its own array
 * using Calendar.DAY_OF_WEEK.
 */
package com.example.mehradsmarthome;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CalanderConverter {

    public CalanderConverter(){

    }

    /**
     * Fields are not zero-padded, so 5 March 2024 at 09:07:02 gives "2024-3-5 9:7:2"; the time
     * comes from the Date getters on the same instant.
     */
    public String nowDate() {
        Calendar now = Calendar.getInstance();
        int year  = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH) + 1;
        int day   = now.get(Calendar.DAY_OF_MONTH);
        int hour = now.getTime().getHours();
        int minute = now.getTime().getMinutes();
        int second = now.getTime().getSeconds();
        String nowDate = year + "-" + month + "-" + day + " " + hour + ":" + minute + ":"+second;
        return nowDate;
    }

    /**
     * Same date parts joined with slashes and no time, for example "2024/3/5".
     */
    public String nowdate() {
        Calendar now = Calendar.getInstance();
        int year  = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH) + 1;
        int day   = now.get(Calendar.DAY_OF_MONTH);
        String nowDate = year + "/" + month + "/" + day;
        return nowDate;
    }

    /**
     * After either constructor, year, month and date hold the solar result.
     */
    private class SolarCalendar {

        public int year;
        int month=0;
        int date=0;
        SolarCalendar() {
            Date miDate = new Date();
            calcSolarCalendar(miDate);
        }

        public SolarCalendar(Date gerDate) {
            calcSolarCalendar(gerDate);
        }

        /**
         * getYear counts from 1900 and getMonth starts at 0, so both are adjusted; getDay gives 0
         * for Sunday through 6 for Saturday.
         */
        private void calcSolarCalendar(Date gerDate) {
            int gy = gerDate.getYear() + 1900;
            int gm = gerDate.getMonth() + 1;
            int gd = gerDate.getDate();
            int day = gerDate.getDay();
            // buf holds the days before each Gregorian month in a common year; buf2 holds the same
            // for a leap year and is one larger from March on.
            int[] buf = { 0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304,
                    334 };
            int[] buf2 = { 0, 31, 60, 91, 121, 152, 182, 213, 244, 274, 305,
                    335 };

            // Any year divisible by 4 takes the leap table; no century rule is applied.
            if (gy % 4 == 0) {
                this.date = buf2[gm - 1] + gd;

                // The leap-year threshold is 80 before 1996 and 79 from 1996 on; days past it fall
                // in the new solar year.
                if (this.date > (gy < 1996 ? 80 : 79)) {
                    int tmp = 0;
                    tmp = ((this.date - (gy < 1996 ? 80 : 79)));
                    this.date = tmp;
                    // The first 186 days form six 31-day months; for example, 20 March 2024 gives
                    // 60+20=80, so tmp is 1, month 1, day 1, year 1403.
                    if (tmp <= 186) {
                        // A multiple of 31 maps to day 31 of the month it closes, not to day 0 of
                        // the next.
                        if (tmp % 31 == 0) {
                            this.month = tmp / 31;
                            this.date = 31;
                        } else {
                            this.month = (tmp / 31) + 1;
                            this.date = tmp % 31;
                        }
                        this.year = gy - 621;
                    } else {
                        // Beyond 186 days the months are 30 days long, starting at month 7; for
                        // example, 1 October 2023 gives 274, tmp 195 and tmp2 9, so month 7, day
                        // 9.
                        int tmp2 = tmp - 186;
                        this.date = tmp2;
                        if (tmp2 % 30 == 0) {
                            this.month = (tmp2 / 30) + 6;
                            this.date = 30;
                        } else {
                            this.month = (tmp2 / 30) + 7;
                            this.date = tmp2 % 30;
                        }
                        this.year = gy - 621;
                    }
                } else {
                    int tmp = 0;
                    // Days up to the threshold belong to the previous solar year, so 10 is added
                    // and the count runs in 30-day steps from month 10.
                    tmp = buf2[gm - 1] + gd + 10;
                    this.date = tmp;
                    if (tmp % 30 == 0) {
                        this.month = (tmp / 30) + 9;
                        this.date = 30;
                    } else {
                        this.month = (tmp / 30) + 10;
                        this.date = tmp % 30;
                    }
                    this.year = gy - 622;
                }
            } else {
                this.date = buf[gm - 1] + gd;
                // Common-year example: 1 April 2023 gives 90+1=91, tmp 12, month 1, day 12, year
                // 2023-621=1402.
                if (this.date > 79) {
                    int tmp = 0;
                    tmp = (this.date - 79);
                    this.date = tmp;
                    if (tmp <= 186) {
                        if (tmp % 31 == 0) {
                            this.month = tmp / 31;
                            this.date = 31;
                        } else {
                            this.month = (tmp / 31) + 1;
                            this.date = tmp % 31;
                        }
                        this.year = gy - 621;
                    } else {
                        int tmp2 = tmp - 186;
                        this.date = tmp2;
                        if (tmp2 % 30 == 0) {
                            this.month = (tmp2 / 30) + 6;
                            this.date = 30;
                        } else {
                            this.month = (tmp2 / 30) + 7;
                            this.date = tmp2 % 30;
                        }
                        this.year = gy - 621;
                    }
                } else {
                    int tmp = 0;
                    // the year right after a leap year needs one extra day here
                    tmp = buf[gm - 1] + gd + ((gy > 1996 && gy % 4 == 1) ? 11 : 10);
                    // For example, 1 January 2023 gives 0+1+10=11, so month 10, day 11, year 1401.
                    this.date = tmp;
                    if (tmp % 30 == 0) {
                        this.month = (tmp / 30) + 9;
                        this.date = 30;
                    } else {
                        this.month = (tmp / 30) + 10;
                        this.date = tmp % 30;
                    }
                    this.year = gy - 622;
                }
            }
            // The name goes into the outer instance's strWeekDay; a value outside 0 to 6 would
            // leave it unchanged.
            switch(day){
                case 0:
                    strWeekDay = "\u064a\u06a9\u0634\u0646\u0628\u0647";break;
                case 1:
                    strWeekDay = "دوشنبه";break;
                case 2:
                    strWeekDay = "سه شنبه";break;
                case 3:
                    strWeekDay = "چهارشنبه";break;
                case 4:
                    strWeekDay = "پنج شنبه";break;
                case 5:
                    strWeekDay = "جمعه";break;
                case 6:
                    strWeekDay = "شنبه";break;
            }
        }
    }
    /**
     * Stays empty until a SolarCalendar belonging to this instance converts a date.
     */
    private String strWeekDay ="";
    static String getCurrentShamsidate() {
        Locale loc = new Locale("en_US");

        CalanderConverter newC=new CalanderConverter();
        CalanderConverter.SolarCalendar sc=newC.new SolarCalendar();
        // Month and day are padded to two digits, so solar year 1403, month 1, day 5 gives
        // "1403/01/05".
        String today = sc.year+"/"+String.format(loc,"%02d",sc.month)+"/"+String.format(loc,"%02d",sc.date);
        return today;
    }
    String day_of_week(){
        Date miDate = new Date();
        // The no-argument constructor already converts the current date, and the explicit call
        // converts it again; the result read here is whatever that conversion wrote into this
        // instance's strWeekDay.
        CalanderConverter.SolarCalendar sc=new CalanderConverter.SolarCalendar();
        sc.calcSolarCalendar(miDate);
        return strWeekDay;
    }
    public String day_of_week(int year,int month,int day){
        String[] dayofweek={"\u06cc\u06a9\u0634\u0646\u0628\u0647","\u062f\u0648\u0634\u0646\u0628\u0647","\u0633\u0634\u0646\u0628\u0647","\u0686\u0647\u0627\u0631\u0634\u0646\u0628\u0647","\u067e\u0646\u062c\u0634\u0646\u0628\u0647","\u062c\u0645\u0639\u0647","\u0634\u0646\u0628\u0647"};
        // month goes straight into Calendar.set, where 0 means January; the hour and minute fields
        // keep the current time, which does not change the weekday.
        Calendar nowCal=Calendar.getInstance();nowCal.set(year, month,day);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday)
        return dayofweek[nowCal.get(Calendar.DAY_OF_WEEK)-1];
    }
}
