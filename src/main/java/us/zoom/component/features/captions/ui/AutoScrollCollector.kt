/*
 * Handles each scroll snapshot of a caption list: the first value means the list is at the bottom,
 * the third means new content arrived, and the middle value is unused. The shared scrolled ref
 * makes onAutoScroll fire once per arrival at the bottom. Leaving the bottom clears it and calls
 * onScrollStopped.
 */
package us.zoom.component.features.captions.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

internal class AutoScrollCollector(
    private val scrolled: Ref.BooleanRef,
    private val onAutoScroll: () -> Unit,
    private val onScrollStopped: () -> Unit,
    private val onState: (isAtBottom: Boolean, isAutoScrolling: Boolean) -> Unit,
    private val autoScrolling: MutableState<Boolean>,
    private val flag: MutableState<Boolean>
) : FlowCollector<Triple<Boolean, Int, Boolean>> {
    override suspend fun emit(value: Triple<Boolean, Int, Boolean>) {
        val isAtBottom = value.first
        val hasNew = value.third
        // While auto-scrolling at the bottom, no branch runs and only the state report below
        // fires.
        if (!isAtBottom || isAutoScrolling(autoScrolling)) {
            if (!isAtBottom) {
                scrolled.element = false
                onScrollStopped()
                if (hasNew) {
                    setFlag(flag, false)
                }
            }
        } else {
            // Only triggers once until the list leaves the bottom again
            if (!hasNew && !scrolled.element) {
                setFlag(flag, true)
                scrolled.element = true
                onAutoScroll()
            }
        }
        onState.invoke(hasNew, isAtBottom && !isAutoScrolling(autoScrolling))
    }
}
