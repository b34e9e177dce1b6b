/*
 * Decrypts the stored PIN from the "setpin" preferences once in onCreate and compares each fully
 * entered PIN against it: a match opens the dashboard, a mismatch shows a toast and empties the
 * field for another try. Both exits go through open, which starts the target in a fresh task, so
 * Back cannot return to this screen.
 */
package in.dalmevia.users.legalupdates.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.alimuzaffar.lib.pin.PinEntryEditText;

import in.dalmevia.users.legalupdates.ConstantValues;
import in.dalmevia.users.legalupdates.R;

import java.io.IOException;
import java.security.GeneralSecurityException;

/**
 * Unlocks the app with the PIN stored by SetPinActivity or ChangePinActivity and opens the
 * dashboard. "Forgot PIN" removes the PIN and returns to sign-in.
 */
public class EnterPinActivity extends Activity {

    String pin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_enterpin);
        final SharedPreferences SetPin = getSharedPreferences("setpin", MODE_PRIVATE);
        try {
            // If decryption throws, pin stays null and no entered PIN can equal it, so only the
            // forgot-PIN link leaves the screen.
            pin = new ConstantValues().decryptT(SetPin.getString("pin", ""), "xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx");
        } catch (GeneralSecurityException | IOException e) {
            e.printStackTrace();
        }
        final PinEntryEditText pinEntry = findViewById(R.id.txt_pin_entry);
        pinEntry.setOnPinEnteredListener(new PinEntryEditText.OnPinEnteredListener() {
            @Override
            public void onPinEntered(CharSequence enteredPin) {
                if (enteredPin.toString().equals(pin)) {
                    open(HorizontalNtbActivity.class);
                } else {
                    Toast.makeText(EnterPinActivity.this, "Incorrect Pin", Toast.LENGTH_SHORT).show();
                    pinEntry.setText("");
                }
            }
        });
        findViewById(R.id.forgetPin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the whole "setpin" file; commit writes synchronously, so the PIN is gone
                // before sign-in starts.
                SetPin.edit().clear().commit();
                open(LoginActivity.class);
            }
        });
    }

    private void open(Class<?> screen) {
        Intent intent = new Intent(this, screen);
        // NEW_TASK with CLEAR_TASK removes this screen and everything below it from the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
