/*
 * Maps each proto in membersList, in order, to a member.
 */
package us.zoom.proguard

import com.belrozo.videobox.ptapp.PhoneProtos

/** Turns the phone service's department-member protos into members. */
object SMEMemberInfoConverter {
    /**
     * Private, so callers see only IMember.
     */
    private data class SMEMember(override val jid: String, override val name: String, override val email: String) : IMember

    @JvmStatic
    fun toMemberList(list: PhoneProtos.SMEMemberInfoProtoList): List<IMember> =
        list.membersList.map { SMEMember(it.jid, it.name, it.email) }
}
