package cn.priridex.BVUltra.common.view.dialog;

public class PopwindowUtil {
}
