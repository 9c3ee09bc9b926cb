package us.zoom.zimmsg.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel

/** The external page's tabs: my external contacts, the contact requests I got and the chat invites I sent. */
class ExternalRequestsFragmentViewModel : ViewModel() {
    enum class TabType {
        EXTERNAL_CONTACTS,
        CONTACT_REQUEST,
        SENT_CHAT_INVITES,
    }

    class TabItem(private val type: TabType) {
        fun getType(): TabType = type
    }

    /** The tabs in the order the page shows them. */
    fun getTabItems(context: Context): List<TabItem> = TabType.entries.map { TabItem(it) }
}
