package us.zoom.proguard

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

/** The text tool's menu settings: colour, font size, bold, italic. */
class TextMenuConfig {
    val color = MutableLiveData<Int>()
    val fontSize = MutableLiveData<Int>()
    val bold = MutableLiveData<Boolean>()
    val italic = MutableLiveData<Boolean>()

    /** Drops what [owner] observes: a text box being edited observes again when its next editing begins. */
    fun attach(owner: LifecycleOwner) {
        color.removeObservers(owner)
        fontSize.removeObservers(owner)
        bold.removeObservers(owner)
        italic.removeObservers(owner)
    }
}
