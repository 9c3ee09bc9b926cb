package us.zoom.proguard

import android.content.Context

/** What the meeting screen lends the share-out page: a navigator to the share-out pages. */
interface ShareOutNavigatorProvider {
    fun getNavigator(): ShareOutNavigator?
}

/** Opens a share-out page. */
fun interface ShareOutNavigator {
    fun navigate(context: Context, page: ShareOutPage)
}
