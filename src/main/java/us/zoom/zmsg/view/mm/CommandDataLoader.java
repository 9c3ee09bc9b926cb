package us.zoom.zmsg.view.mm;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import us.zoom.proguard.CommonEmoji;
import us.zoom.proguard.Messenger;

/**
 * Loads more emojis for the input's ":" popup beyond the local ones (the account's custom emojis, asked of the
 * server). The engine here offers no custom-emoji search, so no more come; the popup keeps its local results.
 */
public class CommandDataLoader {
    public interface FilterProvider {
        int getCommandType();

        String getFilter();
    }

    public interface ResultListener {
        void onResult(@NonNull List<CommonEmoji> result);
    }

    @NonNull
    private final Messenger messenger;
    @Nullable
    private FilterProvider filterProvider;
    @Nullable
    private ResultListener resultListener;

    public CommandDataLoader(@NonNull Messenger messenger) {
        this.messenger = messenger;
    }

    @NonNull
    public CommandDataLoader setFilterProvider(@Nullable FilterProvider provider) {
        filterProvider = provider;
        return this;
    }

    @NonNull
    public CommandDataLoader setResultListener(@Nullable ResultListener listener) {
        resultListener = listener;
        return this;
    }

    /** The local results of the current filter (the loader adds to them). */
    public void onLocalResults(@NonNull List<CommonEmoji> emojis) {
    }

    /** Asks for more emojis matching the filter: none are to be had here. */
    public void loadMore(@NonNull String filter) {
    }

    /** A row was picked: nothing more is wanted for this filter. */
    public void onItemSelected() {
    }

    /** The popup closed: its listener hears nothing more. */
    public void release() {
        resultListener = null;
    }
}
