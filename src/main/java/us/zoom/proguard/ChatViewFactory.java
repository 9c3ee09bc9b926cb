package us.zoom.proguard;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belrozo.videobox.view.EmojiTextView;

/** Builds the chat's views inside list rows. */
public class ChatViewFactory {
    /** The row's emoji text: the view stub stubId inflated as inflatedId (or already inflated). */
    @Nullable
    public EmojiTextView getEmojiTextView(@Nullable View row, int stubId, int inflatedId) {
        if (row == null) {
            return null;
        }
        View view = row.findViewById(inflatedId);
        if (view == null) {
            View stub = row.findViewById(stubId);
            view = stub instanceof ViewStub ? ((ViewStub) stub).inflate() : stub;
        }
        return view instanceof EmojiTextView ? (EmojiTextView) view : null;
    }

    /** The row's description line (id txtDescription), or null. */
    @Nullable
    public TextView getDescriptionView(@Nullable View row) {
        View view = row == null ? null : row.findViewById(us.zoom.videomeetings.R.id.txtDescription);
        return view instanceof TextView ? (TextView) view : null;
    }

    /** A message row's file card: the view stub stubId inflated as inflatedId (zm_mm_message_file_card), or null. */
    @Nullable
    public android.widget.LinearLayout inflateFileCard(@Nullable View row, int stubId, int inflatedId) {
        View stub = row == null ? null : row.findViewById(stubId);
        if (!(stub instanceof ViewStub)) {
            return null;
        }
        ViewStub viewStub = (ViewStub) stub;
        viewStub.setLayoutResource(us.zoom.videomeetings.R.layout.zm_mm_message_file_card);
        viewStub.setInflatedId(inflatedId);
        return (android.widget.LinearLayout) viewStub.inflate();
    }
}
