/*
 * A base for simple full-screen menu pages. A subclass supplies a title resource and a flow of
 * text lines, and show adds the page over the activity's content on the back stack. onCreateView
 * builds a ComposeView whose Page collects the lines and draws the title, then one text per line,
 * on a white background.
 */
package us.zoom.premeeting.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.flow.Flow
import us.zoom.proguard.ThemeVariant
import us.zoom.proguard.ZmComposeStyles
import us.zoom.proguard.ZmThemeLocal
import us.zoom.uicommon.fragment.ZMDialogFragment

/**
 * A page of the meeting list's menu (PMI, recurring, transfer): a title over the lines of its
 * data, shown over the activity's content; back closes it.
 */
abstract class ZmPreMeetingListPageFragment : ZMDialogFragment() {

    abstract fun titleRes(): Int

    abstract fun lines(): Flow<List<String>>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Without an attached context there is no view.
        val ctx = context ?: return null
        return ComposeView(ctx).apply {
            setContent { ZmThemeLocal(variant = ThemeVariant.APP) { Page() } }
            // Clickable so that the page takes taps itself instead of letting them reach the views
            // beneath it in the content container.
            isClickable = true
        }
    }

    @Composable
    private fun Page() {
        // Starts empty, so the title shows alone until the flow's first value.
        val lines by lines().collectAsState(initial = emptyList())
        // The opaque white background hides the activity content the page is laid over.
        Column(modifier = Modifier.fillMaxSize().background(Color.White).padding(24.dp)) {
            Text(
                text = getString(titleRes()),
                color = ZmComposeStyles.current.titleTextColor(),
                fontSize = 17.sp,
                fontWeight = FontWeight.Medium,
            )
            lines.forEach {
                Text(text = it, color = ZmComposeStyles.current.primaryTextColor(), fontSize = 15.sp,
                    modifier = Modifier.padding(top = 12.dp))
            }
        }
    }

    companion object {
        internal fun show(context: Context, fragment: Fragment) {
            // A context that isn't a FragmentActivity makes this a no-op.
            val activity = context as? FragmentActivity ?: return
            // The class's simple name is both the fragment tag and the back-stack entry name, so
            // one back press removes this page.
            val tag = fragment.javaClass.simpleName
            // commitAllowingStateLoss lets the commit go ahead after the activity has saved its
            // state, at the cost that the page may be missing after a restore.
            activity.supportFragmentManager.beginTransaction()
                .add(android.R.id.content, fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss()
        }
    }
}
