/*
 * A grid of emoji cells built once in the constructor from the fixed COMMON_EMOJIS list. Each cell
 * shows its emoji and uses the emoji's id as the spoken description. A tap hands that emoji to
 * whatever listener is set at the moment of the tap.
 */
package us.zoom.zmsg.view.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.List;

import us.zoom.proguard.CommonEmoji;

/** The emoji panel: a grid of the common emojis; a tap hands the emoji to its listener. */
public class CommonIEmojiPanelView extends GridLayout {
    public interface OnCommonEmojiClickListener {
        void onCommonEmojiClick(CommonEmoji commonEmoji);
    }

    /** The common emojis, in the panel's order. */
    public static final List<CommonEmoji> COMMON_EMOJIS = Arrays.asList(
            new CommonEmoji("\uD83D\uDE00", "grinning"), new CommonEmoji("\uD83D\uDE02", "joy"),
            new CommonEmoji("\uD83D\uDE0A", "blush"), new CommonEmoji("\uD83D\uDE0D", "heart_eyes"),
            new CommonEmoji("\uD83D\uDE2E", "open_mouth"), new CommonEmoji("\uD83D\uDE22", "cry"),
            new CommonEmoji("\uD83D\uDC4D", "thumbsup"), new CommonEmoji("\uD83D\uDC4F", "clap"),
            new CommonEmoji("\uD83C\uDF89", "tada"), new CommonEmoji("\u2764\uFE0F", "heart"),
            new CommonEmoji("\uD83D\uDD25", "fire"), new CommonEmoji("\u2705", "white_check_mark"));

    @Nullable
    private OnCommonEmojiClickListener listener;

    public CommonIEmojiPanelView(Context context) {
        // Passes null attrs so both constructors build the same grid.
        this(context, null);
    }

    public CommonIEmojiPanelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The column count is set before any cell is added, so GridLayout fills cells row by row;
        // the twelve emojis make two rows of six.
        setColumnCount(6);
        for (CommonEmoji emoji : COMMON_EMOJIS) {
            TextView cell = new TextView(context);
            cell.setText(emoji.getEmoji());
            cell.setContentDescription(emoji.getEmojiId());
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            cell.setGravity(Gravity.CENTER);
            // Padding is in raw pixels, not dp, so the cells' spacing changes with screen density.
            cell.setPadding(12, 12, 12, 12);
            cell.setOnClickListener(v -> {
                // The listener is read at tap time, so setting or clearing it later takes effect
                // without rebuilding cells; with none set a tap does nothing.
                if (listener != null) {
                    listener.onCommonEmojiClick(emoji);
                }
            });
            addView(cell);
        }
    }

    public void setOnCommonEmojiClickListener(@Nullable OnCommonEmojiClickListener listener) {
        this.listener = listener;
    }
}
