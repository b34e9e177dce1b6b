/*
 * Shows the signed-in user's name, email and mobile number in editable fields. onCreate reads the
 * email and decrypts the token from the "r_logindetails" preferences, binds the views, and
 * attaches a watcher to each field. It then calls getAccountDetails, which POSTs the email with
 * the token as the Authorization header. On success the last model parsed from the reply is
 * written into the fields by SetData. Each watcher shows its field's clear button while the field
 * has text and hides it when the field is empty. The request queue is created on first use and
 * stopped in onDestroy.
 */
package in.dalmevia.users.legalupdates.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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

import in.dalmevia.users.legalupdates.ConstantValues;
import in.dalmevia.users.legalupdates.R;
import in.dalmevia.users.legalupdates.constants.DalmeviaConstants;
import in.dalmevia.users.legalupdates.modelsclasses.R_UserDetailModel;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

public class R_AccountSettings_Activity extends AppCompatActivity {

    RequestQueue mRequestQueue;
    String url;

    R_UserDetailModel r_userDetailModel;
    /**
     * Gets one entry for each successfully parsed pass over the reply, as explained in the loop
     * below.
     */
    ArrayList<R_UserDetailModel> R_UserDetailArrayList;

    Button btnBack, btnClearName, btnClearEmail, btnClearMobile;

    EditText r_editTextName, r_editTextEmail, r_editTextMobile;

    private SharedPreferences R_LoginDetails;
    public static final String authorization = "Authorization";
    /**
     * Without a stored "REmail", the request is sent with the text "No Email" as the email.
     */
    String Email = "", AuthToken = "", DefaultEmail = "No Email", DefaultToken = "Empty Token";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.r_accountsettings_layout);

        R_LoginDetails = getSharedPreferences("r_logindetails", MODE_PRIVATE);
        Email = R_LoginDetails.getString("REmail", DefaultEmail);
        // On any exception the error is only printed and AuthToken keeps its initial value. The
        // crypto exceptions extend GeneralSecurityException and UnsupportedEncodingException
        // extends IOException, so these catches must stay ahead of their parent types.
        try {
            AuthToken = new ConstantValues().decryptT(R_LoginDetails.getString("RToken", DefaultToken), "DECRYPTION_KEY_PLACEHOLDER");
        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }catch (InvalidKeyException e){
            e.printStackTrace();
        }catch (NoSuchAlgorithmException e){
            e.printStackTrace();
        }catch (NoSuchPaddingException e){
            e.printStackTrace();
        }catch (InvalidAlgorithmParameterException e){
            e.printStackTrace();
        }catch (IllegalBlockSizeException e){
            e.printStackTrace();
        }catch (BadPaddingException e){
            e.printStackTrace();
        }catch (GeneralSecurityException e){
            e.printStackTrace();
        }catch (IOException e){
            e.printStackTrace();
        }

        r_editTextName = findViewById(R.id.r_editTextName);
        r_editTextEmail = findViewById(R.id.r_editTextEmail);
        r_editTextMobile = findViewById(R.id.r_editTextMobile);

        btnClearName = findViewById(R.id.btnClearName);
        btnClearEmail = findViewById(R.id.btnClearEmail);
        btnClearMobile = findViewById(R.id.btnClearMobile);

        btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The watchers are attached before getAccountDetails, so the text filled in by SetData also
        // updates the clear buttons' visibility.
        r_editTextName.addTextChangedListener(textWatcherName());
        r_editTextEmail.addTextChangedListener(textWatcherEmail());
        r_editTextMobile.addTextChangedListener(textWatcherMobile());

        R_UserDetailArrayList = new ArrayList<>();

        // Called last so that the views and watchers are ready before SetData can run.
        getAccountDetails();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The queue is stopped before the base teardown. This stops its dispatchers, so any
        // request still waiting is not sent.
        if (mRequestQueue != null) {
            mRequestQueue.stop();
        }
        super.onDestroy();
    }

    private void getAccountDetails() {
        url = DalmeviaConstants.R_BaseUrl + "/api/v2/account_details/";

        // The body is {"email": <trimmed stored email>}.
        Map<String, String> params = new HashMap();
        params.put("email", Email.trim());

        JSONObject jsonObject = new JSONObject(params);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                url, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Each pass reads the same top-level keys, once per key in the reply. A
                        // reply with seven keys that all parse therefore adds seven identical
                        // models. If one key is missing, every pass fails the same way. An empty
                        // reply runs no pass and leaves r_userDetailModel at its previous value.
                        for (int i = 0; i < response.length(); i++) {
                            r_userDetailModel = new R_UserDetailModel();
                            // A missing key throws at that field. The model is then dropped and
                            // is not added or shown.
                            try {
                                r_userDetailModel.setStatus(response.getString("status"));
                                r_userDetailModel.setFirstname(response.getString("firstname"));
                                r_userDetailModel.setLastname(response.getString("lastname"));
                                r_userDetailModel.setContactno(response.getString("contactno"));
                                r_userDetailModel.setDate_joined(response.getString("date_joined"));
                                r_userDetailModel.setLast_login(response.getString("last_login"));
                                r_userDetailModel.setEmail(response.getString("email"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                r_userDetailModel = null;
                                continue;
                            }
                            R_UserDetailArrayList.add(r_userDetailModel);
                        }

                        // After the loop, r_userDetailModel is the result of the last pass. It is
                        // null when parsing failed, so the fields are filled only after a
                        // successful parse.
                        if (r_userDetailModel != null) {
                            SetData();
                        }
                    }
                },
                new Response.ErrorListener() {
                    // On failure a short message is shown and the fields keep whatever text they had.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(R_AccountSettings_Activity.this, "Could not load account details", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // The token is sent as the raw header value.
                headers.put(authorization, AuthToken);
                return headers;
            }
        };


        // Single attempt with a 20-second timeout; a timeout goes to onErrorResponse.
        jsonObjectRequest.setRetryPolicy(
                new DefaultRetryPolicy(20 * 1000,
                        0,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(this);
        mRequestQueue.add(jsonObjectRequest);
    }

    private void SetData() {
        // First and last names are joined with one space, so "first" and "last" give "first last".
        // Because these settext calls fire the watchers, the clear buttons appear once data loads.
        r_editTextName.setText(r_userDetailModel.getFirstname() + " " + r_userDetailModel.getLastname());
        r_editTextEmail.setText(r_userDetailModel.getEmail());
        r_editTextMobile.setText(r_userDetailModel.getContactno());
    }

    private TextWatcher textWatcherEmail() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field's current text instead of the s argument; both hold the same
                // text after a change. An empty field hides the button with GONE, so it takes no
                // layout space.
                if (!r_editTextEmail.getText().toString().equals("")) {
                    btnClearEmail.setVisibility(View.VISIBLE);
                } else {
                    btnClearEmail.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
    }

    private TextWatcher textWatcherName() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The same rule as the email watcher, applied to the name field and its clear
                // button.
                if (!r_editTextName.getText().toString().equals("")) {
                    btnClearName.setVisibility(View.VISIBLE);
                } else {
                    btnClearName.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
    }

    private TextWatcher textWatcherMobile() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The same rule applied to the mobile field. A contact number that loads as an
                // empty string keeps this button hidden.
                if (!r_editTextMobile.getText().toString().equals("")) {
                    btnClearMobile.setVisibility(View.VISIBLE);
                } else {
                    btnClearMobile.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
    }
}
