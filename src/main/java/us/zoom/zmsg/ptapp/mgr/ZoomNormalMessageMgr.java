package us.zoom.zmsg.ptapp.mgr;

import androidx.annotation.NonNull;

import com.belrozo.videobox.ptapp.ZMsgProtos;

import java.util.List;

/** The engine's plain-message manager (by its handle). */
public class ZoomNormalMessageMgr {
    private final long nativeHandle;

    public ZoomNormalMessageMgr(long nativeHandle) {
        this.nativeHandle = nativeHandle;
    }

    /** Tells the engine which messages the list shows, so it reports the state of their files. */
    public boolean handleVisibleMessages(@NonNull List<ZMsgProtos.ZVisibleMsgItem> items) {
        return handleVisibleMessagesImpl(nativeHandle,
                ZMsgProtos.ZVisibleMsgItemList.newBuilder().addAllItems(items).build().toByteArray());
    }

    private native boolean handleVisibleMessagesImpl(long nativeHandle, byte[] items);
}
