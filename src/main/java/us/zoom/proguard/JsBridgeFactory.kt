package us.zoom.proguard

import androidx.fragment.app.Fragment
import us.zoom.unite.logic.SafeWebViewWrapper

/** Builds a unite page's JS bridge (JsBridgeClient.Builder under the names the page logics call). */
object JsBridgeFactory {
    @JvmStatic
    fun builder(): Builder = Builder()

    class Builder {
        private val builder = JsBridgeClient.Builder()

        fun setWebViewWrapper(wrapper: SafeWebViewWrapper): Builder = apply { builder.setSafeWebViewWrapper(wrapper) }

        fun setFragment(fragment: Fragment): Builder = apply { builder.setFragment(fragment) }

        fun getClient(): JsBridgeClient = builder.build()
    }
}
