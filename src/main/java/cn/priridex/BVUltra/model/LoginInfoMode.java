package cn.priridex.BVUltra.model;


public class LoginInfoMode extends BaseModel {
    private int status;
    private String message;
    private String pass;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getPass() {
        return pass;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }
}
