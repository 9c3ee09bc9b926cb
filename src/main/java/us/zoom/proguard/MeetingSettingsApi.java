package us.zoom.proguard;

/**
 * The conference app's meeting settings, as the settings pages read them. A Java interface: the
 * pages read its getters as properties, and the app's implementation overrides them as methods.
 */
public interface MeetingSettingsApi {

    /** 1 noise removal, 2 original sound, 4 personalized audio isolation. */
    int getCurAudioProfileType();

    boolean isPAIEnabled();

    /** Switches the microphone mode: 1 standard, 2 voice isolation, 4 wide band. */
    default void setMicrophoneModes(int mode) {
    }

    /** The "show my video" row: shown, enabled, checked. */
    default ItemState getShowMyVideoState() {
        return new ItemState(false, false, false);
    }

    default boolean isRoomIconSettingsEnabled() {
        return false;
    }

    /** The host changed the meeting's controls, or the show-time setting: the meeting screen reads them again. */
    default void onMeetingControlsStateChanged() {
    }

    default void onMeetingShowTimeStateChanged() {
    }

    /** A settings row's state. */
    final class ItemState {
        public final boolean isShown;
        public final boolean isEnabled;
        public final boolean isChecked;

        public ItemState(boolean isShown, boolean isEnabled, boolean isChecked) {
            this.isShown = isShown;
            this.isEnabled = isEnabled;
            this.isChecked = isChecked;
        }
    }

    /** Whether the settings' Zoom Rooms section shows (the room options are on offer). */
    default boolean isZoomRoomSettingsSectionVisible() {
        return false;
    }

    /** Tells the conference app that annotation was turned off while someone annotates on the share. */
    default void notifyAnnotationState() {
    }
}
