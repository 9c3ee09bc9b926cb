package us.zoom.proguard

/** The AI companion's notice as its panel shows it: the description, its link, and the features that run. */
data class AicNoticeUiData(
    val description: String?,
    val linkUrl: String?,
    val linkText: String?,
    val items: List<AicNoticeUiItem>,
)

/** One AI feature of the notice: its title, the services it runs, and where to learn more. */
data class AicNoticeUiItem(
    val id: Long,
    val title: String?,
    val learnMoreUrl: String?,
    val services: List<String>,
) {
    /** The services, one a line. */
    val servicesText: String get() = services.joinToString("\n")
}
