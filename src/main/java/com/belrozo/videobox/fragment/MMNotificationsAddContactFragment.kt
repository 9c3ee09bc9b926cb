package com.belrozo.videobox.fragment

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.belrozo.videobox.SimpleActivity
import com.belrozo.videobox.fragment.settings.SettingListPage
import us.zoom.proguard.ChatInputFactory
import us.zoom.videomeetings.R

/** The contacts (JIDs) whose messages always notify: add one with the field, tap one to remove it. */
open class MMNotificationsAddContactFragment : SettingListPage() {
    companion object {
        @JvmStatic
        fun show(fragment: Fragment?) {
            fragment ?: return
            SimpleActivity.show(fragment, MMNotificationsAddContactFragment::class.java.name, Bundle(), 0, 3, false, 0)
        }
    }

    override val titleRes = R.string.zm_shell4_notify_contacts

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val input = view.findViewById<EditText>(R.id.edtInput)
        input.visibility = View.VISIBLE
        view.findViewById<View>(R.id.btnAdd).apply {
            visibility = View.VISIBLE
            setOnClickListener {
                val jid = input.text.toString().trim()
                val mgr = ChatInputFactory.getInstance().getNotificationSettingMgr() ?: return@setOnClickListener
                val jids = mgr.getPersonSetting()
                if (jid.isNotEmpty() && !jids.contains(jid)) {
                    mgr.applyPersonSetting(jids + jid)
                }
                input.setText("")
                refresh()
            }
        }
    }

    override fun bindRows(list: LinearLayout) {
        val mgr = ChatInputFactory.getInstance().getNotificationSettingMgr() ?: return
        mgr.getPersonSetting().forEach { jid ->
            addRow(list, jid, null) {
                mgr.applyPersonSetting(mgr.getPersonSetting() - jid)
                refresh()
            }
        }
    }
}
