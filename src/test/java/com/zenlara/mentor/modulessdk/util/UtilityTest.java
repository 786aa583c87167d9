/*
 * Checks two helpers in Utility: the device id is taken once from ANDROID_ID and then kept in
 * shared preferences, and timestamps are formatted in the JVM's default zone and locale.
 */
package com.zenlara.mentor.modulessdk.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.provider.Settings;

import com.zenlara.mentor.modulessdk.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest {

    @Test
    public void deviceIdIsTheAndroidIdKeptAcrossCalls() {
        Context context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "first-id");
        assertEquals("first-id", Utility.getDeviceId(context));

        // Changing ANDROID_ID afterwards must not change the result, which must stay the first
        // value and match the copy stored under Constants.KEY_ID.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "second-id");
        assertEquals("first-id", Utility.getDeviceId(context));
        assertEquals("first-id", context.getSharedPreferences(Constants.SDK_ID_HOLDER, Context.MODE_PRIVATE)
                .getString(Constants.KEY_ID, null));
    }

    @Test
    public void dateIsFormattedInTheDeviceZone() {
        TimeZone zone = TimeZone.getDefault();
        Locale locale = Locale.getDefault();
        // Default zone and locale are JVM-wide, so the finally block restores them to keep them
        // from leaking into other tests.
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
            Locale.setDefault(Locale.US);
            // 2021-03-04 15:30 UTC is 21:00 in Kolkata
            assertEquals("04-03-2021 - 09:00 PM", Utility.getDateFromTimeStamp(1614871800000L));
        } finally {
            TimeZone.setDefault(zone);
            Locale.setDefault(locale);
        }
    }
}
