package cn.priridex.BVUltra.constant;

import java.util.ArrayList;
import java.util.List;

import cn.priridex.BVUltra.model.BvRoomsByConfNo;

public class PririDexConstants {
    /** The rooms SelectBvRoomsActivity lists, with the choices made in its rows. */
    public static List<BvRoomsByConfNo> datas = new ArrayList<>();
}
