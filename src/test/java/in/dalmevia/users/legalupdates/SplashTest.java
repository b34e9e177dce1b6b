/*
 * Builds the splash activity under Robolectric, lets three seconds of main-looper time pass, and
 * checks which screen it started. It expects the login screen when the r_logindetails preferences
 * are empty, and the dashboard once they hold an REmail value.
 */
package in.dalmevia.users.legalupdates;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import in.dalmevia.users.legalupdates.activities.R_DashboardHome_Menu_Activity;
import in.dalmevia.users.legalupdates.activities.R_Login_Activity;
import in.dalmevia.users.legalupdates.activities.R_SplashScreen_About_App;

/** The splash routes by the stored login. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private String next() {
        R_SplashScreen_About_App splash = Robolectric.buildActivity(R_SplashScreen_About_App.class).setup().get();
        // Advances the main looper's clock by three seconds and runs the tasks that fall due by
        // then, so a screen the splash starts after a delay of up to three seconds is seen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent started = shadowOf(splash).getNextStartedActivity();
        return started.getComponent().getClassName();
    }

    @Test
    public void withNothingStoredOpensLogin() {
        assertEquals(R_Login_Activity.class.getName(), next());
    }

    @Test
    public void withStoredEmailOpensDashboard() {
        // commit writes synchronously, so the e-mail is stored before next() builds the splash.
        RuntimeEnvironment.getApplication().getSharedPreferences("r_logindetails", Context.MODE_PRIVATE)
                .edit().putString("REmail", "asha@example.in").commit();
        assertEquals(R_DashboardHome_Menu_Activity.class.getName(), next());
    }
}
