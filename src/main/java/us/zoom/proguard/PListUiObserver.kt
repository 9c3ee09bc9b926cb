/*
 * Lets a participants-list page follow the engine's list interface: changes to what it displays
 * (action bars, the list itself, and each user's name, icons, avatar, actions and right hint) and
 * requests to open dialogs, chat, the invite window or a room view. Because every method has an
 * empty body, an implementer overrides only the callbacks it handles. Display changes name the
 * conference instance through ConfInstInfo, and the per-user ones also name the affected rows.
 */
package us.zoom.proguard

import com.belrozo.videobox.confapp.ConfAppProtos

/**
 * Listener of ZmPListUniversalUISink: each method hears the engine callback of the same name, or the one
 * that the sink pairs with it. All do nothing by default; a listener overrides what it needs.
 */
interface PListUiObserver {
    /**
     * The three action-bar callbacks (attendee, participant, remove participant) carry only the
     * conference instance, not which rows changed.
     */
    fun OnAttendeeActionBarDisplayedActionsChanged(confInstInfo: ConfInstInfo) {
    }

    fun OnLocalTimeUpdate() {
    }

    fun OnParticipantActionBarDisplayedActionsChanged(confInstInfo: ConfInstInfo) {
    }

    fun OnParticipantListDisplayedListChanged(confInstInfo: ConfInstInfo) {
    }

    fun OnPlistCoachMarkVisibilityUpdated(type: Int) {
    }

    /**
     * nodeKeyList names the rows whose displayed actions changed; the four per-user callbacks
     * below carry the same kind of list for avatar, icons, name and right hint.
     */
    fun OnPlistUserItemDisplayedActionsChanged(confInstInfo: ConfInstInfo, nodeKeyList: ConfAppProtos.UuiPListNodeKeyListProto) {
    }

    fun OnPlistUserItemDisplayedAvatarInfoChanged(confInstInfo: ConfInstInfo, nodeKeyList: ConfAppProtos.UuiPListNodeKeyListProto) {
    }

    fun OnPlistUserItemDisplayedIconsChanged(confInstInfo: ConfInstInfo, nodeKeyList: ConfAppProtos.UuiPListNodeKeyListProto) {
    }

    fun OnPlistUserItemDisplayedNameChanged(confInstInfo: ConfInstInfo, nodeKeyList: ConfAppProtos.UuiPListNodeKeyListProto) {
    }

    fun OnPlistUserItemDisplayedRightHintChanged(confInstInfo: ConfInstInfo, nodeKeyList: ConfAppProtos.UuiPListNodeKeyListProto) {
    }

    fun OnRemoveParticipantActionBarDisplayedActionsChanged(confInstInfo: ConfInstInfo) {
    }

    /**
     * Room-view requests come as a pair, hide here and show at the end, each naming one row by
     * nodeKey together with the user's name.
     */
    fun OnUiShouldHideRoomView(nodeKey: ConfAppProtos.UuiPListNodeKeyProto, userName: String) {
    }

    fun OnUiShouldOpenChat(nodeKey: ConfAppProtos.UuiPListNodeKeyProto, userName: String) {
    }

    fun OnUiShouldOpenInviteWnd() {
    }

    /**
     * Each dialog request with nodeKey and userName targets one participant; claim host and mute
     * on entry take no arguments, and mute all takes only the conference instance.
     */
    fun OnUiShouldPopAddProfilePictureDlg(nodeKey: ConfAppProtos.UuiPListNodeKeyProto, userName: String) {
    }

    fun OnUiShouldPopBindWithAudioDlg(nodeKey: ConfAppProtos.UuiPListNodeKeyProto, userName: String) {
    }

    fun OnUiShouldPopBindWithVideoDlg(nodeKey: ConfAppProtos.UuiPListNodeKeyProto, userName: String) {
    }

    fun OnUiShouldPopChangeAppearanceDlg(nodeKey: ConfAppProtos.UuiPListNodeKeyProto, userName: String) {
    }

    fun OnUiShouldPopClaimHostDlg() {
    }

    fun OnUiShouldPopEditProfilePictureDlg(nodeKey: ConfAppProtos.UuiPListNodeKeyProto, userName: String) {
    }

    fun OnUiShouldPopMakeCohostDlg(nodeKey: ConfAppProtos.UuiPListNodeKeyProto, userName: String) {
    }

    fun OnUiShouldPopMakeHostDlg(nodeKey: ConfAppProtos.UuiPListNodeKeyProto, userName: String) {
    }

    fun OnUiShouldPopMuteAllDlg(confInstInfo: ConfInstInfo) {
    }

    fun OnUiShouldPopRemoveDlg(nodeKey: ConfAppProtos.UuiPListNodeKeyProto, userName: String) {
    }

    fun OnUiShouldPopRenameDlg(nodeKey: ConfAppProtos.UuiPListNodeKeyProto, userName: String) {
    }

    fun OnUiShouldPopReportDlg(nodeKey: ConfAppProtos.UuiPListNodeKeyProto, userName: String) {
    }

    fun OnUiShouldPopRoomSystemKeypadDlg(nodeKey: ConfAppProtos.UuiPListNodeKeyProto, userName: String) {
    }

    fun OnUiShouldPopTurnOnMuteOnEntryDlg() {
    }

    fun OnUiShouldPopUnbindAudioDlg(nodeKey: ConfAppProtos.UuiPListNodeKeyProto, userName: String) {
    }

    fun OnUiShouldPopZoomPhoneKeypadDlg(nodeKey: ConfAppProtos.UuiPListNodeKeyProto, userName: String) {
    }

    fun OnUiShouldShowRoomView(nodeKey: ConfAppProtos.UuiPListNodeKeyProto, userName: String) {
    }
}
