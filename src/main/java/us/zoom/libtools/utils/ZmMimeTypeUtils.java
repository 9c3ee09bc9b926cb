package us.zoom.libtools.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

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

    /** Puts the text on the clipboard; true when it is there. */
    public static boolean copyText(Context context, CharSequence text) {
        if (context == null || text == null) {
            return false;
        }
        android.content.ClipboardManager clipboard =
                (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(android.content.ClipData.newPlainText(null, text));
            return true;
        }
        return false;
    }

    /**
     * Puts the text on the clipboard under the label, with its HTML form and an intent carrying the app's own
     * form of it (either may be null); with showToast the user is told it was copied.
     */
    public static void copyToClipboard(Context context, String label, CharSequence text, String html,
            android.content.Intent intent, boolean showToast) {
        if (context == null || text == null) {
            return;
        }
        android.content.ClipboardManager clipboard =
                (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return;
        }
        android.content.ClipData.Item item = new android.content.ClipData.Item(text, html, intent, null);
        String mime = html == null ? android.content.ClipDescription.MIMETYPE_TEXT_PLAIN
                : android.content.ClipDescription.MIMETYPE_TEXT_HTML;
        clipboard.setPrimaryClip(new android.content.ClipData(label, new String[] {mime}, item));
        if (showToast) {
            android.widget.Toast.makeText(context, us.zoom.videomeetings.R.string.zm_copied_to_clipboard_d14, android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    /** Offers the file to other apps (through a chooser when withChooser); false when no context or file. */
    public static boolean shareFile(Context context, File file, boolean withChooser) {
        if (context == null || file == null || !file.exists()) {
            return false;
        }
        String mime = getMimeTypeFromPath(file.getPath());
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mime == null ? "*/*" : mime);
        intent.putExtra(Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(context, us.zoom.proguard.FileProviderHelper.getAuthority(context), file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (withChooser) {
            intent = Intent.createChooser(intent, null);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    public static boolean shareFile(Context context, File file) {
        return shareFile(context, file, true);
    }

    /** Adds an entry for the picture [file] to the device's media store (Pictures); its uri, or null. */
    public static Uri insertFileIntoMediaStore(Context context, File file) {
        if (context == null || file == null) {
            return null;
        }
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(android.provider.MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        String mime = getMimeTypeFromPath(file.getPath());
        if (mime != null) {
            values.put(android.provider.MediaStore.MediaColumns.MIME_TYPE, mime);
        }
        values.put(android.provider.MediaStore.MediaColumns.RELATIVE_PATH, android.os.Environment.DIRECTORY_PICTURES);
        return context.getContentResolver().insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /** Tells the media scanner about a file written to a shared folder. */
    public static void notifyMediaScanner(Context context, File file, String mimeType) {
        if (context == null || file == null) {
            return;
        }
        android.media.MediaScannerConnection.scanFile(context, new String[] {file.getAbsolutePath()},
                new String[] {mimeType}, null);
    }

    /** Whether some installed app can view a file of this file's type. */
    public static boolean canOpenFile(Context context, File file) {
        String mime = getMimeTypeFromPath(file.getPath());
        if (mime == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), mime);
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    /** 1 plain text, 2 other text (html, json, xml ...), 3 image, 0 anything else. */
    public static int getMimeCategory(String mimeType) {
        if (mimeType == null) {
            return 0;
        }
        String mime = mimeType.toLowerCase(Locale.ROOT);
        if (mime.startsWith("text/plain")) {
            return 1;
        }
        if (mime.startsWith("text/") || mime.endsWith("/json") || mime.endsWith("/xml")) {
            return 2;
        }
        return mime.startsWith("image/") ? 3 : 0;
    }

    /** The file extension, with its dot, for a MIME type; "" if it has none. */
    public static String getFileExtendNameFromMimType(String mimeType) {
        String ext = mimeType == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        return ext == null || ext.isEmpty() ? "" : "." + ext;
    }
}
