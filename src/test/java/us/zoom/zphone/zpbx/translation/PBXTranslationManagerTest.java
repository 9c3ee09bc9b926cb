package us.zoom.zphone.zpbx.translation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import us.zoom.proguard.PBXModuleProvider;

/** With the engine's stand-in there is no PBX module: every translation request is refused. */
@RunWith(RobolectricTestRunner.class)
public class PBXTranslationManagerTest {

    @Test
    public void requestsFailWithoutAPbxModule() {
        assertNull(PBXModuleProvider.getInstance().getPbxModule());
        PBXTranslationManager manager = PBXTranslationManager.getInstance();
        // Missing ids are refused before the service is asked; full ids then find no service.
        assertFalse(manager.createRecordingTranslation("c1", "", "", "en"));
        assertFalse(manager.createVoicemailTranslation("c1", null, "en"));
        assertFalse(manager.createRecordingTranslation("c1", "", "s1", "en"));
        assertFalse(manager.saveTranslation("s1", 0, "text"));
        assertNull(manager.getCurrentLanguage());
        assertNull(manager.getCallSummary("s1"));
    }
}
