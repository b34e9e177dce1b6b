/*
 * Second step of sign-in: the typed OTP is checked by the server, and on success the session is
 * saved and the user is sent to enter or set a PIN. onCreateView records today's day of the month,
 * reads email, token and notification from the fragment arguments, and wires the verify button to
 * getOTP. getOTP sends the email and OTP with the token as the Authorization header, and the last
 * object in the reply decides the outcome. When roles are present it registers the device through
 * getNotification with flagValue, and reasearcherLoginSuccess saves the session and starts
 * EnterPinActivity or SetPinActivity. Several values come from static fields of LoginActivity, and
 * the trim calls need emailID and IMEINo to be non-null.
 */
package in.dalmevia.users.legalupdates.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.gmail.samehadar.iosdialog.IOSDialog;

import in.dalmevia.users.legalupdates.R;
import in.dalmevia.users.legalupdates.activities.EnterPinActivity;
import in.dalmevia.users.legalupdates.activities.LoginActivity;
import in.dalmevia.users.legalupdates.activities.SetPinActivity;
import in.dalmevia.users.legalupdates.constants.DalmeviaConstants;
import in.dalmevia.users.legalupdates.modelsclasses.OTPVerification;
import in.dalmevia.users.legalupdates.modelsclasses.PushNotificationModel;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentOtpVerification extends Fragment{

    public static final String OTP_REGEX = "[0-9]{1,6}";


    Button mbtnVerifyOTP;
    EditText medtTextOTPVerify;
    /**
     * Filled from the arguments in onCreateView; token is later the Authorization header value and
     * is stored and passed on at login.
     */
    public static String username;
    public static String token;
    TextView mtxtOTPSession, mtxtRegisteredEmailId;

    private SharedPreferences SetPin;
    private SharedPreferences lastLogin;
    FragmentManager fragmentManager;
    private SharedPreferences deviceIMEI;
    String Pin, LastLoginDate;

    RequestQueue requestQueue, requestQueuePushNotify;

    OTPVerification otpVerification;
    PushNotificationModel pushNotificationModel;
    String url, urlNotification;
    public static final String authorization = "Authorization";

    IOSDialog iosDialog;

    /**
     * From the arguments: false registers the device with flag "No" without asking, true shows a
     * Yes/No dialog first.
     */
    public static boolean notification;
    private SharedPreferences loginNotification;
    /**
     * getParams reads this when Volley builds the POST body, after each caller sets it just before
     * getNotification.
     */
    String flagValue="No";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lay_otpverification, container, false);

        // The "pin" key here decides between EnterPinActivity and SetPinActivity, and both dialog
        // buttons clear it.
        SetPin = getContext().getSharedPreferences("setpin", Context.MODE_PRIVATE);
        lastLogin = getContext().getSharedPreferences("lastLogin", Context.MODE_PRIVATE);
        iosDialog = new IOSDialog.Builder(getContext()).setTitle("Loading...").setTitleColorRes(R.color.white).setSpinnerColorRes(R.color.white).build();

        mbtnVerifyOTP = view.findViewById(R.id.btnVerifyOTP);
        mtxtOTPSession = view.findViewById(R.id.txtViewOTPSession);
        mtxtRegisteredEmailId = view.findViewById(R.id.txtViewRegisterEmail);
        medtTextOTPVerify = view.findViewById(R.id.edtOtpVerify);

        // "dd" keeps only the day of the month, e.g. "07" on the seventh, which is stored under
        // "date" in lastLogin.
        DateFormat dateFormat = new SimpleDateFormat("dd");
        Date date = new Date();

        loginNotification  = getContext().getSharedPreferences("loginNotification", Context.MODE_PRIVATE);


        fragmentManager = getFragmentManager();
        Pin = SetPin.getString("pin", null);
        LastLoginDate = dateFormat.format(date);
        SharedPreferences.Editor editor = lastLogin.edit();
        editor.putString("date", LastLoginDate);
        editor.commit();

        // The fragment must be created with arguments; a missing "notification" reads as false.
        Bundle bundle = this.getArguments();
        username = bundle.getString("email");
        token = bundle.getString("token");
        notification=bundle.getBoolean("notification");


        mtxtRegisteredEmailId.setText("Your registered email : " + LoginActivity.otpEmailId);

        // processing for OTP
        mbtnVerifyOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field is refused here; spaces pass and are trimmed to an empty OTP
                // in getOTP.
                if (medtTextOTPVerify.getText().toString().equals("")) {
                    Toast.makeText(getContext(), "Please Enter OTP...", Toast.LENGTH_SHORT).show();
                } else {
                    getOTP();
                }
            }
        });


        return view;
    }


    private void getOTP() {
        // Both listeners dismiss this dialog on every path, including the empty reply.
        iosDialog.show();
        String OTP = medtTextOTPVerify.getText().toString().trim();

        // Uri.encode escapes reserved characters, so a '+' in the email is sent as %2B rather than
        // read as a space.
        url = DalmeviaConstants.BaseUrl + "/Data/OTPVerify?Email=" + Uri.encode(LoginActivity.emailID.trim()) + "&OTP=" + Uri.encode(OTP);

        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, url, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {

                // Each element replaces otpVerification, so only the last element's values are
                // checked below.
                for (int i = 0; i < response.length(); i++) {
                    otpVerification = new OTPVerification();


                    try {
                        JSONObject jsonObject = response.getJSONObject(i);

                        otpVerification.setStatusCheck(jsonObject.getBoolean("StatusCheck"));
                        otpVerification.setMsg(jsonObject.getString("Msg"));
                        JSONArray jsonArray=jsonObject.getJSONArray("RoleID");
                        // The role list is kept as JSON text: a single role 13 reads "[13]", roles
                        // 13 and 14 read "[13,14]". Any role signs in, as in FragmentSecurityQuestion.
                        otpVerification.setRoleID(jsonArray.toString());
                        otpVerification.setPageName(jsonObject.getString("PageName"));
                        otpVerification.setLitigationRoleID(jsonObject.getString("LitigationRoleId"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // With no elements otpVerification was not set by this reply, so the checks below
                // are skipped.
                if (response.length() == 0) {
                    iosDialog.dismiss();
                    return;
                }

                if (otpVerification.isStatusCheck()) {
                    // "[]" is the text of an empty RoleID array, i.e. the server gave no role.
                    if (otpVerification.getRoleID().equals("[]")) {
                        Toast.makeText(getContext(), "Role is not Match", Toast.LENGTH_SHORT).show();
                    } else {
                        if(notification==false){
                            flagValue = "No";
                            getNotification();
                            reasearcherLoginSuccess();
                        }else{
                            // dialog

                            AlertDialog.Builder builder=new AlertDialog.Builder(getContext());
                            builder.setTitle("Notification Changed");
                            builder.setMessage("Do you want Notifications for " +LoginActivity.otpEmailId+" user?");
                            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    SharedPreferences.Editor editor = SetPin.edit();
                                    editor.clear();
                                    editor.commit();
                                    dialog.cancel();
                                    flagValue = "Yes";
                                    getNotification();
                                    reasearcherLoginSuccess();
                                }
                            });
                            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    SharedPreferences.Editor editor = SetPin.edit();
                                    editor.clear();
                                    editor.commit();
                                    dialog.cancel();

                                    flagValue = "NotificationNo";
                                    getNotification();
                                    reasearcherLoginSuccess();
                                }
                            });
                            builder.show();
                        }
                    }
                } else {
                    // A failed check shows the server's Msg text.
                    Toast.makeText(getContext(), ""+otpVerification.getMsg(), Toast.LENGTH_SHORT).show();
                }
                iosDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                iosDialog.dismiss();
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put(authorization, token);
                return headers;
            }
        };

        // 20 s timeout and no retries, so a slow server ends in the error listener, which only
        // dismisses the dialog.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Created once and kept apart from the queue used for device registration.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getContext());
        }
        requestQueue.add(request);
    }

    /**
     * Called right after getNotification queues its request, so the PIN screen starts without
     * waiting for registration. The role is stored as JSON text, and "key" holds the server's Msg.
     */
    private void reasearcherLoginSuccess() {
        SharedPreferences.Editor editor = loginNotification.edit();
        editor.putString("role",otpVerification.getRoleID());
        editor.putString("litigationRole",otpVerification.getLitigationRoleID());
        editor.putString("email",username);
        editor.putString("token",token);
        editor.putString("key",otpVerification.getMsg());
        editor.commit();
        // The newer screens that the older home opens read the user from "REmail".
        getContext().getSharedPreferences("r_logindetails", Context.MODE_PRIVATE).edit().putString("REmail", LoginActivity.rEmailID).commit();



        // A stored PIN leads to entering it, otherwise the user sets one; both screens get the
        // role, LoginActivity.emailID and the token.
        if (SetPin.contains("pin")) {

            Intent intent = new Intent(getContext(), EnterPinActivity.class);
            intent.putExtra("role",otpVerification.getRoleID());
            intent.putExtra("email",LoginActivity.emailID);
            intent.putExtra("token",token);
            startActivity(intent);
        } else {

            Intent intent = new Intent(getContext(), SetPinActivity.class);
            intent.putExtra("role",otpVerification.getRoleID());
            intent.putExtra("email",LoginActivity.emailID);
            intent.putExtra("token",token);
            startActivity(intent);
        }
    }

    private void getNotification() {
        urlNotification=DalmeviaConstants.BaseUrl + "/LegalUpdate/MaintainDeviceID";

        StringRequest notificationRequest=new StringRequest(Request.Method.POST, urlNotification, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    // The reply is expected as a JSON array; each element's boolean "Message" goes
                    // into a fresh PushNotificationModel, so the field ends with the last one.
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {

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
                // Registration failure only shows a toast; login has already gone on.
                Toast.makeText(getContext(), "Notification server error", Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> parameters = new HashMap<>();
                // form fields sent with the POST request
                parameters.put("Email", LoginActivity.emailID.trim());
                // The device ID and push token come from LoginActivity's static fields; the push
                // token is sent untrimmed.
                parameters.put("DeviceIDIMEI", LoginActivity.IMEINo.trim());
                parameters.put("DeviceToken",LoginActivity.pushToken);
                parameters.put("flag",flagValue);

                return parameters;
            }

        };

        // 25 s timeout and no retries for the registration POST.
        notificationRequest.setRetryPolicy(new DefaultRetryPolicy(25000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // A queue of its own, created once, so registration does not share getOTP's queue.
        if (requestQueuePushNotify == null) {
            requestQueuePushNotify = Volley.newRequestQueue(getContext());
        }
        requestQueuePushNotify.add(notificationRequest);
    }
}
