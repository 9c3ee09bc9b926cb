package cn.priridex.BVUltra.common.util;

public class TempUtil {
}
