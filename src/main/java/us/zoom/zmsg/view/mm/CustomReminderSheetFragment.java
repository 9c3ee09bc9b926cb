/*
 * Builds a bottom sheet with a title row and a Cancel row stacked vertically; tapping Cancel
 * dismisses the sheet, and each subclass supplies the messenger, navigation context and chat
 * options.
 */
package us.zoom.zmsg.view.mm;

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

/**
 * The custom-reminder sheet of a message ("session_id", "server_time", "timeout"); it closes on Cancel
 * (the engine gives no call that sets a reminder's time).
 */
public abstract class CustomReminderSheetFragment extends ZMBaseBottomSheetFragment {
    @NonNull
    public abstract Messenger getMessengerInst();

    @NonNull
    public abstract NavContext getNavContext();

    @NonNull
    public abstract ChatOption getChatOption();

    @Nullable
    @Override
    protected View onGetContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // The rows are built in code from the inflater's context instead of being inflated from a
        // layout, and the title row takes no clicks.
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(inflater.getContext());
        title.setText(R.string.zm_mm_reminder_custom_285622);
        root.addView(title);
        TextView cancel = new TextView(inflater.getContext());
        cancel.setText(R.string.zm_btn_cancel);
        // Dismissing is the only action, so closing the sheet saves nothing.
        cancel.setOnClickListener(v -> dismiss());
        root.addView(cancel);
        return root;
    }
}
