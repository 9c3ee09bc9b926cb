/*
 * Keeps the call-out settings page's label, label type, country code, number and two switches,
 * each in its own MutableLiveData field. A setter wraps the new value in a fresh LiveEvent and
 * assigns it, and the page observes the fields through the getters, which expose them only as
 * read-only LiveData.
 */
package us.zoom.proguard

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The call-out number page's shown values; each change reaches the page as an event. */
class PhoneSettingCallOutViewModel : ViewModel(), DefaultLifecycleObserver {
    private val label = MutableLiveData<LiveEvent<String>>()
    private val labelType = MutableLiveData<LiveEvent<Int>>()
    private val isoCode = MutableLiveData<LiveEvent<String>>()
    private val number = MutableLiveData<LiveEvent<String>>()
    private val callOutEnabled = MutableLiveData<LiveEvent<Boolean>>()
    private val press1Connect = MutableLiveData<LiveEvent<Boolean>>()

    fun labelData(): LiveData<LiveEvent<String>> = label
    fun isoCodeData(): LiveData<LiveEvent<String>> = isoCode
    fun numberData(): LiveData<LiveEvent<String>> = number
    fun callOutEnabledData(): LiveData<LiveEvent<Boolean>> = callOutEnabled
    fun press1ConnectData(): LiveData<LiveEvent<Boolean>> = press1Connect

    /**
     * Assigning value makes LiveData require the main thread here, and it notifies active
     * observers even when the new value equals the old one.
     */
    fun setLabel(value: String) { label.value = LiveEvent(value) }
    fun setLabelType(value: Int) { labelType.value = LiveEvent(value) }
    fun setIsoCode(value: String) { isoCode.value = LiveEvent(value) }
    fun setNumber(value: String) { number.value = LiveEvent(value) }
    fun setCallOutEnabled(value: Boolean) { callOutEnabled.value = LiveEvent(value) }
    fun setPress1Connect(value: Boolean) { press1Connect.value = LiveEvent(value) }
}
