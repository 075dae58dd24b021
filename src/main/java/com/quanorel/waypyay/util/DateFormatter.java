/*
 * Builds a display string from day, month and year parts, and separately checks whether a date
 * string has passed. format stores its inputs in public fields and maps the month number to an
 * English name, then appendSuffix joins year, month name, day and a string resource. appendSuffix
 * reads those fields, so it relies on format having run first. isExpired is static and uses none
 * of that state.
 */
package com.quanorel.waypyay.util;

import android.content.Context;
import android.util.Log;

import com.quanorel.waypyay.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateFormatter {

    public String day,year;
    public int month;
    public String monthName;
    public String formattedDate;
    public Context context;

    public String format(Context context,String day,String month,String year){

        this.context = context;
        this.day = day;
        // Surrounding whitespace is trimmed first; a non-numeric month throws
        // NumberFormatException.
        this.month = Integer.parseInt(month.trim());
        this.year = year;


        // A month outside 1 to 12 matches no case, so monthName keeps its previous value, null on
        // a fresh instance.
        switch (this.month){

            case 1:

                monthName = "January";
                break;

            case 2:
                monthName ="February";
                break;

            case 3:
                monthName = "March";
                break;

                case 4:
                monthName = "April";
                break;

                case 5:
                monthName = "May";
                break;

                case 6:
                monthName = "June";
                break;

                case 7:
                monthName = "July";
                break;

            case 8:
                monthName="August";
                break;

            case 9:
                monthName= "September";
                break;
            case 10:
                monthName ="October";
                break;
            case 11:
                monthName = "November";
                break;

            case 12:
                monthName = "December";
                break;
        }
       return appendSuffix(monthName);
    }

    public static boolean isExpired(String expiredDate) {

        boolean isExpired = false;
        try {
            Calendar calendar = Calendar.getInstance();
            // The single M accepts a month written with one or two digits.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-M-dd");
            Date d = format.parse(expiredDate);
            Date d2 = calendar.getTime();
            // Adds 24 hours (3,600,000 ms times 24 = 86,400,000 ms), so a date counts as expired
            // only after its whole day has passed.
            long expireAdd24hour = d.getTime() + (3600000 * 24);
            d.setTime(expireAdd24hour);
            Log.d("Date2",d.toString());
            isExpired = d.before(d2);
            return isExpired;
        } catch (ParseException e) {

            // An unparsable string is reported as not expired.
            return isExpired;
        }

    }

    public String appendSuffix(String monthName){

       formattedDate = year+" "+ monthName +" "+day+" "+ context.getResources().getString(R.string.expire_format);

        return formattedDate;
    }
}
