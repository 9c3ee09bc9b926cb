package cn.priridex.BVUltra.module.views;

public interface ServerSetView {
}
