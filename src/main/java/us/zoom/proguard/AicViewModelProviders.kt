package us.zoom.proguard

/** AicViewModelProvider under the name the request dialogs use. */
object AicViewModelProviders {
    @JvmStatic
    fun getProvider(): AicViewModelProvider = AicViewModelProvider.getInstance()
}
