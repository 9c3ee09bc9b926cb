/*
 * Calls the Avaya feature-button listener's engine entry points by reflection with a list of
 * native handles. It checks that CmmAvayaServiceHelper has wrapped those handles and that
 * listeners already see the helper's updated list when they are notified. The listener records the
 * helper's count on each event, so the expected strings prove the order: the helper is updated
 * first, and listeners are told second.
 */
package us.zoom.zphone.zpsi.server.avaya;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The engine creates and destroys the Avaya feature buttons; the helper holds them before listeners hear. */
@RunWith(RobolectricTestRunner.class)
public class AvayaFeatureButtonsTest {
    private final List<String> heard = new ArrayList<>();
    private final IAvayaFeatureButtonServiceListenerUI.FeatureButtonServiceListener listener =
            new IAvayaFeatureButtonServiceListenerUI.FeatureButtonServiceListener() {
                @Override
                public void onCreateFnuButtons(List<IFNUButton> fnuButtons) {
                    // Reads the helper rather than the list passed in, so the count shows whether
                    // the helper was updated before this call.
                    heard.add("created " + CmmAvayaServiceHelper.getInstance().getFnuButtons().size());
                }

                @Override
                public void onDestroyFnuButtons() {
                    heard.add("destroyed " + CmmAvayaServiceHelper.getInstance().getFnuButtons().size());
                }
            };

    @After
    public void tearDown() {
        IAvayaFeatureButtonServiceListenerUI.getInstance().removeListener(listener);
    }

    @Test
    public void buttonsAreHeldUntilTheEngineDestroysThem() {
        IAvayaFeatureButtonServiceListenerUI sink = IAvayaFeatureButtonServiceListenerUI.getInstance();
        sink.addListener(listener);
        // Each Long is a native handle, so two handles give two buttons.
        ReflectionHelpers.callInstanceMethod(sink, "OnCreateFNUButtons",
                ClassParameter.from(List.class, Arrays.asList(11L, 12L)));
        // Buttons keep input order, so the second one wraps handle 12.
        assertEquals(12L, CmmAvayaServiceHelper.getInstance().getFnuButtons().get(1).getNativeHandle());
        ReflectionHelpers.callInstanceMethod(sink, "OnDestoyFNUButtons");
        // Destroying empties the helper before listeners are told, which is why they count 0.
        assertEquals(Arrays.asList("created 2", "destroyed 0"), heard);
    }
}
