package cn.priridex.BVUltra.common.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import cn.priridex.BVUltra.R;
import cn.priridex.BVUltra.common.interfaces.DialogUpdateClickListener;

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
}
