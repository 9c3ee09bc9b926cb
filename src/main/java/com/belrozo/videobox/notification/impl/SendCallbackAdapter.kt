/*
 * Turns send events into calls on an optional MessageCallback, calling the base handler first in
 * every override except onStateChanged. Call, network and send errors all map to onFailure; a
 * response maps to onSuccess only when its result code is 9 and to onFailure otherwise; state
 * changes map to onStateUpdate. With a null callback these overrides do nothing beyond the base
 * handlers.
 */
package com.belrozo.videobox.notification.impl

import us.zoom.proguard.MessageCall
import us.zoom.proguard.MessageCallback
import us.zoom.proguard.MessageRequest
import us.zoom.proguard.MessageResponse
import us.zoom.proguard.SendEventAdapter

internal class SendCallbackAdapter(
    private val callback: MessageCallback?
) : SendEventAdapter() {

    override fun onCallError(
        call: MessageCall,
        state: Int,
        xmppErrorCode: Int
    ) {
        super.onCallError(call, state, xmppErrorCode)
        callback?.onFailure()
    }

    override fun onNetworkError(
        call: MessageCall,
        networkFailed: Boolean
    ) {
        super.onNetworkError(call, networkFailed)
        callback?.onFailure()
    }

    override fun onSendError(
        call: MessageCall,
        state: Int,
        dlpUserActiontype: Int,
        exception: Exception?,
        msgResponse: MessageResponse
    ) {
        super.onSendError(call, state, dlpUserActiontype, exception, msgResponse)
        callback?.onFailure()
    }

    override fun onResponse(
        call: MessageCall,
        response: MessageResponse,
        request: MessageRequest
    ) {
        super.onResponse(call, response, request)
        if (response.resultCode == 9) {
            callback?.onSuccess()
        } else {
            callback?.onFailure()
        }
    }

    override fun onStateChanged(
        call: MessageCall,
        state: Int
    ) {
        callback?.onStateUpdate()
    }
}
