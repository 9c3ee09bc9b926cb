package cn.priridex.BVUltra.module.home.present;

public class ConcurrencyPresenter {
}
