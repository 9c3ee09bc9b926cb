package stubs.signin;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * STAND-IN for the sign-in service: the account server that App 2's engine asks when a user signs in
 * with an e-mail address or phone number and a password. It is not reachable from here, so this
 * in-memory replacement answers the same questions with the service's result codes.
 * Accounts: e-mail demo@example.com and phone number 5551234567, both with password demo123; either
 * may also sign in with a code the service sends (written to standard output here).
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

    private static final SignInService INSTANCE = new SignInService();

    private final Map<String, byte[]> passwords = new HashMap<>();
    /** The sign-in code last sent to each account (by e-mail or SMS); a code signs in once. */
    private final Map<String, String> sentCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    private SignInService() {
        byte[] demo = "demo123".getBytes(StandardCharsets.UTF_8);
        passwords.put("demo@example.com", demo);
        passwords.put("5551234567", demo);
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
        return key.contains("@") ? LOGIN_TYPE_EMAIL_CODE : LOGIN_TYPE_SMS_CODE;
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

    private static String normalize(String account) {
        if (account == null) {
            return "";
        }
        String value = account.trim();
        return value.contains("@") ? value.toLowerCase() : value.replaceAll("[\\s()-]", "");
    }
}
