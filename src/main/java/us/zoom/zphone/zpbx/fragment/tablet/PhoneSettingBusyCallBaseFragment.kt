/*
 * Base dialog fragment for busy-call routing settings. It reads the user's choices from a view
 * model shared through the app-wide store owner, builds a CmmCallHandlingRoutingEx protobuf from
 * them and sends its bytes to the call handling settings API. It also resolves play URLs for voice
 * prompts and routes events from two audio players to overridable hooks. Subclasses call
 * registerListeners to attach the playback callback and the SIP player listener, and onDestroy
 * detaches both. The save methods read view model values at the moment they are called, so the
 * view model must hold the final choices before saving.
 */
package us.zoom.zphone.zpbx.fragment.tablet

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.belrozo.videobox.ptapp.PhoneProtos
import us.zoom.prism.topbar.ZMPrismDefaultTopBar
import us.zoom.proguard.AppViewModelStoreHolder
import us.zoom.proguard.ExtensionInfo
import us.zoom.proguard.PbxRoutingSettingViewModel
import us.zoom.proguard.SipAudioFilePlayer
import us.zoom.proguard.StringUtils
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.zphone.server.ISIPAudioFilePlayerEventSinkListenerUI
import us.zoom.zphone.server.PbxServiceProvider
import us.zoom.zphone.utils.AudioPlayerProxy

open class PhoneSettingBusyCallBaseFragment : ZMDialogFragment(), View.OnClickListener,
    ZMPrismDefaultTopBar.TopBarActionListener {
    /**
     * Taken from the app-wide ViewModelStoreOwner rather than this fragment, so the same instance
     * is shared with every screen that asks that owner for it, such as the forward-number
     * fragment, and it outlives this fragment.
     */
    protected val viewModel: PbxRoutingSettingViewModel = ViewModelProvider(AppViewModelStoreHolder.getViewModelStoreOwner()).get(PbxRoutingSettingViewModel::class.java)
    protected var playUrl: String = ""
    protected var promptPath: String = ""
    protected var promptName: String = ""
    /**
     * Starts with all four fields empty; findCurrentVoice checks its url to decide whether to fall
     * back to the first voice.
     */
    protected val voiceItem = ExtensionInfo("", "", "", "")
    protected val voicePromptMap: HashMap<String, Pair<String, String>> =  hashMapOf()
    protected val audioPlayer = AudioPlayerProxy.instance
    /**
     * Forwards each AudioPlayerProxy event to the open hooks below, and reports promptName, not
     * playUrl, as its URL.
     */
    protected val playerListener: AudioPlayerProxy.PlaybackCallback = object : AudioPlayerProxy.PlaybackCallback {
        override fun onPlayProgressChanged(progress: Int, duration: Int) {
            onPlayProgress(progress, duration)
        }

        override fun getUrl(): String {
            return promptName
        }

        override fun onPlayStarted() {
            this@PhoneSettingBusyCallBaseFragment.onPlayStarted()
        }

        override fun onPlayStopped() {
            this@PhoneSettingBusyCallBaseFragment.onPlayStopped()
        }

        override fun onPlayStateChanged(playState: AudioPlayerProxy.PlayState) {
            this@PhoneSettingBusyCallBaseFragment.onPlayStateChanged(playState)
        }
    }
    /**
     * Only logs play status and error codes; see PlayStatusListener.
     */
    protected val sipPlayerListener: ISIPAudioFilePlayerEventSinkListenerUI.SimpleListener = PlayStatusListener()

    override fun onClick(v: View?) {
    }

    open fun onPlayStarted() {
    }

    open fun onPlayStopped() {
    }

    open fun onPlayStateChanged(state: AudioPlayerProxy.PlayState) {
    }

    open fun onPlayProgress(progress: Int, duration: Int) {
    }


    /**
     * Picks the voice flagged current; if none is, falls back to the first entry only while
     * voiceItem.url is empty or null. Returns null for a null builder, an empty list, or when no
     * voice is current and voiceItem already has a URL. The returns inside run leave the whole
     * method, not just the lambda.
     */
    fun findCurrentVoice(proto: PhoneProtos.VoiceInfo.Builder?): PhoneProtos.Voice? {
        return proto?.run {
            for (voice in proto.dataList) {
                if (voice.current) {
                    return voice
                }
            }
            if (proto.dataList.size > 0) {
                if (StringUtils.isEmptyOrNull(voiceItem.url)) {
                    return proto.dataList[0]
                }
            }
            null
        }
    }

    /**
     * Not called in this class; a subclass must call it before it wants playback events, and
     * onDestroy undoes both registrations.
     */
    protected open fun registerListeners() {
        SipAudioFilePlayer.getInstance().addListener(sipPlayerListener)
        audioPlayer.addCallback(playerListener)
    }

    protected fun stopPlayback() {
        audioPlayer.stopPlay()
    }

    protected fun startPlayback() {
        audioPlayer.resumePlay()
    }

    /**
     * Tablet variant of saveRouting: it sets the ForwardExt options instead of the plain ones,
     * adds the current extension target under key 3, files the greeting under
     * getVoicemailSettingKey, and sends the timeout target under key 15 instead of 13. Any setting
     * whose view model value is null is left out of the request.
     */
    protected fun saveRoutingForTablet(isSendVoiceMail: Boolean) {
        val builder = PhoneProtos.CmmCallHandlingRoutingEx.newBuilder()
        val routingType = viewModel.routingType.value ?: RoutingType.kRoutingType_Null
        // Enum ordinals are what is sent, so reordering RoutingType or RoutingAction changes the
        // values the API receives.
        builder.setRoutingType(routingType.ordinal)
        val action = viewModel.selectedAction.value
        // A selected action sends its own value; with none selected, the ordinal of
        // kRoutingAction_Null is sent instead.
        builder.setAction(action?.value ?: RoutingAction.kRoutingAction_Null.ordinal)
        val itemOption = PhoneProtos.CmmCallHandlingRoutingSettingEx.newBuilder()
        // Key 10 carries the option flags and is always added; null LiveData values count as
        // false.
        itemOption.setKey(10)
        val option = PhoneProtos.CmmCallHandlingRoutingOption.newBuilder()
        option.setForwardExtConnectToOperator(viewModel.connectToOperator.value == true)
        option.setForwardExtCheckVoicemailOverPhone(viewModel.checkVoicemailOverPhone.value == true)
        option.setOverflowPlayCalleeVmGreeting(isSendVoiceMail)
        itemOption.setOption(option.build())
        builder.addSettings(itemOption.build())
        val items3 = PhoneProtos.CmmCallHandlingRoutingSettingEx.newBuilder()
        val targetBuilder = PhoneProtos.CmmCallHandlingRoutingTarget.newBuilder()
        targetBuilder.setTargetType(2)
        val targetInfoBuilder = PhoneProtos.CmmCallHandlingExtensionTargetInfo.newBuilder()
        val extension = viewModel.currentExtensionTarget.value
        extension?.let {
            items3.setKey(3)
            items3.setValue(extension.id)
            // A null number gives 0. A non-numeric one such as "12a" makes toLong throw
            // NumberFormatException, which is caught and also gives 0, while "1001" gives 1001.
            runCatching {
                targetInfoBuilder.setExtensionNumber(extension.number?.toLong() ?: 0L)
            }.onFailure {
                targetInfoBuilder.setExtensionNumber(0L)
            }
            targetInfoBuilder.setContactName(extension.name)
            targetInfoBuilder.setExtensionId(extension.id)
            targetBuilder.setExtensionTargetInfo(targetInfoBuilder.build())
            items3.setTarget(targetBuilder.build())
            builder.addSettings(items3.build())
        }
        val items4 = PhoneProtos.CmmCallHandlingRoutingSettingEx.newBuilder()
        val item = viewModel.currentGreeting.value
        item?.let {
            items4.setKey(getVoicemailSettingKey())
            items4.setValue(item.fileId)
            builder.addSettings(items4.build())
        }
        val items5 = PhoneProtos.CmmCallHandlingRoutingSettingEx.newBuilder()
        val receiveExtBusy = viewModel.defaultGreeting.value
        receiveExtBusy?.let {
            items5.setKey(6)
            items5.setValue(receiveExtBusy.fileId)
            builder.addSettings(items5.build())
        }
        val items7 = PhoneProtos.CmmCallHandlingRoutingSettingEx.newBuilder()
        // Key 13 is replaced before use: this setting is added only when there is a timeout
        // target, and then under key 15.
        items7.setKey(13)
        val hr = viewModel.timeoutTarget.value
        hr?.let {
            items7.setKey(15)
            items7.setValue(hr.id)
            builder.addSettings(items7.build())
        }
        // With no API available the safe call skips the update, and nothing else reports it.
        PbxServiceProvider.getCallHandlingSettingsApi()?.updateRoutingEx(builder.build().toByteArray())
    }

    /**
     * Phone variant: it adds no extension target, takes the greeting key from getBusySettingKey
     * and sends the timeout target under key 13.
     */
    protected fun saveRouting(isSendVoiceMail: Boolean) {
        val builder = PhoneProtos.CmmCallHandlingRoutingEx.newBuilder()
        val routingType = viewModel.routingType.value ?: RoutingType.kRoutingType_Null
        builder.setRoutingType(routingType.ordinal)
        val action = viewModel.selectedAction.value
        builder.setAction(action?.value ?: RoutingAction.kRoutingAction_Null.ordinal)
        val itemOption = PhoneProtos.CmmCallHandlingRoutingSettingEx.newBuilder()
        itemOption.setKey(10)
        val option = PhoneProtos.CmmCallHandlingRoutingOption.newBuilder()
        option.setConnectToOperator(viewModel.connectToOperator.value == true)
        option.setCheckVoicemailOverPhone(viewModel.checkVoicemailOverPhone.value == true)
        option.setPlayCalleeVmGreeting(isSendVoiceMail)
        itemOption.setOption(option.build())
        builder.addSettings(itemOption.build())
        val items4 = PhoneProtos.CmmCallHandlingRoutingSettingEx.newBuilder()
        val item = viewModel.currentGreeting.value
        item?.let {
            items4.setKey(getBusySettingKey())
            items4.setValue(item.fileId)
            builder.addSettings(items4.build())
        }
        val items5 = PhoneProtos.CmmCallHandlingRoutingSettingEx.newBuilder()
        val receiveExtBusy = viewModel.defaultGreeting.value
        receiveExtBusy?.let {
            items5.setKey(6)
            items5.setValue(receiveExtBusy.fileId)
            builder.addSettings(items5.build())
        }
        val items7 = PhoneProtos.CmmCallHandlingRoutingSettingEx.newBuilder()
        // Key 5 is replaced by 13 whenever this setting is added, so it is never sent.
        items7.setKey(5)
        val hr = viewModel.timeoutTarget.value
        hr?.let {
            items7.setKey(13)
            items7.setValue(hr.id)
            builder.addSettings(items7.build())
        }
        PbxServiceProvider.getCallHandlingSettingsApi()?.updateRoutingEx(builder.build().toByteArray())
    }

    /**
     * Maps the two option flags to a setting key, with null counted as false. Operator plus
     * voicemail gives 1, operator only 8, voicemail only 7, neither 9.
     */
    fun getBusySettingKey(): Int {
        return when {
            viewModel.connectToOperator.value == true -> {
                when (viewModel.checkVoicemailOverPhone.value) {
                    true -> {
                        1
                    }
                    else -> {
                        8
                    }
                }
            }

            viewModel.checkVoicemailOverPhone.value == true -> {
                7
            }
            else -> {
                9
            }
        }
    }
    /**
     * Same flag mapping as getBusySettingKey but with other keys: both flags give 22, operator
     * only 20, voicemail only 21, neither 17.
     */
    fun getVoicemailSettingKey(): Int {
        return when {
            viewModel.connectToOperator.value == true -> {
                when (viewModel.checkVoicemailOverPhone.value) {
                    true -> {
                        22
                    }
                    else -> {
                        20
                    }
                }
            }

            viewModel.checkVoicemailOverPhone.value == true -> {
                21
            }
            else -> {
                17
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes registerListeners. Both players are reached through shared instances, so leaving
        // the listeners attached would keep this fragment reachable from them.
        audioPlayer.removeCallback(playerListener)
        SipAudioFilePlayer.getInstance().removeListener(sipPlayerListener)
    }

    /**
     * Does nothing without a context. A fileId selects play type 2 with that prompt file.
     * Otherwise the text after the last slash of url becomes the setting key with play type 3; for
     * example "a/b/busy1" gives "busy1". A url with no slash, or one that ends in a slash, sets
     * neither, so only the routing type is sent. The result is stored in playUrl.
     */
    protected fun resolvePlayUrl(voiceItem: ExtensionInfo) {
        context?.run {
            val builder = PhoneProtos.CmmCallHandlingRequestPlayUrlParam.newBuilder()
            if (StringUtils.isEmptyOrNull(voiceItem.fileId)) {
                voiceItem.url?.let {
                    if (it.contains("/") && it.length > it.lastIndexOf("/") + 1) {
                        builder.setPlayType(3)
                        val settingKey = it.substring(it.lastIndexOf("/") + 1)
                        builder.setSettingKey(settingKey)
                    }
                }
            } else {
                builder.setPlayType(PLAY_TYPE_PROMPT_FILE)
                builder.setPromptFileId(voiceItem.fileId)
            }
            builder.setRoutingType((viewModel.routingType.value ?: RoutingType.kRoutingType_Null).ordinal)
            playUrl = PbxServiceProvider.getCallHandlingSettingsApi()?.requestPlayUrl(builder.build().toByteArray()).toString()
        }
    }

    companion object {
        private const val TAG = "PhoneSettingBusyCallBaseFragment"
        /**
         * Play types for CmmCallHandlingRequestPlayUrlParam; resolvePlayUrl uses this one and the
         * literal 3.
         */
        const val PLAY_TYPE_PROMPT_FILE = 2
        const val PLAY_TYPE_SETTING_KEY = 3
        const val PLAY_TYPE_OTHER = 4
    }
}
