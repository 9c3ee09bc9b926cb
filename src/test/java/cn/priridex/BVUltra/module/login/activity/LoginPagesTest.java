/*
 * Covers the sign-in page's password reset by SMS and the log upload page, which a hold on the
 * logo opens. The setup agrees to the privacy dialog and opens sign-in against a fresh backend.
 * Each upload test first logs one event so that a log file exists. It then holds the logo by
 * sending only a touch-down and advancing the main looper, and fills in the form. The backend's
 * posted uploadUserLog requests show whether anything was sent; the visible views show progress,
 * success or failure.
 */
package cn.priridex.BVUltra.module.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;


import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import cn.priridex.BVUltra.App1TestRunner;
import cn.priridex.BVUltra.R;
import cn.priridex.BVUltra.common.util.SaveEventLogUtils;
import cn.priridex.BVUltra.im.Logutil;
import cn.priridex.BVUltra.module.home.activity.HomeActivity;
import start.AppStarter;
import stubs.app1backend.App1Backend;

/** App 1's sign-in page and the pages it opens: password reset by SMS, log upload. */
@RunWith(App1TestRunner.class)
public class LoginPagesTest {
    private App1Backend backend;
    private AppStarter app;

    @Before
    public void openSignIn() throws Exception {
        backend = App1Backend.start(0);
        app = App1TestRunner.launch(backend);
        app.act("click:Agree,click:Sign in");
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void aForgottenPasswordIsResetWithAnSmsCode() throws Exception {
        // No SMS code? opens the explanation page; back then returns to the code field.
        app.act("click:Forgot password?,click:Reset by SMS,type:et_phone=" + App1Backend.DEMO_MOBILE + ",click:Next,click:No SMS code?");
        assertEquals(VerificationCodeExplainActivity.class, app.current().getClass());
        app.act("back,type:et_verificationcode=" + backend.smsCode(App1Backend.DEMO_MOBILE) + ",click:Next");
        assertEquals(ResetPasswordActivity.class, app.current().getClass());

        // Both new-password fields match, so Done goes back to sign-in, where only the new
        // password is tried.
        app.act("type:et_newpassword=Newpass#2026,type:et_newpassword_sure=Newpass#2026,click:Done");
        assertEquals(LoginActivity.class, app.current().getClass());
        app.act("type:login_user_name=" + App1Backend.DEMO_USER + ",type:login_user_password=Newpass#2026,click:Sign in");
        assertEquals(HomeActivity.class, app.current().getClass());
    }

    @Test
    public void holdingTheLogoUploadsALog() throws Exception {
        SaveEventLogUtils.getInstance().saveEventLogs("CALL_IN_MEETING", "Ann");  // a call the app logged
        // MotionEvent times run on the uptime clock; a fresh press has equal down and event times.
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent and never an UP, so the press stays held while the looper is
        // advanced.
        app.current().findViewById(R.id.imageView).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Advancing the main looper by four seconds runs what the held press scheduled within that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        app.settle();
        assertEquals(UploadLogActivity.class, app.current().getClass());

        app.act("click:Upload");  // no file chosen yet: nothing is sent
        assertTrue(backend.posted("uploadUserLog").isEmpty());
        // The log_time row opens the list of log files; the first file from Logutil.getAppLogFiles
        // is clicked by its name.
        app.current().findViewById(R.id.log_time).performClick();
        app.settle();
        app.act("click:" + Logutil.getAppLogFiles(app.current()).get(0)
                + ",type:log_contact=demo@example.com,type:log_content=No sound,click:Upload");
        assertEquals(1, backend.posted("uploadUserLog").size());
        assertFalse(app.current().findViewById(R.id.log_upload).isShown());  // the form gives way to the progress bar
        assertTrue(app.current().findViewById(R.id.progress_bar).isShown());
        // One more second of looper time lets the upload's answer reach the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        app.settle();
        assertTrue(app.current().findViewById(R.id.sure_success).isShown());
        // OK brings the form back in place of the success view.
        app.act("click:OK");
        assertTrue(app.current().findViewById(R.id.log_upload).isShown());
    }

    @Test
    public void aLogThatCannotReachTheServerShowsTheFailure() throws Exception {
        SaveEventLogUtils.getInstance().saveEventLogs("CALL_IN_MEETING", "Ann");
        long now = SystemClock.uptimeMillis();
        app.current().findViewById(R.id.imageView).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        app.settle();
        app.current().findViewById(R.id.log_time).performClick();
        app.settle();
        app.act("click:" + Logutil.getAppLogFiles(app.current()).get(0) + ",type:log_contact=demo@example.com,type:log_content=No sound");
        // Stopping the backend after the form is filled leaves the upload nothing to reach, so the
        // failure view shows.
        backend.stop();
        app.act("click:Upload");
        assertTrue(app.current().findViewById(R.id.sure_fail).isShown());
    }
}
