/*
 * Pairs one Room with a list of Meeting objects; both stay null until set.
 */
package cn.priridex.BVUltra.model;


import java.util.List;

public class ExclusiveRoom extends BaseModel {
    private Room room;
    private List<Meeting> confs;

    public Room getRoom() {
        return room;
    }

    public List<Meeting> getConfs() {
        return confs;
    }

    public void setRoom(Room room) {
        this.room = room;
    }

    public void setConfs(List<Meeting> confs) {
        this.confs = confs;
    }
}
