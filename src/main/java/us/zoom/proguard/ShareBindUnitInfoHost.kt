package us.zoom.proguard

/** The render unit a share label binds to: its render info (0 while the unit waits for the share). */
interface ShareBindUnitInfoHost {
    val renderInfo: Long
}
