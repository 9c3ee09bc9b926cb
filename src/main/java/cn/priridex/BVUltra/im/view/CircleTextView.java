package cn.priridex.BVUltra.im.view;

public class CircleTextView {
}
