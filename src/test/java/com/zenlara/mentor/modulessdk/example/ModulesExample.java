/*
 * Runs the provider against whatever server the system properties name and prints each module's id
 * and name, or the exception's class and message. The key, user and locale fields all come from
 * system properties. The six-argument constructor is used only when language, country and time
 * zone are all set.
 */
package com.zenlara.mentor.modulessdk.example;

import android.content.Context;
import android.provider.Settings;

import com.zenlara.mentor.modulessdk.MentorModuleProvider;
import com.zenlara.mentor.modulessdk.network.exception.MentorException;
import com.zenlara.mentor.modulessdk.network.model.MentorModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/**
 * The app's part: registers a user and prints the user's modules. Run it against the stand-in
 * server as the README shows; its name keeps it out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class ModulesExample {

    @Test
    public void printModules() {
        Context context = RuntimeEnvironment.getApplication();
        // A real device has an ANDROID_ID; Robolectric's has none.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "example-device");

        String key = System.getProperty("example.key");
        String user = System.getProperty("example.user");
        String language = System.getProperty("example.language");
        String country = System.getProperty("example.country");
        String timeZone = System.getProperty("example.timezone");
        try {
            // If any one of the three locale fields is missing, all three are dropped and the
            // three-argument constructor is used.
            MentorModuleProvider provider = language != null && country != null && timeZone != null
                    ? new MentorModuleProvider(context, key, user, language, country, timeZone)
                    : new MentorModuleProvider(context, key, user);
            for (MentorModule module : provider.getModules()) {
                System.out.println(module.getId() + " " + module.getName());
            }
        } catch (MentorException | IOException e) {
            System.out.println(e.getClass().getSimpleName() + ": " + e.getMessage());
        }
    }
}
