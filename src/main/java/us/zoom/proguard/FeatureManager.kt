package us.zoom.proguard

/** Which in-meeting features are switched on, as the conference engine reports them. */
class FeatureManager private constructor() {

    private val features = Features()

    fun features(): Features = features

    class Features {
        /** Whether the host may turn participants' annotation off. */
        fun isEnableAllowAnnotation(): Boolean = nativeIsEnableAllowAnnotation()

        /** Whether annotators' names can be shown on the shared content. */
        fun isEnableShowAnnotatorName(): Boolean = nativeIsEnableShowAnnotatorName()

        /** Whether the meeting's audio options (the audio settings page) are on offer. */
        fun isAudioOptionEnabled(): Boolean = nativeIsAudioOptionEnabled()

        private companion object {
            @JvmStatic
            external fun nativeIsAudioOptionEnabled(): Boolean

            @JvmStatic
            external fun nativeIsEnableAllowAnnotation(): Boolean

            @JvmStatic
            external fun nativeIsEnableShowAnnotatorName(): Boolean
        }
    }

    companion object {
        val instance = FeatureManager()
    }
}
