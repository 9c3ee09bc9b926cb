/*
 * Shows the block-threat dialog over a bare activity, types a comment and taps block, then checks
 * what reached the call-log service's native block method. The Blocks shadow replaces
 * blockPhoneNumberImpl, decodes the param list it receives and stores each entry in the static
 * blocked list, which the test clears first because it outlives each test. The chat-mail test's
 * Module shadow is also installed.
 */
package us.zoom.zphone.zpbx.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import com.belrozo.videobox.ptapp.PhoneProtos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.BlockNumberBean;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;
import us.zoom.zphone.zpbx.chatmail.CmmChatMailManagerTest;
import us.zoom.zphone.zpbx.history.CmmCallLogService;

/** Blocking a threatening caller: the engine blocks the number for threats, with the user's comment. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {CmmChatMailManagerTest.Module.class, BlockThreatCallTest.Blocks.class})
public class BlockThreatCallTest {
    // Static because Robolectric creates shadow instances itself, so test and shadow meet only
    // through shared static state.
    static final List<PhoneProtos.CmmSIPCallBlockNumberParam> blocked = new ArrayList<>();

    @Implements(CmmCallLogService.class)
    public static class Blocks {
        @Implementation
        protected boolean blockPhoneNumberImpl(long handle, byte[] params) throws Exception {
            // parseFrom throws on malformed bytes, which would surface from the click; returning
            // true reports a successful block.
            blocked.addAll(PhoneProtos.CmmSIPCallBlockNumberParamList.parseFrom(params).getParamsList());
            return true;
        }
    }

    @Test
    public void threatIsBlockedWithTheUsersComment() {
        blocked.clear();
        ActivityController<ZMActivity> controller = Robolectric.buildActivity(ZMActivity.class).setup();
        PBXBlockThreatCallDialogFragment dialog = PBXBlockThreatCallDialogFragment.newInstance(
                new BlockNumberBean("+15550100", "Ann Lee", false), new ReasonItem(1, "Threat"));
        dialog.showNow(controller.get().getSupportFragmentManager(), "block");
        View view = dialog.requireView();
        ((EditText) view.findViewById(R.id.threat_call_edittext)).setText("Repeated threats");
        view.findViewById(R.id.threat_call_block_btn).performClick();

        assertEquals(1, blocked.size());
        // The reason sent is "Threat Calls", not the chosen ReasonItem's "Threat" label.
        assertEquals("Threat Calls", blocked.get(0).getReason());
        assertEquals("Repeated threats", blocked.get(0).getComment());
        controller.destroy();
    }
}
