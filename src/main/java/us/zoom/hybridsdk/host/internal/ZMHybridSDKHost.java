/*
 * Starts and stops the native conference host in this process. loadModule loads the native
 * libraries once, binds a companion service in the same package, and wires two IPC ports to this
 * object, each with the process id; it then initializes the native mainboard with the requested
 * modules. forwardMessage, the IpcMessageForwarder callback registered with both ports, passes
 * bytes and their direction to whichever IpcMessageSender is set. destroy releases the conference
 * manager, shuts down both ports and unbinds the service, while the libraries stay loaded.
 */
package us.zoom.hybridsdk.host.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Process;
import android.os.RemoteException;

import us.zoom.hybridsdk.host.api.IZMHybridSDKHostConfMgr;
import us.zoom.hybridsdk.host.export.HybridSDKHostFactory;
import us.zoom.hybridsdk.host.internal.ipc.Meeting2PTIPCPort;
import us.zoom.hybridsdk.host.internal.ipc.ZHybridClient2ServerPort;
import us.zoom.hybridsdk.host.internal.view.RenderContainerLayout;
import us.zoom.libtools.utils.ZmOsUtils;
import us.zoom.proguard.AppContextHolder;
import us.zoom.proguard.AppLogger;
import us.zoom.proguard.IpcMessageForwarder;
import us.zoom.proguard.IpcMessageSender;

public class ZMHybridSDKHost implements IpcMessageForwarder {

    private final static String TAG = "ZMHybridSDKHost";

    private HostState state = new HostState();
    /**
     * Set before anything is loaded, so the library and port setup in loadNativeLibs runs at most
     * once per instance.
     */
    private boolean libsLoaded = false;

    /**
     * Mutable session state: the service connection, the outgoing IPC sender, and whether the
     * native mainboard is currently initialized.
     */
    private static class HostState {
        ServiceConnection connection = null;
        boolean bound = false;
        IpcMessageSender ipcListener = null;
        boolean moduleLoaded = false;

        private RenderContainerLayout renderLayout;
    }

    /**
     * The connection callbacks ignore the binder, so nothing here keeps a reference to the
     * service; the same connection object is reused until unbindPtService clears it.
     */
    private void bindPtService() {
        if (state.connection == null) {
            state.connection = new ServiceConnection() {

                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    //do nothing
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    //do nothing
                }
            };
        }

        Intent intent = new Intent();
        intent.setClassName(AppContextHolder.getAppContext().getPackageName(), "com.belrozo.videobox.PTService");

        // BIND_ALLOW_ACTIVITY_STARTS is added only when ZmOsUtils.isAtLeastU() holds; both
        // branches ask for auto-create and important binding.
        int serviceFlags = ZmOsUtils.isAtLeastU() ? Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT | Context.BIND_ALLOW_ACTIVITY_STARTS : Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT;
        AppContextHolder.getAppContext().bindService(intent, state.connection, serviceFlags);
    }

    /**
     * Returns at once when no connection exists, so a second call does nothing; clearing the field
     * makes the next bind create a new connection.
     */
    private void unbindPtService() {
        if (state.connection == null) {
            return;
        }

        AppContextHolder.getAppContext().unbindService(state.connection);
        state.connection = null;
    }


    private void loadNativeLibs() {
        if (libsLoaded) {
            return;
        }

        libsLoaded = true;

        bindPtService();

        System.loadLibrary("crypto_sb");
        System.loadLibrary("ssl_sb");
        System.loadLibrary("cmmlib");
        System.loadLibrary("ZoomTask");
        System.loadLibrary("cmmbiz");
        System.loadLibrary("zoom_tp");
        System.loadLibrary("zNet");
        System.loadLibrary("ZoomTelemetry");
        System.loadLibrary("zWebService");
        System.loadLibrary("zData");
        System.loadLibrary("zUnifyWebView");
        System.loadLibrary("zReflection");
        System.loadLibrary("zPSApp");
        System.loadLibrary("viper");
        System.loadLibrary("mcm");
        System.loadLibrary("ZMDB");
        System.loadLibrary("zLoader");
        System.loadLibrary("ZoomMeetingBridge");
        System.loadLibrary("zVideoApp");
        System.loadLibrary("zHybridSDKHost");
        System.loadLibrary("ZoomHybridConf");

        // The ports are set up only after every library has loaded, each given the current process
        // id and this host as its listener.
        ZHybridClient2ServerPort.getInstance().initialize(Process.myPid());
        ZHybridClient2ServerPort.getInstance().setListener(this);
        ZHybridClient2ServerPort.getInstance().onConnected();

        Meeting2PTIPCPort.getInstance().initialize(Process.myPid());
        Meeting2PTIPCPort.getInstance().setListener(this);
        Meeting2PTIPCPort.getInstance().onConnected();
    }

    /**
     * A mainboard that is already initialized is torn down first, so calling this again
     * reinitializes it with the new module list. The string is split on runs of whitespace: "a  b"
     * gives two modules, and a leading space would add an empty first entry. moduleLoaded holds
     * the native result, so a failed init leaves it false.
     */
    public void loadModule(String modules) {
        if (state.moduleLoaded) {
            unloadModule();
        }

        loadNativeLibs();

        AppLogger.info(TAG, "loadModule: " + modules);
        String[] list = modules.split("\\s+");

        state.moduleLoaded = initMainboardImpl(AppContextHolder.getAppContext().getPackageName(), "hybridconf", list, 33);
    }

    /**
     * Returns early when the bound flag is set; otherwise asks the conference manager to leave
     * without ending the meeting for everyone.
     */
    public void forceLeaveSession() {
        if (state.bound) {
            AppLogger.info(TAG, "forceLeaveSession: has left session already");
            return;
        }

        HybridSDKHostFactory.getConfMgr().leaveHybridConference(false);
    }

    public void clearIpcListener() {
        state.ipcListener = null;
    }

    /**
     * Does nothing unless the mainboard was initialized, so termMainboardImpl runs at most once
     * per successful load.
     */
    public void unloadModule() {
        if (!state.moduleLoaded) {
            return;
        }

        termMainboardImpl();
        state.moduleLoaded = false;
    }

    /**
     * Only the concrete manager type is released, which removes its UI sinks; the module itself is
     * not unloaded here.
     */
    public void destroy() {
        IZMHybridSDKHostConfMgr mgr = HybridSDKHostFactory.getConfMgr();
        if (mgr instanceof ZMHybridSDKHostConfMgr) {
            ((ZMHybridSDKHostConfMgr) mgr).release();
        }

        ZHybridClient2ServerPort.getInstance().uninitialize(Process.myPid());
        Meeting2PTIPCPort.getInstance().uninitialize(Process.myPid());

        unbindPtService();
    }

    public native boolean initMainboardImpl(String package_name, String module_tag, String[] module_list, int sdk_int);

    public native boolean termMainboardImpl();

    public void setIpcListener(IpcMessageSender listener) {
        state.ipcListener = listener;
    }

    /**
     * With no sender set, or after clearIpcListener, the message is dropped; a RemoteException is
     * logged and not rethrown.
     */
    @Override
    public void forwardMessage(boolean isTo2PT, byte[] bytes) {
        try {
            if (state.ipcListener != null) {
                state.ipcListener.sendMessage(isTo2PT, bytes);
            }
        } catch (RemoteException e) {
            AppLogger.logException(TAG, e, "send IPC message failed");
        }
    }
}
