package us.zoom.proguard;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import us.zoom.zmsg.view.mm.MessageItemAction;

/** A page's action dispatcher: the page's activity hosts what an action opens; it carries out no action itself. */
public class DefaultMessageActionDispatcher extends MessageActionDispatcher {
    private final Fragment fragment;

    public DefaultMessageActionDispatcher(Fragment fragment) {
        this.fragment = fragment;
    }

    /** The page's activity, or null once the page left it. */
    protected FragmentActivity getHostActivity() {
        return fragment.getActivity();
    }

    @Override
    protected void onMessageItemAction(MessageItemAction action, MessageActionData data) {
    }
}
