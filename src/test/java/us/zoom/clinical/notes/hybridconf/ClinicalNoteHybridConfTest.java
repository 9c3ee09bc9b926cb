/*
 * Starts the conference service under Robolectric, asks the conf manager's UI provider to show its
 * UI, and builds the activity from the intent that call started. Each test works on the activity's
 * fragment, whose view is a UnifyWebView. A test sends the fragment a JSON message carrying a url,
 * then reads the query of the URL that was loaded or fires the web view client's HTTP-error
 * callback. collect walks the view tree to read the error page's visible texts and find its
 * refresh button.
 */
package us.zoom.clinical.notes.hybridconf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.widget.Button;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import us.zoom.hybridsdk.host.export.HybridSDKHostFactory;
import us.zoom.unify.webview.UnifyWebView;

/**
 * The clinical-notes conference: the service the engine starts sets up its UI, which opens the
 * activity; the page's URL message loads the web view, and a failed load shows the error page.
 */
@RunWith(RobolectricTestRunner.class)
public class ClinicalNoteHybridConfTest {

    /**
     * The provider is fetched only after the service's create and start command, because the
     * service is what sets up the conf UI; showUI then only records an intent, which is built here
     * into a set-up activity.
     */
    private ClinicalNoteHybridConfActivity startConference() {
        Application app = RuntimeEnvironment.getApplication();
        Intent start = new Intent(app, ClinicalNoteHybridConfService.class);
        // Started as the engine starts it: a conference start without a module command line.
        Robolectric.buildService(ClinicalNoteHybridConfService.class, start).create().startCommand(0, 1);
        ClinicalNoteHybridConfUIProvider provider =
                (ClinicalNoteHybridConfUIProvider) HybridSDKHostFactory.getConfMgr().getConfUIProvider();
        provider.showUI();
        // getNextStartedActivity takes the recorded intent, and the assertion makes sure it
        // targets the notes activity before that activity is built.
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(ClinicalNoteHybridConfActivity.class.getName(), shown.getComponent().getClassName());
        return Robolectric.buildActivity(ClinicalNoteHybridConfActivity.class, shown).setup().get();
    }

    /**
     * The cast throws ClassCastException if anything other than the notes fragment sits in
     * fragment_container.
     */
    private ClinicalNoteHybridConfFragment fragmentOf(ClinicalNoteHybridConfActivity activity) {
        return (ClinicalNoteHybridConfFragment) activity.getSupportFragmentManager()
                .findFragmentById(us.zoom.videomeetings.R.id.fragment_container);
    }

    @Test
    public void urlMessageLoadsTheNotesPageWithClientInfo() {
        ClinicalNoteHybridConfActivity activity = startConference();
        assertEquals("Clinical Notes",
                ((TextView) activity.findViewById(us.zoom.videomeetings.R.id.txtTitle)).getText().toString());
        ClinicalNoteHybridConfFragment fragment = fragmentOf(activity);
        UnifyWebView webView = (UnifyWebView) fragment.getView();
        assertNotNull(webView);

        // The loaded URL shows how the keys are mapped: zak keeps its name, x-zoom-app-device-type
        // turns into deviceType, and deviceOs=android is added.
        fragment.onMessageReceived(4, "{\"url\":\"https://notes.example.com/app\",\"zak\":\"z1\","
                + "\"actionId\":\"\",\"x-zoom-app-device-type\":\"phone\"}");

        // getLastLoadedUrl is the shadow's record of the web view's most recent loadUrl call.
        Uri loaded = Uri.parse(shadowOf(webView).getLastLoadedUrl());
        assertEquals("notes.example.com", loaded.getHost());
        assertEquals("z1", loaded.getQueryParameter("zak"));
        assertEquals("android", loaded.getQueryParameter("deviceOs"));
        assertEquals("phone", loaded.getQueryParameter("deviceType"));
        // An empty value is not sent.
        assertEquals(null, loaded.getQueryParameter("actionId"));
    }

    @Test
    public void urlMessageWithoutTheOtherKeysLeavesTheNotesScreenOpen() {
        ClinicalNoteHybridConfActivity activity = startConference();
        ClinicalNoteHybridConfFragment fragment = fragmentOf(activity);
        UnifyWebView webView = (UnifyWebView) fragment.getView();

        // The page sends only a url: no zak, actionId or device type.
        fragment.onMessageReceived(4, "{\"url\":\"https://notes.example.com/app\"}");

        // With only a url, the fragment and its web view must stay in place and the activity must
        // not finish.
        assertTrue(!activity.isFinishing());
        assertEquals(fragment, fragmentOf(activity));
        assertEquals(webView, fragment.getView());
    }

    @Test
    public void httpErrorShowsErrorPageAndRefreshLoadsAgain() {
        ClinicalNoteHybridConfActivity activity = startConference();
        ClinicalNoteHybridConfFragment fragment = fragmentOf(activity);
        UnifyWebView webView = (UnifyWebView) fragment.getView();
        fragment.onMessageReceived(4, "{\"url\":\"https://notes.example.com/app\",\"zak\":\"\","
                + "\"actionId\":\"\",\"x-zoom-app-device-type\":\"\"}");
        // Loading about:blank first means the notes URL can only reappear as the last loaded URL
        // if refresh really loads it again.
        webView.loadUrl("about:blank");

        // A main-frame GET with no headers, used as the request that failed.
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("https://notes.example.com/app"); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
        // A 503 on this request should swap the page for the error view, which shows that code.
        shadowOf(webView).getWebViewClient().onReceivedHttpError(webView, request,
                new WebResourceResponse("text/html", "utf-8", 503, "Unavailable", Map.of(), null));

        List<String> texts = new ArrayList<>();
        // collect fills texts and returns the last visible button it finds, which here is refresh.
        Button refresh = collect(webView, texts);
        assertTrue(texts.toString(), texts.contains("Something went wrong"));
        assertTrue(texts.toString(), texts.contains("503"));

        refresh.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // clearQuery removes whatever client info the reload appends, so only scheme, host and
        // path are compared.
        assertEquals("https://notes.example.com/app", Uri.parse(shadowOf(webView).getLastLoadedUrl())
                .buildUpon().clearQuery().build().toString());
        // The button's parent is the error view, and it hides once the page reloads.
        assertEquals(View.GONE, ((View) refresh.getParent()).getVisibility());
    }

    /** The visible texts under view; returns the button among them. */
    private Button collect(View view, List<String> texts) {
        Button button = null;
        // An invisible view hides its whole subtree, so none of its texts or buttons are
        // collected.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Button extends TextView, so testing for Button first keeps button labels out of texts.
        if (view instanceof Button) {
            button = (Button) view;
        } else if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        // Every visible child is searched, and a button found later replaces an earlier one, so
        // the last one in depth-first order is returned.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button b = collect(((ViewGroup) view).getChildAt(i), texts);
                if (b != null) {
                    button = b;
                }
            }
        }
        return button;
    }
}
