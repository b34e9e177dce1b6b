/*
 * Empty screen: onCreate only runs the base creation and sets no layout or views.
 */
package in.dalmevia.users.legalupdates.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class PaymentModeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
