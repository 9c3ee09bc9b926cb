package us.zoom.proguard

/** The warning the host reads before turning AI on in a meeting with regulated users. */
object AicRegulatedTipsHelper {
    /** The engine's warning (naming the regulated users), empty when none. */
    fun getRegulatedWarning(confInst: ConfInstInfo): String = RegulatedUsersHelper.getRegulatedUsersHint(confInst)
}
