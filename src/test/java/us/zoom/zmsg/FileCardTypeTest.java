/*
 * Test of the order in which FileCardType.getIcon chooses an icon, compared by image resource id.
 * The file helper builds an MMZoomFile with a type, a name and a local path under /sdcard. The
 * cases cover a snippet message, a GIF, a PDF and an MP3 known only by name under type 100, an
 * upper-case PDF name, and a file typed as a code snippet with no message.
 */
package us.zoom.zmsg;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import us.zoom.proguard.MessageItem;
import us.zoom.zmsg.model.MMZoomFile;
import us.zoom.zmsg.view.mm.message.filecard.FileCardType;

/** The icon a file card shows: a code-snippet message wins, then images, then the name of a plain file. */
@RunWith(RobolectricTestRunner.class)
public class FileCardTypeTest {
    private static MMZoomFile file(int type, String name) {
        MMZoomFile file = new MMZoomFile();
        file.setFileType(type);
        file.setFileName(name);
        file.setLocalPath("/sdcard/" + name);
        return file;
    }

    @Test
    public void iconFollowsMessageThenFileTypeThenName() {
        MessageItem snippet = new MessageItem();
        snippet.messageType = 37;
        // Message type 37 on the item yields the snippet icon even though the file is named a.pdf,
        // so the message decides before the file does.
        assertEquals(FileCardType.CODE_SNIPPET.getImageResId(), FileCardType.getIcon(snippet, file(100, "a.pdf")));
        // With a null message, the GIF type alone yields the image icon.
        assertEquals(FileCardType.IMAGE.getImageResId(), FileCardType.getIcon(null, file(MMZoomFile.TYPE_GIF, "a.gif")));
        assertEquals(FileCardType.PDF.getImageResId(), FileCardType.getIcon(null, file(100, "report.pdf")));
        assertEquals(FileCardType.AUDIO.getImageResId(), FileCardType.getIcon(null, file(100, "voice.mp3")));
        // REPORT.PDF gets the plain file icon while report.pdf gets the PDF icon, so the name
        // match here is case sensitive.
        assertEquals(FileCardType.FILE.getImageResId(), FileCardType.getIcon(null, file(100, "REPORT.PDF")));
        // A file typed as a code snippet but with a null message falls back to the plain file
        // icon, because the snippet icon comes only from the message.
        assertEquals(FileCardType.FILE.getImageResId(), FileCardType.getIcon(null, file(MMZoomFile.TYPE_CODE_SNIPPET, "x.kt")));
    }
}
