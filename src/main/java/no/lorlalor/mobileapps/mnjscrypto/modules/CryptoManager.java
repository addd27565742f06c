/*
 * encryptFile and decryptFile open their files, get a fresh Cipher from cipher(), which takes its
 * key from key(), and stream the bytes through copy(). After the leading IV, an encrypted file
 * holds ciphertext as long as the plaintext and then a 16-byte tag: a 100,000-byte file becomes
 * 100,028 bytes, and an empty one becomes 28.
 */
package no.lorlalor.mobileapps.mnjscrypto.modules;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts files with AES-256 in GCM mode. An encrypted file starts with its random 12-byte IV. The
 * key is made at the first call and kept in the app's private preferences, so later calls share it.
 */
public class CryptoManager {
    /**
     * Renaming this store or entry makes key() generate a new key, and files encrypted under the
     * old key no longer decrypt.
     */
    private static final String PREFERENCES_NAME = "crypto";
    private static final String KEY_NAME = "aesKey";
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final int IV_LENGTH = 12;
    /**
     * 128 bits is 16 bytes, which the cipher appends after the ciphertext on encrypt and checks on
     * decrypt.
     */
    private static final int TAG_LENGTH_BITS = 128;

    public void encryptFile(Context context, String source, String destination) throws Exception {
        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        try (InputStream in = new FileInputStream(source);
             OutputStream out = new FileOutputStream(destination)) {
            // The IV goes out unencrypted before the cipher stream wraps out, so decryptFile can
            // read it back with readFully.
            out.write(iv);
            // Closing this stream finishes the cipher and writes the tag; it also closes out,
            // which the outer block then closes again.
            try (OutputStream encrypted = new CipherOutputStream(out, cipher(context, Cipher.ENCRYPT_MODE, iv))) {
                copy(in, encrypted);
            }
        }
    }

    public void decryptFile(Context context, String source, String destination) throws Exception {
        try (DataInputStream in = new DataInputStream(new FileInputStream(source))) {
            byte[] iv = new byte[IV_LENGTH];
            // A source shorter than 12 bytes throws EOFException here, before any destination file
            // is created.
            in.readFully(iv);
            // GCM checks the tag at the end of the stream; a changed file fails there.
            try (InputStream decrypted = new CipherInputStream(in, cipher(context, Cipher.DECRYPT_MODE, iv));
                 OutputStream out = new FileOutputStream(destination)) {
                copy(decrypted, out);
            }
        }
    }

    private static Cipher cipher(Context context, int mode, byte[] iv) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, key(context), new GCMParameterSpec(TAG_LENGTH_BITS, iv));
        return cipher;
    }

    private static SecretKey key(Context context) throws Exception {
        // The key is read from preferences on every call rather than kept in memory.
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        String stored = preferences.getString(KEY_NAME, null);
        if (stored != null) {
            return new SecretKeySpec(Base64.decode(stored, Base64.NO_WRAP), "AES");
        }
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        generator.init(256);
        SecretKey key = generator.generateKey();
        // commit() writes synchronously, so the key is stored before any file is encrypted under
        // it.
        preferences.edit().putString(KEY_NAME, Base64.encodeToString(key.getEncoded(), Base64.NO_WRAP)).commit();
        return key;
    }

    private static void copy(InputStream in, OutputStream out) throws Exception {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
