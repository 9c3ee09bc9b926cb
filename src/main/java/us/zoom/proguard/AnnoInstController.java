package us.zoom.proguard;

/** The session's saves of an annotation instance drawn on the old whiteboard. */
public interface AnnoInstController {
    void requestSave(boolean isAuto);

    void saveWhiteboard();
}
