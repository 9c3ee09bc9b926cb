/*
 * Implements CallOutApi by handing out a CallOutAvPreviewDataSource; every read of
 * avPreviewDataSource constructs a new instance.
 */
package com.belrozo.videobox.confapp.joinflow.callout

import us.zoom.proguard.AvPreviewDataSource
import us.zoom.proguard.CallOutApi
import us.zoom.proguard.CallOutAvPreviewDataSource
import us.zoom.proguard.MeetingSdk

class ZmCallOutApiImplOld(
    private val sdk: MeetingSdk
) : CallOutApi {

    override val avPreviewDataSource: AvPreviewDataSource
        get() = CallOutAvPreviewDataSource()
}
