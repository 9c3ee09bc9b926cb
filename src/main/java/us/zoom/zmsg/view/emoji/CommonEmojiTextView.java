/*
 * A thin subclass of the library's EmojiTextView for message text. Its three constructors only
 * pass through, so all emoji rendering comes from the parent class.
 */
package us.zoom.zmsg.view.emoji;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.belrozo.videobox.view.EmojiTextView;

/** A text view that shows emoji in message text. */
public class CommonEmojiTextView extends EmojiTextView {
    public CommonEmojiTextView(@NonNull Context context) {
        super(context);
    }

    public CommonEmojiTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonEmojiTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
