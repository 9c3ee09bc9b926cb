/*
 * Wraps native workspace calls behind a lazily created singleton whose public forwarders first
 * check the readiness flag of ZMSpacesZRMgr; when it is not set they do nothing, and
 * getDefaultClientCap returns an empty string instead. init and unInit skip that check and go
 * straight to native. onReloadMainPage and onScanDelivery are entry points that log and then
 * either reload the page through the guarded path or pass the event to a sink that setSink may
 * replace or clear.
 */
package us.zoom.zspaces.jni;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;

import us.zoom.proguard.Logger2;
import us.zoom.proguard.ZMSWorkspaceSink;

public class ZMSWorkspaceMgr {
    private static final String TAG = "ZMSWorkspaceMgr";
    /**
     * Created on first getInstance call; getInstance is synchronized, so concurrent first calls
     * share one object.
     */
    private static ZMSWorkspaceMgr instance;

    /**
     * Optional listener for scan-delivery events; stays null until setSink is called, and
     * setSink(null) clears it.
     */
    private ZMSWorkspaceSink sink = null;

    public static synchronized ZMSWorkspaceMgr getInstance() {
        if (instance == null) {
            instance = new ZMSWorkspaceMgr();
        }
        return instance;
    }

    private native String getDefaultClientCapImpl();

    /**
     * Delegates to ZMSpacesZRMgr so both managers gate on the same flag rather than keeping their
     * own.
     */
    private boolean isInitialized() {
        return ZMSpacesZRMgr.getInstance().isInitialized();
    }

    public String getDefaultClientCap() {
        if (!isInitialized()) {
            return "";
        }

        return getDefaultClientCapImpl();
    }

    /**
     * Not gated by isInitialized, so native init can run before the shared flag is set.
     */
    public void init() {
        nativeInitImpl();
    }

    private native void nativeInitImpl();

    private native void loadMainPageImpl();

    public void loadMainPage() {
        if (!isInitialized()) {
            return;
        }

        loadMainPageImpl();
    }

    private native void onOptionsChangedImpl();

    public void onOptionsChanged() {
        if (!isInitialized()) {
            return;
        }

        onOptionsChangedImpl();
    }

    private native void postDeepLinkDataImpl(Map<String, String> data);

    public void postDeepLinkData(Map<String, String> data) {
        if (!isInitialized()) {
            return;
        }

        postDeepLinkDataImpl(data);
    }

    private native void postDeliveryInfoImpl(ByteBuffer scanData, List<ZPackageDeliveryInfo> dataList);

    public void postDeliveryInfo(ByteBuffer scanData, List<ZPackageDeliveryInfo> dataList) {
        if (!isInitialized()) {
            return;
        }

        postDeliveryInfoImpl(scanData, dataList);
    }

    private native void registerWebViewImpl(String webViewId);

    public void registerWebView(String webViewId) {
        if (!isInitialized()) {
            return;
        }

        registerWebViewImpl(webViewId);
    }

    private native void nativeUninitImpl();

    public void unInit() {
        nativeUninitImpl();
    }

    /**
     * Goes through loadMainPage, so a reload request is dropped while the manager is not
     * initialized.
     */
    public void onReloadMainPage() {
        Logger2.info(TAG, "onReloadMainPage");
        loadMainPage();
    }

    public void onScanDelivery() {
        Logger2.info(TAG, "onScanDelivery");
        // Reading the field once into a local keeps the null check and the call on the same object
        // even if setSink runs in between.
        ZMSWorkspaceSink sink = this.sink;
        if (sink != null) {
            sink.onScanDelivery();
        }
    }

    public void setSink(ZMSWorkspaceSink cb) {
        sink = cb;
    }
}
