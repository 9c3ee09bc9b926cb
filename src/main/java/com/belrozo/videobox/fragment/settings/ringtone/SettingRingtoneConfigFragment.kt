/*
 * Builds the rows from a default entry with no Uri, followed by every ringtone the system's
 * RingtoneManager lists, and checks the one equal to the manager's selected Uri. A tap stores the
 * Uri, previews it and rebuilds the rows so the check moves; leaving the page stops the preview.
 */
package com.belrozo.videobox.fragment.settings.ringtone

import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.belrozo.videobox.SimpleActivity
import com.belrozo.videobox.fragment.settings.SettingListPage
import com.belrozo.videobox.ptapp.ZmPTApp
import us.zoom.videomeetings.R

/** Picks the incoming-call ringtone among the system's; a tap selects it and plays it. */
open class SettingRingtoneConfigFragment : SettingListPage() {
    companion object {
        @JvmStatic
        fun show(fragment: Fragment?) {
            fragment ?: return
            SimpleActivity.show(fragment, SettingRingtoneConfigFragment::class.java.name, Bundle(), 0, 3, false, 0)
        }
    }

    override val titleRes = R.string.zm_shell4_ringtone

    override fun bindRows(list: LinearLayout) {
        val mgr = ZmPTApp.getInstance().commonApp.zmRingtoneMgr
        val selected = mgr.selectedRingtone
        // A null selected Uri checks this row.
        val choices = mutableListOf<Pair<String, Uri?>>(getString(R.string.zm_shell4_ringtone_default) to null)
        val ringtones = RingtoneManager(requireContext()).apply { setType(RingtoneManager.TYPE_RINGTONE) }
        ringtones.cursor?.use { cursor ->
            while (cursor.moveToNext()) {
                // The cursor's position is passed so each title is paired with the Uri of the same
                // row.
                choices += cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX) to ringtones.getRingtoneUri(cursor.position)
            }
        }
        choices.forEach { (title, uri) ->
            addRow(list, title, uri == selected) {
                mgr.selectedRingtone = uri
                mgr.startPlaying(requireContext(), uri)
                refresh()
            }
        }
    }

    /**
     * Stops a preview started by a tap, so the sound doesn't go on after the page is left.
     */
    override fun onPause() {
        ZmPTApp.getInstance().commonApp.zmRingtoneMgr.stopPlaying(true)
        super.onPause()
    }
}
