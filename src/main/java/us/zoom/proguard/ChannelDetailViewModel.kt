/*
 * Construction registers a service listener and a channel listener with CmmPttManager, and
 * onCleared removes both. Each engine callback is checked against the current channelId and then
 * posted to a LiveData for the page; other channels' status changes go to ignoredEvents, and
 * channel-list changes pass unfiltered. The connecting flag is set by connectChannel from
 * joinChannel's result. It is cleared by the join result, by a status outside 1 and 3, or by
 * setChannelId.
 */
package us.zoom.proguard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import us.zoom.zphone.zpbx.ptt.CmmPttManager
import us.zoom.zphone.zpbx.ptt.IPTTServiceEventSinkUI

/**
 * The channel page's state: it connects and disconnects its channel through CmmPttManager and turns
 * the engine's answers for the channel into events for the page.
 */
class ChannelDetailViewModel(private var channelId: String?) : ViewModel() {

    /**
     * Needed because the view model takes a channel id; it returns a ChannelDetailViewModel
     * whatever class is asked, hence the unchecked cast.
     */
    class Factory(private val channelId: String?) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = ChannelDetailViewModel(channelId) as T
    }

    private val _refreshEvents = MutableLiveData<LiveEvent<Unit>>()
    val refreshEvents: LiveData<LiveEvent<Unit>> = _refreshEvents
    private val _joinErrors = MutableLiveData<Pair<String?, Int>>()
    val joinErrors: LiveData<Pair<String?, Int>> = _joinErrors
    private val _ignoredEvents = MutableLiveData<LiveEvent<Unit>>()
    val ignoredEvents: LiveData<LiveEvent<Unit>> = _ignoredEvents
    /**
     * Each triple is (result code, channel id, speech id): mic grants go here, and mic releases go
     * to channelUpdates in the same shape.
     */
    private val _channelEvents = MutableLiveData<Triple<Int, String, Long>>()
    val channelEvents: LiveData<Triple<Int, String, Long>> = _channelEvents
    private val _channelUpdates = MutableLiveData<Triple<Int, String, Long>>()
    val channelUpdates: LiveData<Triple<Int, String, Long>> = _channelUpdates
    private val _channelListEvents = MutableLiveData<LiveEvent<Unit>>()
    val channelListEvents: LiveData<LiveEvent<Unit>> = _channelListEvents
    private val _memberCounts = MutableLiveData<Int>()
    val memberCounts: LiveData<Int> = _memberCounts
    private val _headsetEvents = MutableLiveData<LiveEvent<Unit>>()
    val headsetEvents: LiveData<LiveEvent<Unit>> = _headsetEvents

    private var connecting = false

    /**
     * A null id never matches, even when channelId itself is null.
     */
    private fun isMine(id: String?) = id != null && id == channelId

    private val serviceListener = object : IPTTServiceEventSinkUI.PTTServiceListenerAdapter() {
        override fun onChannelStatusChanged(channelId: String?) {
            if (isMine(channelId)) {
                // isMine has already ruled out null, so the !! cannot throw; statuses 1 and 3
                // leave connecting as it is, and any other status clears it.
                if (CmmPttManager.getChannelStatus(channelId!!) != 1 && CmmPttManager.getChannelStatus(channelId) != 3) {
                    connecting = false
                }
                // Posted on every status change of this channel, whether or not connecting
                // changed.
                _refreshEvents.value = LiveEvent(Unit)
            } else {
                _ignoredEvents.value = LiveEvent(Unit)
            }
        }

        override fun onJoinChannelResult(res: Int, channelId: String?) {
            if (isMine(channelId)) {
                connecting = false
                // Whatever the result, connecting ends; only a nonzero res is posted, with the
                // channel id, as a join error.
                if (res != 0) _joinErrors.value = Pair(channelId, res)
            }
        }

        override fun onGetMicResult(res: Int, channelId: String?, speechId: Long) {
            if (isMine(channelId)) _channelEvents.value = Triple(res, channelId!!, speechId)
        }

        override fun onReleaseMicResult(res: Int, channelId: String?, speechId: Long) {
            if (isMine(channelId)) _channelUpdates.value = Triple(res, channelId!!, speechId)
        }
    }

    private val channelListener = object : CmmPttManager.SimpleChannelUpdateListener() {
        override fun onChannelInfoUpdate() {
            _channelListEvents.value = LiveEvent(Unit)
        }

        override fun onChannelMembersUpdated(channelId: String, activeMemberCount: Int) {
            if (isMine(channelId)) _memberCounts.value = activeMemberCount
        }
    }

    init {
        CmmPttManager.addPttServiceEventListener(serviceListener)
        CmmPttManager.addChannelUpdateListener(channelListener)
        // Once the page shows, it checks the headset already plugged in (the headset test of a
        // notification's tap).
        _headsetEvents.postValue(LiveEvent(Unit))
    }

    /**
     * The listeners read channelId at each callback, so switching needs no re-registration, only a
     * reset of connecting.
     */
    fun setChannelId(channelId: String?) {
        this.channelId = channelId
        connecting = false
    }

    fun isConnecting() = connecting

    /** Starts and joins the channel; a refused request shows as a join error. */
    fun connectChannel() {
        val id = channelId ?: return
        // connecting takes joinChannel's boolean, and the refresh posts either way so the page
        // redraws.
        connecting = CmmPttManager.joinChannel(id)
        _refreshEvents.value = LiveEvent(Unit)
    }

    fun disconnectChannel() {
        val id = channelId ?: return
        // This does not touch connecting; it clears later through the listeners or setChannelId.
        CmmPttManager.leaveChannelWithNotification(id, true)
    }

    override fun onCleared() {
        // Without removal, CmmPttManager would keep calling into this view model after its page is
        // gone.
        CmmPttManager.removePttServiceEventListener(serviceListener)
        CmmPttManager.removeChannelUpdateListener(channelListener)
    }
}
