/*
 * Picks the view type for each thread message. Shared messages map to the index of
 * SharedMessageViewDelegate in the ThreadAdapter registry, and all others map to the index of
 * MessageViewDelegate.
 */
package us.zoom.zphone.zpbx.ui.chatmail.thread

import us.zoom.proguard.DelegateListAdapter
import us.zoom.proguard.ItemTypeLinker
import us.zoom.proguard.ItemTypeRegistry
import us.zoom.zphone.zpbx.chatmail.CmmChatMailMessageBean

class ThreadViewTypeSelector(private val adapter: DelegateListAdapter<*>, threadSelector: ItemTypeRegistry, private val threadAdapter: ThreadAdapter) : ItemTypeLinker(threadSelector) {
    override fun getViewType(position: Int, item: Any): Int {
        adapter.getTypeRegistry()
        // ThreadAdapter registers this linker for CmmChatMailMessageBean items, which makes the
        // cast hold there.
        if ((item as CmmChatMailMessageBean).isSharedFlag) {
            return threadAdapter.getTypeRegistry().indexOf(SharedMessageViewDelegate::class.java)
        } else {
            return threadAdapter.getTypeRegistry().indexOf(MessageViewDelegate::class.java)
        }
    }
}
