package cn.priridex.BVUltra.im.utils;

public class CommonUtils {
}
