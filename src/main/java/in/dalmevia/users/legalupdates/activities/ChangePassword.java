/*
 * Lets a logged-in user change their password. The submit handler checks that the new and confirm
 * fields match, then AES-encrypts the old and new passwords into the static OldPassword and
 * NewPassword fields. It then calls setPassword, which sends both values with the stored email as
 * URL query parameters. The server's reply decides the outcome: a true status opens the login
 * screen, and otherwise the reply's message is shown. setPassword reads only the static fields, so
 * both encrypt methods must run before it.
 */
package in.dalmevia.users.legalupdates.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;

import in.dalmevia.users.legalupdates.R;
import in.dalmevia.users.legalupdates.constants.DalmeviaConstants;
import in.dalmevia.users.legalupdates.modelsclasses.ChangePasswordDetails;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangePassword extends Activity {
    ChangePasswordDetails changePassDetails;
    RequestQueue requestQueue;
    EditText medtTextOldPassword,medtTextNewPassword,medtTextConfirmPassword;
    Button mbtnSubmitPassword;
    private SharedPreferences loginNotification;
    String LoginEmail;
    private SharedPreferences updatelogin;
    /**
     * Read from the "loginNotification" preferences and sent as the Authorization header on the
     * change request.
     */
    public static String token;
    /**
     * Base64 ciphertexts written by encryptnewP and encryptoldP and read by setPassword.
     */
    public static String NewPassword;
    public static String OldPassword;
    public static final String authorization = "Authorization";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_changepassword);

        medtTextOldPassword = findViewById(R.id.edtTextUsernameOldPass);
        medtTextNewPassword = findViewById(R.id.edtTextUsernameNewPass);
        medtTextConfirmPassword = findViewById(R.id.edtTextUsernameConfirmPass);
        mbtnSubmitPassword = findViewById(R.id.btnSubmitResetPass);
        loginNotification = getSharedPreferences("loginNotification", MODE_PRIVATE);
        updatelogin = getSharedPreferences("updatelogin", MODE_PRIVATE);
        LoginEmail = loginNotification.getString("email", null);
        getIntent();
        token = loginNotification.getString("token", null);

        mbtnSubmitPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All three inputs are trimmed, so leading or trailing spaces never reach the
                // password, and the match below is exact and case-sensitive.
                String Cpassword = medtTextConfirmPassword.getText().toString().trim();
                String enteredOldPassword = medtTextOldPassword.getText().toString().trim();
                String enteredNewPassword = medtTextNewPassword.getText().toString().trim();

                if (enteredNewPassword.equals(Cpassword)) {
                    try {
                        // Both calls use the same key string, so they share key and IV, and
                        // neither result depends on the other.
                        encryptoldP(enteredOldPassword,"ENCRYPTION_KEY");
                        encryptnewP(enteredNewPassword,"ENCRYPTION_KEY");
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
                    setPassword();
                } else {
                    Toast.makeText(ChangePassword.this, "Password not matching...", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    private final String characterEncoding = "UTF-8";
    /**
     * CBC with PKCS5 padding always pads the input to a multiple of 16 bytes: an 8-byte password
     * becomes one 16-byte block, and an input of exactly 16 bytes gains a full padding block,
     * giving 32.
     */
    private final String cipherTransformation = "AES/CBC/PKCS5Padding";
    private final String aesEncryptionAlgorithm = "AES";

    /**
     * A new Cipher is built on every call, so no cipher state carries over between calls; callers
     * here pass 16-byte arrays for both key and IV, which gives AES-128.
     */
    public byte[] encrypt(byte[] plainText, byte[] key, byte[] initialVector)
            throws NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeyException, InvalidAlgorithmParameterException,
            IllegalBlockSizeException, BadPaddingException
    {
        Cipher cipher = Cipher.getInstance(cipherTransformation);
        SecretKeySpec secretKey = new SecretKeySpec(key, aesEncryptionAlgorithm);
        IvParameterSpec ivParameterSpec = new IvParameterSpec(initialVector);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivParameterSpec);
        return cipher.doFinal(plainText);
    }

    // Pads or truncates the key to 16 bytes
    private byte[] getKeyBytes(String key) throws UnsupportedEncodingException{
        // Bytes beyond the key's length stay zero and bytes beyond 16 are dropped: a 10-byte key
        // fills the first 10 positions and leaves 6 zeros, while a 20-byte key keeps only its
        // first 16.
        byte[] keyBytes= new byte[16];
        byte[] parameterKeyBytes= key.getBytes(characterEncoding);
        System.arraycopy(parameterKeyBytes, 0, keyBytes, 0, Math.min(parameterKeyBytes.length, keyBytes.length));
        return keyBytes;
    }

    public String encryptoldP(String plainText, String encryptionKey) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {

        byte[] plainTextbytes = plainText.getBytes(characterEncoding);
        byte[] keyBytes = getKeyBytes(encryptionKey);
        // The same 16 bytes serve as both key and IV, so the same password always encrypts to the
        // same text. 16 ciphertext bytes encode to 24 Base64 characters, plus the trailing newline
        // that Base64.DEFAULT appends.
        OldPassword = Base64.encodeToString(encrypt(plainTextbytes,keyBytes, keyBytes),Base64.DEFAULT);
        return Base64.encodeToString(encrypt(plainTextbytes,keyBytes, keyBytes), Base64.DEFAULT);
    }

    public String encryptnewP(String plainText, String encryptionKey) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {

        byte[] plainTextbytes = plainText.getBytes(characterEncoding);
        byte[] keyBytes = getKeyBytes(encryptionKey);
        // Same steps as encryptoldP, but the result goes into NewPassword.
        NewPassword = Base64.encodeToString(encrypt(plainTextbytes,keyBytes, keyBytes),Base64.DEFAULT);
        return Base64.encodeToString(encrypt(plainTextbytes,keyBytes, keyBytes), Base64.DEFAULT);
    }


    private void setPassword() {
        // Trimming removes the newline that Base64.DEFAULT leaves at the end of each ciphertext.
        String oPassword=OldPassword.trim();
        String nPassword=NewPassword.trim();

         // The values travel in the query string rather than a body, and each goes through
         // Uri.encode, so Base64 characters such as '+', '/' and '=' arrive percent-encoded.
         String url = DalmeviaConstants.BaseUrl + "/Data/GetPasswordChangeUser?Email="+ Uri.encode(LoginEmail.trim())+"&passwordold="+Uri.encode(oPassword)+"&passwordNew="+Uri.encode(nPassword);
        JsonArrayRequest jsonRequest = new JsonArrayRequest(com.android.volley.Request.Method.POST, url,
                null, new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // Each element overwrites changePassDetails, so when the reply has several
                        // elements only the last one's status and message decide the outcome.
                        for (int i = 0; i < response.length(); i++) {
                            changePassDetails = new ChangePasswordDetails();
                            try {
                                JSONObject jsonObject = response.getJSONObject(i);
                                changePassDetails.setChangePassStatus(jsonObject.getBoolean("ChangePassStatus"));
                                changePassDetails.setChangePassMsg(jsonObject.getString("ChangePassMsg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // On success the login screen is started on top of this one; this activity
                        // is not finished.
                        if(changePassDetails.isChangePassStatus()) {
                            Toast.makeText(ChangePassword.this, "" + changePassDetails.getChangePassMsg(), Toast.LENGTH_SHORT).show();
                            Intent loginIntent = new Intent(ChangePassword.this, LoginActivity.class);
                            startActivity(loginIntent);
                        }
                        else {
                            Toast.makeText(ChangePassword.this, "" + changePassDetails.getChangePassMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures, timeouts and error HTTP statuses all show this one message.
                Toast.makeText(ChangePassword.this, "Password could not be changed. Please try again.", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError
            {
                Map<String, String> params = new HashMap<String, String>();
                params.put(authorization,token);
                return params;
            }
        };
        // One attempt with a 20-second timeout, so Volley never sends the password change twice.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ChangePassword.this);
        }
        requestQueue.add(jsonRequest);
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatcher threads when the screen closes.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }
}
