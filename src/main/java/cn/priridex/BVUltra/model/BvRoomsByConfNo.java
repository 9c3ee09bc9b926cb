package cn.priridex.BVUltra.model;

public class BvRoomsByConfNo {
}
