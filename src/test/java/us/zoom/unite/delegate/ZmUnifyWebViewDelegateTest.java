/*
 * Tests the delegate installed on UnifyWebViewServiceImpl. showWebViewDialog starts
 * ZmUniteWebViewLaunchActivity from the application context. The test builds that activity from
 * the recorded intent, finds the dialog fragment tagged with the web view id, and has the web
 * chrome client report a window close, which must finish the activity. clearSandboxDownloadFiles
 * removes files from the default download directory.
 */
package us.zoom.unite.delegate;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import us.zoom.hybrid.protos.ZmHybridProtos;
import us.zoom.proguard.WebViewInstanceManager;
import us.zoom.unify.webview.UnifyWebView;
import us.zoom.unify.webview.UnifyWebViewData;
import us.zoom.unify.webview.UnifyWebViewDelegate;
import us.zoom.unify.webview.UnifyWebViewUtil;
import us.zoom.unify.webview.internal.UnifyWebViewServiceImpl;
import us.zoom.unite.jni.JniBridge;

/** The web views' delegate that the app sets at its start. */
@RunWith(RobolectricTestRunner.class)
public class ZmUnifyWebViewDelegateTest {

    @Test
    public void pageDialogClosesWhenThePageClosesItsWindow() {
        Application app = RuntimeEnvironment.getApplication();
        ZmHybridProtos.UnifyWebViewDialogParam proto = ZmHybridProtos.UnifyWebViewDialogParam.newBuilder()
                .setOpenUrl("https://apps.example.com/form").setModuleType(6).build();
        UnifyWebViewData.UnifyWebViewDialogParam param = new UnifyWebViewData.UnifyWebViewDialogParam(proto);
        String webViewId = UnifyWebViewUtil.INSTANCE.openDialog(app, proto, param);
        // Lets work posted while opening finish before the web view is looked up by id.
        shadowOf(Looper.getMainLooper()).idle();
        UnifyWebView webView = WebViewInstanceManager.getInstance().getWebView(webViewId);

        UnifyWebViewDelegate delegate = UnifyWebViewServiceImpl.INSTANCE.getDelegate();
        delegate.showWebViewDialog(webViewId, param, null);
        // Launched from the application context, so the intent is recorded on the application's
        // shadow; Robolectric does not start it.
        Intent started = shadowOf(app).getNextStartedActivity();
        ActivityController<ZmUniteWebViewLaunchActivity> controller =
                Robolectric.buildActivity(ZmUniteWebViewLaunchActivity.class, started).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(controller.get().getSupportFragmentManager().findFragmentByTag("ZmUniteWebViewDialog-" + webViewId));

        // The page calls window.close().
        shadowOf(webView).getWebChromeClient().onCloseWindow(webView);
        // The close is handled through the main looper, so the activity is finishing only after
        // the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isFinishing());
        controller.destroy();
    }

    @Test
    public void clearingDownloadsKeepsFolders() throws Exception {
        File dir = new File(JniBridge.getInstance().getDownloadHelper().getDefaultDownloadPath());
        File file = new File(dir, "report.pdf");
        File folder = new File(dir, "parts");
        // Both calls return false if the entry already exists, so setup fails rather than testing
        // leftovers.
        assertTrue(file.createNewFile() && folder.mkdir());

        // True reports success; afterwards the plain file is gone and the folder remains.
        assertTrue(UnifyWebViewServiceImpl.INSTANCE.getDelegate().clearSandboxDownloadFiles());
        assertFalse(file.exists());
        assertTrue(folder.isDirectory());
    }
}
