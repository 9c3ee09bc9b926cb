package cn.priridex.BVUltra.im;

public class NetEaseIMUtils {
}
