/*
 * Checks the bottom-sheet menu dialog with a subclass that supplies two rows, records tapped
 * positions and cancellation, and builds its view in code. open() launches the app and shows the
 * menu on the current activity. It then measures and lays out the list so its row views exist.
 * tapRow clicks a row's view and idles the main looper so any dismissal runs. Row 1 has a sub menu
 * and row 0 does not, which is how the tests tell a tap that closes the menu from one that keeps
 * it open.
 */
package us.zoom.component.features.chat.UI.message.action.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.AppStarter;
import us.zoom.proguard.ActionMenuItem;
import us.zoom.proguard.ChatAppAdapterBase;
import us.zoom.uicommon.widget.recyclerview.ZMRecyclerView;
import us.zoom.videomeetings.R;

/** The bottom-sheet menu: a tapped row is told to the listener and closes the menu, unless it opens a sub menu; Cancel cancels. */
@RunWith(RobolectricTestRunner.class)
public class BaseContextMenuDialogTest {
    public static class Menu extends BaseContextMenuDialog {
        /**
         * Adapter positions in tap order, not item ids.
         */
        final List<Integer> picked = new ArrayList<>();
        boolean cancelled;

        void setUp(FragmentActivity activity) {
            ChatAppAdapterBase<ActionMenuItem> rows = new ChatAppAdapterBase<ActionMenuItem>(activity) { };
            rows.add(new ActionMenuItem(1, "Copy"));
            // The only row with sub-menu items, so tapping it keeps the menu open.
            rows.add(new ActionMenuItem(2, "Forward") {
                @Override
                public List<ActionMenuItem> getSubMenuItems() {
                    return Collections.singletonList(new ActionMenuItem(3, "To a chat"));
                }
            });
            setContext(activity);
            setAdapter(rows);
            // Records the position of each tapped row, including a row that opens a sub menu.
            setItemClickListener((view, position) -> picked.add(position));
            setOnCancelListener(dialog -> cancelled = true);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            FrameLayout root = new FrameLayout(inflater.getContext());
            root.setId(R.id.dialog_view);
            LinearLayout sheet = new LinearLayout(inflater.getContext());
            sheet.setOrientation(LinearLayout.VERTICAL);
            ZMRecyclerView list = new ZMRecyclerView(inflater.getContext());
            list.setId(R.id.menu_list);
            // Full width, with a height that wraps its rows.
            sheet.addView(list, new LinearLayout.LayoutParams(-1, -2));
            Button cancel = new Button(inflater.getContext());
            cancel.setId(R.id.btnCancel);
            sheet.addView(cancel);
            root.addView(sheet);
            return root;
        }
    }

    private Menu open() throws Exception {
        // The activity comes from the launched app, so app.current() must be a FragmentActivity
        // here or the cast fails.
        AppStarter app = new AppStarter();
        app.launch();
        FragmentActivity activity = (FragmentActivity) app.current();
        Menu menu = new Menu();
        menu.setUp(activity);
        menu.showDialog(activity.getSupportFragmentManager());
        // Commits the dialog's transaction so requireView() has a view.
        shadowOf(Looper.getMainLooper()).idle();
        View list = menu.requireView().findViewById(R.id.menu_list);
        // The list is measured 800 wide and at most 2000 tall, then laid out at that size. A
        // RecyclerView creates row view holders only on layout, so without this
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 800, list.getMeasuredHeight());
        return menu;
    }

    private static void tapRow(Menu menu, int position) {
        ZMRecyclerView list = menu.requireView().findViewById(R.id.menu_list);
        // Throws a NullPointerException if the row at that position has not been laid out.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aRowIsToldAndClosesTheMenuUnlessItOpensASubMenu() throws Exception {
        Menu menu = open();
        tapRow(menu, 1);
        // The sub-menu row was reported to the listener, yet the menu stays added.
        assertEquals(Collections.singletonList(1), menu.picked);
        assertTrue(menu.isAdded());

        tapRow(menu, 0);
        assertEquals(List.of(1, 0), menu.picked);
        // A row without a sub menu is reported too, and then the menu closes.
        assertFalse(menu.isAdded());
    }

    @Test
    public void cancelTellsTheCancelListenerAndCloses() throws Exception {
        Menu menu = open();
        menu.requireView().findViewById(R.id.btnCancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The Cancel button both calls the cancel listener and removes the dialog.
        assertTrue(menu.cancelled);
        assertFalse(menu.isAdded());
    }
}
