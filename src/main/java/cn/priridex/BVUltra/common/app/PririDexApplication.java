package cn.priridex.BVUltra.common.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.prj.sdk.app.AppContext;

import cn.priridex.BVUltra.common.util.OKHttpUtil;
import cn.priridex.BVUltra.common.util.PririDexSharedPreference;
import cn.priridex.BVUltra.module.home.activity.ConCurrencyActivity;
import meeting.confcloud.cn.bizaudiosdk.activity.CustomMeetingActivity;

/**
 * App 1's Application: holds the app context; the rest starts once the privacy policy is accepted. Each meeting screen
 * it opens gets the listener of its concurrency entry, which opens the running meeting's length and parties page.
 */
public class PririDexApplication extends Application {
    public static Context mAppContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mAppContext = this;
        AppContext.mMainContext = this;
        registerActivityLifecycleCallbacks(new MeetingScreens());
        if (!TextUtils.isEmpty((String) PririDexSharedPreference.INSTANCE.get(this, "isShowServiceagreementAndPrivacypolicy", ""))) {
            initApplicationLogic();
        }
    }

    /** What may run only after the user accepted the privacy policy: the HTTP client the requests share. */
    public static void initApplicationLogic() {
        OKHttpUtil.initOKHttp();
    }

    private static final class MeetingScreens implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if (activity instanceof CustomMeetingActivity) {
                ((CustomMeetingActivity) activity).addClickButtonListener(
                        () -> activity.startActivity(new Intent(activity, ConCurrencyActivity.class)));
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
