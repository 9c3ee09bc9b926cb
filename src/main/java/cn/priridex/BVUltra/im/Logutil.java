package cn.priridex.BVUltra.im;

public class Logutil {
}
