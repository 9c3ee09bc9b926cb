package cn.priridex.BVUltra.model;


public class AllBvRoomsBean extends BaseModel {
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
