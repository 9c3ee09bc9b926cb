package com.belrozo.videobox.service

import us.zoom.proguard.FragmentServiceRequest

/** Opens a page (a fragment route or class) inside the shared SimpleActivity. */
interface SimpleActivityService {
    fun show(model: FragmentServiceRequest)
}
