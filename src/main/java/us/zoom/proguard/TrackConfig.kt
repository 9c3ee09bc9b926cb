package us.zoom.proguard

import us.zoom.zimmsg.model.IMPage

/** What a page reports of its visits: being shown, how long, and each entry. */
open class TrackConfig {
    var trackExposure = false
    var trackDuration = false
    var trackEnter = false
}

/** The visits of the team-chat page [page]; [trackExposure]: its being shown too. */
class PageTrackConfig(val page: IMPage) : TrackConfig() {
    constructor(page: IMPage, trackExposure: Boolean) : this(page) {
        this.trackExposure = trackExposure
    }
}
