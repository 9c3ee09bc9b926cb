package us.zoom.proguard

/** A view the pre-meeting page holds (the billing banner): set up once, refreshed while shown. */
interface ZmViewHolder {
    fun initialize()

    fun refresh()
}
