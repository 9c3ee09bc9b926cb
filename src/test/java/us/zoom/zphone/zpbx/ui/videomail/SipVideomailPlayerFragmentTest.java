/*
 * Opens the videomail player for a media item built from only an id and a duration, so it has no
 * file to play. The test checks three things: the player starts both downloads through the
 * voicemail service, reports the start to its callback, and shows the progress view. The Voicemail
 * shadow replaces the two native download calls and appends each one to the static requests list
 * in call order. A chat-mail module shadow taken from another test is loaded alongside it.
 */
package us.zoom.zphone.zpbx.ui.videomail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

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
import us.zoom.zphone.zpbx.CmmSIPMediaFileItemBean;
import us.zoom.zphone.zpbx.server.CmmVoicemailService;

/** A videomail not yet on the device: the player shows its spinner and asks the engine for the video and its thumbnail. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {us.zoom.zphone.zpbx.chatmail.CmmChatMailManagerTest.Module.class, SipVideomailPlayerFragmentTest.Voicemail.class})
public class SipVideomailPlayerFragmentTest {
    // Static because Robolectric creates the shadow instances itself. This is how those instances
    // report back to the test, and entries keep the order of the calls.
    static final List<String> requests = new ArrayList<>();

    @Implements(CmmVoicemailService.class)
    public static class Voicemail {
        @Implementation
        protected boolean requestDownloadMediaFileImpl(long handle, String fileId, String reqId) {
            requests.add("video " + fileId);
            return true;
        }

        @Implementation
        protected String requestDownloadMediaAttachmentFileImpl(long handle, String fileId, String type, String subType) {
            requests.add("thumbnail " + fileId + " " + type + "/" + subType);
            return "r2";
        }
    }

    @Test
    public void missingVideoIsDownloaded() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        // Built from a proto that holds only id vm1 and duration 12, so the player must fetch the
        // file.
        CmmSIPMediaFileItemBean video = CmmSIPMediaFileItemBean.protoToMediaFileItemBean(
                PhoneProtos.CmmSIPMediaFileItemProto.newBuilder().setId("vm1").setFileDuration(12).build());
        List<String> started = new ArrayList<>();
        SipVideomailPlayerFragment.show(host.get().getSupportFragmentManager(), android.R.id.content, video,
                new SipVideomailPlayerFragment.VideomailCallback() {
                    // Only onDownloadStarted is checked; the other two callbacks do nothing.
                    @Override
                    public void onDownloadStarted() {
                        started.add("vm1");
                    }

                    @Override
                    public void onPlayerPrepared() {
                    }

                    @Override
                    public void onIsPlayingChanged(boolean isPlaying) {
                    }
                });
        // Idling runs the fragment transaction and the player's startup, which is where the
        // downloads are requested.
        shadowOf(Looper.getMainLooper()).idle();

        // The thumbnail is requested before the video.
        assertEquals(List.of("thumbnail vm1 image/jpeg", "video vm1"), requests);
        assertEquals(List.of("vm1"), started);
        assertEquals(View.VISIBLE, host.get().findViewById(R.id.progress).getVisibility());
        // Drives the host through the rest of its lifecycle so the player's teardown runs before
        // the test ends.
        host.pause().stop().destroy();
    }
}
