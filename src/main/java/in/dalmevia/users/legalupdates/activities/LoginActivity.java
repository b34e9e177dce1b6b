/*
 * Sign-in entry flow. A launcher start registers the app-wide connectivity receiver if none exists
 * yet, and jumps to the PIN screen when both a stored e-mail and a stored PIN exist. Otherwise
 * Sign In validates the typed address, stores it plain and encrypted in static fields and calls
 * getToken; chooseSignIn then lets the user pick OTP, which also triggers sendOTP, or security
 * questions, and shows the matching fragment with the encrypted e-mail, token and a new-user flag.
 * All requests share one lazily created queue that onDestroy stops.
 */
package in.dalmevia.users.legalupdates.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.gmail.samehadar.iosdialog.IOSDialog;

import in.dalmevia.users.legalupdates.ConstantValues;
import in.dalmevia.users.legalupdates.R;
import in.dalmevia.users.legalupdates.constants.DalmeviaConstants;
import in.dalmevia.users.legalupdates.fragments.FragmentOtpVerification;
import in.dalmevia.users.legalupdates.fragments.FragmentSecurityQuestion;

import java.io.IOException;
import java.security.GeneralSecurityException;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Launcher of the dashboard screens. Takes the e-mail, fetches its access token and signs in with
 * an OTP or the security questions; a returning user with a stored PIN goes to EnterPinActivity.
 */
public class LoginActivity extends AppCompatActivity {

    /** emailID is the encrypted e-mail sent to the server, otpEmailId the address as typed, rEmailID the newer screens' form. */
    public static String IMEINo, pushToken, otpEmailId, emailID, rEmailID;

    EditText edtTextUsername;
    IOSDialog iosDialog;
    SharedPreferences loginNotification;
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginNotification = getSharedPreferences("loginNotification", MODE_PRIVATE);
        // The receiver lives in a static field of R_SplashScreen_About_App and is registered on
        // the application context, so it outlives this activity; the null check keeps a later
        // launch from registering a second copy.
        if (Intent.ACTION_MAIN.equals(getIntent().getAction()) && R_SplashScreen_About_App.sConnectivityReceiver == null) {
            R_SplashScreen_About_App.sConnectivityReceiver = new CheckConnectivity();
            getApplicationContext().registerReceiver(R_SplashScreen_About_App.sConnectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        // Only a MAIN-action start can skip to the PIN screen; an intent with another action, or
        // none, always shows the form.
        if (Intent.ACTION_MAIN.equals(getIntent().getAction()) && loginNotification.contains("email")
                && getSharedPreferences("setpin", MODE_PRIVATE).contains("pin")) {
            startActivity(new Intent(this, EnterPinActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_login);

        SharedPreferences deviceIMEI = getSharedPreferences("deviceIMEI", MODE_PRIVATE);
        String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // A stored ID wins; the Android ID is only the first-run default and is written back, so
        // later runs reuse the same value.
        IMEINo = deviceIMEI.getString("IMEI", androidId == null ? "" : androidId);
        deviceIMEI.edit().putString("IMEI", IMEINo).commit();
        pushToken = getSharedPreferences("tokens", MODE_PRIVATE).getString("refreshedToken", "");

        iosDialog = new IOSDialog.Builder(this)
                .setTitle("Loading...")
                .setTitleColorRes(R.color.white)
                .setSpinnerColorRes(R.color.white)
                .build();

        edtTextUsername = findViewById(R.id.edtTextUsername);
        findViewById(R.id.btnSignIn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = edtTextUsername.getText().toString().trim();
                // Checked before encryption, so an invalid address sends no request.
                if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    Toast.makeText(LoginActivity.this, "Please enter valid email", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // Two encrypted forms with different keys: emailID loses every line break and
                    // is the one sent by this screen's requests, rEmailID only loses outer
                    // whitespace. If either step throws, the click does nothing more.
                    emailID = new ConstantValues().encryptT(email, "ENCRYPTION_KEY_PLACEHOLDER").replace("\n", "");
                    rEmailID = new ConstantValues().encryptT(email, "ENCRYPTION_KEY").trim();
                } catch (GeneralSecurityException | IOException e) {
                    e.printStackTrace();
                    return;
                }
                // Set last, so otpEmailId changes only after both encryptions succeeded.
                otpEmailId = email;
                getToken();
            }
        });
        findViewById(R.id.btnSignUp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, RegistrationActivity.class));
            }
        });
    }

    /**
     * The token of the entered e-mail authorizes the OTP and security-question requests. An empty
     * answer means the e-mail is not registered.
     */
    private void getToken() {
        iosDialog.show();
        StringRequest request = new StringRequest(Request.Method.POST,
                DalmeviaConstants.BaseUrl + "/data/SetPinToken?Email=" + Uri.encode(emailID), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                iosDialog.dismiss();
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    if (jsonArray.length() == 0) {
                        Toast.makeText(LoginActivity.this, "This email is not registered", Toast.LENGTH_SHORT).show();
                    } else {
                        // With several entries the last one's setAccessToken is used; a missing
                        // field throws and ends in the "Server error" toast.
                        chooseSignIn(jsonArray.getJSONObject(jsonArray.length() - 1).getString("setAccessToken"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(LoginActivity.this, "Server error", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                iosDialog.dismiss();
                Toast.makeText(LoginActivity.this, "Server error", Toast.LENGTH_SHORT).show();
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(request);
    }

    private void chooseSignIn(final String token) {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // One listener serves both buttons; the positive button means OTP, the other
                // security questions.
                boolean otp = which == DialogInterface.BUTTON_POSITIVE;
                if (otp) {
                    // Queued before the fragment appears; its success response is ignored and only
                    // a failure shows a toast.
                    sendOTP();
                }
                // A user other than the stored session's is asked about notifications and keeps no stored name.
                boolean newUser = !emailID.equals(loginNotification.getString("email", "").replace("\n", ""));
                if (newUser) loginNotification.edit().remove("name").commit();
                // The typed address is saved under "lemail" on every sign-in, new user or not.
                loginNotification.edit().putString("lemail", otpEmailId).commit();
                Bundle bundle = new Bundle();
                bundle.putString("email", emailID);
                bundle.putString("token", token);
                bundle.putBoolean("notification", newUser);
                Fragment fragment = otp ? new FragmentOtpVerification() : new FragmentSecurityQuestion();
                fragment.setArguments(bundle);
                // Replacing R.id.lay_auth and adding to the back stack lets Back return to the
                // e-mail form.
                getSupportFragmentManager().beginTransaction().replace(R.id.lay_auth, fragment)
                        .addToBackStack(null).commit();
            }
        };
        new AlertDialog.Builder(this).setTitle("Sign in with")
                .setPositiveButton("OTP", listener)
                .setNegativeButton("Security Questions", listener).show();
    }

    private void sendOTP() {
        StringRequest request = new StringRequest(Request.Method.POST,
                DalmeviaConstants.BaseUrl + "/Data/ResendOtp?Email=" + Uri.encode(emailID) + "&flag=Rulezbook",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(LoginActivity.this, "OTP Server error", Toast.LENGTH_SHORT).show();
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(request);
    }

    private RequestQueue getRequestQueue() {
        // Built on first use, so a start that goes straight to the PIN screen never creates one.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        return requestQueue;
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) requestQueue.stop();
        super.onDestroy();
    }
}
