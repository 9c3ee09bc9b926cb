package cn.priridex.BVUltra.common.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

import cn.priridex.BVUltra.R;
import cn.priridex.BVUltra.common.interfaces.DialogADLoginClickListener;
import cn.priridex.BVUltra.common.interfaces.DialogBindMobileListener;
import cn.priridex.BVUltra.common.interfaces.DialogFirstChangePwd;
import cn.priridex.BVUltra.common.interfaces.DialogInfoClickListener;
import cn.priridex.BVUltra.common.interfaces.DialogInputParties;
import cn.priridex.BVUltra.common.interfaces.DialogOneButtonClickListener;
import cn.priridex.BVUltra.common.interfaces.DialogTwoButtonClickListener;
import cn.priridex.BVUltra.common.interfaces.DialogUpdateClickListener;

/** App 1's dialogs; each hands its answer to the listener with the code the caller gave. */
public class DialogUtil {
    /**
     * The first-run dialog with the service agreement and privacy policy: agreeing answers
     * clickYes(101), declining clickYes(102). It can't be dismissed without an answer.
     */
    public static void serviceAgreementAndPrivacyPolicy(Activity activity, DialogUpdateClickListener listener, String title, String url) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(activity.getString(R.string.privacy_policy_content))
                .setCancelable(false)
                .setNegativeButton(R.string.privacy_policy_disagree, (dialog, which) -> listener.clickYes(102))
                .setPositiveButton(R.string.privacy_policy_agree, (dialog, which) -> listener.clickYes(101))
                .show();
    }

    /** A notice with one button that closes it. */
    public static void showInfoDialog(Context context, String message) {
        showInfoDialog(context, "", message);
    }

    public static void showInfoDialog(Context context, String title, String message) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(R.string.sure, (dialog, which) -> dialog.dismiss()).show();
    }

    public static void tipDialog(Activity activity, String message) {
        showInfoDialog(activity, message);
    }

    /** A notice whose button answers clickYes(flag). */
    public static void showInfoCheckDialog(Activity activity, String message, int flag, DialogInfoClickListener listener) {
        new AlertDialog.Builder(activity).setMessage(message).setCancelable(false)
                .setPositiveButton(R.string.sure, (dialog, which) -> listener.clickYes(flag)).show();
    }

    /** A notice with a title whose button answers clickYes(code). */
    public static void showCheckMsgDialog(Activity activity, String title, String message, String sure, int code, DialogOneButtonClickListener listener) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(false)
                .setPositiveButton(sure, (dialog, which) -> listener.clickYes(code)).show();
    }

    /** A question: sure answers clickYes(code), cancel clickNo(code). */
    public static void showCheckDialog(Context context, String message, String sure, String cancel, int code, DialogTwoButtonClickListener listener) {
        new AlertDialog.Builder(context).setMessage(message).setCancelable(false)
                .setNegativeButton(cancel, (dialog, which) -> listener.clickNo(code))
                .setPositiveButton(sure, (dialog, which) -> listener.clickYes(code)).show();
    }

    public static void showAppointmentFailDialog(Activity activity, String title, String message, int code, DialogTwoButtonClickListener listener) {
        showCheckDialog(activity, title + "\n" + message, activity.getString(R.string.sure), activity.getString(R.string.cancel), code, listener);
    }

    /** Asks to restart the app after the server setting changed; yes answers clickYes(1). */
    public static void reBootMobile(Activity activity, DialogTwoButtonClickListener listener) {
        showCheckDialog(activity, activity.getString(R.string.server_set_reboot), activity.getString(R.string.sure), activity.getString(R.string.cancel), 1, listener);
    }

    /** The account is used elsewhere; the button answers clickYes(1). */
    public static void loginOtherUserDialog(Activity activity, String message, DialogOneButtonClickListener listener) {
        new AlertDialog.Builder(activity).setMessage(message).setCancelable(false)
                .setPositiveButton(R.string.sure, (dialog, which) -> listener.clickYes(1)).show();
    }

    /** A newer version is offered: updating answers clickYes(type). */
    public static void updateVersion(Activity activity, int type, DialogUpdateClickListener listener, String title, String message) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .setPositiveButton(R.string.sure, (dialog, which) -> listener.clickYes(type)).show();
    }

    /** The password should be changed: the first answer is igonre(), the second immediatelyChange(1). */
    public static void isFirstChangePassword(Activity activity, String title, String message, String ignore, String change, DialogFirstChangePwd listener) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(false)
                .setNegativeButton(ignore, (dialog, which) -> listener.igonre())
                .setPositiveButton(change, (dialog, which) -> listener.immediatelyChange(1)).show();
    }

    /** Offers to bind a mobile number to the account that just signed in. */
    public static void bindPhone(Activity activity, DialogBindMobileListener listener, String userName, String password) {
        new AlertDialog.Builder(activity).setMessage(R.string.bind_phone_hint).setCancelable(false)
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .setPositiveButton(R.string.sure, (dialog, which) -> listener.isBindMobileSuccess(userName, password)).show();
    }

    /** Asks for a number of parties; a typed number goes to inputPartiesSure. */
    public static void inputPartiesDialog(Activity activity, String title, String hint, String sure, String cancel, DialogInputParties listener) {
        EditText input = new EditText(activity);
        input.setHint(hint);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        new AlertDialog.Builder(activity).setTitle(title).setView(input)
                .setNegativeButton(cancel, (dialog, which) -> dialog.dismiss())
                .setPositiveButton(sure, (dialog, which) -> {
                    if (input.getText().length() > 0) {
                        listener.inputPartiesSure(input.getText().toString());
                    }
                }).show();
    }

    /** Asks for the site sign of a domain (AD) sign-in. */
    public static void adLoginDialog(Activity activity, int type, DialogADLoginClickListener listener) {
        EditText input = new EditText(activity);
        input.setHint(R.string.ad_login_site_sign);
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(R.string.ad_login_site_sign).setView(input)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.sure, null).create();
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
                v -> listener.clickadLoginYes(type, input.getText().toString().trim(), dialog)));
        dialog.show();
    }
}
