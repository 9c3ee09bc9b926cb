package com.belrozo.videobox.conference.context

/** Where a meeting screen's UI listener lives: the meeting's main screen, or a page (dialog) over it. */
enum class ZmUISessionType {
    Immersive,
    Dialog,
}
