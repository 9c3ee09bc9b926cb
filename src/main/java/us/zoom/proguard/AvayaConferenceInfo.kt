package us.zoom.proguard

import us.zoom.zphone.zpsi.server.avaya.AvayaParticipant

/**
 * The state of an Avaya conference call as the engine last reported it. The party count is the
 * engine's own, which may differ from the number of participants listed.
 */
class AvayaConferenceInfo(
    private val parties: List<AvayaParticipant>,
    private val recording: Boolean,
    private val initiator: Boolean,
    private val partyCount: Int,
) {
    fun getParties(): List<AvayaParticipant> = parties

    fun isRecording(): Boolean = recording

    /** Whether this user started the conference (and so may stop its recording). */
    fun isInitiator(): Boolean = initiator

    fun getPartyCount(): Int = partyCount
}
