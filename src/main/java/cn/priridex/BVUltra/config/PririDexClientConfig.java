package cn.priridex.BVUltra.config;

public class PririDexClientConfig {
}
