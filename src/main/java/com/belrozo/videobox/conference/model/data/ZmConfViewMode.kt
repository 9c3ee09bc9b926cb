package com.belrozo.videobox.conference.model.data

/** How the meeting screen shows the conference: its normal view, or the silent view (waiting room, on hold). */
enum class ZmConfViewMode {
    CONF_VIEW,
    SILENT_VIEW,
}
