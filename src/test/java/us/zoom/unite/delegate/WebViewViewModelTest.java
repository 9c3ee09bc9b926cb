/*
 * One test opens a web view through UnifyWebViewUtil.openDialog and gives its id to a
 * WebViewViewModel built by the model's factory. Clearing the owning ViewModelStore must then
 * destroy the view and drop it from WebViewInstanceManager.
 */
package us.zoom.unite.delegate;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import us.zoom.hybrid.protos.ZmHybridProtos;
import us.zoom.proguard.WebViewInstanceManager;
import us.zoom.unify.webview.UnifyWebView;
import us.zoom.unify.webview.UnifyWebViewData;
import us.zoom.unify.webview.UnifyWebViewUtil;

/** A screen's web view lives as long as the screen's view model, and goes with it. */
@RunWith(RobolectricTestRunner.class)
public class WebViewViewModelTest {

    @Test
    public void clearedViewModelReleasesItsWebView() {
        ZmHybridProtos.UnifyWebViewDialogParam proto = ZmHybridProtos.UnifyWebViewDialogParam.newBuilder()
                .setOpenUrl("https://apps.example.com/").setModuleType(6).build();
        String id = UnifyWebViewUtil.INSTANCE.openDialog(RuntimeEnvironment.getApplication(), proto,
                new UnifyWebViewData.UnifyWebViewDialogParam(proto));
        // Held locally so its state can still be checked after the registry forgets the id.
        UnifyWebView webView = WebViewInstanceManager.getInstance().getWebView(id);

        ViewModelStore store = new ViewModelStore();
        // The factory passes the id into the model; the provider caches the model in this store.
        WebViewViewModel model = new ViewModelProvider(store, new WebViewViewModel.WebViewViewModelFactory(id))
                .get(WebViewViewModel.class);
        assertTrue(model.getHasWebView());
        assertTrue(model.hasWebViewHandle());

        // clear calls onCleared on each held model; the checks below show that this releases the
        // web view.
        store.clear();
        assertFalse(webView.isAlive());
        assertNull(WebViewInstanceManager.getInstance().getWebView(id));
        assertFalse(model.getHasWebView());
    }
}
