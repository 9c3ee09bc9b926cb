/*
 * Encrypts an account string or password bytes with an AES-GCM key that the Android Keystore holds
 * under the seed's alias, creating the key on first use. Both public methods return null for null
 * input and otherwise pass the bytes to encrypt. encrypt returns Base64 of the IV followed by the
 * cipher text, or null when a keystore or cipher step throws. Decrypting needs the same alias and
 * must split the leading IV off first.
 */
package us.zoom.proguard;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

/**
 * Encrypts saved credentials with AES-GCM under a key that the Android Keystore holds under the given
 * seed (the package name) as its alias, made on first use. The result is Base64 of IV followed by
 * cipher text; null when encryption fails.
 */
public final class ZmCredentialCipher {
    private static final String TAG = "ZmCredentialCipher";

    private ZmCredentialCipher() {
    }

    public static String encryptAccount(Context context, String account, String seed) {
        return account == null ? null : encrypt(account.getBytes(StandardCharsets.UTF_8), seed);
    }

    public static String encryptPassword(Context context, byte[] password, String seed) {
        return password == null ? null : encrypt(password, seed);
    }

    private static String encrypt(byte[] data, String seed) {
        try {
            String alias = StringUtils.safeString(seed);
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            // The AndroidKeyStore must be loaded, with no stream, before containsAlias or getKey
            // can be called on it.
            keyStore.load(null);
            if (!keyStore.containsAlias(alias)) {
                KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
                generator.init(new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE).build());
                generator.generateKey();
            }
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // No IV is passed here, so the keystore generates a fresh one on each call, and getIV
            // returns it.
            cipher.init(Cipher.ENCRYPT_MODE, keyStore.getKey(alias, null));
            byte[] iv = cipher.getIV();
            byte[] encrypted = cipher.doFinal(data);
            // For example, a 12-byte IV and a 5-byte account give 5 bytes plus the 16-byte GCM
            // tag, so out holds 33 bytes, which NO_WRAP encodes as 44 Base64 characters with no
            // line breaks.
            byte[] out = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException | IOException e) {
            Logger2.error(TAG, e, "encrypt failed");
            return null;
        }
    }
}
