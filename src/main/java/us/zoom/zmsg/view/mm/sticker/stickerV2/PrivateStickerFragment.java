package us.zoom.zmsg.view.mm.sticker.stickerV2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.videomeetings.R;

/**
 * The stickers page of the sticker panel: the account's own stickers. The engine's sticker manager is not
 * wrapped in this build, so the page shows its empty state.
 */
public abstract class PrivateStickerFragment extends StickerPanelPage {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zm_mm_private_sticker_panel, container, false);
    }
}
