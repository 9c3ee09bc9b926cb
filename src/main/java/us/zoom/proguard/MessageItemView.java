package us.zoom.proguard;

import android.view.View;

/** The page component that hears when a message row's view is laid out (first layout) or rebound. */
public class MessageItemView implements MessageItemHolder {
    public interface Listener {
        void onViewChanged(View view, int position, boolean isFirstLayout);
    }

    private final Listener listener;

    public MessageItemView(Listener listener) {
        this.listener = listener;
    }

    public void handleViewChanged(View view, int position, boolean isFirstLayout) {
        listener.onViewChanged(view, position, isFirstLayout);
    }
}
