package cn.priridex.BVUltra.model;


public class BvRoomsByConfNo extends BaseModel {
    private int id;
    private String terminalId;
    private String terminalName;
    private boolean checkedLeft;
    private boolean checkedRight;

    public int getId() {
        return id;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public String getTerminalName() {
        return terminalName;
    }

    public boolean isCheckedLeft() {
        return checkedLeft;
    }

    public boolean isCheckedRight() {
        return checkedRight;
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

    public void setCheckedLeft(boolean checkedLeft) {
        this.checkedLeft = checkedLeft;
    }

    public void setCheckedRight(boolean checkedRight) {
        this.checkedRight = checkedRight;
    }
}
