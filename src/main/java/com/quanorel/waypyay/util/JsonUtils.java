/*
 * Parses a JSON array into strings with Gson, returning an empty array when parsing throws; null
 * input makes Gson return null.
 */
package com.quanorel.waypyay.util;

import com.google.gson.Gson;

public class JsonUtils {

    public static String[] parseStringArray(String str){

        String [] obj = {};
        try{
           obj = new Gson().fromJson(str,String[].class);

        }catch (Exception e){

            e.printStackTrace();
        }
        return obj;
    }
}
