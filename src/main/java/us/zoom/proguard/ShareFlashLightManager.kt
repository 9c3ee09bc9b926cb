package us.zoom.proguard

/**
 * The torch of the camera I share: on or off, kept across a stop of the capture (saved) and turned
 * on again when the camera share resumes.
 */
class ShareFlashLightManager {
    private var isOn = false
    private var savedOn = false

    fun isFlashLightOn(): Boolean = isOn

    fun toggleFlashLight() {
        isOn = !isOn
        nativeTurnFlashLight(isOn)
    }

    /** The capture stops: the torch goes off, its state is kept. */
    fun saveFlashLightStatus() {
        savedOn = isOn
        if (isOn) {
            isOn = false
            nativeTurnFlashLight(false)
        }
    }

    fun getSavedFlashLightStatus(): Boolean = savedOn

    private external fun nativeTurnFlashLight(on: Boolean)
}
