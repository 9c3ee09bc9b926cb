/*
 * Carries out emoji reactions and message sends through the messenger reached via ZimMsgModule.
 * reactToMsg runs a chain of guards, reporting most refusals through callback.onFailure, then adds
 * or removes the emoji through the thread data provider and returns that call's string.
 * sendMessage checks for a live front activity and a validation rule, builds a MessageBuilder with
 * the session's data path and length limit, and sends it through a MessageSender whose events
 * reach the callback via SendCallbackAdapter. It returns 8 on its own failures and otherwise the
 * response's result code.
 */
package com.belrozo.videobox.notification.impl

import android.text.SpannableStringBuilder
import java.io.IOException
import us.zoom.proguard.ChatInputFactory
import us.zoom.proguard.ChatOptionImpl
import us.zoom.proguard.Logger2
import us.zoom.proguard.MessageCallback
import us.zoom.proguard.MessageNavigator
import us.zoom.proguard.MessageBuilder
import us.zoom.proguard.MessageRequest
import us.zoom.proguard.MessageSender
import us.zoom.proguard.ReactionData
import us.zoom.proguard.SendEventAdapter
import us.zoom.proguard.SendMessageData
import us.zoom.proguard.StringUtils
import us.zoom.proguard.ThreadCanChatDataSource
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.zimmsg.module.ZimMsgModule
import us.zoom.zmsg.chat.ISDKMessageOperationAPI

class SDKMessageOperationManager : ISDKMessageOperationAPI {
    companion object {
        private const val TAG = "SDKMessageOperationManager"
    }

    /**
     * 构造 消息发送回调工厂
     * @param messageCallback 消息发送回调
     */
    private fun getEventFactory(messageCallback: MessageCallback?): SendEventAdapter.Factory {
        // Each adapter the factory makes wraps the same callback, so every send event for this
        // request reaches it.
        return SendEventAdapter.Factory { SendCallbackAdapter(messageCallback) }
    }

    /**
     * 根据 会话ID 获取允许发送的 消息最大长度
     * @param isPMC 是否是 PMC(个人会议聊天)
     * @param sessionId 会话ID
     */
    private fun getMaxMessageLength(isPMC: Boolean, sessionId: String): Int {
        val zoomMessenger =
            ZimMsgModule.getInstance().zoomMessenger ?: return 4000
        if (isPMC) {
            val zoomGroup = zoomMessenger.getGroupById(sessionId)
            if (zoomGroup != null) {
                val meetingItem = zoomGroup.getPersistentMeetingInfo(false)
                if (meetingItem?.pmcType != null) {
                    val pmcType = meetingItem.pmcType
                    if (pmcType != null && pmcType == 1) {
                        return 1000
                    }
                }
            }
        }
        return if (zoomMessenger.isEnable32KMessageSizeLimitation) 16000 else 4000
    }

    /**
     * 获取会话数据路径
     * @param sessionId 会话ID
     */
    private fun sessionDataPath(sessionId: String): String? {
        // Uses the normalized session id; returns null when no messenger is available.
        val zoomMessenger = ZimMsgModule.getInstance().zoomMessenger
        if (zoomMessenger != null) {
            return zoomMessenger.getSessionDataFolder(
                StringUtils.normalizeSessionId(
                    sessionId
                )
            )
        }
        return null
    }


    /**
     * 条件成立时打印日志并返回 true
     * @param logMsg 条件成立时需要打印的日志
     * @param conditionBlock 判断条件
     */
    private fun withMsgPack(logMsg: String, conditionBlock: Boolean): Boolean {
        return if (conditionBlock){
            Logger2.i(TAG, logMsg)
            true
        }else{
            false
        }
    }

    /**
     * 添加表情回复
     * @param data 表情数据
     * @param callback 消息发送回调
     */
    override fun reactToMsg(
        data: ReactionData,
        callback: MessageCallback?
    ): String? {
        val msgModule = ZimMsgModule.getInstance()
        // A missing messenger, and below a missing thread provider, return null without calling
        // the callback; the other refusals call onFailure first.
        val zoomMessenger = msgModule.zoomMessenger ?: return null
        if (zoomMessenger.isStreamConflict) {
            callback?.onFailure()
            Logger2.i(TAG, "[reactToMsg] login on other device/desktop.")
            return null
        }
        val sessionId = data.sessionId
        val isMIO = MessageNavigator.isMioSession(sessionId)
        val reactionValid = msgModule.reactionPolicy.isReactionAllowed(sessionId, isMIO)
        if (withMsgPack("[reactToMsg] cannot react to message in a session which has been set reaction restrict", reactionValid.not())){
            callback?.onFailure()
            return null
        }
        if (isMIO) {
            // Passes when the session is not a MIO channel or MIO is allowed.
            val isMioAvailable = msgModule.isChannelMio(sessionId).not() || msgModule.isMioAllowed()
            if (withMsgPack("[reactToMsg] cannot react to message in a MIO Channel.", isMioAvailable.not())) {
                callback?.onFailure()
                return null
            }
        }
        val threadProvider = zoomMessenger.threadDataProvider ?: return null
        Logger2.i(TAG, "[reactToMsg] enter native emoji reaction entrance.")
        // Any action other than "add" removes the emoji.
        return if ("add" == data.action) {
            threadProvider.addEmojiForMessage(
                data.sessionId,
                data.messageId,
                data.emojiId,
                null,
                null
            )
        } else {
            threadProvider.removeEmojiForMessage(
                data.sessionId,
                data.messageId,
                data.emojiId,
                null,
                null
            )
        }
    }

    /**
     * 发送消息
     * @param data 消息数据
     * @param callback 消息发送回调
     */
    override fun sendMessage(
        data: SendMessageData,
        callback: MessageCallback?
    ): Int {
        var currentCode = -1
        val activity = ZMActivity.getFrontActivity()
        // A missing or finishing front activity fails at once with 8; the builder below is given
        // this activity.
        if (activity == null || activity.isFinishing) {
            callback?.onFailure()
            Logger2.d(TAG, "[sendMessage] There is no front activity.")
            return 8
        }
        val sessionId = data.sessionId
        val isMIO = MessageNavigator.isMioSession(sessionId)
        val threadCanChatDataSource: ThreadCanChatDataSource =
            ChatOptionImpl.getInstance().getThreadCanChatDataSource(sessionId, isMIO)
        val fileId = data.attachmentTitle
        // Rejects when validation is required and the channel is not restricted, unless the
        // session is an announcement with a non-empty attachment title; e.g. required,
        // unrestricted and not an announcement fails.
        if (data.isValidationRequired &&
            !threadCanChatDataSource.isChannelRestricted &&
            (!threadCanChatDataSource.isAnnouncement ||
                    fileId == null || fileId.isEmpty())
        ) {
            callback?.onFailure()
            Logger2.w(TAG, "[sendMessage] No passing validation of sending message.")
            return 8
        }
        try {
            val messageBuilder = MessageBuilder(
                sessionId, activity,
                null, ZimMsgModule.getInstance()
            )
                .setSessionDataPath(sessionDataPath(sessionId))
                .setMaxLength(getMaxMessageLength(data.isPmc, sessionId))
                .setPmc(data.isPmc)
                .setMessageFlags(data.messageFlags)
                .setText(SpannableStringBuilder(data.text))

            // An attachment is set only when both title and id are non-empty.
            if (!StringUtils.isEmpty(data.attachmentTitle)
                && !StringUtils.isEmpty(data.attachmentId)
            ) {
                messageBuilder.setAttachment(
                    MessageRequest.Attachment(
                        data.attachmentTitle,
                        data.attachmentType,
                        data.attachmentId
                    )
                )
            }

            val send = MessageSender.Builder()
                .setMessenger(ZimMsgModule.getInstance())
                .setChatInputFactory(ChatInputFactory.getInstance())
                .setEventFactory(getEventFactory(callback))
                .build()

            // Only IOException is caught here; the code from execute is returned as is, and
            // failures it reports reach the callback through the adapter.
            val futureResponse = send.send(messageBuilder).execute()
            currentCode = futureResponse.resultCode
        } catch (e: IOException) {
            callback?.onFailure()
            Logger2.e(TAG, e.message)
            currentCode = 8
        }
        return currentCode
    }
}
