/*
 * Robolectric tests of BackEventDispatcher and the chat deep-link sink. The page helper builds a
 * BackEventListener with a fixed state and answer that appends its name to a shared list when
 * asked, so the test can see which listeners were asked and in what order. The deep-link test
 * registers one handler twice, sends one action, removes the handler and sends another, and
 * expects exactly one recorded call.
 */
package us.zoom.zmsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import us.zoom.zmsg.list.BackEventDispatcher;
import us.zoom.zmsg.list.BackEventListener;
import us.zoom.zmsg.list.TabLifecycle;
import us.zoom.zmsg.ptapp.IChatDeepLinkUIHandler;
import us.zoom.zmsg.ptapp.callback.ZoomChatDeepLinkUI;

/** Back dispatch to tab pages and the chat deep-link sink. */
@RunWith(RobolectricTestRunner.class)
public class ChatBaseRulesTest {
    /**
     * asked is shared by all listeners built for a test; each onBack appends its name before it
     * answers.
     */
    private static BackEventListener page(TabLifecycle.State state, boolean consumes, List<String> asked, String name) {
        return new BackEventListener() {
            @Override
            public TabLifecycle.State getCurrentState() {
                return state;
            }

            @Override
            public boolean onBack() {
                asked.add(name);
                return consumes;
            }
        };
    }

    @Test
    public void backGoesToVisiblePagesUntilOneConsumesIt() {
        List<String> asked = new ArrayList<>();
        BackEventDispatcher dispatcher = new BackEventDispatcher();
        dispatcher.addBackEventListener(page(TabLifecycle.State.CREATED, true, asked, "hidden"));
        dispatcher.addBackEventListener(page(TabLifecycle.State.VISIBLE, true, asked, "first"));
        dispatcher.addBackEventListener(page(TabLifecycle.State.VISIBLE, true, asked, "second"));
        // Trace: hidden is CREATED and is never asked, first is VISIBLE and consumes, so second is
        // never reached and asked is ["first"].
        assertTrue(dispatcher.dispatchBack());
        assertEquals(List.of("first"), asked);

        dispatcher.clearListeners();
        // With no listeners left, dispatchBack returns false.
        assertFalse(dispatcher.dispatchBack());
    }

    @Test
    public void deepLinkSinkTellsEachObserverOnce() {
        List<String> got = new ArrayList<>();
        IChatDeepLinkUIHandler handler = new IChatDeepLinkUIHandler() {
            @Override
            public void GetLocaleDisplayString(int stringType, String inputString, String outputString) {
            }

            @Override
            public void OnActionReceived(String funcName, String payLoad) {
                got.add(funcName + ":" + payLoad);
            }

            @Override
            public void OnEventReceived(String eventName, String payLoad) {
            }
        };
        ZoomChatDeepLinkUI.INSTANCE.observe(handler);
        // The second observe of the same handler must not add it again: one action yields a single
        // "open:{}".
        ZoomChatDeepLinkUI.INSTANCE.observe(handler);
        ZoomChatDeepLinkUI.INSTANCE.OnActionReceived("open", "{}");
        ZoomChatDeepLinkUI.INSTANCE.remove(handler);
        // After remove, this action reaches nobody, so got keeps one entry; the sink is a shared
        // singleton, so removing the handler also keeps it out of later tests.
        ZoomChatDeepLinkUI.INSTANCE.OnActionReceived("open", "again");
        assertEquals(List.of("open:{}"), got);
    }
}
