/*
 * Robolectric tests drive the app's sign-in, PIN, password, logout and background token screens
 * through a Device helper. Each test checks the latest toast, the foreground activity or values
 * the app stored in SharedPreferences. Sign-in steps come from AccountTest's static helpers, and
 * setPin, home and registerAsha build on them so a test can start from a signed-in state with a
 * PIN. The shared backend is reset before each test, and prefs reads a SharedPreferences file by
 * name to check what the app wrote or removed.
 */
package in.dalmevia.users.legalupdates;

import static in.dalmevia.users.legalupdates.AccountTest.PRIYA;
import static in.dalmevia.users.legalupdates.AccountTest.RAHUL;
import static in.dalmevia.users.legalupdates.AccountTest.on;
import static in.dalmevia.users.legalupdates.AccountTest.otp;
import static in.dalmevia.users.legalupdates.AccountTest.signIn;
import static in.dalmevia.users.legalupdates.AccountTest.text;
import static in.dalmevia.users.legalupdates.AccountTest.toast;
import static in.dalmevia.users.legalupdates.AccountTest.verify;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import backend.BackendServer;
import device.Device;
import in.dalmevia.users.legalupdates.activities.EnterPinActivity;
import in.dalmevia.users.legalupdates.activities.HorizontalNtbActivity;
import in.dalmevia.users.legalupdates.activities.LoginActivity;
import in.dalmevia.users.legalupdates.activities.SetPinActivity;
import in.dalmevia.users.legalupdates.services.ScheduledService;

/** Notifications at sign-in, the PIN, the password, logout and the token refresh (older screens). */
@RunWith(RobolectricTestRunner.class)
public class AccountSessionTest {
    /**
     * Address that only registerAsha registers; AccountTest reuses it for a user who never set
     * security questions.
     */
    static final String ASHA = "asha.rao@example.com";
    static { BackendServer.shared(); }

    /**
     * Calls reset() on the shared backend before every test, so each test starts from the
     * backend's reset state and not from whatever the previous test left behind.
     */
    @Before
    public void reset() { BackendServer.shared().reset(); }

    /**
     * Opens a named SharedPreferences file of the test application in private mode. Tests use it
     * to check keys such as "pin" in "setpin" or "token" in "loginNotification".
     */
    static SharedPreferences prefs(String name) { return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE); }

    /**
     * Expects a Device that is on the set-PIN screen. It types the same PIN into both boxes and
     * submits, then waits 1500 ms before returning.
     */
    static Device setPin(Device d, String pin) {
        return d.type("txt_pin_entry", pin).type("txt_pin_rentry", pin).tap("btnSubmitPin").waitMs(1500);
    }

    /** Priya signed in by OTP with PIN 1234: the home screen. */
    static Device home() { return setPin(signIn(PRIYA), "1234"); }

    /** Asha registered on the phone and verified by OTP, with PIN 1234: the set-up screen. */
    static Device registerAsha() {
        // The OTP is read only after register has run, so it is the code issued for this
        // registration; the PIN is set once verification has led to the set-PIN screen.
        return setPin(AccountTest.register(ASHA, "9812345678").type("edtOtpVerify", otp(ASHA)).tap("btnVerifyOTP").waitMs(1500), "1234");
    }

    /**
     * Once ASHA has registered, signing in again as that same user goes straight to PIN entry. A
     * different user is asked about notifications instead. Answering No opens a set-PIN screen
     * with no stored "pin", and after a PIN is set the screen no longer shows the earlier user's
     * name.
     */
    @Test
    public void notificationsAreAskedOnlyOfAnotherUser() {
        registerAsha();
        on(verify(ASHA), EnterPinActivity.class);
        Device d = verify(RAHUL);
        assertTrue(d.screen().contains("Do you want Notifications for " + RAHUL + " user?"));
        on(d.tap("\"No\""), SetPinActivity.class);
        assertFalse(prefs("setpin").contains("pin"));
        assertFalse(setPin(d, "1234").screen().contains("Asha Rao"));
    }

    /**
     * Rejections are checked in order: a PIN of two digits, then two entries that differ. Only
     * matching four-digit entries reach the home screen and store "pin" in "setpin".
     */
    @Test
    public void setPin() {
        Device d = signIn(PRIYA).type("txt_pin_entry", "12").tap("btnSubmitPin");
        toast("Please enter 4 digit Pin");
        d.type("txt_pin_entry", "1234").type("txt_pin_rentry", "4321").tap("btnSubmitPin");
        toast("Pin does not match");
        on(setPin(d, "1234"), HorizontalNtbActivity.class);
        assertTrue(prefs("setpin").contains("pin"));
    }

    /**
     * A wrong PIN shows a toast and empties the box. The right PIN unlocks with no submit tap,
     * which is why the test only types and then waits.
     */
    @Test
    public void unlockWithPin() {
        home();
        Device d = verify(PRIYA).type("txt_pin_entry", "1111");
        toast("Incorrect Pin");
        assertEquals("", text(d, "txt_pin_entry"));
        on(d.type("txt_pin_entry", "1234").waitMs(1500), HorizontalNtbActivity.class);
    }

    /**
     * Builds the launcher activity directly with an ACTION_MAIN intent. With the session and PIN
     * that home() stored, the next activity it starts must be EnterPinActivity.
     */
    @Test
    public void launcherOpensPinEntryForAStoredSession() {
        home();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        assertEquals(EnterPinActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Forget PIN returns to login and removes "pin" from "setpin".
     */
    @Test
    public void forgotPinGoesBackToSignIn() {
        home();
        Device d = verify(PRIYA).tap("forgetPin");
        on(d, LoginActivity.class);
        assertFalse(prefs("setpin").contains("pin"));
    }

    /**
     * The checks run in order: both boxes empty, then only the old PIN, then a wrong old PIN.
     * Fields typed earlier keep their text, so the last tap sends the right old PIN with the new
     * PIN 5678 still filled in. After the change the app asks for the PIN again, and 5678 unlocks
     * it.
     */
    @Test
    public void changePin() {
        Device d = home().start("ChangePinActivity").tap("btnSubmitPin");
        toast("Please... Enter Pin");
        d.type("txt_old_pin_entry", "1234").tap("btnSubmitPin");
        toast("Please ... enter Pin");
        d.type("txt_old_pin_entry", "9999").type("txt_new_pin_rentry", "5678").tap("btnSubmitPin");
        toast("Old Pin does not match");
        d.type("txt_old_pin_entry", "1234").tap("btnSubmitPin");
        on(d, EnterPinActivity.class);
        on(d.type("txt_pin_entry", "5678").waitMs(1500), HorizontalNtbActivity.class);
    }

    /**
     * With no PIN stored, an old PIN is refused with the same toast a wrong one gets.
     */
    @Test
    public void changePinWithNoPinStored() {
        new Device().start("ChangePinActivity").type("txt_old_pin_entry", "1234").type("txt_new_pin_rentry", "5678").tap("btnSubmitPin");
        toast("Old Pin does not match");
    }

    /**
     * Opens the change-password screen, fills the old, new and confirmation boxes and submits. It
     * takes a Device so that a test can chain several attempts.
     */
    static Device changePassword(Device d, String old, String fresh, String confirm) {
        return d.start("ChangePassword").type("edtTextUsernameOldPass", old).type("edtTextUsernameNewPass", fresh)
                .type("edtTextUsernameConfirmPass", confirm).tap("btnSubmitResetPass").waitMs(1500);
    }

    /**
     * A mismatched confirmation is caught first, then a wrong old password, with back() leaving
     * the screen between attempts. A successful change ends on the login screen, and after that
     * the old password is refused.
     */
    @Test
    public void changePassword() {
        Device d = changePassword(signIn(PRIYA), "Welcome@123", "Fresh@789", "Fresh@788");
        toast("Password not matching...");
        changePassword(d.back(), "Welcome@12", "Fresh@789", "Fresh@789");
        toast("Old password is incorrect.");
        changePassword(d.back(), "Welcome@123", "Fresh@789", "Fresh@789");
        toast("Password changed successfully.");
        on(d, LoginActivity.class);
        changePassword(d, "Welcome@123", "Other@789", "Other@789");
        toast("Old password is incorrect.");
    }

    /**
     * Logout asks for confirmation first. Then it removes "email" from "loginNotification" and
     * "REmail" from "r_logindetails" and returns to login.
     */
    @Test
    public void logOut() {
        Device d = home().tap("\"Open navigation drawer\"").tap("\"Logout\"");
        assertTrue(d.screen().contains("Do you want to Logout?"));
        d.tap("\"Yes\"");
        toast("Logged out successfully");
        on(d, LoginActivity.class);
        assertFalse(prefs("loginNotification").contains("email"));
        assertFalse(prefs("r_logindetails").contains("REmail"));
    }

    /**
     * Creates ScheduledService directly and uses an idle Device only to wait 1500 ms before
     * destroying it. The token stored in "loginNotification" must then differ from the one saved
     * at sign-in and be 40 characters long.
     */
    @Test
    public void refreshTokenInTheBackground() {
        signIn(PRIYA);
        String token = prefs("loginNotification").getString("token", "");
        ServiceController<ScheduledService> service = Robolectric.buildService(ScheduledService.class).create();
        new Device().waitMs(1500);
        service.destroy();
        String fresh = prefs("loginNotification").getString("token", "");
        assertNotEquals(token, fresh);
        assertEquals(40, fresh.length());
    }
}
