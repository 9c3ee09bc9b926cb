/*
 * A status reply carrying one extra string, pass, beside status and message.
 */
package cn.priridex.BVUltra.model;


public class LoginInfoMode extends StatusModel {
    private String pass;

    public String getPass() {
        return pass;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }
}
