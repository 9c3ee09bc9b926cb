package us.zoom.zphone.zpbx.fragment.tablet

/**
 * The account's call-overflow policy (the engine's requestCallOverflowPolicy result, by ordinal): how far a
 * busy or unanswered call may be forwarded.
 */
enum class OverflowType {
    kOverflowType_Disable,
    kOverflowType_NoRestriction,
    kOverflowType_LowRestriction,
    kOverflowType_MediumRestriction,
    kOverflowType_HighRestriction,
    kOverflowType_HighestRestriction
}
