/*
 * Encrypts and decrypts text with AES in CBC mode with PKCS5 padding, and carries the ciphertext
 * as Base64 strings. The string methods turn the iv argument into 16 bytes and pass that one array
 * as both the key and the initialization vector to the byte-level encrypt and decrypt. Text from
 * encryptT therefore decrypts only through decryptT given the same iv string.
 */
package in.dalmevia.users.legalupdates;

import android.util.Base64;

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

public class ConstantValues {

    /**
     * Set once in the constructor; plaintext is turned into bytes and back with this encoding, so
     * both directions rely on UTF-8.
     */
    private final String characterEncoding;
    private final String cipherTransformation;
    private final String aesEncryptionAlgorithm;

    public ConstantValues() {
        this.characterEncoding = "UTF-8";
        this.cipherTransformation = "AES/CBC/PKCS5Padding";
        this.aesEncryptionAlgorithm = "AES";
    }

    // generate key
    private byte[] getKeyBytes(String iv) throws UnsupportedEncodingException {
        // Sixteen bytes gives a 128-bit AES key. The UTF-8 bytes are copied up to that length: a
        // 5-byte string fills the first 5 slots and leaves 11 zero bytes, and a 20-byte string
        // keeps only its first 16. A null iv throws NullPointerException.
        byte[] keyBytes = new byte[16];
        byte[] parameterKeyBytes = iv.getBytes("UTF-8"); // ENCODE
        System.arraycopy(parameterKeyBytes, 0, keyBytes, 0, Math.min(parameterKeyBytes.length, keyBytes.length));
        return keyBytes;
    }

    // encrypt
    public byte[] encrypt(byte[] plainText, byte[] key, byte[] initialVector) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        Cipher cipher = Cipher.getInstance(cipherTransformation);
        SecretKeySpec secretKey = new SecretKeySpec(key, aesEncryptionAlgorithm);
        // CBC needs a 16-byte vector; any other length makes init throw
        // InvalidAlgorithmParameterException.
        IvParameterSpec ivParameterSpec = new IvParameterSpec(initialVector);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivParameterSpec);
        // Padding rounds the output up to the next multiple of 16 bytes, so 10 bytes of input
        // become 16 and 16 bytes become 32.
        return cipher.doFinal(plainText);
    }

    // return string for encrypt
    public String encryptT(String plainText, String iv) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        byte[] plainTextbytes = plainText.getBytes(characterEncoding);
        byte[] keyBytes = getKeyBytes(iv);
        // Base64.DEFAULT wraps long output with line breaks and ends it with a newline, which the
        // DEFAULT decode in decryptT accepts.
        return Base64.encodeToString(encrypt(plainTextbytes, keyBytes, keyBytes), Base64.DEFAULT);
    }

    //decrypt text

    public String decryptT(String encryptedText, String iv) throws KeyException, GeneralSecurityException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException, IOException {

        byte[] cipheredBytes = Base64.decode(encryptedText, Base64.DEFAULT);
        byte[] keyBytes = getKeyBytes(iv);
        // An iv string different from the one used to encrypt usually fails the padding check with
        // BadPaddingException rather than returning garbled text.
        return new String(decrypt(cipheredBytes, keyBytes, keyBytes), characterEncoding);
    }

    // decryption
    public byte[] decrypt(byte[] cipherText, byte[] key, byte[] initialVector) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        Cipher cipher = Cipher.getInstance(cipherTransformation);
        SecretKeySpec secretKey = new SecretKeySpec(key, aesEncryptionAlgorithm);
        IvParameterSpec ivParameterSpec = new IvParameterSpec(initialVector);
        cipher.init(Cipher.DECRYPT_MODE, secretKey, ivParameterSpec);
        return cipher.doFinal(cipherText);
    }
}
