package us.zoom.proguard

/** Where a present-mode viewer learns the share source to show: its host's provider. */
class ShareInfoRepository(private val providerSource: () -> ShareSourceProvider?) {
    fun getShareSourceProvider(): ShareSourceProvider? = providerSource()
}
