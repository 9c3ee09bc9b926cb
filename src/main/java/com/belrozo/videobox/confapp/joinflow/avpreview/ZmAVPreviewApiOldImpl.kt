package com.belrozo.videobox.confapp.joinflow.avpreview

import us.zoom.proguard.AvPreviewApi

/** The conference app's audio/video preview API for the join-flow pages. */
class ZmAVPreviewApiOldImpl : AvPreviewApi
