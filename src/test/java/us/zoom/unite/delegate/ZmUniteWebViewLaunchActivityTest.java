/*
 * Follows ZmUniteWebViewLaunchActivity from its static starter. The intent carries the web view id
 * and dialog param. The activity adds a fragment tagged with the ZmUniteWebViewDialog- prefix plus
 * that id, and attaches the registered web view so it loads the proto's URL. closeWebView4Result
 * on ZmUniteEventChannels removes the fragment and finishes the activity.
 */
package us.zoom.unite.delegate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import us.zoom.hybrid.protos.ZmHybridProtos;
import us.zoom.proguard.WebViewInstanceManager;
import us.zoom.unify.webview.UnifyWebView;
import us.zoom.unify.webview.UnifyWebViewData;
import us.zoom.unify.webview.UnifyWebViewUtil;

/** A web page's dialog opened without a fragment manager: its own activity shows the page until closed. */
@RunWith(RobolectricTestRunner.class)
public class ZmUniteWebViewLaunchActivityTest {

    @Test
    public void dialogShowsThePageAndClosesWithItsActivity() {
        Application app = RuntimeEnvironment.getApplication();
        ZmHybridProtos.UnifyWebViewDialogParam proto = ZmHybridProtos.UnifyWebViewDialogParam.newBuilder()
                .setOpenUrl("https://apps.example.com/form").setIsShowTitleBar(true).setTitle("Form")
                .setModuleType(6).build();
        UnifyWebViewData.UnifyWebViewDialogParam param = new UnifyWebViewData.UnifyWebViewDialogParam(proto);
        String webViewId = UnifyWebViewUtil.INSTANCE.openDialog(app, proto, param);
        // Runs posted work so the lookup by id sees the opened view.
        shadowOf(Looper.getMainLooper()).idle();
        UnifyWebView webView = WebViewInstanceManager.getInstance().getWebView(webViewId);

        // Only starts an intent from the application context; the test builds the activity from
        // the recorded intent.
        ZmUniteWebViewLaunchActivity.showWebViewDialog(app, webViewId, param);
        Intent started = shadowOf(app).getNextStartedActivity();
        ZmUniteWebViewLaunchActivity activity =
                Robolectric.buildActivity(ZmUniteWebViewLaunchActivity.class, started).setup().get();
        // Idling lets the fragment be added and its view attached to the window.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("ZmUniteWebViewDialog-" + webViewId);
        assertNotNull(dialog);
        // The page loads once its view is shown.
        assertTrue(webView.isAttachedToWindow());
        assertEquals("https://apps.example.com/form", shadowOf(webView).getLastLoadedUrl());

        // The page's window.close (or the delegate's close) closes the dialog and its activity.
        ZmUniteEventChannels.INSTANCE.closeWebView4Result(webViewId);
        // The close takes effect on the main looper, so fragment removal and finishing are checked
        // after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("ZmUniteWebViewDialog-" + webViewId));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void missingDialogParamFinishesAtOnce() {
        // Carries the web view id but no dialog param extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZmUniteWebViewLaunchActivity.class)
                .putExtra("key_webview_id", "w1");
        ZmUniteWebViewLaunchActivity activity =
                Robolectric.buildActivity(ZmUniteWebViewLaunchActivity.class, intent).create().get();
        assertTrue(activity.isFinishing());
    }
}
