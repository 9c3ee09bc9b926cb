package us.zoom.proguard;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.widget.EditText;

import com.belrozo.videobox.MmChatInIMActivity;

import java.nio.charset.StandardCharsets;

import us.zoom.videomeetings.R;

/** The sign-in screens' password input, their error texts, and where a successful sign-in leads. */
public final class ZmPasswordUtil {
    /** Sign-in types that are not SNS logins: phone number, e-mail account, none chosen. */
    private static final int TYPE_PHONE = 11;
    private static final int TYPE_EMAIL = 100;
    private static final int TYPE_NONE = 102;
    /** The service's answers for an unknown account and a wrong password. */
    private static final long RESULT_NO_ACCOUNT = 1001;
    private static final long RESULT_WRONG_PASSWORD = 1002;

    private ZmPasswordUtil() {
    }

    /** The typed password as UTF-8 bytes (the caller clears them after use), or null without a field. */
    public static byte[] getPasswordBytes(EditText editText) {
        if (editText == null || editText.getText() == null) {
            return null;
        }
        return editText.getText().toString().getBytes(StandardCharsets.UTF_8);
    }

    /** The error text of msgRes; with linkRes and url, followed by that link. */
    public static SpannableStringBuilder buildErrorMessage(Context context, int msgRes, int linkRes, String url) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (context == null) {
            return builder;
        }
        builder.append(context.getString(msgRes));
        if (linkRes != 0 && !StringUtils.isEmptyOrNull(url)) {
            builder.append(' ').append(Html.fromHtml("<a href=\"" + url + "\">" + context.getString(linkRes) + "</a>",
                    Html.FROM_HTML_MODE_LEGACY));
        }
        return builder;
    }

    public static SpannableStringBuilder formatErrorMessageRes(Context context, int msgRes, int linkRes, String url) {
        return buildErrorMessage(context, msgRes, linkRes, url);
    }

    /** A message from the service, which may carry HTML links. */
    public static Spanned formatErrorMessage(Context context, String message) {
        return Html.fromHtml(StringUtils.safeString(message), Html.FROM_HTML_MODE_LEGACY);
    }

    /** The service's own text for an inactive or locked account; this service sends none. */
    public static String getAccountInactiveMessage(Context context) {
        return null;
    }

    /** The text for a failed web login. */
    public static String getLoginErrorMessage(Context context, long result, int ptLoginType) {
        if (context == null) {
            return "";
        }
        if (result == RESULT_NO_ACCOUNT || result == RESULT_WRONG_PASSWORD) {
            return context.getString(R.string.zm_signin_incorrect_account_or_password);
        }
        return context.getString(R.string.zm_signin_failed_with_code, result);
    }

    /** The message shown when the service could not be reached. */
    public static int getWebAccessFailMessageRes(int snsType) {
        return R.string.zm_alert_connect_service_failed;
    }

    /** SNS logins are those of another identity provider: all but phone, e-mail and none. */
    public static boolean isSnsLoginType(int snsType) {
        return snsType != TYPE_PHONE && snsType != TYPE_EMAIL && snsType != TYPE_NONE;
    }

    /** After a successful sign-in: the home page. */
    public static void showHomeAfterLogin(Context context, boolean isIDPUser) {
        MmChatInIMActivity.show(context, null);
    }

    /** After a successful sign-in that came with a page to open (loginCustomiedModel): home with it. */
    public static void showHomeWithLoginBundle(Context context, Bundle bundle) {
        MmChatInIMActivity.show(context, bundle);
    }

    /** After the bind pages: on to the home page. */
    public static void showNextPage(Context context, boolean isIDPUser) {
        showHomeAfterLogin(context, isIDPUser);
    }
}
