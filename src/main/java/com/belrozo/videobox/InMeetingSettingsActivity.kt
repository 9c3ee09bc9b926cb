package com.belrozo.videobox

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import us.zoom.proguard.SettingsAction
import us.zoom.uicommon.activity.ZMActivity

/** The meeting's settings pages over the meeting (the page named by its index: 2 audio, the page of ZmMeetingSettingsAudioPageController); back closes it. */
class InMeetingSettingsActivity : ZMActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        current = java.lang.ref.WeakReference(this)
        val container = FrameLayout(this).apply { id = android.R.id.custom; setBackgroundColor(0xFF222222.toInt()) }
        setContentView(container)
        when (intent.getIntExtra(EXTRA_PAGE, 0)) {
            PAGE_AUDIO -> container.addView(ComposeView(this).apply { setContent { SettingsAction.AudioPage(::onClickBack) } })
            else -> finish()
        }
    }

    /** A page's back or close: the settings go and the meeting shows again. */
    fun onClickBack() {
        finish()
    }

    companion object {
        private const val EXTRA_PAGE = "page"
        const val PAGE_AUDIO = 2

        private var current: java.lang.ref.WeakReference<InMeetingSettingsActivity>? = null

        /** Shows the settings page again with what changed, when it is open. */
        fun updateIfExists() {
            current?.get()?.takeUnless { it.isFinishing || it.isDestroyed }?.recreate()
        }

        @JvmStatic
        fun show(activity: ZMActivity, page: Int) {
            activity.startActivity(Intent(activity, InMeetingSettingsActivity::class.java).putExtra(EXTRA_PAGE, page))
        }
    }
}
