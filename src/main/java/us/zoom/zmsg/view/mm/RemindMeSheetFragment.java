package us.zoom.zmsg.view.mm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.proguard.ChatOption;
import us.zoom.proguard.Messenger;
import us.zoom.proguard.NavContext;
import us.zoom.uicommon.fragment.ZMBaseBottomSheetFragment;
import us.zoom.videomeetings.R;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;

/**
 * The remind-me sheet of a message ("session_id", "message_id", "server_time", "timeout", "isMsgFromGroup",
 * "reminderAction"): Custom opens the custom-reminder sheet (showReminderSheet), and for a reminder being
 * edited Remove reminder removes it. The values of the sheet shown last are kept for the sheet it opens.
 */
public abstract class RemindMeSheetFragment extends ZMBaseBottomSheetFragment {
    /** What the sheet does: set a reminder on a message, or edit the one it has. */
    public enum Action {
        ADD,
        EDIT
    }

    @Nullable
    private static String sessionId;
    private static long serverTime;
    private static int timeout;

    public static String getSessionId() {
        return sessionId;
    }

    public static long getServerTime() {
        return serverTime;
    }

    public static int getTimeout() {
        return timeout;
    }

    @NonNull
    public abstract Messenger getMessengerInst();

    @NonNull
    public abstract NavContext getNavContext();

    @NonNull
    public abstract ChatOption getChatOption();

    /** Opens the sheet that picks a custom time. */
    public abstract void showReminderSheet();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            sessionId = args.getString("session_id");
            serverTime = args.getLong("server_time");
            timeout = args.getInt("timeout");
        }
    }

    @Nullable
    @Override
    protected View onGetContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView custom = new TextView(inflater.getContext());
        custom.setText(R.string.zm_mm_reminder_custom_285622);
        custom.setOnClickListener(v -> {
            showReminderSheet();
            dismiss();
        });
        root.addView(custom);
        Bundle args = getArguments();
        Object action = args == null ? null : args.getSerializable("reminderAction");
        if (action == Action.EDIT) {
            TextView remove = new TextView(inflater.getContext());
            remove.setText(R.string.zm_mm_reminder_remove_285622);
            remove.setOnClickListener(v -> {
                ZoomMessenger messenger = getMessengerInst().getZoomMessenger();
                if (messenger != null) {
                    messenger.removeReminder(sessionId, serverTime);
                }
                dismiss();
            });
            root.addView(remove);
        }
        return root;
    }
}
