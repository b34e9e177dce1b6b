/*
 * Collects a firm name and firm registration number, posts them with the email from the temporary
 * sign-up store and the name and mobile number from the intent, and moves to self-onboarding when
 * the server answers with status "Success". onCreate reads the email, the stored token and the
 * intent extras into fields that addICAIDetails sends later. The click handler checks both inputs
 * before any request is built. One request queue is created on the first submit and reused for
 * later submits, then stopped in onDestroy.
 */
package in.dalmevia.users.legalupdates.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.gmail.samehadar.iosdialog.IOSDialog;

import in.dalmevia.users.legalupdates.ConstantValues;
import in.dalmevia.users.legalupdates.R;
import in.dalmevia.users.legalupdates.constants.DalmeviaConstants;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes the ICAI member's firm details after sign-up (the "3 years" offer), sends them with the
 * name and mobile number from R_verify_user, then continues to onboarding.
 */
public class R_ICAI_Form_Activity extends AppCompatActivity {
    /**
     * Header name under which the session token goes out with the request.
     */
    public static final String authorization = "Authorization";
    EditText edtFirmName, edtFirmRegNumber;
    Button btnContinueAddICAIDetails;
    IOSDialog iosDialog;
    private RequestQueue requestQueue;
    /**
     * FirstName, LastName and MobileNo stay null until onCreate reads the intent extras.
     */
    String FirstName, LastName, MobileNo, Email = "", AuthToken = "";
    /**
     * Fallbacks returned when the preference keys are absent.
     */
    String DefaultEmail = "No Email", DefaultToken = "Empty Token";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.r_layout_icai_form_activity);
        // The new user's email is still only in the temporary store; onboarding copies it to REmail.
        Email = getSharedPreferences("r_templogindetails", MODE_PRIVATE).getString("RTEmail", DefaultEmail);
        SharedPreferences R_LoginDetails = getSharedPreferences("r_logindetails", MODE_PRIVATE);
        try {
            // The long-term login store's token is passed through decryptT; if that throws, the
            // trace is printed and AuthToken keeps its initial value, which is then sent as the
            // header.
            AuthToken = new ConstantValues().decryptT(R_LoginDetails.getString("RToken", DefaultToken), "DECRYPTION_KEY_PLACEHOLDER");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = getIntent();
        // These come from the screen that started this one; a missing extra leaves the field null.
        FirstName = intent.getStringExtra("FirstName");
        LastName = intent.getStringExtra("LastName");
        MobileNo = intent.getStringExtra("MobileNo");

        // Shown while the request runs; the success and error callbacks each dismiss it.
        iosDialog = new IOSDialog.Builder(this)
                .setTitle("Loading...")
                .setTitleColorRes(R.color.white)
                .setSpinnerColorRes(R.color.white)
                .build();
        edtFirmName = findViewById(R.id.edtFirmName);
        edtFirmRegNumber = findViewById(R.id.edtFirmRegNumber);
        btnContinueAddICAIDetails = findViewById(R.id.btnContinueAddICAIDetails);
        btnContinueAddICAIDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inputs are checked in order and only the first empty one is reported;
                // whitespace-only input counts as empty because of trim().
                if (edtFirmName.getText().toString().trim().isEmpty()) {
                    Toast.makeText(R_ICAI_Form_Activity.this, "Enter Firm / Proprietor Name", Toast.LENGTH_SHORT).show();
                } else if (edtFirmRegNumber.getText().toString().trim().isEmpty()) {
                    Toast.makeText(R_ICAI_Form_Activity.this, "Enter Firm Registration No", Toast.LENGTH_SHORT).show();
                } else {
                    addICAIDetails();
                }
            }
        });
    }

    /**
     * Builds the JSON body from the stored fields and the two trimmed inputs, then posts it with
     * the token header. The dialog is shown before the request is queued and closed by whichever
     * callback runs.
     */
    private void addICAIDetails() {
        iosDialog.show();
        Map<String, String> jsonParams = new HashMap<>();
        jsonParams.put("Email", Email.trim());
        jsonParams.put("FirstName", FirstName);
        jsonParams.put("LastName", LastName);
        jsonParams.put("Mobile", MobileNo);
        jsonParams.put("FirmName", edtFirmName.getText().toString().trim());
        jsonParams.put("FirmRegistrationNo", edtFirmRegNumber.getText().toString().trim());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, DalmeviaConstants.R_BaseUrl + "/api/v2/icai/details/",
                new JSONObject(jsonParams), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                iosDialog.dismiss();
                try {
                    // Any status other than exactly "Success" shows the server's msg. A response
                    // without status or msg throws JSONException, which is only printed, so the
                    // dialog closes with no message.
                    if (response.getString("status").equals("Success")) {
                        Intent intent = new Intent(R_ICAI_Form_Activity.this, R_SelfOnBoarding_Activity.class);
                        // With CLEAR_TOP, an onboarding instance already in the task is brought
                        // forward and the activities above it, including this one, are finished;
                        // otherwise a new one starts on top of this form.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    } else {
                        Toast.makeText(R_ICAI_Form_Activity.this, response.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                iosDialog.dismiss();
                // Network failures, timeouts and non-2xx responses all end here with the same
                // message.
                Toast.makeText(R_ICAI_Form_Activity.this, "Could not save details. Please try again.", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // The decrypted token is sent as stored, with no scheme prefix.
                headers.put(authorization, AuthToken);
                return headers;
            }
        };
        // A 20-second timeout with zero retries, so the POST is sent at most once and a slow
        // server yields the error toast rather than a second save.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) {
            // Built on the application context rather than the activity.
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        requestQueue.add(jsonObjectRequest);
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // Stops the queue's dispatcher threads, so requests still pending are not processed
            // after the screen closes.
            requestQueue.stop();
        }
        super.onDestroy();
    }
}
