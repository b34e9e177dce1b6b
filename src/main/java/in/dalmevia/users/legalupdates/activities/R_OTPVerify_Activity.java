/*
 * Verifies a one-time password for the mobile number passed in the "Mobile" intent extra, then
 * sends the user to a screen chosen by the server's reply. A 30-second countdown controls when the
 * resend link works. The Verify button posts the mobile number and OTP through a Volley queue that
 * both requests share. The reply is parsed into r_OTP_model, which handleVerifyResponse then
 * reads. On success the auth token is stored encrypted and the status token is decrypted and
 * compared with the mobile number; only a match opens the next screen.
 */
package in.dalmevia.users.legalupdates.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alimuzaffar.lib.pin.PinEntryEditText;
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

public class R_OTPVerify_Activity extends AppCompatActivity {

    PinEntryEditText pinEntry;
    Button btnVerify;
    String MobileNo = "";
    String Pin = "";
    IOSDialog iosDialog;
    TextView r_txtViewResendOTP;
    /**
     * Sent unchanged as the "flag" extra to R_verify_user; nothing in this class assigns it, so it
     * stays 0.
     */
    int flag = 0;


    //Verify Page Variables
    ProgressBar progressBar;
    /**
     * Created by whichever request runs first (ResendOTP or verifyOTP) and reused after that;
     * onDestroy stops it.
     */
    RequestQueue mRequestQueue;

    ArrayList<R_OTP_model> r_otp_ArrayList;
    /**
     * Holds the last model built from the verify response; handleVerifyResponse reads this field,
     * not the list.
     */
    R_OTP_model r_OTP_model;

    String url;

    /**
     * Receives "RToken" from sharedToken and "REmail" and "REmail1" from the email encryption
     * path.
     */
    private SharedPreferences R_LoginDetails;
    /**
     * Receives only "RTEmail", the same encrypted value written as "REmail".
     */
    private SharedPreferences R_TempLoginDetails;

    private final String characterEncoding = "UTF-8";
    private final String cipherTransformation = "AES/CBC/PKCS7Padding";
    private final String aesEncryptionAlgorithm = "AES";

    String Email = "";
    String EmailIDEncrypt = "";
    String AuthToken = "";

    String responseMessage = "";
    /**
     * Set to 1 when the countdown finishes and never reset here, so after the first 30 seconds the
     * resend link works on every tap.
     */
    int resendFlag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.r_otpverify_layout);

        R_LoginDetails = getSharedPreferences("r_logindetails", MODE_PRIVATE);
        R_TempLoginDetails = getSharedPreferences("r_templogindetails", MODE_PRIVATE);

        iosDialog = new IOSDialog.Builder(this)
                .setTitle("Loading...")
                .setTitleColorRes(R.color.white)
                .setSpinnerColorRes(R.color.white)
                .build();

        pinEntry = findViewById(R.id.r_txt_pin_entry);
        btnVerify = findViewById(R.id.r_otp_btnVerify);
        r_txtViewResendOTP = findViewById(R.id.r_txtViewResendOTP);

        progressBar = findViewById(R.id.progressBarWeb);
        progressBar.setVisibility(View.GONE);

        // Both requests send this value trimmed, and handleVerifyResponse compares the decrypted
        // status token against it untrimmed.
        MobileNo = getIntent().getStringExtra("Mobile");

        r_otp_ArrayList = new ArrayList<>();

        // Runs for 30000 ms and ticks every 1000 ms; the timer is started once here and is not
        // restarted by ResendOTP.
        new CountDownTimer(30000, 1000) {
            public void onTick(long millisUntilFinished) {

                // Integer division drops the milliseconds, e.g. 29500 ms shows "00:29"; single
                // digits are not padded, so 5000 ms shows "00:5".
                r_txtViewResendOTP.setText("00:" + millisUntilFinished / 1000);
            }

            public void onFinish() {
                r_txtViewResendOTP.setText("Resend OTP");
                resendFlag = 1;
            }
        }.start();

        r_txtViewResendOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Before the countdown ends, a tap only shows a toast and no request is sent.
                if (resendFlag == 1){
                    ResendOTP();
                }
                else {
                    Toast.makeText(R_OTPVerify_Activity.this, "Wait for OTP", Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only an empty field is rejected here; the length and content of the OTP are left
                // for the server to judge.
                if (pinEntry.getText().toString().equals("")) {
                    Toast.makeText(R_OTPVerify_Activity.this, "Please... Enter OTP", Toast.LENGTH_SHORT).show();
                } else {
                    verifyOTP();
                }
            }
        });

    }

    /**
     * Posts {"Mobile": number} to the send-OTP endpoint and shows the loading dialog until either
     * callback runs; the "msg" value is kept in responseMessage but nothing else in this class
     * reads it.
     */
    private void ResendOTP() {

        iosDialog.show();

        url = DalmeviaConstants.R_BaseUrl + "/api/v2/send/otp/";


        Map<String, String> postParam = new HashMap<String, String>();
        postParam.put("Mobile", MobileNo.trim());

        JSONObject jsonObject = new JSONObject(postParam);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        // Runs once per top-level key in the reply but reads the same "msg" key
                        // each time, so the last read wins; a missing "msg" only prints a stack
                        // trace.
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                responseMessage = response.getString("msg");


                            } catch (JSONException ex) {
                                ex.printStackTrace();
                            }
                        }

                        iosDialog.dismiss();

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                iosDialog.dismiss();

            }
        });

        // 20000 ms timeout with zero retries, so a slow or failed request goes straight to the
        // error listener, which only closes the dialog.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        //adding json object request  to the queue
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(R_OTPVerify_Activity.this);
        }
        mRequestQueue.add(jsonObjectRequest);

    }

    @Override
    protected void onDestroy() {
        // Stopping the queue ends its dispatching, so requests still queued are not sent after the
        // screen closes.
        if (mRequestQueue != null) {
            mRequestQueue.stop();
        }
        super.onDestroy();
    }

    private void alertPopup() {
    }

    /**
     * Posts the mobile number and trimmed OTP to the verify endpoint; the reply is parsed here and
     * handled by handleVerifyResponse on the main thread after the dialog closes.
     */
    private void verifyOTP() {

        iosDialog.show();

        String otp = pinEntry.getText().toString();

        url = DalmeviaConstants.R_BaseUrl + "/api/v2/verify/otp/";


        Map<String, String> postParam = new HashMap<String, String>();
        postParam.put("Mobile", MobileNo.trim());
        postParam.put("OTP",otp.trim());

        JSONObject jsonObject = new JSONObject(postParam);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        // Each pass builds a fresh model from the same top-level keys, so a reply
                        // with six keys adds six identical models to the list; if any key is
                        // missing, the getter throws and that pass is not added to the list, but
                        // r_OTP_model still points at the partly filled model.
                        for (int i = 0; i < response.length(); i++) {
                            r_OTP_model = new R_OTP_model();

                            try {


                                r_OTP_model.setStatus(response.getString("status"));

                                r_OTP_model.setMsg(response.getString("msg"));

                                r_OTP_model.setEmail(response.getString("email"));

                                r_OTP_model.setToken(response.getString("token"));

                                r_OTP_model.setStatus_token(response.getString("status_token"));

                                r_OTP_model.setCounter(response.getInt("counter"));

                                r_otp_ArrayList.add(r_OTP_model);


                            } catch (JSONException ex) {
                                ex.printStackTrace();
                            }
                        }

                        iosDialog.dismiss();

                        // Runs only on a reply the server answered; on a network error or timeout
                        // the dialog closes and the screen stays as it is.
                        handleVerifyResponse();


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                iosDialog.dismiss();

            }
        });

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        //adding json object request  to the queue
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(R_OTPVerify_Activity.this);
        }
        mRequestQueue.add(jsonObjectRequest);

    }

    /**
     * Matches exact status and message strings: three "Success" messages choose self-onboarding,
     * the dashboard, or new-user verification, and two "Fail" messages show toasts. Any other
     * pairing does nothing. A success reply navigates only when the decrypted status token equals
     * MobileNo; if decryption throws, the stack trace is printed and the user stays here.
     */
    private void handleVerifyResponse() {

        // Existing user without preferences: the email is encrypted and stored before the token,
        // then R_SelfOnBoarding_Activity opens.
        if (r_OTP_model.getStatus().equals("Success") && r_OTP_model.getMsg().equals("OTP verified successfully and user already exists without preferences.")){

            emailEncryption(r_OTP_model.getEmail());

            //Tampering Implementation

            AuthToken = "Token "+r_OTP_model.getToken();
            sharedToken(AuthToken);
            ConstantValues values = new ConstantValues();

            try {

                String userDecrypt = values.decryptT(r_OTP_model.getStatus_token(),"SHARED_SECRET_KEY");

                // The status token must decrypt to exactly the mobile number this screen was
                // opened with; otherwise no screen opens and no message appears.
                if (userDecrypt.equals(MobileNo)){
                    Intent intent = new Intent(R_OTPVerify_Activity.this, R_SelfOnBoarding_Activity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    Toast.makeText(this, "OTP Verified Successfully", Toast.LENGTH_SHORT).show();
                }

            } catch (GeneralSecurityException  e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        else if (r_OTP_model.getStatus().equals("Success") && r_OTP_model.getMsg().equals("OTP verified successfully and user already exists.")){

            // Existing user with preferences: the same email and token steps run as in the first
            // branch, but the dashboard opens on a match.
            emailEncryption(r_OTP_model.getEmail());

            //Tampering Implementation

            AuthToken = "Token "+r_OTP_model.getToken();
            sharedToken(AuthToken);
            ConstantValues values = new ConstantValues();

            try {

                String userDecrypt = values.decryptT(r_OTP_model.getStatus_token(),"SHARED_SECRET_KEY");

                if (userDecrypt.equals(MobileNo)){
                    Intent intent = new Intent(R_OTPVerify_Activity.this, R_DashboardHome_Menu_Activity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    Toast.makeText(this, "OTP Verified Successfully", Toast.LENGTH_SHORT).show();
                }

            } catch (GeneralSecurityException  e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        else if (r_OTP_model.getStatus().equals("Success") && r_OTP_model.getMsg().equals("OTP verified successfully and new user added.")){

            // New user: no email is saved here, because only the two existing-user branches call
            // emailEncryption; the mobile number is passed on to R_verify_user.
            AuthToken = "Token "+r_OTP_model.getToken();
            sharedToken(AuthToken);
            ConstantValues values = new ConstantValues();

            try {

                String userDecrypt = values.decryptT(r_OTP_model.getStatus_token(),"SHARED_SECRET_KEY");

                if (userDecrypt.equals(MobileNo)){
                    Intent intent = new Intent(R_OTPVerify_Activity.this, R_verify_user.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("flag",flag);
                    intent.putExtra("Mobile",MobileNo);
                    startActivity(intent);
                    Toast.makeText(this, "OTP Verified Successfully", Toast.LENGTH_SHORT).show();
                }

            } catch (GeneralSecurityException  e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        else if (r_OTP_model.getStatus().equals("Fail") && r_OTP_model.getMsg().equals("OTP Expired.")){
            // Expired and mismatched OTPs only show toasts; the user can enter another OTP, or
            // resend once the countdown has finished.
            Toast.makeText(this, "OTP Expired..PLease Click Resend OTP Option.", Toast.LENGTH_SHORT).show();
        }
        else if (r_OTP_model.getStatus().equals("Fail") && r_OTP_model.getMsg().equals("OTP Mismatch.")){
            Toast.makeText(this, "Wrong OTP...", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Encrypts the AuthToken field, which handleVerifyResponse sets to "Token " plus the server
     * token just before this call, and stores it under "RToken". Any crypto failure prints a stack
     * trace and leaves the previous RToken in place.
     */
    private void sharedToken(String authToken) {
        SharedPreferences.Editor editor = R_LoginDetails.edit();
        ConstantValues values = new ConstantValues();

        try {
            String authTokenE = values.encryptT(AuthToken,"DECRYPTION_KEY_PLACEHOLDER");
            editor.putString("RToken", authTokenE);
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
     * Runs the two encryptions in order with different key strings; if the first throws, the
     * second is skipped and "REmail1" is not updated.
     */
    private void emailEncryption (String email){

        try {
            encrypt(email,"ENCRYPTION_KEY");
            encryptSecondaryEmail(email,"EMAIL_SECRET_KEY");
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
     * Writes the same encrypted email to both preference files; commit() saves synchronously, so
     * the values are on disk before the next screen starts.
     */
    private void addSharedPreferences(String email) {
        SharedPreferences.Editor editor = R_LoginDetails.edit();

        editor.putString("REmail", email);
        editor.commit();

        SharedPreferences.Editor tempEditor = R_TempLoginDetails.edit();

        tempEditor.putString("RTEmail", email);
        tempEditor.commit();


    }

    /**
     * AES in CBC mode with PKCS7 padding, so the output is the input rounded up to the next
     * 16-byte block, with a full extra block when it is already a multiple; e.g. a 20-byte email
     * gives 32 bytes and a 16-byte one gives 32.
     */
    public byte[] encrypt(final byte[] message, final byte[] keyBytes, final byte[] ivBytes)
            throws NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeyException, InvalidAlgorithmParameterException,
            IllegalBlockSizeException, BadPaddingException {

        final Cipher cipher = Cipher.getInstance(cipherTransformation);

        final SecretKeySpec secretKey = new SecretKeySpec(keyBytes, aesEncryptionAlgorithm);

        final IvParameterSpec iv = new IvParameterSpec(ivBytes);

        cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
        return cipher.doFinal(message);
    }

    /**
     * Always returns exactly 16 bytes, which gives AES-128.
     */
    private byte[] getKeyBytes(final String key) throws UnsupportedEncodingException {
        final byte[] keyBytes = new byte[16];
        final byte[] parameterKeyBytes = key.getBytes(characterEncoding);
        // A key shorter than 16 UTF-8 bytes is zero-padded and a longer one is cut off; e.g. a
        // 14-byte key fills bytes 0 to 13 and leaves bytes 14 and 15 as zero.
        System.arraycopy(parameterKeyBytes, 0, keyBytes, 0, Math.min(parameterKeyBytes.length, keyBytes.length));
        return keyBytes;
    }

    /**
     * Encrypts the email with the given key string, Base64-encodes the result into EmailIDEncrypt,
     * and stores it through addSharedPreferences.
     */
    public void encrypt(final String plainMessage, final String key)
            throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException,
            NoSuchPaddingException,
            InvalidAlgorithmParameterException,
            IllegalBlockSizeException,
            BadPaddingException {

        final byte[] plainText = plainMessage.getBytes(characterEncoding);
        final byte[] keyBytes = getKeyBytes(key);
        // The key bytes double as the IV
        byte[] cipherText = encrypt(plainText, keyBytes, keyBytes);
        // Base64.DEFAULT wraps lines and ends the text with a newline, and this value is stored
        // without trimming.
        EmailIDEncrypt = Base64.encodeToString(cipherText, Base64.DEFAULT);
        String Ckey = new String(keyBytes);

        addSharedPreferences(EmailIDEncrypt);

    }

    /**
     * Same steps as encrypt(String, String) with a different key string, but the result is kept
     * local and stored only as "REmail1".
     */
    public void encryptSecondaryEmail(final String plainMessage, final String key)
            throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException,
            NoSuchPaddingException,
            InvalidAlgorithmParameterException,
            IllegalBlockSizeException,
            BadPaddingException {

        final byte[] plainText = plainMessage.getBytes(characterEncoding);
        final byte[] keyBytes = getKeyBytes(key);
        // The key bytes double as the IV
        byte[] cipherText = encrypt(plainText, keyBytes, keyBytes);
        String encryptedEmail = Base64.encodeToString(cipherText, Base64.DEFAULT);
        String Ckey = new String(keyBytes);
        Log.e("Key",""+encryptedEmail);

        addSecondaryEmailPreferences(encryptedEmail);

    }

    /**
     * Trims the Base64 text before storing it, so "REmail1" lacks the trailing newline that
     * "REmail" and "RTEmail" keep.
     */
    private void addSecondaryEmailPreferences(String encryptedEmail) {

        SharedPreferences.Editor editor = R_LoginDetails.edit();

        editor.putString("REmail1", encryptedEmail.trim());
        editor.commit();
    }

}
