package us.zoom.component.sdk.annotatedef.def;

/** How saving an annotation page ended: saved, failed, or failed because the storage is full. */
public enum AnnoSaveResultType {
    SAVE_SUCCESS,
    SAVE_FAIL,
    ERROR_FULL
}
