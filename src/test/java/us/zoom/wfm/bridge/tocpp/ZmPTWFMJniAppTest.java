/*
 * Checks that ZmPTWFMJniApp answers nothing until initialize is called. After that, token requests
 * go to whatever IMainService ServiceLocator3 holds at the time of the call. The registered main
 * service builds each answer from its arguments, so every returned string shows which app name and
 * token key the bridge passed.
 */
package us.zoom.wfm.bridge.tocpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.belrozo.videobox.ZmMainService;

import us.zoom.module.api.IMainService;
import us.zoom.proguard.ServiceLocator3;

/** The workforce-management bridge answers only once initialized, with the main module's tokens. */
@RunWith(RobolectricTestRunner.class)
public class ZmPTWFMJniAppTest {

    @Test
    public void answersOnlyOnceInitializedWithTheMainModulesTokens() {
        // The answer "wfm:[t1,t2]" shows the bridge asked with app name "wfm". The answer
        // "wfm/wfmToken" shows it passed the key "wfmToken".
        ServiceLocator3.getInstance().register(IMainService.class, new ZmMainService(RuntimeEnvironment.getApplication()) {
            @Override
            public String requestGetTokenList(String appName) {
                return appName + ":[t1,t2]";
            }

            @Override
            public String getTabTokenList(String appName, String tokenKey) {
                return appName + "/" + tokenKey;
            }
        });
        ZmPTWFMJniApp app = new ZmPTWFMJniApp();
        assertEquals("", app.getWfmHomeUrl());
        assertNull(app.getTokenList());
        assertFalse(app.isAvailable());

        // Before this call the bridge gives an empty URL, a null token list and isAvailable false.
        // After it, the same getters reach the registered service.
        app.initialize();
        assertTrue(app.isAvailable() && app.isZoomWFMEnabled());
        assertEquals("wfm:[t1,t2]", app.getTokenList());
        assertEquals("wfm/wfmToken", app.getWfmTabToken());

        // This replaces the registered service with null. getTokenList then returns null, so the
        // bridge does not keep the service it saw at initialize.
        ServiceLocator3.getInstance().register(IMainService.class, null);
        assertNull(app.getTokenList());
    }
}
