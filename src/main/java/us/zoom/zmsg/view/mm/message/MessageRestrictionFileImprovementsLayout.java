/*
 * Lists every file of a restricted message by name, and none of an unrestricted one, the case the
 * image and non-image layouts leave out.
 */
package us.zoom.zmsg.view.mm.message;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.proguard.MessageItem;
import us.zoom.zmsg.model.MMZoomFile;

/** The files of a restricted message, by name. */
public class MessageRestrictionFileImprovementsLayout extends MessageFilesLayout {
    public MessageRestrictionFileImprovementsLayout(@NonNull Context context) {
        this(context, null);
    }

    public MessageRestrictionFileImprovementsLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean shows(@NonNull MessageItem item, @NonNull MMZoomFile file) {
        // The file itself is not checked, so images of a restricted message appear here as name
        // rows.
        return item.isRestricted();
    }
}
