package us.zoom.zimmsg.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import us.zoom.proguard.ChatInputFactory;
import us.zoom.proguard.Messenger;
import us.zoom.proguard.NavContext;
import us.zoom.videomeetings.R;
import us.zoom.zimmsg.module.ZimMsgModule;
import us.zoom.zmsg.view.emoji.CommonIEmojiPanelView;
import us.zoom.zmsg.view.mm.message.ReactionContextMenuDialog;

/** The team chat's menu of a message: the message, reactions to add to it, and the actions on it. */
public class IMReactionContextMenuDialog extends ReactionContextMenuDialog {

    /** A menu set up as [builder] says; show it with show(fragmentManager). */
    @NonNull
    public static IMReactionContextMenuDialog create(@NonNull ReactionContextMenuDialog.Builder builder) {
        IMReactionContextMenuDialog dialog = new IMReactionContextMenuDialog();
        dialog.setup(builder);
        return dialog;
    }

    @NonNull
    @Override
    public Messenger getMessengerInst() {
        return ZimMsgModule.getInstance();
    }

    @NonNull
    @Override
    public NavContext getNavContext() {
        return ChatInputFactory.getNavContext();
    }

    /** The whole emoji set, under the menu's head. */
    @Override
    protected void createEmojiPanel(View view) {
        ViewGroup panelHolder = view.findViewById(R.id.reaction_header_layout);
        emojiPanel = new CommonIEmojiPanelView(view.getContext());
        emojiPanel.setOnCommonEmojiClickListener(this::onCommonEmojiClick);
        panelHolder.addView(emojiPanel);
    }
}
