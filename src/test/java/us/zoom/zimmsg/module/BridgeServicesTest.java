/*
 * Looks up two bridge services that the app registers in the service locator at start and attaches
 * both to a dialog fragment shown in the launched activity. Each is then sent a web-app action as
 * an action name plus a JSON string. The summary service returns null for a menu-card action. The
 * search-app service closes the attached dialog and returns an event that echoes the caller's
 * jsCallId with return code 0.
 */
package us.zoom.zimmsg.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import androidx.fragment.app.FragmentActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.AppStarter;
import us.zoom.module.api.bridge.searchapp.ISearchAppService;
import us.zoom.module.api.chat.ISmartSummaryService;
import us.zoom.proguard.BaseBridgeService;
import us.zoom.proguard.BridgeEvent;
import us.zoom.proguard.ServiceLocator3;
import us.zoom.uicommon.fragment.ZMDialogFragment;

/** The chat module's bridge services, registered at the app's start, answer the web apps' actions on their page. */
@RunWith(RobolectricTestRunner.class)
public class BridgeServicesTest {
    @Test
    public void theSearchAppClosesItsPageAndAnswersTheCallAndTheSummaryAnswersNothing() throws Exception {
        AppStarter app = new AppStarter();
        app.launch();
        ZMDialogFragment page = new ZMDialogFragment();
        page.show(((FragmentActivity) app.current()).getSupportFragmentManager(), "searchApp");
        app.settle();
        BaseBridgeService searchApp = (BaseBridgeService) ServiceLocator3.getInstance().getService(ISearchAppService.class);
        BaseBridgeService summary = (BaseBridgeService) ServiceLocator3.getInstance().getService(ISmartSummaryService.class);
        // The dialog is attached before any action is sent. The close action below removes this
        // same dialog, which isAdded then confirms.
        summary.setAppFragment(page);
        assertNull(summary.onAction("DLAct_ShowMenuCard", "{}"));
        searchApp.setAppFragment(page);

        BridgeEvent event = searchApp.onAction("DLAct_CloseSearchApp", "{\"jsCallId\":\"c1\"}");
        app.settle();
        assertEquals("DLEv_CloseSearchApp", event.getName());
        JSONObject answer = new JSONObject(event.payload);
        assertEquals("c1", answer.getString("jsCallId"));
        assertEquals(0, answer.getInt("returnCode"));
        assertFalse(page.isAdded());
    }
}
