/*
 * Replaces the native public-room search methods with plain lists. Searches and joins are appended
 * to static lists and report success with true, while room count, jid and name are read from rooms
 * by index. The lists are static and shared by every test in the run, so a test that fills them
 * must clear them afterwards.
 */
package us.zoom.zimmsg.search;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import us.zoom.zmsg.ptapp.jnibean.ZoomPublicRoomSearchData;

/** The engine's public-channel search for the search tests: the channels a test puts in, and the joins asked. */
@Implements(ZoomPublicRoomSearchData.class)
public class ShadowZoomPublicRoomSearchData {
    /** Public channels: jid and name. */
    public static final List<String[]> rooms = new ArrayList<>();
    public static final List<String> searched = new ArrayList<>();
    public static final List<String> joins = new ArrayList<>();

    @Implementation
    protected boolean searchImpl(long handle, String keyword) {
        searched.add(keyword);
        return true;
    }

    @Implementation
    protected int getRoomCountImpl(long handle) {
        return rooms.size();
    }

    @Implementation
    protected String getRoomJidAtImpl(long handle, int index) {
        // The list is read directly, so an index at or past its size throws instead of returning
        // null.
        return rooms.get(index)[0];
    }

    @Implementation
    protected String getRoomNameAtImpl(long handle, int index) {
        return rooms.get(index)[1];
    }

    @Implementation
    protected boolean joinRoomImpl(long handle, String jid) {
        joins.add(jid);
        return true;
    }
}
