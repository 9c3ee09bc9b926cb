/*
 * Builds the page's view through the base unite UI first, so the top bar exists before its title
 * is set.
 */
package us.zoom.proguard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import us.zoom.prism.topbar.ZMPrismDefaultTopBar
import us.zoom.unite.logic.config.UniteUiBuilder

/** The subscription pages' unite UI: the default one with the builder's title shown in its top bar. */
class SubscriptionUiConfig<F : Fragment>(fragment: F, private val builder: UniteUiBuilder) :
    us.zoom.unite.logic.UniteUi<F>(fragment) {

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = super.createView(inflater, container, savedInstanceState)
        // A string resource id; 0 when the builder has no title, which leaves the top bar as the
        // base UI made it.
        val title = builder.titleBuilder?.title ?: 0
        (topBarView as? ZMPrismDefaultTopBar)?.takeIf { title != 0 }?.apply {
            setTitle(context.getString(title))
            visibility = View.VISIBLE
        }
        return root
    }
}
