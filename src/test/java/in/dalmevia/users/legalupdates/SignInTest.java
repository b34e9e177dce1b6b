/*
 * Robolectric tests cover the newer sign-in flows: mobile number with OTP, sign-up with optional
 * ICAI membership, moving an email to a new number, Facebook and Google sign-in, the guest, and
 * SIM verification. Each test starts with a reset backend and with phone-state and notification
 * permissions granted. The @After hook clears the system properties that some tests set, either to
 * supply a social account or, through backend.later, to make the backend report an OTP as expired.
 * login types a number, reads the OTP the backend last issued for it and verifies it, so the
 * screen it lands on shows what kind of account the number belongs to.
 */
package in.dalmevia.users.legalupdates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.BackendServer;
import device.Device;
import in.dalmevia.users.legalupdates.activities.*;

/** Sign-in by mobile and OTP, sign-up, social sign-in, the guest and SIM verification. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * The tests read issued OTPs from this backend instead of fixing them in advance.
     */
    static final BackendServer server = BackendServer.shared();

    /** The phone's permissions granted, so the login screen asks for none. */
    @Before
    public void reset() {
        server.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.POST_NOTIFICATIONS);
    }

    @After
    public void clear() {
        // A property left set would change later tests, for example by letting a social button
        // sign in instead of cancelling. @After runs even when a test fails, so the properties are
        // always cleared.
        for (String property : new String[]{"facebook.account", "google.account", "backend.later"}) System.clearProperty(property);
    }

    private static Device login(String mobile) {
        // After the first wait the OTP screen is expected to be current, so that the PIN field
        // exists.
        Device d = Device.launch(R_Login_Activity.class).type("edtTextLoginMobileNo", mobile).tap("txtLogin").waitMs(1500);
        // Uses whatever code the backend last issued for this number, so the flow does not depend
        // on a fixed OTP.
        return d.type("r_txt_pin_entry", server.lastOtp(mobile)).tap("r_otp_btnVerify").waitMs(1500);
    }

    private static void assertOn(Device d, Class<?> screen) {
        // Compares exact classes, so a subclass of the expected screen would not pass.
        assertEquals(screen, d.current().getClass());
    }

    private static void assertToast(String text) {
        // Only the latest toast is checked, so each assertion has to come before the next toast is
        // shown.
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    private static String text(Device d, String id) {
        return ((TextView) d.find(id)).getText().toString();
    }

    private static void pass(Duration time, Device d) {
        // idleFor advances the main looper's clock and runs the tasks that fall due within it,
        // such as countdown timers. The short wait then lets the device settle.
        shadowOf(Looper.getMainLooper()).idleFor(time);
        d.waitMs(20);
    }

    private static SharedPreferences logins() {
        // These preferences hold the newer set's session keys (REmail, RToken) and the guest flag
        // skipLogin.
        return RuntimeEnvironment.getApplication().getSharedPreferences("r_logindetails", Context.MODE_PRIVATE);
    }

    @Test
    public void userWithPreferencesLogsInWithMobileAndOtp() {
        Device d = login("9876543210");
        // A number with saved preferences goes straight to the dashboard, and both session keys
        // are stored.
        assertOn(d, R_DashboardHome_Menu_Activity.class);
        assertTrue(logins().contains("REmail") && logins().contains("RToken"));
    }

    @Test
    public void checksNumberOtpResendAndExpiry() {
        Device d = Device.launch(R_Login_Activity.class).tap("txtLogin");
        // An empty number and a five-digit number are both refused by toasts before the OTP screen
        // opens.
        assertToast("Please Enter Your Mobile No. Or Use Social Login");
        d.type("edtTextLoginMobileNo", "91234").tap("txtLogin");
        assertToast("Please Enter 10 Digit Number");
        d.type("edtTextLoginMobileNo", "9123456780").tap("txtLogin").waitMs(1500);
        assertOn(d, R_OTPVerify_Activity.class);
        d.tap("r_otp_btnVerify");
        assertToast("Please... Enter OTP");
        d.tap("r_txtViewResendOTP");
        // Resend is refused while its timer is still running.
        assertToast("Wait for OTP");
        // Picks a code that always differs from the real one: 1111 if the OTP is 0000, otherwise
        // 0000.
        d.type("r_txt_pin_entry", server.lastOtp("9123456780").equals("0000") ? "1111" : "0000").tap("r_otp_btnVerify").waitMs(1500);
        assertToast("Wrong OTP...");
        // After 30 seconds of looper time, the resend link can be tapped by its label and a new
        // OTP is issued.
        pass(Duration.ofSeconds(30), d);
        d.tap("\"Resend OTP\"").waitMs(1500);
        // While backend.later is set, even the correct latest OTP is reported as expired.
        System.setProperty("backend.later", "660000");
        d.type("r_txt_pin_entry", server.lastOtp("9123456780")).tap("r_otp_btnVerify").waitMs(1500);
        assertToast("OTP Expired..PLease Click Resend OTP Option.");
        // The property is cleared at once, so the next resend is verified normally.
        System.clearProperty("backend.later");
        d.tap("r_txtViewResendOTP").waitMs(1500).type("r_txt_pin_entry", server.lastOtp("9123456780")).tap("r_otp_btnVerify").waitMs(1500);
        // This number has no preferences, so a successful verification opens onboarding instead of
        // the dashboard.
        assertOn(d, R_SelfOnBoarding_Activity.class);
    }

    @Test
    public void newUserSignsUpAsIcaiMember() {
        Device d = login("9000000001");
        // An unknown number leads to the sign-up form, prefilled with that number.
        assertOn(d, R_verify_user.class);
        assertEquals("9000000001", text(d, "edtMobile"));
        d.tap("btnVerify");
        assertToast("Enter First Name");
        // An empty first name and then a malformed email are each refused before the form is
        // accepted.
        d.type("edtFirstName", "Asha").type("edtLastName", "Rao").type("edtEmail", "asha@rao").tap("btnVerify");
        assertToast("Invalid email or phone number");
        // ICAI membership brings the 3-year offer, then a form that requires a firm name before
        // onboarding opens.
        d.type("edtEmail", "asha.rao@example.in").tap("checkBoxICAIMember").tap("btnVerify").waitMs(1500);
        assertTrue(d.screen().contains("Please enjoy free access to RegUpdate for 3 years."));
        d.tap("\"OK\"");
        assertOn(d, R_ICAI_Form_Activity.class);
        d.tap("btnContinueAddICAIDetails");
        assertToast("Enter Firm / Proprietor Name");
        d.type("edtFirmName", "Rao & Co").type("edtFirmRegNumber", "FRN104567").tap("btnContinueAddICAIDetails").waitMs(1500);
        assertOn(d, R_SelfOnBoarding_Activity.class);
    }

    @Test
    public void emailOfAnotherAccountMovesItToTheNewNumberAfterASecondOtp() {
        Device d = login("9000000002").tap("r_txtViewResendOTP");
        // Signing up with an email already linked to another number brings a warning that shows
        // the other number masked.
        d.type("edtFirstName", "Priya").type("edtLastName", "Sharma").type("edtEmail", "priya.sharma@example.com").tap("btnVerify").waitMs(1500);
        assertTrue(d.screen().contains("It seems that this account is linked to 98XXXXXX10."));
        // Going ahead turns the button into Register and asks for the OTP sent to the old number.
        // Afterwards the new number signs straight into the dashboard.
        d.tap("\"Go right ahead\"").waitMs(1500);
        assertEquals("Register", text(d, "btnVerify"));
        d.tap("btnVerify");
        assertToast("Enter OTP");
        d.type("edtOTP", server.lastOtp("9876543210")).tap("btnVerify").waitMs(1500);
        assertOn(d, R_DashboardHome_Menu_Activity.class);
        assertOn(login("9000000002"), R_DashboardHome_Menu_Activity.class);
    }

    @Test
    public void facebookSignUpCompletesTheProfile() {
        // Given as first|last|email; the sign-up form is expected to be prefilled from it.
        System.setProperty("facebook.account", "Asha|Rao|asha.rao@example.in");
        Device d = Device.launch(R_Login_Activity.class).tap("btnFacebook");
        assertOn(d, R_verify_user.class);
        assertEquals("Asha", text(d, "edtFirstName"));
        assertEquals("asha.rao@example.in", text(d, "edtEmail"));
        d.tap("btnVerify");
        // Social sign-up still needs a mobile number. A new one gets the 90-day offer and then
        // goes on to onboarding.
        assertToast("Enter Mobile No");
        d.type("edtMobile", "9000000003").tap("btnVerify").waitMs(1500);
        assertTrue(d.screen().contains("Please enjoy free access to RegUpdate for 90 days."));
        assertOn(d.tap("\"OK\""), R_SelfOnBoarding_Activity.class);
    }

    @Test
    public void googleSignInOfAnExistingUserOpensHome() {
        System.setProperty("google.account", "Priya|Sharma|priya.sharma@example.com");
        Device d = Device.launch(R_Login_Activity.class).tap("btnGoogle");
        assertOn(d, R_verify_user.class);
        assertEquals("Sharma", text(d, "edtLastName"));
        // A Google account whose email already exists, entered with that account's number, leads
        // to the dashboard.
        d.type("edtMobile", "9876543210").tap("btnVerify").waitMs(1500);
        assertOn(d, R_DashboardHome_Menu_Activity.class);
    }

    @Test
    public void cancelledSignInAndMobileOfAnotherUser() {
        // With no account property set, both social buttons leave the login screen in place, as a
        // cancelled sign-in would.
        assertOn(Device.launch(R_Login_Activity.class).tap("btnFacebook"), R_Login_Activity.class);
        assertOn(Device.launch(R_Login_Activity.class).tap("btnGoogle"), R_Login_Activity.class);
        System.setProperty("facebook.account", "Asha|Rao|asha.rao@example.in");
        Device d = Device.launch(R_Login_Activity.class).tap("btnFacebook").type("edtMobile", "9876543210").tap("btnVerify").waitMs(1500);
        // A mobile number linked to another email is reported, and declining returns to the login
        // screen.
        assertTrue(d.screen().contains("this Mobile number is linked to priya.sharma@example.com"));
        assertOn(d.tap("\"Not at this time\""), R_Login_Activity.class);
    }

    @Test
    public void guestGetsTheSignUpPromptForGatedActions() {
        Device d = Device.launch(R_Login_Activity.class).tap("r_txtViewSkipLogin").waitMs(1500);
        assertOn(d, R_DashboardHome_Menu_Activity.class);
        // Skipping sign-in stores skipLogin as 1 and opens the dashboard.
        assertEquals(1, logins().getInt("skipLogin", 0));
        // The search box is gated for guests. Register later dismisses the prompt, while Register
        // now goes to login and removes skipLogin.
        d.tap("r_menu_exploresearch").waitMs(1500).tap("edtTextsRulezbook").tap("r_btnRegisterLater");
        assertFalse(d.screen().contains("Register now"));
        d.tap("edtTextsRulezbook").tap("r_btnRegisterNow");
        assertOn(d, R_Login_Activity.class);
        assertFalse(logins().contains("skipLogin"));
    }

    @Test
    public void simNumberIsVerifiedUntilTheTimerRunsOut() {
        TelephonyManager phone = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
        // The shadow telephony reports this line number and two SIM slots.
        shadowOf(phone).setLine1Number("9876543210");
        shadowOf(phone).setPhoneCount(2);
        Device d = new Device().start("R_Sim_Verification_Activity");
        assertEquals("9876543210", text(d, "edtTextPhoneNo"));
        d.tap("buttonSIM2");
        // Choosing SIM 2 makes the SIM 1 tick INVISIBLE, which hides it but keeps its space.
        assertEquals(View.INVISIBLE, d.current().findViewById(R.id.btnsim1tick).getVisibility());
        // After 10 seconds of looper time without a result, the fail screen opens, and Retry
        // returns to SIM selection.
        d.tap("btnVerify").tap("btnVerifyNo");
        assertOn(d, R_Verify_Number_Activity.class);
        pass(Duration.ofSeconds(10), d);
        assertOn(d, R_verify_number_fail_Activity.class);
        assertOn(d.tap("btnRetry"), R_Sim_Verification_Activity.class);
    }

    @Test
    public void withoutPermissionNoNumberAndOneSimHidesTheSecond() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        Device d = new Device().start("R_Sim_Verification_Activity");
        // Without READ_PHONE_STATE the number field stays empty, and find only requires the SIM 2
        // button to exist.
        assertEquals("", text(d, "edtTextPhoneNo"));
        d.find("buttonSIM2");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setPhoneCount(1);
        // With the permission back and a single SIM, a fresh start makes SIM 2 GONE.
        assertEquals(View.GONE, d.start("R_Sim_Verification_Activity").current().findViewById(R.id.buttonSIM2).getVisibility());
    }
}
