package start

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.platform.InfiniteAnimationPolicy
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.platform.WindowRecomposerPolicy
import androidx.compose.ui.platform.createLifecycleAwareWindowRecomposer
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import kotlinx.coroutines.awaitCancellation
import org.robolectric.Shadows.shadowOf

/**
 * The Compose semantics nodes shown under [view] (merged), then those of the windows shown over its window (dialogs,
 * sheets, popups opened from it), after the main looper's pending work has run.
 */
fun composeNodes(view: View): List<SemanticsNode> {
    shadowOf(Looper.getMainLooper()).idle()
    return shownNodes(view)
}

/** The same without running the main looper's work first (a Compose popup asks for frames without end under it). */
fun shownNodes(view: View): List<SemanticsNode> {
    val windows = windowRoots()
    val own = windows.indexOf(view.rootView)
    return nodesUnder(view) + (if (own < 0) emptyList() else windows.drop(own + 1)).flatMap { nodesUnder(it) }
}

private fun nodesUnder(view: View): List<SemanticsNode> {
    val found = mutableListOf<SemanticsNode>()
    if (view is ViewRootForTest) found += view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
    if (view is ViewGroup) for (i in 0 until view.childCount) found += nodesUnder(view.getChildAt(i))
    return found
}

/** The root views of the windows shown now, the newest last. */
@Suppress("UNCHECKED_CAST")
fun windowRoots(): List<View> {
    val global = Class.forName("android.view.WindowManagerGlobal")
    val instance = global.getMethod("getInstance").invoke(null)
    return (global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>).toList()
}

/** The text of each node that has text (its pieces joined by spaces). */
fun List<SemanticsNode>.texts(): List<String> =
    mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { t -> t.text } }

/** Clicks the first node that shows [text]. */
fun List<SemanticsNode>.click(text: String) =
    first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
        .config[SemanticsActions.OnClick].action!!.invoke()

/**
 * Makes Compose's infinite animations (a popup's watch over its place on screen, an endless spinner) wait instead of
 * asking for frame after frame: under Robolectric each frame comes at once, so the main looper would never run out
 * of work and a run would never settle.
 */
@OptIn(InternalComposeUiApi::class)
fun holdInfiniteAnimations() {
    WindowRecomposerPolicy.setFactory { view ->
        view.createLifecycleAwareWindowRecomposer(object : InfiniteAnimationPolicy {
            override suspend fun <R> onInfiniteOperation(block: suspend () -> R): R = awaitCancellation()
        })
    }
}
