package us.zoom.proguard

import androidx.compose.runtime.Composable

/** A menu that the meeting's top bar (or toolbar) shows under one of its items, known by [tag]. */
interface TopbarMenu {
    val tag: String

    @Composable
    fun MainPage()
}
