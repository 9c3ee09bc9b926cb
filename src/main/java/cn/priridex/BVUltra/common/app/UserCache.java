package cn.priridex.BVUltra.common.app;

public class UserCache {
}
