/*
 * Gathers the annotation component's event channels in one hub, so the session and its views talk
 * through shared fields instead of calling each other. Each channel is an AnnoEventLiveData, so
 * observeEvent delivers only values set after it is called. Channels typed Void carry no payload:
 * setting them to null is itself the event. Every getter returns the same final instance, so the
 * sender and all observers share one channel per event.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;

import us.zoom.component.sdk.annotatedef.def.AnnoSaveResultType;
import us.zoom.component.sdk.annotatedef.def.AnnoUIState;
import us.zoom.feature.annotate.core.uicallback.IAnnoBizApi;

/** The events the annotation session and views send one another (one-off events: a late observer misses earlier ones). */
public class AnnoLiveDataHub {

    /** The answer to a storage permission asked for a save. */
    public static class PermissionResult {
        /**
         * Immutable: all three fields are set once in the constructor and only read afterwards.
         */
        @NonNull
        private final String permission;
        private final int grantResult;
        @NonNull
        private final IAnnoBizApi.AnnoSaveRequestType requestType;

        public PermissionResult(@NonNull String permission, int grantResult, @NonNull IAnnoBizApi.AnnoSaveRequestType requestType) {
            this.permission = permission;
            this.grantResult = grantResult;
            // The request type tells observers which kind of save asked for the permission, so the
            // save can go on once it is granted.
            this.requestType = requestType;
        }

        @NonNull
        public String getPermission() {
            return permission;
        }

        public int getGrantResult() {
            return grantResult;
        }

        @NonNull
        public IAnnoBizApi.AnnoSaveRequestType getRequestType() {
            return requestType;
        }
    }

    /**
     * An event that carries no payload still counts, because AnnoEventLiveData raises its counter
     * on every setValue, including a null one.
     */
    private final AnnoEventLiveData<Void> checkToHideMoreAndLegalTip = new AnnoEventLiveData<>();
    private final AnnoEventLiveData<Void> showLegalTip = new AnnoEventLiveData<>();
    private final AnnoEventLiveData<Void> repaintAnno = new AnnoEventLiveData<>();
    /**
     * The only channel whose value is a flag rather than a bare signal or a result object.
     */
    private final AnnoEventLiveData<Boolean> editMode = new AnnoEventLiveData<>();
    private final AnnoEventLiveData<Void> saveInteruptAnnotation = new AnnoEventLiveData<>();
    private final AnnoEventLiveData<Void> saveAnnotation = new AnnoEventLiveData<>();
    /**
     * Delivered once per set, so an observer added after the answer arrives will not see it.
     */
    private final AnnoEventLiveData<PermissionResult> permissionResult = new AnnoEventLiveData<>();
    private final AnnoEventLiveData<Void> release = new AnnoEventLiveData<>();
    private final AnnoEventLiveData<Void> updateLegalNotice = new AnnoEventLiveData<>();
    /**
     * A state sent as an event: a late observer gets no current state, only later changes.
     */
    private final AnnoEventLiveData<AnnoUIState> uiState = new AnnoEventLiveData<>();
    /**
     * Carries the outcome of a save, as distinct from saveAnnotation, which only asks for one.
     */
    private final AnnoEventLiveData<AnnoSaveResultType> saveResult = new AnnoEventLiveData<>();

    public AnnoEventLiveData<Void> getCheckToHideMoreAndLegalTip() {
        return checkToHideMoreAndLegalTip;
    }

    public AnnoEventLiveData<Void> getShowLegalTip() {
        return showLegalTip;
    }

    public AnnoEventLiveData<Void> getRepaintAnno() {
        return repaintAnno;
    }

    /** Annotation editing was switched on (true) or off. */
    public AnnoEventLiveData<Boolean> getEditMode() {
        return editMode;
    }

    /** Sharing stops: the annotations are saved and the user is told. */
    public AnnoEventLiveData<Void> getSaveInteruptAnnotation() {
        return saveInteruptAnnotation;
    }

    /** Set (to null) to save the current annotations. */
    public AnnoEventLiveData<Void> getSaveAnnotation() {
        return saveAnnotation;
    }

    public AnnoEventLiveData<PermissionResult> getPermissionResult() {
        return permissionResult;
    }

    public AnnoEventLiveData<Void> getRelease() {
        return release;
    }

    public AnnoEventLiveData<Void> getUpdateLegalNotice() {
        return updateLegalNotice;
    }

    public AnnoEventLiveData<AnnoUIState> getUIState() {
        return uiState;
    }

    public AnnoEventLiveData<AnnoSaveResultType> getSaveResult() {
        return saveResult;
    }
}
