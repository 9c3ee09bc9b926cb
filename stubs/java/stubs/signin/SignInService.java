package stubs.signin;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * STAND-IN for the sign-in service: the account server that App 2's engine asks when a user signs in
 * with an e-mail address or phone number and a password. It is not reachable from here, so this
 * in-memory replacement answers the same questions with the service's result codes.
 * Accounts: e-mail demo@example.com and phone number 5551234567, both with password demo123; either
 * may also sign in with a code the service sends (written to standard output here).
 * nophone@example.com (demo123) has no phone number: after its sign-in the service asks to bind one.
 * newpasskey@example.com (demo123) is asked to add a passkey after its sign-in.
 * passkey@example.com (demo123) holds a passkey, so the service offers passkey sign-in for it.
 * room@example.com is a device account without a password: it signs in with its activation code
 * Q7K2-M9PX-4TDR-8HWN.
 */
public final class SignInService {
    /** The account was found and the password matches. */
    public static final int RESULT_OK = 0;
    /** No account is registered under this e-mail address or number. */
    public static final int RESULT_NO_ACCOUNT = 1001;
    /** The password is not the account's. */
    public static final int RESULT_WRONG_PASSWORD = 1002;

    /** The code given is not the one last sent to the account. */
    public static final int RESULT_WRONG_CODE = 5502;
    /** Sign-in methods besides the password (the service's flags): a code by SMS, a code by e-mail. */
    public static final int LOGIN_TYPE_SMS_CODE = 4;
    public static final int LOGIN_TYPE_EMAIL_CODE = 8;
    public static final int LOGIN_TYPE_PASSKEY = 16;
    /** The activation code is none the service issued. */
    public static final int RESULT_WRONG_ACTIVATION_CODE = 5503;
    /** What the service asks of an account after its sign-in: nothing, to bind a phone, to add a passkey. */
    public static final int BIND_NONE = 0;
    public static final int BIND_PHONE = 1;
    public static final int BIND_PASSKEY = 2;

    private static final SignInService INSTANCE = new SignInService();

    private final Map<String, byte[]> passwords = new HashMap<>();
    /** What the service asks of an account after sign-in (BIND_*); absent: nothing. */
    private final Map<String, Integer> bindRequests = new HashMap<>();
    /** The id of each account's passkey. */
    private final Map<String, String> passkeys = new HashMap<>();
    /** The passkey sign-in challenge last issued to each account; it signs in once. */
    private final Map<String, String> passkeyChallenges = new HashMap<>();
    /** The activation codes the service issued, and the account each signs in. */
    private final Map<String, String> activationCodes = new HashMap<>();
    /** The sign-in code last sent to each account (by e-mail or SMS); a code signs in once. */
    private final Map<String, String> sentCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    private SignInService() {
        byte[] demo = "demo123".getBytes(StandardCharsets.UTF_8);
        passwords.put("demo@example.com", demo);
        passwords.put("5551234567", demo);
        passwords.put("nophone@example.com", demo);
        passwords.put("newpasskey@example.com", demo);
        passwords.put("passkey@example.com", demo);
        bindRequests.put("nophone@example.com", BIND_PHONE);
        bindRequests.put("newpasskey@example.com", BIND_PASSKEY);
        passkeys.put("passkey@example.com", "cGFzc2tleS0x");
        activationCodes.put("Q7K2-M9PX-4TDR-8HWN", "room@example.com");
    }

    public static SignInService getInstance() {
        return INSTANCE;
    }

    /**
     * Checks account and password. E-mail addresses compare without case; phone numbers without
     * the separators (spaces, dashes, brackets) people type.
     */
    public synchronized int login(String account, byte[] password) {
        byte[] stored = passwords.get(normalize(account));
        if (stored == null) {
            return RESULT_NO_ACCOUNT;
        }
        return Arrays.equals(stored, password) ? RESULT_OK : RESULT_WRONG_PASSWORD;
    }

    /** The methods besides the password that the account may sign in with (0 for an unknown account). */
    public synchronized int getSupportedLoginTypes(String account) {
        String key = normalize(account);
        if (!passwords.containsKey(key)) {
            return 0;
        }
        int types = key.contains("@") ? LOGIN_TYPE_EMAIL_CODE : LOGIN_TYPE_SMS_CODE;
        return passkeys.containsKey(key) ? types | LOGIN_TYPE_PASSKEY : types;
    }

    /** What the service asks of the account once it has signed in (BIND_NONE, BIND_PHONE or BIND_PASSKEY). */
    public synchronized int getBindRequest(String account) {
        Integer request = bindRequests.get(normalize(account));
        return request == null ? BIND_NONE : request;
    }

    /** The account an activation code signs in, or null for a code the service never issued. */
    public synchronized String accountOfActivationCode(String code) {
        return code == null ? null : activationCodes.get(code.trim().toUpperCase(Locale.US));
    }

    /**
     * The WebAuthn request options (JSON) for signing in with the account's passkey: a fresh challenge
     * and the passkey the account holds; null when it holds none.
     */
    public synchronized String passkeyRequestOptions(String account) {
        String id = passkeys.get(normalize(account));
        if (id == null) {
            return null;
        }
        String challenge = challenge();
        passkeyChallenges.put(normalize(account), challenge);
        return "{\"challenge\":\"" + challenge + "\",\"rpId\":\"localhost\",\"userVerification\":\"preferred\",\"allowCredentials\":"
                + "[{\"type\":\"public-key\",\"id\":\"" + id + "\"}]}";
    }

    /**
     * Sends a new six-digit sign-in code to the account's e-mail address or phone. Here the message
     * goes to the log (standard output), where the person signing in reads it.
     */
    public synchronized int sendCode(String account) {
        String key = normalize(account);
        if (!passwords.containsKey(key)) {
            return RESULT_NO_ACCOUNT;
        }
        String code = String.format(Locale.US, "%06d", random.nextInt(1_000_000));
        sentCodes.put(key, code);
        System.out.println("[sign-in service] sign-in code for " + key + ": " + code);
        return RESULT_OK;
    }

    /** The code last sent to the account, as its inbox shows it; null if none is waiting. */
    public synchronized String lastCodeSentTo(String account) {
        return sentCodes.get(normalize(account));
    }

    /** Signs in with the code last sent to the account; the code is used up by a successful sign-in. */
    public synchronized int loginWithCode(String account, String code) {
        String key = normalize(account);
        if (!passwords.containsKey(key)) {
            return RESULT_NO_ACCOUNT;
        }
        String sent = sentCodes.get(key);
        if (sent == null || !sent.equals(code)) {
            return RESULT_WRONG_CODE;
        }
        sentCodes.remove(key);
        return RESULT_OK;
    }

    /**
     * Signs in with the device's answer (WebAuthn assertion JSON) to the last passkey request: it must
     * name the account's passkey and carry the challenge issued. This stand-in holds no public keys, so
     * the assertion's signature is not checked.
     */
    public synchronized int loginWithPasskey(String account, String assertionJson) {
        String key = normalize(account);
        String challenge = passkeyChallenges.remove(key);
        try {
            org.json.JSONObject assertion = new org.json.JSONObject(assertionJson);
            org.json.JSONObject clientData = new org.json.JSONObject(new String(Base64.getUrlDecoder().decode(
                    assertion.getJSONObject("response").getString("clientDataJSON")), StandardCharsets.UTF_8));
            boolean ok = challenge != null && assertion.getString("id").equals(passkeys.get(key))
                    && "webauthn.get".equals(clientData.optString("type")) && challenge.equals(clientData.optString("challenge"));
            return ok ? RESULT_OK : RESULT_WRONG_PASSWORD;
        } catch (org.json.JSONException | IllegalArgumentException e) {
            return RESULT_WRONG_PASSWORD;
        }
    }

    /** The WebAuthn creation options (JSON) for adding a passkey to the account: a fresh challenge, this service, the account. */
    public synchronized String passkeyCreationOptions(String account) {
        String key = normalize(account);
        return "{\"challenge\":\"" + challenge() + "\",\"rp\":{\"id\":\"localhost\",\"name\":\"VideoBox\"},"
                + "\"user\":{\"id\":\"" + Base64.getUrlEncoder().withoutPadding().encodeToString(key.getBytes(StandardCharsets.UTF_8))
                + "\",\"name\":\"" + key + "\",\"displayName\":\"" + key + "\"},"
                + "\"pubKeyCredParams\":[{\"type\":\"public-key\",\"alg\":-7}]}";
    }

    private String challenge() {
        byte[] challenge = new byte[32];
        random.nextBytes(challenge);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(challenge);
    }

    private static String normalize(String account) {
        if (account == null) {
            return "";
        }
        String value = account.trim();
        return value.contains("@") ? value.toLowerCase() : value.replaceAll("[\\s()-]", "");
    }
}
