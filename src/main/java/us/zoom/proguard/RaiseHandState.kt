package us.zoom.proguard

/**
 * The More panel's raise-hand button: whether I may raise my hand, whether it is raised, whether
 * anyone's hand is raised, [total] raised hands, and the page of the panel's grid shown.
 */
data class RaiseHandState(
    val canRaiseHand: Boolean,
    val isHandRaised: Boolean,
    val isMultiHandsRaised: Boolean,
    val total: Int,
    val currentPage: Int = 0,
)
