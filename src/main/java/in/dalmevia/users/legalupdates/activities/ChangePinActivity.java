/*
 * Lets the user replace a PIN that is kept AES-encrypted and Base64-encoded under "pin" in the
 * "setpin" preferences. onCreate decrypts the stored value, and decrypt(String, String) leaves the
 * plaintext in DecryptOldPin. The submit button checks the typed old PIN against DecryptOldPin,
 * then encrypt(String, String) leaves the new ciphertext in enc, and PinCheck saves enc and opens
 * EnterPinActivity. Results pass through these fields rather than through return values, so
 * PinCheck must run only after encrypt has set enc.
 */
package in.dalmevia.users.legalupdates.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.alimuzaffar.lib.pin.PinEntryEditText;

import in.dalmevia.users.legalupdates.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ChangePinActivity extends Activity {

    PinEntryEditText oldPinEntry, newPinEntry;
    Button mSubmitPin;
    /**
     * enc holds the latest Base64 ciphertext written by encrypt(String, String), and PinCheck
     * stores it; DecryptOldPin holds the last plaintext from decrypt(String, String) and stays
     * null until a decryption succeeds.
     */
    String oldPin, newPin, enc;
    String DecryptOldPin;

    private final String characterEncoding = "UTF-8";
    private final String cipherTransformation = "AES/CBC/PKCS5Padding";
    private final String aesEncryptionAlgorithm = "AES";

    private SharedPreferences SetPin;
    static final String TAG = "SymmetricAlgorithmAES";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.changepin_layout);
        SetPin = getSharedPreferences("setpin", Context.MODE_PRIVATE);

        // This is empty when no PIN has been saved yet; decrypting it then throws.
        oldPin = SetPin.getString("pin","");

        try {

            // The returned string is ignored; the call runs only to fill DecryptOldPin. If it
            // throws, the trace is printed and DecryptOldPin stays null, so every old PIN typed
            // later fails the match below.
            decrypt(oldPin,"xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx");
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        oldPinEntry = findViewById(R.id.txt_old_pin_entry);
        newPinEntry = findViewById(R.id.txt_new_pin_rentry);

        oldPinEntry.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This reads the whole field, not the change arguments, so focus moves to the
                // new-PIN field when the old PIN reaches exactly four characters.
                if (oldPinEntry.getText().toString().length() == 4) {
                    newPinEntry.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        mSubmitPin = findViewById(R.id.btnSubmitPin);
        mSubmitPin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields empty shows this prompt, both filled goes on to the check, and
                // exactly one empty falls to the final else.
                if (oldPinEntry.getText().toString().equals("") && newPinEntry.getText().toString().equals("")) {
                    Toast.makeText(ChangePinActivity.this, "Please... Enter Pin", Toast.LENGTH_SHORT).show();
                }
                else if (!oldPinEntry.getText().toString().equals("") && !newPinEntry.getText().toString().equals("")) {

                    // equals(null) is false, so a missing or undecryptable stored PIN shows "Old
                    // Pin does not match" here.
                    if (oldPinEntry.getText().toString().equals(DecryptOldPin)) {
                        try {
                            // Only the new PIN is trimmed; the old PIN is compared exactly as
                            // typed.
                            String enteredPin = newPinEntry.getText().toString().trim();
                            encrypt(enteredPin,"xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx");
                            // Decrypting the fresh ciphertext puts the new PIN into DecryptOldPin,
                            // so a second submit on this screen must give the new PIN as the old
                            // one.
                            decrypt(enc,"xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        } catch (InvalidKeyException e) {
                            e.printStackTrace();
                        } catch (NoSuchAlgorithmException e) {
                            e.printStackTrace();
                        } catch (NoSuchPaddingException e) {
                            e.printStackTrace();
                        } catch (InvalidAlgorithmParameterException e) {
                            e.printStackTrace();
                        } catch (IllegalBlockSizeException e) {
                            e.printStackTrace();
                        } catch (BadPaddingException e) {
                            e.printStackTrace();
                        } catch (KeyException e) {
                            e.printStackTrace();
                        } catch (GeneralSecurityException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        PinCheck();
                    } else {
                        Toast.makeText(ChangePinActivity.this, "Old Pin does not match", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(ChangePinActivity.this, "Please ... enter Pin", Toast.LENGTH_SHORT).show();
                }

            }});
    }


    /**
     * Builds a 16-byte AES-128 key from the UTF-8 bytes of the key string: longer strings keep
     * only their first 16 bytes, and shorter ones are padded with zero bytes. For example, "abcde"
     * gives those five bytes followed by eleven zeros.
     */
    private byte[] getKeyBytes(final String key) throws UnsupportedEncodingException{
        byte[] keyBytes= new byte[16];
        byte[] parameterKeyBytes= key.getBytes(characterEncoding);
        System.arraycopy(parameterKeyBytes, 0, keyBytes, 0, Math.min(parameterKeyBytes.length, keyBytes.length));
        return keyBytes;
    }

    // Method to apply AES algorithm for decryption
    public byte[] decrypt(byte [] inpBytes, byte [] key, byte [] IV) throws
            NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
            InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException
    {
        // Callers pass the same 16 key bytes as both key and IV, and CBC needs a 16-byte IV, so a
        // saved PIN decrypts only when getKeyBytes gives the same bytes it gave at encryption.
        Cipher cipher= Cipher.getInstance(cipherTransformation);
        SecretKeySpec newKey= new SecretKeySpec(key, aesEncryptionAlgorithm);
        cipher.init(Cipher.DECRYPT_MODE, newKey, new IvParameterSpec(IV));
        return cipher.doFinal(inpBytes);
    }


    // Method to decrypt input string
    public String decrypt(final String inputString, final String cryptoKey) throws  KeyException, GeneralSecurityException, GeneralSecurityException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException, IOException
    {
        // Base64.DEFAULT decoding accepts the trailing newline that encodeToString with DEFAULT
        // adds to the stored value.
        byte[] message= Base64.decode(inputString, Base64.DEFAULT);
        byte[] keyBytes= getKeyBytes(cryptoKey);
        byte[] plainText = decrypt(message,  keyBytes,keyBytes);
        // DecryptOldPin is decoded with the platform default charset, while the returned string is
        // decrypted a second time and decoded as UTF-8; with a fixed key and IV both decryptions
        // give the same bytes.
        DecryptOldPin = new String(plainText);
        return new String(decrypt(message, keyBytes, keyBytes), characterEncoding);
    }

    // Method to apply AES algorithm for encryption
    public byte[] encrypt(byte [] inpBytes, byte [] key, byte [] IV) throws
            NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
            InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException
    {
        Cipher cipher= Cipher.getInstance(cipherTransformation);
        SecretKeySpec newKey= new SecretKeySpec(key, aesEncryptionAlgorithm);
        cipher.init(Cipher.ENCRYPT_MODE, newKey, new IvParameterSpec(IV));
        return cipher.doFinal(inpBytes);
    }

    // Method to encrypt input string
    public String encrypt(final String inputString, final String cryptoKey) throws
            UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException
    {
        // With a fixed key and IV, CBC output is the same on every run, so enc and the returned
        // string match. A four-character PIN gives 4 bytes, which padding brings to one 16-byte
        // block, and that encodes to 24 Base64 characters plus a newline.
        byte[] message= inputString.getBytes(characterEncoding);
        byte[] keyBytes= getKeyBytes(cryptoKey);
        enc =Base64.encodeToString(encrypt(message, keyBytes, keyBytes), Base64.DEFAULT);

        return Base64.encodeToString(encrypt(message, keyBytes, keyBytes), Base64.DEFAULT);
    }

    /**
     * Overwrites the stored PIN with enc. commit() writes synchronously before the next activity
     * is started, and this activity is not finished, so it stays on the back stack.
     */
    private void PinCheck(){
        newPin = enc;
        SharedPreferences.Editor editor = SetPin.edit();
        editor.putString("pin", newPin);
        editor.commit();

        startActivity(new Intent(this, EnterPinActivity.class));

    }
}
