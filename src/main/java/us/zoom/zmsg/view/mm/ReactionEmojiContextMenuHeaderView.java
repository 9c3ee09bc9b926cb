package us.zoom.zmsg.view.mm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import us.zoom.proguard.AvatarContract;
import us.zoom.proguard.MessageItem;
import us.zoom.proguard.StringUtils;
import us.zoom.videomeetings.R;
import us.zoom.zmsg.ptapp.jnibean.ZoomBuddy;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;

/**
 * The head of a message's context menu: the message the menu is about (who sent it, its text), drawn where its
 * row was on the page.
 */
public class ReactionEmojiContextMenuHeaderView extends LinearLayout {
    private final View contentView;
    private final TextView senderView;
    private final TextView messageView;

    public ReactionEmojiContextMenuHeaderView(Context context) {
        this(context, null);
    }

    public ReactionEmojiContextMenuHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.zm_mm_chat_message_row, this, true);
        contentView = getChildAt(0);
        senderView = findViewById(R.id.txtSender);
        messageView = findViewById(R.id.txtMessage);
    }

    /** The message's copy (a tap on it closes the menu). */
    public View getContentView() {
        return contentView;
    }

    /** Shows [item] as its row showed it; the row was at (x, y), height tall, on the page of [avatars]. */
    public void bindHeader(@Nullable MessageItem item, int x, int y, int height, AvatarContract avatars) {
        if (item == null) {
            return;
        }
        ZoomMessenger messenger = avatars.getMessengerInst().getZoomMessenger();
        ZoomBuddy myself = messenger == null ? null : messenger.getMyself();
        boolean mine = item.senderJid == null || (myself != null && StringUtils.isSameString(item.senderJid, myself.getJid()));
        senderView.setText(mine ? getContext().getString(R.string.zm_mm_lbl_message_from_me)
                : StringUtils.safeString(item.senderName));
        messageView.setText(item.getMessageBody());
        setMinimumHeight(height);
    }
}
