/*
 * Builds its view as a hidden FrameLayout, lets the subclass set a ViewStub in onInitialize, then
 * inflates that stub inside the frame and passes the result to onViewInflated. There the subclass
 * can register its panels through the setters. The frame stays GONE until show() is called. Picks
 * from either panel end in onCommonEmojiClick, which hands the emoji to the listener from
 * findListener. onDestroyView drops every view reference before the parent's teardown.
 */
package us.zoom.zmsg.view.mm.sticker.stickerV2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.proguard.CommonEmoji;
import us.zoom.videomeetings.R;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;
import us.zoom.zmsg.view.emoji.CommonIEmojiPanelView;
import us.zoom.zmsg.view.mm.ReactionEmojiSampleView;

/**
 * The emoji page of the sticker panel. A module's page picks its layout (onInitialize sets a ViewStub) and wires
 * the inflated view (onViewInflated): the chat emoji samples when the account uses them, else the common emoji
 * panel. A picked emoji goes to the input.
 */
public abstract class EmojiFragment extends StickerPanelPage implements CommonIEmojiPanelView.OnCommonEmojiClickListener,
        ReactionEmojiSampleView.OnReactionEmojiSampleListener {
    @Nullable
    private ViewStub viewStub;
    @Nullable
    private View root;
    @Nullable
    private CommonIEmojiPanelView emojiPanelView;
    @Nullable
    private ReactionEmojiSampleView reactionEmojiSampleView;

    protected abstract void onInitialize(@NonNull Context context);

    protected abstract void onViewInflated(@NonNull View inflatedView);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        // Hidden from the start; only show() makes the page visible.
        frame.setVisibility(View.GONE);
        root = frame;
        // setViewStub has to be called during onInitialize; a stub set after this point is not
        // inflated by this method.
        onInitialize(inflater.getContext());
        if (viewStub != null) {
            // A ViewStub needs a parent before inflate(), which swaps the stub in the frame for
            // the inflated layout.
            frame.addView(viewStub);
            onViewInflated(viewStub.inflate());
        }
        return frame;
    }

    @Override
    public void onDestroyView() {
        // Cleared so the destroyed hierarchy is not kept; the next onCreateView runs onInitialize
        // again, and setters must wire the panels afresh.
        root = null;
        viewStub = null;
        emojiPanelView = null;
        reactionEmojiSampleView = null;
        super.onDestroyView();
    }

    public boolean isChatEmojiEnabled() {
        // A missing ZoomMessenger counts as chat emoji disabled.
        ZoomMessenger messenger = getMessengerInst().getZoomMessenger();
        return messenger != null && messenger.isChatEmojiEnabled();
    }

    public int getPanelLayoutHeight() {
        // Read from a dimension resource, so the pixel height follows screen density.
        return getResources().getDimensionPixelSize(R.dimen.zm_mm_emoji_panel_height);
    }

    public void setViewStub(@Nullable ViewStub viewStub) {
        this.viewStub = viewStub;
    }

    @Nullable
    public CommonIEmojiPanelView getEmojiPanelView() {
        return emojiPanelView;
    }

    public void setEmojiPanelView(@Nullable CommonIEmojiPanelView emojiPanelView) {
        this.emojiPanelView = emojiPanelView;
    }

    @Nullable
    public ReactionEmojiSampleView getReactionEmojiSampleView() {
        return reactionEmojiSampleView;
    }

    public void setReactionEmojiSampleView(@Nullable ReactionEmojiSampleView view) {
        reactionEmojiSampleView = view;
        if (view != null) {
            // Registering here routes sample picks through onReactionEmojiClick into the same path
            // as the common panel.
            view.setOnReactionEmojiSampleListener(this);
        }
    }

    /** Shows the page once its view is wired. */
    public void show() {
        // Before onCreateView or after onDestroyView, root is null and the call does nothing.
        if (root != null) {
            root.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCommonEmojiClick(CommonEmoji commonEmoji) {
        // With no listener found, the pick is dropped.
        OnStickerPanelListener listener = findListener();
        if (listener != null) {
            listener.onEmojiSelected(commonEmoji);
        }
    }

    @Override
    public void onReactionEmojiClick(CommonEmoji emoji) {
        onCommonEmojiClick(emoji);
    }
}
