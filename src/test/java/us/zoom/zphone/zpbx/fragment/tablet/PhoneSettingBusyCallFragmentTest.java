/*
 * Exercises the busy-routing page with a shadowed settings API. A routing request builds one rule
 * for the requested type and posts the answer to the main looper, so each test idles before it
 * reads the page. The page shows that rule, and the menu-options page opened from it reads the
 * same rule. Choosing another action sends an update proto that the shadow decodes into a static
 * list. A second test checks that stopping greeting playback leaves the shown rule in place.
 */
package us.zoom.zphone.zpbx.fragment.tablet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.PhoneProtos;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import us.zoom.videomeetings.R;
import us.zoom.zphone.utils.AudioPlayerProxy;
import us.zoom.zphone.zpbx.server.IPBXCallHandlingSettingsAPI;
import us.zoom.zphone.zpbx.server.PbxCallHandlingSettingListener;

/** Routing when busy: the engine's rule is shown, its menu options open with its flags, another action is saved. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SettingVoicemailTranscriptionFragmentTest.DataService.class, PhoneSettingBusyCallFragmentTest.Api.class})
public class PhoneSettingBusyCallFragmentTest {
    // Holds every update the page sends, in order. It is static and shared by both tests, and only
    // the first test reads it.
    static final List<PhoneProtos.CmmCallHandlingRoutingEx> updated = new ArrayList<>();

    /** The engine's busy rule forwards to voicemail with the "Out of office" greeting and the operator option on. */
    @Implements(IPBXCallHandlingSettingsAPI.class)
    public static class Api {
        /**
         * Builds the rule from the first requested type and answers on the main looper after this
         * call returns, not inside it. It returns the same id the callback carries: r plus the
         * type.
         */
        @Implementation
        protected String requestRoutingExImpl(long handle, int[] types) {
            PhoneProtos.CmmCallHandlingRoutingEx rule = PhoneProtos.CmmCallHandlingRoutingEx.newBuilder()
                    .setRoutingType(types[0])
                    .setAction(RoutingAction.kRoutingAction_ForwardToVoicemailOrVideomail.getValue())
                    .addSettings(PhoneProtos.CmmCallHandlingRoutingSettingEx.newBuilder().setKey(10)
                            .setOption(PhoneProtos.CmmCallHandlingRoutingOption.newBuilder().setConnectToOperator(true)))
                    .addSettings(PhoneProtos.CmmCallHandlingRoutingSettingEx.newBuilder().setKey(8)
                            .setPrompt(PhoneProtos.CmmCallHandlingPrompt.newBuilder().addVoiceDtos(PhoneProtos.Voice.newBuilder()
                                    .setCurrent(true).setLabel("Out of office").setUrl("greetings/ooo").setFileId("f1"))))
                    .build();
            // The callback takes a list, so the single rule is wrapped in one.
            byte[] list = PhoneProtos.CmmCallHandlingRoutingExList.newBuilder().addCallHandlingRoutingList(rule).build().toByteArray();
            new Handler(Looper.getMainLooper()).post(() ->
                    PbxCallHandlingSettingListener.getInstance().onRequestRoutingExDoneImpl("r" + types[0], 0, null, list));
            return "r" + types[0];
        }

        /**
         * Decodes each routing update the page sends and reports success.
         */
        @Implementation
        protected boolean updateRoutingExImpl(long handle, byte[] data) throws Exception {
            updated.add(PhoneProtos.CmmCallHandlingRoutingEx.parseFrom(data));
            return true;
        }
    }

    @Test
    public void showsTheRuleOpensItsMenuOptionsAndSavesAnotherAction() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment caller = new Fragment();
        host.getSupportFragmentManager().beginTransaction().add(caller, "caller").commitNow();
        // Opens the page for the business-hours busy case; the request it makes reaches the shadow
        // above.
        PhoneSettingBusyCallFragment.show(caller, RoutingType.kRoutingType_BusinessHourBusy, false);
        Intent intent = shadowOf(host).getNextStartedActivity();
        ActivityController<SimpleActivity> page = Robolectric.buildActivity(SimpleActivity.class, intent).setup();
        // Delivers the posted routing answer before the page is read.
        shadowOf(Looper.getMainLooper()).idle();
        SimpleActivity busy = page.get();

        assertEquals("When busy", ((TextView) busy.findViewById(R.id.txtBusyCallTitle)).getText().toString());
        assertEquals(View.VISIBLE, busy.findViewById(R.id.radioBusyCallWaiting).getVisibility());
        // The voicemail action checks the voicemail radio, and the greeting label takes the voice
        // marked current, Out of office.
        assertTrue(((RadioButton) busy.findViewById(R.id.radioBusyCallVoiceMail)).isChecked());
        assertEquals("Out of office", ((TextView) busy.findViewById(R.id.txtDisconnectGreetingContent)).getText().toString());
        assertEquals("On", ((TextView) busy.findViewById(R.id.txtMenuOptionStatus)).getText().toString());
        // Nothing has changed yet, so save is off.
        assertFalse(busy.findViewById(R.id.saveBtn).isEnabled());

        // The menu options page opens on the same rule: the operator option is on.
        busy.findViewById(R.id.optionMenuOption).performClick();
        // The menu page is built from the intent the busy page started, and the looper is idled so
        // its own routing answer arrives.
        ActivityController<SimpleActivity> menu = Robolectric.buildActivity(SimpleActivity.class,
                shadowOf(busy).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((android.widget.Checkable) menu.get().findViewById(R.id.chkOperatorVoiceMail)).isChecked());
        assertEquals(View.VISIBLE, menu.get().findViewById(R.id.txtIVRMenuTitle).getVisibility());
        // Closes the menu page before the busy page is driven again.
        menu.pause().stop().destroy();

        // Picking the busy-signal action counts as a change, so save turns on and one update goes
        // out.
        busy.findViewById(R.id.radioPlaySignal).performClick();
        assertTrue(busy.findViewById(R.id.saveBtn).isEnabled());
        busy.findViewById(R.id.saveBtn).performClick();
        assertEquals(1, updated.size());
        assertEquals(RoutingAction.kRoutingAction_PlayBusySignal.getValue(), updated.get(0).getAction());
        // The update keeps the routing type as the enum's ordinal.
        assertEquals(RoutingType.kRoutingType_BusinessHourBusy.ordinal(), updated.get(0).getRoutingType());
        page.pause().stop().destroy();
    }

    // Stopping the shared audio player while the page is open must leave the greeting label as it
    // was after the routing answer.
    @Test
    public void theBusyPageKeepsShowingItsRuleWhenGreetingPlaybackStops() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment caller = new Fragment();
        host.getSupportFragmentManager().beginTransaction().add(caller, "caller").commitNow();
        PhoneSettingBusyCallFragment.show(caller, RoutingType.kRoutingType_BusinessHourBusy, false);
        ActivityController<SimpleActivity> page = Robolectric.buildActivity(SimpleActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();

        // The player reports that playback stopped (state change plus stopped event) while the page is open.
        AudioPlayerProxy.getInstance().stopPlay();
        // Lets any work the stop posted to the main looper run before the label is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Out of office", ((TextView) page.get().findViewById(R.id.txtDisconnectGreetingContent)).getText().toString());
        page.pause().stop().destroy();
    }
}
