package us.zoom.proguard

import androidx.lifecycle.MutableLiveData

/** Live data that a web page's calls set (on the main thread) and its views observe. */
open class DeepLinkLiveData<T> : MutableLiveData<T>()
