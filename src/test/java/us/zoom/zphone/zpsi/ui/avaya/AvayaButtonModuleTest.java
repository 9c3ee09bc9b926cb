/*
 * Checks that the button view model sorts the engine's feature buttons into groups and that the
 * module adapter flattens those groups into list rows. The Button shadow answers the native id,
 * label, type and status lookups by handle. The test passes four handles to the listener bridge's
 * create callback and rebuilds the groups. It checks each group's kind and first button, then
 * feeds the groups to a fresh adapter and checks the row count and the kind of row 1.
 */
package us.zoom.zphone.zpsi.ui.avaya;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import us.zoom.proguard.AvayaButtonModuleItem;
import us.zoom.zphone.zpsi.server.avaya.IAvayaFeatureButtonServiceListenerUI;
import us.zoom.zphone.zpsi.server.avaya.IFNUButton;

/** The button module lists the engine's feature buttons by group; unlabelled and ungrouped ones stay out. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AvayaButtonModuleTest.Button.class)
public class AvayaButtonModuleTest {
    /** Engine buttons by handle: 1 call forward (routing), 2 a hunt group, 3 no label, 4 a function without a group. */
    @Implements(IFNUButton.class)
    public static class Button {
        @Implementation
        protected String getButtonIdImpl(long handle) {
            // Ids are b plus the handle, so handle 1 yields b1, the id the second group's button
            // is checked against.
            return "b" + handle;
        }

        @Implementation
        protected String getLabelImpl(long handle) {
            return handle == 1 ? "Forward" : handle == 2 ? "Sales" : handle == 4 ? "Other" : null;
        }

        @Implementation
        protected int getTypeImpl(long handle) {
            // Only handles 1 and 4 get a type of their own; any other handle, here 2 and 3, falls
            // through to 8.
            return handle == 1 ? 2 : handle == 4 ? 1 : 8;
        }

        @Implementation
        protected int getStatusImpl(long handle) {
            return handle == 2 ? 1 : 0;
        }
    }

    @Test
    public void buttonsAreGroupedAndFlattenedForTheList() {
        ReflectionHelpers.callInstanceMethod(IAvayaFeatureButtonServiceListenerUI.getInstance(), "OnCreateFNUButtons",
                ClassParameter.from(List.class, Arrays.asList(2L, 1L, 3L, 4L)));
        AvayaButtonViewModel model = new AvayaButtonViewModel();
        // The groups are read from LiveData straight after this call, with no looper idle, so the
        // test relies on the value being set synchronously.
        model.rebuildGroups();

        List<AvayaButtonModuleItem> groups = model.getGroupItemsLiveData().getValue();
        // Two groups remain because handle 3 has no label and handle 4 no group. That leaves the
        // hunt group holding handle 2 first and the group holding handle 1 second.
        assertEquals(2, groups.size());
        assertEquals(AvayaButtonModuleGroupItem.GroupType.HUNT_GROUP, ((AvayaButtonModuleGroupItem) groups.get(0)).getGroupType());
        assertEquals("Sales", ((AvayaButtonModuleGroupItem) groups.get(0)).getButtons().get(0).getLabel());
        assertEquals("b1", ((AvayaButtonModuleGroupItem) groups.get(1)).getButtons().get(0).getButtonId());

        AvayaButtonModuleAdapter adapter = new AvayaButtonModuleAdapter(org.robolectric.RuntimeEnvironment.getApplication(),
                new java.util.ArrayList<>());
        adapter.updateItems(groups);
        // Each group yields one row for itself and one for its single button, 2 × 2 = 4, so
        // position 1 is the first group's button row.
        assertEquals(4, adapter.getItemCount());
        assertEquals(AvayaButtonModuleAdapter.ItemViewType.BUTTON_ITEM.ordinal(), adapter.getItemViewType(1));
        ReflectionHelpers.callInstanceMethod(IAvayaFeatureButtonServiceListenerUI.getInstance(), "OnDestoyFNUButtons");
    }
}
