package us.zoom.component.businessline.meeting.feature.scene.shareviewer

/** How many shares the meeting can show now. */
sealed class ShareSourceCount {
    object None : ShareSourceCount()

    data class Some(val count: Int) : ShareSourceCount()

    companion object {
        fun of(count: Int): ShareSourceCount = if (count <= 0) None else Some(count)
    }
}
