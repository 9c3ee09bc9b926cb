package cn.priridex.BVUltra.model;


public class MettingZAKInfoMode extends BaseModel {
    private int status;
    private String message;
    private String zak;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getZak() {
        return zak;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setZak(String zak) {
        this.zak = zak;
    }
}
