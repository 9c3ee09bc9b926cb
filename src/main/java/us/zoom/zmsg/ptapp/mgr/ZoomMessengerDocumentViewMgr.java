/*
 * Holds one static, process-wide list of UI sinks and forwards the engine's file-conversion
 * callback to each of them. Instances only carry the native handle, so sinks added through any
 * instance hear every callback.
 */
package us.zoom.zmsg.ptapp.mgr;

import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.ZMsgProtos;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import us.zoom.zmsg.ptapp.callback.ZoomMessengerDocumentViewSinkUI;

/** The engine's document view of message files (by its handle); its sinks hear the files' conversion state. */
public class ZoomMessengerDocumentViewMgr {
    /**
     * Copy-on-write, so a sink that removes itself while being called does not break the loop
     * below.
     */
    private static final List<ZoomMessengerDocumentViewSinkUI> sinks = new CopyOnWriteArrayList<>();
    private final long nativeHandle;

    public ZoomMessengerDocumentViewMgr(long nativeHandle) {
        this.nativeHandle = nativeHandle;
    }

    public void addUISink(@Nullable ZoomMessengerDocumentViewSinkUI sink) {
        // The contains check keeps one entry per sink, so a single remove detaches it.
        if (sink != null && !sinks.contains(sink)) {
            sinks.add(sink);
        }
    }

    public void removeUISink(@Nullable ZoomMessengerDocumentViewSinkUI sink) {
        removeSink(sink);
    }

    public static void removeSink(@Nullable ZoomMessengerDocumentViewSinkUI sink) {
        sinks.remove(sink);
    }

    /** The engine's callback: the files of [content] (a MsgFileInfoList) changed their conversion state. */
    public static void Indicate_MsgFileCvtInfoUpdate(@Nullable byte[] content, boolean trigger) {
        List<ZMsgProtos.MsgFileInfo> data = null;
        if (content != null) {
            try {
                data = new ArrayList<>(ZMsgProtos.MsgFileInfoList.parseFrom(content).getItemsList());
            } catch (Exception e) {
                // An unparsable payload reaches no sink, while null content still reaches every
                // sink, with null data.
                return;
            }
        }
        for (ZoomMessengerDocumentViewSinkUI sink : sinks) {
            sink.Indicate_MsgFileCvtInfoUpdate(data, trigger);
        }
    }
}
