package us.zoom.zmsg.ptapp.callback;

/** The engine's public-channel search and join answers as pages hear them (through PublicRoomSearchUIHolder). */
public final class ZoomPublicRoomSearchUI {
    private ZoomPublicRoomSearchUI() {
    }

    public interface IZoomPublicRoomSearchUIListener {
        /** A search ended (result 0: count channels of total found, read from the search data). */
        void onSearchResponse(int result, int count, int total);

        /** Joining jid is not allowed (option 1: an information barrier). */
        void onForbidJoinRoom(String jid, int option);

        /** Joining jid ended (result 0: joined). */
        void onJoinRoom(String jid, int result);
    }
}
