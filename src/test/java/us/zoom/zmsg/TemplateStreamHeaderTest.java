/*
 * Tests of the header view over a streamed AI answer's thinking process. answer builds a
 * MessageItem with a stream id, fixed session and message ids, the module's messenger, and a
 * ThinkingProcess with the given status and stop flag. One test feeds status 1 with stop shown and
 * then status 5 without it, checking the title text, the stop button and the expanded state. The
 * other test collapses the header by toggling it and then feeds the same stream again to see that
 * the collapsed state holds.
 */
package us.zoom.zmsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import us.zoom.proguard.MessageItem;
import us.zoom.videomeetings.R;
import us.zoom.zimmsg.module.ZimMsgModule;
import us.zoom.zmsg.view.mm.message.MMMessageTemplateStreamHeaderView;

/** The header of an AI answer shows its thought process: thinking with a stop button, or stopped. */
@RunWith(RobolectricTestRunner.class)
public class TemplateStreamHeaderTest {
    /**
     * Each test passes the same stream id to all of its setData calls, so those calls describe one
     * answer.
     */
    private static MessageItem answer(String streamId, int status, boolean needShowStop) {
        MessageItem item = new MessageItem();
        item.streamId = streamId;
        item.sessionId = "session";
        item.messageId = "message";
        item.messenger = ZimMsgModule.getInstance();
        item.thinkingProcess = new MessageItem.ThinkingProcess();
        item.thinkingProcess.status = status;
        item.thinkingProcess.needShowStop = needShowStop;
        return item;
    }

    @Test
    public void thinkingOffersStopAndStoppedHidesIt() {
        Application app = RuntimeEnvironment.getApplication();
        MMMessageTemplateStreamHeaderView header = new MMMessageTemplateStreamHeaderView(app);
        // Looked up once; setData updates these same views in place.
        TextView title = header.findViewById(R.id.txtThoughtProcessTitle);
        TextView stop = header.findViewById(R.id.txtThoughtProcessStop);

        // Status 1 with stop shown: thinking title, a visible Stop button labelled with the record
        // stop string, and the header expanded.
        header.setData(answer("stream1", 1, true));
        assertEquals(app.getString(R.string.zm_message_template_stream_header_text_thinking_1103571), title.getText().toString());
        assertEquals(View.VISIBLE, stop.getVisibility());
        assertEquals(app.getString(R.string.zm_record_btn_stop), stop.getText().toString());
        assertTrue(header.isExpanded());

        // Status 5 without stop: stopped title, the stop button GONE so it takes no space, and the
        // header collapsed.
        header.setData(answer("stream1", 5, false));
        assertEquals(app.getString(R.string.zm_message_template_stream_header_text_thinking_stopped_1103571), title.getText().toString());
        assertEquals(View.GONE, stop.getVisibility());
        assertFalse(header.isExpanded());
    }

    @Test
    public void aChosenExpandStateWinsOverTheDefault() {
        Application app = RuntimeEnvironment.getApplication();
        MMMessageTemplateStreamHeaderView header = new MMMessageTemplateStreamHeaderView(app);
        header.setData(answer("stream2", 1, true));
        // The header was expanded after status 1, so one toggle collapses it.
        header.toggleExpanded();
        assertFalse(header.isExpanded());
        // Still thinking, but the person collapsed it.
        header.setData(answer("stream2", 2, true));
        assertFalse(header.isExpanded());
    }
}
