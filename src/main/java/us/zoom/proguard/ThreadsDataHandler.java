package us.zoom.proguard;

import java.util.List;

/** What a threads presenter tells its page: the threads it loaded, a changed one, and where to scroll. */
public interface ThreadsDataHandler {
    void onThreadsLoaded(List<MessageItem> threads);

    void onThreadChanged(MessageItem thread);

    void onScrollTo(String messageId);
}
