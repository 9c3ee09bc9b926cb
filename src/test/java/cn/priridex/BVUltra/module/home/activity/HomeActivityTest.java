package cn.priridex.BVUltra.module.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prj.sdk.util.DateUtil;
import com.prj.sdk.util.SharedPreferenceUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Calendar;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import cn.priridex.BVUltra.App1TestRunner;
import cn.priridex.BVUltra.R;
import cn.priridex.BVUltra.module.common.BaseActivity;
import cn.priridex.BVUltra.module.appointment.activity.AppointmentSuccessActivity;
import us.zoom.sdk.ZoomSDK;
import start.AppStarter;
import stubs.app1backend.App1Backend;

@RunWith(App1TestRunner.class)
public class HomeActivityTest {
    /** The booking page starts a meeting in a minute rather than at the next half hour, so it is today's (but at 23:59). */
    @Implements(DateUtil.class)
    public static class ShadowStartNow {
        @Implementation
        protected static Calendar getDefaultTimeCalendar() {
            Calendar now = Calendar.getInstance();
            now.set(Calendar.SECOND, 0);
            now.set(Calendar.MILLISECOND, 0);
            now.add(Calendar.MINUTE, 1);
            return now;
        }
    }

    private App1Backend backend;
    private AppStarter app;

    @Before
    public void signIn() throws Exception {
        BaseActivity.mProgressDialog = null;  // the app keeps it in a static, which outlives a test's activities
        backend = App1Backend.start(0);
        SharedPreferenceUtil.getInstance().setString("key_enterprise_api_address", backend.url());
        app = new AppStarter(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() > 0);
        app.launch();
        app.act("click:Agree,click:Sign in,type:login_user_name=" + App1Backend.DEMO_USER
                + ",type:login_user_password=" + App1Backend.DEMO_PASSWORD + ",click:Sign in");
    }

    @After
    public void stop() {
        ZoomSDK.getInstance().getMeetingService().leaveCurrentMeeting(true);  // the SDK stand-in outlives a test
        backend.stop();
    }

    @Test
    public void signingInShowsTheHomeTabs() {
        assertEquals(HomeActivity.class, app.current().getClass());
        assertTrue(app.texts().contains("My meetings"));
    }

    @Test
    public void bookingAMeetingShowsItsSuccessPage() throws Exception {
        app.act("click:Schedule,type:appointment_topic=Weekly review,click:Book meeting");
        assertEquals(AppointmentSuccessActivity.class, app.current().getClass());
        assertTrue(app.texts().contains("Weekly review"));
    }

    @Test
    @Config(instrumentedPackages = "com.prj.sdk.util", shadows = ShadowStartNow.class)
    public void startingABookedMeetingStaysBehindTheSdkLicence() throws Exception {
        app.act("click:Schedule,type:appointment_topic=Weekly review,click:Book meeting,back,click:Meetings");
        ListView meetings = app.current().findViewById(R.id.personal_meeting_list);
        meetings.performItemClick(meetings.getAdapter().getView(0, null, meetings), 0, 0);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);  // the meeting check is answered off the main thread
        app.settle();
        // the backend grants the meeting SDK no licence, so the SDK never starts and no meeting screen opens
        assertFalse(ZoomSDK.getInstance().isInitialized());
        assertEquals(HomeActivity.class, app.current().getClass());
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int wait = 0; wait < 100 && !done.getAsBoolean(); wait++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
