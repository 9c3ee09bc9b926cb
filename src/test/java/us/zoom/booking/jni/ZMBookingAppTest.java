/*
 * Checks that ZMBookingApp answers its getters only after initialize() has succeeded. With no
 * shadow, initialize() returns false, and the URL and feature getters give null or false.
 * StartingEngine makes initializeImpl and getBookingLoadURLImpl succeed, and even then the URL
 * shows up only after initialize() returns true.
 */
package us.zoom.booking.jni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
public class ZMBookingAppTest {
    /**
     * StartingEngine returns this value, so the second test can compare the gated getter against
     * it.
     */
    private static final String URL = "https://booking.example.test/load";

    /** Through the engine's stand-in, initializeImpl answers false: the gate stays shut. */
    @Test
    public void initializeThroughTheStandInLeavesTheGateShut() {
        ZMBookingApp app = new ZMBookingApp();
        assertFalse(app.initialize());
        assertFalse(app.isInitialized());
        assertNull(app.getBookingLoadURL());
        assertFalse(app.isEnableZoomBookingFeature());
    }

    /** An engine that starts: getters reach it only after initialize(). */
    @Implements(ZMBookingApp.class)
    public static class StartingEngine {
        @Implementation
        protected boolean initializeImpl() {
            return true;
        }

        @Implementation
        protected String getBookingLoadURLImpl() {
            return URL;
        }
    }

    @Test
    @Config(shadows = StartingEngine.class)
    public void gettersAreGatedOnInitialize() {
        ZMBookingApp app = new ZMBookingApp();
        // The shadowed getBookingLoadURLImpl would answer URL, so this null shows that the getter
        // checks the initialized state before calling it.
        assertNull(app.getBookingLoadURL());
        assertTrue(app.initialize());
        assertTrue(app.isInitialized());
        assertEquals(URL, app.getBookingLoadURL());
        // StartingEngine leaves isShowRedDot unshadowed, so it reads false even once initialized.
        assertFalse(app.isShowRedDot());
    }
}
