package us.zoom.component.sdk.annotatedef.def;

/** What the annotation toolbar shows: the bar, its entry point, or nothing. */
public enum AnnoUIState {
    SHOW_BAR,
    SHOW_POINT,
    SHOW_NONE;

    public boolean isBar() {
        return this == SHOW_BAR;
    }

    public boolean isPoint() {
        return this == SHOW_POINT;
    }

    public boolean isGone() {
        return this == SHOW_NONE;
    }
}
