/*
 * Holds the tests' messages in a static list and answers each per-message native call by turning
 * the handle back into a list position. handleOf gives the handle for an id, which
 * ShadowZoomChatSession uses for lookups by id. Each getter reads one field, or one file, of the
 * Msg at that handle. Because the list is static, it stays filled across tests until reset() is
 * called.
 */
package us.zoom.zmsg.ptapp.jnibean;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.belrozo.videobox.ptapp.IMProtos;

import us.zoom.zmsg.model.MMZoomFile;

/**
 * The tests' one shadow of the engine's messages: a message's handle is its place in [messages] + 1 (as
 * ShadowZoomChatSession hands them out). A test puts messages in and calls reset() when done.
 */
@Implements(ZoomMessage.class)
public class ShadowZoomMessage {
    /** A message the engine holds: its sender, text, thread (null: none), files and link previews. */
    public static class Msg {
        final String id;
        final String senderJid;
        final String sender;
        final String body;
        final String threadId;
        /**
         * file() and link() append to these public lists, so the order they were added in is the
         * order the file getters index and the preview bytes follow.
         */
        public final List<MMZoomFile> files = new ArrayList<>();
        public final List<IMProtos.CrawlLinkResponse> links = new ArrayList<>();
        public boolean e2e;
        /** A note message that holds forwarded messages. */
        public boolean forwarded;

        public Msg(String id, String senderJid, String sender, String body, String threadId) {
            this.id = id;
            this.senderJid = senderJid;
            this.sender = sender;
            this.body = body;
            this.threadId = threadId;
        }

        /**
         * Returns this Msg so a test can chain calls, as in new Msg(...).file(...).link(...).
         */
        public Msg file(String name, int type, String localPath) {
            MMZoomFile file = new MMZoomFile();
            file.setFileName(name);
            file.setFileType(type);
            file.setLocalPath(localPath);
            files.add(file);
            return this;
        }

        public Msg link(String url, String title) {
            links.add(IMProtos.CrawlLinkResponse.newBuilder().setUrl(url).setTitle(title).build());
            return this;
        }
    }

    public static final List<Msg> messages = new ArrayList<>();

    public static void reset() {
        messages.clear();
    }

    /** The handle of the message with the id (0: none). */
    static long handleOf(String id) {
        // Linear scan in which the first id match wins: with messages [a, b], handleOf("b") is 2.
        // A missing id gives 0, a handle that no message has.
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).id.equals(id)) {
                return i + 1;
            }
        }
        return 0;
    }

    private static Msg at(long handle) {
        // Handle 1 is messages.get(0); handle 0, or one past the list size, throws
        // IndexOutOfBoundsException.
        return messages.get((int) handle - 1);
    }

    @Implementation
    protected static String getMessageIDImpl(long handle) {
        return at(handle).id;
    }

    @Implementation
    protected static String getBodyImpl(long handle) {
        return at(handle).body;
    }

    @Implementation
    protected static String getSenderNameImpl(long handle) {
        return at(handle).sender;
    }

    @Implementation
    protected static String getSenderIDImpl(long handle) {
        return at(handle).senderJid;
    }

    @Implementation
    protected static boolean isCommentImpl(long handle) {
        // A message is a comment exactly when it was built with a thread id.
        return at(handle).threadId != null;
    }

    @Implementation
    protected static String getThreadIDImpl(long handle) {
        return at(handle).threadId;
    }

    @Implementation
    protected boolean isE2EMessageImpl(long handle) {
        return at(handle).e2e;
    }

    @Implementation
    protected boolean isForwardedMessageImpl(long handle) {
        return at(handle).forwarded;
    }

    @Implementation
    protected static int getFileCountImpl(long handle) {
        return at(handle).files.size();
    }

    @Implementation
    protected static String getFileNameImpl(long handle, int index) {
        return at(handle).files.get(index).getFileName();
    }

    @Implementation
    protected static int getFileTypeImpl(long handle, int index) {
        return at(handle).files.get(index).getFileType();
    }

    @Implementation
    protected static String getFileLocalPathImpl(long handle, int index) {
        return at(handle).files.get(index).getLocalPath();
    }

    @Implementation
    protected static byte[] getLinkPreviewsImpl(long handle) {
        // Serializes all of the message's previews into one CrawlLinkResponseList on each call, as
        // bytes, the form the native call returns. A message with no links gives the bytes of an
        // empty list.
        return IMProtos.CrawlLinkResponseList.newBuilder().addAllLinks(at(handle).links).build().toByteArray();
    }
}
