/*
 * Maps routing actions to the integer codes they are exchanged as, with kRoutingAction_Null
 * holding -1.
 */
package us.zoom.zphone.zpbx.fragment.tablet

enum class RoutingAction(val value: Int) {
    kRoutingAction_Null(-1),

    kRoutingAction_CallWating(12),
    kRoutingAction_ForwardToVoicemailOrVideomail(0),
    kRoutingAction_PlayMessageThenDisconnect(1),
    kRoutingAction_PlayBusySignal(13),
    kRoutingAction_ForwardToAnotherExtension(0x32),
    kRoutingAction_ForwardToExternalContacts(0x1A),
    kRoutingAction_ForwardToExternalNumber(0xB),
    kRoutingAction_Disconnect(0x9);

    companion object {
        /**
         * Returns the first entry whose value equals the argument, or null for an unlisted code
         * such as 5.
         */
        fun findByValue(value: Int): RoutingAction? {
            entries.find { it.value == value }.let {
                return it
            }            
        }
    }
}
