/*
 * Provides a device identifier and a timestamp-to-text helper. getDeviceId first reads a stored id
 * from the SDK's private preferences. On a miss it fills the id from ANDROID_ID or, if that lookup
 * throws, from a random number, then stores it for later calls. getDateFromTimeStamp renders a
 * millisecond timestamp in the 12-hour Constants.DATE_FORMAT pattern.
 */
package com.zenlara.mentor.modulessdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.Log;

import com.zenlara.mentor.modulessdk.Constants;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

/**
 * Class with Utility methods which used across the application.
 */
public class Utility {
    private static final String TAG = Utility.class.getSimpleName();

    public static String getDeviceId(Context context) {

        SharedPreferences pref = context.getSharedPreferences(Constants.SDK_ID_HOLDER, Context.MODE_PRIVATE);
        // A stored non-empty value wins, so later calls skip the system lookup.
        String androidId = pref.getString(Constants.KEY_ID, null);
        if (androidId == null || androidId.isEmpty()) {

            try {
                androidId = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            } catch ( Exception e ) {
                // The fallback is a decimal string from 0 up to just under 1000000, for example
                // about "523417.8".
                Random random = new Random(System.currentTimeMillis());
                androidId = "" + (1000000 * random.nextDouble());
            }

            // save id to keep common across sdk app's
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(Constants.KEY_ID, androidId);
            // apply() writes in the background, so a read right after still sees the new value
            // through the same preferences object.
            editor.apply();

        }
        return androidId;
    }

    public static String getDateFromTimeStamp(long currentTimeStamp)  {

        String date = null;
        try {
            // This first pass uses the device's default time zone.
            date = DateFormat.format(Constants.DATE_FORMAT, currentTimeStamp).toString();

            //convert back date to local time
            SimpleDateFormat formatter = new SimpleDateFormat(Constants.DATE_FORMAT, Locale.getDefault());
            formatter.setTimeZone(TimeZone.getDefault());
            // Parses the text and formats it again with the same pattern and default zone, so a
            // successful pass returns text in the same shape.
            Date value = formatter.parse(date);
            date = formatter.format(value);

        } catch (Exception e) {
            // If the first format throws, null is returned; if only the parse fails, the
            // first-pass string is returned.
            Log.e(TAG, "Error:" + e.getMessage(), e);
        }

        return date;
    }
}
