/*
 * Runs a Facebook login as soon as the activity is created, reads the user's profile through a
 * Graph "me" request, and forwards the name and email to R_verify_user. onCreate initialises the
 * SDK, and LoginFB registers a callback on a CallbackManager before starting the login with the
 * email and public_profile permissions. The login result comes back through onActivityResult,
 * which feeds callbackManager and so triggers the registered callback. On success, the
 * asynchronous Graph response goes to readProfileAndContinue, which fills the name fields and
 * calls success. Cancelling logs out and returns to R_Login_Activity, while an error only logs
 * out.
 */
package in.dalmevia.users.legalupdates.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.RequestQueue;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import in.dalmevia.users.legalupdates.modelsclasses.R_Login_Model;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class R_Facebook_SignIn_Activity extends AppCompatActivity{
    CallbackManager callbackManager;
    ProfileTracker profileTracker;
    String FirstName;
    String LastName;
    String Name;
    String Emaild;
    RequestQueue mRequestQueue;
    String url;

    int page_number = 1;

    private final String characterEncoding = "UTF-8";
    private final String cipherTransformation = "AES/CBC/PKCS7Padding";
    private final String aesEncryptionAlgorithm = "AES";

    R_Login_Model r_login_model;
    ArrayList<R_Login_Model> r_login_ArrayList;
    /**
     * Sent unchanged as the "flag" extra to R_verify_user.
     */
    int flag = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        r_login_ArrayList = new ArrayList<R_Login_Model>();

        // The SDK is initialised before LoginFB touches LoginManager.
        FacebookSdk.sdkInitialize(getApplicationContext());
        initialize();
        LoginFB();
    }
    private void initialize() {
        callbackManager = CallbackManager.Factory.create();
    }

    private void LoginFB() {

        // Set permissions
        callbackManager = CallbackManager.Factory.create();
        // Forces the login through the web dialog rather than an installed Facebook app.
        LoginManager.getInstance().setLoginBehavior(LoginBehavior.WEB_ONLY);
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                GraphRequest request = GraphRequest.newMeRequest(
                        loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {

                            @Override
                            public void onCompleted(JSONObject object, GraphResponse response) {
                                // object may be null when the Graph call fails, and
                                // readProfileAndContinue handles that case.
                                readProfileAndContinue(object);
                            }

                        });
                Bundle parameters = new Bundle();
                // The Graph response for these fields is handed to readProfileAndContinue.
                parameters.putString("fields", "id,name,first_name,last_name,email,gender, birthday");
                request.setParameters(parameters);
                request.executeAsync();

                // A ProfileTracker starts tracking when it is constructed. onDestroy stops it, and
                // the field stays null until a login succeeds.
                profileTracker = new ProfileTracker() {
                    @Override
                    protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                        try {
                            String firstName = currentProfile.getFirstName();
                            String lastName = currentProfile.getLastName();
                            String userId = currentProfile.getId();
                        } catch (Exception e) {
                        }
                    }
                };

                AccessToken accessToken = AccessToken.getCurrentAccessToken();
                if (accessToken != null) {
                    boolean expire =  accessToken.isExpired();
                }
            }

            @Override
            public void onCancel() {
                LoginManager.getInstance().logOut();
                Intent intent = new Intent(R_Facebook_SignIn_Activity.this, R_Login_Activity.class);
                startActivity(intent);
            }

            @Override
            public void onError(FacebookException error) {
                LoginManager.getInstance().logOut();
            }
        });
        // Opens the login flow, whose outcome reaches the callback above through onActivityResult.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("email", "public_profile"));
    }

    private void readProfileAndContinue(JSONObject jsonObject) {
        // With no profile, success still runs, and it sends whatever the fields hold (null on a
        // first login).
        if (jsonObject == null) {
            success();
            return;
        }
        try {
            Name = jsonObject.getString("name");

            String[] nameSplit = Name.split("\\s+");

            // Fields are set in order, so a missing key stops at that point. For example, with no
            // "email", FirstName and LastName are set, Emaild stays null, and the catch still
            // calls success.
            FirstName = jsonObject.getString("first_name");
            LastName = jsonObject.getString("last_name");
            Emaild = jsonObject.getString("email");

            success();
        } catch (JSONException e) {
            e.printStackTrace();
            success();
        }
    }

    private void success() {
        // R_verify_user receives the names, the email, the "Facebook" provider marker and the flag
        // value 1.
        Intent intent = new Intent(R_Facebook_SignIn_Activity.this, R_verify_user.class);
        intent.putExtra("FirstName", FirstName);
        intent.putExtra("LastName", LastName);
        intent.putExtra("Email", Emaild);
        intent.putExtra("Provider", "Facebook");
        intent.putExtra("flag", flag);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, LoginManager never delivers onSuccess, onCancel or onError.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        if (profileTracker != null) {
            profileTracker.stopTracking();
        }
        super.onDestroy();
    }
}
