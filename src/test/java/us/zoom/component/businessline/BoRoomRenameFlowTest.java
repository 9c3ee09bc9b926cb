/*
 * Takes one breakout room through the rename flow functions, each of which receives a BoRoomItem
 * and returns the updated item. Rename clears the name and sets renaming only on the room that
 * matches the clicked one. A name change for room id 1 stores the typed text. Cancel brings back
 * "Room 1", and done keeps "Design".
 */
package us.zoom.component.businessline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import us.zoom.component.businessline.meeting.feature.multiinst.createbo.controller.OnClickCancelEditUpdatedFlowKt;
import us.zoom.component.businessline.meeting.feature.multiinst.createbo.controller.OnClickRenameDoneUpdatedFlowKt;
import us.zoom.component.businessline.meeting.feature.multiinst.createbo.controller.OnClickRenameUpdatedFlowKt;
import us.zoom.component.businessline.meeting.feature.multiinst.createbo.controller.OnNameChangedUpdatedFlowKt;
import us.zoom.proguard.BoRoomItem;

/** Renaming a breakout room: one room renames at a time; cancel restores the name, done keeps the typed one. */
public class BoRoomRenameFlowTest {

    /**
     * Builds a room that uses the same text for both name arguments, so restoring the original
     * name gives back the name it was created with.
     */
    private static BoRoomItem room(int id, String name) {
        return new BoRoomItem(id, name, name, false, false, 0);
    }

    @Test
    public void cancelRestoresTheOriginalNameAndDoneKeepsTheTypedOne() {
        BoRoomItem one = room(1, "Room 1");
        BoRoomItem two = new BoRoomItem(2, "Room 2", "Room 2", true, false, 0);

        BoRoomItem renaming = OnClickRenameUpdatedFlowKt.onClickRenameUpdatedFlow(one, one);
        // The clicked room passed in is one, so two does not match and stays out of renaming.
        BoRoomItem other = OnClickRenameUpdatedFlowKt.onClickRenameUpdatedFlow(two, one);
        assertEquals("", renaming.getName());
        assertTrue(renaming.isRenaming());
        assertFalse(other.isRenaming());

        BoRoomItem typed = OnNameChangedUpdatedFlowKt.onNameChangedUpdatedFlow(renaming, 1, "Design");
        BoRoomItem cancelled = OnClickCancelEditUpdatedFlowKt.onClickCancelEditUpdatedFlow(typed, 1);
        assertEquals("Room 1", cancelled.getName());
        assertFalse(cancelled.isRenaming());

        // Done is applied to typed, not to cancelled, so it starts from a room still being renamed
        // to "Design".
        BoRoomItem done = OnClickRenameDoneUpdatedFlowKt.onClickRenameDoneUpdatedFlow(typed, one);
        assertEquals("Design", done.getName());
        assertFalse(done.isRenaming());
    }
}
