/*
 * A room with its id, name, an int party figure, a string array numParties and its meetings; a
 * plain serialisable holder filled through setters.
 */
package cn.priridex.BVUltra.model;


import java.util.List;

public class Room extends BaseModel {
    private String roomId;
    private String roomName;
    private int roomParties;
    /**
     * The array is stored and returned as it is, so a caller writing into it changes this room.
     */
    private String[] numParties;
    private List<Meeting> confs;

    public String getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public int getRoomParties() {
        return roomParties;
    }

    public String[] getNumParties() {
        return numParties;
    }

    public List<Meeting> getConfs() {
        return confs;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setRoomParties(int roomParties) {
        this.roomParties = roomParties;
    }

    public void setNumParties(String[] numParties) {
        this.numParties = numParties;
    }

    public void setConfs(List<Meeting> confs) {
        this.confs = confs;
    }
}
