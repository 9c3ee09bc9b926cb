package com.belrozo.videobox.conference.jni.confinst

/** The default conference's context: the preview prompts it needs, as the engine keeps them. */
class IDefaultConfContext(private val confInstType: Int) {

    fun needPromptOnZoomSummitPreview(): Boolean = nativeNeedPromptOnZoomSummitPreview(confInstType)

    fun needPromptBrandingPreview(): Boolean = nativeNeedPromptBrandingPreview(confInstType)

    private external fun nativeNeedPromptOnZoomSummitPreview(confInstType: Int): Boolean
    private external fun nativeNeedPromptBrandingPreview(confInstType: Int): Boolean
}
