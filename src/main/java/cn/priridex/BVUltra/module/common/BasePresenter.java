package cn.priridex.BVUltra.module.common;

public class BasePresenter {
}
