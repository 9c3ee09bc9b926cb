/*
 * Checks that the call-history facade, fetched as its singleton with no phone module present,
 * gives null filter items and caller IDs, an empty filter with no filter types, block type 2 for
 * an empty number, a zero call-log count, and false when asked to block a number.
 */
package us.zoom.zphone.zpbx.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import us.zoom.proguard.CallLogFilterBean;
import us.zoom.proguard.PhoneNumberItemBean;

/** Without the engine's phone module the call-history facade answers its neutral values. */
@RunWith(RobolectricTestRunner.class)
public class PbxCallHistoryManagerTest {
    @Test
    public void withoutPhoneModuleAnswersNeutralValues() {
        PbxCallHistoryManager manager = PbxCallHistoryManager.getInstance();
        assertNull(manager.getFilterItems());
        assertNull(manager.getCallerIdList());
        // The filter object must be non-null here, or the next line throws instead of failing an
        // assertion.
        CallLogFilterBean filter = manager.getFilterBean();
        assertTrue(filter.getSelectedTypes().isEmpty());
        assertEquals(0, filter.toFilterParam().getFilterTypesCount());
        assertEquals(2, manager.getNumberBlockType(""));
        assertEquals(0, manager.getCallLogCount());
        assertFalse(manager.blockPhoneNumber(new PhoneNumberItemBean("+15550100", "Ann"), "spam"));
    }
}
