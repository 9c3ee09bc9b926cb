package cn.priridex.BVUltra.im.view.bottomdialog;

public class TranslateAnimationBottom {
}
