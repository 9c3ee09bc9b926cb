package us.zoom.proguard

/** What a multitask top bar shows as its title: the title and an optional line under it. */
data class TopbarTitleInfo(val title: String?, val subTitle: String?)
