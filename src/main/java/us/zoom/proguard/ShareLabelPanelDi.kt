package us.zoom.proguard

/** The share label panel's services: who shares now. */
interface ShareLabelPanelDi {

    /** The user whose share shows. */
    interface ShareUser {
        fun displayName(): String?
    }

    fun activeShareUser(): ShareUser
}
