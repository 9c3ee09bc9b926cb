package us.zoom.proguard

/** A chat-mail page that must reload when the manager's groups or draft are reset. */
interface ChatMailRefreshListener : ChatMailGroupListener {
    fun onRefresh()

    override fun onDraftReset() {
        onRefresh()
    }
}
