/*
 * Runs CmmChatMailManager's singleton against two shadows. Module hands out fixed service handles,
 * and Service answers group lookups for one group and counts created drafts. The first test reads
 * group g1 through the manager and parses it with ChatMailGroup's factory. The second test creates
 * a draft, then feeds draft-done responses into the response sink by reflection and checks when
 * the cached draft is replaced.
 */
package us.zoom.zphone.zpbx.chatmail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.belrozo.videobox.ptapp.PhoneProtos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import us.zoom.zphone.zpbx.server.IPBXModule;

/** The chat-mail manager reaches the engine's groups and drafts through the PBX module's session service. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {CmmChatMailManagerTest.Module.class, CmmChatMailManagerTest.Service.class})
public class CmmChatMailManagerTest {
    // Static, so it keeps counting across tests in a run; handles stay distinct because each
    // create adds one.
    static int draftsMade;

    /** The engine's PBX module and its services' handles, for every phone test that reaches them. */
    @Implements(IPBXModule.class)
    public static class Module {
        @Implementation
        protected static long getPBXModuleImpl() {
            // Fixed non-zero handles for each service; the fax tests reuse this class through
            // their @Config.
            return 1;
        }

        @Implementation
        protected static long getChatMailSessionServiceImpl(long nativeHandle) {
            return 2;
        }

        @Implementation
        protected static long getCallLogServiceImpl(long handle) {
            return 3L;
        }

        @Implementation
        protected static long getVoicemailServiceImpl(long handle) {
            return 4L;
        }

        @Implementation
        protected static long getFaxDataServiceImpl(long handle) {
            return 5L;
        }

        @Implementation
        protected static long getFaxServiceImpl(long handle) {
            return 6L;
        }

        @Implementation
        protected static long getPTTServiceImpl(long handle) {
            return 9L;
        }
    }

    @Implements(CmmChatMailSessionService.class)
    public static class Service {
        @Implementation
        protected static byte[] getChatMailGroupByGroupIdImpl(long nativeHandle, String groupId) {
            // Only g1 exists. Any other id gives null bytes, which the manager reports as hasGroup
            // false and a null proto.
            if (!"g1".equals(groupId)) {
                return null;
            }
            // Owner u1 is also the first member, so member 0 is the owner and member 1, u2, is
            // not.
            return PhoneProtos.CmmChatMailGroupProto.newBuilder().setId("g1").setGroupName("Sales")
                    .setOwnerUserId("u1").setIsAlive(true)
                    .addMembers(PhoneProtos.CmmChatMailGroupMemberProto.newBuilder().setGroupId("g1").setUserId("u1"))
                    .addMembers(PhoneProtos.CmmChatMailGroupMemberProto.newBuilder().setGroupId("g1").setUserId("u2"))
                    .build().toByteArray();
        }

        @Implementation
        protected static long createDraftImpl(long nativeHandle, boolean generateMediaFilePath) {
            // Pre-increment: with draftsMade at 0, createDraft returns 101, and getDraft then also
            // returns 101 until the next create gives 102.
            return 100 + ++draftsMade;
        }

        @Implementation
        protected static long getDraftImpl(long nativeHandle) {
            return 100 + draftsMade;
        }
    }

    @Test
    public void groupsComeFromTheEngineWithTheirOwner() {
        CmmChatMailManager manager = CmmChatMailManager.getInstance();
        assertTrue(manager.hasGroup("g1"));
        assertFalse(manager.hasGroup("g2"));
        assertTrue(manager.isGroupAvailable("g1"));
        ChatMailGroup group = ChatMailGroup.Companion.getFactory().fromProto(manager.getGroupProto("g1"));
        assertEquals("Sales", group.getGroupName2());
        assertTrue(group.getMembers().get(0).isGroupOwner());
        assertFalse(group.getMembers().get(1).isGroupOwner());
        assertNull(manager.getGroupProto("g2"));
    }

    @Test
    public void aCreatedGroupConsumesTheCachedDraft() {
        CmmChatMailManager manager = CmmChatMailManager.getInstance();
        manager.initialize();
        CmmChatMailGroupDraft draft = manager.createDraft(true);
        assertSame(draft, manager.getDraft());
        // A response with error code 2 for g1; the test expects the cached draft to be kept.
        byte[] failed = PhoneProtos.CmmChatMailGroupDraftResponseProto.newBuilder().setErrorCode(2).setGroupId("g1")
                .build().toByteArray();
        // onGroupDraftDone is invoked by reflection on the sink singleton, as the engine would
        // call it.
        ReflectionHelpers.callInstanceMethod(CmmChatMailResponseSinkUI.getInstance(), "onGroupDraftDone",
                ClassParameter.from(byte[].class, failed));
        assertSame(draft, manager.getDraft());
        // Error code 1 for the same group makes the manager drop its cached draft, so getDraft
        // hands back another object.
        byte[] done = PhoneProtos.CmmChatMailGroupDraftResponseProto.newBuilder().setErrorCode(1).setGroupId("g1")
                .build().toByteArray();
        ReflectionHelpers.callInstanceMethod(CmmChatMailResponseSinkUI.getInstance(), "onGroupDraftDone",
                ClassParameter.from(byte[].class, done));
        assertNotSame(draft, manager.getDraft());
        manager.reset();  // the manager outlives a test: its cached draft goes
        manager.release();
    }
}
