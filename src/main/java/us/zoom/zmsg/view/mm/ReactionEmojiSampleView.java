package us.zoom.zmsg.view.mm;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import us.zoom.proguard.CommonEmoji;
import us.zoom.proguard.Messenger;
import us.zoom.proguard.NavContext;
import us.zoom.zmsg.view.emoji.CommonIEmojiPanelView;

/** A row of sample emojis (the chat emoji set's first ones); a tap hands the emoji to its listener. */
public class ReactionEmojiSampleView extends LinearLayout {
    public interface OnReactionEmojiSampleListener {
        void onReactionEmojiClick(CommonEmoji emoji);
    }

    private static final int SAMPLE_COUNT = 6;

    @Nullable
    private Messenger messenger;
    @Nullable
    private OnReactionEmojiSampleListener listener;

    public ReactionEmojiSampleView(Context context) {
        this(context, null);
    }

    public ReactionEmojiSampleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (CommonEmoji emoji : CommonIEmojiPanelView.COMMON_EMOJIS.subList(0, SAMPLE_COUNT)) {
            TextView cell = new TextView(context);
            cell.setText(emoji.getEmoji());
            cell.setContentDescription(emoji.getEmojiId());
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            cell.setPadding(12, 12, 12, 12);
            cell.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onReactionEmojiClick(emoji);
                }
            });
            addView(cell);
        }
    }

    /** Ties the view to a chat module (its messenger and navigation). */
    public void bind(Messenger messenger, NavContext navigator) {
        this.messenger = messenger;
    }

    public void setup(Messenger messenger, NavContext navigator) {
        bind(messenger, navigator);
    }

    public void setOnReactionEmojiSampleListener(@Nullable OnReactionEmojiSampleListener listener) {
        this.listener = listener;
    }
}
