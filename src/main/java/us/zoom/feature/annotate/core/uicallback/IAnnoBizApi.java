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
}
