package us.zoom.zmsg.ptapp.callback;

import com.belrozo.videobox.ptapp.IMProtos;

import java.util.List;

/** The engine's IM search answers as pages hear them (through IMCallbackUIHolder). */
public final class IMCallbackUI {
    private IMCallbackUI() {
    }

    public interface IIMCallbackUIListener {
        /** The contacts (JIDs) the local search for keyword found. */
        void Indicate_LocalSearchContactResponse(String keyword, List<String> results);

        /** The channels the search for filter found (result 0: info holds them). */
        void Indicate_SearchChannelResponse(String filter, int result, IMProtos.ChannelSearchResponse info);
    }

    /** A listener that ignores the answers it doesn't override. */
    public static class SimpleIMCallbackUIListener implements IIMCallbackUIListener {
        @Override
        public void Indicate_LocalSearchContactResponse(String keyword, List<String> results) {
        }

        @Override
        public void Indicate_SearchChannelResponse(String filter, int result, IMProtos.ChannelSearchResponse info) {
        }
    }
}
