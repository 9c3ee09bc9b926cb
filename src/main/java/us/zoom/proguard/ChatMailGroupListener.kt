package us.zoom.proguard

/** Hears CmmChatMailManager's group and draft events; each has an empty default. */
interface ChatMailGroupListener {
    fun onGroupAdded(groupId: String) {}

    fun onGroupRemoved(groupId: String) {}

    fun onDraftCreated() {}

    fun onDraftReset() {}

    fun onDraftUpdated(groupId: String) {}

    fun onDraftDeleted(groupId: String) {}
}
