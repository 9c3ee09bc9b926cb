package cn.priridex.BVUltra.module.Meeting;

public class ConfRemainedTimeEntity {
}
