package us.zoom.proguard

/**
 * Listener of ZmFeatureUISink: each method hears the engine callback of the same name, or the one
 * that the sink pairs with it. All do nothing by default; a listener overrides what it needs.
 */
interface FeatureUIObserver {
    fun onBeginSwitchFeature(confInstInfo: ConfInstInfo, newRoomBytes: ByteArray, oldRoomBytes: ByteArray, swithDetailsBytes: ByteArray) {
    }

    fun onFeatureCreated(confInstInfo: ConfInstInfo, isOK: Boolean, featureType: Int) {
    }

    fun onFeatureDestroying(confInstInfo: ConfInstInfo, featureType: Int) {
    }

    fun onPrepareFeatureMaterial(confInstInfo: ConfInstInfo, featureType: Int) {
    }

    fun onSwitchFeature(confInstInfo: ConfInstInfo, finalRoomBytes: ByteArray, switchResultBytes: ByteArray) {
    }
}
