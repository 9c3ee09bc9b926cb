package com.belrozo.videobox.confapp.meeting.immersive.annotation;

import us.zoom.proguard.AnnotationStartUpInfo;

/** Hears the annotation state of the share shown in the immersive view (ZmImmersiveAnnotationComponent). */
public interface IAnnotationStatusListener {
    void setSharePauseStatusChanged(boolean pause);

    void onAnnotationSupportChanged(boolean supported);

    void onAnnotationEnableStatusChanged(boolean enabled);

    void onAnnotationShutDown();

    void onAnnotationStartUp(AnnotationStartUpInfo info);

    void onAnnotationViewClose();

    /** The host or the share's focus mode changed: whether I may annotate is read again. */
    void onAnnotationStateUpdate();
}
