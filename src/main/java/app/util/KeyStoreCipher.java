/*
 * Keeps one AES key for the process: loadOrCreateKey runs when the class loads, reading the key
 * from a key store file at CachePaths.imageCacheDir or, when that fails, generating a 256-bit key
 * and writing a new store there. encrypt and decrypt apply that key's raw bytes and exchange
 * Base64 NO_WRAP text, so output from encrypt decrypts again as long as the same stored key is
 * loaded. If both loading and creation fail, the error is reported and secretKey is null.
 */
package app.util;

import android.util.Base64;

import com.seltedex.android.metrics.newrelic.NewRelicHelper;

import app.CachePaths;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts and decrypts strings with an AES key kept in a key store file.
 */
public class KeyStoreCipher {

    /**
     * Set once at class load; later changes to the key file have no effect until the process
     * restarts.
     */
    public static final Key secretKey = loadOrCreateKey();

    public static String decrypt(String encryptedString) throws Exception {
        // getBytes in encrypt and new String here both use the platform default charset, so the
        // round trip matches.
        return new String(decryptBytes(secretKey.getEncoded(), Base64.decode(encryptedString,
                Base64.NO_WRAP)));
    }

    public static String encrypt(String string) throws Exception {
        return Base64.encodeToString(encryptBytes(secretKey.getEncoded(), string.getBytes()),
                Base64.NO_WRAP);
    }

    public static Key saveKey(KeyStore store) throws Exception {
        SecretKey secret = generateAesKey();
        // Loading with a null stream starts an empty store, dropping whatever the failed load left
        // in it, before the new key is added.
        store.load(null, "key_store_password".toCharArray());
        store.setKeyEntry(
                "alias",
                secret,
                "key_password".toCharArray(),
                null
        );

        // Opening the stream without append replaces the file's previous contents with the whole
        // store.
        FileOutputStream outputStream = new FileOutputStream(CachePaths.imageCacheDir);
        store.store(outputStream, "key_store_password".toCharArray());
        outputStream.close();

        return secret;
    }

    public static Key loadOrCreateKey() {
        try {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());

            File file = new File(CachePaths.imageCacheDir);
            // A missing file is created empty; failures while creating it are only reported, and
            // the load below still runs.
            if (!file.exists()) {
                if (!file.getParentFile().mkdirs()) {
                    logKeyError(new RuntimeException("Failed to create cvv key directory."));
                }

                if (!file.createNewFile()) {
                    logKeyError(new RuntimeException("Failed to create cvv key file."));
                }
            }

            FileInputStream fileInputStream = new FileInputStream(CachePaths.imageCacheDir);

            try {
                keyStore.load(
                        fileInputStream,
                        "key_store_password".toCharArray()
                );

                // Looks up the entry under the fixed alias; any exception while loading or looking
                // it up leads to a newly generated key.
                return keyStore.getKey(
                        "alias",
                        "key_password".toCharArray()
                );
            } catch (Exception e) {
                // No usable stored key: generate and persist a new one.
                return saveKey(keyStore);
            }

        } catch (Exception e1) {
            // Errors outside the inner try, such as failing to open the file, end here and yield a
            // null key.
            return logKeyError(e1);
        }
    }

    public static Key logKeyError(Exception e1) {
        NewRelicHelper.Companion.recordException(e1);
        return null;
    }

    public static SecretKey generateAesKey() throws NoSuchAlgorithmException {
        SecureRandom random = new SecureRandom();

        KeyGenerator keyGen = KeyGenerator.getInstance("AES");
        // Generates a 256-bit key seeded from a fresh SecureRandom.
        keyGen.init(256, random);
        return keyGen.generateKey();
    }

    public static byte[] decryptBytes(byte[] raw, byte[] encrypted) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        // The bare "AES" transformation leaves mode and padding to the provider's defaults;
        // encryptBytes uses the same string, so the two agree.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        byte[] decrypted = cipher.doFinal(encrypted);
        return decrypted;
    }

    public static byte[] encryptBytes(byte[] raw, byte[] clear) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        byte[] encrypted = cipher.doFinal(clear);
        return encrypted;
    }
}
