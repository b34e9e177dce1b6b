/*
 * Displays the verification-success layout and nothing else, with no input, timer or navigation of
 * its own.
 */
package in.dalmevia.users.legalupdates.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import in.dalmevia.users.legalupdates.R;

public class R_verified_successfully_Activity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.r_verified_successfully);
    }
}
