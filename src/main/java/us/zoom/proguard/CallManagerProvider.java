package us.zoom.proguard;

import us.zoom.component.sdk.messagesdk.jni.message.ZmMsgAppNative;
import us.zoom.module.api.sign.IZmSignService;

/** Reaches the app's engine-side objects from code that has no service at hand. */
public final class CallManagerProvider {
    private static final CallManagerProvider INSTANCE = new CallManagerProvider();

    private final IMsgAppNative mMessageDispatcher = new ZmMsgAppNative();

    private final IZmWebServiceNative mCallManager = new us.zoom.component.sdk.commonsdk.jni.webservice.ZmWebServiceNative();

    private CallManagerProvider() {
    }

    public static CallManagerProvider getInstance() {
        return INSTANCE;
    }

    /** The app's sign-in object (its web URLs among others), or null before the app has started. */
    public ZmLoginApp getApp() {
        IZmSignService signService = ServiceLocator3.getInstance().getService(IZmSignService.class);
        return signService == null ? null : signService.getLoginApp();
    }

    /** The engine's message pump: dispatchIdleMessage runs the messages it holds. */
    public IMsgAppNative getMessageDispatcher() {
        return mMessageDispatcher;
    }

    /** The engine's web service (which links the app handles itself, among others). */
    public IZmWebServiceNative getCallManager() {
        return mCallManager;
    }

    /** The signed-in account's engine answers (its digital signage zak among others). */
    public IZmWebServiceNative getCurrentAccount() {
        return mCallManager;
    }

    /** getCallManager under the name the hybrid pages call. */
    public IZmWebServiceNative getService() {
        return mCallManager;
    }
}
