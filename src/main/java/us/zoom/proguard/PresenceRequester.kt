package us.zoom.proguard

import us.zoom.zmsg.ptapp.trigger.ZoomMessenger

/** Asks the engine to keep contacts' presence up to date (a subscription that the engine lets expire). */
class PresenceRequester(private val messenger: ZoomMessenger?) {
    fun requestPresence(jid: String?) {
        if (!jid.isNullOrEmpty()) requestPresences(listOf(jid))
    }

    fun subscribe(jid: String?) = requestPresence(jid)

    fun requestPresences(jids: List<String>) {
        if (jids.isNotEmpty()) messenger?.subscribePresenceTPV2(jids, 0)
    }
}
