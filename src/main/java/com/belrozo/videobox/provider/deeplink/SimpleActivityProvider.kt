/*
 * Opens the common simple activity hosting the fragment named in a FragmentServiceRequest, passing
 * its path, flags and arguments on the route.
 */
package com.belrozo.videobox.provider.deeplink

import com.belrozo.videobox.service.SimpleActivityService
import us.zoom.bridge.core.ServiceLocator
import us.zoom.proguard.FicheHelper
import us.zoom.proguard.FragmentServiceRequest

class SimpleActivityProvider : SimpleActivityService {

    override fun show(model: FragmentServiceRequest) {
        ServiceLocator.build("/ui_common/activity/simpleActivity")
            .withString(
                "bridgeCore/fragmentPath",
                model.fragmentPath
            )
            .let {
                // The argument bundle is added to whatever applyFlags returns, so the flagged
                // request is the one that navigates.
                FicheHelper.applyFlags(
                    it,
                    model.flags
                )
            }
            .withBundle(
                "bridgeCore/fragmentArgument",
                model.arguments
            )
            .let { fiche ->
                val fragment = model.fragment
                // A non-null fragment starts the route from that fragment with the request code;
                // otherwise model.context is used with the same request code.
                if (fragment != null) {
                    fiche.navigate(
                        fragment,
                        model.requestCode,
                        null
                    )
                } else {
                    fiche.navigate(
                        model.context,
                        model.requestCode
                    )
                }
            }
    }
}
