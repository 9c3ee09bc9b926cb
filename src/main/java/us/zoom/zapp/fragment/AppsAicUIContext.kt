/*
 * Names the AIC UI context "apps"; ZappLauncherComponent registers it before showing its AIC page.
 */
package us.zoom.zapp.fragment

import us.zoom.proguard.AicUIContext

class AppsAicUIContext internal constructor() : AicUIContext() {
    override fun contextName(): String {
        return "apps"
    }
}
