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

/** The keywords whose messages always notify: add one with the field, tap one to remove it. */
open class MMNotificationsAddKeyWordsFragment : SettingListPage() {
    companion object {
        @JvmStatic
        fun show(fragment: Fragment?) {
            fragment ?: return
            SimpleActivity.show(fragment, MMNotificationsAddKeyWordsFragment::class.java.name, Bundle(), 0, 3, false, 0)
        }
    }

    override val titleRes = R.string.zm_shell4_notify_keywords

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val input = view.findViewById<EditText>(R.id.edtInput)
        input.visibility = View.VISIBLE
        view.findViewById<View>(R.id.btnAdd).apply {
            visibility = View.VISIBLE
            setOnClickListener {
                val keyword = input.text.toString().trim()
                val mgr = ChatInputFactory.getInstance().getNotificationSettingMgr() ?: return@setOnClickListener
                val keywords = mgr.getKeywordSetting()
                if (keyword.isNotEmpty() && !keywords.contains(keyword)) {
                    mgr.applyKeywordSetting(keywords + keyword)
                }
                input.setText("")
                refresh()
            }
        }
    }

    override fun bindRows(list: LinearLayout) {
        val mgr = ChatInputFactory.getInstance().getNotificationSettingMgr() ?: return
        mgr.getKeywordSetting().forEach { keyword ->
            addRow(list, keyword, null) {
                mgr.applyKeywordSetting(mgr.getKeywordSetting() - keyword)
                refresh()
            }
        }
    }
}
