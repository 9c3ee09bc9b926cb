package com.belrozo.videobox.conference.jni

/** The conference's default engine callback that the meeting's feature models are built with; they call nothing on it yet. */
class ZmConfDefaultCallback
