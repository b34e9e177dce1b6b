package in.dalmevia.users.legalupdates.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import in.dalmevia.users.legalupdates.R;

/**
 * Shown when the number could not be verified in time. Retry starts the SIM verification again.
 */
public class R_verify_number_fail_Activity extends AppCompatActivity {
    Button btnRetry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.r_verify_number_fail_1);
        btnRetry = findViewById(R.id.btnRetry);
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CLEAR_TOP drops the send, countdown and failure screens above the SIM screen.
                Intent intent = new Intent(R_verify_number_fail_Activity.this, R_Sim_Verification_Activity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }
}
