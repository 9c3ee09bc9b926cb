package cn.priridex.BVUltra.safe;

public class AppSigning {
}
