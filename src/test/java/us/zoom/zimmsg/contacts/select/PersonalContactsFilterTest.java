/*
 * Exercises the filter without any screen. The messenger shadow holds three contacts in the
 * personal group, two of them also listed as personal contacts, and a listener copies each emitted
 * list's screen names into shown. The assertions read shown right after reloadContacts and each
 * setFilter call, so every emission must arrive before that call returns.
 */
package us.zoom.zimmsg.contacts.select;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.AppStarter;
import us.zoom.component.sdk.messagesdk.jni.buddy.ShadowZoomBuddyNative;
import us.zoom.component.sdk.messagesdk.jni.message.ShadowZmMessengerNative;
import us.zoom.proguard.SelectContactsConfig;
import us.zoom.zmsg.ptapp.jnibean.ShadowZoomBuddyGroup;

/** The personal-contacts picker lists my personal contacts: all of them, or those the search text finds. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowZoomBuddyNative.class, ShadowZoomBuddyGroup.class})
public class PersonalContactsFilterTest {
    // Cleared on every listener call before refilling, so it holds only the most recent list.
    private final List<String> shown = new ArrayList<>();

    @After
    public void clearTheMessenger() {
        ShadowZmMessengerNative.reset();
    }

    @Test
    public void listsThePersonalGroupsPersonalContactsThenWhatTheSearchFinds() throws Exception {
        new AppStarter().launch();
        ShadowZmMessengerNative.buddies.put("ann@x", "Ann Lee");
        ShadowZmMessengerNative.buddies.put("bob@x", "Bob Ray");
        ShadowZmMessengerNative.buddies.put("dan@x", "Dan Ko");
        ShadowZmMessengerNative.groups.put("personal", Arrays.asList("ann@x", "bob@x", "dan@x"));
        ShadowZmMessengerNative.groupTypes.put(76, "personal");
        ShadowZmMessengerNative.personalContacts.addAll(Arrays.asList("ann@x", "dan@x"));
        PersonalContactsFilter filter = new PersonalContactsFilter(new SelectContactsConfig());
        filter.setListener(items -> {
            shown.clear();
            for (BaseContactSelector.ListItem item : items) shown.add(item.getAddrBookItem().getScreenName());
            return kotlin.Unit.INSTANCE;
        });

        filter.reloadContacts();
        // The third group member is in the personal group but not among the personal contacts, so
        // two of three appear.
        assertEquals(Arrays.asList("Ann Lee", "Dan Ko"), shown);

        filter.setFilter("Dan");
        assertEquals(Arrays.asList("Dan Ko"), shown);
        filter.setFilter("Bob");
        // This search targets a group member who is not a personal contact. An empty list, rather
        // than a leftover ["Dan Ko"], shows the listener was called with no matches.
        assertEquals(Arrays.asList(), shown);
    }
}
