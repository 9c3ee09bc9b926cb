package us.zoom.zmsg.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import java.util.Calendar;

import us.zoom.proguard.Messenger;
import us.zoom.proguard.ToastUtil2;
import us.zoom.uicommon.fragment.ZMDialogFragment;
import us.zoom.videomeetings.R;
import us.zoom.zmsg.ptapp.mgr.DraftMessageMgr;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;

/**
 * Picks the day and time a draft is sent at (NEW) or a scheduled message is moved to (EDIT_TIME), and tells the
 * engine's draft manager. A time that has passed is refused; closing without a choice tells the listener.
 */
public class MMScheduledMessageDateTimePickerFragment extends ZMDialogFragment {
    public enum ScheduleType { NEW, EDIT_TIME }

    /** Hears that the picker was closed without a time. */
    public interface Listener {
        void onCancel();
    }

    private static final String ARG_DRAFT_ID = "draftId";
    private static final String ARG_SCHEDULE_TYPE = "scheduleType";

    @Nullable
    private Listener listener;
    @Nullable
    private Messenger messenger;
    private boolean scheduled;

    public MMScheduledMessageDateTimePickerFragment() {
        setArguments(new Bundle());
    }

    public void setDraftId(@Nullable String draftId) {
        requireArguments().putString(ARG_DRAFT_ID, draftId);
    }

    public void setScheduleType(@NonNull ScheduleType type) {
        requireArguments().putString(ARG_SCHEDULE_TYPE, type.name());
    }

    @NonNull
    public ScheduleType getScheduleType() {
        return ScheduleType.valueOf(requireArguments().getString(ARG_SCHEDULE_TYPE, ScheduleType.NEW.name()));
    }

    public void setListener(@Nullable Listener listener) {
        this.listener = listener;
    }

    /** Shows the picker for the draft of the messenger's module; the tablet flag doesn't change how it shows. */
    public void show(@NonNull Messenger messenger, @NonNull FragmentManager fragmentManager, @Nullable String tag, boolean isTablet) {
        this.messenger = messenger;
        show(fragmentManager, tag);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Calendar start = Calendar.getInstance();
        start.add(Calendar.HOUR_OF_DAY, 1);
        DatePicker datePicker = new DatePicker(requireContext());
        datePicker.setMinDate(System.currentTimeMillis() - 1000);
        datePicker.updateDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        TimePicker timePicker = new TimePicker(requireContext());
        timePicker.setHour(start.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(0);
        LinearLayout content = new LinearLayout(requireContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(datePicker);
        content.addView(timePicker);
        ScrollView scroll = new ScrollView(requireContext());
        scroll.addView(content);
        return new AlertDialog.Builder(requireContext())
                .setTitle(getScheduleType() == ScheduleType.EDIT_TIME ? R.string.zm_draft_edit_scheduled_time_d14
                        : R.string.zm_draft_schedule_message_d14)
                .setView(scroll)
                .setPositiveButton(R.string.zm_draft_schedule_button_d14, (dialog, which) -> {
                    Calendar time = Calendar.getInstance();
                    time.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                            timePicker.getHour(), timePicker.getMinute(), 0);
                    scheduled = schedule(time.getTimeInMillis());
                })
                .setNegativeButton(R.string.zm_btn_cancel, null)
                .create();
    }

    /** Tells the engine the send time; false (and the user told) for a past time or no draft manager. */
    private boolean schedule(long time) {
        if (time <= System.currentTimeMillis()) {
            ToastUtil2.show(R.string.zm_draft_schedule_past_time_d14, android.widget.Toast.LENGTH_LONG);
            return false;
        }
        // A picker the system made again (the screen turned) has lost its messenger: the team chat's, whose drafts it picks for.
        ZoomMessenger zoomMessenger = (messenger != null ? messenger : us.zoom.zimmsg.module.ZimMsgModule.getInstance()).getZoomMessenger();
        DraftMessageMgr draftMgr = zoomMessenger == null ? null : zoomMessenger.getDraftMessageMgr();
        return draftMgr != null && draftMgr.scheduleMessageDraft(requireArguments().getString(ARG_DRAFT_ID), time);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (!scheduled && listener != null) {
            listener.onCancel();
        }
    }
}
