/*
 * Shows a splash layout for 3000 ms, then opens the dashboard if "REmail" is stored or the login
 * screen if it is not. A CheckConnectivity receiver for CONNECTIVITY_ACTION is registered on the
 * application context. The static field makes that registration happen once per process, even
 * across recreations of this activity.
 */
package in.dalmevia.users.legalupdates.activities;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import in.dalmevia.users.legalupdates.R;

public class R_SplashScreen_About_App extends AppCompatActivity {

    private SharedPreferences R_LoginDetails;
    private final int SPLASH_DISPLAY_LENGTH = 3000;
    static CheckConnectivity sConnectivityReceiver;
    String Email = "";
    int flagSkipLogin = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.r_splashscreen_about_app);
        // The receiver lives on the application context, so it outlives this activity and is not
        // unregistered here.
        if (sConnectivityReceiver == null) {
            sConnectivityReceiver = new CheckConnectivity();
            getApplicationContext().registerReceiver(sConnectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }

        View RuleVuesplash = new View(getApplicationContext());
        RuleVuesplash.setBackgroundColor(getResources().getColor(R.color.dark_blue));

        R_LoginDetails = getSharedPreferences("r_logindetails", MODE_PRIVATE);
        // A null default separates "never stored" from any stored value; the routing below depends
        // only on this.
        Email = R_LoginDetails.getString("REmail", null);
        flagSkipLogin = R_LoginDetails.getInt("skipLogin", 0);

            // Runs once after the delay; the next screen starts in a new task that clears this
            // activity.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Any non-null email, even an empty string, routes to the dashboard. The
                    // callback is not cancelled if the user leaves early, so the next screen still
                    // starts after the delay.
                    if (Email != null) {
                        Intent i = new Intent(R_SplashScreen_About_App.this, R_DashboardHome_Menu_Activity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // addFlags keeps CLEAR_TOP alongside NEW_TASK and CLEAR_TASK, so all three
                        // flags are set on the intent.
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);

                    } else {
                        Intent i = new Intent(R_SplashScreen_About_App.this, R_Login_Activity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);

                    }
                }
            }, SPLASH_DISPLAY_LENGTH);

    }

}
