package com.belrozo.videobox.provider.utils

import us.zoom.bridge.core.ServiceLocator
import us.zoom.module.api.navigation.IUiRouterPageReplaceService
import us.zoom.proguard.ServiceLocator3

/**
 * The UI mapper: maps a page alias (e.g. "chats_list") to the page path the modules' path
 * interceptors give it. Created on first use, it registers itself as the router's page replacer.
 */
object ZmUiMapperRepo : IUiRouterPageReplaceService {
    init {
        ServiceLocator3.getInstance().register(IUiRouterPageReplaceService::class.java, this)
    }

    override fun replacePage(pathAlias: String): String = ServiceLocator.replacePath(pathAlias)
}
