package us.zoom.proguard

/** Where a present-mode view's render units are: none made, made, running, stopped or released. */
sealed class RenderLoadState {
    object Idle : RenderLoadState()

    object Loading : RenderLoadState()

    object Resumed : RenderLoadState()

    object Stopped : RenderLoadState()

    object Released : RenderLoadState()

    override fun toString(): String = javaClass.simpleName
}
