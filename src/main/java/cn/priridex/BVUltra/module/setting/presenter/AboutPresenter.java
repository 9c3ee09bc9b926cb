package cn.priridex.BVUltra.module.setting.presenter;

public class AboutPresenter {
}
