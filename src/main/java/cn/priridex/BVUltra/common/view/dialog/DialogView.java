package cn.priridex.BVUltra.common.view.dialog;

public interface DialogView {
}
