/*
 * Turns a Base64 string into plain text. decryptor decodes the Base64, passes the bytes with a
 * fixed key and IV to decrypt, and reads the result as UTF-8. decrypt runs AES in CBC mode with
 * PKCS7 padding through the provider named "BC".
 */
package com.rennetra.Decrypt;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AES256Cipher {
    public static String decryptor(String encryptedText) throws UnsupportedEncodingException, NoSuchPaddingException, InvalidAlgorithmParameterException, NoSuchAlgorithmException, IllegalBlockSizeException, BadPaddingException, InvalidKeyException, NoSuchProviderException {
        // The key's 32 UTF-8 bytes make the "AES" key spec an AES-256 key; any other length
        // changes the key size or fails at init.
        byte[] aesKey = "AES_256_KEY_PLACEHOLDER_32_BYTES".getBytes("UTF-8");
        // These 16 characters are used as raw UTF-8 bytes, not hex-decoded, which gives the
        // 16-byte IV that CBC needs for one AES block.
        String ivStr = "CFC30FD63323F102";
        byte[] decoded = Base64.decode(encryptedText.getBytes("UTF-8"), Base64.DEFAULT);

        byte[] decrypted = decrypt(ivStr.getBytes("UTF-8"), aesKey, decoded);

        // Falls back to an empty string if decrypt returns no array.
        String output = "";
        if(decrypted != null)
            output = new String(decrypted, "UTF-8");
        return output;

    }

    private static byte[] decrypt(byte[] ivBytes, byte[] keyBytes, byte[] textBytes) throws NoSuchAlgorithmException, NoSuchPaddingException, NoSuchProviderException, InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);
        SecretKeySpec newKey = new SecretKeySpec(keyBytes, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding", "BC");
        cipher.init(Cipher.DECRYPT_MODE, newKey, ivSpec);
        return cipher.doFinal(textBytes);
    }
}
