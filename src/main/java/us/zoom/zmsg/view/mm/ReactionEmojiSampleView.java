package us.zoom.zmsg.view.mm;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.proguard.ChatSessionPropertiesStore;
import us.zoom.proguard.CommonEmoji;
import us.zoom.proguard.MessageItem;
import us.zoom.proguard.Messenger;
import us.zoom.proguard.NavContext;
import us.zoom.videomeetings.R;
import us.zoom.zmsg.view.emoji.CommonIEmojiPanelView;

/** A row of sample emojis (the chat emoji set's first ones); a tap hands the emoji to its listener. */
public class ReactionEmojiSampleView extends LinearLayout {
    public interface OnReactionEmojiSampleListener {
        /** A sample emoji was tapped (the emoji panels take it as a pick). */
        default void onReactionEmojiClick(CommonEmoji emoji) {
        }

        /** A sample emoji was tapped as a reaction to the bound message (its emoji, its id, the message). */
        default void onSampleEmojiClick(View v, int action, CharSequence packageId, String emojiId, Object extraData) {
        }

        /** "More" was tapped: the whole emoji set for the bound message. */
        default void onSampleMoreClick(@NonNull View v, MessageItem messageItem) {
        }
    }

    private static final int SAMPLE_COUNT = 6;

    @Nullable
    private Messenger messenger;
    @Nullable
    private OnReactionEmojiSampleListener listener;
    @Nullable
    private MessageItem messageItem;
    @Nullable
    private ChatSessionPropertiesStore chatSessionPropertiesStore;
    @Nullable
    private TextView moreView;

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
                    listener.onSampleEmojiClick(v, 0, emoji.getEmoji(), emoji.getEmojiId(), messageItem);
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

    /** Shows the samples for a message's reactions, with "more" at the end for the whole set. */
    public void bindMessageItem(@Nullable MessageItem item) {
        messageItem = item;
        if (item != null && moreView == null) {
            moreView = new TextView(getContext());
            moreView.setText("+");
            moreView.setContentDescription(getContext().getString(R.string.zm_btn_more_no_dot));
            moreView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            moreView.setPadding(12, 12, 12, 12);
            moreView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onSampleMoreClick(v, messageItem);
                }
            });
            addView(moreView);
        }
    }

    public void setChatSessionPropertiesStore(@Nullable ChatSessionPropertiesStore store) {
        chatSessionPropertiesStore = store;
    }

    public void setOnReactionEmojiSampleListener(@Nullable OnReactionEmojiSampleListener listener) {
        this.listener = listener;
    }
}
