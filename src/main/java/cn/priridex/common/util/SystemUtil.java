package cn.priridex.common.util;

public class SystemUtil {
}
