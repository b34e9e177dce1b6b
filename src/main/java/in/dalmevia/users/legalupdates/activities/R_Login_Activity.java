/*
 * Login screen offering three routes into the app: mobile-number OTP, separate Google and Facebook
 * sign-in screens, and a guest login. On creation it asks for phone-state permission, plus
 * notification permission on API 33 and above, and then stores the device id in the "deviceIMEI"
 * preferences. A valid 10-digit number is posted to the send-OTP endpoint, and a recognised
 * success message opens the OTP verification screen with that number. The guest route fetches a
 * guest account, stores two AES-encrypted copies of its email with skipLogin flags and an
 * encrypted auth token in "r_logindetails", and opens the dashboard. Both network calls share one
 * lazily created Volley queue and the same loading dialog.
 */
package in.dalmevia.users.legalupdates.activities;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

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
import in.dalmevia.users.legalupdates.modelsclasses.R_OTP_model;
import in.dalmevia.users.legalupdates.modelsclasses.R_SkipLoginModel;

import java.io.UnsupportedEncodingException;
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

public class R_Login_Activity extends AppCompatActivity {

    int RC_SIGN_IN;

    /**
     * Request code passed by both permission prompts; onRequestPermissionsResult treats every
     * result the same way whatever the code.
     */
    private static final int REQUEST_PERMISSIONS = 100;
    ProgressBar progressBar;
    /**
     * Matches exactly ten ASCII digits and nothing else: "9876543210" passes, while
     * "+919876543210" fails on both the plus sign and the length of 12.
     */
    String regexStr = "^[0-9]{10}$";
    TextView mTxtLogin;
    TextView r_txtViewTermsOfServicePrivacy;
    EditText edtTextLoginMobileNo;
    String mobile;
    String msg;
    IOSDialog iosDialog;
    R_SkipLoginModel r_skipLoginModel;

    ImageView mBtnGoogleLogin;
    ImageView mBtnFacebookLogin;

    R_OTP_model r_OTP_model;
    ArrayList<R_OTP_model> r_otp_ArrayList;
    RequestQueue mRequestQueue;
    String url;
    /**
     * Preference file "r_logindetails", which receives REmail, REmail1, skipLogin, skipLogin1 and
     * RToken from the guest login path.
     */
    private SharedPreferences R_LoginDetails;
    SharedPreferences refToken;
    SharedPreferences deviceIMEI;
    TextView r_txtViewSkipLogin;
    /**
     * Stays empty until afterPermissions runs with READ_PHONE_STATE granted.
     */
    String IMEINo = "";
    /**
     * Read in onCreate from the "tokens" file under "refreshedToken"; null when nothing has been
     * stored there.
     */
    String pushToken;
    private static final String EMAIL = "email";
    private static final String[] PERMISSIONS_REQUIRED = new String[]{Manifest.permission.READ_PHONE_STATE
    };
    /**
     * Used instead of PERMISSIONS_REQUIRED on API 33 and above, where POST_NOTIFICATIONS is a
     * runtime permission.
     */
    private static final String[] PERMISSIONS_REQUIRED_NOTIFICATION = new String[]{Manifest.permission.READ_PHONE_STATE,Manifest.permission.POST_NOTIFICATIONS
    };

    /**
     * Returns true only when every permission in the array is granted; it stops at the first
     * missing one. An empty array returns true.
     */
    private boolean checkPermission(String[] PERMISSIONS_REQUIRED) {
        for (String permission : PERMISSIONS_REQUIRED) {
            if (ContextCompat.checkSelfPermission(getApplicationContext(), permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void checkPermissions() {

        // Starts true and ends true only if shouldShowRequestPermissionRationale returns true for
        // each listed permission, because the loop breaks at the first false.
        boolean isToBeRequested = true;
        if (!checkPermission(PERMISSIONS_REQUIRED)) {
            for (String permission : PERMISSIONS_REQUIRED) {
                isToBeRequested = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
                if (!isToBeRequested) {
                    break;
                }
            }
            // Default text, kept when rationale does not apply to every permission; the shorter
            // text below replaces it otherwise.
            String message = "Please note that this application requires some basic permissions on your device to operate successfully.\nRequest you to review the permissions and grant appropriately";

            if (isToBeRequested) {
                message = "We need some permissions to run this APP!";
            }
            // The dialog is not cancelable, so OK is the only way out, and it always leads to the
            // system permission request.
            new AlertDialog.Builder(this).setTitle("Permissions Required").setMessage(message).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ActivityCompat.requestPermissions(R_Login_Activity.this, PERMISSIONS_REQUIRED, REQUEST_PERMISSIONS);
                }
            }).create().show();
        } else {
            // Everything is already granted, so the device id is read at once without prompting.
            afterPermissions();
        }
    }

    /**
     * Same flow as checkPermissions, but it checks and requests the phone-state and notification
     * pair together.
     */
    private void checkPermissionsNotification() {

        boolean isToBeRequested = true;
        if (!checkPermission(PERMISSIONS_REQUIRED_NOTIFICATION)) {
            for (String permission : PERMISSIONS_REQUIRED_NOTIFICATION) {
                isToBeRequested = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
                if (!isToBeRequested) {
                    break;
                }
            }
            String message = "Please note that this application requires some basic permissions on your device to operate successfully.\nRequest you to review the permissions and grant appropriately";

            if (isToBeRequested) {
                message = "We need some permissions to run this APP!";
            }
            new AlertDialog.Builder(this).setTitle("Permissions Required").setMessage(message).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ActivityCompat.requestPermissions(R_Login_Activity.this, PERMISSIONS_REQUIRED_NOTIFICATION, REQUEST_PERMISSIONS);
                }
            }).create().show();
        } else {
            afterPermissions();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs whether the user granted or denied. afterPermissions returns early without
        // READ_PHONE_STATE, so a denial leaves IMEINo empty and stores nothing.
        afterPermissions();
    }

    private void afterPermissions() {
        TelephonyManager tm;
        tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Only READ_PHONE_STATE gates the id lookup; the notification permission has no effect on
        // it.
        if (ActivityCompat.checkSelfPermission(R_Login_Activity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The device id is the phone's ANDROID_ID, as LoginActivity reads it
        IMEINo = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // commit writes synchronously, so the "IMEI" value is on disk before this method returns.
        deviceIMEI = this.getSharedPreferences("deviceIMEI", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = deviceIMEI.edit();
        editor.putString("IMEI", IMEINo);
        editor.commit();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.r_activity_login);
        // TIRAMISU is API 33, the first level that includes POST_NOTIFICATIONS in the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            checkPermissionsNotification();
        } else {
            checkPermissions();
        }
        // The permission prompt is asynchronous, so the dialog and views set up below are ready
        // before any permission callback can reach afterPermissions.
        iosDialog = new IOSDialog.Builder(R_Login_Activity.this).
                setTitle("Loading...")
                .setTitleColorRes(R.color.white)
                .setSpinnerColorRes(R.color.white)
                .build();
        mTxtLogin = findViewById(R.id.txtLogin);
        edtTextLoginMobileNo = findViewById(R.id.edtTextLoginMobileNo);
        progressBar = findViewById(R.id.progressBarWeb);
        r_txtViewTermsOfServicePrivacy = findViewById(R.id.r_txtViewTermsOfServicePrivacy);
        r_txtViewSkipLogin = findViewById(R.id.r_txtViewSkipLogin);
        r_txtViewTermsOfServicePrivacy.setClickable(true);
        // LinkMovementMethod makes the anchors in the HTML text open on tap; without it the links
        // render but do nothing.
        r_txtViewTermsOfServicePrivacy.setMovementMethod(LinkMovementMethod.getInstance());
        String textViewTermPrivacyPolicy = "By continuing you indicate that you have read and agree to Example Compliance Group <a href='https://legal.example/mobiletermsofuse/'>Terms of Service</a> and <a href='https://legal.example/mobileprivacypolicy/'> Privacy Policy</a>.";
        r_txtViewTermsOfServicePrivacy.setText(Html.fromHtml(textViewTermPrivacyPolicy));

        // Placed in hide state
        progressBar.setVisibility(View.GONE);
        // Makes sure the loading dialog is not shown until a network call calls show.
        iosDialog.dismiss();

        r_otp_ArrayList = new ArrayList<R_OTP_model>();

        this.R_LoginDetails = this.getSharedPreferences("r_logindetails", Context.MODE_PRIVATE);
        this.refToken = this.getSharedPreferences("tokens", Context.MODE_PRIVATE);
        // Reads the stored push token once, when the screen is created; a token saved later is not
        // picked up until the screen is created again.
        pushToken = refToken.getString("refreshedToken", null);

        mBtnGoogleLogin=findViewById(R.id.btnGoogle);
        mBtnFacebookLogin=findViewById(R.id.btnFacebook);

        r_txtViewSkipLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipLogin();

            }
        });
        mBtnFacebookLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(R_Login_Activity.this,R_Facebook_SignIn_Activity.class);
                startActivity(intent);
            }
        });
        mBtnGoogleLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(R_Login_Activity.this,R_Google_SIgnIn_Activity.class);
                startActivity(intent);
            }
        });



        mTxtLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The empty check runs before the regex, so blank input gets its own message.
                // Whitespace-only input is not empty and fails the 10-digit check instead.
                if (edtTextLoginMobileNo.getText().toString().isEmpty()) {

                    Toast.makeText(R_Login_Activity.this, "Please Enter Your Mobile No. Or Use Social Login",
                            Toast.LENGTH_SHORT).show();

                } else {
                    // Kept in a field because sendOTP posts it and verifyOTP forwards it to the
                    // next screen.
                    mobile = edtTextLoginMobileNo.getText().toString();
                    if (mobile.matches(regexStr)) {

                        sendOTP();

                    } else {

                        Toast.makeText(R_Login_Activity.this, "Please Enter 10 Digit Number",
                                Toast.LENGTH_SHORT).show();

                    }

                }

            }
        });

    }

    /**
     * Holds "Token " plus the server token, so a token "abc" becomes "Token abc"; it is stored
     * encrypted under RToken.
     */
    String AuthToken = "";

    private void skipLogin() {

        iosDialog.show();
        // GET with no body; the guest account details come back in one JSON object.
        JsonObjectRequest guestLoginRequest = new JsonObjectRequest(Request.Method.GET, DalmeviaConstants.R_BaseUrl + "/api/v2/guest/login/", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                r_skipLoginModel = new R_SkipLoginModel();
                // A missing key throws at that getString, so the fields after it stay unset on the
                // model.
                try {

                    r_skipLoginModel.setStatus(response.getString("status"));

                    r_skipLoginModel.setEmail(response.getString("email"));

                    r_skipLoginModel.setToken(response.getString("token"));

                    r_skipLoginModel.setFirstname(response.getString("firstname"));

                    r_skipLoginModel.setLastname(response.getString("lastname"));

                    r_skipLoginModel.setMsg(response.getString("msg"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Case-sensitive match on "Success"; any other status only dismisses the dialog,
                // with no message shown.
                if (r_skipLoginModel.getStatus().equals("Success")) {

                    // startActivity returns at once, so the RToken write below still runs in this
                    // callback before the dashboard is created on the main thread.
                    successSkip(r_skipLoginModel.getEmail());
                    AuthToken = "Token " + r_skipLoginModel.getToken();

                    SharedPreferences.Editor editor = R_LoginDetails.edit();
                    try {
                        // Any of the seven checked exceptions is only logged, which leaves RToken
                        // unwritten while the email entries may already be saved.
                        editor.putString("RToken", new ConstantValues().encryptT(AuthToken, "DECRYPTION_KEY_PLACEHOLDER"));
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
                iosDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                iosDialog.dismiss();
            }
        });
        // 20-second timeout with zero retries: a slow server produces one error callback after
        // about 20 s and the request is not resent.
        guestLoginRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Created on first use and then shared with sendOTP, so both requests go through the same
        // queue.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(R_Login_Activity.this);
        }
        mRequestQueue.add(guestLoginRequest);
    }

    private void successSkip(String email) {

        emailEncryption(email.trim());
    }

    /**
     * Stores the primary encrypted email and sets skipLogin to 1, which marks the stored session
     * as a guest session, then opens the dashboard.
     */
    private void addSharedPreferences(String emailEncrypted) {

        flagSkipLogin = 1;

        SharedPreferences.Editor editor = R_LoginDetails.edit();
        editor.putString("REmail", emailEncrypted.trim());
        editor.putInt("skipLogin", flagSkipLogin);
        editor.commit();

        Intent intent = new Intent(this, R_DashboardHome_Menu_Activity.class);
        // With CLEAR_TOP, a dashboard already in the task is brought forward and the activities
        // above it are removed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }

    int flagSkipLogin = 0;
    String Email = "";
    String EmailIDEncrypt = "";
    String EmailIDEncryptSecondary = "";
    String responseMessage = "";
    /**
     * These three constants configure every cipher built by encrypt(byte[], byte[], byte[]).
     */
    private final String characterEncoding = "UTF-8";
    private final String cipherTransformation = "AES/CBC/PKCS7Padding";
    private final String aesEncryptionAlgorithm = "AES";

    /**
     * Encrypts the primary copy first; if it throws, the secondary copy is skipped and REmail1 is
     * not written.
     */
    private void emailEncryption(String emailAddress) {
        try {
            encrypt(emailAddress, "ENCRYPTION_KEY");
            encryptSecondaryEmail(emailAddress, "ENCRYPTION_KEY_1_PLACEHOLDER");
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
     * CBC with PKCS7 padding rounds the output up to the next multiple of 16 bytes. A 20-byte
     * email gives 32 bytes, and a 16-byte email also gives 32 because a full padding block is
     * added.
     */
    public byte[] encrypt(byte[] plainText, byte[] key, byte[] initialVector) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        Cipher cipher = Cipher.getInstance(this.cipherTransformation);
        SecretKeySpec secretKey = new SecretKeySpec(key, this.aesEncryptionAlgorithm);
        IvParameterSpec ivParameterSpec = new IvParameterSpec(initialVector);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivParameterSpec);
        return cipher.doFinal(plainText);
    }

    // Key is zero-padded or cut to 16 bytes (AES-128)
    private byte[] getKeyBytes(String key) throws UnsupportedEncodingException {
        // Example: a 10-byte key gives those 10 bytes followed by six zero bytes, and a 20-byte
        // key keeps only its first 16.
        byte[] keyBytes = new byte[16];
        byte[] parameterKeyBytes = key.getBytes(this.characterEncoding);
        System.arraycopy(parameterKeyBytes, 0, keyBytes, 0, Math.min(parameterKeyBytes.length, keyBytes.length));
        return keyBytes;
    }

    /**
     * Returns nothing. The Base64 ciphertext is left in EmailIDEncrypt and passed straight to
     * addSharedPreferences.
     */
    public void encrypt(String plainText, String key) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        byte[] plainTextbytes = plainText.getBytes(this.characterEncoding);
        byte[] keyBytes = getKeyBytes(key);
        // The key bytes also serve as the IV
        EmailIDEncrypt = Base64.encodeToString(encrypt(plainTextbytes, keyBytes, keyBytes), Base64.DEFAULT);

        String keyString = new String(keyBytes);
        addSharedPreferences(EmailIDEncrypt);
    }

    /**
     * Same steps as encrypt(String, String) but with its own key; the result goes to REmail1 and
     * skipLogin1 instead.
     */
    public void encryptSecondaryEmail(String plainText, String key) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        byte[] plainTextbytes = plainText.getBytes(this.characterEncoding);
        byte[] keyBytes = getKeyBytes(key);
        EmailIDEncryptSecondary = Base64.encodeToString(encrypt(plainTextbytes, keyBytes, keyBytes), Base64.DEFAULT);

        String keyString = new String(keyBytes);

        addSecondaryEmailPreferences(EmailIDEncryptSecondary);
    }

    /**
     * Mirrors addSharedPreferences for the secondary copy, using the "1"-suffixed keys in the same
     * preference file.
     */
    private void addSecondaryEmailPreferences(String emailEncrypted) {
        flagSkipLogin = 1;
        SharedPreferences.Editor editor = R_LoginDetails.edit();
        editor.putString("REmail1", emailEncrypted.trim());
        editor.putInt("skipLogin1", flagSkipLogin);
        editor.commit();
        Intent intent = new Intent(this, R_DashboardHome_Menu_Activity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Posts the trimmed number as {"Mobile": "9876543210"} and decides from the reply's msg
     * whether to move on to verification.
     */
    private void sendOTP() {
        iosDialog.show();


        url = DalmeviaConstants.R_BaseUrl + "/api/v2/send/otp/";
        Log.e("OTP Url", ""+url);
        Map<String, String> params = new HashMap();
        params.put("Mobile", mobile.trim());
        JSONObject parameters = new JSONObject(params);
        JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.POST, url, parameters, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                Log.e("OTP", "Response:"+response);
                // Runs once per top-level key in the reply, and each pass reads the same status,
                // msg and email. r_OTP_model ends as the last parsed model, which the check below
                // uses.
                for (int i = 0; i < response.length(); i++) {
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
                // Only these two exact messages count as success; any other text, including a
                // change in case or punctuation, shows the technical-issue toast.
                if (r_OTP_model.getMsg().equals("OTP generate successfully.") || r_OTP_model.getMsg().equals("OTP resend successfully.")) {
                    verifyOTP();
                } else {

                    Toast.makeText(R_Login_Activity.this, "Some technical issue in sending OTP", Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP error only dismisses the dialog and logs the error; the user
                // sees no message.
                iosDialog.dismiss();
                Log.e("Volley", "Error"+error);
            }
        });
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(this);
        }
        mRequestQueue.add(postRequest);
    }

    /**
     * Hands the number on under the "Mobile" extra for the verification screen.
     */
    private void verifyOTP() {

        Intent intent = new Intent(this, R_OTPVerify_Activity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("Mobile", mobile);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // With no fragment back stack, it closes every activity in this task, shows the home
        // screen and ends the process with System.exit; otherwise it pops the top fragment.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            finishAffinity();
            Intent homeIntent = new Intent(Intent.ACTION_MAIN);
            homeIntent.addCategory(Intent.CATEGORY_HOME);
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(homeIntent);
            finish();
            System.exit(0);
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

}
