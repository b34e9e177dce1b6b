/*
 * Robolectric tests drive the older home activity against a shared backend that is reset before
 * each test, then check both the rendered screen text and the backend's own state. signIn writes a
 * session straight into the "loginNotification" preferences, using a token fetched from
 * SetPinToken, and home launches HorizontalNtbActivity on top of it. call talks to the backend
 * over HttpURLConnection at the base URL held in the "dalmevia.rBaseUrl" system property, and
 * unread counts unread entries in its reply, so a test can confirm that opening a notification
 * changed server state. The other older-screen tests reuse signIn, home, call and PRIYA.
 */
package in.dalmevia.users.legalupdates;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import device.Device;
import in.dalmevia.users.legalupdates.activities.HorizontalNtbActivity;

/** The older home screen, its notifications, search, drawer and the connectivity toasts. */
@RunWith(RobolectricTestRunner.class)
public class OldHomeTest {
    /**
     * Held statically, so the backend is obtained once when the class loads, before the first
     * reset runs.
     */
    static final BackendServer server = BackendServer.shared();
    /**
     * The counts the dashboard tests expect, such as 8 new updates and 11 assigned acts, are the
     * ones the backend reports for this account after a reset.
     */
    static final String PRIYA = "priya.sharma@example.com";

    @Before
    public void reset() {
        // Resetting before every test undoes server writes made by earlier tests, such as
        // notifications marked read, so every test starts from the same backend state.
        server.reset();
    }

    static Context app() {
        // Robolectric's application context, used for the preferences the app reads and for
        // sending broadcasts.
        return RuntimeEnvironment.getApplication();
    }

    /** The older set's session (a token from SetPinToken, the name) with no "REmail", as the newer set's logout leaves it. */
    static void signIn(String email, String name) throws Exception {
        // The email is stored encrypted, with line breaks removed because the encrypted string may
        // contain them, while "lemail" keeps the plain address. The token is read from the first
        // object of the JSON array that SetPinToken returns. Passing "" rather than null makes
        // that call a POST with an empty body. commit writes synchronously, so the session is in
        // place before any activity is launched.
        app().getSharedPreferences("loginNotification", Context.MODE_PRIVATE).edit().putString("role", "[13]")
                .putString("email", new ConstantValues().encryptT(email, "ENCRYPTION_KEY_PLACEHOLDER").replace("\n", ""))
                .putString("token", new JSONArray(call("/apadr/data/SetPinToken?Email=" + email, "")).getJSONObject(0).getString("setAccessToken"))
                .putString("lemail", email).putString("name", name).commit();
    }

    static Device home(String email, String name) throws Exception {
        // Signing in has to happen before the launch, so the session already exists when the
        // activity starts.
        signIn(email, name);
        return Device.launch(HorizontalNtbActivity.class).waitMs(1500);
    }

    /** What the server answers to a call (a JSON body makes it a POST). */
    static String call(String path, String json) throws Exception {
        // The path is appended to the base URL taken from the system property, so every caller
        // passes a path that begins with a slash.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("dalmevia.rBaseUrl") + path).openConnection();
        // A null body means GET; any non-null body, even "", turns on output, which makes
        // HttpURLConnection send a POST.
        if (json != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(json.getBytes());
        }
        // Reads the whole response. getInputStream throws for error statuses, so a failing backend
        // call fails the test instead of returning a body.
        return new String(c.getInputStream().readAllBytes());
    }

    static int unread() throws Exception {
        // Counts matches by splitting: n occurrences of "IsRead":false split the body into n+1
        // pieces, so subtracting 1 gives n. For example, three unread entries give four pieces,
        // which yields 3.
        return call("/apadr/Data/getNotificationData?Email=" + PRIYA + "&ddlNotificationType=-1", null).split("\"IsRead\":false").length - 1;
    }

    @Test
    public void dashboardSummarisesTheAccount() throws Exception {
        Device d = home(PRIYA, "Priya Sharma");
        String s = d.screen();
        // Each expected text is wrapped in quotes, so it matches as a whole quoted label in the
        // screen dump rather than as a fragment of a longer text.
        for (String text : new String[]{"Priya Sharma", "You have 8 new updates", "GST council notifies revised return filing dates for the quarter",
                "0 Acts", "0 Compliances", "11 Assigned Acts", "High Court upholds levy of interest on delayed GST payments"})
            assertTrue(text, s.contains("\"" + text + "\""));
        // Tapping the downloads card should open a list whose All tab counts 11 items, matching
        // the 11 Assigned Acts on the dashboard.
        assertTrue(d.tap("cardViewMyDownloads").waitMs(1500).screen().contains("\"All(11)\""));
    }

    @Test
    public void allNotificationsReadShowNoNewUpdates() throws Exception {
        // Marks notification ids 1 to 8 read through the API before the launch. The dashboard
        // should then show its no-new-updates message instead of the usual 8.
        for (int id = 1; id <= 8; id++) call("/api/v2/read/notification/", "{\"Email\":\"" + PRIYA + "\",\"ID\":\"" + id + "\",\"IsRead\":\"1\"}");
        assertTrue(home(PRIYA, "Priya Sharma").screen().contains("\"You have no new updates\""));
    }

    @Test
    public void badgeCountsUnreadAndOpensNotifications() throws Exception {
        Device d = home(PRIYA, "Priya Sharma");
        // The unread count is cached in preferences. Because the lookup defaults to 0, the
        // assertion fails if the home screen never writes the count.
        assertEquals(8, app().getSharedPreferences("notificationCount", Context.MODE_PRIVATE).getInt("notificationCount", 0));
        d.menu("notification_home").waitMs(1500);
        assertEquals("R_NotificationActivity", d.current().getClass().getSimpleName());
        d.tap("Remarks").waitMs(1500);
        // Opening one notification from the list marks it read on the server, so the count drops
        // from 8 to 7.
        assertEquals(7, unread());
    }

    @Test
    public void notificationDetailsAreMarkedReadPageByPage() throws Exception {
        Device d = home(PRIYA, "Priya Sharma").tap("\"GST council notifies revised return filing dates for the quarter\"").waitMs(1500);
        // Opening a notification from the dashboard shows it as page 1 of 8 and marks it read, so
        // the server count goes from 8 to 7.
        assertTrue(d.screen().contains("[btnFloatingCounter] Button \"1/8\""));
        assertEquals(7, unread());
        ((ViewPager) d.find("view_pager")).setCurrentItem(1);
        // Swiping to the second page marks that notification read as well (7 → 6), so every page
        // shown is marked, not only the one tapped.
        d.waitMs(1500);
        assertTrue(d.screen().contains("\"Monthly PF contribution is due on the 15th\""));
        assertEquals(6, unread());
    }

    @Test
    public void searchFindsActsCompliancesAndUpdates() throws Exception {
        // A query with no matches must show the empty message before a real query is tried in the
        // same search view.
        Device d = home(PRIYA, "Priya Sharma").tap("edtSearch").type("search_src_text", "zzz").tap("search_go_btn").waitMs(1500);
        assertTrue(d.screen().contains("\"No Records Found...\""));
        d.type("search_src_text", "Provident").tap("search_go_btn").waitMs(1500);
        String s = d.screen();
        // In the combined results the act, the compliance and the update are numbered 1 to 3. Once
        // the results are narrowed to daily updates, the same update is numbered 1.
        for (String text : new String[]{"Search Result (3)", "1. The Employees' Provident Funds and Miscellaneous Provisions Act 1952",
                "2. Monthly PF contribution", "3. EPFO extends deadline for linking Aadhaar with UAN"})
            assertTrue(text, s.contains("\"" + text + "\""));
        d.tap("layoutSearchDailyUpdatesCount").tap("\"1. EPFO extends deadline for linking Aadhaar with UAN\"");
        // The detail screen shows the update's title without its list number.
        assertTrue(d.screen().contains("TextView \"EPFO extends deadline for linking Aadhaar with UAN\""));
    }

    @Test
    public void connectivityChangesAreToasted() {
        // The lost case runs first, then the restored case, so the second assertion reads a newer
        // toast than the first one.
        for (boolean lost : new boolean[]{true, false}) {
            app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, lost));
            // Idling the main looper delivers the broadcast and runs its receiver before the
            // latest toast is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(lost ? "Internet Connection Lost" : "Internet Connected", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void drawerOpensAboutUsAndLogsOut() throws Exception {
        Device d = home(PRIYA, "Priya Sharma");
        ((DrawerLayout) d.find("drawer_layout")).openDrawer(GravityCompat.START);
        // The drawer is opened on the view itself, not by a gesture, and the wait lets it settle.
        // Its header is expected to show the plain address that signIn stored.
        assertTrue(d.waitMs(600).screen().contains("TextView \"" + PRIYA + "\""));
        assertTrue(d.tap("\"About Us\"").screen().contains("\"Version 1.0\""));
        ((DrawerLayout) d.back().find("drawer_layout")).openDrawer(GravityCompat.START);
        d.waitMs(600).tap("\"Logout\"").tap("\"Yes\"");
        assertTrue(d.screen().contains("toast \"Logged out successfully\""));
        // Confirming logout must show a toast, land on LoginActivity and empty every key in
        // loginNotification. A back press from the login screen then leaves no current activity,
        // so home is no longer on the stack.
        assertEquals("LoginActivity", d.current().getClass().getSimpleName());
        assertTrue(app().getSharedPreferences("loginNotification", Context.MODE_PRIVATE).getAll().isEmpty());
        assertNull(d.back().current());
    }
}
