/*
 * Narrows the shared file list to image files of unrestricted messages and replaces the base text
 * row with an ImageView per image.
 */
package us.zoom.zmsg.view.mm.message;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.proguard.MessageItem;
import us.zoom.zmsg.model.MMZoomFile;

/** The images of a message (none while the message is restricted), each its picture. */
public class MessageMultiImageImprovementsLayout extends MessageFilesLayout {
    public MessageMultiImageImprovementsLayout(@NonNull Context context) {
        this(context, null);
    }

    public MessageMultiImageImprovementsLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean shows(@NonNull MessageItem item, @NonNull MMZoomFile file) {
        return !item.isRestricted() && isImage(file);
    }

    @NonNull
    @Override
    protected android.view.View createFileView(@NonNull MMZoomFile file) {
        android.widget.ImageView view = new android.widget.ImageView(getContext());
        // The image row has no visible text, so the file name goes into the content description
        // instead.
        view.setContentDescription(file.getFileName());
        // Without a local path the ImageView stays blank but is still added, and it still takes
        // the base class's tap and long-press handlers.
        if (file.getLocalPath() != null) {
            view.setImageURI(android.net.Uri.parse(file.getLocalPath()));
        }
        return view;
    }
}
