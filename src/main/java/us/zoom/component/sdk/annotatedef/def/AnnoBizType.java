package us.zoom.component.sdk.annotatedef.def;

/** The business line that annotation runs for. */
public enum AnnoBizType {
    SHARE_SCREEN
}
