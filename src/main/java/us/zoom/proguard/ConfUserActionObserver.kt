package us.zoom.proguard

import com.belrozo.videobox.confapp.ConfAppProtos

/**
 * Listener of ZmConfUserActionUniversalUISink: each method hears the engine callback of the same name, or the one
 * that the sink pairs with it. All do nothing by default; a listener overrides what it needs.
 */
interface ConfUserActionObserver {
    fun HideDialog(dialogType: Int, confUserKeyProto: ConfAppProtos.UuiConfUserKeyProto) {
    }

    fun OnDialogUpdated(dialogType: Int, confUserKeyProto: ConfAppProtos.UuiConfUserKeyProto) {
    }

    fun ShowDialog(dialogType: Int, confUserKeyProto: ConfAppProtos.UuiConfUserKeyProto) {
    }
}
