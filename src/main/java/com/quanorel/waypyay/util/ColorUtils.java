/*
 * Resolves colour constants to colour ints through a context that the constructor stores in a
 * static field.
 */
package com.quanorel.waypyay.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;

import com.quanorel.waypyay.R;

public class ColorUtils {

    /**
     * Shared by every instance; set by the constructor and nulled by clearContext, so getColor
     * needs a constructor call first.
     */
    public static Context context;

    public ColorUtils(Context ctx) {

        context = ctx;
    }

    // Only constant 1 (primary colour) is mapped; anything else falls back to light grey.
    public static int getColor(int constant) {

        int color = Color.LTGRAY;

        switch (constant) {

            case 1:

                // API 23 and later pass the theme; older versions use the single-argument
                // overload.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    color = context.getResources().getColor(R.color.PrimaryColor, context.getTheme());


                } else {
                    color = context.getResources().getColor(R.color.PrimaryColor);
                }
                break;
        }
        return color;
    }

    public static void clearContext() {

        context = null;
    }
}
