package us.zoom.feature.annotate.core.uicallback;

import androidx.annotation.NonNull;

import us.zoom.component.sdk.annotatedef.def.AnnoDrawType;

/** What the business line hosting annotation (meeting, room) gives the annotation views. */
public interface IAnnoBizApi {

    /** The user closed the legal notice shown over a canvas of this draw type. */
    void closeLegalNotice(@NonNull AnnoDrawType drawType);

    /** String ids of the legal notice: [0] the question, [1] the tip; 0 keeps the layout's text. */
    @NonNull
    int[] getLegalNoticeStrRes();

    /** What a save asks the storage permission for. */
    enum AnnoSaveRequestType {
        SAVE_NORMAL_ANNOTATE,
        SAVE_WB,
        SAVE_INTERUPT_ANNOTATE
    }

    /** The permission request code under which the answer for a save of this type comes back. */
    int getSaveRequestCode(@NonNull AnnoSaveRequestType type);

    /** Sharing stopped while annotating: the annotations were saved before the user is told. */
    void onSaveInterrupted(@NonNull androidx.fragment.app.FragmentActivity activity);

    /** Whether the legal notice shows over a canvas of this draw type. */
    boolean isLegalNoticeEnabled(@NonNull AnnoDrawType drawType);

    /** The content picture with the annotations drawn over the given area; null when there is none. */
    @androidx.annotation.Nullable
    android.graphics.Bitmap createAnnoBitmap(@androidx.annotation.Nullable android.graphics.Bitmap contentBitmap,
            @NonNull android.graphics.Rect drawParams);

    /** The user chose not to save the annotations before sharing stops. */
    void onClickDoNotSave(@NonNull androidx.fragment.app.FragmentActivity activity);
}
