package cn.priridex.BVUltra.common.view.ruler;

public class Block {
}
