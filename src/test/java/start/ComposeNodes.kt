package start

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getAllSemanticsNodes
import org.robolectric.Shadows.shadowOf

/** The Compose semantics nodes shown under [view] (merged), after the main looper's pending work has run. */
fun composeNodes(view: View): List<SemanticsNode> {
    shadowOf(Looper.getMainLooper()).idle()
    val found = mutableListOf<SemanticsNode>()
    if (view is ViewRootForTest) found += view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
    if (view is ViewGroup) for (i in 0 until view.childCount) found += composeNodes(view.getChildAt(i))
    return found
}
