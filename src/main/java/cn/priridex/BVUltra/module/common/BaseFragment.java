/*
 * Base for fragments with the same BaseView and DialogView contract as BaseActivity, but with a
 * loading dialog owned by each fragment. networkError is loaded in initTopbar, not on creation, so
 * initCommonLogic or initTopbar must run before a 401 error can show its text. showError is
 * ignored while detached from an activity. Subclasses supply renderFragment, and the dialog is
 * dismissed on pause.
 */
package cn.priridex.BVUltra.module.common;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import cn.priridex.BVUltra.R;
import cn.priridex.BVUltra.common.app.UserCache;
import cn.priridex.BVUltra.common.view.dialog.CustomToast;
import cn.priridex.BVUltra.common.view.dialog.DialogUtil;
import cn.priridex.BVUltra.common.view.dialog.DialogView;
import cn.priridex.BVUltra.common.view.dialog.MyProgressDialog;
import cn.priridex.BVUltra.module.login.activity.LoginActivity;

public abstract class BaseFragment extends Fragment implements
        BaseView, DialogView {
    /**
     * Unlike BaseActivity's static dialog, each fragment has its own, rebuilt on every
     * showLoadingDialog.
     */
    private MyProgressDialog mProgressDialog;
    protected static final String TAG = BaseFragment.class.getName();

    String networkError;

    public BaseFragment() {
        super();
    }

    /**
     * 渲染Fragment
     */
    public abstract void renderFragment();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Fragment初始化数据
     */
    protected void initCommonLogic(View view) {
        initTopbar();
    }

    /**
     * The concrete subclass's class name, so each fragment type has a distinct tag.
     */
    public String getStaticTag() {
        return this.getClass().getName();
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
     * 显示请求进度对话框
     */
    @Override
    public void showLoadingDialog() {
        // Each call dismisses and drops the old dialog, then builds and shows a new one, only
        // while attached to an activity that is not finishing.
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            mProgressDialog = null;
        }

        if (getActivity() != null && !getActivity().isFinishing()) {
            mProgressDialog = new MyProgressDialog(getActivity());
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.show();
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
    public void showError(int code, String msg, Exception e) {
        // Does nothing while detached, since the dialog needs an activity.
        if (getActivity() != null) {
            switch (code) {
                case 401:
                    DialogUtil.showInfoDialog(getActivity(), networkError);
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
    }

    @Override
    public void showInfo(int code, String msg) {

        switch (code) {
            case 400:
                CustomToast.show(msg, Toast.LENGTH_SHORT);
                break;
            case 407:
                DialogUtil.showInfoDialog(getActivity(), msg);
                break;
            default:
                CustomToast.show(msg, Toast.LENGTH_SHORT);
                break;

        }

    }

    @Override
    public void initTopbar() {

        // Until this runs, networkError is null and a 401 dialog has no text.
        networkError = getResources().getString(R.string.networkError);

    }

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
    public void clickDialogYes() {

    }

    @Override
    public void onPause() {
        super.onPause();
        dismissLoadingDialog();
    }

    @Override
    public void dismissError() {

    }

    /**
     * 退出登录
     */
    @Override
    public void loginOut() {
        UserCache.getInstance().cleanData();
        // Clears the user cache, opens the login screen, then finishes the host activity.
        startActivity(new Intent(getActivity(), LoginActivity.class));
        getActivity().finish();
    }
}
