package us.zoom.proguard;

import us.zoom.zmsg.model.MMZoomFile;

/** What kind of chat file a file is. */
public final class ChatFileUtils {
    private ChatFileUtils() {
    }

    /** Images: the engine's image, PNG and GIF file types. */
    public static boolean isImage(MMZoomFile file) {
        if (file == null) {
            return false;
        }
        int type = file.getFileType();
        return type == MMZoomFile.TYPE_IMAGE || type == MMZoomFile.TYPE_PNG || type == MMZoomFile.TYPE_GIF;
    }
}
