/*
 * Runs the sign-up screen: the user picks individual or corporate, fills a form that is checked
 * against regular expressions, and the fields are posted as form parameters to the UpdateNewUser
 * endpoint through a Volley queue. The server's JSON answer string picks the next step. On success
 * the email is AES-encrypted, then stored with the returned token in the "loginNotification"
 * preferences and passed to the OTP screen. On a duplicate email or number, a dialog offers a
 * password reset or a move to login. typeFlag, the form values and the static encryptedEmailID are
 * state shared by the click handlers, network callbacks and dialogs, so each handler must fill
 * them before the code that reads them runs.
 */
package in.dalmevia.users.legalupdates.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;

import com.android.volley.AuthFailureError;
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
import in.dalmevia.users.legalupdates.modelsclasses.RegistrationModel;
import in.dalmevia.users.legalupdates.modelsclasses.ResetPassword;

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

/**
 * Activity holding the registration form; Volley delivers its responses on the main thread, so the
 * callbacks touch views and show toasts directly.
 */
public class RegistrationActivity extends AppCompatActivity {

    /**
     * Blocking "Loading..." spinner shown while the registration request is in flight and
     * dismissed in the parse-failure, parsed-response and network-error paths alike.
     */
    IOSDialog iosDialog;
    /**
     * Preferences file "loginNotification", written by success() with the encrypted email, token,
     * display name and plain email.
     */
    SharedPreferences loginNotification;
    CardView cardViewIndividual, cardViewCorporate, cardViewCompanyDetails;
    TextView txtViewIndividual, txtViewCorporate;
    EditText edtEmail, edtFirstName, edtLastName, edtMobileNo, edtCompanyName, edtGSTNo, edtComRegNo;
    Button btnRegister;
    FragmentManager fragmentManagers;
    /**
     * Values copied from the form by the register handler just before addNewUser(); getParams()
     * reads them when the request is sent, so they must be set first. flag is the user type sent
     * to the server: "2" for individual and "1" for corporate, the reverse of typeFlag.
     */
    String firstName = "", lastName = "", companyName = "", MobileNo = "", emailID = "", GSTNo = "", CRNo = "",
            userPAN = "", flag = "2";
    private final String characterEncoding = "UTF-8";
    /**
     * Transformation used by encryptCipher; PKCS5 padding rounds the plaintext up to whole 16-byte
     * blocks.
     */
    private final String cipherTransformation = "AES/CBC/PKCS5Padding";
    private final String aesEncryptionAlgorithm = "AES";
    /**
     * Base64 ciphertext of the email, written by encrypt() as a side effect and read by success()
     * and getPasswordReset(); being static, it keeps its value across instances of this screen
     * until the next encryption.
     */
    public static String encryptedEmailID = "";
    /**
     * Selected user type: 1 after the individual card is tapped, 2 after the corporate card; it
     * decides which fields are required on submit.
     */
    int typeFlag = 1;
    String mobilePattern;
    /**
     * Created lazily by whichever request runs first and then reused by both; onDestroy() stops it
     * and clears it.
     */
    RequestQueue requestQueue;
    /**
     * Holds the last element of the registration response, read after parsing to choose the
     * outcome.
     */
    RegistrationModel registrationModel;
    ResetPassword resetPassword;
    String emailPattern;
    String emailid;
    String GSTNRegex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_registration_activity);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Registration");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        toolbar.setTitleTextColor(getResources().getColor(R.color.indigo));

        // MODE_PRIVATE limits the file to this app.
        loginNotification = getSharedPreferences("loginNotification", MODE_PRIVATE);

        iosDialog = new IOSDialog.Builder(RegistrationActivity.this)
                .setTitle("Loading...")
                .setTitleColorRes(R.color.white)
                .setSpinnerColorRes(R.color.white)
                .build();

        cardViewIndividual = findViewById(R.id.cardViewIndividual);
        cardViewCorporate = findViewById(R.id.cardViewCorporate);
        cardViewCompanyDetails = findViewById(R.id.cardViewCompanyDetails);

        txtViewIndividual = findViewById(R.id.txtViewIndividual);
        txtViewCorporate = findViewById(R.id.txtViewCorporate);

        edtEmail = findViewById(R.id.edtEmail);
        edtFirstName = findViewById(R.id.edtFirstName);
        edtLastName = findViewById(R.id.edtLastName);
        edtMobileNo = findViewById(R.id.edtMobileNo);
        edtCompanyName = findViewById(R.id.edtCompanyName);
        edtGSTNo = findViewById(R.id.edtGSTNo);
        edtComRegNo = findViewById(R.id.edtComRegNo);
        btnRegister = findViewById(R.id.btnRegister);

        emailPattern = "[a-zA-Z0-9._-]+@[a-z]+.+[a-z]+.+[a-z]";
        // Exactly ten digits starting with 7, 8 or 9: "9876543210" passes, while "6123456789" and
        // the eleven-digit "98765432101" fail.
        mobilePattern = "[7-9][0-9]{9}";
        // Two-digit state code 01 to 35, then five letters, four digits, one letter, one character
        // from 1-9 or a letter, a Z and one alphanumeric, so "27ABCDE1234F1Z5" passes; the
        // trailing + lets the thirteen-character body repeat after a single state code.
        GSTNRegex = "^([0][1-9]|[1-2][0-9]|[3][0-5])([a-zA-Z]{5}[0-9]{4}[a-zA-Z]{1}[1-9a-zA-Z]{1}[zZ]{1}[0-9a-zA-Z]{1})+$";

        // typeFlag starts at 1, so the screen opens in individual mode with the company card
        // hidden and the individual card highlighted just below.
        if (typeFlag == 1) {
            cardViewCompanyDetails.setVisibility(View.GONE);
            flag = "2";
        } else if (typeFlag == 2) {
            cardViewCompanyDetails.setVisibility(View.VISIBLE);
            flag = "1";
        }

        cardViewIndividual.setCardBackgroundColor(getResources().getColor(R.color.indigo));
        txtViewIndividual.setTextColor(getResources().getColor(R.color.white));
        // Switching to individual clears every input and the email and mobile errors so values
        // typed for the other type are not submitted.
        cardViewIndividual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typeFlag = 1;
                cardViewIndividual.setCardBackgroundColor(getResources().getColor(R.color.indigo));
                txtViewIndividual.setTextColor(getResources().getColor(R.color.white));
                cardViewCorporate.setCardBackgroundColor(getResources().getColor(R.color.white));
                txtViewCorporate.setTextColor(getResources().getColor(R.color.Black));
                cardViewCompanyDetails.setVisibility(View.GONE);
                flag = "2";
                edtEmail.setText("");
                edtCompanyName.setText("");
                edtComRegNo.setText("");
                edtFirstName.setText("");
                edtLastName.setText("");
                edtGSTNo.setText("");
                edtMobileNo.setText("");
                edtEmail.setError(null);
                edtMobileNo.setError(null);
            }
        });

        // Corporate mode shows the company card and likewise wipes all inputs along with the
        // email, mobile and GST errors.
        cardViewCorporate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typeFlag = 2;
                cardViewIndividual.setCardBackgroundColor(getResources().getColor(R.color.white));
                txtViewIndividual.setTextColor(getResources().getColor(R.color.Black));
                cardViewCorporate.setCardBackgroundColor(getResources().getColor(R.color.indigo));
                txtViewCorporate.setTextColor(getResources().getColor(R.color.white));
                cardViewCompanyDetails.setVisibility(View.VISIBLE);
                flag = "1";
                edtEmail.setText("");
                edtCompanyName.setText("");
                edtComRegNo.setText("");
                edtFirstName.setText("");
                edtLastName.setText("");
                edtGSTNo.setText("");
                edtMobileNo.setText("");
                edtEmail.setError(null);
                edtMobileNo.setError(null);
                edtGSTNo.setError(null);
            }
        });

        // Flags the email when focus leaves a field whose trimmed text fails emailPattern, empty
        // fields included; this is only a hint, since the register handler validates again.
        edtEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (!edtEmail.getText().toString().trim().matches(emailPattern) &&
                            !edtEmail.getText().toString().trim().matches(emailPattern)) {
                        edtEmail.setError("Invalid email");
                    }
                }
            }
        });

        // The error appears whenever the trimmed number fails mobilePattern, an empty field
        // included, because trimmed text can never equal a single space.
        edtMobileNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (!edtMobileNo.getText().toString().trim().matches(mobilePattern) &&
                            (!edtMobileNo.getText().toString().trim().matches(mobilePattern)
                            || !edtMobileNo.getText().toString().trim().equals(" "))) {
                        edtMobileNo.setError("Invalid mobile no");
                    }
                }
            }
        });

        // GST is optional: leaving the field blank clears any error, and only non-blank text that
        // fails GSTNRegex is flagged.
        edtGSTNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (!edtGSTNo.getText().toString().trim().matches(GSTNRegex)) {
                        if (edtGSTNo.getText().toString().trim().equals(" ") ||
                                edtGSTNo.getText().toString().trim().equals("")) {
                            edtGSTNo.setError(null);
                        } else {
                            if (!edtGSTNo.getText().toString().trim().matches(GSTNRegex)) {
                                edtGSTNo.setError("Invalid GST no.");
                            }
                        }
                    }
                }
            }
        });

        // Submit checks run in order: required fields not empty, then the email pattern, then the
        // mobile pattern. The first failure shows a toast and stops, and only a fully valid form
        // copies its fields and calls addNewUser().
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (typeFlag == 1) {
                    // The emptiness test uses the untrimmed text, while the pattern checks below
                    // trim it first.
                    if (edtEmail.getText().toString().equals("") ||
                            edtFirstName.getText().toString().equals("") ||
                            edtLastName.getText().toString().equals("") ||
                            edtMobileNo.getText().toString().equals("")) {
                        Toast.makeText(RegistrationActivity.this, "Please fill all the details", Toast.LENGTH_SHORT).show();
                    } else {
                        if (!edtEmail.getText().toString().trim().matches(emailPattern)) {
                            Toast.makeText(RegistrationActivity.this, "Please enter valid email", Toast.LENGTH_SHORT).show();
                        } else if (!edtMobileNo.getText().toString().trim().matches(mobilePattern)) {
                            Toast.makeText(RegistrationActivity.this, "Please enter valid mobile no.", Toast.LENGTH_SHORT).show();
                        } else {
                            // Individual users send empty company, GST, registration number and
                            // PAN, so getParams() never carries values left over from corporate
                            // mode.
                            flag = "2";
                            firstName = edtFirstName.getText().toString();
                            lastName = edtLastName.getText().toString();
                            companyName = "";
                            MobileNo = edtMobileNo.getText().toString();
                            emailID = edtEmail.getText().toString();
                            GSTNo = "";
                            CRNo = "";
                            userPAN = "";
                            addNewUser();
                        }
                    }
                } else if (typeFlag == 2) {
                    // Corporate mode additionally requires the company name; the GST and company
                    // registration numbers may stay empty and are sent as typed.
                    if (edtEmail.getText().toString().equals("") ||
                            edtFirstName.getText().toString().equals("") ||
                            edtLastName.getText().toString().equals("") ||
                            edtMobileNo.getText().toString().equals("") ||
                            edtCompanyName.getText().toString().equals("")) {
                        Toast.makeText(RegistrationActivity.this, "Please fill all the details", Toast.LENGTH_SHORT).show();
                    } else {
                        if (!edtEmail.getText().toString().trim().matches(emailPattern)) {
                            Toast.makeText(RegistrationActivity.this, "Please enter valid email", Toast.LENGTH_SHORT).show();
                        } else if (!edtMobileNo.getText().toString().trim().matches(mobilePattern)) {
                            Toast.makeText(RegistrationActivity.this, "Please enter valid mobile no.", Toast.LENGTH_SHORT).show();
                        } else {
                            flag = "1";
                            firstName = edtFirstName.getText().toString();
                            lastName = edtLastName.getText().toString();
                            companyName = edtCompanyName.getText().toString();
                            MobileNo = edtMobileNo.getText().toString();
                            emailID = edtEmail.getText().toString();
                            GSTNo = edtGSTNo.getText().toString();
                            CRNo = edtComRegNo.getText().toString();
                            userPAN = "";
                            addNewUser();
                        }
                    }}else {
                        Toast.makeText(RegistrationActivity.this, "Please select user type", Toast.LENGTH_SHORT).show();
                    }
                }
        });
    }

    /**
     * Posts the registration form and maps the server's "Ans" text to an outcome.
     */
    private void addNewUser() {
        iosDialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, DalmeviaConstants.BaseUrl + "/LegalUpdate/UpdateNewUser", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The response is a JSON array; each element overwrites registrationModel, so
                    // with several elements only the last one's Ans and tokendetail are used.
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        registrationModel = new RegistrationModel();
                        registrationModel.setAnswer(jsonObject.getString("Ans"));
                        registrationModel.setTokendetail(jsonObject.getString("tokendetail"));
                    }
                } catch (JSONException e) {
                    // Malformed JSON ends here after the toast, so the answer checks below never
                    // run on a half-filled model.
                    e.printStackTrace();
                    iosDialog.dismiss();
                    Toast.makeText(RegistrationActivity.this, "Something went wrong. Please try again", Toast.LENGTH_SHORT).show();
                    return;
                }
                iosDialog.dismiss();

                // Compared as raw text, so only the exact string "[]" takes this branch.
                if (response.equals("[]")) {
                    Toast.makeText(RegistrationActivity.this, "Please enter details properly", Toast.LENGTH_SHORT).show();
                } else {
                    // Exact, case-sensitive matches; an answer equal to none of the five strings
                    // leaves the screen unchanged with no message.
                    if (registrationModel.getAnswer().equals("Registered Successfully")) {
                        success();
                    } else if (registrationModel.getAnswer().equals("Registration unsuccessfull")) {
                        Toast.makeText(RegistrationActivity.this, "Registration unsuccessful", Toast.LENGTH_SHORT).show();
                    } else if (registrationModel.getAnswer().equals("User Email already exists.")) {
                        // emailEncryption() must run before the dialog so that encryptedEmailID
                        // holds this email if the user chooses to reset the password.
                        emailEncryption();
                        userEmailExist();
                    } else if (registrationModel.getAnswer().equals("Company Name already exists.")) {
                        Toast.makeText(RegistrationActivity.this, "Company has been already exists in our system. Please enter new one to continue",
                                Toast.LENGTH_SHORT).show();
                    } else if (registrationModel.getAnswer().equals("Contact Number already exists.")) {
                        contactNumberExist();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                iosDialog.dismiss();
                Toast.makeText(RegistrationActivity.this, "Unable to connect. Please try again", Toast.LENGTH_SHORT).show();
            }
        }) {
            // Sent as a form-encoded POST body; getParams() is called when the request is
            // dispatched, so it reads the fields as they are at that moment.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("CompanyName", companyName);
                params.put("Email", emailID);
                params.put("FirstName", firstName);
                params.put("LastName", lastName);
                params.put("ContactNumber", MobileNo);
                params.put("Flag", flag);
                params.put("GSTNumber", GSTNo);
                params.put("CRegNumber", CRNo);
                params.put("UserPAN", userPAN);
                return params;
            }
        };
        // 20-second timeout with zero retries, so a slow registration is not posted twice; the
        // backoff multiplier has no effect without retries.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(RegistrationActivity.this);
        }
        requestQueue.add(request);
    }

    /**
     * Dialog for a duplicate mobile number; it cannot be cancelled by back or an outside tap, so
     * the user must either go to login or clear the number.
     */
    private void contactNumberExist() {
        new AlertDialog.Builder(RegistrationActivity.this)
                .setTitle("Sorry!")
                .setMessage("This mobile number already exists in the system. You may already have an account. Would you like to receive an OTP now to try signing in?")
                .setCancelable(false)
                .setPositiveButton("Yes, Go Right ahead", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        // Starts login without finishing this screen, so going back returns to the
                        // filled form.
                        Intent goToLogin = new Intent(RegistrationActivity.this, LoginActivity.class);
                        startActivity(goToLogin);
                    }
                })
                .setNegativeButton("No, let me use another Contact Number", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        edtMobileNo.setText("");
                        dialog.cancel();
                    }
                }).create().show();
    }

    /**
     * Dialog for a duplicate email: the positive choice requests a reset with the email already
     * encrypted by emailEncryption(), and the negative one clears the email field.
     */
    private void userEmailExist() {
        new AlertDialog.Builder(RegistrationActivity.this)
                .setTitle("Oops..!!")
                .setMessage("This email ID already exists on our system. Are you sure you have not forgotten the password? Would you like to reset it?")
                .setCancelable(false)
                .setPositiveButton("Yes, Go ahead and reset it", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        getPasswordReset();
                    }
                })
                .setNegativeButton("No, let me use another email ID", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        edtEmail.setText("");
                        dialog.cancel();
                    }
                }).create().show();
    }

    /**
     * Encrypts the trimmed email two ways: encrypt() fills encryptedEmailID, and
     * ConstantValues.encryptT() fills the static LoginActivity.rEmailID. Each checked exception is
     * only printed; if encrypt() throws, encryptedEmailID keeps its previous value and rEmailID is
     * left unchanged.
     */
    private void emailEncryption() {
        emailid = edtEmail.getText().toString().trim();

        try {
            String emailEncrypt = encrypt(emailid, "ENCRYPTION_KEY_PLACEHOLDER");
            LoginActivity.rEmailID = new ConstantValues().encryptT(emailid, "ENCRYPTION_KEY").trim();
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
     * Reached only on "Registered Successfully": it encrypts the email, saves the session data and
     * opens the OTP screen.
     */
    private void success() {
        emailEncryption();

        Toast.makeText(RegistrationActivity.this, "Registration successful", Toast.LENGTH_SHORT).show();
        Intent goToOtpScreen = new Intent(RegistrationActivity.this, RegistrationOTPActivity.class);
        // Saves the encrypted email, the token from the response, the name as "First Last" and the
        // plain email; commit() writes synchronously, so the data is stored before the OTP screen
        // starts.
        SharedPreferences.Editor editor = loginNotification.edit();
        editor.putString("email", encryptedEmailID);
        editor.putString("token", registrationModel.getTokendetail());
        editor.putString("name", edtFirstName.getText().toString() + " " + edtLastName.getText().toString());
        editor.putString("lemail", edtEmail.getText().toString());
        editor.commit();
        goToOtpScreen.putExtra("encryptedEmail", encryptedEmailID);
        // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing RegistrationOTPActivity in
        // the task; if none exists, a new one starts normally.
        goToOtpScreen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(goToOtpScreen);
    }

    /**
     * Builds a new Cipher on each call, initialises it for encryption and lets doFinal() pad and
     * encrypt the whole input. With the 16-byte key from getKeyBytes() this is AES-128, so a
     * 13-byte input yields 16 bytes of ciphertext and a 16-byte input yields 32.
     */
    public byte[] encryptCipher(byte[] plain, byte[] keyBytes, byte[] iv) throws NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException,
            IllegalBlockSizeException, BadPaddingException {
        Cipher enCipher = Cipher.getInstance(cipherTransformation);
        SecretKeySpec key = new SecretKeySpec(keyBytes, aesEncryptionAlgorithm);
        IvParameterSpec newIv = new IvParameterSpec(iv);
        enCipher.init(Cipher.ENCRYPT_MODE, key, newIv);
        return enCipher.doFinal(plain);
    }

    // Pads or truncates the key to 16 bytes
    private byte[] getKeyBytes(String key) throws UnsupportedEncodingException {
        // A 3-byte key keeps its bytes followed by 13 zero bytes, and a 20-byte key keeps only its
        // first 16. The cut counts UTF-8 bytes, not characters, and the result is always 16 bytes,
        // a valid AES key length.
        byte[] keyBytes = new byte[16];
        byte[] parameterKeyBytes = key.getBytes(characterEncoding);
        System.arraycopy(parameterKeyBytes, 0, keyBytes, 0, Math.min(parameterKeyBytes.length, keyBytes.length));
        return keyBytes;
    }

    /**
     * Returns the Base64 text of the AES ciphertext of plain and, as a side effect, stores that
     * same text in the static encryptedEmailID, whatever string is being encrypted; 16 bytes of
     * ciphertext become 24 Base64 characters plus a newline.
     */
    public String encrypt(String plain, String encryptionKey) throws UnsupportedEncodingException, InvalidKeyException,
            NoSuchAlgorithmException, NoSuchPaddingException, InvalidAlgorithmParameterException,
            IllegalBlockSizeException, BadPaddingException {
        byte[] plainBytes = plain.getBytes(characterEncoding);
        byte[] keyBytes = getKeyBytes(encryptionKey);
        // Base64.DEFAULT wraps long lines and ends the text with a newline, which
        // getPasswordReset() strips before putting the value in a URL.
        encryptedEmailID = Base64.encodeToString(encryptCipher(plainBytes, keyBytes, keyBytes), Base64.DEFAULT);
        String key = new String(keyBytes);
        return Base64.encodeToString(encryptCipher(plainBytes, keyBytes, keyBytes), Base64.DEFAULT);
    }

    /**
     * Calls the forgot-password endpoint for the email in encryptedEmailID, sent as a GET query
     * parameter. When Messagestatus is true it shows the server's message and opens login;
     * otherwise it only shows the message.
     */
    private void getPasswordReset() {
        // Removing the newlines makes the value a single token, and Uri.encode below then escapes
        // the '+', '/' and '=' characters that Base64 can contain.
        encryptedEmailID = encryptedEmailID.replace("\n", "");
        String FINAL_URL = DalmeviaConstants.BaseUrl + "/Data/GetForgotPassword?" + "Email=" + Uri.encode(encryptedEmailID.trim());

        StringRequest passwordRequest = new StringRequest(Request.Method.GET, FINAL_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String Response) {
                        try {
                            JSONArray jsonArray = new JSONArray(Response);
                            // As with the registration response, every element overwrites
                            // resetPassword, so only the last one counts.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                resetPassword = new ResetPassword();
                                resetPassword.setMessagestatus(jsonObject.getBoolean("Messagestatus"));
                                resetPassword.setMessagedetail(jsonObject.getString("Messagedetail"));
                            }
                            // Checked after the loop because an empty array leaves resetPassword
                            // null or holding the result of an earlier call.
                            if (jsonArray.length() == 0) {
                                Toast.makeText(RegistrationActivity.this, "Unable to reset password. Please try again", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (resetPassword.isMessagestatus()) {
                                Toast.makeText(RegistrationActivity.this, "" + resetPassword.getMessagedetail().toString(), Toast.LENGTH_SHORT).show();
                                Intent loginScreen = new Intent(RegistrationActivity.this, LoginActivity.class);
                                startActivity(loginScreen);
                            } else {
                                Toast.makeText(RegistrationActivity.this, "" + resetPassword.getMessagedetail().toString(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // A malformed response is only printed; the user sees no message.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError Error) {
                Toast.makeText(RegistrationActivity.this, "Unable to connect. Please try again", Toast.LENGTH_SHORT).show();
            }
        });
        // Uses the same 20-second, no-retry policy as the registration request.
        passwordRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(RegistrationActivity.this);
        }
        requestQueue.add(passwordRequest);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy() {
        // Stopping the shared queue halts dispatch of any queued requests once the screen is gone,
        // and nulling it makes a later request build a fresh queue.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }
}
