package us.zoom.proguard

/** A marketing banner's look as the server sends it: its notice, texts and colours ("#RRGGBB"; the background may list several). */
data class BannerStyleModel(
    val noticeId: String,
    val noticeType: Int,
    val reappearIntervalMs: Long,
    val title: String,
    val titleColor: String,
    val message: String,
    val messageColor: String,
    val buttonText: String,
    val buttonTextColor: String,
    val buttonBackgroundColor: String,
    val closeButtonColor: String,
    val backgroundColor: String,
)
