/* Stand-in for the embedded meeting SDK (the maker's, not in the tree): the meeting screen that apps extend: it shows the layout its subclass names over the SDK's toolbar (audio, video, share, participants, leave). Each toolbar click asks the screen (when it is a ZoomUIDelegate) and the delegate set with ZoomUIService.setZoomUIDelegate first; when neither takes it, the SDK acts. Only what App 1 calls. */
package us.zoom.sdk;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * Shows only the subclass layout and a bar of text buttons. Their clicks flip local mute, video
 * and share flags and tell listeners at once, whereas the real SDK's meeting screen shows video
 * and sends these actions through its engine.
 */
public abstract class NewMeetingActivity extends AppCompatActivity {
    private static NewMeetingActivity current;

    protected int getLayout() { return 0; }
    protected int getLayoutForTablet() { return 0; }
    protected int getLayoutForMutiltask() { return 0; }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
        setContentView(getLayout());
        InMeetingService meeting = ZoomSDK.getInstance().getInMeetingService();
        LinearLayout bar = new LinearLayout(this);
        Button audio = button(bar, meeting.getInMeetingAudioController().isMyAudioMuted() ? "Unmute" : "Mute");
        audio.setOnClickListener(v -> {
            if (asked(ZoomUIDelegate::onClickAudioButton)) return;
            boolean mute = !meeting.getInMeetingAudioController().isMyAudioMuted();
            meeting.getInMeetingAudioController().muteMyAudio(mute);
            audio.setText(mute ? "Unmute" : "Mute");
            meeting.tell(l -> l.onUserAudioStatusChanged(meeting.getMyUserID(),
                    mute ? InMeetingServiceListener.AudioStatus.Audio_Muted : InMeetingServiceListener.AudioStatus.Audio_UnMuted));
        });
        Button video = button(bar, meeting.getInMeetingVideoController().isMyVideoMuted() ? "Start video" : "Stop video");
        video.setOnClickListener(v -> {
            if (asked(ZoomUIDelegate::onClickVideoButton)) return;
            boolean off = !meeting.getInMeetingVideoController().isMyVideoMuted();
            meeting.getInMeetingVideoController().muteMyVideo(off);
            video.setText(off ? "Start video" : "Stop video");
            meeting.tell(l -> l.onUserVideoStatusChanged(meeting.getMyUserID(),
                    off ? InMeetingServiceListener.VideoStatus.Video_OFF : InMeetingServiceListener.VideoStatus.Video_ON));
        });
        button(bar, "Share").setOnClickListener(v -> {
            if (!asked(ZoomUIDelegate::onClickShareButton)) meeting.getInMeetingShareController().toggleShare();
        });
        button(bar, "Participants").setOnClickListener(v -> {
            if (asked(ZoomUIDelegate::onClickParticipantsButton)) return;
            List<String> names = new ArrayList<>();
            for (long id : meeting.getInMeetingUserList()) names.add(meeting.getUserInfoById(id).getUserName());
            new AlertDialog.Builder(this).setTitle("Participants (" + names.size() + ")")
                    .setItems(names.toArray(new String[0]), null).setPositiveButton("Close", null).show();
        });
        button(bar, "Leave").setOnClickListener(v -> {
            if (!asked(ZoomUIDelegate::onClickEndButton)) meeting.leaveCurrentMeeting(false);
        });
        addContentView(bar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private Button button(LinearLayout bar, String text) {
        Button button = new Button(this);
        button.setText(text);
        bar.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    /** True when the screen or the app's UI delegate took the click. */
    private boolean asked(Predicate<ZoomUIDelegate> click) {
        ZoomUIDelegate delegate = ZoomSDK.getInstance().getZoomUIService().delegate;
        return this instanceof ZoomUIDelegate && click.test((ZoomUIDelegate) this) || delegate != null && click.test(delegate);
    }

    @Override
    protected void onDestroy() {
        if (current == this) {
            current = null;
        }
        super.onDestroy();
    }

    static void finishCurrent() {
        if (current != null) {
            current.finish();
        }
    }
}
