package start

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.Shadows.shadowOf

/** The Compose semantics nodes shown under [view] (merged), after the main looper's pending work has run. */
fun composeNodes(view: View): List<SemanticsNode> {
    shadowOf(Looper.getMainLooper()).idle()
    val found = mutableListOf<SemanticsNode>()
    if (view is ViewRootForTest) found += view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
    if (view is ViewGroup) for (i in 0 until view.childCount) found += composeNodes(view.getChildAt(i))
    return found
}

/** The text of each node that has text (its pieces joined by spaces). */
fun List<SemanticsNode>.texts(): List<String> =
    mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { t -> t.text } }

/** Clicks the first node that shows [text]. */
fun List<SemanticsNode>.click(text: String) =
    first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
        .config[SemanticsActions.OnClick].action!!.invoke()
