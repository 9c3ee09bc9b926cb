/*
 * Implements CallInApi by handing out a CallInAvPreviewDataSource; every read of
 * avPreviewDataSource constructs a new instance.
 */
package com.belrozo.videobox.confapp.joinflow.callIn

import us.zoom.proguard.AvPreviewDataSource
import us.zoom.proguard.CallInAvPreviewDataSource
import us.zoom.proguard.CallInApi
import us.zoom.proguard.MeetingSdk

class ZmCallInApiImplOld(
    private val sdk: MeetingSdk
) : CallInApi {

    override val avPreviewDataSource: AvPreviewDataSource
        get() = CallInAvPreviewDataSource()
}
