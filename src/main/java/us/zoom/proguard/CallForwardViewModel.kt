/*
 * Holds the call-forwarding page's state. init reads the engine's setting into private fields and
 * LiveData. The setters and select methods change those fields and republish the matching
 * LiveData. Each change of target or type reruns updateRightButton, which decides whether saving
 * is allowed. saveSettings builds the proto from the fields. The engine's answer comes back
 * through the listener registered in onCreate, so the model must observe the page's lifecycle to
 * hear it.
 */
package us.zoom.proguard

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.belrozo.videobox.ptapp.PhoneProtos
import us.zoom.zphone.server.PbxServiceProvider
import us.zoom.zphone.zpbx.fragment.tablet.PhoneSettingCallForwardFragment.ForwardType
import us.zoom.zphone.zpbx.fragment.tablet.PhoneSettingCallFowardTimeLimitFragment
import us.zoom.zphone.zpbx.server.PbxCallHandlingSettingListener

/**
 * The call-forwarding page's state: the engine's setting (PbxServiceProvider.getCallForwardSetting)
 * as the user edits it, saved with [saveSettings]; the engine's answer arrives as [handleResultEvent].
 */
class CallForwardViewModel(application: Application) : AndroidViewModel(application), DefaultLifecycleObserver {

    /**
     * Every set wraps the value in a new LiveEvent, so an equal value still arrives as a fresh
     * object.
     */
    val forwardType = MutableLiveData<LiveEvent<ForwardType>>()
    val targetText = MutableLiveData<LiveEvent<String>>()
    val playGreetingEnabled = MutableLiveData<LiveEvent<Boolean>>()
    val playGreetingChecked = MutableLiveData<LiveEvent<Boolean>>()
    val press1Enabled = MutableLiveData<LiveEvent<Boolean>>()
    val press1Checked = MutableLiveData<LiveEvent<Boolean>>()
    val mailGreetingName = MutableLiveData<LiveEvent<String>>()
    val timeLimit = MutableLiveData<LiveEvent<String>>()
    val rightButtonEnabled = MutableLiveData<LiveEvent<Boolean>>()

    /** Which of contact, number and mail the account may forward to. */
    val typeOptions = MutableLiveData<Triple<Boolean, Boolean, Boolean>>()
    val turnOffEnabled = MutableLiveData<Boolean>()

    /** (saved, error message) once the engine answers a save; null when dealt with. */
    val handleResultEvent = MutableLiveData<Pair<Boolean, String?>?>()

    private var selected: ForwardType? = null
    private var displayName: String? = null
    private var phoneNumber: String? = null
    private var jid: String? = null
    private var targetId: String? = null
    /**
     * -1 means the target has no type; saveSettings sends it as is for contact and number
     * forwarding.
     */
    private var targetType = -1
    private var extensionLevel = 0
    private var countryCode: String? = null
    private var playGreeting = false
    private var press1 = false
    private var ringTime = 0L

    private val listener = object : PbxCallHandlingSettingListener.PbxCallHandlingSettingResultListener {
        override fun onUpdateCallForward(reqId: String?, res: Int, errMsg: String?) {
            // A res of 0 is success and drops errMsg. postValue may be called off the main thread.
            handleResultEvent.postValue(Pair(res == 0, if (res == 0) null else errMsg))
        }
    }

    init {
        val setting = PbxServiceProvider.getCallForwardSetting()
        // With no stored setting, every target type and turning off stay allowed, and the greeting
        // name is empty.
        typeOptions.value = Triple(
            setting?.contactAllowed ?: true,
            setting?.numberAllowed ?: true,
            setting?.mailAllowed ?: true,
        )
        turnOffEnabled.value = setting?.turnOffAllowed ?: true
        mailGreetingName.value = LiveEvent(setting?.mailGreetingName ?: "")
        if (setting != null) {
            displayName = setting.displayName
            phoneNumber = setting.phoneNumber
            jid = setting.jid
            targetId = setting.targetId
            targetType = if (setting.hasTargetType()) setting.targetType else -1
            extensionLevel = setting.extensionLevel
            countryCode = setting.countryCode
            playGreeting = setting.playGreeting
            press1 = setting.pressOne
            ringTime = setting.ringTime
        }
        // ringTime is still 0 here when there is no setting.
        timeLimit.value = LiveEvent(PhoneSettingCallFowardTimeLimitFragment.displayTime(application, ringTime))
        targetText.value = LiveEvent(currentTargetText())
        // Without a setting, or with an ordinal outside ForwardType, nothing is selected and the
        // save button starts disabled.
        val type = setting?.let { ForwardType.entries.getOrNull(it.forwardType) }
        if (type != null) {
            selectType(type)
        } else {
            updateRightButton()
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        PbxCallHandlingSettingListener.getInstance().addListener(listener)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        PbxCallHandlingSettingListener.getInstance().removeListener(listener)
    }

    /**
     * Removes the listener again in case the model is cleared without its lifecycle's onDestroy.
     */
    override fun onCleared() {
        PbxCallHandlingSettingListener.getInstance().removeListener(listener)
    }

    /** Picks where calls go; null leaves none picked. */
    fun selectType(type: ForwardType?) {
        selected = type
        if (type != null) {
            // Only contact and number forwarding publish the greeting and press-1 options, with
            // their stored checks. Other types leave those values as they were.
            if (type == ForwardType.CONTACT || type == ForwardType.NUMBER) {
                playGreetingEnabled.value = LiveEvent(true)
                playGreetingChecked.value = LiveEvent(playGreeting)
                press1Enabled.value = LiveEvent(true)
                press1Checked.value = LiveEvent(press1)
            }
            forwardType.value = LiveEvent(type)
        }
        updateRightButton()
    }

    /** Mail takes neither the greeting nor the press-1 option. */
    fun onMailSelected() {
        playGreetingEnabled.value = LiveEvent(false)
        press1Enabled.value = LiveEvent(false)
        updateRightButton()
    }

    /** Turning forwarding off drops the target and the options. */
    fun onTurnOffSelected() {
        playGreetingEnabled.value = LiveEvent(false)
        press1Enabled.value = LiveEvent(false)
        // The selected type is not changed here. clearTarget reruns the button check on the
        // emptied target.
        clearTarget()
    }

    fun clearTarget() {
        displayName = null
        phoneNumber = null
        jid = null
        targetId = null
        targetType = -1
        extensionLevel = 0
        countryCode = null
        targetText.value = LiveEvent("")
        updateRightButton()
    }

    fun setContact(name: String?, number: String?, jid: String?, id: String?, type: Int?, ext: Int?) {
        displayName = name
        phoneNumber = number
        this.jid = jid
        targetId = id
        targetType = type ?: -1
        extensionLevel = ext ?: 0
        countryCode = null
        targetText.value = LiveEvent(currentTargetText())
        updateRightButton()
    }

    fun setNumber(formattedNumber: String?, countryCode: String?, phoneNumber: String?) {
        displayName = null
        // The formatted form wins. For example, ("+1 555-0100", "1", "5550100") stores "+1
        // 555-0100".
        this.phoneNumber = formattedNumber ?: phoneNumber
        this.countryCode = countryCode
        jid = null
        targetId = null
        targetType = -1
        extensionLevel = 0
        targetText.value = LiveEvent(currentTargetText())
        updateRightButton()
    }

    fun setTimeLimit(ringTime: Long?, displayTime: String?) {
        // A null ringTime becomes 0; without displayTime, the text is rebuilt from that value.
        this.ringTime = ringTime ?: 0L
        timeLimit.value = LiveEvent(displayTime ?: PhoneSettingCallFowardTimeLimitFragment.displayTime(getApplication(), this.ringTime))
    }

    fun currentTimeLimit(): Long = ringTime

    fun setPlayGreeting(checked: Boolean) {
        playGreeting = checked
        playGreetingChecked.value = LiveEvent(checked)
    }

    fun setPress1(checked: Boolean) {
        press1 = checked
        press1Checked.value = LiveEvent(checked)
    }

    /** Forwarding to an outside number needs the user's consent first. */
    fun needsExternalConfirm(): Boolean = selected == ForwardType.NUMBER

    /** Sends the setting to the engine: 0 when the request went out (the answer follows), else -1. */
    fun saveSettings(playGreeting: Boolean, press1: Boolean): Int {
        val type = selected ?: return -1
        this.playGreeting = playGreeting
        this.press1 = press1
        // Only contact and number forwarding send greeting, press-1 and target fields. For
        // example, mail with playGreeting true still sends false.
        val forward = type == ForwardType.CONTACT || type == ForwardType.NUMBER
        val builder = PhoneProtos.CmmCallForwardSettingProto.newBuilder()
            .setForwardType(type.ordinal)
            .setPlayGreeting(forward && playGreeting)
            .setPressOne(forward && press1)
        // Turning off sends no ring time.
        if (type != ForwardType.TURN_OFF) builder.ringTime = ringTime
        if (forward) {
            // Null fields are left unset, because generated protobuf setters reject null.
            displayName?.let { builder.displayName = it }
            phoneNumber?.let { builder.phoneNumber = it }
            jid?.let { builder.jid = it }
            targetId?.let { builder.targetId = it }
            countryCode?.let { builder.countryCode = it }
            builder.targetType = targetType
            builder.extensionLevel = extensionLevel
        }
        // 0 only means the request went out; whether it was saved arrives later in
        // handleResultEvent.
        return if (PbxServiceProvider.updateCallForwardSetting(builder.build())) 0 else -1
    }

    fun dismissResult() {
        // Setting null marks the result as handled, so an observer that attaches again does not
        // act on it twice.
        handleResultEvent.value = null
    }

    private fun currentTargetText(): String =
        if (!displayName.isNullOrEmpty()) displayName!! else phoneNumber ?: ""

    private fun updateRightButton() {
        val type = selected
        val valid = when (type) {
            null -> false
            // Contact and number need a phone number or a target id. Mail and turn-off are valid
            // as soon as they are picked.
            ForwardType.CONTACT, ForwardType.NUMBER -> !phoneNumber.isNullOrEmpty() || !targetId.isNullOrEmpty()
            else -> true
        }
        rightButtonEnabled.value = LiveEvent(valid)
    }
}
