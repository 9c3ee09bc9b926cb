package cn.priridex.BVUltra.module.common;

/** What every screen offers its presenter: the loading dialog, errors and notices, and signing out. */
public interface BaseView {
    void showLoadingDialog();

    void dismissLoadingDialog();

    void showError(int code, String msg, Exception e);

    void showInfo(int code, String msg);

    void dismissError();

    void initTopbar();

    void loginOut();
}
