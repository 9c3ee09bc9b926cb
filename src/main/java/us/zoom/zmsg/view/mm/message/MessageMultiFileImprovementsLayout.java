/*
 * Narrows the shared file list to non-image files, and to none when the message is restricted;
 * rows keep the base file-name TextView.
 */
package us.zoom.zmsg.view.mm.message;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.proguard.MessageItem;
import us.zoom.zmsg.model.MMZoomFile;

/** The files of a message other than its images (none while the message is restricted). */
public class MessageMultiFileImprovementsLayout extends MessageFilesLayout {
    public MessageMultiFileImprovementsLayout(@NonNull Context context) {
        this(context, null);
    }

    public MessageMultiFileImprovementsLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean shows(@NonNull MessageItem item, @NonNull MMZoomFile file) {
        // This is the complement of the image layout's test, so each file of an unrestricted
        // message lands in exactly one of the two lists.
        return !item.isRestricted() && !isImage(file);
    }
}
