/*
 * Turns touches on a labelled button into push-to-talk calls on CmmPttManager.INSTANCE: finger
 * down asks for the mic on the current channelId, and lifting or a cancelled gesture gives it
 * back. Outcomes come back through micListener, which setChannel registers with the manager and
 * release removes. Each of its callbacks relabels the button from the manager's current mic state
 * and tells the page through ChannelDetailCallbacks. Touches carry whatever channelId was last
 * set, so setChannel or setChannelId has to come before them.
 */
package us.zoom.zphone.zpbx.ui.p2t;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.proguard.ChannelDetailCallbacks;
import us.zoom.videomeetings.R;
import us.zoom.zphone.zpbx.ptt.CmmPttManager;
import us.zoom.zphone.zpbx.ptt.PTTGetMicEventSink;

/**
 * The push-to-talk microphone button: held down it asks for the channel's mic (talking while the
 * engine grants it), let go it gives the mic back. It tells the page when the mic state changes.
 */
public class PttMicroPhoneView extends FrameLayout {
    /** Hears the finger go down on the button. */
    public interface FingerListener {
        void hidePreConnectedViews();
    }

    @Nullable
    private FingerListener fingerListener;
    @Nullable
    private ChannelDetailCallbacks callbacks;
    @Nullable
    private String channelId;
    private final TextView label;
    /**
     * Whether micListener is registered, so repeated setChannel calls register it once and release
     * removes it once.
     */
    private boolean listening;

    private final PTTGetMicEventSink.PttGetMicEventSinkAdapter micListener = new PTTGetMicEventSink.PttGetMicEventSinkAdapter() {
        @Override
        public void onGetMicSuccess() {
            onMicChanged();
        }

        @Override
        public void onGetMicFailed() {
            onMicChanged();
        }

        @Override
        public void onReleaseMicSuccess() {
            onMicChanged();
        }
    };

    public PttMicroPhoneView(@NonNull Context context) {
        this(context, null);
    }

    public PttMicroPhoneView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PttMicroPhoneView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Sets the first label from whatever mic state the manager holds now.
        reset();
    }

    public void setFingerListener(@Nullable FingerListener listener) {
        fingerListener = listener;
    }

    public void setChannel(@NonNull String channelId, @Nullable ChannelDetailCallbacks callbacks) {
        this.channelId = channelId;
        this.callbacks = callbacks;
        if (!listening) {
            CmmPttManager.INSTANCE.addPttEventListener(micListener);
            listening = true;
        }
    }

    /**
     * Changes only the channel used by later touches; unlike setChannel it neither registers
     * micListener nor replaces the callbacks.
     */
    public void setChannelId(@Nullable String channelId) {
        this.channelId = channelId;
    }

    /** Shows the mic as it is: talking while this client holds it. */
    public void reset() {
        label.setText(CmmPttManager.INSTANCE.hasMicPublic() ? R.string.zm_ptt_mic_talking_ptt17 : R.string.zm_ptt_mic_hold_ptt17);
    }

    public void release() {
        if (listening) {
            CmmPttManager.INSTANCE.removePttEventListener(micListener);
            listening = false;
        }
        // Touches after this still reach the manager, but neither mic events nor finger-down
        // notify the page any more.
        callbacks = null;
        fingerListener = null;
    }

    private void onMicChanged() {
        reset();
        if (callbacks != null) {
            callbacks.onMicStateChanged();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every action returns true, so the view claims the gesture at ACTION_DOWN and keeps
        // getting the later ACTION_UP or ACTION_CANCEL.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (fingerListener != null) {
                    fingerListener.hidePreConnectedViews();
                }
                CmmPttManager.INSTANCE.doOnActionDown(null, channelId);
                return true;
            case MotionEvent.ACTION_UP:
            // A cancelled gesture, for example one taken over by a scrolling parent, gives the mic
            // back just as lifting the finger does.
            case MotionEvent.ACTION_CANCEL:
                CmmPttManager.INSTANCE.doOnActionUp(null, channelId);
                return true;
            default:
                return true;
        }
    }
}
