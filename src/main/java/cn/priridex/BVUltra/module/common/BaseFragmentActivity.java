/*
 * Base for activities that host fragments. On creation it sets the orientation, unspecified on
 * tablets and portrait on phones, and registers with AppManager and AppContext. If it is recreated
 * from saved state it restarts the app at WelcomeActivity in a cleared task. It owns one lazily
 * built progress dialog, whose cancel listener the caller sets; onPause dismisses the dialog.
 * hideFragments hides every visible fragment in a caller's transaction and ends the analytics page
 * for the appointment fragment. onDestroy cancels OkHttp requests tagged with the activity.
 */
package cn.priridex.BVUltra.module.common;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.priridex.BVUltra.common.app.UserCache;
import cn.priridex.BVUltra.common.view.dialog.MyProgressDialog;
import cn.priridex.BVUltra.im.utils.AppManager;
import cn.priridex.BVUltra.module.home.fragment.FragmentAppointment;
import cn.priridex.BVUltra.module.login.activity.WelcomeActivity;
import cn.priridex.common.util.SystemUtil;

import com.prj.sdk.app.AppContext;
import com.prj.sdk.util.LogUtil;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public abstract class BaseFragmentActivity extends FragmentActivity {
    protected static final String TAG = BaseFragmentActivity.class.getName();
    private PowerManager.WakeLock wakeLock;
    /**
     * Built on first use and reused; removeProgressDialog only dismisses it.
     */
    private MyProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        if (SystemUtil.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // 被系统回收后重建时，重新从欢迎页启动
        if (savedInstanceState != null) {
            Intent intent = new Intent(this, WelcomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }

        AppContext.mMainContext = this;

        LogUtil.d(TAG, "当前显示类：" + this.getClass().getSimpleName());

        AppManager.getAppManager().addActivity(this);

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        removeProgressDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkHttpUtils.getInstance().cancelTag(this);
        AppManager.getAppManager().finishActivity(this);
    }

    /**
     * 显示进度条
     */
    public final void showProgressDialog(DialogInterface.OnCancelListener listener) {
        // Each call replaces the cancel listener, and the dialog is shown only while the activity
        // is not finishing.
        if (mProgressDialog == null) {
            mProgressDialog = new MyProgressDialog(this);
        }
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setOnCancelListener(listener);
        if (!isFinishing()) {
            mProgressDialog.show();
        }

    }

    protected void initViews() {
    }

    protected void initListeners() {
    }

    protected void initLogic() {
    }

    /**
     * 隐藏一个Activity上的所有Fragment
     */
    protected void hideFragments(FragmentManager fragmentManager,
                                 FragmentTransaction transaction) {

        // Hides each visible, non-null fragment in the given transaction; the caller must commit
        // it.
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments != null) {
            for (Fragment f : fragments) {
                if (f != null && !f.isHidden()) {

                    // Leaving the appointment fragment ends its analytics page under a name that
                    // depends on whether the user is a share user.
                    if (f instanceof FragmentAppointment){
                        Log.e("调试","调试umeng End");
                        MobclickAgent.onPageEnd(UserCache.getInstance().isShareUser() ? "appointment_AppointmentMeeting_res_time" : "appointment_time");
                    }
                    Log.e("God","fragment真正隐藏:"+f.getClass().getName());
                    transaction.hide(f);

                }
            }
        }
    }

    /**
     * 判断对话框是否显示
     */
    public final boolean isProgressShowing() {
        if (mProgressDialog != null) {
            return mProgressDialog.isShowing();
        } else {
            return false;
        }
    }

    /**
     * 取消对话框
     */
    public final void removeProgressDialog() {
        // Dismisses without clearing the field, so the next showProgressDialog reuses the same
        // dialog.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

}
