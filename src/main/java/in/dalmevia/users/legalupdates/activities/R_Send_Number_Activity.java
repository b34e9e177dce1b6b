/*
 * Shows the SIM confirmation layout, and each press of the verify button starts a new
 * R_Send_Number_Activity... correction: starts a new R_Verify_Number_Activity. This screen stays
 * on the back stack beneath it.
 */
package in.dalmevia.users.legalupdates.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import in.dalmevia.users.legalupdates.R;

public class R_Send_Number_Activity extends AppCompatActivity {
    Button btnVerifyNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.r_confirm_sim_verification);

        btnVerifyNo = findViewById(R.id.btnVerifyNo);

        btnVerifyNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No number or extra is attached, so the verify screen receives nothing from this
                // one.
                Intent intent = new Intent(R_Send_Number_Activity.this, R_Verify_Number_Activity.class);
                startActivity(intent);
            }
        });

    }
}
