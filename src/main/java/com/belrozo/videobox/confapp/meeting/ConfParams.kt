package com.belrozo.videobox.confapp.meeting

/** The meeting screen's options, as the app that starts the meeting sets them. */
class ConfParams
