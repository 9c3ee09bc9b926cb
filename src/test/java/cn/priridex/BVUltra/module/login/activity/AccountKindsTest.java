/*
 * Signs in with two kinds of account the backend offers besides the demo one, and follows each one
 * into the app. The setup agrees to the privacy dialog and opens the sign-in page against a fresh
 * backend. Each test then types the account and checks the home screen and what UserCache holds,
 * either the kind of account or its login name. The share account's test goes on to the Schedule
 * tab and its free-time page.
 */
package cn.priridex.BVUltra.module.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import cn.priridex.BVUltra.App1TestRunner;
import cn.priridex.BVUltra.R;
import cn.priridex.BVUltra.common.app.UserCache;
import cn.priridex.BVUltra.module.appointment.activity.AvailableTimeActivity;
import cn.priridex.BVUltra.module.home.activity.HomeActivity;
import start.AppStarter;
import stubs.app1backend.App1Backend;

/** The backend's accounts of other kinds: a share account that binds a mobile before it signs in, a domain account. */
@RunWith(App1TestRunner.class)
public class AccountKindsTest {
    private App1Backend backend;
    private AppStarter app;

    @Before
    public void start() throws Exception {
        backend = App1Backend.start(0);
        app = App1TestRunner.launch(backend);
        app.act("click:Agree,click:Sign in");
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void aShareAccountBindsItsMobileThenPicksAFreeTimeForItsRoomSize() throws Exception {
        String signIn = "type:login_user_name=" + App1Backend.SHARE_USER + ",type:login_user_password=" + App1Backend.SHARE_PASSWORD + ",click:Sign in";
        // The first sign-in is answered by a prompt to bind a mobile; Sure accepts it and the
        // number is typed before Next.
        app.act(signIn + ",click:Sure,type:et_phone=13900139000,click:Next");
        // backend.smsCode gives the code for that number, so the same number is used in both
        // steps.
        app.act("type:et_verificationcode=" + backend.smsCode("13900139000") + ",click:Next");
        // Binding ends on the sign-in page, not at home, so the same sign-in is run again.
        assertEquals(LoginActivity.class, app.current().getClass());
        app.act(signIn);
        assertEquals(HomeActivity.class, app.current().getClass());
        assertTrue(UserCache.getInstance().isShareUser());
        app.act("click:Schedule");
        // Takes the first text starting with the room label; get throws NoSuchElementException if
        // no room is shown.
        String room = app.texts().stream().filter(t -> t.startsWith("Meeting room: ")).findFirst().get();
        // The room text is the failure message, so a failed check shows which room was offered.
        assertTrue(room, room.endsWith("(Available)"));
        app.act("click:" + room);
        assertEquals(AvailableTimeActivity.class, app.current().getClass());
        List<String> slots = app.texts();
        // If the heading were missing, indexOf would give -1 and the first text on the page would
        // be taken instead.
        String slot = slots.get(slots.indexOf(app.current().getString(R.string.select_available_hours)) + 1);  // the first free half hour
        app.act("click:" + slot + ",click:Done");
        assertEquals(slot, ((TextView) app.current().findViewById(R.id.appointment_time)).getText().toString());
    }

    @Test
    public void aDomainAccountSignsInOnItsSite() throws Exception {
        app.act("click:Domain sign-in,type:Site=" + App1Backend.AD_SITE + ",click:Sure,type:login_user_name=" + App1Backend.AD_USER + ",type:login_user_password=" + App1Backend.AD_PASSWORD + ",click:Sign in");
        assertEquals(HomeActivity.class, app.current().getClass());
        // The login name is the user name and the site's mail suffix joined by @.
        assertEquals(App1Backend.AD_USER + "@" + App1Backend.AD_MAIL_SUFFIX, UserCache.getInstance().getLoginName());
    }

    @Test
    public void aDomainAccountSignsInWithTheMailSuffixPickedFromTheList() throws Exception {
        app.act("click:Domain sign-in,type:Site=" + App1Backend.AD_SITE + ",click:Sure");
        app.current().findViewById(R.id.framelayout_adsiteName).performClick();  // the suffix row shows no text of its own
        app.settle();
        // The suffix is clicked by its own text in the list that the row opened.
        app.act("click:" + App1Backend.AD_MAIL_SUFFIX + ",type:login_user_name=" + App1Backend.AD_USER + ",type:login_user_password=" + App1Backend.AD_PASSWORD + ",click:Sign in");
        assertEquals(HomeActivity.class, app.current().getClass());
        assertEquals(App1Backend.AD_USER + "@" + App1Backend.AD_MAIL_SUFFIX, UserCache.getInstance().getLoginName());
    }
}
