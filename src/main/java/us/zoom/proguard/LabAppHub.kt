package us.zoom.proguard

import us.zoom.zapp.protos.ZappProtos

/** The engine's lab apps (web apps the client opens by their place in the lab), an app manager per web view. */
class LabAppHub private constructor() {

    object Holder {
        private val hub = LabAppHub()

        @JvmStatic
        fun getInstance(): LabAppHub = hub
    }

    private val managers = HashMap<String, AppManager>()

    fun getAppManager(webViewId: String): AppManager = managers.getOrPut(webViewId) { AppManager() }

    class AppManager {
        /** The lab's app at [index] as the engine gives it (empty when it has none). */
        fun getAppInLabByIndex(index: Int): ZappProtos.ZappContext =
            nativeGetAppInLabByIndex(index)?.let { ZappProtos.ZappContext.parseFrom(it) }
                ?: ZappProtos.ZappContext.getDefaultInstance()

        /** Loads the app's page in the session's page; the session hears whether it did. */
        fun openApp(params: AppLaunchParams, session: LogicBase<*>) {
            val url = params.appUrl
            val opened = !url.isNullOrEmpty() && session.loadAppUrl(url)
            session.onOpenAppResult(ZappProtos.OpenAppResult.newBuilder().setBSuccess(opened).build())
        }

        private external fun nativeGetAppInLabByIndex(index: Int): ByteArray?
    }
}
