/*
 * Bridges search-app actions to native chat behavior: onAction dispatches by action name to share
 * a file, note that the app finished loading, or close the app. Sharing reads a file web ID from
 * the JSON payload, looks the file up through the IM module's file content manager, and opens the
 * share flow on the hosting fragment with options derived from the file. Closing replies with a
 * DLEv_CloseSearchApp event; the other actions return no event.
 */
package us.zoom.zimmsg.module;

import android.os.Bundle;

import androidx.annotation.Nullable;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import us.zoom.core.model.ZmMainboardType;
import us.zoom.module.api.bridge.searchapp.ISearchAppService;
import us.zoom.proguard.MessageEnvelope;
import us.zoom.proguard.BaseBridgeService;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.AppContextHolder3;
import us.zoom.proguard.ZraModule;
import us.zoom.proguard.ContactInfoResolver;
import us.zoom.proguard.BridgeActions;
import us.zoom.proguard.BridgeEvent;
import us.zoom.zmsg.ptapp.jnibean.ZoomFile;
import us.zoom.zmsg.ptapp.mgr.MMFileContentMgr;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;

public class ZmIMSearchAppServiceImpl extends BaseBridgeService implements ISearchAppService {

    public static final String TAG = "ZmIMSearchAppServiceImpl";
    /**
     * Bundle key under which the file web ID is passed to the share flow.
     */
    private static final String ARGS_SHARE_FILE_ID = "shareFileId";

    @Override
    @Nullable
    public ZraModule createModule(ZmMainboardType moduleType) {
        return null;
    }

    @Override
    public String getModuleName() {
        return TAG;
    }

    @Override
    public List<String> getActions() {
        return BridgeActions.SEARCH_APP_ACTIONS;
    }

    @Override
    @Nullable
    public BridgeEvent onAction(String action, String payload) {
        Logger2.debug(TAG, "onAction: " + action + ", payload: " + payload);
        // Unlisted actions fall through to null; the finish-load result is dropped, so that action
        // also yields null.
        switch (action) {
            case "DLAct_ShareFile":
                return handleShareFile(payload);
            case "DLAct_SearchAppFinishLoad":
                handleAppFinishLoad(payload);
                break;
            case "DLAct_CloseSearchApp":
                return handleCloseSearchApp(payload);
        }
        return null;
    }

    /**
     * Any exception from the helper is logged and swallowed, so a failing load notice does not
     * propagate to the bridge caller.
     */
    private BridgeEvent handleAppFinishLoad(String payload) {
        Logger2.debug(TAG, "handleAppFinishLoad");
        try {
            AppContextHolder3.Companion.getInstance().getSearchAppHelper().onSearchAppLoaded(getAppFragment());
        } catch (Exception e) {
            Logger2.debug(TAG, "handleAppFinishLoad " + e.getMessage());
        }
        return null;
    }

    /**
     * The app is closed before the payload is parsed, so a malformed payload still closes it, but
     * the reply then carries an empty or partial object, e.g. {} when jsCallId is missing.
     */
    private BridgeEvent handleCloseSearchApp(String payload) {
        JSONObject response = new JSONObject();
        try {
            AppContextHolder3.Companion.getInstance().getSearchAppHelper().closeSearchApp(getAppFragment());
            response.put("jsCallId", new JSONObject(payload).getString("jsCallId"));
            response.put("returnCode", 0);
        } catch (JSONException e) {
            Logger2.debug(TAG, "failed to parse payload: " + e.getMessage());
        }

        BridgeEvent eventOut = new BridgeEvent("DLEv_CloseSearchApp");
        eventOut.payload = response.toString();
        return eventOut;
    }

    /**
     * Expects a payload shaped like {"params":{"fileId":...}}; a missing level or key is logged
     * and nothing is shared.
     */
    private BridgeEvent handleShareFile(String payload) {
        try {
            JSONObject json = new JSONObject(payload);
            json = json.getJSONObject("params");
            doFileShared(json.getString("fileId"));
        } catch (JSONException e) {
            Logger2.debug(TAG, "failed to parse payload: " + e.getMessage());
        }
        return null;
    }

    /**
     * Each missing piece (empty ID, no hosting fragment, manager, messenger, or matching file)
     * ends the call silently without sharing.
     */
    public void doFileShared(String fileWebId) {
        if (StringUtils.isEmpty(fileWebId)) {
            return;
        }

        if (getAppFragment() == null) {
            return;
        }

        final MMFileContentMgr mmFileContentMgr = ZimMsgModule.getInstance().getFileContentMgr();
        ZoomMessenger zoomMessenger = ZimMsgModule.getInstance().getZoomMessenger();
        if (mmFileContentMgr == null || zoomMessenger == null) {
            return;
        }

        ZoomFile zoomFile = mmFileContentMgr.getFileWithWebFileID(fileWebId);
        if (zoomFile == null) {
            return;
        }
        // Type code 7 sets isZoomWhiteboard, which is passed to the share flow and also blocks
        // direct sharing.
        boolean isZoomWhiteboard = zoomFile.getFileType() == 7;
        Bundle args = new Bundle();
        args.putString(ARGS_SHARE_FILE_ID, fileWebId);
        final int flags = 131;
        boolean hasThirdFileStorage =
                zoomFile.getFileIntegrationShareInfo() != null
                        && zoomFile.getFileIntegrationShareInfo().getThirdFileStorage();
        // Direct sharing needs both flags false: a type-7 file, or one whose share info reports
        // third-party storage, gets false.
        boolean canShareDirectly = !isZoomWhiteboard && !hasThirdFileStorage;
        boolean canCopyLink = false;
        
        ContactInfoResolver.shareFile(getAppFragment(), args, false, false,
                zoomMessenger.isEnableMyNotes(),
                zoomMessenger.isForwardMessageEnabled(), 0, isZoomWhiteboard, flags, canShareDirectly, canCopyLink,
                zoomFile.getSessionID(), zoomFile.getMessageID(), fileWebId);
        // The file object is released only after its session, message and type data have been read
        // for the share call.
        mmFileContentMgr.destroyFileObject(zoomFile);

    }


    /**
     * Messages are ignored; this service acts only through onAction.
     */
    @Override
    public <T> void onMessageReceived(MessageEnvelope<T> messageEnvelope) {

    }
}
