/*
 * Binds a sent-messages page: a LinearLayout root with an empty-state layout, a RecyclerView, a
 * SwipeRefreshLayout and an included top bar held as a nested binding. bind checks the four child
 * ids in turn and leaves the labeled block at the first one missing. It then throws with that id's
 * resource name. Only when all four resolve does it build the nested top-bar binding and this
 * object.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.zoom.videomeetings.R;

/** The Sent page of zm_fragment_sent_messages: its top bar, the list in its pull-to-refresh and the empty view. */
public final class ZmFragmentSentMessagesBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout emptyViewLayout;

    @NonNull
    public final RecyclerView sentMessagesRV;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    /**
     * A nested binding over the included top-bar layout, not a plain view, so the bar's inner
     * views are reached through it.
     */
    @NonNull
    public final LayoutZmCommTopbarBinding topBar;

    private ZmFragmentSentMessagesBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout emptyViewLayout,
            @NonNull RecyclerView sentMessagesRV, @NonNull SwipeRefreshLayout swipeRefreshLayout,
            @NonNull LayoutZmCommTopbarBinding topBar) {
        this.rootView = rootView;
        this.emptyViewLayout = emptyViewLayout;
        this.sentMessagesRV = sentMessagesRV;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.topBar = topBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ZmFragmentSentMessagesBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the caller adds getRoot() to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ZmFragmentSentMessagesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false keeps bind's argument the new root. Attaching, if asked for, happens by hand just
        // below.
        View root = inflater.inflate(R.layout.zm_fragment_sent_messages, parent, false);
        // attachToParent true requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ZmFragmentSentMessagesBinding bind(@NonNull View rootView) {
        // id is updated before every lookup, so the break leaves it naming the failed one. For
        // example, if emptyViewLayout and sentMessagesRV exist but swipeRefreshLayout does not,
        // the message names R.id.swipeRefreshLayout.
        int id;
        missingId: {
            id = R.id.emptyViewLayout;
            // ViewBindings.findChildViewById searches only below the root, so an id on the root
            // itself is never matched.
            LinearLayout emptyViewLayout = ViewBindings.findChildViewById(rootView, id);
            if (emptyViewLayout == null) {
                break missingId;
            }

            id = R.id.sentMessagesRV;
            RecyclerView sentMessagesRV = ViewBindings.findChildViewById(rootView, id);
            if (sentMessagesRV == null) {
                break missingId;
            }

            id = R.id.swipeRefreshLayout;
            SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            id = R.id.topBar;
            // Fetched as a plain View because only its presence is checked here. Its typed
            // contents are resolved by the nested bind at construction.
            View topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }

            // The nested binding is created only after every check has passed, so its own failures
            // surface last.
            return new ZmFragmentSentMessagesBinding((LinearLayout) rootView, emptyViewLayout, sentMessagesRV,
                    swipeRefreshLayout, LayoutZmCommTopbarBinding.bind(topBar));
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
