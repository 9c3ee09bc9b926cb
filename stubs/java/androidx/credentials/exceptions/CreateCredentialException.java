package androidx.credentials.exceptions;

/**
 * STAND-IN for the AndroidX Credentials library's CreateCredentialException (the library is served
 * from Google's Maven repository, not Maven Central): the failure of creating a credential, with
 * its type and the system's message.
 */
public class CreateCredentialException extends Exception {
    private final String type;
    private final CharSequence errorMessage;

    public CreateCredentialException(String type, CharSequence errorMessage) {
        super(errorMessage == null ? null : errorMessage.toString());
        this.type = type;
        this.errorMessage = errorMessage;
    }

    public String getType() {
        return type;
    }

    public CharSequence getErrorMessage() {
        return errorMessage;
    }
}
