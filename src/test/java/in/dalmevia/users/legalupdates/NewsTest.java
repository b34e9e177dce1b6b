/*
 * Drives the news feed, newsletters and notification list reached from the older home activity.
 * home writes the session straight into shared preferences and launches the older home, and news
 * and drawer build on it. It stores the newer sign-in's encrypted email under r_logindetails, with
 * a skipLogin flag that makes the user a guest when set to 1. It also stores the older sign-in's
 * email pair under loginNotification. Two tests start from AccountSessionTest's session instead,
 * so bookmarks are tied to real accounts.
 */
package in.dalmevia.users.legalupdates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Typeface;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import device.Device;
import in.dalmevia.users.legalupdates.activities.HorizontalNtbActivity;
import in.dalmevia.users.legalupdates.activities.R_DashboardHome_Menu_Activity;
import in.dalmevia.users.legalupdates.activities.R_NotificationActivity;

/** The news feed, weekly newsletters and the notification list, reached from the older home. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    static final String PRIYA = "priya.sharma@example.com";

    static { BackendServer.shared(); }

    @Before
    public void reset() { BackendServer.shared().reset(); }

    /** The older home, with what the newer sign-in (R_OTPVerify_Activity) and the older one (LoginActivity) store for Priya. */
    private Device home(int skipLogin) throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        // trim strips only leading and trailing whitespace, while the older key below uses replace
        // to drop every newline in the encrypted text.
        c.getSharedPreferences("r_logindetails", Context.MODE_PRIVATE).edit().putInt("skipLogin", skipLogin)
                .putString("REmail", new ConstantValues().encryptT(PRIYA, "ENCRYPTION_KEY").trim()).commit();
        c.getSharedPreferences("loginNotification", Context.MODE_PRIVATE).edit().putString("lemail", PRIYA)
                .putString("email", new ConstantValues().encryptT(PRIYA, "ENCRYPTION_KEY_PLACEHOLDER").replace("\n", "")).commit();
        return Device.launch(HorizontalNtbActivity.class).waitMs(1500);
    }

    private Device news(int skipLogin) throws Exception {
        return home(skipLogin).tap("navigation_ActCompliance").waitMs(1500);
    }

    private Device drawer(String item) throws Exception {
        return home(0).tap("\"Open navigation drawer\"").tap("\"" + item + "\"").waitMs(1500);
    }

    private static boolean bold(Device d, String id) {
        Typeface face = ((TextView) d.find(id)).getTypeface();
        // A view with no typeface set counts as not bold.
        return face != null && face.getStyle() == Typeface.BOLD;
    }

    /** The bookmarks open as the newer home's bookmarks tab. */
    private static void onBookmarksTab(Device d) {
        assertTrue(d.current() instanceof R_DashboardHome_Menu_Activity);
        // Page 3 is the bookmarks tab, the last of the dashboard's four tabs.
        assertEquals(3, ((ViewPager) d.find("r_viewpagerDashboard")).getCurrentItem());
    }

    private static String text(Device d, String id) { return ((TextView) d.find(id)).getText().toString(); }

    @Test
    public void newsFeed() throws Exception {
        Device d = AccountSessionTest.home().tap("navigation_ActCompliance").waitMs(1500);
        assertEquals("Showing 12 Results", text(d, "r_txtViewShowingResult"));
        assertEquals("High Court upholds levy of interest on delayed GST payments", text(d, "r_txtViewNewsTitle"));
        assertTrue(d.tap("r_bookmark").waitMs(1500).screen().contains("toast \"BookMark Add successfully\""));
        // The same bookmark icon toggles: the first tap adds and the second deletes.
        assertTrue(d.tap("r_bookmark").waitMs(1500).screen().contains("toast \"BookMark Delete successfully\""));
        d.tap("r_txtViewNewsTitle");
        // Tapping the title loads the article's URL in a web view.
        assertEquals("https://taxwire.example/news/high-court-upholds-levy-of-interest-on-delayed-gst-payments",
                shadowOf((WebView) d.current().findViewById(R.id.webView)).getLastLoadedUrl());
        onBookmarksTab(d.back().tap("navigation_ActCompliance").waitMs(1500).tap("r_imgViewBookmark").waitMs(1500));
    }

    @Test
    public void newsBookmarkIsTheRegisteredUsers() throws Exception {
        Device d = AccountSessionTest.home().tap("navigation_ActCompliance").waitMs(1500);
        assertTrue(d.tap("r_bookmark").waitMs(1500).screen().contains("toast \"BookMark Add successfully\""));
        d.back().tap("\"Open navigation drawer\"").waitMs(600).tap("\"Logout\"").tap("\"Yes\"");
        d = AccountSessionTest.registerAsha().launcher("LoginActivity").waitMs(1500).type("txt_pin_entry", "1234").waitMs(1500);
        d.tap("navigation_ActCompliance").waitMs(1500);
        // After logout, a second account registered and signed in with its PIN can bookmark the
        // same item again, so bookmarks are held per user.
        assertTrue(d.tap("r_bookmark").waitMs(1500).screen().contains("toast \"BookMark Add successfully\""));
    }

    @Test
    public void newsFilterAndPaging() throws Exception {
        Device d = news(0).tap("btnFloatingfilter").waitMs(1500);
        d.tap("r_imgViewHR").tap("r_imgViewEHS").tap("LastSevenDate").tap("r_txtViewApplyFilters").waitMs(1500);
        // Two category icons plus the seven-day range narrow 12 results to 3.
        assertEquals("Showing 3 Results", text(d, "r_txtViewShowingResult"));
        assertEquals("Labour", text(d, "r_txtViewNewsCategory"));
        d.tap("btnFloatingfilter").waitMs(1500).tap("r_txtViewClearAllFilters").waitMs(1500).tap("r_txtViewApplyFilters").waitMs(1500);
        assertEquals("Showing 12 Results", text(d, "r_txtViewShowingResult"));
        ViewPager pager = (ViewPager) d.find("view_pager");
        assertEquals(10, pager.getAdapter().getCount());
        pager.setCurrentItem(8);
        d.waitMs(1500);
        // The detail pager starts with 10 pages, and moving to page 8 loads the remaining 2,
        // making 12.
        assertEquals(12, pager.getAdapter().getCount());
    }

    @Test
    public void guestsAreAskedToSignUp() throws Exception {
        Device d = news(1).tap("r_bookmark");
        d.find("r_btnRegisterNow");
        d.tap("r_btnRegisterLater").tap("r_imgViewBookmark");
        // For a guest (skipLogin 1), the item's bookmark and the bookmarks icon both bring up the
        // register prompt, and find on its button is the check.
        d.find("r_btnRegisterNow");
    }

    @Test
    public void newsletters() throws Exception {
        Device d = drawer("Newsletters");
        assertEquals("Showing 12 Results", text(d, "r_txtViewShowingNewsResult"));
        assertEquals("1.Weekly Compliance Digest - Week 52", text(d, "NewsTitle"));
        d.tap("r_readNewsletter").waitMs(1500);
        assertEquals("Weekly Compliance Digest - Week 52", text(d, "txtViewNewsLetterTitle"));
        assertEquals("1. Weekly Compliance Digest - Week 51", text(d, "txtViewUserComplianceTitle"));
        d.tap("txtViewUserComplianceTitle").waitMs(1500);
        assertEquals("Weekly Compliance Digest - Week 51", text(d, "txtViewNewsLetterTitle"));
        // From week 52 the first listed issue is week 51 and from week 51 it is week 52, so the
        // open issue is left out of its own list.
        assertEquals("1. Weekly Compliance Digest - Week 52", text(d, "txtViewUserComplianceTitle"));
        assertTrue(d.tap("r_Imgshare").screen().contains("left the app"));
    }

    @Test
    public void newslettersPageOnAtTheEnd() throws Exception {
        Device d = drawer("Newsletters");
        RecyclerView list = (RecyclerView) d.find("r_recyclerViewNewsletter");
        list.smoothScrollToPosition(9);
        d.waitMs(2000);
        // Scrolling to row 9 of the first 10 loads the other 2 of 12.
        assertEquals(12, list.getAdapter().getItemCount());
        assertTrue(d.tap("r_imgViewNotification").current() instanceof R_NotificationActivity);
    }

    @Test
    public void drawerOpensTheBookmarksTab() throws Exception {
        Device d = drawer("Bookmarks");
        onBookmarksTab(d);
        // Back from the bookmarks tab returns to the older home underneath.
        assertTrue(d.back().current() instanceof HorizontalNtbActivity);
    }

    @Test
    public void notificationsAreMarkedRead() throws Exception {
        Device d = home(0).menu("notification_home").waitMs(1500);
        assertEquals("Revised GST return dates", text(d, "Remarks"));
        assertEquals("Updates", text(d, "txtViewType"));
        d.tap("Remarks").waitMs(1500);
        // Opening the first notification shows position 1 of 8.
        assertEquals("1/8", text(d, "btnFloatingCounter"));
        ((ViewPager) d.find("view_pager")).setCurrentItem(1);
        // Paging to the second item marks it read as well, so back on the list only the third
        // remark is still bold.
        d.waitMs(1500).back().waitMs(1500);
        assertEquals(Arrays.asList(false, false, true), Arrays.asList(bold(d, "Remarks"), bold(d, "Remarks#2"), bold(d, "Remarks#3")));
    }
}
