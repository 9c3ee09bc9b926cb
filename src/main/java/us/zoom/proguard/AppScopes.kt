package us.zoom.proguard

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/** Scopes that live as long as the app. */
object AppScopes {
    val mainScope: CoroutineScope = MainScope()
}
