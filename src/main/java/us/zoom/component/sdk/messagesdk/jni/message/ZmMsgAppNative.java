/*
 * Wraps native messaging calls behind one guard: every public method first asks
 * ZmMessageSDKMgr.INSTANCE whether the SDK is initialized, and only then calls its private native
 * counterpart. Before initialization, no native call is made and a fixed fallback is returned
 * instead: 0 for handles and codes, false for flags, and an empty string for text. Callers
 * therefore cannot tell "not initialized" apart from a native result that happens to be 0, false
 * or empty, and must treat 0 handles as absent objects. The class holds no state of its own, so
 * calls may come in any order.
 */
package us.zoom.component.sdk.messagesdk.jni.message;

import us.zoom.component.sdk.messagesdk.ZmMessageSDKMgr;
import us.zoom.proguard.IMsgAppNative;

public class ZmMsgAppNative implements IMsgAppNative {
    /**
     * Declared but not read by any method in this class.
     */
    private static final String TAG = "ZmMsgAppNative";

    @Override
    public long getLinkCrawler() {
        // This check runs on every call rather than once, so a wrapper built before initialization
        // starts reaching native code as soon as the manager reports it is initialized.
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            // A 0 handle stands for "no native object"; callers must check for it before passing
            // the handle on.
            return 0L;
        }

        return getLinkCrawlerImpl();
    }

    @Override
    public long getSearchMgr() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0L;
        }

        return getSearchMgrImpl();
    }

    @Override
    public boolean isMessengerEnabled() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }

        return isMessengerEnabledImpl();
    }

    @Override
    public long getEmbeddedFileIntegrationMgr() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0L;
        }

        return getEmbeddedFileIntegrationMgrImpl();
    }

    @Override
    public void dispatchIdleMessage() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return;
        }

        // Before initialization the idle dispatch is silently skipped, with no error raised and
        // nothing queued for later.
        dispatchIdleMessageImpl();
    }

    @Override
    public long getZoomPrivateStickerMgr() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0L;
        }

        return getZoomPrivateStickerMgrImpl();
    }

    @Override
    public long getZoomFileInfoChecker() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0L;
        }

        return getZoomFileInfoCheckerImpl();
    }

    @Override
    public String getAdvancedChatUrl() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            // An empty string, not null, is returned here, so callers that only check for null
            // will go ahead with an empty URL.
            return "";
        }

        return getAdvancedChatUrlImpl();
    }

    @Override
    public String getEmojiVersion() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }

        return getEmojiVersionImpl();
    }

    @Override
    public int getFileTransferRestriction() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            // Before initialization the restriction code is 0, the same value the native call
            // could return, so the two cases look the same to callers.
            return 0;
        }

        return getFileTransferRestrictionImpl();
    }

    @Override
    public boolean isFileTransferDisabled() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            // Reports transfer as not disabled until the SDK is initialized, so this answer is
            // only meaningful after initialization.
            return false;
        }

        return isFileTransferDisabledImpl();
    }

    @Override
    public long getUnsupportMessageMgr() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0L;
        }

        return getUnsupportMessageMgrImpl();
    }

    @Override
    public long getZoomMessageTemplateHandle() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0L;
        }

        return getZoomMessageTemplateHandleImpl();
    }

    @Override
    public long getGroupMemberSynchronizerHandle() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0L;
        }

        return getGroupMemberSynchronizerHandleImpl();
    }

    @Override
    public long getZoomFileContentMgr(int accountIndex) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0L;
        }

        return getZoomFileContentMgrImpl(accountIndex);
    }

    @Override
    public long getZoomCustomEmojiMgr(int accountIndex) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0L;
        }

        return getZoomCustomEmojiMgrImpl(accountIndex);
    }

    /**
     * accountIndex is passed straight through as the native accountIndex argument.
     */
    @Override
    public boolean hasBusinessMessenger(int accountIndex) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }

        return hasBusinessMessengerImpl(accountIndex);
    }

    /**
     * fileSize is forwarded as given; no range or sign check is made on the Java side.
     */
    @Override
    public int isFileAllowDownloadInChat(long fileSize) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }

        return isFileAllowDownloadInChatImpl(fileSize);
    }

    @Override
    public int isFileTypeAllowSendInChat(String filePath, String browseShortName) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }

        // Both strings go to native code unchanged, including null, because the Java side checks
        // neither of them.
        return isFileTypeAllowSendInChatImpl(filePath, browseShortName);
    }

    @Override
    public boolean trackingChatInteract(byte[] buffer) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }

        // The buffer is handed to native code as its directData argument without being copied or
        // checked.
        return trackingChatInteractImpl(buffer);
    }

    /**
     * These native methods are private, so they can only be reached through the
     * initialization-guarded public wrappers above.
     */
    private native void dispatchIdleMessageImpl();

    private native boolean trackingChatInteractImpl(byte[] directData);

    private native long getZoomFileContentMgrImpl(int accountIndex);

    private native long getZoomCustomEmojiMgrImpl(int accountIndex);

    private native long getLinkCrawlerImpl();

    private native boolean hasBusinessMessengerImpl(int accountIndex);

    private native long getZoomFileInfoCheckerImpl();

    private native String getEmojiVersionImpl();

    private native long getSearchMgrImpl();

    private native boolean isMessengerEnabledImpl();

    private native long getEmbeddedFileIntegrationMgrImpl();

    private native int isFileAllowDownloadInChatImpl(long fileSize);

    private native int getFileTransferRestrictionImpl();

    private native boolean isFileTransferDisabledImpl();

    private native int isFileTypeAllowSendInChatImpl(String filePath, String browseShortName);

    private native long getZoomPrivateStickerMgrImpl();

    private native long getUnsupportMessageMgrImpl();

    private native long getZoomMessageTemplateHandleImpl();

    private native long getGroupMemberSynchronizerHandleImpl();

    private native String getAdvancedChatUrlImpl();

}
