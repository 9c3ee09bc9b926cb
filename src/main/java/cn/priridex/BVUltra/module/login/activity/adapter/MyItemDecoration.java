package cn.priridex.BVUltra.module.login.activity.adapter;

public class MyItemDecoration {
}
