/*
 * Carries a message resource id string as a serializable action parameter.
 */
package us.zoom.component.blbase.blcore.messenger.messages.platform

import java.io.Serializable

data class ActionPTShowWaitingTransferringParam(val msgResId: String) : Serializable
