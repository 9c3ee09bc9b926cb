package us.zoom.zmsg.ptapp.mgr;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.IMProtos;

/** The engine's local search (by its handle): a search's answer comes through the IM sink (Indicate_LocalSearchContactResponse). */
public class SearchMgr {
    private final long nativeHandle;

    public SearchMgr(long nativeHandle) {
        this.nativeHandle = nativeHandle;
    }

    /** Searches my contacts (and channels) as filter says; the request's id, or null / "" when none was sent. */
    @Nullable
    public String localSearchContact(@NonNull IMProtos.LocalSearchContactFilter filter) {
        return localSearchContactImpl(nativeHandle, filter.toByteArray());
    }

    private native String localSearchContactImpl(long nativeHandle, byte[] filter);
}
