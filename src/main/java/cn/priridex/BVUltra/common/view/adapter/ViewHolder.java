package cn.priridex.BVUltra.common.view.adapter;

public class ViewHolder {
}
