package us.zoom.proguard

import us.zoom.bridge.core.Fiche
import us.zoom.bridge.core.ServiceLocator
import us.zoom.bridge.core.interfaces.SimpleNavigationCallback

/** Opens the page of a [SimpleActivityParam] in SimpleActivity through the router. */
object ActivityLauncher {
    @JvmStatic
    fun launch(param: SimpleActivityParam) {
        val fiche = ServiceLocator.build("/ui_common/activity/simpleActivity").withTaskRecordFlags(param.stacked)
        if (param.to.isEmpty()) {
            fiche.extra.putAll(param.args)
        } else {
            fiche.withString("bridgeCore/fragmentPath", param.to).withBundle("bridgeCore/fragmentArgument", param.args)
        }
        fiche.navigate(param.context, -1, object : SimpleNavigationCallback() {
            override fun onFound(fiche: Fiche) {
                param.onSuccess?.invoke()
            }

            override fun onLost(fiche: Fiche) {
                param.onFailed?.invoke(fiche.errTag.message ?: "route loss.")
            }
        })
    }
}
