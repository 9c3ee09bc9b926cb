/*
 * Message-app calls into native code: getters that hand back long values, strings and flags for
 * chat and files, plus lookups keyed by an account index. The interface holds no state and
 * declares no call order.
 */
package us.zoom.proguard;

/** Native calls of the message app; see ZmMsgAppNative. */
public interface IMsgAppNative {
    long getLinkCrawler();

    long getSearchMgr();

    boolean isMessengerEnabled();

    long getEmbeddedFileIntegrationMgr();

    void dispatchIdleMessage();

    long getZoomPrivateStickerMgr();

    long getZoomFileInfoChecker();

    String getAdvancedChatUrl();

    String getEmojiVersion();

    int getFileTransferRestriction();

    boolean isFileTransferDisabled();

    long getUnsupportMessageMgr();

    long getZoomMessageTemplateHandle();

    long getGroupMemberSynchronizerHandle();

    long getZoomFileContentMgr(int accountIndex);

    long getZoomCustomEmojiMgr(int accountIndex);

    boolean hasBusinessMessenger(int accountIndex);

    /**
     * Returns an int, not a boolean, so callers compare its value instead of testing it as true or
     * false.
     */
    int isFileAllowDownloadInChat(long fileSize);

    int isFileTypeAllowSendInChat(String filePath, String browseShortName);

    boolean trackingChatInteract(byte[] buffer);
}
