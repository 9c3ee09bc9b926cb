package us.zoom.zmsg.view.mm.sticker.stickerV2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import us.zoom.videomeetings.R;

/**
 * The sticker panel under a chat input: a tab a page (Emoji, GIFs, Stickers) over the page shown. The module's
 * input names its page classes in the arguments ({@link #args}); the Emoji page shows first.
 */
public abstract class StickerInputViewFragment extends StickerPanelPage {
    private static final String ARG_PAGES = "pages";
    private static final int[] TAB_IDS = {R.id.tabEmoji, R.id.tabGiphy, R.id.tabSticker};

    /** The arguments of a panel whose tabs show these pages (emoji, GIF, sticker) for the session. */
    @NonNull
    public static Bundle args(@NonNull String sessionId, @NonNull Class<? extends EmojiFragment> emoji,
            @NonNull Class<? extends GiphyFragment> giphy, @NonNull Class<? extends PrivateStickerFragment> sticker) {
        Bundle args = new Bundle();
        args.putString(GiphyFragment.ARG_SESSION_ID, sessionId);
        args.putStringArray(ARG_PAGES, new String[] {emoji.getName(), giphy.getName(), sticker.getName()});
        return args;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_mm_sticker_input_view, container, false);
        for (int i = 0; i < TAB_IDS.length; i++) {
            int index = i;
            view.findViewById(TAB_IDS[i]).setOnClickListener(v -> showPage(index));
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState == null) {
            showPage(0);
        }
    }

    /** Shows the page of tab index (0 emoji, 1 GIFs, 2 stickers); its tab is marked selected. */
    public void showPage(int index) {
        Bundle args = getArguments();
        String[] pages = args == null ? null : args.getStringArray(ARG_PAGES);
        if (pages == null || index < 0 || index >= pages.length) {
            return;
        }
        Fragment page = getChildFragmentManager().getFragmentFactory()
                .instantiate(requireContext().getClassLoader(), pages[index]);
        page.setArguments(args);
        getChildFragmentManager().beginTransaction().replace(R.id.stickerPageContainer, page).commitNow();
        View view = getView();
        for (int i = 0; view != null && i < TAB_IDS.length; i++) {
            view.findViewById(TAB_IDS[i]).setSelected(i == index);
        }
    }
}
