/*
 * Feeds the AI companion event sink a call summary through reflection, then opens the summary from
 * the phone tab's call history and checks its text, its copying and its vote.
 * PhoneHistoryPageTest's CallLogs and LogView provide Ann Lee's logged call, and setting that
 * test's summaryId to sum1 links the call to this summary. Tasks lets the cover list next steps.
 */
package us.zoom.zphone.zpbx.ui.coverview.summary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.belrozo.videobox.ptapp.PhoneProtos;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import start.AppStarter;
import us.zoom.proguard.AppContextHolder;
import us.zoom.proguard.SummaryRepository;
import us.zoom.videomeetings.R;
import us.zoom.zphone.zpbx.chatmail.CmmChatMailManagerTest;
import us.zoom.zphone.zpbx.server.ISIPAICompanionEventSinkUI;
import us.zoom.zphone.zpbx.ui.history.PhoneHistoryPageTest;

/** Tapping a call with an AI summary opens its cover: the recap and next steps, copy, and a vote the engine may refuse. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {CmmChatMailManagerTest.Module.class, PhoneHistoryPageTest.CallLogs.class, PhoneHistoryPageTest.LogView.class,
        CallSummaryCoverTest.Tasks.class})
public class CallSummaryCoverTest {
    /** The account may turn next steps into tasks (the cover lists them). */
    @Implements(AppContextHolder.SessionConfig.class)
    public static class Tasks {
        @Implementation
        protected static boolean isCreateZoomTasksEnabledImpl() {
            return true;
        }
    }

    // callInstanceMethod also reaches non-public handlers; the class parameters must match the
    // handler's parameter types exactly, or the method lookup fails.
    private static void engineSays(String event, ClassParameter<?>... args) {
        ReflectionHelpers.callInstanceMethod(ISIPAICompanionEventSinkUI.getInstance(), event, args);
    }

    @Test
    public void summaryCoverShowsRecapCopiesItAndTakesAVote() throws Exception {
        // Set before the history opens so that getCallLogProtoByIDImpl gives log1 this summary ID.
        PhoneHistoryPageTest.summaryId = "sum1";
        // Called for its side effect, so the repository exists before the detail event below
        // arrives.
        SummaryRepository.getInstance();
        // Its id is sum1 to match the call log's summary ID; the recap, the single next step and
        // the full text are the strings the cover and the clipboard are checked for.
        PhoneProtos.CallSummaryDetailProto summary = PhoneProtos.CallSummaryDetailProto.newBuilder().setId("sum1")
                .setTitle("Invoice call").setStatus(2).setSummaryText("Talked about the invoice")
                .addNextSteps(PhoneProtos.CallSummaryNextStepProto.newBuilder().setText("Send the invoice"))
                .setFullSummaryText("Ann asked for the invoice.").build();
        engineSays("OnCallSummaryDetail", ClassParameter.from(int.class, 0), ClassParameter.from(String.class, "r1"),
                ClassParameter.from(byte[].class, summary.toByteArray()));
        AppStarter app = new AppStarter();
        PhoneHistoryPageTest.openPhoneTabListPane(app);
        // Tapping Ann Lee's row, which now carries a summary, opens the cover with the recap and
        // next steps.
        app.act("click:Ann Lee");
        assertTrue(app.texts().containsAll(List.of("Quick recap", "Talked about the invoice", "Send the invoice")));

        app.act("click:Copy");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text puts each section heading before its body, joined by newlines: recap,
        // next steps, then the full summary.
        assertEquals("Quick recap\nTalked about the invoice\nNext steps\nSend the invoice\nSummary\nAnn asked for the invoice.",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // A vote holds both vote buttons until the engine answers; a refused vote frees them again.
        app.act("click:Good summary");
        View up = app.current().findViewById(R.id.btnUpVote);
        assertFalse(up.isEnabled());
        // The answer names sum1, the summary that was voted on, with code 1.
        engineSays("OnRequestRateCallSummary", ClassParameter.from(int.class, 1), ClassParameter.from(String.class, "r2"),
                ClassParameter.from(String.class, "sum1"));
        assertTrue(up.isEnabled() && app.current().findViewById(R.id.btnDownVote).isEnabled());
    }
}
