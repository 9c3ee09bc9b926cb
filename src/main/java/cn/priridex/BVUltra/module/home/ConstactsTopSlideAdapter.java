package cn.priridex.BVUltra.module.home;

public class ConstactsTopSlideAdapter {
}
