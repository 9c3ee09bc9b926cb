/*
 * Inflates the message-list layout and keeps its root and four child views, found by id once in
 * the constructor, so each getter returns the same view object for the binding's life; the caller
 * attaches getRoot() itself.
 */
package us.zoom.proguard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import us.zoom.videomeetings.R;

/** The views of a message-list page (zm_comm_msg_list): the top bar's stub, the pull-to-refresh list and the empty state's container. */
public class ListBinding {
    @NonNull
    private final View root;
    @NonNull
    private final ViewStub topBarStub;
    @NonNull
    private final SwipeRefreshLayout refreshLayout;
    @NonNull
    private final RecyclerView recyclerView;
    @NonNull
    private final FrameLayout emptyContainer;

    /**
     * Private, because the id lookups rely on a root inflated from zm_comm_msg_list, which only
     * inflate supplies.
     */
    private ListBinding(@NonNull View root) {
        this.root = root;
        topBarStub = root.findViewById(R.id.topBarStub);
        refreshLayout = root.findViewById(R.id.swipeRefreshLayout);
        recyclerView = root.findViewById(R.id.recyclerView);
        emptyContainer = root.findViewById(R.id.emptyContainer);
    }

    @NonNull
    public static ListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // attachToRoot is false: parent only supplies the root's layout params, and the caller
        // adds the root to the tree itself.
        return new ListBinding(inflater.inflate(R.layout.zm_comm_msg_list, parent, false));
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public ViewStub getTopBarStub() {
        // A ViewStub inflates once and then leaves the hierarchy, so this reference stays the
        // stub, not the bar it turns into.
        return topBarStub;
    }

    @NonNull
    public SwipeRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @NonNull
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @NonNull
    public FrameLayout getEmptyContainer() {
        return emptyContainer;
    }
}
