package us.zoom.proguard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belrozo.videobox.ptapp.PhoneProtos
import us.zoom.zphone.zpbx.fragment.tablet.RoutingAction
import us.zoom.zphone.zpbx.fragment.tablet.RoutingType

/**
 * The call-handling rule being edited (routing when busy, closed, or unanswered), shared through
 * AppViewModelStoreHolder by the routing page and the pages it opens (menu options, choose greeting,
 * forward number).
 */
class PbxRoutingSettingViewModel : ViewModel() {
    private val _forwardNumber = MutableLiveData<ForwardNumberInfo?>()

    /** The external number the rule forwards to; null until one is loaded or typed. */
    val forwardNumber: LiveData<ForwardNumberInfo?> = _forwardNumber

    private val _routingType = MutableLiveData<RoutingType?>()

    /** Which rule is edited: busy or not answered, in or out of business hours. */
    val routingType: LiveData<RoutingType?> = _routingType

    private val _currentRouting = MutableLiveData<PhoneProtos.CmmCallHandlingRoutingEx.Builder?>()

    /** The rule as the engine last reported it. */
    val currentRouting: LiveData<PhoneProtos.CmmCallHandlingRoutingEx.Builder?> = _currentRouting

    private val _selectedAction = MutableLiveData<RoutingAction?>()

    /** The action the rule is set to: the loaded one until the user picks another. */
    val selectedAction: LiveData<RoutingAction?> = _selectedAction

    private val _connectToOperator = MutableLiveData<Boolean>()

    /** Menu option "press 0 to reach the operator". */
    val connectToOperator: LiveData<Boolean> = _connectToOperator

    private val _checkVoicemailOverPhone = MutableLiveData<Boolean>()

    /** Menu option "check voicemail over the phone". */
    val checkVoicemailOverPhone: LiveData<Boolean> = _checkVoicemailOverPhone

    private val _playCalleeGreeting = MutableLiveData<Boolean>()

    /** Whether a forwarded call still goes to the callee's voicemail greeting (the send-voicemail check). */
    val playCalleeGreeting: LiveData<Boolean> = _playCalleeGreeting

    private val _overflowGreeting = MutableLiveData<Boolean>()

    /** The loaded rule's overflow greeting flag (forward to extension). */
    val overflowGreeting: LiveData<Boolean> = _overflowGreeting

    private val _currentExtensionTarget = MutableLiveData<CallHandlingTargetInfo?>()

    /** The extension a forward-to-extension rule sends calls to. */
    val currentExtensionTarget: LiveData<CallHandlingTargetInfo?> = _currentExtensionTarget

    private val _currentExternalTarget = MutableLiveData<CallHandlingTargetInfo?>()

    /** The external contact a forward-to-contact rule sends calls to. */
    val currentExternalTarget: LiveData<CallHandlingTargetInfo?> = _currentExternalTarget

    private val _timeoutTarget = MutableLiveData<CallHandlingTargetInfo?>()

    /** Where the operator menu option (keys 13 and 15) connects the caller. */
    val timeoutTarget: LiveData<CallHandlingTargetInfo?> = _timeoutTarget

    private val _currentGreeting = MutableLiveData<ExtensionInfo?>()

    /** The greeting of the rule's action (voicemail or play message). */
    val currentGreeting: LiveData<ExtensionInfo?> = _currentGreeting

    private val _voiceLibrary = MutableLiveData<PhoneProtos.VoiceInfo.Builder>()

    /** The greetings the engine offers for the rule's action. */
    val voiceLibrary: LiveData<PhoneProtos.VoiceInfo.Builder> = _voiceLibrary

    private val _defaultGreeting = MutableLiveData<ExtensionInfo?>()

    /** The menu options' disconnect greeting (routing key 6). */
    val defaultGreeting: LiveData<ExtensionInfo?> = _defaultGreeting

    private val _defaultVoiceInfo = MutableLiveData<PhoneProtos.VoiceInfo.Builder>()

    /** The greetings the engine offers for the menu options' disconnect greeting. */
    val defaultVoiceInfo: LiveData<PhoneProtos.VoiceInfo.Builder> = _defaultVoiceInfo

    private val _greetingType = MutableLiveData<Int?>()

    /** Which greeting the choose-greeting page edits: the routing key, 6 for the menu options' one. */
    val greetingType: LiveData<Int?> = _greetingType

    fun updateForwardNumber(info: ForwardNumberInfo?) {
        _forwardNumber.value = info
    }

    fun updateRoutingType(type: RoutingType?) {
        _routingType.value = type
    }

    /** A loaded rule also becomes the selected action. */
    fun updateRouting(builder: PhoneProtos.CmmCallHandlingRoutingEx.Builder?) {
        _currentRouting.value = builder
        if (builder != null) {
            _selectedAction.value = RoutingAction.findByValue(builder.action)
        }
    }

    fun selectAction(action: RoutingAction?) {
        _selectedAction.value = action
    }

    fun updateConnectToOperator(checked: Boolean) {
        _connectToOperator.value = checked
    }

    fun updateCheckVoicemailOverPhone(checked: Boolean) {
        _checkVoicemailOverPhone.value = checked
    }

    fun updatePlayCalleeGreeting(play: Boolean) {
        _playCalleeGreeting.value = play
    }

    fun updateOverflowGreeting(play: Boolean) {
        _overflowGreeting.value = play
    }

    fun updateExtensionTarget(info: CallHandlingTargetInfo?) {
        _currentExtensionTarget.value = info
    }

    fun updateExternalTarget(info: CallHandlingTargetInfo?) {
        _currentExternalTarget.value = info
    }

    fun updateTimeoutTarget(info: CallHandlingTargetInfo?) {
        _timeoutTarget.value = info
    }

    fun updateGreeting(info: ExtensionInfo?) {
        _currentGreeting.value = info
    }

    fun updateVoiceLibrary(builder: PhoneProtos.VoiceInfo.Builder?) {
        _voiceLibrary.value = builder
    }

    /** Sets the menu options' disconnect greeting. */
    fun setVoiceItem(info: ExtensionInfo?) {
        _defaultGreeting.value = info
    }

    fun saveDefaultVoiceInfo(builder: PhoneProtos.VoiceInfo.Builder?) {
        _defaultVoiceInfo.value = builder
    }

    fun updateGreetingType(type: Int) {
        _greetingType.value = type
    }

    /** Stores a chosen greeting where the choose-greeting page was opened for (see [greetingType]). */
    fun saveGreeting(info: ExtensionInfo?) {
        if (_greetingType.value == 6) {
            _defaultGreeting.value = info
        } else {
            _currentGreeting.value = info
        }
    }

    /** Forgets the edited rule when its page closes. */
    fun clear() {
        _forwardNumber.value = null
        _routingType.value = null
        _currentRouting.value = null
        _selectedAction.value = null
        _connectToOperator.value = false
        _checkVoicemailOverPhone.value = false
        _playCalleeGreeting.value = false
        _overflowGreeting.value = false
        _currentExtensionTarget.value = null
        _currentExternalTarget.value = null
        _timeoutTarget.value = null
        _currentGreeting.value = null
        _voiceLibrary.value = null
        _defaultGreeting.value = null
        _defaultVoiceInfo.value = null
        _greetingType.value = null
    }
}
