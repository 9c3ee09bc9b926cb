/*
 * Receives participant-list UI callbacks whose arguments arrive as raw byte arrays, turns those
 * bytes into typed values and forwards each event to registered PListUiObserver instances. There
 * are three decoders: ConfInstCodec for the conference-instance argument, and protobuf parsing for
 * either a single node key or a node key list. A callback dispatches only when every decoder it
 * uses returns a non-null value. Otherwise it returns quietly, apart from the error the protobuf
 * decoders log. Registration through observe and unobserve goes straight to one shared
 * ZmSinkDispatcher, and every callback hands its observer call to that same dispatcher.
 */
package us.zoom.component.sdk.meetingsdk.sink.universalui

import com.belrozo.videobox.confapp.ConfAppProtos
import us.zoom.component.sdk.commonsdk.sink.ZmSinkDispatcher
import us.zoom.proguard.ConfInstCodec
import us.zoom.proguard.ConfInstInfo
import us.zoom.proguard.Logger2
import us.zoom.proguard.ObservableSink
import us.zoom.proguard.PListUiObserver

/**
 * Declared as an object, so one instance and one observer registry serve the whole process. The
 * public callbacks follow one pattern: decode whatever arguments need decoding, log at warning
 * level, then dispatch.
 */
object ZmPListUniversalUISink : ObservableSink<PListUiObserver> {
    /**
     * Used as the log tag and also passed to the dispatcher's constructor.
     */
    private const val TAG = "ZmPListUniversalUISink"

    /**
     * Created once with the object. observe, unobserve and dispatchToObservers all delegate to it,
     * so it is the only place observer state lives.
     */
    private val dispatcher = ZmSinkDispatcher<PListUiObserver>(TAG)

    /**
     * Unlike the two protobuf decoders below, this has no try/catch and no log. Whatever
     * ConfInstCodec.decode does on bad bytes reaches the caller unchanged, and a null result makes
     * the caller skip dispatch.
     */
    private fun decode(bytes: ByteArray): ConfInstInfo? = ConfInstCodec.decode(bytes)

    /**
     * Returns null instead of throwing, so a malformed key becomes a skipped event in the callers.
     * Under protobuf rules an empty array parses to a default message, so it is not treated as a
     * failure and the event still dispatches.
     */
    private fun decodeNodeKey(bytes: ByteArray): ConfAppProtos.UuiPListNodeKeyProto? {
        return try {
            ConfAppProtos.UuiPListNodeKeyProto.parseFrom(bytes)
        } catch (e: Exception) {
            // Only the method name is logged, not the bytes or the exception, so the cause of a
            // parse failure is not recorded here.
            Logger2.e(TAG, "decodeNodeKey(), parse UuiPListNodeKeyProto failed")
            null
        }
    }

    /**
     * Same contract as decodeNodeKey, but for the list message. The per-item callbacks call it
     * only after the conference-instance decode has already succeeded.
     */
    private fun decodeNodeKeyList(bytes: ByteArray): ConfAppProtos.UuiPListNodeKeyListProto? {
        return try {
            ConfAppProtos.UuiPListNodeKeyListProto.parseFrom(bytes)
        } catch (e: Exception) {
            Logger2.e(TAG, "decodeNodeKeyList(), parse UuiPListNodeKeyListProto failed")
            null
        }
    }

    fun OnAttendeeActionBarDisplayedActionsChanged(
        confInstBytes: ByteArray,
    ) {
        // Example: if decode returns null for confInstBytes, the let block is skipped, so neither
        // the log line nor any observer call happens.
        decode(confInstBytes)?.let { confInstInfo ->
            Logger2.w(TAG, "OnAttendeeActionBarDisplayedActionsChanged called, confInstInfo=${confInstInfo}")
            dispatchToObservers {
                OnAttendeeActionBarDisplayedActionsChanged(confInstInfo)
            }
        }
    }

    /**
     * Takes no payload, so unlike the decoding callbacks it always logs and dispatches.
     */
    fun OnLocalTimeUpdate() {
        Logger2.w(TAG, "OnLocalTimeUpdate called")
        dispatchToObservers { OnLocalTimeUpdate() }
    }

    fun OnParticipantActionBarDisplayedActionsChanged(
        confInstBytes: ByteArray,
    ) {
        decode(confInstBytes)?.let { confInstInfo ->
            Logger2.w(TAG, "OnParticipantActionBarDisplayedActionsChanged called, confInstInfo=${confInstInfo}")
            dispatchToObservers {
                OnParticipantActionBarDisplayedActionsChanged(confInstInfo)
            }
        }
    }

    fun OnParticipantListDisplayedListChanged(
        confInstBytes: ByteArray
    ) {
        // Observers receive the object that decode built, not the raw bytes, so every observer
        // sees the same decoded value.
        decode(confInstBytes)?.let { confInstInfo ->
            Logger2.w(TAG, "OnParticipantListDisplayedListChanged called, confInstInfo=${confInstInfo}")
            dispatchToObservers {
                OnParticipantListDisplayedListChanged(confInstInfo)
            }
        }
    }

    /**
     * The type value is forwarded as is, with no range check, and it is not included in the log
     * line.
     */
    fun OnPlistCoachMarkVisibilityUpdated(
        type: Int
    ) {
        Logger2.w(TAG, "OnPlistCoachMarkVisibilityUpdated called")
        // Resolves to the observer's method through the lambda receiver
        dispatchToObservers { OnPlistCoachMarkVisibilityUpdated(type) }
    }

    /**
     * Needs both payloads. confInstBytes is decoded first, and nodeKeyListBytes is parsed only if
     * that step yields non-null. A list parse failure logs an error and drops the event, so
     * observers never get a conference value without its key list.
     */
    fun OnPlistUserItemDisplayedActionsChanged(
        confInstBytes: ByteArray,
        nodeKeyListBytes: ByteArray
    ) {
        decode(confInstBytes)?.let { confInstInfo ->
            decodeNodeKeyList(nodeKeyListBytes)?.let { nodeKeyList ->
                Logger2.w(TAG, "OnPlistUserItemDisplayedActionsChanged called, confInstInfo=${confInstInfo}")
                dispatchToObservers {
                    OnPlistUserItemDisplayedActionsChanged(confInstInfo, nodeKeyList)
                }
            }
        }
    }

    /**
     * Same two-stage decode as OnPlistUserItemDisplayedActionsChanged. The log line records only
     * the conference value, not the key list.
     */
    fun OnPlistUserItemDisplayedAvatarInfoChanged(
        confInstBytes: ByteArray,
        nodeKeyListBytes: ByteArray
    ) {
        decode(confInstBytes)?.let { confInstInfo ->
            decodeNodeKeyList(nodeKeyListBytes)?.let { nodeKeyList ->
                Logger2.w(TAG, "OnPlistUserItemDisplayedAvatarInfoChanged called, confInstInfo=${confInstInfo}")
                dispatchToObservers {
                    OnPlistUserItemDisplayedAvatarInfoChanged(confInstInfo, nodeKeyList)
                }
            }
        }
    }

    /**
     * If the conference decode fails, the key list bytes are never parsed, so no list error is
     * logged for that event.
     */
    fun OnPlistUserItemDisplayedIconsChanged(
        confInstBytes: ByteArray,
        nodeKeyListBytes: ByteArray
    ) {
        decode(confInstBytes)?.let { confInstInfo ->
            decodeNodeKeyList(nodeKeyListBytes)?.let { nodeKeyList ->
                Logger2.w(TAG, "OnPlistUserItemDisplayedIconsChanged called, confInstInfo=${confInstInfo}")
                dispatchToObservers {
                    OnPlistUserItemDisplayedIconsChanged(confInstInfo, nodeKeyList)
                }
            }

        }
    }

    fun OnPlistUserItemDisplayedNameChanged(
        confInstBytes: ByteArray,
        nodeKeyListBytes: ByteArray
    ) {
        decode(confInstBytes)?.let { confInstInfo ->
            decodeNodeKeyList(nodeKeyListBytes)?.let { nodeKeyList ->
                Logger2.w(TAG, "OnPlistUserItemDisplayedNameChanged called, confInstInfo=${confInstInfo}")
                dispatchToObservers {
                    OnPlistUserItemDisplayedNameChanged(confInstInfo, nodeKeyList)
                }
            }

        }
    }

    /**
     * The five per-item callbacks differ only in the observer method they invoke. A change to the
     * decode order or the skip behaviour has to be made in all of them to keep them consistent.
     */
    fun OnPlistUserItemDisplayedRightHintChanged(
        confInstBytes: ByteArray,
        nodeKeyListBytes: ByteArray
    ) {
        decode(confInstBytes)?.let { confInstInfo ->
            decodeNodeKeyList(nodeKeyListBytes)?.let { nodeKeyList ->
                Logger2.w(TAG, "OnPlistUserItemDisplayedRightHintChanged called, confInstInfo=${confInstInfo}")
                dispatchToObservers {
                    OnPlistUserItemDisplayedRightHintChanged(confInstInfo, nodeKeyList)
                }
            }

        }
    }

    /**
     * Single-payload callback: one decode, then dispatch, with the same silent skip on null as the
     * other conference-instance callbacks.
     */
    fun OnRemoveParticipantActionBarDisplayedActionsChanged(
        confInstBytes: ByteArray
    ) {
        decode(confInstBytes)?.let { confInstInfo ->
            Logger2.w(TAG, "OnRemoveParticipantActionBarDisplayedActionsChanged called, confInstInfo=${confInstInfo}")
            dispatchToObservers {
                OnRemoveParticipantActionBarDisplayedActionsChanged(confInstInfo)
            }
        }
    }

    /**
     * Node-key callbacks pass userName through without checks. The node key goes through
     * decodeNodeKey, so a parse failure drops the event after one error log, while userName alone
     * never blocks dispatch.
     */
    fun OnUiShouldHideRoomView(
        nodeKeyBytes: ByteArray,
        userName: String
    ) {
        decodeNodeKey(nodeKeyBytes)?.let { nodeKey ->
            Logger2.w(TAG, "OnUiShouldHideRoomView called, userName=${userName}")
            dispatchToObservers {
                OnUiShouldHideRoomView(nodeKey, userName)
            }
        }

    }

    fun OnUiShouldOpenChat(
        nodeKeyBytes: ByteArray,
        userName: String
    ) {
        decodeNodeKey(nodeKeyBytes)?.let { nodeKey ->
            Logger2.w(TAG, "OnUiShouldOpenChat called, userName=${userName}")
            dispatchToObservers {
                OnUiShouldOpenChat(nodeKey, userName)
            }
        }

    }

    /**
     * No arguments, so no decode step can stop this dispatch.
     */
    fun OnUiShouldOpenInviteWnd() {
        Logger2.w(TAG, "OnUiShouldOpenInviteWnd called")
        dispatchToObservers { OnUiShouldOpenInviteWnd() }
    }

    /**
     * Example: with well-formed nodeKeyBytes, observers get the parsed key together with the exact
     * userName string the caller passed in.
     */
    fun OnUiShouldPopAddProfilePictureDlg(
        nodeKeyBytes: ByteArray,
        userName: String
    ) {
        decodeNodeKey(nodeKeyBytes)?.let { nodeKey ->
            Logger2.w(TAG, "OnUiShouldPopAddProfilePictureDlg called, userName=${userName}")
            dispatchToObservers {
                OnUiShouldPopAddProfilePictureDlg(nodeKey, userName)
            }
        }

    }

    fun OnUiShouldPopBindWithAudioDlg(
        nodeKeyBytes: ByteArray,
        userName: String
    ) {
        decodeNodeKey(nodeKeyBytes)?.let { nodeKey ->
            Logger2.w(TAG, "OnUiShouldPopBindWithAudioDlg called, userName=${userName}")
            dispatchToObservers {
                OnUiShouldPopBindWithAudioDlg(nodeKey, userName)
            }
        }

    }

    fun OnUiShouldPopBindWithVideoDlg(
        nodeKeyBytes: ByteArray,
        userName: String
    ) {
        decodeNodeKey(nodeKeyBytes)?.let { nodeKey ->
            Logger2.w(TAG, "OnUiShouldPopBindWithVideoDlg called, userName=${userName}")
            dispatchToObservers {
                OnUiShouldPopBindWithVideoDlg(nodeKey, userName)
            }
        }

    }

    fun OnUiShouldPopChangeAppearanceDlg(
        nodeKeyBytes: ByteArray,
        userName: String
    ) {
        decodeNodeKey(nodeKeyBytes)?.let { nodeKey ->
            Logger2.w(TAG, "OnUiShouldPopChangeAppearanceDlg called, userName=${userName}")
            dispatchToObservers {
                OnUiShouldPopChangeAppearanceDlg(nodeKey, userName)
            }
        }

    }

    /**
     * Payload-free like OnUiShouldOpenInviteWnd, so it logs and dispatches on every call.
     */
    fun OnUiShouldPopClaimHostDlg() {
        Logger2.w(TAG, "OnUiShouldPopClaimHostDlg called")
        dispatchToObservers { OnUiShouldPopClaimHostDlg() }
    }

    fun OnUiShouldPopEditProfilePictureDlg(
        nodeKeyBytes: ByteArray,
        userName: String
    ) {
        decodeNodeKey(nodeKeyBytes)?.let { nodeKey ->
            Logger2.w(TAG, "OnUiShouldPopEditProfilePictureDlg called, userName=${userName}")
            dispatchToObservers {
                OnUiShouldPopEditProfilePictureDlg(nodeKey, userName)
            }
        }

    }

    fun OnUiShouldPopMakeCohostDlg(
        nodeKeyBytes: ByteArray,
        userName: String
    ) {
        decodeNodeKey(nodeKeyBytes)?.let { nodeKey ->
            Logger2.w(TAG, "OnUiShouldPopMakeCohostDlg called, userName=${userName}")
            dispatchToObservers {
                OnUiShouldPopMakeCohostDlg(nodeKey, userName)
            }
        }

    }

    fun OnUiShouldPopMakeHostDlg(
        nodeKeyBytes: ByteArray,
        userName: String
    ) {
        decodeNodeKey(nodeKeyBytes)?.let { nodeKey ->
            Logger2.w(TAG, "OnUiShouldPopMakeHostDlg called, userName=${userName}")
            dispatchToObservers {
                OnUiShouldPopMakeHostDlg(nodeKey, userName)
            }
        }

    }

    /**
     * The only OnUiShouldPop callback that takes a conference-instance payload instead of a node
     * key, so it uses decode rather than decodeNodeKey.
     */
    fun OnUiShouldPopMuteAllDlg(confInstBytes: ByteArray) {
        decode(confInstBytes)?.let { confInstInfo ->
            Logger2.w(TAG, "OnUiShouldPopMuteAllDlg called, confInstInfo=${confInstInfo}")
            dispatchToObservers {
                OnUiShouldPopMuteAllDlg(confInstInfo)
            }
        }

    }

    fun OnUiShouldPopRemoveDlg(
        nodeKeyBytes: ByteArray,
        userName: String
    ) {
        decodeNodeKey(nodeKeyBytes)?.let { nodeKey ->
            Logger2.w(TAG, "OnUiShouldPopRemoveDlg called, userName=${userName}")
            dispatchToObservers {
                OnUiShouldPopRemoveDlg(nodeKey, userName)
            }
        }

    }

    fun OnUiShouldPopRenameDlg(
        nodeKeyBytes: ByteArray,
        userName: String
    ) {
        decodeNodeKey(nodeKeyBytes)?.let { nodeKey ->
            Logger2.w(TAG, "OnUiShouldPopRenameDlg called, userName=${userName}")
            dispatchToObservers {
                OnUiShouldPopRenameDlg(nodeKey, userName)
            }
        }

    }

    fun OnUiShouldPopReportDlg(
        nodeKeyBytes: ByteArray,
        userName: String
    ) {
        decodeNodeKey(nodeKeyBytes)?.let { nodeKey ->
            Logger2.w(TAG, "OnUiShouldPopReportDlg called, userName=${userName}")
            dispatchToObservers {
                OnUiShouldPopReportDlg(nodeKey, userName)
            }
        }

    }

    fun OnUiShouldPopRoomSystemKeypadDlg(
        nodeKeyBytes: ByteArray,
        userName: String
    ) {
        decodeNodeKey(nodeKeyBytes)?.let { nodeKey ->
            Logger2.w(TAG, "OnUiShouldPopRoomSystemKeypadDlg called, userName=${userName}")
            dispatchToObservers {
                OnUiShouldPopRoomSystemKeypadDlg(nodeKey, userName)
            }
        }
    }

    /**
     * Payload-free like OnUiShouldPopClaimHostDlg, so no decode step can stop this dispatch.
     */
    fun OnUiShouldPopTurnOnMuteOnEntryDlg() {
        Logger2.w(TAG, "OnUiShouldPopTurnOnMuteOnEntryDlg called")
        dispatchToObservers {
            OnUiShouldPopTurnOnMuteOnEntryDlg()
        }
    }

    fun OnUiShouldPopUnbindAudioDlg(
        nodeKeyBytes: ByteArray,
        userName: String
    ) {
        decodeNodeKey(nodeKeyBytes)?.let { nodeKey ->
            Logger2.w(TAG, "OnUiShouldPopUnbindAudioDlg called, userName=${userName}")
            dispatchToObservers {
                OnUiShouldPopUnbindAudioDlg(nodeKey, userName)
            }
        }

    }

    fun OnUiShouldPopZoomPhoneKeypadDlg(
        nodeKeyBytes: ByteArray,
        userName: String
    ) {
        decodeNodeKey(nodeKeyBytes)?.let { nodeKey ->
            Logger2.w(TAG, "OnUiShouldPopZoomPhoneKeypadDlg called, userName=${userName}")
            dispatchToObservers {
                OnUiShouldPopZoomPhoneKeypadDlg(nodeKey, userName)
            }
        }
    }

    /**
     * Counterpart of OnUiShouldHideRoomView, with the same arguments and the same
     * decode-then-dispatch steps.
     */
    fun OnUiShouldShowRoomView(
        nodeKeyBytes: ByteArray,
        userName: String
    ) {
        decodeNodeKey(nodeKeyBytes)?.let { nodeKey ->
            Logger2.w(TAG, "OnUiShouldShowRoomView called, userName=${userName}")
            dispatchToObservers {
                OnUiShouldShowRoomView(nodeKey, userName)
            }
        }

    }

    /**
     * Adds an observer to callback manager
     *
     * @param observer the [PListUiObserver] being added
     */
    override fun observe(observer: PListUiObserver) {
        dispatcher.observe(observer)
    }

    /**
     * Removes the observer from callback manager
     *
     * @param observer the [PListUiObserver] being removed
     */
    override fun unobserve(observer: PListUiObserver) {
        dispatcher.unobserve(observer)
    }

    /**
     * Overrides the ObservableSink member, so the callbacks above can pass lambdas whose receiver
     * is a PListUiObserver. The block is handed to the dispatcher unchanged and runs only where
     * the dispatcher invokes it.
     */
    override fun dispatchToObservers(block: PListUiObserver.() -> Unit) {
        dispatcher.dispatchToObservers(block)
    }
}
