/*
 * Robolectric tests of sign-up, password reset, the registration OTP, and sign-in by OTP or by
 * security questions. The class also holds the static helpers that AccountSessionTest imports.
 * Every flow starts at LoginActivity and runs as a Device chain of typing, taps and waits. Tests
 * check the latest toast, the text on screen or the exact foreground activity. OTPs are never
 * guessed: otp() reads the last code the shared backend issued for an address, and a wrong-OTP
 * check picks a value that differs from it.
 */
package in.dalmevia.users.legalupdates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.widget.TextView;

import backend.BackendServer;
import device.Device;
import in.dalmevia.users.legalupdates.activities.LoginActivity;
import in.dalmevia.users.legalupdates.activities.RegistrationOTPActivity;
import in.dalmevia.users.legalupdates.activities.SetPinActivity;

/** Sign-up, password reset, the registration OTP, and sign-in by OTP or security questions (older screens). */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Accounts the tests sign in with without registering them first.
     */
    static final String PRIYA = "priya.sharma@example.com", RAHUL = "rahul.verma@example.com";

    static { BackendServer.shared(); }

    @Before
    public void reset() { BackendServer.shared().reset(); }

    /**
     * Compares only the most recent toast, so each call has to come after the step that raised the
     * toast and before any later one.
     */
    static void toast(String text) { assertEquals(text, ShadowToast.getTextOfLatestToast()); }

    /**
     * Compares exact classes with assertEquals, so a subclass of the expected screen fails.
     */
    static void on(Device d, Class<?> screen) { assertEquals(screen, d.current().getClass()); }

    /**
     * Reads the current text of a view found by its ID name. It throws ClassCastException if that
     * view is not a TextView.
     */
    static String text(Device d, String id) { return ((TextView) d.find(id)).getText().toString(); }

    /**
     * Returns the backend's last OTP for this address, so it has to be called after the step that
     * sends that OTP.
     */
    static String otp(String who) { return BackendServer.shared().lastOtp(who); }

    /** The login screen after Sign In with this e-mail; way is "OTP" or "Security Questions". */
    static Device start(String email, String way) {
        // Each 1500 ms wait follows a step that calls the backend. The way is wrapped in quotes so
        // that the option is tapped by its visible label.
        return Device.launch(LoginActivity.class).type("edtTextUsername", email).tap("btnSignIn").waitMs(1500).tap("\"" + way + "\"").waitMs(1500);
    }

    /** Signs in by OTP up to the notification question, if asked. */
    static Device verify(String email) {
        return start(email, "OTP").type("edtOtpVerify", otp(email)).tap("btnVerifyOTP").waitMs(1500);
    }

    /** Signs in by OTP, answering Yes when asked about notifications. */
    static Device signIn(String email) {
        Device d = verify(email);
        // Yes is tapped only when the screen contains "Notification Changed". Otherwise the Device
        // comes back as it is, still on whatever screen verify reached.
        return d.screen().contains("Notification Changed") ? d.tap("\"Yes\"").waitMs(500) : d;
    }

    /**
     * Fills the individual sign-up form with fixed first and last names and submits it. The result
     * depends on the address: a new one leads to the OTP screen, a known one to a dialog.
     */
    static Device register(String email, String mobile) {
        return Device.launch(LoginActivity.class).tap("btnSignUp").type("edtEmail", email).type("edtFirstName", "Asha")
                .type("edtLastName", "Rao").type("edtMobileNo", mobile).tap("btnRegister").waitMs(1500);
    }

    @Test
    public void registerIndividual() {
        Device d = register("asha.rao@example.com", "9812345678");
        toast("Registration successful");
        on(d, RegistrationOTPActivity.class);
    }

    /**
     * Validation is checked in order: all fields empty, then an address with no top-level domain,
     * then a mobile number starting with 5, then a number the backend already holds. Fields typed
     * earlier stay filled, so each step changes only the field under test.
     */
    @Test
    public void registrationChecksItsFields() {
        Device d = Device.launch(LoginActivity.class).tap("btnSignUp").tap("btnRegister");
        toast("Please fill all the details");
        d.type("edtEmail", "asha@Example").type("edtFirstName", "Asha").type("edtLastName", "Rao").type("edtMobileNo", "9812345678").tap("btnRegister");
        toast("Please enter valid email");
        d.type("edtEmail", "asha.rao@example.com").type("edtMobileNo", "5812345678").tap("btnRegister");
        toast("Please enter valid mobile no.");
        d.type("edtMobileNo", "9876543210").tap("btnRegister").waitMs(1500);
        assertTrue(d.screen().contains("This mobile number already exists"));
        on(d.tap("\"Yes, Go Right ahead\""), LoginActivity.class);
    }

    /**
     * Same as register, except it first switches to the corporate card and also fills in a company
     * name.
     */
    static Device corporate(String email, String mobile) {
        return Device.launch(LoginActivity.class).tap("btnSignUp").tap("cardViewCorporate").type("edtEmail", email)
                .type("edtFirstName", "Asha").type("edtLastName", "Rao").type("edtMobileNo", mobile).type("edtCompanyName", "Rao & Co").tap("btnRegister").waitMs(1500);
    }

    /**
     * A second corporate sign-up with the same company name is refused even with a new email and
     * mobile. Switching to the individual card clears the email and removes the company field from
     * screen().
     */
    @Test
    public void registerCorporateOnceACompany() {
        corporate("legal@raoandco.com", "9812345678");
        toast("Registration successful");
        Device d = corporate("ravi@raoandco.com", "9812345679");
        toast("Company has been already exists in our system. Please enter new one to continue");
        d.tap("cardViewIndividual");
        assertEquals("", text(d, "edtEmail"));
        assertTrue(!d.screen().contains("edtCompanyName"));
    }

    /**
     * Registering a known email offers a password reset. Declining clears the email box.
     * Resubmitting the same address and accepting sends a new password and returns to login.
     */
    @Test
    public void resetPasswordOfAnExistingEmail() {
        Device d = register(PRIYA, "9812345678");
        assertTrue(d.screen().contains("This email ID already exists"));
        d.tap("\"No, let me use another email ID\"");
        assertEquals("", text(d, "edtEmail"));
        d.type("edtEmail", PRIYA).tap("btnRegister").waitMs(1500).tap("\"Yes, Go ahead and reset it\"").waitMs(1500);
        toast("A new password has been sent to your registered email id.");
        on(d, LoginActivity.class);
    }

    /**
     * An empty OTP is caught with a toast. The wrong OTP is "1111" if the real code is "0000" and
     * "0000" otherwise, so it always differs from the real one. After back() the OTP screen
     * remains, and a resend must issue a new code, which then verifies and leads to set-PIN.
     */
    @Test
    public void verifyRegistrationOtpOrResendIt() {
        Device d = register("asha.rao@example.com", "9812345678").tap("btnVerifyOTP");
        toast("Please Enter OTP...");
        String first = otp("asha.rao@example.com");
        d.type("edtOtpVerify", first.equals("0000") ? "1111" : "0000").tap("btnVerifyOTP").waitMs(1500);
        toast("Invalid OTP");
        on(d.back(), RegistrationOTPActivity.class);
        d.tap("txtViewResendOTP").waitMs(1500);
        assertNotEquals(first, otp("asha.rao@example.com"));
        d.type("edtOtpVerify", otp("asha.rao@example.com")).tap("btnVerifyOTP").waitMs(1500);
        on(d, SetPinActivity.class);
    }

    /**
     * The sign-in steps run in order: a malformed email, an unregistered one, then the OTP screen
     * showing the address, an empty OTP, a wrong OTP and the right one. This sign-in asks about
     * notifications. The last line checks that a second user also lands on set-PIN.
     */
    @Test
    public void signInWithOtp() {
        Device d = Device.launch(LoginActivity.class).type("edtTextUsername", "priya").tap("btnSignIn");
        toast("Please enter valid email");
        d.type("edtTextUsername", "nobody@example.com").tap("btnSignIn").waitMs(1500);
        toast("This email is not registered");
        d = start(PRIYA, "OTP");
        assertEquals("Your registered email : " + PRIYA, text(d, "txtViewRegisterEmail"));
        d.tap("btnVerifyOTP");
        toast("Please Enter OTP...");
        d.type("edtOtpVerify", otp(PRIYA).equals("0000") ? "1111" : "0000").tap("btnVerifyOTP").waitMs(1500);
        toast("Invalid OTP");
        d.type("edtOtpVerify", otp(PRIYA)).tap("btnVerifyOTP").waitMs(1500);
        assertTrue(d.screen().contains("Do you want Notifications for " + PRIYA + " user?"));
        on(d.tap("\"Yes\""), SetPinActivity.class);
        on(signIn(RAHUL), SetPinActivity.class);
    }

    /**
     * A user who registered without security questions can still pick that way, but Validate only
     * gives a toast.
     */
    @Test
    public void securityQuestionsOfAUserWhoSetNone() {
        AccountSessionTest.registerAsha();
        start(AccountSessionTest.ASHA, "Security Questions").type("edtTextAnswer1", "Pune").type("edtTextAnswer2", "Bruno").tap("btnValidate");
        toast("Security questions are not loaded");
    }

    /**
     * Empty answers and a single answer give different toasts. Wrong answers are refused, and
     * Clear empties both boxes. Both "pune" here and "Pune" in the next test are accepted, so
     * letter case does not matter for these answers.
     */
    @Test
    public void signInWithSecurityQuestions() {
        Device d = start(PRIYA, "Security Questions");
        assertEquals("What is the name of the city where you were born?", text(d, "txtViewQuestion1"));
        assertEquals("What is the name of your first pet?", text(d, "txtViewQuestion2"));
        d.tap("btnValidate");
        toast("Please enter the answers");
        d.type("edtTextAnswer1", "Mumbai").tap("btnValidate");
        toast("Please enter the answer");
        d.type("edtTextAnswer2", "Bruno").tap("btnValidate").waitMs(1500);
        toast("The answers do not match our records.");
        d.tap("btnClear");
        assertEquals("", text(d, "edtTextAnswer1") + text(d, "edtTextAnswer2"));
        d.type("edtTextAnswer1", "pune").type("edtTextAnswer2", "bruno").tap("btnValidate").waitMs(1500).tap("\"No\"");
        on(d, SetPinActivity.class);
    }

    /**
     * Opening one user's OTP screen and going back must not block a security-questions sign-in for
     * the address typed next.
     */
    @Test
    public void securityQuestionsAfterAnotherUsersOtpScreen() {
        Device d = start(RAHUL, "OTP").back().type("edtTextUsername", PRIYA).tap("btnSignIn").waitMs(1500).tap("\"Security Questions\"").waitMs(1500);
        d.type("edtTextAnswer1", "Pune").type("edtTextAnswer2", "Bruno").tap("btnValidate").waitMs(1500).tap("\"Yes\"");
        on(d, SetPinActivity.class);
    }
}
