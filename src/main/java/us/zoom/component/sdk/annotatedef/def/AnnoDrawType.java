package us.zoom.component.sdk.annotatedef.def;

/** What an annotation canvas draws on: the old whiteboard, a shared screen, or other shared content. */
public enum AnnoDrawType {
    OLD_WB,
    SHAER_SCREEN,
    OTHER
}
