/*
 * Offers two ways out of the email retry screen: verifying again goes back to self onboarding, and
 * closing goes to the dashboard, both with FLAG_ACTIVITY_CLEAR_TOP. One listener class serves both
 * buttons and tells them apart by view id.
 */
package in.dalmevia.users.legalupdates.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import in.dalmevia.users.legalupdates.R;

public class R_Retry_Activity extends AppCompatActivity {

    Button mbtnVerify, mbtnClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.r_retry_e_mail);
        mbtnVerify = findViewById(R.id.btnVerify);
        mbtnClose = findViewById(R.id.btnClose);
        // Each button gets a new OnClick instance; the class holds no state, so sharing behaviour
        // by id is enough.
        mbtnVerify.setOnClickListener(new OnClick());
        mbtnClose.setOnClickListener(new OnClick());
    }

    class OnClick implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Ids are compared with if/else rather than switch, which also works when resource ids
            // are not compile-time constants.
            int id = view.getId();
            if (id == R.id.btnVerify) {
                    //Go back to self onboarding
                    Intent intent = new Intent(R_Retry_Activity.this, R_SelfOnBoarding_Activity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
            } else if (id == R.id.btnClose) {
                    Intent intent = new Intent(R_Retry_Activity.this, R_DashboardHome_Menu_Activity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
            }
        }
    }


}
