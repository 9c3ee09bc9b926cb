/*
 * Bridges the WFM feature to native code and to the main service. Every interface method first
 * checks the inherited isInitialized flag and returns a neutral value when it is false: false, an
 * empty string or null. Once initialized, the home URL comes from a native call with "wfm", and
 * both token lookups go through IMainService obtained from ServiceLocator3, which may be absent.
 */
package us.zoom.wfm.bridge.tocpp;

import us.zoom.module.api.IMainService;
import us.zoom.proguard.BaseZpnsSink;
import us.zoom.proguard.ServiceLocator3;
import us.zoom.proguard.WfmAppInterface;

public class ZmPTWFMJniApp extends BaseZpnsSink implements WfmAppInterface {
    /**
     * Declared native, so its body is bound from a loaded native library; calling it before that
     * library is loaded throws UnsatisfiedLinkError.
     */
    private native String getZoomWFMHomeUrlImpl(String appName);
    
    @Override
    protected String getTag() {
        return "ZoomWFMJniApp";
    }
    
    /**
     * Returns false for every action.
     */
    public boolean canHandle(String action) {
        return false;
    }
    
    @Override
    public void register(String name) {
        if (!isInitialized()) {
            return;
        }
    }
    
    @Override
    public void unregister(String name) {
        if (!isInitialized()) {
            return;
        }
    }
    
    @Override
    public boolean isAvailable() {
        if (!isInitialized()) {
            return false;
        }
        return true;
    }
    
    @Override
    public String getWfmHomeUrl() {
        // Uninitialized returns "" rather than null, unlike the token getters, so callers see an
        // empty URL instead of a missing one.
        if (!isInitialized()) {
            return "";
        }
        return getZoomWFMHomeUrlImpl("wfm");
    }

    @Override
    public String getTokenList() {
        if (!isInitialized()) {
            return null;
        }
        // The service may not be registered; in that case null is returned, the same as when
        // uninitialized.
        IMainService iMainService = ServiceLocator3.getInstance().getService(IMainService.class);
        if (iMainService != null) {
            return iMainService.requestGetTokenList("wfm");
        }
        return null;
    }

    @Override
    public String getFallbackUrl() {
        if (!isInitialized()) {
            return "";
        }
        // Returns an empty string whether or not the bridge is initialized.
        return "";
    }
    
    @Override
    public boolean isZoomWFMEnabled() {
        if (!isInitialized()) {
            return false;
        }
        return true;
    }

    public String getWfmTabToken() {
        if (!isInitialized()) {
            return null;
        }
        IMainService iMainService = ServiceLocator3.getInstance().getService(IMainService.class);
        if (iMainService == null) {
            return null;
        }
        // Asks for the "wfmToken" entry from the "wfm" tab token list.
        return iMainService.getTabTokenList("wfm", "wfmToken");
    }
}
