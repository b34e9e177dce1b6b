/*
 * Registers or signs in a user from one Android screen. It takes first name, last name, email and
 * a ten-digit mobile number, checks them, encrypts the email with AES, and posts the details with
 * Volley to one of four backend endpoints. The intent's "flag" picks the flow. With flag 0 the
 * "Continue" button posts a new registration. If the server reports that the email belongs to
 * another number, a dialog can send an OTP and switch the button to "Register", and the next
 * submit posts the OTP to the update endpoint. Any other flag posts a social sign-in carrying the
 * provider. Each response listener fills a model field, and a routing method then compares its
 * exact status and message strings. That method stores tokens and emails in two private preference
 * files, signs out on failure, or moves to the dashboard, onboarding or form screens.
 */
package in.dalmevia.users.legalupdates.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.login.LoginManager;
import com.gmail.samehadar.iosdialog.IOSDialog;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import in.dalmevia.users.legalupdates.ConstantValues;
import in.dalmevia.users.legalupdates.R;
import in.dalmevia.users.legalupdates.constants.DalmeviaConstants;
import in.dalmevia.users.legalupdates.modelsclasses.R_Login_Model;
import in.dalmevia.users.legalupdates.modelsclasses.R_OTP_model;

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
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class R_verify_user extends AppCompatActivity {
    /**
     * R_LoginDetails holds RToken, REmail and REmail1 and is wiped on server failures and on back
     * press. R_TempLoginDetails only receives RTEmail, the Base64 ciphertext of the entered email.
     */
    private SharedPreferences R_LoginDetails, R_TempLoginDetails;
    /**
     * flag comes from the launching intent. 0 selects the mobile/OTP flow and any other value
     * selects the social sign-in flow, both at start-up and on every submit.
     */
    int flag, page_number = 1;
    EditText edtFirstName, edtLastName, edtEmail, edtMobile, edtOTP;
    GoogleSignInClient mGoogleSignInClient;
    /**
     * characterEncoding turns both the plaintext email and the key string into bytes in
     * getKeyBytes and encrypt(String, String).
     */
    private final String characterEncoding = "UTF-8", cipherTransformation = "AES/CBC/PKCS7Padding", aesEncryptionAlgorithm = "AES";
    /**
     * EmailIDEncrpt first receives the plain trimmed email. encrypt(String, String) then
     * overwrites it with Base64 ciphertext, and every request body and preference write reads it
     * after that step.
     */
    public String EmailID = "", FirstName = "", LastName = "", Mobile = "", Provider = "", EmailIDEncrpt = "", Email = "", AuthToken = "",OTP = "";
    IOSDialog iosDialog;
    /**
     * DefaultToken is the fallback passed to decryptT when no RToken is stored. MobileNo is copied
     * from Mobile only after both regex checks pass, so request bodies carry the validated number.
     */
    String DefaultToken = "Empty Token", MobileNo = "", url, regexEmail, regexStr,FSjs,LSjs;
    CheckBox checkBoxICAIMember;
    /**
     * Parsed response models are appended to these lists. The routing methods read only the latest
     * single model fields below, not the lists.
     */
    ArrayList<R_Login_Model> r_login_ArrayList;
    ArrayList<R_OTP_model> r_otp_ArrayList;
    /**
     * r_login_model is filled by the new-registration and social-login responses and read by
     * SignInOTP and SignInSocial. r_OTP_model is filled by the OTP-send and update-registration
     * responses and read by updatedResponse and the last branch of SignInOTP.
     */
    R_Login_Model r_login_model;
    R_OTP_model r_OTP_model;
    /**
     * The button's text doubles as flow state: "Continue" posts a new registration, and "Register"
     * (set by CallMessage) posts the OTP update.
     */
    Button mbtnSubmit;
    /**
     * Created lazily by whichever request runs first, then reused by all later requests and
     * stopped in onDestroy.
     */
    RequestQueue mRequestQueue;
    TextView r_txtViewResendOTP;
    /**
     * Stays null until a new-registration response reports that the email is already linked to a
     * number. Both the resend link and sendOTP rely on it being set.
     */
    String mPhoneNumber;

    /**
     * Builds the screen: opens both preference files, sets up the loading spinner and the Google
     * sign-in client, and prefills fields from the intent according to flag. All work after that
     * is driven by the submit button, the resend link and the response listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.r_newuserverify);
        /*----------------------------------------Private Shared preferences------------------------------------------------------------------------*/
        R_LoginDetails = getSharedPreferences("r_logindetails", Context.MODE_PRIVATE);
        R_TempLoginDetails = getSharedPreferences("r_templogindetails", Context.MODE_PRIVATE);
        // The spinner is shown at the start of each request and dismissed in both the success and
        // the error listener, so it covers exactly one request at a time.
        iosDialog = new IOSDialog.Builder(this)
                .setTitle("Loading...")
                .setTitleColorRes(R.color.white)
                .setSpinnerColorRes(R.color.white)
                .build();
        edtFirstName = findViewById(R.id.edtFirstName);
        edtLastName = findViewById(R.id.edtLastName);
        edtEmail = findViewById(R.id.edtEmail);
        edtMobile = findViewById(R.id.edtMobile);
        edtOTP = findViewById(R.id.edtOTP);
        r_txtViewResendOTP= findViewById(R.id.r_txtViewResendOTP);
        checkBoxICAIMember = findViewById(R.id.checkBoxICAIMember);
        // Resending does nothing until mPhoneNumber has been set by an email-conflict response,
        // because sendOTP reads that number for its request body.
        r_txtViewResendOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPhoneNumber != null) sendOTP();
            }
        });
        // The button's label text is compared on each click to choose between registration and OTP
        // update in the mobile flow.
        mbtnSubmit = findViewById(R.id.btnVerify);

        /*-------------------------- Build a GoogleSignInClient with the default sign-in options, requesting the email---------------------------------------------------------------------*/
        mGoogleSignInClient = GoogleSignIn.getClient(this, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build());
        r_login_ArrayList = new ArrayList<>();
        Intent intent = getIntent();
        // A missing extra gives 0, so a launch without "flag" follows the mobile/OTP flow.
        flag = intent.getIntExtra("flag", 0);
        /*----------------------------------------Check the email id and phone number valid or invalid------------------------------------------------------------------------*/
        regexEmail = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"
                + "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*"
                + "(\\.[A-Za-z]{2,})$";
        // Exactly ten ASCII digits with no prefix or separators. "9876543210" passes, while
        // "+919876543210" and "98765 43210" fail.
        regexStr = "^[0-9]{10}$";
        Toast.makeText(R_verify_user.this, "entered in to Verify user", Toast.LENGTH_SHORT).show();
        // Mobile flow. Only the mobile number arrives by intent. The email and names read here
        // come from still-empty fields and are read again on submit.
        if (flag == 0) {
            Mobile = intent.getStringExtra("Mobile");
            Email = edtEmail.getText().toString();
            FirstName = edtFirstName.getText().toString();
            LastName = edtLastName.getText().toString();
            edtMobile.setText(Mobile);

        } else {
            // Social flow. Provider, email and names come from the intent and prefill the fields.
            // Provider is kept for the login request body.
            Provider = intent.getStringExtra("Provider");
            EmailID = intent.getStringExtra("Email");
            FirstName = intent.getStringExtra("FirstName");
            LastName = intent.getStringExtra("LastName");
            edtFirstName.setText(FirstName);
            edtLastName.setText(LastName);
            edtEmail.setText(EmailID);
        }
        /*----------------------------------------Validate the fields and submit the registration or social sign-in--------------------------------------------------------------------*/
        mbtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag == 0) {
                    // The "Continue" and "Register" checks are separate ifs, not else-if. The
                    // label only changes later, in a dialog callback, so at most one of them
                    // matches on a single click.
                    if ((mbtnSubmit.getText().equals("Continue"))) {
                        if (edtFirstName.getText().toString().isEmpty() && edtLastName.getText().toString().isEmpty() && edtEmail.getText().toString().isEmpty() && edtMobile.getText().toString().isEmpty()) {
                            Toast.makeText(R_verify_user.this, "Please... insert all fields ", Toast.LENGTH_SHORT).show();
                        }
                        else if (edtFirstName.getText().toString().isEmpty()) {
                            Toast.makeText(R_verify_user.this, "Enter First Name", Toast.LENGTH_SHORT).show();
                        }
                        else if (edtLastName.getText().toString().isEmpty()) {
                            Toast.makeText(R_verify_user.this, "Enter Last Name", Toast.LENGTH_SHORT).show();
                        }
                        else if (edtEmail.getText().toString().isEmpty()|| edtEmail.getText().toString().equals("")) {
                            Toast.makeText(R_verify_user.this, "Enter Email ID", Toast.LENGTH_SHORT).show();
                        } else  if (edtMobile.getText().toString().isEmpty()|| edtMobile.getText().toString().equals("")) {
                               Toast.makeText(R_verify_user.this, "Enter Mobile No", Toast.LENGTH_SHORT).show();
                        } else if (!edtFirstName.getText().toString().isEmpty() && !edtLastName.getText().toString().isEmpty() && !edtMobile.getText().toString().isEmpty() && !edtEmail.getText().toString().isEmpty()) {
                          // Fields are copied into the shared members before validation, because
                          // the request methods read these members rather than the views.
                          Mobile=edtMobile.getText().toString();
                          // The regex runs on the untrimmed text, so an email with a leading or
                          // trailing space is rejected even though Email itself is stored trimmed.
                          String emailText= edtEmail.getText().toString();
                          Email=edtEmail.getText().toString().trim();
                          FirstName=edtFirstName.getText().toString();
                          LastName=edtLastName.getText().toString();
                          edtMobile.setText(Mobile);
                              if(emailText.matches(regexEmail) && Mobile.matches(regexStr) ){
                                  MobileNo=Mobile;
                                  // The plain email is placed in EmailIDEncrpt first, because
                                  // encrypt reads the passed value and overwrites this same field
                                  // with its Base64 ciphertext. If encryption throws, the trace is
                                  // printed and the field keeps the plain trimmed email.
                                  EmailIDEncrpt =Email;
                                  try {
                                      encrypt(EmailIDEncrpt, "ENCRYPTION_KEY");
                                  } catch (UnsupportedEncodingException e) {
                                      e.printStackTrace();
                                  } catch (InvalidKeyException e) {
                                      e.printStackTrace();
                                  } catch (NoSuchAlgorithmException e) {
                                      e.printStackTrace();
                                  } catch (NoSuchPaddingException e) {
                                      e.printStackTrace();
                                  } catch (InvalidAlgorithmParameterException e) {
                                      e.printStackTrace();
                                  } catch (IllegalBlockSizeException e) {
                                      e.printStackTrace();
                                  } catch (BadPaddingException e) {
                                      e.printStackTrace();
                                  }
                                  // The request is only queued here. Its response arrives later on
                                  // the main thread and routes through SignInOTP, after the
                                  // preference write below has already been committed.
                                  sendSignInDataFromOTP();
                                  SharedPreferences.Editor editor = R_TempLoginDetails.edit();
                                  editor.putString("RTEmail",EmailIDEncrpt.trim());
                                  editor.commit();
                              }  else{
                                  Toast.makeText(R_verify_user.this, "Invalid email or phone number", Toast.LENGTH_SHORT).show();
                              }
                        }
                    }
                 // Second phase of the mobile flow, reached after CallMessage relabels the button.
                 // It also requires the OTP field, which CallMessage makes visible.
                 if (mbtnSubmit.getText().equals("Register")) {
                     if (edtFirstName.getText().toString().isEmpty() && edtLastName.getText().toString().isEmpty() && edtEmail.getText().toString().isEmpty() && edtMobile.getText().toString().isEmpty() && edtOTP.getText().toString().isEmpty()) {
                         Toast.makeText(R_verify_user.this, "Please... insert all fields ", Toast.LENGTH_SHORT).show();
                     }
                    else  if (edtFirstName.getText().toString().isEmpty()) {
                         Toast.makeText(R_verify_user.this, "Enter First Name", Toast.LENGTH_SHORT).show();
                     }
                     else if (edtLastName.getText().toString().isEmpty()) {
                         Toast.makeText(R_verify_user.this, "Enter Last Name", Toast.LENGTH_SHORT).show();
                     }
                    else if (edtEmail.getText().toString().isEmpty()|| edtEmail.getText().toString().equals("")) {
                         Toast.makeText(R_verify_user.this, "Enter Email ID", Toast.LENGTH_SHORT).show();
                     }

                    else if (edtMobile.getText().toString().isEmpty()|| edtMobile.getText().toString().equals("")) {
                         Toast.makeText(R_verify_user.this, "Enter Mobile No", Toast.LENGTH_SHORT).show();
                     }
                     else if (edtOTP.getText().toString().isEmpty()|| edtOTP.getText().toString().equals("")) {Toast.makeText(R_verify_user.this, "Enter OTP", Toast.LENGTH_SHORT).show();
                     }
                     else if (!edtFirstName.getText().toString().isEmpty() && !edtLastName.getText().toString().isEmpty() && !edtMobile.getText().toString().isEmpty() && !edtEmail.getText().toString().isEmpty() && !edtOTP.getText().toString().isEmpty()) {
                         Mobile=edtMobile.getText().toString();
                         String emailText= edtEmail.getText().toString();
                         Email=edtEmail.getText().toString().trim();
                         FirstName=edtFirstName.getText().toString();
                         LastName=edtLastName.getText().toString();
                         // The OTP is stored untrimmed here and trimmed when
                         // registerNewMobileNumber builds the request body.
                         OTP=edtOTP.getText().toString();
                         edtMobile.setText(Mobile);
                         if(emailText.matches(regexEmail) && Mobile.matches(regexStr) ){
                             MobileNo=Mobile;
                             EmailIDEncrpt =Email;
                             try {
                                 encrypt(EmailIDEncrpt, "ENCRYPTION_KEY");
                             } catch (UnsupportedEncodingException e) {
                                 e.printStackTrace();
                             } catch (InvalidKeyException e) {
                                 e.printStackTrace();
                             } catch (NoSuchAlgorithmException e) {
                                 e.printStackTrace();
                             } catch (NoSuchPaddingException e) {
                                 e.printStackTrace();
                             } catch (InvalidAlgorithmParameterException e) {
                                 e.printStackTrace();
                             } catch (IllegalBlockSizeException e) {
                                 e.printStackTrace();
                             } catch (BadPaddingException e) {
                                 e.printStackTrace();
                             }
                           // Encryption has already replaced EmailIDEncrpt with ciphertext, so the
                           // update request sends the encrypted email alongside the plain mobile
                           // number and OTP.
                           registerNewMobileNumber();
                             SharedPreferences.Editor editor = R_TempLoginDetails.edit();
                             editor.putString("RTEmail",EmailIDEncrpt.trim());
                             editor.commit();
                         }  else{
                             Toast.makeText(R_verify_user.this, "Invalid email or phone number", Toast.LENGTH_SHORT).show();
                         }
                     }
                 }

                } else if (edtFirstName.getText().toString().isEmpty() && edtLastName.getText().toString().isEmpty() && edtEmail.getText().toString().isEmpty()&& edtMobile.getText().toString().isEmpty()) {
                    Toast.makeText(R_verify_user.this, "Please... insert all fields ", Toast.LENGTH_SHORT).show();
                }
               else if (edtFirstName.getText().toString().isEmpty()) {
                    Toast.makeText(R_verify_user.this, "Enter First Name", Toast.LENGTH_SHORT).show();
                }
                else if (edtLastName.getText().toString().isEmpty()) {
                    Toast.makeText(R_verify_user.this, "Enter Last Name", Toast.LENGTH_SHORT).show();
                }
                else if (edtEmail.getText().toString().isEmpty()|| edtEmail.getText().toString().equals("")) {
                    Toast.makeText(R_verify_user.this, "Enter Email ID", Toast.LENGTH_SHORT).show();
                }

                else  if (edtMobile.getText().toString().isEmpty()|| edtMobile.getText().toString().equals("")) {
                    Toast.makeText(R_verify_user.this, "Enter Mobile No", Toast.LENGTH_SHORT).show();
                }
               else if (!edtFirstName.getText().toString().isEmpty() && !edtLastName.getText().toString().isEmpty() && !edtMobile.getText().toString().isEmpty() && !edtEmail.getText().toString().isEmpty()) {
                    Mobile=edtMobile.getText().toString();
                    String emailText= edtEmail.getText().toString();
                    Email=edtEmail.getText().toString().trim();
                    FirstName=edtFirstName.getText().toString();
                    LastName=edtLastName.getText().toString();
                    edtMobile.setText(Mobile);
                    if(emailText.matches(regexEmail) && Mobile.matches(regexStr) ){
                        MobileNo=Mobile;
                        EmailIDEncrpt =Email;
                        try {
                            encrypt(EmailIDEncrpt, "ENCRYPTION_KEY");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        } catch (InvalidKeyException e) {
                            e.printStackTrace();
                        } catch (NoSuchAlgorithmException e) {
                            e.printStackTrace();
                        } catch (NoSuchPaddingException e) {
                            e.printStackTrace();
                        } catch (InvalidAlgorithmParameterException e) {
                            e.printStackTrace();
                        } catch (IllegalBlockSizeException e) {
                            e.printStackTrace();
                        } catch (BadPaddingException e) {
                            e.printStackTrace();
                        }
                        // The response is routed by SignInSocial, which looks only at the message
                        // text and not the status.
                        sendSignInDataFromSocial();
                        SharedPreferences.Editor editor = R_TempLoginDetails.edit();
                        editor.putString("RTEmail",EmailIDEncrpt.trim());
                        editor.commit();
                    }  else{
                        Toast.makeText(R_verify_user.this, "Invalid email or phone number", Toast.LENGTH_SHORT).show();
                    }
                }
            }

        });
    }
    /**
     * Sends the OTP-confirmed registration update. It re-reads the names from the views, then
     * tries to decrypt the stored RToken into AuthToken. It posts Mobile, OTP, Email, FirstName
     * and LastName to update_registration. The response fills r_OTP_model, and updatedResponse
     * then decides what happens.
     */
    private void registerNewMobileNumber() {
        iosDialog.show();
        r_otp_ArrayList = new ArrayList<>();
        FirstName=edtFirstName.getText().toString();
        LastName=edtLastName.getText().toString();
        url = DalmeviaConstants.R_BaseUrl + "/api/v2/update_registration/";
        R_LoginDetails = getSharedPreferences("r_logindetails", MODE_PRIVATE);
        try {
            // With no stored token, decryptT receives DefaultToken. Any exception is printed and
            // AuthToken keeps its previous value.
            AuthToken = new ConstantValues().decryptT(R_LoginDetails.getString("RToken", DefaultToken), "DECRYPTION_KEY_PLACEHOLDER");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The keys here are capitalised, unlike the lowercase keys of the social login body.
        // Values are trimmed so spaces typed by the user are not sent.
        Map<String, String> jsonParams = new HashMap<>();
        jsonParams.put("Mobile",MobileNo.trim());
        jsonParams.put("OTP", OTP.trim());
        jsonParams.put("Email", EmailIDEncrpt.trim());
        jsonParams.put("FirstName", FirstName.trim());
        jsonParams.put("LastName", LastName.trim());

        JSONObject requestObject = new JSONObject(jsonParams);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, requestObject, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The status, msg, email and token keys are copied into r_OTP_model. A missing key
                // throws JSONException, which is printed, and setters already run keep their
                // values.
                r_OTP_model = new R_OTP_model();
                try {
                    for (int i = 0; i < response.length(); i++) {
                        r_OTP_model.setStatus(response.getString("status"));
                        r_OTP_model.setMsg(response.getString("msg"));
                        r_OTP_model.setEmail(response.getString("email"));
                        r_OTP_model.setToken(response.getString("token"));
                        r_otp_ArrayList.add(r_OTP_model);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // updatedResponse runs even after a parse failure, so it works with whatever
                // fields the model received.
                iosDialog.dismiss();
                updatedResponse();

            }

        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                iosDialog.dismiss();
                // A network or HTTP error only shows a generic toast. Preferences and sign-in
                // state are left untouched on this path.
                Toast.makeText(R_verify_user.this, "Some technical issue, please try again", Toast.LENGTH_SHORT).show();
            }
        });
        // 20-second timeout and zero retries, so the POST is never resent automatically. With no
        // retries the backoff multiplier has no effect.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The queue is created on first use and shared, so later requests join the same dispatcher
        // threads.
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(R_verify_user.this);
        mRequestQueue.add(jsonObjectRequest);
    }

    /**
     * Routes the update-registration result by exact status and message pairs. Any change to the
     * server wording falls through all branches, and then nothing happens beyond the dismissed
     * spinner. The three failure branches clear R_LoginDetails and end both the Facebook and
     * Google sessions. The two success branches save a "Token "-prefixed token and then either
     * open the dashboard or show the welcome dialog.
     */
    private void updatedResponse() {
        if ((r_OTP_model.getStatus().equals("Fail")) && (r_OTP_model.getMsg().equals("A user with this email and contact number are already exists"))) {
            Toast.makeText(R_verify_user.this, "A user with this email and contact number are already exists", Toast.LENGTH_SHORT).show();
            SharedPreferences.Editor editor = R_LoginDetails.edit();
            // clear() drops every key in r_logindetails, including RToken, REmail and REmail1, and
            // commit() writes synchronously before the sign-outs.
            editor.clear();
            editor.commit();
            LoginManager.getInstance().logOut();
            mGoogleSignInClient.signOut();
        }
        else if ((r_OTP_model.getStatus().equals("Success")) && (r_OTP_model.getMsg().equals("OTP verified successfully and user already exists."))) {
            SharedPreferences.Editor editor = R_LoginDetails.edit();
            // An existing user is recorded by its encrypted email under REmail, and then goes
            // straight to the dashboard.
            editor.putString("REmail", EmailIDEncrpt.trim());
            editor.commit();
            Intent intent = new Intent(R_verify_user.this, R_DashboardHome_Menu_Activity.class);
            // FLAG_ACTIVITY_CLEAR_TOP finishes activities above an existing instance of the target
            // in the back stack before it is shown.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The server token gets a "Token " prefix, so "abc" is stored as "Token abc". The
            // assignment must precede sharedToken, which reads the AuthToken field rather than its
            // argument.
            AuthToken = ("Token ") + (r_OTP_model.getToken());
            sharedToken(AuthToken);
            startActivity(intent);

        }
        else if ((r_OTP_model.getStatus().equals("Fail")) && (r_OTP_model.getMsg().equals("A user with this contact number is already exists"))) {
            Toast.makeText(R_verify_user.this, "A user with this contact number is already exists", Toast.LENGTH_SHORT).show();
            SharedPreferences.Editor editor = R_LoginDetails.edit();
            editor.clear();
            editor.commit();
            LoginManager.getInstance().logOut();
            mGoogleSignInClient.signOut();
        }
        else if(r_OTP_model.getStatus().equals("Fail") && r_OTP_model.getMsg().equals("Error Creating User")){
            Toast.makeText(R_verify_user.this, "Error Creating User", Toast.LENGTH_SHORT).show();
            SharedPreferences.Editor editor = R_LoginDetails.edit();
            editor.clear();
            editor.commit();
            LoginManager.getInstance().logOut();
            mGoogleSignInClient.signOut();
        }
        else if ((r_OTP_model.getStatus().equals("Success")) && (r_OTP_model.getMsg().equals("User Created"))) {
            Toast.makeText(R_verify_user.this, "User Created", Toast.LENGTH_SHORT).show();
            AuthToken = ("Token ") + (r_OTP_model.getToken());
            sharedToken(AuthToken);
            SharedPreferences.Editor editor = R_TempLoginDetails.edit();
            editor.putString("RTEmail",EmailIDEncrpt.trim());
            editor.commit();
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(R_verify_user.this);
            alertDialog.setTitle("Welcome");
            // The checkbox picks only the welcome wording: one message for checked and another for
            // unchecked. This dialog's OK button opens onboarding in both cases.
            if (checkBoxICAIMember.isChecked()) {
                alertDialog.setMessage("Thank you for signing up. Please enjoy free access to RegUpdate for 3 years.");
            } else {
                alertDialog.setMessage("Thank you for signing up. Please enjoy free access to RegUpdate for 90 days.");
            }
            // Not cancelable, so back and outside taps cannot dismiss it, and the user must press
            // OK, which navigates away.
            alertDialog.setCancelable(false);
            alertDialog.setPositiveButton(
                    "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent intent = new Intent(R_verify_user.this, R_SelfOnBoarding_Activity.class);
                            // The encrypted email is passed to onboarding as an extra, in addition
                            // to the RTEmail preference saved above.
                            intent.putExtra("EncryptedEmail", EmailIDEncrpt);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            dialog.cancel();
                        }
                    });
            AlertDialog alertDialog1 = alertDialog.create();
            alertDialog1.show();
        }

    }

    /*------------------------------- For Email encryption--------------------------------------------------------------------------------------------------------*/
    private void emailEncryption(String email) {
        // Encrypts one email under two keys. The first call replaces EmailIDEncrpt and RTEmail,
        // and the second stores a separate ciphertext under REmail1. Both calls share one try
        // block, so if the first throws, the second is skipped and only a stack trace is printed.
        try {
            encrypt(email, "ENCRYPTION_KEY");
            encryptSecondaryEmail(email, "ENCRYPTION_KEY_2");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }
    }


    /**
     * Asks the server to send an OTP to mPhoneNumber. Callers must set mPhoneNumber first: the
     * resend link checks it for null, and CallMessage is reached only after SignInOTP assigns it.
     * The reply fills r_OTP_model, and only a reply whose message is not one of the two accepted
     * texts produces a toast.
     */
    private void sendOTP() {
        iosDialog.show();
        r_otp_ArrayList = new ArrayList<>();
        url = DalmeviaConstants.R_BaseUrl + "/api/v2/send/otp/";
        Map<String, String> jsonParams = new HashMap<>();
        jsonParams.put("Mobile", mPhoneNumber.trim());
        /*-------------------------------------------for getting requestObject---------------------------------------------------------------------------------------------------*/
        JSONObject requestObject = new JSONObject(jsonParams);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, requestObject, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                for (int i = 0; i < response.length(); i++) {
                    // A fresh model is created for each pass, and status, msg and email must all
                    // be present. A missing key throws, which is printed, leaving that model
                    // partly filled.
                    r_OTP_model = new R_OTP_model();
                    try {
                        r_OTP_model.setStatus(response.getString("status"));
                        r_OTP_model.setMsg(response.getString("msg"));
                        r_OTP_model.setEmail(response.getString("email"));
                        r_otp_ArrayList.add(r_OTP_model);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                iosDialog.dismiss();
                // Passes only when the message equals "OTP generate successfully." or "OTP resend
                // successfully." exactly. Any other message, including a correct one with
                // different spacing, shows the error toast.
                if (!(r_OTP_model.getMsg().equals("OTP generate successfully.")) && !(r_OTP_model.getMsg().equals("OTP resend successfully."))) {
                    Toast.makeText(R_verify_user.this, "Some technical issue in sending OTP", Toast.LENGTH_SHORT).show();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors only dismiss the spinner, with no message to the user.
                iosDialog.dismiss();
            }
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(R_verify_user.this);
        mRequestQueue.add(jsonObjectRequest);
    }
    /*------------------------------------------------------------Registration for the New user----------------------------------------------------------------------------------------------------------*/

    private void sendSignInDataFromOTP() {
        // Posts the first-step registration (encrypted email, names, mobile) to the
        // new-registration endpoint. The response fills r_login_model, and SignInOTP then routes
        // on its status and message.
        iosDialog.show();
        FirstName=edtFirstName.getText().toString();
        LastName=edtLastName.getText().toString();
        url = DalmeviaConstants.R_BaseUrl + "/api/v2/new/registration/";
        Map<String, String> jsonParams = new HashMap<>();
        // By now EmailIDEncrpt holds the Base64 ciphertext set by encrypt in the submit handler.
        // trim() removes the newline that Base64.DEFAULT appends.
        jsonParams.put("Email", EmailIDEncrpt.trim());
        jsonParams.put("FirstName", FirstName.trim());
        jsonParams.put("LastName", LastName.trim());
        jsonParams.put("Mobile", MobileNo.trim());
        JSONObject requestObject = new JSONObject(jsonParams);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, requestObject, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    for (int i = 0; i < response.length(); i++) {
                        r_login_model = new R_Login_Model();
                        // Status, msg, phonenumber and token are copied into the model. The phone
                        // number later drives the masked-number dialog in SignInOTP.
                        r_login_model.setStatus(response.getString("status"));
                        r_login_model.setMsg(response.getString("msg"));
                        if ((response.getString("phonenumber") != null)) {
                            r_login_model.setMobileNumber(response.getString("phonenumber"));
                        }
                        if ((response.getString("token") != null)) {
                            r_login_model.setToken(response.getString("token"));
                        }

                        r_login_ArrayList.add(r_login_model);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (response != null) {
                    // Routing runs before the spinner is dismissed, so any dialog it opens appears
                    // while the spinner closes.
                    SignInOTP();
                }
                iosDialog.dismiss();
            }

        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                iosDialog.dismiss();
                Toast.makeText(R_verify_user.this, "Some technical issue, please try again", Toast.LENGTH_SHORT).show();
            }
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(this);
        mRequestQueue.add(jsonObjectRequest);
    }

    /**
     * Routes the new-registration result by exact status and message text. Branch order matters:
     * the email-conflict branch with a non-empty phone number comes before the plain
     * email-conflict branch, so the latter only runs when the server returns an empty number.
     * Failure branches wipe R_LoginDetails and sign out of Facebook and Google. "User Created"
     * saves the token and shows the welcome dialog. The last branch handles an OTP result held in
     * r_OTP_model.
     */
    private void SignInOTP() {
        if ((r_login_model.getStatus().equals("Fail")) && (r_login_model.getMsg().equals("A user with this email and contact number are already exists"))) {
            Toast.makeText(R_verify_user.this, "A user with this email and contact number are already exists", Toast.LENGTH_SHORT).show();
            SharedPreferences.Editor editor = R_LoginDetails.edit();
            editor.clear();
            editor.commit();
            LoginManager.getInstance().logOut();
            mGoogleSignInClient.signOut();
        } else if ((r_login_model.getStatus().equals("Fail")) && (r_login_model.getMsg().equals("A user with this email is already exists")) && (!r_login_model.getMobileNumber().isEmpty())) {
            Toast.makeText(R_verify_user.this, "A user with this email is already exists", Toast.LENGTH_SHORT).show();
            // Saving the existing number here is what later enables sendOTP and the resend link.
            mPhoneNumber = (r_login_model.getMobileNumber());
            // Masks the middle of the number with a fixed six X's. "9876543210" becomes
            // "98XXXXXX10", whatever the number's length.
            String firstTwoDigits=mPhoneNumber.substring(0, 2);
            String lastTwoDigits = mPhoneNumber.length() >= 2? mPhoneNumber.substring(mPhoneNumber.length() - 2) : "";
            CallMessage(firstTwoDigits + "XXXXXX" + lastTwoDigits);
        }
       else if ((r_login_model.getStatus().equals("Fail")) && (r_login_model.getMsg().equals("A user with this email is already exists"))) {
            Toast.makeText(R_verify_user.this, "A user with this email is already exists, please provide another email id to proceed", Toast.LENGTH_SHORT).show();
            SharedPreferences.Editor editor = R_LoginDetails.edit();
            editor.clear();
            editor.commit();
            LoginManager.getInstance().logOut();
            mGoogleSignInClient.signOut();
        }
        else if ((r_login_model.getStatus().equals("Fail")) && (r_login_model.getMsg().equals("A user with this contact number is already exists"))) {
            Toast.makeText(R_verify_user.this, "A user with this contact number is already exists", Toast.LENGTH_SHORT).show();
            SharedPreferences.Editor editor = R_LoginDetails.edit();
            editor.clear();
            editor.commit();
            LoginManager.getInstance().logOut();
            mGoogleSignInClient.signOut();
        }
        else if(r_login_model.getStatus().equals("Fail") && r_login_model.getMsg().equals("Error Creating User")){
            Toast.makeText(R_verify_user.this, "Error Creating User", Toast.LENGTH_SHORT).show();
            SharedPreferences.Editor editor = R_LoginDetails.edit();
            editor.clear();
            editor.commit();
            LoginManager.getInstance().logOut();
            mGoogleSignInClient.signOut();
        }
        else if ((r_login_model.getStatus().equals("Success")) && (r_login_model.getMsg().equals("User Created"))) {
            Toast.makeText(R_verify_user.this, "User Created", Toast.LENGTH_SHORT).show();
            AuthToken = ("Token ") + (r_login_model.getToken());
            sharedToken(AuthToken);
            SharedPreferences.Editor editor = R_TempLoginDetails.edit();
            editor.putString("RTEmail",EmailIDEncrpt.trim());
            editor.commit();
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(R_verify_user.this);
            alertDialog.setTitle("Welcome");
            if (checkBoxICAIMember.isChecked()) {
                alertDialog.setMessage("Thank you for signing up. Please enjoy free access to RegUpdate for 3 years.");
            } else {
                alertDialog.setMessage("Thank you for signing up. Please enjoy free access to RegUpdate for 90 days.");
            }
            alertDialog.setCancelable(false);
            alertDialog.setPositiveButton(
                    "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            if (checkBoxICAIMember.isChecked()) {
                                Intent intent = new Intent(R_verify_user.this, R_ICAI_Form_Activity.class);
                                intent.putExtra("FirstName",FirstName);
                                intent.putExtra("LastName",LastName);
                                intent.putExtra("MobileNo",MobileNo);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(R_verify_user.this, R_SelfOnBoarding_Activity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                            dialog.cancel();
                        }
                    });
            AlertDialog alertDialog1 = alertDialog.create();
            alertDialog1.show();
        }
        else if (r_OTP_model != null && (r_OTP_model.getStatus().equals("Success")) && (r_OTP_model.getMsg().equals("OTP verified successfully and user already exists without preferences."))) {
            emailEncryption(r_OTP_model.getEmail());
            AuthToken = ("Token ") + (r_OTP_model.getToken());
            sharedToken(AuthToken);
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(R_verify_user.this);
            alertDialog.setTitle("Welcome");
            if (checkBoxICAIMember.isChecked()) {
                alertDialog.setMessage("Thank you for signing up. Please enjoy free access to RegUpdate for 3 years.");
            } else {
                alertDialog.setMessage("Thank you for signing up. Please enjoy free access to RegUpdate for 90 days.");
            }
            alertDialog.setCancelable(false);
            alertDialog.setPositiveButton(
                    "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            if (checkBoxICAIMember.isChecked()) {
                                Intent intent = new Intent(R_verify_user.this, R_ICAI_Form_Activity.class);
                                intent.putExtra("FirstName",FirstName);
                                intent.putExtra("LastName",LastName);
                                intent.putExtra("MobileNo",MobileNo);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(R_verify_user.this, R_SelfOnBoarding_Activity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                            dialog.cancel();
                        }
                    });
            AlertDialog alertDialog1 = alertDialog.create();
            alertDialog1.show();
            Toast.makeText(R_verify_user.this, "OTP Verified Successfully", Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Offers to relink the account to the entered number, showing the masked existing number.
     * Accepting reveals the OTP field, relabels the button "Register" so the next submit takes the
     * update path, and immediately requests an OTP. Declining only closes the dialog, leaving the
     * button on "Continue".
     */
    private void CallMessage(String maskedNumber) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(R_verify_user.this);
        alertDialogBuilder.setTitle("Oops");
        alertDialogBuilder.setMessage("It seems that this account is linked to "+ maskedNumber +". Would you like to update the mobile number linked to this account?");
        alertDialogBuilder.setPositiveButton("Go right ahead",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                edtOTP.setVisibility(View.VISIBLE);
                // Changing the label is what switches the submit listener to the OTP-update
                // branch.
                mbtnSubmit.setText("Register");
                sendOTP();
                dialog.cancel();
            }
        });
        alertDialogBuilder.setNegativeButton("Not at this time",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }


    /*----------------------------------------------------------------- for sending Social data---------------------------------------*/
    private void sendSignInDataFromSocial() {
        // Posts the social sign-in. The body uses the lowercase keys email, provider, firstname,
        // lastname and contact, with the encrypted email and the validated mobile number. The
        // response fills r_login_model, and SignInSocial routes it. Errors only dismiss the
        // spinner.
        iosDialog.show();
        url = DalmeviaConstants.R_BaseUrl + "/api/v2/login/";
        Map<String, String> jsonParams = new HashMap<>();
        jsonParams.put("email", EmailIDEncrpt.trim());
        jsonParams.put("provider", Provider.trim());
        jsonParams.put("firstname", FirstName.trim());
        jsonParams.put("lastname", LastName.trim());
        jsonParams.put("contact", MobileNo.trim());
        JSONObject requestObject = new JSONObject(jsonParams);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, requestObject, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                for (int i = 0; i < response.length(); i++) {
                    r_login_model = new R_Login_Model();
                    try {
                        // All six keys (status, token, msg, type, phonenumber, email) are read in
                        // order. A missing one throws, leaving the later setters unrun for that
                        // model, while SignInSocial still runs afterwards.
                        r_login_model.setStatus(response.getString("status"));
                        r_login_model.setToken(response.getString("token"));
                        r_login_model.setMsg(response.getString("msg"));
                        r_login_model.setType(response.getString("type"));
                        r_login_model.setMobileNumber(response.getString("phonenumber"));
                        r_login_model.setExistingEmail(response.getString("email"));
                        r_login_ArrayList.add(r_login_model);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if ((response != null)) {
                    SignInSocial();
                }
                iosDialog.dismiss();
            }

        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                iosDialog.dismiss();
            }
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(this);
        mRequestQueue.add(jsonObjectRequest);
    }

    /**
     * Routes the social login result by message text alone, ignoring status. A new entry or an
     * existing user without preferences saves RTEmail and the token, then shows the welcome
     * dialog. Both "already exists" forms and the preference-set message save REmail and the
     * token, then open the dashboard. A mobile-number conflict asks the user what to do. Any other
     * message is shown as a long toast.
     */
    private void SignInSocial() {
        if ((r_login_model.getMsg().equals("User entry created"))) {
            SharedPreferences.Editor editor = R_TempLoginDetails.edit();
            editor.putString("RTEmail",EmailIDEncrpt.trim());
            editor.commit();
            AuthToken = ("Token ") + (r_login_model.getToken());
            // sharedToken reads the AuthToken field, so the prefixed token must be assigned on the
            // line above.
            sharedToken(AuthToken);
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(R_verify_user.this);
            alertDialog.setTitle("Welcome");
            if (checkBoxICAIMember.isChecked()) {
                alertDialog.setMessage("Thank you for signing up. Please enjoy free access to RegUpdate for 3 years.");
            } else {
                alertDialog.setMessage("Thank you for signing up. Please enjoy free access to RegUpdate for 90 days.");
            }
            alertDialog.setCancelable(false);
            alertDialog.setPositiveButton(
                    "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            if (checkBoxICAIMember.isChecked()) {
                                Intent intent = new Intent(R_verify_user.this, R_ICAI_Form_Activity.class);
                                intent.putExtra("FirstName",FirstName);
                                intent.putExtra("LastName",LastName);
                                intent.putExtra("MobileNo",MobileNo);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(R_verify_user.this, R_SelfOnBoarding_Activity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                            dialog.cancel();
                        }
                    });
            AlertDialog alertDialog1 = alertDialog.create();
            alertDialog1.show();
        } else if ((r_login_model.getMsg().equals("User already exists but prefence not set."))) {
            SharedPreferences.Editor editor = R_TempLoginDetails.edit();
            editor.putString("RTEmail",EmailIDEncrpt.trim());
            editor.commit();
            AuthToken = ("Token ") + (r_login_model.getToken());
            sharedToken(AuthToken);
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(R_verify_user.this);
            alertDialog.setTitle("Welcome");
            if (checkBoxICAIMember.isChecked()) {
                alertDialog.setMessage("Thank you for signing up. Please enjoy free access to RegUpdate for 3 years.");
            } else {
                alertDialog.setMessage("Thank you for signing up. Please enjoy free access to RegUpdate for 90 days.");
            }
            alertDialog.setCancelable(false);
            alertDialog.setPositiveButton(
                    "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            if (checkBoxICAIMember.isChecked()) {
                                Intent intent = new Intent(R_verify_user.this, R_ICAI_Form_Activity.class);
                                intent.putExtra("FirstName",FirstName);
                                intent.putExtra("LastName",LastName);
                                intent.putExtra("MobileNo",MobileNo);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(R_verify_user.this, R_SelfOnBoarding_Activity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                            dialog.cancel();
                        }
                    });
            AlertDialog alertDialog1 = alertDialog.create();
            alertDialog1.show();
        } else if ((r_login_model.getMsg().equals("User already exists.")) || (r_login_model.getMsg().equals("User already exists"))) {
            SharedPreferences.Editor editor = R_LoginDetails.edit();
            editor.putString("REmail", EmailIDEncrpt.trim());
            editor.commit();
            Intent intent = new Intent(R_verify_user.this, R_DashboardHome_Menu_Activity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            AuthToken = ("Token ") + (r_login_model.getToken());
            sharedToken(AuthToken);
            startActivity(intent);
        } else if ((r_login_model.getMsg().equals("User already exists and prefence also set."))) {
            SharedPreferences.Editor editor = R_LoginDetails.edit();
            editor.putString("REmail", EmailIDEncrpt.trim());
            editor.commit();
            Intent intent = new Intent(R_verify_user.this, R_DashboardHome_Menu_Activity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            AuthToken = ("Token ") + (r_login_model.getToken());
            sharedToken(AuthToken);
            startActivity(intent);

        }
        else if ((r_login_model.getMsg().equals("A user with this mobile no. is already exists"))) {

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(R_verify_user.this);
            alertDialog.setTitle("Exist!!!...");
            // The server-supplied email already linked to this number is shown in the prompt.
            alertDialog.setMessage("It seems that this Mobile number is linked to "+ r_login_model.getExistingEmail() +". Would you like to enter a new mobile number for this registration?.");
            alertDialog.setPositiveButton("Go right ahead",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  // Accepting saves REmail and the token but starts no new screen, so the user
                  // stays on this form.
                  SharedPreferences.Editor editor = R_LoginDetails.edit();
                    editor.putString("REmail", EmailIDEncrpt.trim());
                    editor.commit();
                    dialog.cancel();
                    AuthToken = ("Token ") + (r_login_model.getToken());
                    sharedToken(AuthToken);
                }
            });
            alertDialog.setNegativeButton("Not at this time",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                       dialog.cancel();
                    // Declining returns to the login screen, clearing activities above it.
                    Intent intent = new Intent(R_verify_user.this, R_Login_Activity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            });

           alertDialog .show();

        }
        else{
            // Concatenating with an empty string turns a null message into the text "null" instead
            // of throwing.
            Toast.makeText(R_verify_user.this, "" + r_login_model.getMsg(), Toast.LENGTH_LONG).show();
        }
    }



    /**
     * Shows the same welcome text as the other dialogs, chosen by the checkbox. This one can be
     * cancelled and its OK only closes it, without navigating.
     */
    private void alertDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(R_verify_user.this);
        alertDialog.setTitle("Welcome");
        if (checkBoxICAIMember.isChecked()) {
            alertDialog.setMessage("Thank you for signing up. Please enjoy free access to RegUpdate for 3 years.");
        } else {
            alertDialog.setMessage("Thank you for signing up. Please enjoy free access to RegUpdate for 90 days.");
        }
        alertDialog.setCancelable(true);
        alertDialog.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog1 = alertDialog.create();
        alertDialog1.show();
    }

    /**
     * AES in CBC mode with PKCS#7 padding, using the given key and IV bytes. Output length is the
     * input rounded up to the next multiple of 16, with a full extra block when already aligned. A
     * 20-byte email gives 32 bytes, and a 16-byte email also gives 32. The IV must be 16 bytes, or
     * init throws InvalidAlgorithmParameterException.
     */
    public byte[] encrypt(final byte[] plainTextbytes, byte[] keyBytes, byte[] ivBytes) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        // Get the Cipher object from cipher factory with the given transformation
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "AES");
        IvParameterSpec ivParameterSpec = new IvParameterSpec(ivBytes);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivParameterSpec);
        return cipher.doFinal(plainTextbytes);
    }

    /**
     * Builds a fixed 16-byte AES-128 key from a string. Up to the first 16 UTF-8 bytes are copied
     * and the rest stays zero. A 5-byte key yields those 5 bytes plus 11 zeros, and a 20-byte key
     * keeps only its first 16 bytes.
     */
    private byte[] getKeyBytes(String key) throws UnsupportedEncodingException {
        byte[] keyBytes = new byte[16];
        byte[] parameterKeyBytes = key.getBytes(characterEncoding);
        System.arraycopy(parameterKeyBytes, 0, keyBytes, 0, Math.min(parameterKeyBytes.length, keyBytes.length));
        return keyBytes;
    }

    /**
     * Encrypts the email and stores the result as a side effect instead of returning it:
     * EmailIDEncrpt is replaced, and RTEmail is committed. The derived 16 key bytes also serve as
     * the IV. Base64.DEFAULT ends its output with a newline, which is why every later use of
     * EmailIDEncrpt calls trim().
     */
    public void encrypt(String plainText, String key) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        byte[] plainTextbytes = plainText.getBytes(characterEncoding);
        byte[] keyBytes = getKeyBytes(key);
        EmailIDEncrpt = Base64.encodeToString(encrypt(plainTextbytes, keyBytes, keyBytes), Base64.DEFAULT);
        String.format("Key - %s \nCipherText - %s", new String(keyBytes), EmailIDEncrpt);
        SharedPreferences.Editor editor = R_TempLoginDetails.edit();
        editor.putString("RTEmail", EmailIDEncrpt.trim());
        editor.commit();
        Base64.encodeToString(encrypt(plainTextbytes, keyBytes, keyBytes), Base64.DEFAULT);
    }

    /**
     * Same scheme as encrypt(String, String) with a different key. The Base64 result goes only to
     * REmail1, and EmailIDEncrpt is left untouched.
     */
    public void encryptSecondaryEmail(String plainText, String key) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        byte[] plainTextbytes = plainText.getBytes(characterEncoding);
        byte[] keyBytes = getKeyBytes(key);
        String ciphertext = Base64.encodeToString(encrypt(plainTextbytes, keyBytes, keyBytes), Base64.DEFAULT);
        String.format("Key - %s \nCipherText - %s", new String(keyBytes), ciphertext);
        addSecondaryEmailPreferences(ciphertext);
    }

    /**
     * REmail1 lives in r_logindetails, so any failure branch or back press that clears that file
     * removes it too.
     */
    private void addSecondaryEmailPreferences(String emailEncrypted) {
        SharedPreferences.Editor editor = R_LoginDetails.edit();
        editor.putString("REmail1", emailEncrypted.trim());
        editor.commit();
    }

    /**
     * Encrypts the AuthToken field with ConstantValues.encryptT and commits it as RToken. The
     * token parameter is not read, so callers assign AuthToken first. On any exception the trace
     * is printed and the earlier RToken stays in place.
     */
    private void sharedToken(String token) {
        SharedPreferences.Editor editor = R_LoginDetails.edit();
        try {
            editor.putString("RToken", (new ConstantValues().encryptT(AuthToken, "DECRYPTION_KEY_PLACEHOLDER")));
            editor.commit();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }

    }

    /**
     * Back wipes every key in r_logindetails and opens the login screen as the root of a fresh
     * task. super is not called, so the default finish does not run, and CLEAR_TASK removes this
     * screen instead.
     */
    @Override
    public void onBackPressed() {
        SharedPreferences.Editor editor = R_LoginDetails.edit();
        editor.clear();
        editor.commit();
        Intent intent = new Intent(R_verify_user.this, R_Login_Activity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // NEW_TASK together with CLEAR_TASK clears the whole existing task before login starts, so
        // no earlier screen stays behind it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Stopping the shared queue halts its dispatchers, so requests still waiting are not processed
     * for this destroyed screen. The Facebook session is also logged out each time the activity is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRequestQueue != null) mRequestQueue.stop();
        LoginManager.getInstance().logOut();
    }
}
