package com.belrozo.videobox.fragment

import android.os.Bundle
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.belrozo.videobox.SimpleActivity
import com.belrozo.videobox.fragment.settings.SettingListPage
import us.zoom.proguard.ChatInputFactory
import us.zoom.videomeetings.R
import us.zoom.zimmsg.module.ZimMsgModule

/** The groups whose notification setting differs from the general one; tapping one gives it the general setting back. */
open class MMNotificationExceptionGroupsSettingsFragment : SettingListPage() {
    companion object {
        @JvmStatic
        fun show(fragment: Fragment?, requestCode: Int) {
            fragment ?: return
            SimpleActivity.show(fragment, MMNotificationExceptionGroupsSettingsFragment::class.java.name, Bundle(), requestCode, 3, false, 0)
        }
    }

    override val titleRes = R.string.zm_shell4_notify_exception_groups

    override fun bindRows(list: LinearLayout) {
        val mgr = ChatInputFactory.getInstance().getNotificationSettingMgr() ?: return
        val messenger = ZimMsgModule.getInstance().getZoomMessenger() ?: return
        mgr.getMUCDiffFromGeneralSetting()?.itemsList?.forEach { item ->
            // Only groups the messenger still knows are listed, as on the settings page's count.
            if (messenger.getGroupById(item.sessionId) == null) return@forEach
            addRow(list, item.sessionId, null) {
                mgr.resetMUCSettings(item.sessionId)
                refresh()
            }
        }
    }
}
