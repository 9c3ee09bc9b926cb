package us.zoom.proguard

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Events the pages of one activity hand each other: a click on the search bar. */
class SharedViewModel : ViewModel() {
    val searchBarEvent = MutableLiveData<Event<Boolean>>()
}
