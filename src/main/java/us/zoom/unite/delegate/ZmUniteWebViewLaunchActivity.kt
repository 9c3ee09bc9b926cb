/*
 * Shows a web view dialog when the caller has no FragmentManager. showWebViewDialog starts this
 * activity with the web view id and the serializable dialog parameters as extras. onCreate reads
 * both back and shows ZmUniteWebViewDialog on the activity's own fragment manager.
 */
package us.zoom.unite.delegate

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import us.zoom.proguard.ActivityLauncher2
import us.zoom.proguard.Logger2
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.unify.webview.UnifyWebViewData

class ZmUniteWebViewLaunchActivity : ZMActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val webViewId = intent?.getStringExtra(KEY_WEBVIEW_ID)
        // API 33 and above use the typed getSerializableExtra; older versions use the deprecated
        // form with a nullable cast.
        val dialogParam: UnifyWebViewData.UnifyWebViewDialogParam? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent!!.getSerializableExtra(KEY_DIALOG_PARAM, UnifyWebViewData.UnifyWebViewDialogParam::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent!!.getSerializableExtra(KEY_DIALOG_PARAM) as UnifyWebViewData.UnifyWebViewDialogParam?
        }

        // A missing or empty id, or missing parameters, finishes the activity without showing
        // anything.
        if (webViewId.isNullOrEmpty()) {
            Logger2.error(TAG, "the webViewId is null, finish")
            finish()
            return
        }

        if (dialogParam == null) {
            Logger2.error(TAG, "the dialogParam is null, finish")
            finish()
            return
        }

        ZmUniteWebViewDialog.showWebViewDialog(supportFragmentManager, webViewId, dialogParam)
    }

    companion object {
        private const val TAG = "ZmUniteWebViewLaunchActivity"
        private const val KEY_WEBVIEW_ID = "key_webview_id"
        private const val KEY_DIALOG_PARAM = "key_dialog_param"

        @JvmStatic
        fun showWebViewDialog(context: Context, webViewId: String, dialogParam: UnifyWebViewData.UnifyWebViewDialogParam) {
            val intent = Intent(context, ZmUniteWebViewLaunchActivity::class.java)
            // NEW_TASK is required because the caller may pass the application context, which
            // cannot otherwise start an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.putExtra(KEY_WEBVIEW_ID, webViewId)
            intent.putExtra(KEY_DIALOG_PARAM, dialogParam)
            ActivityLauncher2.startActivity(context, intent)
        }
    }
}
