package us.zoom.zphone.zpsi.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** A module never wraps a 0 handle: no module, or an engine without a call service, gives no service. */
@RunWith(RobolectricTestRunner.class)
public class ISIPIntegrationModuleTest {

    /** An engine whose module has a call service with handle 42. */
    @Implements(ISIPIntegrationModule.class)
    public static class EngineWithCallService {
        @Implementation
        protected long getCallServiceImpl(long nativeHandler) {
            return 42L;
        }
    }

    @Test
    public void noServiceWithoutHandles() {
        assertNull(new ISIPIntegrationModule(0L).getCallService());
        // The engine's stand-in has no call service (0) for a live module.
        assertNull(new ISIPIntegrationModule(7L).getCallService());
    }

    @Test
    @Config(shadows = EngineWithCallService.class)
    public void liveModuleWrapsItsCallService() {
        assertNull(new ISIPIntegrationModule(0L).getCallService());
        ISIPIntegrationCallService service = new ISIPIntegrationModule(7L).getCallService();
        assertNotNull(service);
        assertEquals(42L, service.getNativeHandle());
    }
}
