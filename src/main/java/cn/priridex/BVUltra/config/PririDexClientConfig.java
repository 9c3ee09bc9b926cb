package cn.priridex.BVUltra.config;

public class PririDexClientConfig {
    /** The minutes a meeting's length may end in. */
    public static final String[] minuts = {"00", "15", "30", "45"};
}
