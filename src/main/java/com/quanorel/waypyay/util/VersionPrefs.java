/*
 * Static wrapper around the default SharedPreferences that stores per-category version strings for
 * services, agents, holidays, rentals and cities. init must run before any getter or setter, since
 * prefs stays null until then.
 */
package com.quanorel.waypyay.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class VersionPrefs {

   public static SharedPreferences prefs;
    /**
     * Holds the most recent editor; each setter replaces it with a fresh one.
     */
    public static SharedPreferences.Editor editor;

    public static void init(Context ctx){
        prefs = PreferenceManager.getDefaultSharedPreferences(ctx);


    }

    /**
     * An unset key returns a placeholder equal to the category name, so an unset service version
     * reads as service.
     */
    public static String getServiceVersion(){

        return prefs.getString("service_version","service");
    }

    public static  String getAgentVersion(){

        return prefs.getString("agent_version","agent");
    }

    public static String getHolidayVersion(){

        return prefs.getString("holiday_version","holiday");
    }

    public static void setHolidayVersion(String version){

        editor = prefs.edit();
        // commit writes synchronously, while the city and service setters use apply, which writes
        // in the background.
        editor.putString("holiday_version",version).commit();
    }

    /**
     * Reads the same key as getHolidayVersion but defaults to an empty string instead of holiday.
     */
    public static String getHolidayVersionOrEmpty(){

        return prefs.getString("holiday_version","");
    }
    /**
     * Writes the same key as setHolidayVersion, also with commit.
     */
    public static void saveHolidayVersion(String holidayVersion){

        editor = prefs.edit();
        editor.putString("holiday_version",holidayVersion).commit();
    }

    public static void setAgentVersion(String version){

        editor = prefs.edit();
        editor.putString("agent_version",version).commit();
    }

    public static String getRentalVersion(){

        return prefs.getString("rental_version","rental");
    }

    public static void setRentalVersion(String rentalVersion){

        editor = prefs.edit();
        editor.putString("rental_version",rentalVersion).commit();
    }

    public static String getCityVersion(){

        return prefs.getString("city_version","city");
    }

    public static void setCityVersion(String cityVersion){

        editor = prefs.edit();
        editor.putString("city_version",cityVersion).apply();
    }
    public static void setServiceVersion(String version){

        editor = prefs.edit();
        editor.putString("service_version",version).apply();
    }
}
