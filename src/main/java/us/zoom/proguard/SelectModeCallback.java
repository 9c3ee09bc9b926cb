package us.zoom.proguard;

/** A list page that can enter a select mode, in which rows are picked for bulk actions. */
public interface SelectModeCallback {
    void enterSelectMode();

    /** False when select mode was already off. */
    boolean exitSelectMode();

    boolean isSelectMode();
}
