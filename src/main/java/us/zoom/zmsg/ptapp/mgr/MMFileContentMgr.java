package us.zoom.zmsg.ptapp.mgr;

import androidx.annotation.Nullable;

import us.zoom.zmsg.ptapp.jnibean.ZoomFile;

/** The engine's file content manager (by its handle): the chat's files by their web file id. */
public class MMFileContentMgr {
    private final long nativeHandle;

    public MMFileContentMgr(long nativeHandle) {
        this.nativeHandle = nativeHandle;
    }

    /** The file with that web file id, or null; the caller frees it with destroyFileObject. */
    @Nullable
    public ZoomFile getFileWithWebFileID(@Nullable String webFileId) {
        if (webFileId == null) {
            return null;
        }
        long handle = getFileWithWebFileIDImpl(nativeHandle, webFileId);
        return handle == 0 ? null : new ZoomFile(handle);
    }

    public void destroyFileObject(@Nullable ZoomFile file) {
        if (file != null) {
            destroyFileObjectImpl(nativeHandle, file.getNativeHandle());
        }
    }

    private native long getFileWithWebFileIDImpl(long nativeHandle, String webFileId);

    private native void destroyFileObjectImpl(long nativeHandle, long fileHandle);
}
