package us.zoom.proguard

import androidx.lifecycle.MutableLiveData

/** The annotation text boxes' state: the one selected for editing (null: none). */
class AnnoTextState {
    val selectedTextBox = MutableLiveData<Any?>()
}
