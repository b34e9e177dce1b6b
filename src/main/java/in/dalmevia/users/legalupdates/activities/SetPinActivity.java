/*
 * Reads a PIN twice through two PinEntryEditText fields. Finishing the first entry moves focus to
 * the second. On submit, the first entry must be exactly four characters and the second must match
 * it. Only then is the PIN encrypted, saved, and the task replaced by the next screen.
 */
package in.dalmevia.users.legalupdates.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.alimuzaffar.lib.pin.PinEntryEditText;

import in.dalmevia.users.legalupdates.ConstantValues;
import in.dalmevia.users.legalupdates.R;

import java.io.IOException;
import java.security.GeneralSecurityException;

/**
 * Sets the 4-digit app PIN, stored encrypted under "pin" in the "setpin" preferences as
 * ChangePinActivity and EnterPinActivity read it. A new account ("signin" = "SignUp") goes on to
 * SelfConfigurationActivity, everyone else to the dashboard.
 */
public class SetPinActivity extends Activity {

    PinEntryEditText pinEntry, pinReentry;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_pin);
        pinEntry = findViewById(R.id.txt_pin_entry);
        pinReentry = findViewById(R.id.txt_pin_rentry);
        pinEntry.setOnPinEnteredListener(new PinEntryEditText.OnPinEnteredListener() {
            @Override
            public void onPinEntered(CharSequence str) {
                // Fires once the first field is filled, handing input to the confirmation field.
                pinReentry.requestFocus();
            }
        });
        findViewById(R.id.btnSubmitPin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pin = pinEntry.getText().toString();
                // Only the first entry's length is checked; the match check that follows means the
                // second has four characters too.
                if (pin.length() != 4) {
                    Toast.makeText(SetPinActivity.this, "Please enter 4 digit Pin", Toast.LENGTH_SHORT).show();
                } else if (!pin.equals(pinReentry.getText().toString())) {
                    Toast.makeText(SetPinActivity.this, "Pin does not match", Toast.LENGTH_SHORT).show();
                } else {
                    savePin(pin);
                }
            }
        });
    }

    private void savePin(String pin) {
        try {
            // commit() writes synchronously, so the PIN is stored before the next screen starts.
            getSharedPreferences("setpin", MODE_PRIVATE).edit()
                    .putString("pin", new ConstantValues().encryptT(pin, "xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx")).commit();
        } catch (GeneralSecurityException | IOException e) {
            e.printStackTrace();
            // If encryption fails, the trace is printed and the screen stays open with no message.
            return;
        }
        // Only the exact extra "SignUp" selects SelfConfigurationActivity. A missing extra is
        // null, which the literal-first equals treats as not matching.
        Intent intent = new Intent(this, "SignUp".equals(getIntent().getStringExtra("signin"))
                ? SelfConfigurationActivity.class : HorizontalNtbActivity.class);
        // NEW_TASK with CLEAR_TASK finishes every activity in the task, so Back from the next
        // screen does not return to PIN setup.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
