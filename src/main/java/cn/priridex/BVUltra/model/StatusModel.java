/*
 * Base for replies carrying an int status and a message; subclasses add their own payload fields,
 * and a status that is never set reads 0.
 */
package cn.priridex.BVUltra.model;

/** A backend reply's status code and message. */
public class StatusModel extends BaseModel {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
