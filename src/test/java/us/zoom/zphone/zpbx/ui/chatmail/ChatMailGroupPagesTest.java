/*
 * Opens the chat-mail group topic and member pages from a bare host fragment and checks the group
 * updates they send. Service builds the group proto on demand from the static members list and
 * keeps the last update request in sent. Each test plays the engine's answer by calling the
 * response sink's handler through reflection and then idling the main looper.
 * anotherGroupsQueryLeavesTheMembers compares against members.size(), so it holds whatever members
 * contain when it runs.
 */
package us.zoom.zphone.zpbx.ui.chatmail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.PhoneProtos;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import us.zoom.videomeetings.R;
import us.zoom.zphone.zpbx.chatmail.CmmChatMailResponseSinkUI;
import us.zoom.zphone.zpbx.chatmail.CmmChatMailSessionService;

/** The chat-mail group pages: members (list, remove) and topic, each through a group update to the engine. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {us.zoom.zphone.zpbx.chatmail.CmmChatMailManagerTest.Module.class, ChatMailGroupPagesTest.Service.class,
        ChatMailGroupPagesTest.Responses.class})
public class ChatMailGroupPagesTest {
    static final List<String> members = new ArrayList<>(List.of("Ann", "Bob"));
    // The last update request, parsed from the bytes the page sent; each later request replaces
    // it.
    static PhoneProtos.CmmChatMailGroupUpdateParam sent;

    @Implements(CmmChatMailSessionService.class)
    public static class Service {
        /**
         * Rebuilt from members on every call, so once a name is removed from the list, a re-query
         * returns the smaller group.
         */
        @Implementation
        protected static byte[] getChatMailGroupByGroupIdImpl(long nativeHandle, String groupId) {
            PhoneProtos.CmmChatMailGroupProto.Builder group =
                    PhoneProtos.CmmChatMailGroupProto.newBuilder().setId(groupId).setOwnerUserId("ann").setGroupName("Sales");
            for (String name : members) {
                group.addMembers(PhoneProtos.CmmChatMailGroupMemberProto.newBuilder().setGroupId(groupId)
                        .setUserId(name.toLowerCase()).setJid(name.toLowerCase() + "@xmpp.example").setDisplayName(name));
            }
            return group.build().toByteArray();
        }

        @Implementation
        protected static boolean updateChatMailGroupImpl(long nativeHandle, long sinkNativeHandle, byte[] items) throws Exception {
            // parseFrom throws on bytes that are not an update param, and the throw fails the
            // test.
            sent = PhoneProtos.CmmChatMailGroupUpdateParam.parseFrom(items);
            return true;
        }
    }

    @Implements(CmmChatMailResponseSinkUI.class)
    public static class Responses {
        @Implementation
        protected static long initGroupUpdateSinkImpl() {
            return 5;
        }
    }

    // Measures and lays out the list at a fixed 1080x1920 so its rows exist as child views; a list
    // that is never laid out has no children for getChildAt.
    private static RecyclerView laidOut(SimpleActivity page) {
        RecyclerView list = page.findViewById(R.id.listView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    // Adds an empty fragment to a host activity as the caller and lets show start the page from
    // it. It then builds the SimpleActivity named by the started intent and idles the main looper
    // so the page can load its group.
    private static SimpleActivity open(java.util.function.Consumer<Fragment> show) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment caller = new Fragment();
        host.getSupportFragmentManager().beginTransaction().add(caller, "caller").commitNow();
        show.accept(caller);
        Intent intent = shadowOf(host).getNextStartedActivity();
        SimpleActivity page = Robolectric.buildActivity(SimpleActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void renameTheTopic() {
        SimpleActivity page = open(caller -> CmmChatMailEditTopicFragment.Companion.show(caller, "g1"));
        android.widget.EditText topic = page.findViewById(R.id.etTopic);
        assertEquals("Sales", topic.getText().toString());
        android.view.ViewGroup bar = page.findViewById(R.id.topBar);
        // Save is taken as the last child of the top bar; it stays disabled while the topic still
        // equals the current name.
        TextView save = (TextView) bar.getChildAt(bar.getChildCount() - 1);
        assertEquals("Save", save.getText().toString());
        assertEquals(false, save.isEnabled());
        // The trailing space is trimmed before sending, so the request carries "Sales team".
        topic.setText("Sales team ");
        assertEquals(true, save.isEnabled());
        save.performClick();
        assertEquals("Sales team", sent.getGroupName());
        // Plays the engine's answer by echoing the sent request with error code 1; after the
        // looper runs, the test expects the page to finish.
        ReflectionHelpers.callInstanceMethod(CmmChatMailResponseSinkUI.getInstance(), "onGroupUpdateDone",
                ClassParameter.from(byte[].class, sent.toBuilder().setErrorCode(1).build().toByteArray()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, page.isFinishing());
    }

    @Test
    public void removeAMember() throws Exception {
        // Built by hand instead of through open so the controller stays available to destroy the
        // page at the end.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment caller = new Fragment();
        host.getSupportFragmentManager().beginTransaction().add(caller, "caller").commitNow();
        PBXChatMailGroupMemberFragment.launch(caller, "g1");
        Intent intent = shadowOf(host).getNextStartedActivity();
        ActivityController<SimpleActivity> controller = Robolectric.buildActivity(SimpleActivity.class, intent).setup();
        SimpleActivity page = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Members (2)", ((TextView) page.findViewById(R.id.zm_top_bar_title)).getText().toString());
        RecyclerView list = laidOut(page);
        // Row 0 is Ann, whose remove button is hidden; row 1 is Bob, whose button is used below.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.btnRemove).getVisibility());

        list.getChildAt(1).findViewById(R.id.btnRemove).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Bob will no longer get this conversation's voice messages.",
                ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        // Confirming sends an update for g1 whose delete list holds only Bob's JID.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("g1", sent.getGroupId());
        assertEquals(List.of("bob@xmpp.example"), sent.getDeleteMembersList());

        // Bob is dropped from the engine's data before the answer, so the page's re-read after
        // onGroupUpdateDone finds one member and the title becomes Members (1).
        members.remove("Bob");
        ReflectionHelpers.callInstanceMethod(CmmChatMailResponseSinkUI.getInstance(), "onGroupUpdateDone",
                ClassParameter.from(byte[].class, sent.toBuilder().setErrorCode(1).build().toByteArray()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Members (1)", ((TextView) page.findViewById(R.id.zm_top_bar_title)).getText().toString());
        assertEquals(1, laidOut(page).getAdapter().getItemCount());
        controller.destroy();
    }

    @Test
    public void anotherGroupsQueryLeavesTheMembers() {
        SimpleActivity page = open(caller -> PBXChatMailGroupMemberFragment.launch(caller, "g1"));
        // An answer for group g2, which has no members, must be ignored by the page showing g1, so
        // its title still counts the members list.
        PhoneProtos.CmmChatMailGroupProto other = PhoneProtos.CmmChatMailGroupProto.newBuilder().setId("g2").build();
        ReflectionHelpers.callInstanceMethod(CmmChatMailResponseSinkUI.getInstance(), "onQueryGroupMemberDone", ClassParameter.from(byte[].class,
                PhoneProtos.CmmChatMailQueryGroupMemberResponseProto.newBuilder().setErrorCode(1).setGroup(other).build().toByteArray()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Members (" + members.size() + ")", ((TextView) page.findViewById(R.id.zm_top_bar_title)).getText().toString());
    }
}
