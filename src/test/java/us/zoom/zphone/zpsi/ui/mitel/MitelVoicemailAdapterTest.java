/*
 * Feeds two voicemail items into the adapter and binds a row by hand, checking what a row shows in
 * normal and in select mode. Of the listener's callbacks only selection changes are recorded, into
 * events. After submitting, the main looper is idled so any posted list update is applied before
 * items are counted. One holder is created under a plain FrameLayout and bound first to position
 * 0, then after select-all to position 1, while select-all itself is checked through the last
 * recorded event.
 */
package us.zoom.zphone.zpsi.ui.mitel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import us.zoom.proguard.SelectionEvent;
import us.zoom.videomeetings.R;
import us.zoom.zphone.zpsi.server.mitel.MitelVoicemailItem;

/** A voicemail row shows the caller and whether it was heard; in select mode, select-all reports every row selected. */
@RunWith(RobolectricTestRunner.class)
public class MitelVoicemailAdapterTest {
    @Test
    public void rowsShowTheCallerAndSelectAllSelectsEveryRow() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MitelVoicemailAdapter adapter = new MitelVoicemailAdapter(activity, new MitelVoicemailListViewModel());
        List<SelectionEvent> events = new ArrayList<>();
        adapter.setOnItemClickListener(new MitelVoicemailAdapter.ItemActionListener() {
            @Override public void onItemClick(View v, int position, MitelVoicemailItem item) {}
            @Override public void onSelectionChanged(SelectionEvent event) { events.add(event); }
            @Override public void onMarkAsReadClick(View v, int position, MitelVoicemailItem item) {}
            @Override public void onDeleteClick(View v, int position, MitelVoicemailItem item) {}
            @Override public void onAvatarClick(View v, int position, MitelVoicemailItem item) {}
        });
        // Ann's item carries 65 and false, and her row is expected to show the unread label and
        // the mark-as-read button; Bob's carries true.
        List<MitelVoicemailItem> items = List.of(new MitelVoicemailItem("m1", "5550100", "Ann", 0L, 65, false),
                new MitelVoicemailItem("m2", "5550101", "Bob", 0L, 3, true));
        // The callback returns kotlin.Unit.INSTANCE because the Kotlin side takes a function
        // returning Unit.
        adapter.submitListWithCallback(items, () -> kotlin.Unit.INSTANCE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, adapter.getItemCount());

        FrameLayout parent = new FrameLayout(activity);
        // The holder is created and bound directly rather than through layout, so the same holder
        // can be rebound to another position later.
        MitelVoicemailAdapter.VoicemailViewHolder row = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(row, 0);
        assertEquals("Ann", row.getBuddyNameView().getText().toString());
        assertEquals(View.VISIBLE, row.getUnreadLabelView().getVisibility());
        assertEquals("Mark as read", row.getMarkAsReadButton().getText().toString());
        // Outside select mode the checkbox is hidden; it shows once select mode is on.
        assertEquals(View.GONE, row.getCheckBox().getVisibility());
        // 65 seconds formats as one minute and five seconds.
        assertEquals("1:05", row.getDurationView().getText().toString());

        // Select mode is switched on before selectAll, and the outcome is read from the last
        // recorded event, not the first.
        adapter.setSelectMode(true);
        adapter.selectAll();
        assertEquals(2, events.get(events.size() - 1).getSelectedCount());
        // With both rows selected the event reports state 2.
        assertEquals(2, events.get(events.size() - 1).getState());
        // Ann's unread message is among the selected, so the selection counts as holding an unread
        // one.
        assertEquals(true, adapter.hasUnreadSelection());
        // Rebinding the same holder to Bob's row shows select mode: the checkbox is visible and
        // checked.
        adapter.onBindViewHolder(row, 1);
        assertEquals(View.VISIBLE, row.getCheckBox().getVisibility());
        assertEquals(true, row.getCheckBox().isChecked());
    }
}
