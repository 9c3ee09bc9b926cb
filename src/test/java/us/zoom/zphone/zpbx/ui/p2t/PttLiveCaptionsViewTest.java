package us.zoom.zphone.zpbx.ui.p2t;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import com.belrozo.videobox.ptapp.PhoneProtos.CmmLiveTranscriptionSentenceProto;
import com.belrozo.videobox.ptapp.PhoneProtos.CmmLiveTranscriptionSpeakerProto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Push-to-talk captions: a sentence grows by sequence, shown with its first speaker's name. */
@RunWith(RobolectricTestRunner.class)
public class PttLiveCaptionsViewTest {
    private static CmmLiveTranscriptionSentenceProto sentence(int id, int seq, String speaker, String txt) {
        CmmLiveTranscriptionSentenceProto.Builder b = CmmLiveTranscriptionSentenceProto.newBuilder()
                .setId(id).setSeq(seq).setTxt(txt);
        if (speaker != null) {
            b.addSpeakers(CmmLiveTranscriptionSpeakerProto.newBuilder().setName(speaker));
        }
        return b.build();
    }

    @Test
    public void sentenceUpdatesFollowTheirSequence() {
        PttLiveCaptionsView view = new PttLiveCaptionsView(RuntimeEnvironment.getApplication());
        view.setSentence(sentence(1, 2, "Ana", "hello"));
        assertEquals("Ana: hello", view.getText());

        view.setSentence(sentence(1, 3, "Ana", "hello there"));
        assertEquals("Ana: hello there", view.getText());

        // An update older than the sentence as first shown arrives late: it is not shown.
        view.setSentence(sentence(1, 1, "Ana", "hel"));
        assertEquals("Ana: hello there", view.getText());

        // A new sentence without a speaker's name leaves the text on screen.
        view.setSentence(sentence(2, 1, null, "next"));
        assertEquals("Ana: hello there", view.getText());
    }
}
