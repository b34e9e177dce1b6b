/*
 * Settings screen that reads the stored email and the "skipLogin" flag from "r_logindetails" once
 * at creation. It then wires rows to open account settings, terms of use and about screens, plus a
 * logout button. When skipLogin is 1, the account row shows a sign-up dialog instead. That
 * dialog's Register Now button repeats the logout sequence: clear the login preferences, sign out
 * of Facebook and Google, and open the login screen in a fresh task. The Google client built in
 * onCreate must exist before either sign-out path runs.
 */
package in.dalmevia.users.legalupdates.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import in.dalmevia.users.legalupdates.R;

public class R_Settings_Activity extends AppCompatActivity {

    Button btnLogout;
    GoogleSignInClient mGoogleSignInClient;
    String Email = "";
    String DefaultEmail = "No Email";
    private SharedPreferences R_LoginDetails;
    ImageView r_imgViewBackButton;
    LinearLayout r_linlayoutAccountSettings;

    LinearLayout r_linlayoutAboutUsSettings;

    LinearLayout r_linlayoutTermsOfUseSettings;

    Button r_btnRegisterNow;
    TextView r_btnRegisterLater;

    int flagSkipLogin = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.r_settings_layout);

        R_LoginDetails = getSharedPreferences("r_logindetails", MODE_PRIVATE);
        Email = R_LoginDetails.getString("REmail", DefaultEmail);
        // Read only here, so a change to the flag while this screen is open is not seen until the
        // activity is recreated. The default of 0 sends the account row to the account settings
        // screen.
        flagSkipLogin = R_LoginDetails.getInt("skipLogin", 0);

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // This client is the one signed out by both logout paths; its options only request the
        // email on top of the default sign-in.
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

        r_imgViewBackButton = findViewById(R.id.r_imgViewBackButton);
        r_linlayoutAccountSettings = findViewById(R.id.r_linlayoutAccountSettings);
        r_linlayoutTermsOfUseSettings = findViewById(R.id.r_linlayoutTermsOfUseSettings);
        r_linlayoutAboutUsSettings = findViewById(R.id.r_linlayoutAboutUsSettings);
        btnLogout = findViewById(R.id.btnLogout);

        r_linlayoutAccountSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(flagSkipLogin == 1) {

                    final AlertDialog.Builder dailogBuilder = new AlertDialog.Builder(R_Settings_Activity.this);
                    View dailogView = getLayoutInflater().inflate(R.layout.r_lay_signup_dialog, null);
                    dailogBuilder.setView(dailogView);

                    // The builder's show() creates and displays the dialog; the returned instance
                    // is kept so Register Later can dismiss it.
                    final AlertDialog dialog = dailogBuilder.show();

                    dialog.setCancelable(true);
                    dialog.show();

                    // These buttons are looked up in the inflated dialog view, not in the activity
                    // layout. The fields are reassigned on every tap of the account row.
                    r_btnRegisterNow = dailogView.findViewById(R.id.r_btnRegisterNow);
                    r_btnRegisterLater = dailogView.findViewById(R.id.r_btnRegisterLater);

                    r_btnRegisterNow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            SharedPreferences.Editor editor = R_LoginDetails.edit();
                            // clear removes every key in "r_logindetails", including "REmail" and
                            // "skipLogin", so the splash screen later finds a null email and
                            // routes to login.
                            editor.clear();
                            editor.commit();

                            LoginManager.getInstance().logOut();
                            // signOut is asynchronous and its result is not awaited; the login
                            // screen starts right away.
                            mGoogleSignInClient.signOut();

                            Intent i = new Intent(R_Settings_Activity.this, R_Login_Activity.class);
                            // setFlags replaces the flags, so only FLAG_ACTIVITY_NEW_TASK and
                            // FLAG_ACTIVITY_CLEAR_TASK stay set after the next line.
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(i);

                        }
                    });

                    r_btnRegisterLater.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only closes the dialog; the user stays on settings with the
                            // skip-login state unchanged.
                            dialog.dismiss();

                        }
                    });

                } else {
                    // Reached only when skipLogin is not 1, for example 0 when the key was never
                    // stored.
                    Intent i = new Intent(R_Settings_Activity.this, R_AccountSettings_Activity.class);
                    startActivity(i);
                }
            }
        });

        r_imgViewBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });

        r_linlayoutTermsOfUseSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(R_Settings_Activity.this, Termsofuse.class);
                startActivity(intent);


            }
        });

        r_linlayoutAboutUsSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(R_Settings_Activity.this, AboutUs.class);
                startActivity(intent);

            }
        });

        btnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same sequence as Register Now in the dialog: wipe all stored login values first,
                // then end the Facebook and Google sessions.
                SharedPreferences.Editor editor = R_LoginDetails.edit();
                editor.clear();
                editor.commit();

                LoginManager.getInstance().logOut();
                mGoogleSignInClient.signOut();

                Intent i = new Intent(R_Settings_Activity.this, R_Login_Activity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // setFlags overwrites the CLEAR_TOP set just above, so the login screen opens in a
                // new task that replaces the current one, with settings removed from the back
                // stack.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }
        });
    }
}
