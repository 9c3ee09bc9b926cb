/*
 * Opens system apps to share an invitation message: an SMS composer, an email composer that uses
 * the saved conference name as the subject, or the clipboard. The two composer methods return
 * whether they started an activity. Both refuse on TV devices, and the SMS method also refuses on
 * tablets that report no SIM.
 */
package cn.priridex.BVUltra.common.util;

import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import cn.priridex.BVUltra.R;
import cn.priridex.common.util.ToastUtil;

import com.prj.sdk.util.DeviceUtil;
import com.prj.sdk.util.SharedPreferenceUtil;

public class MessageUtils {
    public static String TAG = "MessageUtils";

    public static boolean toWechatMessagePage(Context ct, String msg) {

        // A tablet continues only when getSimState returns true; a phone skips this check and goes
        // straight to the TV test.
        if (DeviceUtil.isTabletDevice(ct)) {
            if (!DeviceUtil.getSimState(ct)) {
                return false;
            }
        }

        // Determine if current device is TV device
        if (DeviceUtil.isAndroidTV(ct)) {
            ToastUtil.showLong(ct.getResources().getString(R.string.invite_sms_notinstall));
            Log.d(TAG, "Running on a TV Device");
            return false;

        } else {

            // A bare sms: URI opens the composer with no recipient, and the sms_body extra
            // prefills the message.
            Uri smsToUri = Uri.parse("sms:");
            Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
            intent.putExtra("sms_body", msg);
            ct.startActivity(intent);
            Log.d(TAG, "Running on a non-TV Device");

            return true;
        }


    }

    public static boolean toEmailMessagePage(Context ct, String msg) {
        if (DeviceUtil.isAndroidTV(ct)) {
            ToastUtil.showLong(ct.getResources().getString(R.string.invite_email_notinstall));
            Log.d(TAG, "Running on a TV Device");
            return false;

        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("plain/text");
        // conf_name is read from shared preferences. When it is absent or empty, no subject extra
        // is added and the mail app opens with a blank subject.
        String subject = SharedPreferenceUtil.getInstance().getString("conf_name", "");
        if (!TextUtils.isEmpty(subject)) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        intent.putExtra(Intent.EXTRA_TEXT, msg);
        // startActivity throws ActivityNotFoundException if no app handles the intent; this then
        // shows a toast and returns false.
        try {
            ct.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showLong(ct.getResources().getString(R.string.invite_email_notinstall));
            return false;
        }
        // Reaching this line means an activity was found and started.
        return true;
    }

    public static Boolean CopyMsgToClipBoard(Context ct, String valueToCopy) {
        ClipboardManager clipboardManager = (ClipboardManager) ct.getSystemService(Context.CLIPBOARD_SERVICE);
        // Stores plain text through the text-only setText; the method returns true whatever the
        // outcome.
        clipboardManager.setText(valueToCopy);
        return true;
    }
}
