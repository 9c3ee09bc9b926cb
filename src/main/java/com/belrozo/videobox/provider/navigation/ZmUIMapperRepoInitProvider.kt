/*
 * Registers a chat navigation route service whose registerProviders only touches ZmUiMapperRepo to
 * force its initialization, then logs it.
 */
package com.belrozo.videobox.provider.navigation

import com.belrozo.videobox.provider.utils.ZmUiMapperRepo
import us.zoom.proguard.Logger2
import us.zoom.zmsg.navigation2.base.ZmChatNavRouteService

class ZmUIMapperRepoInitProvider: ZmChatNavRouteService {

    companion object {
        private const val TAG = "ZmUIMapperRepoInitProvider"
    }

    override fun registerProviders() {
        // referencing the object forces its initialization
        ZmUiMapperRepo
        Logger2.d(TAG,"[registerProviders] init ZmUiMapperRepo")
    }
}
