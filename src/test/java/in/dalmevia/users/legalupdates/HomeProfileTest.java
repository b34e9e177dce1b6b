/*
 * Drives the signed-in home screen on a simulated device against a shared backend. It checks
 * device registration, tab switching, profile data, industry preferences, the overflow menu, the
 * info screens and logout. signIn gets past the OTP screen by reading the code the backend issued
 * for the mobile number, and profile builds on signIn. Assertions read either a view found by id
 * or the text dump that screen() returns.
 */
package in.dalmevia.users.legalupdates;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import device.Device;
import in.dalmevia.users.legalupdates.activities.R_Login_Activity;
import in.dalmevia.users.legalupdates.services.MyFirebaseMessagingService;

/** The home screen and its tabs, the profile tab, its overflow menu, settings and logout. */
@RunWith(RobolectricTestRunner.class)
public class HomeProfileTest {
    /**
     * Every test in the class uses this one static backend, so the reset before each test is what
     * keeps OTPs, preferences and registrations from carrying over between tests.
     */
    static final BackendServer server = BackendServer.shared();

    @Before
    public void reset() {
        server.reset();
    }

    /** Signs in with mobile number and OTP, after OK on the permissions dialog (the phone allows them). */
    static Device signIn(String mobile) {
        // The first tap accepts the permissions dialog. The login tap makes the backend issue an
        // OTP, and the wait lets that request finish before lastOtp is read on the next line.
        Device d = Device.launch(R_Login_Activity.class).tap("button1").type("edtTextLoginMobileNo", mobile).tap("txtLogin").waitMs(1500);
        // The OTP is read from the backend, so the test passes whatever code the server generated.
        // The wait lets verification finish and the home screen open.
        return d.type("r_txt_pin_entry", server.lastOtp(mobile)).tap("r_otp_btnVerify").waitMs(2000);
    }

    /** Priya's home screen, on its profile tab (the overflow menu it opens closed again). */
    static Device profile() {
        return signIn("9876543210").tap("r_menu_more").waitMs(1500).back();
    }

    static String text(Device d, String id) {
        return ((TextView) d.find(id)).getText().toString();
    }

    /**
     * Returns the dashboard pager's selected index, so tab checks compare positions, not fragment
     * contents.
     */
    static int page(Device d) {
        return ((ViewPager) d.find("r_viewpagerDashboard")).getCurrentItem();
    }

    @Test
    public void homeRegistersDeviceAndSwitchesTabs() {
        // The push token goes through the messaging service and the Android ID into secure
        // settings before sign-in, so both exist when the home screen registers the device.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("push-token-7");
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "3f2a9c41d7b05e68");
        Device d = signIn("9876543210");
        // The backend keeps the registration under the user's email, not the mobile number, so it
        // is looked up by email.
        assertEquals("{DeviceID=3f2a9c41d7b05e68, DeviceToken=push-token-7}", server.device("priya.sharma@example.com"));
        String[] tabs = {"r_menu_exploresearch", "r_menu_legallisting", "r_menu_news", "r_menu_bookmark"};
        // Each tab must select the pager page at its own index, 0 to 3, so the array order must
        // match the pager order.
        for (int i = 0; i < tabs.length; i++) assertEquals(i, page(d.tap(tabs[i]).waitMs(500)));
        d.back();
        // Back from the bookmark tab (page 3) lands on page 1, the listing tab, not on the
        // previously visited page 2.
        assertEquals(1, page(d));
    }

    @Test
    public void profileShowsUserAndSavesPreferences() {
        Device d = profile();
        String s = d.screen();
        assertTrue(s, s.contains("\"Priya Sharma\"") && s.contains("\"priya.sharma@example.com\"") && s.contains("\"9876543210\""));
        assertEquals("2", text(d, "txtViewIndustryCount"));
        d.tap("txtViewIndustries").waitMs(500).tap("r_checkBoxIndustryPreferences#3").tap("r_btnSave").waitMs(1500);
        // The confirmation carries counts that depend on backend data, so \d+ accepts any count,
        // and (?s) lets .* run across the dump's newlines.
        assertTrue(d.screen().matches("(?s).*\"\\d+ Acts & \\d+ compliances added to your watchlist.\".*"));
        d.tap("\"Close\"").waitMs(1500).tap("r_menu_more").waitMs(1500).back();
        // The profile read 2 before the save; after one more box is checked and saved, re-entering
        // the tab reads 3.
        assertEquals("3", text(d, "txtViewIndustryCount"));
    }

    @Test
    public void savingNeedsAnIndustry() {
        Device d = profile().tap("txtViewIndustries").waitMs(500);
        d.tap("r_checkBoxIndustryPreferences#1").tap("r_checkBoxIndustryPreferences#2").tap("r_btnSave").waitMs(1500);
        // Unchecking both boxes leaves no industry, so save is refused with a toast and no success
        // dialog appears.
        assertEquals("Please choose atleast one Industry", ShadowToast.getTextOfLatestToast());
        assertFalse(d.screen().contains("Great !"));
    }

    @Test
    public void overflowMenuOpensAccountAndSettings() {
        Device d = signIn("9876543210").tap("r_menu_more").waitMs(1500).menu("r_menu_more_userProfile").waitMs(1500);
        // The matched line follows the dump's format: view id in brackets, widget class, hint,
        // then the text.
        assertTrue(d.screen().contains("[r_editTextName] EditText hint=\"Name\" \"Priya Sharma\""));
        d.back().tap("r_menu_more").menu("r_menu_more_settings").tap("r_linlayoutAccountSettings").waitMs(1500);
        assertEquals("9876543210", text(d, "r_editTextMobile"));
        // Info screens are identified by the running activity's simple class name, and back
        // returns to settings before each next tap.
        assertEquals("AboutUs", d.back().tap("r_linlayoutAboutUsSettings").current().getClass().getSimpleName());
        assertEquals("Termsofuse", d.back().tap("r_linlayoutTermsOfUseSettings").current().getClass().getSimpleName());
        d.back().tap("btnLogout");
        assertEquals("R_Login_Activity", d.current().getClass().getSimpleName());
        // Logout must drop REmail, the key the other test classes write to appear signed in.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("r_logindetails", Context.MODE_PRIVATE).contains("REmail"));
    }

    @Test
    public void profileOpensInfoScreensAndLogsOut() {
        Device d = profile();
        assertEquals("Termsofuse", d.tap("txtViewTermsOfUse").current().getClass().getSimpleName());
        assertTrue(d.back().tap("txtViewAboutUs").screen().contains("Version 1.0"));
        assertEquals("R_RuleZbook_Help_Video_Activity", d.back().tap("txtViewHelp").current().getClass().getSimpleName());
        Activity home = d.back().current();
        d.tap("txtViewLogout");
        assertEquals("R_Login_Activity", d.current().getClass().getSimpleName());
        // The captured home activity must be destroyed, not merely covered, so back from login
        // cannot return to it.
        assertTrue(home.isDestroyed());
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("r_logindetails", Context.MODE_PRIVATE).contains("REmail"));
    }

    @Test
    public void guestGetsSignUpFromOverflowMenu() {
        // Skipping login after the permissions dialog enters the app as a guest.
        Device d = Device.launch(R_Login_Activity.class).tap("button1").tap("r_txtViewSkipLogin").waitMs(2000);
        d.tap("r_menu_more").waitMs(1500).menu("r_menu_more_preference");
        assertTrue(d.screen().contains("Sign up to use this feature"));
        // A guest picking preferences gets a sign-up prompt and stays on the dashboard activity.
        assertEquals("R_DashboardHome_Menu_Activity", d.current().getClass().getSimpleName());
    }
}
