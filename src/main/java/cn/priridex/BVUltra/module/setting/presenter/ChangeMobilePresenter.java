package cn.priridex.BVUltra.module.setting.presenter;

import cn.priridex.BVUltra.module.login.presenter.RetrievePasswordPresenter;

/** The country codes (65) and whether a number is bound already (57), as for password recovery. */
public class ChangeMobilePresenter extends RetrievePasswordPresenter {
    public ChangeMobilePresenter(ChangeMobileView view) {
        super(view);
    }
}
