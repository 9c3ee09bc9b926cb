package cn.priridex.BVUltra.module.common;

public interface BaseView {
}
