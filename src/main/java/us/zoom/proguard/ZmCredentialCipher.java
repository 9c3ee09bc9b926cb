package us.zoom.proguard;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts saved credentials with AES-GCM under a key derived from the given seed (the package
 * name). The result is Base64 of IV followed by cipher text; null when encryption fails.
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
            byte[] key = MessageDigest.getInstance("SHA-256").digest(StringUtils.safeString(seed).getBytes(StandardCharsets.UTF_8));
            byte[] iv = new byte[12];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
            byte[] encrypted = cipher.doFinal(data);
            byte[] out = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            Logger2.error(TAG, e, "encrypt failed");
            return null;
        }
    }
}
