/*
 * Verifies a one-time password that the user types, against the server, and then sends the user on
 * to PIN setup. onCreate reads intent extras and the "loginNotification" preferences, and records
 * today's day of month in "lastLogin". The verify button posts the stored email and the OTP. The
 * reply's "Msg" field then picks one of three outcomes: an error toast, RegistrationSuccess
 * ("SignUp") or LoginSuccess ("SignIn"). Both success paths save the role IDs and the "REmail"
 * value, post this device's IDs to the server on a second queue, and open SetPinActivity. Request
 * queues are created on first use and stopped in onDestroy.
 */
package in.dalmevia.users.legalupdates.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.gmail.samehadar.iosdialog.IOSDialog;

import in.dalmevia.users.legalupdates.R;
import in.dalmevia.users.legalupdates.constants.DalmeviaConstants;
import in.dalmevia.users.legalupdates.modelsclasses.PushNotificationModel;
import in.dalmevia.users.legalupdates.modelsclasses.RegistrationOTPModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationOTPActivity extends AppCompatActivity {

    //variable declaration
    IOSDialog iosDialog;

    EditText edtOtpVerify;
    Button btnVerifyOTP;
    TextView txtViewResendOTP, txtViewRegisterMobileNo;

    RequestQueue requestQueue, requestQueuePushNotify;
    /**
     * OTP holds the last non-empty entry. flagValue is sent as "flag" with the device registration
     * and is set to "Yes" before each send.
     */
    String OTP = "", flagValue = "Yes";

    //for device IMEI declaration
    private SharedPreferences deviceIMEI;
    /**
     * The address taken from preferences, not the intent, is the one used for both OTP requests,
     * for device registration and for SetPinActivity.
     */
    String email;

    //for shared preference declaration
    public static String token;
    /**
     * These static fields are overwritten from the intent on every onCreate.
     */
    public static String username;
    public static boolean notification;
    String role, lemail, litigationRole, UserContact;

    PushNotificationModel pushNotificationModel;
    RegistrationOTPModel registrationOTPModel;

    //url for push notification
    String urlNotification;
    private SharedPreferences loginNotification;
    private SharedPreferences lastLogin;
    String LastLoginDate;

    //for email id encryption
    String encryptedEmailID;

    private SharedPreferences SetPin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_registration_otp_activity);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("OTP Verification");
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        toolbar.setTitleTextColor(getResources().getColor(R.color.indigo));

        //for shared preference
        //for push notification shared preference
        loginNotification = getSharedPreferences("loginNotification", MODE_PRIVATE);
        SetPin = getSharedPreferences("setpin", MODE_PRIVATE);
        lastLogin = getSharedPreferences("lastLogin", MODE_PRIVATE);

        //for default popup/Dialog Box object creation
        iosDialog = new IOSDialog.Builder(RegistrationOTPActivity.this)
                .setTitle("Loading...")
                .setTitleColorRes(R.color.white)
                .setSpinnerColorRes(R.color.white)
                .build();

        encryptedEmailID = getIntent().getStringExtra("encryptedEmail");

        //for last login date (day of month)
        LastLoginDate = new SimpleDateFormat("dd").format(new Date());
        // Stores a two-digit day of month, for example "07" on the 7th; commit writes
        // synchronously before the screen continues.
        SharedPreferences.Editor editor2 = lastLogin.edit();
        editor2.putString("date", LastLoginDate);
        editor2.commit();

        //for email id
        Intent intent = getIntent();
        username = intent.getStringExtra("email");
        lemail = intent.getStringExtra("lemail");
        // Defaults to true when the caller passes no "notification" extra.
        notification = intent.getBooleanExtra("notification", true);
        UserContact = intent.getStringExtra("UserContact");

        //for push notification email id and token
        email = loginNotification.getString("email", null);
        // May be null if no token was stored; it is only passed through to SetPinActivity.
        token = loginNotification.getString("token", null);

        //edittext and button
        edtOtpVerify = findViewById(R.id.edtOtpVerify);
        btnVerifyOTP = findViewById(R.id.btnVerifyOTP);
        txtViewResendOTP = findViewById(R.id.txtViewResendOTP);
        txtViewRegisterMobileNo = findViewById(R.id.txtViewRegisterMobileNo);

        //for button event listener
        btnVerifyOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field is rejected; spaces or a partial code are still sent to the
                // server.
                if (edtOtpVerify.getText().toString().equals("")) {
                    Toast.makeText(RegistrationOTPActivity.this, "Please Enter OTP...", Toast.LENGTH_SHORT).show();
                } else {
                    OTP = edtOtpVerify.getText().toString();
                    verifyOTP();
                }
            }
        });

        txtViewResendOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resendOTP();
            }
        });
    }

    /**
     * Swallowing Back keeps the user on this screen until verification moves them on.
     */
    @Override
    public void onBackPressed() {
        //do nothing
    }

    @Override
    protected void onDestroy() {
        // Null checks are needed because each queue is created only when its first request is
        // made.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        if (requestQueuePushNotify != null) {
            requestQueuePushNotify.stop();
        }
        super.onDestroy();
    }

    private void resendOTP() {
        iosDialog.show();
        // The email is URI-encoded because it goes into the query string rather than the POST
        // body.
        String urlSendOTP = DalmeviaConstants.BaseUrl + "/Data/ResendOtp?Email=" + Uri.encode(email) + "&flag=Rulezbook";

        // The server reply is ignored; both callbacks only close the dialog, so the user sees no
        // result either way.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, urlSendOTP, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                iosDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                iosDialog.dismiss();
            }
        });

        // Twenty-second timeout with zero retries, so a slow POST is not sent twice.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(stringRequest);
    }

    private void verifyOTP() {

        iosDialog.show();
        //API LINK
        String urlVerifyOTP = DalmeviaConstants.BaseUrl + "/LegalUpdate/OTPVerify";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, urlVerifyOTP, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONArray jsonArray = new JSONArray(response);
                    // Each array element replaces registrationOTPModel, so only the last element
                    // decides the outcome.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        registrationOTPModel = new RegistrationOTPModel();

                        registrationOTPModel.setMsg(object.getString("Msg"));
                        registrationOTPModel.setIsTrial(object.getString("IsTrial"));
                        registrationOTPModel.setTrialStartDdate(object.getString("TrialStartDdate"));
                        registrationOTPModel.setIsSubscription(object.getString("IsSubscription"));
                        registrationOTPModel.setSubscriptionStartDate(object.getString("SubscriptionStartDate"));
                        registrationOTPModel.setSubscriptionEndDate(object.getString("SubscriptionEndDate"));

                        // RoleID is a JSON array stored as its text, for example "[2,5]", not as
                        // separate values.
                        JSONArray roleIDs = object.getJSONArray("RoleID");
                        registrationOTPModel.setRoleID(roleIDs.toString());

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A missing key or a non-array reply clears the model, which leads to the "OTP
                    // error" toast below.
                    registrationOTPModel = null;
                }

                iosDialog.dismiss();
                // The exact text "[]" is tested first, because an empty array leaves the model
                // untouched by the loop.
                if (response.equals("[]")) {
                    Toast.makeText(RegistrationOTPActivity.this, "OTP Server error", Toast.LENGTH_SHORT).show();
                } else {
                    // "OTP Verify But Data Not Available" goes to sign-up. "OTP Verify" or "OTP
                    // Verified and Acts Assigned." goes to sign-in. Any other message is shown as
                    // it is.
                    if (registrationOTPModel == null || registrationOTPModel.getMsg().equals("")) {
                        Toast.makeText(RegistrationOTPActivity.this, "OTP error", Toast.LENGTH_SHORT).show();
                    } else if (registrationOTPModel.getMsg().equals("OTP Verify But Data Not Available")) {
                        RegistrationSuccess();
                    } else if (registrationOTPModel.getMsg().equals("OTP Verify")
                            || registrationOTPModel.getMsg().equals("OTP Verified and Acts Assigned.")) {
                        LoginSuccess();
                    } else {
                        Toast.makeText(RegistrationOTPActivity.this, "" + registrationOTPModel.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                iosDialog.dismiss();
                Toast.makeText(RegistrationOTPActivity.this, "Unable to connect. Please try again", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // The stored address is trimmed of surrounding spaces; the OTP is sent exactly as
                // typed.
                params.put("Email", email.trim());
                params.put("OTP", OTP);
                return params;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(stringRequest);
    }

    /**
     * Sign-in path: saves the role IDs, copies LoginActivity.rEmailID into "r_logindetails",
     * registers the device, then opens SetPinActivity with "SignIn".
     */
    private void LoginSuccess() {
        SharedPreferences.Editor editor = loginNotification.edit();
        editor.putString("role", registrationOTPModel.getRoleID());
        editor.commit();
        // The newer screens that the older home opens read the user from "REmail".
        getSharedPreferences("r_logindetails", MODE_PRIVATE).edit().putString("REmail", LoginActivity.rEmailID).commit();

        // Set before getNotification because getParams reads this field when the request is built.
        flagValue = "Yes";

        //for push notification
        getNotification();

        //start activity by passing email and token to set pin
        Intent intent = new Intent(this, SetPinActivity.class);
        intent.putExtra("email", email);
        intent.putExtra("token", token);
        intent.putExtra("signin", "SignIn");
        startActivity(intent);
    }

    /**
     * Same steps as LoginSuccess, except that SetPinActivity receives "SignUp".
     */
    public void RegistrationSuccess() {
        SharedPreferences.Editor editor = loginNotification.edit();
        editor.putString("role", registrationOTPModel.getRoleID());
        editor.commit();
        getSharedPreferences("r_logindetails", MODE_PRIVATE).edit().putString("REmail", LoginActivity.rEmailID).commit();

        flagValue = "Yes";

        //for push notification
        getNotification();

        //start activity by passing email and token to set pin
        Intent intent = new Intent(this, SetPinActivity.class);
        intent.putExtra("email", email);
        intent.putExtra("token", token);
        intent.putExtra("signin", "SignUp");
        startActivity(intent);
    }

    //send notification token and email to server
    private void getNotification() {
        //Initialize the variables
        urlNotification = DalmeviaConstants.BaseUrl + "/LegalUpdate/MaintainDeviceID";
        // Registers the email, device ID and push token with the server; callers start
        // SetPinActivity without waiting for this reply.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, urlNotification, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each element overwrites the model; a parse failure is only logged.
                        pushNotificationModel = new PushNotificationModel();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        pushNotificationModel.setMessage(jsonObject.getBoolean("Message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only a toast appears on failure, because navigation to SetPinActivity has
                // already started.
                Toast.makeText(RegistrationOTPActivity.this, "Notification server error", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("Email", email);
                // Reads static values held by LoginActivity; the device ID is trimmed and the
                // token is sent as stored.
                hashMap.put("DeviceIDIMEI", LoginActivity.IMEINo.trim());
                hashMap.put("DeviceToken", LoginActivity.pushToken);
                hashMap.put("flag", flagValue);
                return hashMap;
            }
        };

        //set the retry policy
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        //creation of the Requestqueue
        if (requestQueuePushNotify == null) {
            // A queue separate from the OTP queue, stopped on its own in onDestroy.
            requestQueuePushNotify = Volley.newRequestQueue(this);
        }
        //Adding the Requested value to the request queue
        requestQueuePushNotify.add(stringRequest);
    }
}
