/*
 * Loads two security questions for the signing-in email, checks the typed answers with the server,
 * and on a pass registers the device for push notifications and sends the user to a PIN screen.
 * onCreateView reads the fragment arguments and several shared-preference files into fields, then
 * starts the question fetch. The validate button calls putAnswers, which depends on
 * securityQuestions having been filled by that earlier fetch. A passing check sets flagValue and
 * calls getNotification, which posts it with the stored device token and IMEI. It then calls one
 * of the login-success methods, which save role, email and token and start EnterPinActivity or
 * SetPinActivity depending on whether a PIN is stored.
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
import in.dalmevia.users.legalupdates.activities.EnterPinActivity;
import in.dalmevia.users.legalupdates.activities.LoginActivity;
import in.dalmevia.users.legalupdates.activities.SetPinActivity;
import in.dalmevia.users.legalupdates.constants.DalmeviaConstants;
import in.dalmevia.users.legalupdates.modelsclasses.PushNotificationModel;
import in.dalmevia.users.legalupdates.modelsclasses.SecurityAnswers;
import in.dalmevia.users.legalupdates.modelsclasses.SecurityQuestions;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentSecurityQuestion extends Fragment {
    /**
     * Filled by the getSecurityQuestions response; stays null until that arrives or if parsing
     * fails, which putAnswers checks before sending answers.
     */
    SecurityQuestions securityQuestions;
    Button mbtnValidate, mbtnClear;
    EditText medtTextAnswer1, medtTextAnswer2;
    /**
     * flagValue is what getNotification sends as "flag": "No" when no prompt is needed, or "Yes" /
     * "NotificationNo" from the notification dialog buttons. token comes from the fragment
     * arguments and is sent as the authorization header on both Data requests.
     */
    String token, email, Pin, flagValue = "No", emailID, urlNotification,
            sharedIMEI, sharedToken;
    /**
     * Preference handles opened in onCreateView. SetPin holds "pin" and "date" and is wiped by
     * either button of the notification dialog. loginNotification receives role, email and token
     * on a successful check.
     */
    private SharedPreferences tokens, SetPin, loginNotification, deviceIMEI, updatelogin;
    /**
     * requestQueue is created in getSecurityQuestions and reused by putAnswers;
     * requestQueuePushNotify is created lazily for device-registration posts only.
     */
    RequestQueue requestQueue, requestQueuePushNotify;
    SecurityAnswers securityAnswers;
    PushNotificationModel pushNotificationModel;
    TextView mtxtQuestion1, mtxtQuestion2;
    /**
     * From the fragment arguments; when true, a successful check first asks whether to keep
     * notifications before moving on.
     */
    boolean notification;
    String s;
    /**
     * Holds only the two-digit day of the month, not a full date.
     */
    String LastLoginDate;
    public static final String Authorization = "authorization"; // header key for the auth token

    IOSDialog iosDialog;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.lay_securityquestion, container, false);
        iosDialog = new IOSDialog.Builder(getContext())
                .setTitle("Loading...")
                .setTitleColorRes(R.color.white)
                .setSpinnerColorRes(R.color.white)
                .build();
        mbtnValidate = view.findViewById(R.id.btnValidate);
        mbtnClear = view.findViewById(R.id.btnClear);
        medtTextAnswer1 = view.findViewById(R.id.edtTextAnswer1);
        medtTextAnswer2 = view.findViewById(R.id.edtTextAnswer2);
        mtxtQuestion1 = view.findViewById(R.id.txtViewQuestion1);
        mtxtQuestion2 = view.findViewById(R.id.txtViewQuestion2);
        // "dd" yields a zero-padded day in the default time zone, e.g. the 5th of any month
        // becomes "05".
        SimpleDateFormat format = new SimpleDateFormat("dd");
        SetPin = getContext().getSharedPreferences("setpin", Context.MODE_PRIVATE);
        //gets today's day of month
        LastLoginDate = format.format(new Date());
        //stores the current day in the pin preferences
        SharedPreferences.Editor editorDate = SetPin.edit();
        editorDate.putString("date", LastLoginDate);
        // commit writes synchronously, so the day is on disk before any later call clears SetPin.
        editorDate.commit();

        loginNotification = getContext().getSharedPreferences("loginNotification", Context.MODE_PRIVATE);
        updatelogin = getContext().getSharedPreferences("updatelogin", Context.MODE_PRIVATE);
        tokens = getContext().getSharedPreferences("tokens", Context.MODE_PRIVATE);
        deviceIMEI = getContext().getSharedPreferences("deviceIMEI",Context.MODE_PRIVATE);

        // Defaults to null when no email has been saved in this preference file.
        email = loginNotification.getString("email", null);
        // Empty-string defaults mean getNotification sends empty values rather than failing on
        // trim() when no token or IMEI is stored.
        sharedToken = tokens.getString("refreshedToken", "");
        sharedIMEI = deviceIMEI.getString("IMEI", "");

        // Precondition: the fragment must be created with arguments; with no Bundle the following
        // getString calls throw a NullPointerException.
        Bundle bundle = getArguments();
        emailID = bundle.getString("email");
        token = bundle.getString("token");
        // getBoolean returns false when the key is absent, so a missing flag skips the
        // notification prompt.
        notification = bundle.getBoolean("notification");

        // Only starts an asynchronous request; the question TextViews fill in later, when the
        // response arrives.
        getSecurityQuestions();
        Pin = SetPin.getString("pin", null);

        mbtnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                medtTextAnswer1.setText("");
                medtTextAnswer2.setText("");
            }
        });
        mbtnValidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three cases on the raw text: both empty gives the plural prompt, both filled
                // sends the answers, and exactly one filled gives the singular prompt. Text made
                // only of spaces counts as filled here, even though putAnswers trims it to empty.
                if (medtTextAnswer1.getText().toString().equals("") && medtTextAnswer2.getText().toString().equals("")) {
                    Toast.makeText(getContext(), "Please enter the answers", Toast.LENGTH_SHORT).show();
                } else if (!medtTextAnswer1.getText().toString().equals("") && !medtTextAnswer2.getText().toString().equals("")) {
                    putAnswers();
                } else {
                    Toast.makeText(getContext(), "Please enter the answer", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return view;
    }

    //this function is to check the security questions and answers are correct or not
    private void putAnswers() {
        // Covers a validate tap before the question fetch has returned, or after it failed to
        // parse.
        if (securityQuestions == null) {
            Toast.makeText(getContext(), "Security questions are not loaded", Toast.LENGTH_SHORT).show();
            return;
        }
        // The loading dialog is dismissed by both the success and error listeners below.
        iosDialog.show();
        String answer1 = medtTextAnswer1.getText().toString().trim();
        String answer2 = medtTextAnswer2.getText().toString().trim();
        String questionID1 = securityQuestions.getQuestionOneId();
        String questionID2 = securityQuestions.getQuestionTwoId();

        // Percent-encoding keeps answers from breaking the query string, e.g. "a&b c" becomes
        // "a%26b%20c". Trimming already happened above, so the later trim() calls on the encoded
        // text change nothing.
        answer1 = Uri.encode(answer1);
        answer2 = Uri.encode(answer2);

        // Everything travels in the query string of a POST with no body. The email comes from the
        // static LoginActivity.emailID, not the emailID argument, and the question IDs are
        // appended as received from the server.
        String QUESTION_ANSWER_URL = DalmeviaConstants.BaseUrl + "/Data/GetQuestionAnsCheck?Email="
                + Uri.encode(LoginActivity.emailID.trim())
                + "&QuestionOneId=" + questionID1
                + "&QuestionOneAns=" + answer1.trim()
                + "&QuestionTwoId=" + questionID2
                + "&QuestionTwoAns=" + answer2.trim();

        StringRequest request = new StringRequest(Request.Method.POST, QUESTION_ANSWER_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Reset first, so an empty array or a parse failure leaves null and falls
                        // into the failure branch below. If the array has several objects, the
                        // last one wins.
                        securityAnswers = null;
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                securityAnswers = new SecurityAnswers();
                                securityAnswers.setStatusCheck(jsonObject.getBoolean("StatusCheck"));
                                securityAnswers.setMsg(jsonObject.getString("Msg"));
                                JSONArray jsonArrayRoleId = jsonObject.getJSONArray("RoleID");
                                // Stores the array's JSON text, so a RoleID of [13] becomes the
                                // string "[13]" that is compared below; a multi-role array such as
                                // [13,5] does not match it.
                                securityAnswers.setRoleID(jsonArrayRoleId.toString());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Failure path: shows the server's Msg, or an empty toast when nothing was
                        // parsed, and leaves the user on this screen.
                        if (securityAnswers == null || !securityAnswers.isStatusCheck() || securityAnswers.getRoleID() == null) {
                            Toast.makeText(getContext(), "" + (securityAnswers == null ? "" : securityAnswers.getMsg()), Toast.LENGTH_SHORT).show();
                        } else if (securityAnswers.getRoleID().equals("[13]")) {
                            // With no notification prompt, the device is registered with flag "No"
                            // and the user moves straight on.
                            if (!notification) {
                                flagValue = "No";
                                getNotification();
                                reasearcherLoginSuccess();
                            } else {
                                // Both buttons clear all of SetPin, including "pin" and "date",
                                // before moving on. The success method called after that therefore
                                // finds no PIN and always opens SetPinActivity.
                                AlertDialog.Builder alertbox = new AlertDialog.Builder(getContext());
                                alertbox.setTitle("Notification Changed");
                                alertbox.setMessage("Do you want Notifications for " + LoginActivity.otpEmailId + " user?");
                                alertbox.setPositiveButton("Yes",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                SharedPreferences.Editor editor = SetPin.edit();
                                                editor.clear();
                                                editor.commit();

                                                dialog.cancel();
                                                // Must be set before getNotification, because the
                                                // request reads flagValue when Volley builds its
                                                // body.
                                                flagValue = "Yes";
                                                //this function is called to setup notification id
                                                getNotification();
                                                //this is to redirect user to the pin screen with email and token values
                                                reasearcherLoginSuccess();
                                            }
                                        });
                                alertbox.setNegativeButton("No",
                                        new DialogInterface.OnClickListener() {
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
                                alertbox.show();
                            }
                        } else {
                            if (!notification) {
                                flagValue = "No";
                                getNotification();
                                loginSuccess();
                            } else {
                                AlertDialog.Builder alertbox = new AlertDialog.Builder(getContext());
                                alertbox.setTitle("Notification Changed");
                                alertbox.setMessage("Do you want Notifications for " + LoginActivity.otpEmailId + " user?");
                                alertbox.setPositiveButton("Yes",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                SharedPreferences.Editor editor = SetPin.edit();
                                                editor.clear();
                                                editor.commit();
                                                dialog.cancel();
                                                flagValue = "Yes";
                                                //this function is called to setup notification id
                                                getNotification();
                                                //this is to redirect user to the pin screen with email and token values
                                                loginSuccess();
                                            }
                                        });
                                alertbox.setNegativeButton("No",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                SharedPreferences.Editor editor = SetPin.edit();
                                                editor.clear();
                                                editor.commit();
                                                dialog.cancel();
                                                flagValue = "NotificationNo";
                                                getNotification();
                                                loginSuccess();
                                            }
                                        });
                                alertbox.show();
                            }
                        }
                        // show() does not block, so this runs as soon as the prompt appears; the
                        // button handlers run later.
                        iosDialog.dismiss();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures only close the loading dialog, with no message, so the user can
                // tap validate again.
                iosDialog.dismiss();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put(Authorization, token);
                return params;
            }
        };
        // 20-second timeout with zero retries, so the answer check is sent at most once per tap.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The queue is created once and reused on later calls.
        if (requestQueue == null) {
            // Normally already created by getSecurityQuestions; this covers the case where it was
            // not.
            requestQueue = Volley.newRequestQueue(getContext());
        }
        requestQueue.add(request);
    }

    //below code is executed when the security answers are correct.
    private void loginSuccess() {
        // Saves whatever role and litigation role the parsed answer model holds, plus the argument
        // email and token, then copies LoginActivity.rEmailID into the "r_logindetails" file.
        SharedPreferences.Editor editor = loginNotification.edit();
        editor.putString("role", securityAnswers.getRoleID());
        editor.putString("litigationRole", securityAnswers.getLitigationRoleID());
        editor.putString("email", emailID);
        editor.putString("token", token);
        editor.commit();
        getContext().getSharedPreferences("r_logindetails", Context.MODE_PRIVATE).edit().putString("REmail", LoginActivity.rEmailID).commit();

        // A stored "pin" leads to the PIN entry screen, otherwise to PIN creation; after the
        // notification dialog, "pin" has just been cleared. The PIN screens receive
        // LoginActivity.emailID.
        if (SetPin.contains("pin")) {
            Intent intent = new Intent(getContext(), EnterPinActivity.class);
            intent.putExtra("role", securityAnswers.getRoleID());
            intent.putExtra("email", LoginActivity.emailID);
            intent.putExtra("token", token);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getContext(), SetPinActivity.class);
            intent.putExtra("role", securityAnswers.getRoleID());
            intent.putExtra("email", LoginActivity.emailID);
            intent.putExtra("token", token);
            startActivity(intent);
        }
    }

    /**
     * Performs the same preference save and PIN-screen routing as loginSuccess.
     */
    private void cfoLoginSuccess() {
        SharedPreferences.Editor editor = loginNotification.edit();
        editor.putString("role", securityAnswers.getRoleID());
        editor.putString("litigationRole", securityAnswers.getLitigationRoleID());
        editor.putString("email", emailID);
        editor.putString("token", token);
        editor.commit();
        getContext().getSharedPreferences("r_logindetails", Context.MODE_PRIVATE).edit().putString("REmail", LoginActivity.rEmailID).commit();

        if (SetPin.contains("pin")) {
            Intent intent = new Intent(getContext(), EnterPinActivity.class);
            intent.putExtra("role", securityAnswers.getRoleID());
            intent.putExtra("email", LoginActivity.emailID);
            intent.putExtra("token", token);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getContext(), SetPinActivity.class);
            intent.putExtra("role", securityAnswers.getRoleID());
            intent.putExtra("email", LoginActivity.emailID);
            intent.putExtra("token", token);
            startActivity(intent);
        }
    }

    /**
     * Posts email, IMEI, device token and flagValue as form fields. The getParams override is read
     * only when Volley sends the request, so the flag must already be set when this is called.
     */
    private void getNotification() {
        urlNotification = DalmeviaConstants.BaseUrl + "/LegalUpdate/MaintainDeviceID";
        StringRequest request = new StringRequest(Request.Method.POST, urlNotification,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                pushNotificationModel = new PushNotificationModel();
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // Each array element overwrites pushNotificationModel, so only the
                                // last element's boolean Message is kept.
                                pushNotificationModel.setMessage(jsonObject.getBoolean("Message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getContext(), "Notification server error", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Email", emailID.trim());
                params.put("DeviceIDIMEI", sharedIMEI.trim());
                params.put("DeviceToken", sharedToken);
                params.put("flag", flagValue);
                return params;
            }
        };

        // 25-second timeout with no retries.
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // This queue is separate from requestQueue and is created once, on the first registration
        // post.
        if (requestQueuePushNotify == null) {
            requestQueuePushNotify = Volley.newRequestQueue(getContext());
        }

        requestQueuePushNotify.add(request);
    }


    /**
     * Sends the email as a query parameter with the auth token header and shows the returned
     * question texts. It creates a fresh queue on each call and stores it in requestQueue, which
     * putAnswers then reuses.
     */
    private void getSecurityQuestions() {
        iosDialog.show();
        String url = DalmeviaConstants.BaseUrl + "/Data/GetQuestionUser?Email=" + Uri.encode(LoginActivity.emailID);

        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            // With several objects in the array, each one replaces
                            // securityQuestions and the labels, so the last object's questions are
                            // the ones shown and later answered.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                securityQuestions = new SecurityQuestions();
                                // Any missing key throws a JSONException, which leaves
                                // securityQuestions as partly filled or still null.
                                securityQuestions.setQuestionOneId(jsonObject.getString("QuestionOneID"));
                                securityQuestions.setQuestionOne(jsonObject.getString("QuestionOne"));
                                securityQuestions.setQuestionTwoId(jsonObject.getString("QuestionTwoID"));
                                securityQuestions.setQuestionTwo(jsonObject.getString("QuestionTwo"));

                                //this is to set the questions to TextViews
                                mtxtQuestion1.setText(securityQuestions.getQuestionOne());
                                mtxtQuestion2.setText(securityQuestions.getQuestionTwo());

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        iosDialog.dismiss();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                iosDialog.dismiss();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put(Authorization, token);
                return params;
            }
        };
        // 20-second timeout with no retries.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue = Volley.newRequestQueue(getContext());
        requestQueue.add(request);
    }

    /**
     * Same save and routing as loginSuccess, except the PIN screens receive the argument emailID
     * rather than LoginActivity.emailID.
     */
    private void reasearcherLoginSuccess() {
        SharedPreferences.Editor editor = loginNotification.edit();
        editor.putString("role", securityAnswers.getRoleID());
        editor.putString("litigationRole", securityAnswers.getLitigationRoleID());
        editor.putString("email", emailID);
        editor.putString("token", token);
        editor.commit();
        getContext().getSharedPreferences("r_logindetails", Context.MODE_PRIVATE).edit().putString("REmail", LoginActivity.rEmailID).commit();

        if (SetPin.contains("pin")) {
            Intent intent = new Intent(getContext(), EnterPinActivity.class);
            intent.putExtra("role", securityAnswers.getRoleID());
            intent.putExtra("email", emailID);
            intent.putExtra("token", token);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getContext(), SetPinActivity.class);
            intent.putExtra("role", securityAnswers.getRoleID());
            intent.putExtra("email", emailID);
            intent.putExtra("token", token);
            startActivity(intent);
        }
    }

}
