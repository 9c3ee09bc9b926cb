/*
 * Base for message fragments that host a separate chat input fragment. Subclasses supply the menu
 * items, anchor rectangle, input callback, resume handling and the way an input is opened.
 * ensureInputFragment asks openInputFor to open one for the current session when none is held, and
 * removeInputFragment takes it out with a transaction. Message actions from the list reach
 * onSelectionChanged through an addon component. Most other hooks are empty defaults that
 * subclasses override.
 */
package us.zoom.component.features.chat.UI.fragment;

import android.graphics.Rect;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import us.zoom.component.features.chat.UI.message.action.MessageItemAction;
import us.zoom.component.features.chat.UI.message.messageview.AbsMessageView;
import us.zoom.component.features.chat.UI.thread.input.CommandEditText;
import us.zoom.proguard.AddonComponent;
import us.zoom.proguard.FooterComponent;
import us.zoom.proguard.FragmentTransactionHelper;
import us.zoom.proguard.MessageActionData;
import us.zoom.proguard.MessageItem2;
import us.zoom.proguard.MessageMenuItem;

public abstract class MMCommMsgInputFragment extends MMCommonMsgFragment {
    /**
     * Null until a subclass stores the fragment it opens. ensureInputFragment and
     * removeInputFragment both decide what to do from whether this is null.
     */
    protected MMChatInputFragment inputFragment;
    protected InputState inputState;

    protected interface InputCallback {
        void onSend(CharSequence charSequence, String str);

        void onSendMessage(MessageItem2 messageItem);

        void onSendText(String str, String str2);
    }

    public void onInputShown(String str) {
    }

    protected abstract boolean checkTarget(String str, String str2, String str3);

    protected abstract ArrayList<MessageMenuItem> buildMenuItems(FragmentActivity fragmentActivity, MessageItem2 messageItem);

    protected boolean hasPendingSend() {
        return false;
    }

    protected void onSelectionChanged(MessageItem2 messageItem, List<Integer> positions) {
    }

    @Override
    protected AddonComponent createAddonComponent() {
        // The outer addon component wraps the one from createMessageListener, so a subclass
        // changes action handling by overriding that method.
        return new AddonComponent(createMessageListener()) {
        };
    }

    protected AddonComponent createMessageListener() {
        return new AddonComponent(null) {
            @Override
            public boolean onMessageAction(Fragment fragment, AbsMessageView.MessageActionSource actionSource, MessageItemAction messageItemAction, MessageActionData actionData) {
                MMCommMsgInputFragment.this.onSelectionChanged(actionData.getMessageItem(), actionData.getPositions());
                return true;
            }
        };
    }

    @Override
    protected FooterComponent createFooterComponent() {
        return null;
    }

    protected void setupRecyclerView(RecyclerView recyclerView) {
    }

    protected String getDefaultText() {
        return "";
    }

    protected abstract InputCallback createInputCallback();

    protected abstract void onResumeInput();

    /**
     * Returns true only when no input fragment was held and openInputFor was called for the
     * current session id; returns false when one already existed.
     */
    protected boolean ensureInputFragment() {
        if (this.inputFragment == null) {
            openInputFor(getChatSessionId(), false);
            return true;
        }
        return false;
    }

    protected boolean handleBack(boolean z) {
        return false;
    }

    /**
     * The removal allows reordering and state loss, so it also runs after the state is saved. The
     * field is cleared only when the fragment manager for type 2 is found, yet true is returned
     * whenever an input fragment was held.
     */
    protected boolean removeInputFragment() {
        if (this.inputFragment != null) {
            FragmentManager fragmentManagerByType = getFragmentManagerByType(2);
            if (fragmentManagerByType != null) {
                new FragmentTransactionHelper(fragmentManagerByType).execute(transaction -> {
                    transaction.setReorderingAllowed(true);
                    transaction.setAllowStateLoss(true);
                    transaction.remove(this.inputFragment);
                });
                this.inputFragment = null;
            }
            return true;
        }
        return false;
    }

    protected void onTextChanged(String text) {
        if (text != null) {
            if (this.inputFragment != null) {
                this.inputFragment.isAdded();
            }
        }
    }

    protected boolean handleSend(CharSequence charSequence, String str, CommandEditText.SendMsgType sendMsgType) {
        if (this.inputFragment != null) {
            this.inputFragment.isAdded();
        }
        return false;
    }

    /**
     * The id comes from the session model, so that model must be available whenever an input is
     * opened through ensureInputFragment.
     */
    protected String getChatSessionId() {
        return getSessionModel().getSessionId();
    }

    protected abstract Rect getAnchorRect(MessageItem2 messageItem);

    protected void onInputHidden(String str) {
    }

    protected abstract void openInputFor(String sessionId, boolean z);

    protected void setupInput() {
    }

    /**
     * Plain mutable holder for the input's state. pending is not set by the constructor and starts
     * as false.
     */
    protected static class InputState {
        public boolean enabled;
        public boolean pending;
        public boolean shown;
        public String text;
        public long timestamp;

        public InputState(boolean shown, boolean enabled, String text, long timestamp) {
            this.shown = shown;
            this.enabled = enabled;
            this.text = text;
            this.timestamp = timestamp;
        }
    }

    public static class IdWithTime {
        public String id;
        public long time;

        public IdWithTime(String id, long time) {
            this.id = id;
            this.time = time;
        }
    }
}
