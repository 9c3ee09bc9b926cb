package stubs.signin;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * STAND-IN for the sign-in service: the account server that App 2's engine asks when a user signs in
 * with an e-mail address or phone number and a password. It is not reachable from here, so this
 * in-memory replacement answers the same questions with the service's result codes.
 * Accounts: e-mail demo@example.com and phone number 5551234567, both with password demo123.
 */
public final class SignInService {
    /** The account was found and the password matches. */
    public static final int RESULT_OK = 0;
    /** No account is registered under this e-mail address or number. */
    public static final int RESULT_NO_ACCOUNT = 1001;
    /** The password is not the account's. */
    public static final int RESULT_WRONG_PASSWORD = 1002;

    private static final SignInService INSTANCE = new SignInService();

    private final Map<String, byte[]> passwords = new HashMap<>();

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

    private static String normalize(String account) {
        if (account == null) {
            return "";
        }
        String value = account.trim();
        return value.contains("@") ? value.toLowerCase() : value.replaceAll("[\\s()-]", "");
    }
}
