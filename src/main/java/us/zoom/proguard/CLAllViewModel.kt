package us.zoom.proguard

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import us.zoom.videomeetings.R

/** The All tab's model: the ways to add contacts (0: search and add, 1: from the phone's contacts). */
class CLAllViewModel(application: Application) : AndroidViewModel(application) {
    fun getAddContactMenuItems(): List<ActionMenuItem> {
        val app = getApplication<Application>()
        return listOf(
            ActionMenuItemImpl(0, app.getString(R.string.zm_lbl_search_add_contacts_part7)),
            ActionMenuItemImpl(1, app.getString(R.string.zm_lbl_add_phone_contacts_part7)),
        )
    }
}
