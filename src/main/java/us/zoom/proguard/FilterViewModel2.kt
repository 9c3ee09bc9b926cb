package us.zoom.proguard

import androidx.lifecycle.ViewModel

/** The filter of a multi-tab page's lists, over items of type [F]. */
abstract class FilterViewModel2<F> : ViewModel()
