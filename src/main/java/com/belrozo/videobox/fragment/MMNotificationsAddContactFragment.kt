/*
 * Supplies the page title and the two list hooks to EditableSettingListPage. entries reads the
 * person list from the notification setting manager, and applyEntries writes a list back. When the
 * manager is null, entries yields null and applyEntries does nothing.
 */
package com.belrozo.videobox.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.belrozo.videobox.SimpleActivity
import com.belrozo.videobox.fragment.settings.EditableSettingListPage
import us.zoom.proguard.ChatInputFactory
import us.zoom.videomeetings.R

/** The contacts (JIDs) whose messages always notify: add one with the field, tap one to remove it. */
open class MMNotificationsAddContactFragment : EditableSettingListPage() {
    companion object {
        @JvmStatic
        fun show(fragment: Fragment?) {
            // A null fragment returns without opening the page.
            fragment ?: return
            SimpleActivity.show(fragment, MMNotificationsAddContactFragment::class.java.name, Bundle(), 0, 3, false, 0)
        }
    }

    override val titleRes = R.string.zm_shell4_notify_contacts

    override fun entries(): List<String>? = ChatInputFactory.getInstance().getNotificationSettingMgr()?.getPersonSetting()

    override fun applyEntries(entries: List<String>) {
        ChatInputFactory.getInstance().getNotificationSettingMgr()?.applyPersonSetting(entries)
    }
}
