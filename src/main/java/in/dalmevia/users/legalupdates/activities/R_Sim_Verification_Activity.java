/*
 * Lets the user pick SIM 1 or SIM 2 by toggling button backgrounds and tick icons. When
 * READ_PHONE_STATE is granted, it prefills the phone field from TelephonyManager and hides the SIM
 * 2 button unless the device reports exactly two phone slots. Verify opens R_Send_Number_Activity
 * without passing the chosen SIM or the number.
 */
package in.dalmevia.users.legalupdates.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import in.dalmevia.users.legalupdates.R;

public class R_Sim_Verification_Activity extends AppCompatActivity {

    Button btnVerify;
    TextView edtTextPhoneNo;
    Button btnSIM1;
    Button btnSIM2;
    ImageView buttonSIM1tick;
    ImageView buttonSIM2tick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.r_sim_verification_activity);

        btnVerify = findViewById(R.id.btnVerify);
        edtTextPhoneNo = findViewById(R.id.edtTextPhoneNo);
        btnSIM1 = findViewById(R.id.buttonSIM1);
        btnSIM2 = findViewById(R.id.buttonSIM2);
        buttonSIM1tick = findViewById(R.id.btnsim1tick);
        buttonSIM2tick = findViewById(R.id.btnsim2tick);
        // Only the SIM 2 tick is hidden here; the SIM 1 tick and both backgrounds start as the
        // layout defines them.
        buttonSIM2tick.setVisibility(View.INVISIBLE);

        btnSIM1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice is only visual: no field records which SIM was picked.
                btnSIM1.setBackgroundResource(R.drawable.r_sim_style_active);
                buttonSIM1tick.setVisibility(View.VISIBLE);

                btnSIM2.setBackgroundResource(R.drawable.r_sim_style_disable);
                buttonSIM2tick.setVisibility(View.INVISIBLE);

            }
        });

        btnSIM2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                btnSIM2.setBackgroundResource(R.drawable.r_sim_style_active);
                buttonSIM2tick.setVisibility(View.VISIBLE);

                btnSIM1.setBackgroundResource(R.drawable.r_sim_style_disable);
                buttonSIM1tick.setVisibility(View.INVISIBLE);

            }
        });

        btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(R_Sim_Verification_Activity.this, R_Send_Number_Activity.class);
                startActivity(intent);
            }
        });

        TelephonyManager telemamanger = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Without the permission the method returns early, so the phone field stays empty and the
        // SIM 2 button stays visible. No permission request is made here.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        String simNumber = telemamanger.getLine1Number();
        // A null number leaves the field empty.
        edtTextPhoneNo.setText(simNumber != null ? simNumber : "");

        int phoneCount = telemamanger.getPhoneCount();
        // Any count other than 2 hides SIM 2, for example 1 on a single-SIM device, or 0 when the
        // device reports no phone slots.
        if (phoneCount != 2){
            btnSIM2.setVisibility(View.GONE);
        }

    }
}
