/*
 * Base for the app's screens. On creation it fixes the orientation, registers the activity with
 * AppManager, makes it AppContext.mMainContext and paints a white status bar with dark icons. On
 * each resume it pads the public_tool_bar toolbar below the status bar. It implements BaseView and
 * DialogView: a loading dialog held in one static field for all activities, error and info
 * messages chosen by numeric code, and logout to the login screen. A touch outside the focused
 * EditText hides the soft keyboard. On pause the dialog is dismissed. On destroy, OkHttp requests
 * tagged with the activity are cancelled and the static dialog is released if this activity owns
 * it.
 */
package cn.priridex.BVUltra.module.common;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Insets;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import cn.priridex.BVUltra.R;
import cn.priridex.BVUltra.common.app.UserCache;
import cn.priridex.BVUltra.common.util.TimeZoneUtil;
import cn.priridex.BVUltra.common.view.dialog.CustomToast;
import cn.priridex.BVUltra.common.view.dialog.DialogUtil;
import cn.priridex.BVUltra.common.view.dialog.DialogView;
import cn.priridex.BVUltra.common.view.dialog.MyProgressDialog;
import cn.priridex.BVUltra.im.Logutil;
import cn.priridex.BVUltra.im.utils.AppManager;
import cn.priridex.BVUltra.module.login.activity.LoginActivity;
import cn.priridex.common.util.SystemUtil;

import com.prj.sdk.app.AppContext;
import com.zhy.http.okhttp.OkHttpUtils;

public abstract class BaseActivity extends AppCompatActivity implements BaseView , DialogView {
    /**
     * Static, so one dialog is shared by every activity. It is created with the activity that
     * shows it and reused while that activity is the one showing it.
     */
    public static MyProgressDialog mProgressDialog;

    protected static final String TAG = BaseActivity.class.getName();

    /**
     * Loaded in onCreate; showError uses it for code 401.
     */
    String networkError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (SystemUtil.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);// 横竖屏随传感器自动切换
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }


        // Overwritten by each newly created activity, so it holds the last activity created, not
        // the one in front.
        AppContext.mMainContext = this;

        TimeZoneUtil.getTimeZoneUtil().initDefaultTimezone();

        Log.e(TAG, "当前显示类：" + this.getClass().getSimpleName());
        AppManager.getAppManager().addActivity(this);
        networkError = getResources().getString(R.string.networkError);

        //设置状态栏颜色
        setStatusBarColor();
    }

    @Override
    protected void onResume() {
        // Posting defers the toolbar adjustment until queued layout work has run;
        // adjustToolbarForStatusBar then posts again on the content view.
        super.onResume();
        // 调整工具栏以应对状态栏
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                adjustToolbarForStatusBar();
            }
        });
    }

    /**
     * 设置白色状态栏背景和深色状态栏图标
     */
    private void setStatusBarColor() {
        // FLAG_TRANSLUCENT_STATUS is cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS added because
        // setStatusBarColor only takes effect when the window draws the bar background itself.
        Window window = getWindow();
        // 清除半透明标志
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // 由窗口绘制系统栏背景
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // 设置状态栏背景色为白色
        int whiteColor = ContextCompat.getColor(this, android.R.color.white);
        window.setStatusBarColor(whiteColor);

        // 设置状态栏图标和文字的颜色为黑色（浅色模式）
        // 这个标志在白色背景下会让状态栏的文字和图标显示为黑色
        View decorView = getWindow().getDecorView();
        // This replaces the whole system UI flag word, so any other visibility flags set earlier
        // are cleared.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // 重新布局以确保更改生效
        decorView.requestLayout();
        getWindow().getDecorView().postInvalidate();
    }

    /**
     * 调整公共工具栏以应对状态栏
     * 在华为等国产手机上，状态栏可能与内容重叠
     */
    private void adjustToolbarForStatusBar() {
        View decorView = getWindow().getDecorView();
        View contentView = decorView.findViewById(android.R.id.content);
        // Without the content frame there is no padding to compare against, so nothing is
        // adjusted.
        if (contentView == null) return;

        // 延后执行，确保布局已经完成
        contentView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // 获取公共工具栏
                    View publicToolBar = findViewById(R.id.public_tool_bar);

                    // Only layouts that contain public_tool_bar are changed; other screens keep
                    // their padding.
                    if (publicToolBar != null) {
                        // 获取状态栏高度
                        int statusBarHeight = getStatusBarHeight();

                        // Android 11+通过WindowInsets获取状态栏高度
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            WindowInsets rootInsets = getWindow().getDecorView().getRootWindowInsets();
                            if (rootInsets != null) {
                                Insets statusBarInsets = rootInsets.getInsets(WindowInsets.Type.systemBars());
                                if (statusBarInsets.top > 0) {
                                    statusBarHeight = statusBarInsets.top;
                                }
                            }
                        }

                        // 限制状态栏高度，避免异常值
                        int maxStatusBarHeight = (int) (28 * getResources().getDisplayMetrics().density + 0.5f);
                        // The cap is 28dp rounded to pixels: at density 3.0 it is (int)(84 + 0.5)
                        // = 84 px, so a height of 0 or a reported 120 px both become 84.
                        if (statusBarHeight <= 0 || statusBarHeight > maxStatusBarHeight) {
                            statusBarHeight = maxStatusBarHeight;
                        }

                        // 获取当前内容区域的padding
                        int existingPadding = contentView.getPaddingTop();

                        // 计算新的padding，避免重复设置
                        int newPaddingTop = 0;
                        // On other devices the toolbar takes the status bar height when the
                        // content padding is still below it, e.g. existing 0 and bar 72 gives 72.
                        if (!isHarmonyOSOrHuawei() && existingPadding < statusBarHeight && existingPadding <= maxStatusBarHeight) {
                            newPaddingTop = statusBarHeight;
                        }

                        // 为华为设备特殊处理
                        if (isHarmonyOSOrHuawei()) {
                            // 对于华为设备，使用更保守的方法
                            newPaddingTop = 0;
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && existingPadding > 0 && existingPadding <= maxStatusBarHeight) {
                            // 对于Android 13及以上版本的其他设备，把内容区域的顶部padding移到工具栏上
                            newPaddingTop = statusBarHeight;
                            // Clearing the content padding means the next resume sees 0 there, and
                            // the first rule again gives the toolbar the bar height, so the layout
                            // settles and the gap is never doubled.
                            contentView.setPadding(contentView.getPaddingLeft(), 0, contentView.getPaddingRight(), contentView.getPaddingBottom());
                        }


                        // 设置公共工具栏的padding
                        if (publicToolBar.getPaddingTop() != newPaddingTop) {
                            // Padding is rewritten only when it differs, so repeated resumes do
                            // not trigger new layouts.
                            publicToolBar.setPadding(
                                    publicToolBar.getPaddingLeft(),
                                    newPaddingTop,
                                    publicToolBar.getPaddingRight(),
                                    publicToolBar.getPaddingBottom()
                            );

                        }
                    }
                } catch (Exception e) {

                    // Any failure leaves the paddings as they were and is only logged.
                    Log.e(TAG, "adjustToolbarForStatusBar error: " + e.getMessage());
                }
            }
        });
    }

    /**
     * 获取状态栏高度
     */
    private int getStatusBarHeight() {
        // Returns 0 when the resource is missing or the lookup throws; the caller treats 0 as
        // unknown and falls back to the cap.
        int result = 0;
        try {
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            Log.e(TAG, "getStatusBarHeight error: " + e.getMessage());
        }
        return result;
    }

    /**
     * 判断是否为鸿蒙或华为设备
     */
    private boolean isHarmonyOSOrHuawei() {
        // Null fields become empty strings; a match on either name in either the manufacturer or
        // the brand is enough.
        String manufacturer = Build.MANUFACTURER != null ? Build.MANUFACTURER.toUpperCase() : "";
        String brand = Build.BRAND != null ? Build.BRAND.toUpperCase() : "";
        return manufacturer.contains("HUAWEI") || manufacturer.contains("HONOR") ||
                brand.contains("HUAWEI") || brand.contains("HONOR");
    }


    /**
     * Subclasses call this after setting their layout; here it only runs initTopbar, which is
     * empty unless overridden.
     */
    protected void initLogic(){
        initTopbar();
    }

    @Override
    protected void onPause() {
        super.onPause();
        dismissLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests tagged with this activity so their callbacks do not reach a
        // destroyed screen.
        OkHttpUtils.getInstance().cancelTag(this);
        // The shared dialog is cleared only when this activity owns it, so another screen's dialog
        // is not dropped.
        if (mProgressDialog != null && mProgressDialog.getOwnerActivity() == this) {
            mProgressDialog = null;
        }
        AppManager.getAppManager().finishActivity(this);
    }

    /**
     * Starts the target screen and finishes this one, so back does not return here.
     */
    protected void startActivity(Class<?> clazz) {
        startActivity(new Intent(this, clazz));
        finish();
    }

    /**
     * 判断对话框是否显示
     */
    public final boolean isProgressShowing() {
        if (mProgressDialog != null) {
            return mProgressDialog.isShowing();
        }

        return false;
    }


    /**
     * 显示请求进度对话框
     */
    @Override
    public void showLoadingDialog() {
        try {
            // A dialog owned by another activity is replaced by one bound to this activity's
            // window.
            if (mProgressDialog == null || mProgressDialog.getOwnerActivity() != this) {
                mProgressDialog = new MyProgressDialog(BaseActivity.this);
                mProgressDialog.setOwnerActivity(this);
            }
            mProgressDialog.setCanceledOnTouchOutside(false);

            if (!isFinishing()) {
                Logutil.logi(TAG, "this=" + this.getClass().toString());
            }
            // Shown even while finishing; any exception from show is caught and only logged.
            mProgressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            Logutil.logi("mthis", "e=" + e.toString());
        }
    }

    /**
     * 关闭加载对话框
     */
    @Override
    public void dismissLoadingDialog() {
        if (isProgressShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked only on ACTION_DOWN, and the event is always passed on afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    //获取InputMethodManager，隐藏软键盘
    private void hideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    //根据坐标点，判断点击位置，隐藏方法
    private boolean isShouldHideInput(View v, MotionEvent event) {
        // Only a focused EditText matters; for any other view or no focus the keyboard is left
        // alone.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The bounds are strict, so a touch exactly on an edge counts as outside: for a field
            // spanning y 100 to 150, y 120 keeps the keyboard and y 150 hides it.
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                // 保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public void showError(int code, String msg, Exception e) {
        // 401 shows networkError and ignores msg; 403 and 405 show nothing; 402 and any other code
        // toast msg.
        switch (code) {
            case 401:
                DialogUtil.showInfoDialog(BaseActivity.this, networkError);
                break;
            case 402:
                CustomToast.show(msg, Toast.LENGTH_SHORT);
                break;
            case 403:
            case 405:
                break;
            default:
                CustomToast.show(msg, Toast.LENGTH_SHORT);
                break;
        }
    }

    @Override
    public void showInfo(int code, String msg) {
        // Code 407 shows msg in a dialog; every other code toasts it.
        switch (code) {
            case 400:
                CustomToast.show(msg, Toast.LENGTH_SHORT);
                break;
            case 407:
                DialogUtil.showInfoDialog(BaseActivity.this, msg);
                break;
            default:
                CustomToast.show(msg, Toast.LENGTH_SHORT);
                break;
        }
    }

    @Override
    public void initTopbar() {

    }

    @Override
    public void clickDialogYes() {

    }

    /**
     * The hint is cleared while the field has focus and restored when focus leaves; the view must
     * be a TextView or the cast fails.
     */
    public View.OnFocusChangeListener OnFocusChangListener(final String reminder) {

        return new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (!hasFocus) {
                    ((TextView) v).setHint(reminder);
                } else {
                    ((TextView) v).setHint("");
                }

            }
        };


    }

    @Override
    public void dismissError() {

    }

    /**
     * 退出登录
     */
    @Override
    public void loginOut(){
        // Clears the cached user before opening the login screen, then finishes this activity.
        UserCache.getInstance().cleanData();
        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        startActivity(new Intent(intent));
        finish();
    }



}
