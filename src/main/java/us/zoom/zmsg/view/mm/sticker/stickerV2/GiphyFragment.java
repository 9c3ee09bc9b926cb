package us.zoom.zmsg.view.mm.sticker.stickerV2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.UUID;

import us.zoom.proguard.Logger2;
import us.zoom.proguard.StringUtils;
import us.zoom.videomeetings.R;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;

/**
 * The GIF page of the sticker panel: a search asks the engine's GIF service (getGiphyInfoFromServer) for the
 * keyword; the page says "Searching" while a request is out, else that there are no GIFs.
 */
public abstract class GiphyFragment extends StickerPanelPage {
    public static final String ARG_SESSION_ID = "sessionId";

    @Nullable
    private String pendingRequestId;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_mm_giphy_panel, container, false);
        EditText search = view.findViewById(R.id.edtGiphySearch);
        TextView status = view.findViewById(R.id.txtGiphyStatus);
        search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                return false;
            }
            status.setText(search(v.getText().toString()) ? R.string.zm_mm_lbl_giphy_searching : R.string.zm_mm_lbl_giphy_empty);
            return true;
        });
        return view;
    }

    /** Sends a search; false when there is no keyword or the engine took no request. */
    public boolean search(@Nullable String keyword) {
        ZoomMessenger messenger = getMessengerInst().getZoomMessenger();
        if (messenger == null || keyword == null || StringUtils.isEmptyOrNull(keyword.trim())) {
            return false;
        }
        Bundle args = getArguments();
        String sessionId = args == null ? null : args.getString(ARG_SESSION_ID);
        String requestId = UUID.randomUUID().toString();
        String answer = messenger.getGiphyInfoFromServer(keyword.trim(), sessionId, requestId);
        pendingRequestId = StringUtils.isEmptyOrNull(answer) ? null : requestId;
        Logger2.info("GiphyFragment", "GIF search \"" + keyword + "\" -> " + answer);
        return pendingRequestId != null;
    }
}
