package us.zoom.zimmsg.fragment;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.ZoomPerfTelemetry;

import java.util.UUID;

import us.zoom.proguard.ChatSessionHelper;
import us.zoom.proguard.CollectionUtils;
import us.zoom.proguard.FileItem;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.OutgoingMessage;
import us.zoom.proguard.ReadStatusHelper;
import us.zoom.proguard.SendEventListener;
import us.zoom.proguard.SendRequest;
import us.zoom.proguard.SendResult;
import us.zoom.proguard.SendResultDialog;
import us.zoom.proguard.SentItemsCache;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.ToastHelper;
import us.zoom.videomeetings.R;
import us.zoom.zmsg.fragment.composebox.Action;
import us.zoom.zmsg.ptapp.ZoomLogEventTracking;
import us.zoom.zmsg.ptapp.mgr.DraftMessageMgr;
import us.zoom.zmsg.ptapp.mgr.ZmPTrackingMgr;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;

/**
 * Handles each stage of one send request. All state it touches lives on the owning fragment or the
 * shared factory, so listeners keep none of their own.
 */
class SendMessageListener extends SendEventListener {
    @NonNull
    final SendListenerFactory factory;

    SendMessageListener(@NonNull SendListenerFactory factory) {
        this.factory = factory;
    }

    @Override
    public void onIntercepted(@NonNull SendRequest request, boolean intercepted) {
        if (!intercepted) {
            return;
        }
        // The perf tracker is reported once and then set to null, so a later failure path can't
        // report it again.
        if (factory.fragment.perfTracker != null) {
            factory.fragment.perfTracker.setResultCode("1001");
            factory.fragment.perfTracker.setDuration(0L);
            ZoomLogEventTracking.eventTrackIMPerformance(factory.fragment.perfTracker);
            factory.fragment.perfTracker = null;
        }
        Context context = factory.fragment.getContext();
        if (context != null) {
            ToastHelper.showToast(context.getString(R.string.zm_hint_msg_send_failed), 1);
        }
        // The input panel is refreshed even when no context is available for the toast.
        factory.fragment.inputPanelController.dispatch(Action.UpdateInputPanel);
    }

    @Override
    public void onInterceptStart(@NonNull SendRequest request) {
        Logger2.info("MMChatInputFragment", "[interceptStart] send message in interceptor start node.");
    }

    @Override
    public void onProcessEnd(@NonNull SendRequest request) {
        Logger2.info("MMChatInputFragment", "[processEnd] send message in process end node.");
    }

    @Override
    public void onProcessStart(@NonNull SendRequest request) {
        Logger2.info("MMChatInputFragment", "[processStart] send message in process start node.");
    }

    @Override
    public void onInterceptEnd(@NonNull SendRequest request) {
        Logger2.info("MMChatInputFragment", "[interceptEnd] send message in interceptor end node.");
    }

    @Override
    public void onSendEnd(@NonNull SendRequest request, @NonNull SendResult result, @NonNull OutgoingMessage message) {
        final int state = result.getState();
        final String msgID = result.getMessageId();
        // Total bytes of files plus attachments for telemetry. For example, two files of 1000 and
        // 500 bytes give 1500; empty lists give 0.
        long size = 0;
        for (FileItem fileItem : message.getFileItems()) {
            size += fileItem.getFileSize();
        }
        for (FileItem fileItem : message.getAttachmentItems()) {
            size += fileItem.getFileSize();
        }
        // Send type 3 refreshes read, send and owner status and returns before the state switch
        // below.
        if (result.getSendType() == 3) {
            ReadStatusHelper.updateSendStatus(factory.fragment.getMessengerInst(), factory.fragment.isSingleChat, factory.fragment.sessionId);
            ReadStatusHelper.updateMessageStatus(factory.fragment.getMessengerInst(), factory.fragment.sessionId, msgID);
            ChatSessionHelper.refreshChatOwner(factory.fragment.getMessengerInst(), factory.fragment.chatOwner);

            // The unread count is updated now and again inside the posted task, together with the
            // input reset.
            if (result.getState() == 9) {
                factory.fragment.getNavContext().getUnreadCountManager().updateUnreadCount(factory.fragment.chatTarget, factory.fragment.sessionId);
                factory.fragment.handler.post(() -> {
                    factory.fragment.getNavContext().getUnreadCountManager().updateUnreadCount(factory.fragment.chatTarget, factory.fragment.sessionId);
                    factory.fragment.resetInputState();
                    factory.fragment.refreshSendState();
                });
            } else {
                onSendEvent(request, 8, result.getErrorCode());
            }
            return;
        }

        // Only state 9 is expected here; any other state reaching this switch throws.
        switch (state) {
            case 9:
                final ZoomMessenger zoomMsg = factory.fragment.getMessengerInst().getZoomMessenger();
                // Without a messenger, none of the success handling runs, including the input
                // reset.
                if (zoomMsg == null) {
                    return;
                }
                if (result.getState() == 9) {
                    factory.fragment.getNavContext().getUnreadCountManager().updateUnreadCount(factory.fragment.chatTarget, factory.fragment.sessionId);
                    // Unlike the send-type-3 path, which posts with no delay, the second unread
                    // update and the input reset run 100 ms later.
                    factory.fragment.handler.postDelayed(() -> {
                        factory.fragment.getNavContext().getUnreadCountManager().updateUnreadCount(factory.fragment.chatTarget, factory.fragment.sessionId);
                        factory.fragment.resetInputState();
                        factory.fragment.refreshSendState();
                    }, 100);

                    if (!CollectionUtils.isEmpty(factory.fragment.pendingItems)) {
                        // Pending items are cached and cleared only when both the session ID and
                        // the message ID are non-empty; otherwise they stay in the list.
                        if (!StringUtils.isEmpty(factory.fragment.sessionId) && !StringUtils.isEmpty(result.getMessageId())) {
                            SentItemsCache.getInstance().put(factory.fragment.sessionId, result.getMessageId(), factory.fragment.pendingItems);
                            factory.fragment.pendingItems.clear();
                        }
                    }

                    if (!StringUtils.isEmpty(msgID)) {
                        ZmPTrackingMgr instance = ZmPTrackingMgr.getInstance();
                        instance.startScenarioLog(("send_message_" + msgID), "send_message", "", false);
                    }

                    if (factory.fragment.draftHandler != null) {
                        factory.fragment.draftHandler.onMessageSent(factory.fragment.sessionId, msgID);
                    }

                    if (!StringUtils.isEmpty(factory.fragment.scheduledDraftId)) {
                        DraftMessageMgr draftMsgMgr = zoomMsg.getDraftMessageMgr();
                        if (draftMsgMgr != null) {
                            draftMsgMgr.deleteScheduledMessage(factory.fragment.scheduledDraftId);
                            // Cleared only after the delete call, so a missing draft manager
                            // leaves the ID set.
                            factory.fragment.scheduledDraftId = "";
                        }
                    }

                    // The flag is set only when an activity was there to show the dialog, so a
                    // null activity lets a later send try again.
                    if (!factory.sendDialogShown) {
                        final FragmentActivity activity = factory.fragment.getActivity();
                        if (activity != null) {
                            final SendResultDialog sendMessageDialog = new SendResultDialog();
                            sendMessageDialog.show(activity, message, request, true);
                            factory.sendDialogShown = true;
                        } else {
                            Logger2.error("MMChatInputFragment", "[sendEnd] activity is null.");
                        }
                    }

                    factory.fragment.inputPanelController.dispatch(Action.UpdateInputPanel);
                    final PTAppProtos.PerfMetricsEvents perfMetricsEvents = PTAppProtos.PerfMetricsEvents.newBuilder()
                            .addPerfAttribMapInt(PTAppProtos.PerfMetricsMapInt.newBuilder().setKey(3).setValue(size).build())
                            .setPlatformEvent(17).build();
                    // Closes the trace opened in onBuzzStart under the same perfTraceId and
                    // carries the size total.
                    ZoomPerfTelemetry.addPerfTelemetryEndWStack(perfMetricsEvents, factory.fragment.perfTraceId);
                    break;
                }
                if (!CollectionUtils.isEmpty(factory.fragment.pendingItems)) {
                    factory.fragment.pendingItems.clear();
                }
                onSendEvent(request, 8, result.getErrorCode());
                break;
            default:
                throw new RuntimeException("error logic: state[~9] appeared here.");
        }
    }

    @Override
    public void onSendEvent(@NonNull SendRequest request, int aEventType, int aError) {
        // A non-zero error closes the perf trace with that code; zero leaves the trace open.
        if (aError != 0) {
            final PTAppProtos.PerfMetricsEvents perfMetricsEvents = PTAppProtos.PerfMetricsEvents.newBuilder()
                    .addPerfAttribMapInt(PTAppProtos.PerfMetricsMapInt.newBuilder().setKey(2).setValue(aError).build())
                    .setPlatformEvent(17).build();
            ZoomPerfTelemetry.addPerfTelemetryEndWStack(perfMetricsEvents, factory.fragment.perfTraceId);
        }
        // Event type 10 shows only the sticker toast and returns without refreshing the input
        // panel.
        if (aEventType == 10) {
            ToastHelper.showToastRes(R.string.zm_hint_sticker_send_failed, 1);
            return;
        }
        // Event type 9 skips the failure handling and only refreshes the input panel.
        if (aEventType != 9) {
            // Error 60 shows the blocked dialog instead of the toast and returns, leaving the perf
            // tracker and the panel untouched.
            if (aError == 60) {
                factory.fragment.getNavContext().getDialogNavigator().showSendBlockedDialog(factory.fragment.getActivity(), 16L);
                return;
            }
            ToastHelper.showToastRes(R.string.zm_hint_msg_send_failed, 1);
            if (factory.fragment.perfTracker != null) {
                factory.fragment.perfTracker.setResultCode("1003");
                factory.fragment.perfTracker.setDuration(0L);
                ZoomLogEventTracking.eventTrackIMPerformance(factory.fragment.perfTracker);
                factory.fragment.perfTracker = null;
            }
        }
        factory.fragment.inputPanelController.dispatch(Action.UpdateInputPanel);
    }

    @Override
    public void onSendFailed(@NonNull SendRequest request, int state, int aError, @Nullable Exception e, @NonNull SendResult result) {
        switch (state) {
            case 4:
                // Under state 4, error codes 3 and 4 restore the saved draft; other codes only
                // refresh the panel.
                switch (aError) {
                    case 4:
                        if (factory.fragment.draftHandler != null) {
                            factory.fragment.draftHandler.restoreDraft(factory.fragment.sessionId, factory.fragment.draftContent);
                        }
                        break;
                    case 3:
                        if (factory.fragment.draftHandler != null) {
                            factory.fragment.draftHandler.restoreDraft(factory.fragment.sessionId, factory.fragment.draftContent);
                        }
                        break;
                }
                break;
            case 15:
                // Error 60 shows the blocked dialog with the result's restriction type and returns
                // before the panel refresh.
                if (result.getErrorCode() == 60) {
                    factory.fragment.getNavContext().getDialogNavigator().showSendBlockedDialog(factory.fragment.getActivity(), result.getRestrictionType());
                    return;
                }
                break;
            case 18:
                // requireContext throws if the fragment is detached. The external flag is true
                // only outside single chats, when contact info exists and marks an external user.
                factory.fragment.getNavContext().getDialogNavigator().showSendRestrictedDialog(factory.fragment.requireContext(), (!factory.fragment.isSingleChat && factory.fragment.contactInfo != null) && factory.fragment.contactInfo.isExternalUser());
                return;
        }
        factory.fragment.inputPanelController.dispatch(Action.UpdateInputPanel);
        // The exception is only logged; a null exception logs nothing.
        if (e != null) {
            Logger2.error("MMChatInputFragment", "send failed, state[" + state + "], error message: " + e.getMessage());
        }
    }

    @Override
    public void onBuzzStart(@NonNull SendRequest request) {
        Logger2.info("MMChatInputFragment", "[EventListener_buzzStart] send message in buzz start node.");
        // A fresh trace ID for each send; the later end calls report against it.
        factory.fragment.perfTraceId = UUID.randomUUID().toString();
        final PTAppProtos.PerfMetricsEvents perfMetricsEvents = PTAppProtos.PerfMetricsEvents.newBuilder()
                .setPlatformEvent(17).build();
        ZoomPerfTelemetry.addPerfTelemetryStartWStack(perfMetricsEvents, factory.fragment.perfTraceId);
    }

    @Override
    public void onStateChanged(@NonNull SendRequest request, int state) {
        super.onStateChanged(request, state);
    }
}
