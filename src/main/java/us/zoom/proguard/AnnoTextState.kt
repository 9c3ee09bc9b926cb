package us.zoom.proguard

import androidx.core.util.Pair
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

/**
 * The annotation text boxes' state, set by the session: the box selected for editing (null: none),
 * where editing begins (x, y in the drawing area), its end, the edit mode, the text tool chosen, the colour.
 */
class AnnoTextState {
    val selectedTextBox = MutableLiveData<Any?>()
    val beginEditingData = MutableLiveData<Pair<Int?, Int?>>()
    val endEditingData = MutableLiveData<Void?>()
    val editModelData = MutableLiveData<Boolean?>()
    val selectToolData = MutableLiveData<Void?>()
    val colorData = MutableLiveData<Int?>()

    /** Ties the state to [owner]: once the owner is destroyed the draw manager drops it. */
    fun bind(owner: LifecycleOwner) {
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                val manager = AnnoDrawManager.getInstance()
                if (manager.textBoxViewModel === this@AnnoTextState) {
                    manager.textBoxViewModel = null
                }
            }
        })
    }
}
