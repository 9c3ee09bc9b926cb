/*
 * Exercises UnifyWebViewServiceImpl.INSTANCE on a plain FragmentActivity.
 * requestPermissionsIfNeeded answers at once when everything is granted. Otherwise it asks the
 * system only for what is missing, then reports a map of every requested permission to whether it
 * is held. openFilePickerAndReturnContent starts a document picker only once a delegate is set and
 * the web view's controller is bound to a screen.
 */
package us.zoom.unify.webview.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import us.zoom.proguard.HybridPermission;
import us.zoom.unify.webview.UnifyWebView;
import us.zoom.unify.webview.UnifyWebViewController;
import us.zoom.unify.webview.UnifyWebViewDelegate;

/** The web view service asks for permissions and opens the file picker for a page's screen. */
@RunWith(RobolectricTestRunner.class)
public class UnifyWebViewServiceImplTest {
    /**
     * An empty HybridPermission, so only its default behaviour is used.
     */
    private final HybridPermission pagePermissions = new HybridPermission() { };

    @Test
    public void onlyMissingPermissionsAreAskedFor() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Granted at the application level, which the activity's permission checks see.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        List<Map<String, Boolean>> answers = new ArrayList<>();

        // With camera already granted, the call returns true and answers through the callback
        // before returning, with no system request.
        assertTrue(UnifyWebViewServiceImpl.INSTANCE.requestPermissionsIfNeeded(activity,
                new String[] {Manifest.permission.CAMERA}, pagePermissions, answers::add));
        assertEquals(Map.of(Manifest.permission.CAMERA, true), answers.get(0));

        UnifyWebViewServiceImpl.INSTANCE.requestPermissionsIfNeeded(activity,
                new String[] {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, pagePermissions, answers::add);
        // Only the missing record-audio permission reaches the system request.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(List.of(Manifest.permission.RECORD_AUDIO), List.of(asked.requestedPermissions));
        // The denial is fed back through the activity's result method with the recorded request
        // code. The reported map then joins the already granted camera with the denied audio.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(Map.of(Manifest.permission.CAMERA, true, Manifest.permission.RECORD_AUDIO, false), answers.get(1));
    }

    @Test
    public void filePickerOpensOnTheWebViewsScreen() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UnifyWebViewController controller = new UnifyWebViewController();
        controller.setupApp(6, "HybridSDK");
        // Links the view to the controller whose getWebViewId the picker calls use.
        new UnifyWebView(activity).setController(controller);

        // Without the app's delegate no picker opens.
        assertFalse(UnifyWebViewServiceImpl.INSTANCE.openFilePickerAndReturnContent(null,
                controller.getWebViewId(), 1, false, 1, files -> { }));

        UnifyWebViewServiceImpl.INSTANCE.setDelegate(new UnifyWebViewDelegate() { });
        // The screen comes from the controller's bound lifecycle.
        assertFalse(UnifyWebViewServiceImpl.INSTANCE.openFilePickerAndReturnContent(null,
                controller.getWebViewId(), 1, false, 1, files -> { }));
        controller.bindLifecycle(activity);
        assertTrue(UnifyWebViewServiceImpl.INSTANCE.openFilePickerAndReturnContent(null,
                controller.getWebViewId(), 1, false, 1, files -> { }));
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        assertEquals(List.of("image/*"), List.of(picker.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)));
    }
}
