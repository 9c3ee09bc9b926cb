package us.zoom.proguard;

/**
 * The conference app's meeting settings, as the settings pages read them. A Java interface: the
 * pages read its getters as properties, and the app's implementation overrides them as methods.
 */
public interface MeetingSettingsApi {

    /** 1 noise removal, 2 original sound, 4 personalized audio isolation. */
    int getCurAudioProfileType();

    boolean isPAIEnabled();

    /** Whether the settings' Zoom Rooms section shows (the room options are on offer). */
    default boolean isZoomRoomSettingsSectionVisible() {
        return false;
    }

    /** Tells the conference app that annotation was turned off while someone annotates on the share. */
    default void notifyAnnotationState() {
    }
}
