package cn.priridex.BVUltra.module.home.fragment;

public class FragmentPersonal {
}
