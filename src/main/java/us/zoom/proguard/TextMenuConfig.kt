package us.zoom.proguard

import androidx.lifecycle.MutableLiveData

/** The text tool's menu settings: colour, font size, bold, italic. */
class TextMenuConfig {
    val color = MutableLiveData<Int>()
    val fontSize = MutableLiveData<Int>()
    val bold = MutableLiveData<Boolean>()
    val italic = MutableLiveData<Boolean>()
}
