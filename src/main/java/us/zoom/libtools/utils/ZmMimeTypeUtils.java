package us.zoom.libtools.utils;

import android.webkit.MimeTypeMap;

import java.util.Locale;

/** MIME types of files, told from their names. */
public final class ZmMimeTypeUtils {
    private ZmMimeTypeUtils() {
    }

    /** The MIME type that the path's extension stands for, or null. */
    public static String getMimeTypeFromPath(String path) {
        if (path == null) {
            return null;
        }
        int dot = path.lastIndexOf('.');
        if (dot < 0 || dot == path.length() - 1) {
            return null;
        }
        String ext = path.substring(dot + 1).toLowerCase(Locale.ROOT);
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
    }

    public static boolean isAudioFile(String path) {
        String mime = getMimeTypeFromPath(path);
        return mime != null && mime.startsWith("audio/");
    }
}
