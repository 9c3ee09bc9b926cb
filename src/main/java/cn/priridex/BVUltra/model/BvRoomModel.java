/*
 * Plain serialisable holder for a room's numeric id, terminal id and terminal name, all filled
 * through setters; subclasses add tick flags or only rename it.
 */
package cn.priridex.BVUltra.model;

/** A BV room (terminal) as the backend's room lists give it. */
public class BvRoomModel extends BaseModel {
    private int id;
    private String terminalId;
    private String terminalName;

    public int getId() {
        return id;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public String getTerminalName() {
        return terminalName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public void setTerminalName(String terminalName) {
        this.terminalName = terminalName;
    }
}
