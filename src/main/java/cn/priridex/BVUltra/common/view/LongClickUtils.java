package cn.priridex.BVUltra.common.view;

public class LongClickUtils {
}
