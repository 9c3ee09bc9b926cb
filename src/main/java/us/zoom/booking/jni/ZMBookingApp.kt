/*
 * Wraps a set of JNI-bound native functions behind an initialized flag. initialize must succeed
 * before any other call has an effect: until then, queries return null or false, and commands
 * return without reaching native code. Each public method checks the flag and then forwards to its
 * private external counterpart.
 */
package us.zoom.booking.jni

class ZMBookingApp {

    /**
     * Becomes true only when initializeImpl reports success, and nothing in this class resets it
     * to false.
     */
    private var initialized: Boolean = false

    fun getBookingLoadURL(): String? {
        if (!initialized) {
            return null
        }
        return this.getBookingLoadURLImpl()
    }

    /**
     * Once initialized, this returns true without calling native code again. If initializeImpl
     * returns false, the flag stays false, so a later call tries again.
     */
    fun initialize(): Boolean {
        if (this.initialized) {
            return true
        }
        this.initialized = this.initializeImpl()
        return this.initialized
    }

    fun unregisterUnifyWebView(webviewId: String) {
        if (!this.initialized) {
            return
        }
        this.unregisterUnifyWebViewImpl(webviewId)
    }

    fun isInitialized(): Boolean {
        return this.initialized
    }

    /**
     * A false result here can mean either that the native side answered no or that initialize has
     * not yet succeeded; isInitialized tells the two apart.
     */
    fun isShowRedDot(): Boolean {
        if (!this.initialized) {
            return false
        }
        return this.isShowRedDotImpl()
    }

    fun isZoomBookingNotificationEnabled(): Boolean {
        if (!this.initialized) {
            return false
        }
        return this.isZoomBookingNotificationEnabledImpl()
    }

    fun notifyRedDotStatusChange(jsonData: String) {
        if (!this.initialized) {
            return
        }
        this.notifyRedDotStatusChangeImpl(jsonData)
    }

    fun registerUnifyWebView(webviewId: String) {
        if (!this.initialized) {
            return
        }
        this.registerUnifyWebViewImpl(webviewId)
    }

    fun isEnableZoomBookingFeature(): Boolean {
        if (!this.initialized) {
            return false
        }
        return this.isEnableZoomBookingFeatureImpl()
    }

    fun setShowRedDot(show: Boolean) {
        if (!this.initialized) {
            return
        }
        this.setShowRedDotImpl(show)
    }

    fun setZoomBookingNotification(isEnabled: Boolean) {
        if (!this.initialized) {
            return
        }
        this.setZoomBookingNotificationImpl(isEnabled)
    }

    /**
     * The external modifier declares methods whose bodies come from native code through JNI.
     * Because they are private, they are reached only through the public methods above.
     */
    private external fun getBookingLoadURLImpl(): String?

    private external fun initializeImpl(): Boolean

    private external fun isEnableZoomBookingFeatureImpl(): Boolean

    private external fun isShowRedDotImpl(): Boolean

    private external fun isZoomBookingNotificationEnabledImpl(): Boolean

    private external fun notifyRedDotStatusChangeImpl(jsonData: String)

    private external fun registerUnifyWebViewImpl(webviewId: String)

    private external fun setShowRedDotImpl(show: Boolean)

    private external fun setZoomBookingNotificationImpl(isEnabled: Boolean)

    private external fun unregisterUnifyWebViewImpl(webviewId: String)
}
