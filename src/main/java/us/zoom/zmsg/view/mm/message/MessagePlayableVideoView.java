/*
 * Shows the first file of a message by name and reports taps and long presses on the whole frame
 * to a FileClickListener. The handlers are set once in the constructor and read file and listener
 * when fired, so rebinding only swaps the file.
 */
package us.zoom.zmsg.view.mm.message;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.proguard.FileClickListener;
import us.zoom.proguard.MessageItem;
import us.zoom.zmsg.model.MMZoomFile;

/** A video in a message: its file's name; a tap or long press goes to the listener. */
public class MessagePlayableVideoView extends FrameLayout {
    private final TextView name;
    @Nullable
    private MMZoomFile file;
    @Nullable
    private FileClickListener listener;

    public MessagePlayableVideoView(@NonNull Context context) {
        this(context, null);
    }

    public MessagePlayableVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        name = new TextView(context);
        addView(name);
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onFileClick(file);
            }
        });
        setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onFileLongClick(file);
            }
            // With no listener the long press is left unconsumed.
            return listener != null;
        });
    }

    public void setMessageItem(@NonNull MessageItem item) {
        // Only the first file is used. With no files, file is null, the text is cleared, and a tap
        // then passes null to the listener.
        file = item.files.isEmpty() ? null : item.files.get(0);
        name.setText(file == null ? null : file.getFileName());
    }

    public void setOnItemClickListener(@Nullable FileClickListener listener) {
        this.listener = listener;
    }
}
