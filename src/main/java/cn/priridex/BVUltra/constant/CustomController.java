package cn.priridex.BVUltra.constant;

public class CustomController {
}
