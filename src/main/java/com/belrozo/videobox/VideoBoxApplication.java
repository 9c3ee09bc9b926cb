package com.belrozo.videobox;

import us.zoom.ai.interpreter.ZmAIInterpreterServiceImpl;
import us.zoom.libtools.ZmBaseApplication;
import us.zoom.module.api.aiinterpreter.IZmAIInterpreterService;
import us.zoom.module.api.IMainService;
import us.zoom.module.api.sign.IZmSignService;
import us.zoom.proguard.ServiceLocator3;
import us.zoom.proguard.ZmSdkInitializer;

/** App 2's Application: the process-wide instance that the app's screens read. */
public class VideoBoxApplication extends ZmBaseApplication {
    private static VideoBoxApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ZmSdkInitializer.INSTANCE.initialize(this);
        // The main and sign-in modules' services, which the screens find through ServiceLocator3.
        ZmMainService mainService = new ZmMainService(this);
        ServiceLocator3.getInstance().register(IMainService.class, mainService);
        ServiceLocator3.getInstance().register(IZmSignService.class, mainService);
        // The AI interpreter module's service, which the meeting screen initialises for its meeting.
        ServiceLocator3.getInstance().register(IZmAIInterpreterService.class, new ZmAIInterpreterServiceImpl());
    }

    /** The running Application; it exists once the process has started. */
    public static VideoBoxApplication getNonNullInstance() {
        if (instance == null) {
            throw new IllegalStateException("VideoBoxApplication is not created yet");
        }
        return instance;
    }
}
