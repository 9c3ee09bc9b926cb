/*
 * Rebuilds a vertical list of file rows on each setMessageItem call. A subclass picks which of the
 * item's files belong through shows() and may replace createFileView, which by default is a
 * TextView with the file name. Each row sends taps and long presses on its own file to the one
 * shared listener. That listener is read at click time, so it can be set before or after binding.
 * The layout hides itself when no file passed the filter.
 */
package us.zoom.zmsg.view.mm.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.proguard.FileItemClickListener;
import us.zoom.proguard.MessageItem;
import us.zoom.zmsg.model.MMZoomFile;

/** A list of some of a message's files, each by its name; shown only while it holds one. */
public abstract class MessageFilesLayout extends LinearLayout {
    @Nullable
    private FileItemClickListener listener;

    public MessageFilesLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Whether the list shows this file of the message. */
    protected abstract boolean shows(@NonNull MessageItem item, @NonNull MMZoomFile file);

    @NonNull
    protected View createFileView(@NonNull MMZoomFile file) {
        TextView view = new TextView(getContext());
        view.setText(file.getFileName());
        return view;
    }

    public void setMessageItem(@NonNull MessageItem item) {
        // Old rows go first, so rebinding a reused view does not add onto the previous message's
        // files.
        removeAllViews();
        for (MMZoomFile file : item.files) {
            if (shows(item, file)) {
                View view = createFileView(file);
                view.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onFileItemClick(file);
                    }
                });
                view.setOnLongClickListener(v -> {
                    if (listener != null) {
                        listener.onFileItemLongClick(file);
                    }
                    // The long press counts as consumed only when a listener exists.
                    return listener != null;
                });
                addView(view);
            }
        }
        // GONE rather than INVISIBLE, so an empty list takes no space. For example, two images
        // under a filter that drops images leave zero children, and the list is gone.
        setVisibility(getChildCount() > 0 ? VISIBLE : GONE);
    }

    public void setOnItemClickListener(@Nullable FileItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Groups the three image type constants, letting subclasses split a message's files into
     * images and the rest.
     */
    static boolean isImage(@NonNull MMZoomFile file) {
        int type = file.getFileType();
        return type == MMZoomFile.TYPE_IMAGE || type == MMZoomFile.TYPE_PNG || type == MMZoomFile.TYPE_GIF;
    }
}
