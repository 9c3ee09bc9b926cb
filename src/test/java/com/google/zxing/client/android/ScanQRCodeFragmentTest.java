/*
 * Starts the QR scanner page inside a host activity, brings its preview surface up by hand, and
 * feeds frames to the camera through Robolectric's shadow camera. A blank frame must leave the
 * page running. A frame holding a generated QR code must finish the activity with RESULT_OK and
 * the code's text in the result extra. The camera is reached by reflection through the page's
 * camera manager field and that controller's camera field.
 */
package com.google.zxing.client.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.belrozo.videobox.SimpleActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSurfaceView;

import java.lang.reflect.Field;

import us.zoom.proguard.CameraController;
import us.zoom.videomeetings.R;

/** The scanner decodes the camera's frames and returns the QR code's text to its caller. */
@RunWith(RobolectricTestRunner.class)
public class ScanQRCodeFragmentTest {
    /**
     * With 240, a frame holds 240 * 240 = 57,600 luminance bytes plus 28,800 more for chroma,
     * 86,400 in all.
     */
    private static final int SIZE = 240;

    @Test
    public void decodedCodeIsReturned() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleActivity.class)
                .putExtra(SimpleActivity.ARG_FRAGMENT_PATH, ScanQRCodeFragment.class.getName());
        // setup runs create, start and resume, so the page named in the intent is added by now.
        ActivityController<SimpleActivity> controller = Robolectric.buildActivity(SimpleActivity.class, intent).setup();
        SimpleActivity activity = controller.get();
        ScanQRCodeFragment page = (ScanQRCodeFragment) activity.getSupportFragmentManager().getFragments().get(0);

        // The preview surface comes up: the camera opens on it and its frames are decoded.
        SurfaceView preview = activity.findViewById(R.id.preview_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // The callbacks are copied to an array first, so a callback that changes the list while it
        // runs can't break the loop.
        for (SurfaceHolder.Callback callback : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
            callback.surfaceCreated(holder);
        }
        // The camera exists only once surfaceCreated has run above.
        Camera camera = cameraOf(page);
        Camera.Parameters params = camera.getParameters();
        // The preview size must match the frames fed below, which are built SIZE by SIZE.
        params.setPreviewSize(SIZE, SIZE);
        camera.setParameters(params);

        shadowOf(camera).invokePreviewCallback(new byte[SIZE * SIZE * 3 / 2]);  // a blank frame: nothing to read
        // An unreadable frame leaves the page scanning.
        assertTrue(!activity.isFinishing());
        shadowOf(camera).invokePreviewCallback(frameOf("https://meeting.example/j/123"));

        // One readable frame is enough to finish the host with a result.
        assertTrue(activity.isFinishing());
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("https://meeting.example/j/123", shadow.getResultIntent().getStringExtra(ScanQRCodeFragment.ARG_RESULT_URL));
        controller.destroy();
    }

    private static Camera cameraOf(ScanQRCodeFragment page) throws Exception {
        // getDeclaredField finds only fields declared on that class itself, so both names must
        // match ScanQRCodeFragment and CameraController exactly; a renamed field throws
        // NoSuchFieldException here.
        Field manager = ScanQRCodeFragment.class.getDeclaredField("mCameraManager");
        manager.setAccessible(true);
        Field camera = CameraController.class.getDeclaredField("camera");
        camera.setAccessible(true);
        return (Camera) camera.get(manager.get(page));
    }

    /** An NV21 frame showing text as a QR code (its luminance plane; chroma left neutral). */
    private static byte[] frameOf(String text) throws Exception {
        // QRCodeWriter scales the code, quiet zone included, to fill a SIZE by SIZE matrix.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE);
        byte[] frame = new byte[SIZE * SIZE * 3 / 2];
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                // A set module is black, luminance 0, and the rest white, 255, which is stored as
                // the byte -1; matrix.get takes x first, and row y starts at index y * SIZE.
                frame[y * SIZE + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        return frame;
    }
}
